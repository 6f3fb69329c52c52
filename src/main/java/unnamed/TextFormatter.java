package unnamed;

public class TextFormatter {
	/** The text with its markup tags (<col=ff0000>, <img=2> and the like) left out. */
	static String format(String text, byte guard) {
		// Example: "<col=ff0000>Hi</col>" gives "Hi"; a "<" with no ">" after it stays.
		return text.replaceAll("<[^>]*>", "");
	}
}
