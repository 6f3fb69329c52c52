package unnamed;

public class ColorTags {
	/** The markup tag that colours the text after it: <col=rrggbb>. */
	static String colorTag(int rgb, int guard) {
		// Six hex digits, zero-padded, so 0xff gives <col=0000ff>; only 24-bit values fit.
		return String.format("<col=%06x>", rgb);
	}
}
