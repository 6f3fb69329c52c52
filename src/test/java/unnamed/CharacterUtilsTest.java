/*
 * Checks isAsciiLetter at the edges of A to Z and a to z: the letters at each end pass, while the
 * characters just outside them, a digit, a space and an accented e fail.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class CharacterUtilsTest {
	@Test
	void lettersAreAtoZInEitherCase() {
		for (char c : "AZaz".toCharArray()) {
			assertTrue(CharacterUtils.isAsciiLetter(c, -1868343462), "" + c);
		}
		for (char c : "@[`{0 \u00e9".toCharArray()) {
			assertFalse(CharacterUtils.isAsciiLetter(c, -1868343462), "" + c);
		}
	}
}
