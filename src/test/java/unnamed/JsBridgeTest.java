/*
 * Checks JsBridge against the JSObject class on the test classpath, which records every call it
 * receives in JSObject.calls. Both invoke and callFunction return null and log the method name and
 * arguments in the order they were called. A call with a null method name must come back as a
 * RuntimeException carrying the NullPointerException as its cause.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

import netscape.javascript.JSObject;

class JsBridgeTest {
	@Test
	void callsReachThePageWindow() throws Throwable {
		Object[] args = { "a", 1 };
		assertNull(JsBridge.invoke(null, "zap", args));
		assertNull(JsBridge.callFunction(null, "zop", args, 0));
		// Entry 0 holds the name and entry 1 the argument array. The same array instance is passed
		// through.
		assertEquals("zap", JSObject.calls.get(0)[0]);
		assertArrayEquals(args, (Object[]) JSObject.calls.get(0)[1]);
		assertEquals("zop", JSObject.calls.get(1)[0]);
	}

	@Test
	void aFailedCallComesBackWrapped() {
		RuntimeException e = assertThrows(RuntimeException.class, () -> JsBridge.callFunction(null, null, new Object[0], 0));
		assertEquals("bw.ab()", e.getMessage());
		assertInstanceOf(NullPointerException.class, e.getCause());
	}
}
