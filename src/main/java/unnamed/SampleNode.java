/*
 * An abstract node in a linked structure. It holds a parent link, an owner and an enabled flag,
 * and its subclasses supply block and single writes into int buffers as well as navigation to
 * related nodes. writeBlockGuarded and writeBlockChecked choose between two paths: when enabled,
 * the node gets the buffer range through writeBlock; when disabled, it is passed only the length
 * through writeSingle.
 */
package unnamed;

public abstract class SampleNode extends Node {

	SampleNode parentNode;

	Identity owner;

	int sourceLink;

	/**
	 * Volatile, so a change made on another thread is seen at the next guarded write call.
	 */
	volatile boolean enabled = true;

	protected abstract void writeBlockChunk(int[] buffer, int offset, int length);

	protected abstract void writeBlockSlow(int[] buffer, int offset, int length);

	protected abstract void writeSingle(int length);

	protected abstract void writeBlockDirect(int[] buffer, int offset, int length);

	protected abstract SampleNode getTail();

	protected abstract SampleNode getRootNode();

	protected abstract SampleNode getFirstLeaf();

	protected abstract SampleNode getLastLeaf();

	/**
	 * Returns a fixed 255; the method is not final, so subclasses may override it.
	 */
	int getMask() {
		return 255;
	}

	protected abstract void writeSingleTail(int length);

	protected abstract SampleNode getPrevNode();

	protected abstract SampleNode getNextNode();

	protected SampleNode() {
	}

	final void writeBlockGuarded(int[] buffer, int offset, int length) {
		// When disabled, the buffer is never handed to the node, only the length.
		if (this.enabled) {
			this.writeBlock(buffer, offset, length);
		} else {
			this.writeSingle(length);
		}

	}

	protected abstract void writeBlock(int[] buffer, int offset, int length);

	final void writeBlockChecked(int[] buffer, int offset, int length) {
		if (this.enabled) {
			this.writeBlock(buffer, offset, length);
		} else {
			this.writeSingle(length);
		}

	}

	protected abstract SampleNode getSibling();

	protected abstract int readIndex();

	protected abstract SampleNode getParentSibling();

	protected abstract void writeSingleChunk(int length);

	protected abstract int getChannelCount();

	int getMaskB() {
		return 255;
	}

	protected abstract void writeBlockTail(int[] buffer, int offset, int length);

	protected abstract void writeBlockFast(int[] buffer, int offset, int length);

	/**
	 * Returns a fixed constant unless a subclass overrides it.
	 */
	int getSentinel() {
		return -1793509581;
	}

	protected abstract void writeSingleAlt(int length);

	int getMaskC() {
		return 255;
	}
}
