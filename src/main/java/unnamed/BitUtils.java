package unnamed;

public class BitUtils {
	/** The id that TileUtils.computeTag packed into tag. */
	static int idFromTag(long tag) {
		return (int) (tag >>> 17);
	}
}
