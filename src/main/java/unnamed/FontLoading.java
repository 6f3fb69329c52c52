/*
 * Holds one static FontLoader reference, shared package-wide and null until assigned.
 */
package unnamed;

public class FontLoading {
	static FontLoader fontLoader;
}
