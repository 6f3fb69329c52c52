package unnamed;

/** The task that decodes a frame set's frames on the pool, after FrameSetLoader read its header. */
public class UiState implements Runnable {
	final FrameSetLoader loader;
	final ByteReader reader;
	final int version;

	UiState(FrameSetLoader loader, ByteReader reader, int version) {
		this.loader = loader;
		this.reader = reader;
		this.version = version;
	}

	@Override
	public void run() {
		// Runs on a pool thread, apart from the thread that read the header.
		loader.loadFrames(reader, version, (short) 161);
	}
}
