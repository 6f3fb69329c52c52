package unnamed;

public class ObjectDefinitionLoader {
	/**
	 * Object id's definition, file id of group 6 of the config archive (ArchiveHolder.instance); one
	 * with no file, or whose file has not arrived, has the defaults. No file names the group; 6 is this
	 * project's choice.
	 */
	static MapObjectDefinition getDefinition(int id, int guard) {
		MapObjectDefinition definition = new MapObjectDefinition();
		// A new definition on every call, so two calls never give the same object.
		byte[] data = ArchiveHolder.instance.readRaw(6, id, 0);
		if (data != null) {
			definition.decode(new ByteReader(data));
		}
		return definition;
	}
}
