package unnamed;

/** Texts that the definitions use. */
public class Strings {
	/** An action with this text (in any case) is no action. */
	static String NONE = "none";
	/** The name of a definition that gives none. */
	static String DEFAULT_NAME = "unnamed";
}
