package unnamed;

/** The world map's settings: the group of the world map archive that holds them. */
public class MapSettings {
	final String groupName;

	/**
	 * groupName is stored as given; it is not checked here.
	 */
	MapSettings(String groupName) {
		this.groupName = groupName;
	}
}
