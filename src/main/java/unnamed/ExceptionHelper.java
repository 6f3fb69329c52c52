package unnamed;

/**
 * The wrap helper: every first-commit method rethrows a runtime failure through wrap, tagged with its
 * location, so the tags of the calls it passed through read from the innermost out.
 */
public final class ExceptionHelper {
	public static RuntimeException wrap(RuntimeException cause, String tag) {
		// The tag becomes the message and the cause is kept, so the first trace survives.
		return new RuntimeException(tag, cause);
	}
}
