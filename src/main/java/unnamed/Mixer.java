package unnamed;

import java.util.ArrayList;

/**
 * An audio node that mixes the nodes added to it: its block is the sum of theirs, each node adding
 * its samples to the buffer. Its samples are counted in frames: a frame is a sample of each channel,
 * interleaved.
 */
public class Mixer extends SampleNode {
	final ArrayList<SampleNode> nodes = new ArrayList<>();
	/** Where getFirstLeaf and getNextNode are in the nodes. */
	int cursor;
	/** The frames given so far. */
	int position;

	void add(SampleNode node) {
		// The parent is set so that the node's getRootNode and getSibling walk through this mixer.
		node.parentNode = this;
		nodes.add(node);
	}

	SampleNode at(int index) {
		// Any index out of range, including -1, gives null instead of throwing.
		return index >= 0 && index < nodes.size() ? nodes.get(index) : null;
	}

	/** The node added after node, or null. */
	SampleNode after(SampleNode node) {
		// The last node gets null, which ends a sibling walk.
		return at(nodes.indexOf(node) + 1);
	}

	@Override
	protected void writeBlock(int[] buffer, int offset, int length) {
		for (SampleNode node : nodes) {
			// Every node adds onto the same buffer range, so the result is their sum; this never
			// clears the buffer.
			node.writeBlockGuarded(buffer, offset, length);
		}
		// position moves on by length frames even when there are no nodes.
		position += length;
	}

	@Override
	protected void writeSingle(int length) {
		for (SampleNode node : nodes) {
			// Moves each node on by length frames; no buffer is written.
			node.writeSingle(length);
		}
		position += length;
	}

	@Override
	protected void writeBlockChunk(int[] buffer, int offset, int length) {
		// Every block variant here gives the same result as writeBlock.
		writeBlock(buffer, offset, length);
	}

	@Override
	protected void writeBlockSlow(int[] buffer, int offset, int length) {
		writeBlock(buffer, offset, length);
	}

	@Override
	protected void writeBlockDirect(int[] buffer, int offset, int length) {
		writeBlock(buffer, offset, length);
	}

	@Override
	protected void writeBlockTail(int[] buffer, int offset, int length) {
		writeBlock(buffer, offset, length);
	}

	@Override
	protected void writeBlockFast(int[] buffer, int offset, int length) {
		writeBlock(buffer, offset, length);
	}

	@Override
	protected void writeSingleTail(int length) {
		writeSingle(length);
	}

	@Override
	protected void writeSingleChunk(int length) {
		writeSingle(length);
	}

	@Override
	protected void writeSingleAlt(int length) {
		writeSingle(length);
	}

	@Override
	protected SampleNode getFirstLeaf() {
		// cursor is shared by the forward and the backward walk, so the two must not interleave.
		cursor = 0;
		return at(cursor);
	}

	@Override
	protected SampleNode getNextNode() {
		// Past the end at gives null, which ends the walk; each further call still raises cursor.
		return at(++cursor);
	}

	@Override
	protected SampleNode getLastLeaf() {
		// An empty mixer sets cursor to -1 and gives null.
		cursor = nodes.size() - 1;
		return at(cursor);
	}

	@Override
	protected SampleNode getPrevNode() {
		// Below 0 at gives null, which ends the backward walk.
		return at(--cursor);
	}

	@Override
	protected SampleNode getTail() {
		return getLastLeaf();
	}

	@Override
	protected SampleNode getRootNode() {
		// Walks up the parents to the node that has none.
		return parentNode == null ? this : parentNode.getRootNode();
	}

	@Override
	protected SampleNode getSibling() {
		// Only a Mixer parent gives a sibling: the node added after this one.
		return parentNode instanceof Mixer ? ((Mixer) parentNode).after(this) : null;
	}

	@Override
	protected SampleNode getParentSibling() {
		return parentNode == null ? null : parentNode.getSibling();
	}

	@Override
	protected int readIndex() {
		return position;
	}

	@Override
	protected int getChannelCount() {
		return AudioMode.stereo ? 2 : 1;
	}
}
