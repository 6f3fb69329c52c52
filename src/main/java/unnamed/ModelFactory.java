package unnamed;

public class ModelFactory {
	/** A slot holding the model that ByteDecoder.decode made last. */
	static CacheSlot create(int guard) {
		return new CacheSlot(ByteDecoder.decoded);
	}
}
