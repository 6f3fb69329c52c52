package unnamed;

public class ByteDecoder {
	/**
	 * The stages of the loading (Npc.runLoadingStage), in their order; client.loadingStage holds the
	 * one it is at, and a stage is told by its identity.
	 */
	static final ByteDecoder OPEN_MEDIA_ARCHIVES = new ByteDecoder();
	static final ByteDecoder AWAIT_MEDIA_ARCHIVES = new ByteDecoder();
	static final ByteDecoder INIT_AUDIO = new ByteDecoder();
	static final ByteDecoder LOAD_FONTS = new ByteDecoder();
	static final ByteDecoder LOAD_TITLE_ASSETS = new ByteDecoder();
	static final ByteDecoder TITLE_SCREEN = new ByteDecoder();
	static final ByteDecoder OPEN_GAME_ARCHIVES = new ByteDecoder();
	static final ByteDecoder AWAIT_GAME_ARCHIVES = new ByteDecoder();
	static final ByteDecoder INIT_SCENE = new ByteDecoder();
	static final ByteDecoder LOAD_CONFIGS = new ByteDecoder();
	static final ByteDecoder LOAD_SPRITES = new ByteDecoder();
	static final ByteDecoder INIT_TEXTURES = new ByteDecoder();
	static final ByteDecoder LOAD_TEXTURES = new ByteDecoder();
	static final ByteDecoder START_TASKS = new ByteDecoder();
	static final ByteDecoder LOAD_HUFFMAN = new ByteDecoder();
	static final ByteDecoder AWAIT_INTERFACES = new ByteDecoder();
	static final ByteDecoder LOAD_WORLD_MAP = new ByteDecoder();
	static final ByteDecoder COMPLETE = new ByteDecoder();

	/** The model that decode made last, for ModelFactory.create. */
	static ModelData decoded;

	/** Decodes model data (ModelData's format). */
	static void decode(byte[] data, byte guard) {
		// Replaces the last model, so a caller must take decoded before the next decode.
		decoded = new ModelData(data);
	}
}
