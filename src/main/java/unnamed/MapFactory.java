package unnamed;

/** Makes the collision maps (client.mapFactory). */
public class MapFactory {
	/** The collision maps of the scene's four planes, which ObjectPlacer.placeObject marks; option is not kept. */
	CollisionMap[] create(int width, int length, int option, int guard) {
		CollisionMap[] maps = new CollisionMap[4];
		for (int plane = 0; plane < maps.length; plane++) {
			maps[plane] = new CollisionMap(width, length);
		}
		return maps;
	}
}
