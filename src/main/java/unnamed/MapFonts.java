/*
 * Holds one package-wide static Font, null until something assigns it.
 */
package unnamed;

public class MapFonts {
	static Font font;
}
