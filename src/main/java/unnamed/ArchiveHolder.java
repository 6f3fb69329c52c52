package unnamed;

public class ArchiveHolder {
	/**
	 * The config archive: SceneObjectDefinition.load reads NPC definitions from its group 9 and
	 * SlotTable.get worn-item definitions from its group 20. The loading stage sets it.
	 */
	static Archive instance;
	/**
	 * Null until assigned; this class only holds the references.
	 */
	static CacheArchive binaryArchive;
	static CacheArchive musicJinglesArchive;
}
