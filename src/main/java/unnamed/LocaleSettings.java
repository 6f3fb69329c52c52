package unnamed;

import java.util.Locale;

/**
 * English unless changed. It is static, so the whole client has one language.
 */
public class LocaleSettings {
	/** The language of the client's texts. */
	static Locale language = Locale.ENGLISH;
}
