package unnamed;

/**
 * An audio node that music is played on: it adds its sound (pcm, one channel, at the output's rate)
 * to each channel of the block at its volume, 128 being the sound as it is, and gives silence once
 * the sound is over. Giving it sound is the music player's work, which is another program.
 */
public class MusicChannel extends SampleNode {
	/** The player it plays through. */
	final ClientTimerState player;
	/** The first setting configure keeps. */
	int setting;
	/**
	 * The sample is multiplied by volume and shifted right by 7, so 128 leaves it as it is.
	 */
	int volume = 128;
	int[] pcm;
	/** The frames given so far. */
	int position;

	MusicChannel(ClientTimerState player) {
		this.player = player;
	}

	void configure(int setting, int volume, int guard) {
		// Both are stored as given; a volume above 128 makes the sound louder.
		this.setting = setting;
		this.volume = volume;
	}

	@Override
	protected void writeBlock(int[] buffer, int offset, int length) {
		int channels = getChannelCount();
		// position moves on every frame, sound or not, so it keeps time with the output after the
		// sound ends.
		for (int frame = 0; frame < length; frame++, position++) {
			// A null pcm, or a position past its end, adds nothing: silence.
			if (pcm != null && position < pcm.length) {
				// Sample 1000 at volume 64 gives 1000 * 64 >> 7 = 500; >> rounds down, so -1 at
				// volume 64 gives -1.
				int sample = pcm[position] * volume >> 7;
				for (int channel = 0; channel < channels; channel++) {
					// The same sample goes to every channel; the buffer is interleaved, so frame
					// f, channel c is at (offset + f) * channels + c.
					buffer[(offset + frame) * channels + channel] += sample;
				}
			}
		}
	}

	@Override
	protected void writeSingle(int length) {
		// Skips length frames without writing, so the sound stays in time.
		position += length;
	}

	@Override
	protected void writeBlockChunk(int[] buffer, int offset, int length) {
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

	/** A channel has no nodes under it. */
	@Override
	protected SampleNode getFirstLeaf() {
		return null;
	}

	@Override
	protected SampleNode getNextNode() {
		return null;
	}

	@Override
	protected SampleNode getLastLeaf() {
		return null;
	}

	@Override
	protected SampleNode getPrevNode() {
		return null;
	}

	@Override
	protected SampleNode getTail() {
		return null;
	}

	@Override
	protected SampleNode getRootNode() {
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
		// 2 in stereo, else 1; a block of length frames fills length times this many ints.
		return AudioMode.stereo ? 2 : 1;
	}
}
