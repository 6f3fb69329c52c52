/*
 * Checks two ScriptFrame helpers: findAttribute, which matches attributes by the key each one
 * gives, and decodeWindows1252, which turns a slice of a byte array into Windows-1252 text.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

class ScriptFrameTest {
	@Test
	void findAttributeFindsTheValueWithTheKey() {
		// Each value gives its key whatever guard it is passed.
		NamedValue three = guard -> 3;
		NamedValue eight = guard -> 8;
		NamedValue[] values = {three, eight};
		assertSame(eight, ScriptFrame.findAttribute(values, 8, 0));
		assertNull(ScriptFrame.findAttribute(values, 5, 0));
	}

	@Test
	void decodeWindows1252MapsTheCodePage() {
		byte[] bytes = {'x', 'A', 0, (byte) 0x80, (byte) 0x9F, (byte) 0x81, (byte) 0xE9, 'z', 'y'};
		// Offset 1 and length 7 cover 'A' through 'z', so 'x' and 'y' are left out. The 0 byte
		// gives no character, 0x80 and 0x9F map to the euro sign and Y with diaeresis, 0x81 has no
		// mapping and becomes '?', and 0xE9 is e with acute accent.
		assertEquals("A\u20ac\u0178?\u00e9z", ScriptFrame.decodeWindows1252(bytes, 1, 7, 0));
	}
}
