/*
 * Calls a named JavaScript function on the browser window that hosts an applet, through the
 * JSObject bridge, and returns whatever that call gives back.
 */
package unnamed;

import java.applet.Applet;

import netscape.javascript.JSObject;

public class JsBridge {

	/**
	 * The constructor throws an Error, which the RuntimeException handler does not catch, so every
	 * attempt to build an instance fails.
	 */
	JsBridge() throws Throwable {
		try {
			throw new Error();
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrap(e, new StringBuilder().append("bw.<init>(").append(')').toString());
		}
	}

	public static Object invoke(Applet applet, String functionName, Object[] args) throws Throwable {
		return JSObject.getWindow(applet).call(functionName, args);
	}

	/**
	 * Makes the same window call as invoke, but any RuntimeException is rethrown through
	 * ExceptionHelper.wrap with a context label; the guard argument is not read.
	 */
	public static Object callFunction(Applet applet, String functionName, Object[] args, int guard) throws Throwable {
		try {
			return JSObject.getWindow(applet).call(functionName, args);
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrap(e, new StringBuilder().append("bw.ab(").append(')').toString());
		}
	}

}
