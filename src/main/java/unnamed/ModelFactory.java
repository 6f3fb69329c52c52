package unnamed;

import java.security.SecureRandom;
import java.util.concurrent.Callable;

/** The task that makes SecureRandomService's random source; also the model slot of SceneMath. */
public class ModelFactory implements Callable<SecureRandom> {
	/** A slot holding the model that ByteDecoder.decode made last. */
	static CacheSlot create(int guard) {
		// The slot holds whatever ByteDecoder.decoded is at this call.
		return new CacheSlot(ByteDecoder.decoded);
	}

	/** A SecureRandom, seeded already: its seeding, which can wait on the system's entropy, is done here. */
	@Override
	public SecureRandom call() {
		SecureRandom random = new SecureRandom();
		// The first nextInt forces seeding here, on the thread running this task, rather than at
		// the caller's first use.
		random.nextInt();
		return random;
	}
}
