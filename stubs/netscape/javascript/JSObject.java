package netscape.javascript;

import java.applet.Applet;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the browser page that holds the applet: its window object. It keeps each call it
 * receives (the function's name and arguments) and answers as a page function without a return value
 * does, with null.
 */
public class JSObject {
	/** The calls the page received, oldest first: each is { function name, arguments }. */
	public static final List<Object[]> calls = new ArrayList<>();

	static final JSObject window = new JSObject();

	/**
	 * The applet is ignored here; a browser gives the window of that applet's page.
	 */
	public static JSObject getWindow(Applet applet) {
		return window;
	}

	public Object call(String function, Object... args) {
		java.util.Objects.requireNonNull(function);
		synchronized (calls) {
			calls.add(new Object[] { function, args });
		}
		return null;
	}
}
