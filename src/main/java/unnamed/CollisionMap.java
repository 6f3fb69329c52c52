package unnamed;

/** What blocks movement on one plane of the scene: flag bits a tile, width by length, all clear at first. */
public class CollisionMap {
	final int[][] flags;
	/** The player's option it was made with (ClientPreferences.getOption). */
	final int option;

	CollisionMap(int width, int length, int option) {
		flags = new int[width][length];
		this.option = option;
	}
}
