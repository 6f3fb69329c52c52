/*
 * Holds one package-wide static Font, null until something assigns it.
 */
package unnamed;

public class FontRefs {
	static Font defaultFont;
}
