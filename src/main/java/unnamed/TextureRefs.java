/*
 * Keeps the single shared TextureProvider statically, null until it is assigned.
 */
package unnamed;

public class TextureRefs {
	static TextureProvider textureProvider;
}
