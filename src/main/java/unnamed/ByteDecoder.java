package unnamed;

public class ByteDecoder {
	/** The model that decode made last, for ModelFactory.create. */
	static ModelData decoded;

	/** Decodes model data (ModelData's format). */
	static void decode(byte[] data, byte guard) {
		decoded = new ModelData(data);
	}
}
