package unnamed;

/**
 * The index is the digit: 1 is 'a', 27 is '0', 36 is '9'.
 */
public class Base37Alphabet {
	/** The base-37 digits of a name: 0 is '_', then the letters and the figures. */
	static final char[] chars = "_abcdefghijklmnopqrstuvwxyz0123456789".toCharArray();
}
