package unnamed;

/** Makes the collision maps (client.mapFactory). */
public class MapFactory {
	/** The collision maps of the scene's four planes, which ObjectPlacer.placeObject marks; option is not kept. */
	LocationListener[] create(int width, int length, int option, int guard) {
		// Always four planes, each width by length tiles.
		LocationListener[] maps = new LocationListener[4];
		for (int plane = 0; plane < maps.length; plane++) {
			maps[plane] = new LocationListener(width, length);
		}
		return maps;
	}
}
