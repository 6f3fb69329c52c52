/*
 * Holds one shared CacheArchive reference for animations, null until some code assigns it.
 */
package unnamed;

public class AnimationRefs {
	static CacheArchive animationsArchive;
}
