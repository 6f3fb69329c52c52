package unnamed;

import java.security.SecureRandom;

public class RandomFactory {
	/** A new SecureRandom: what SecureRandomService gives when its own could not be made. */
	static SecureRandom createSecureRandom(int guard) {
		// Each call makes a new instance that seeds itself.
		return new SecureRandom();
	}
}
