/*
 * Tests whether a char is an ASCII letter by checking the uppercase range 65–90 and then the
 * lowercase range 97–122. The class also holds shared static fields, and it cannot be instantiated
 * because its constructor always throws.
 */
package unnamed;

public class CharacterUtils {
	public static boolean isAsciiLetter(char c, int check) {
		try {
			if(c >= 65) {
				if(check != -1868343462) throw new IllegalStateException();
				// For example, 'Z' (90) returns here, and 'a' (97) fails this test and goes on to
				// the second range check.
				if(c <= 90) return true;
				if(check != -1868343462) throw new IllegalStateException();
			}
			if(c >= 97) {
				if(check != -1868343462) throw new IllegalStateException();
				if(c <= 122) {
					if(check != -1868343462) throw new IllegalStateException();
					return true;
				}
			}
			return false;
		} catch(RuntimeException e) {
			throw ExceptionHelper.wrap(e, "dx.av(" + ')');
		}
	}

	CharacterUtils() throws Throwable {
		try {
			// Error is not a RuntimeException, so the catch below never handles it and
			// construction always fails.
			throw new Error();
		} catch(RuntimeException e) {
			throw ExceptionHelper.wrap(e, "dx.<init>(" + ')');
		}
	}

	static ResourceLoader resourceLoader;
	static final int DEFAULT_CAPACITY = 100;
	static final int MAX_CAPACITY = DEFAULT_CAPACITY;
}
