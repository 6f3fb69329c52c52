package unnamed;

public class Defaults {
	/** The models archive that ItemDef and SlotDef build their parts from; the loading stage sets it. */
	static Archive modelArchive;
	/**
	 * Null until assigned, apart from modelArchive.
	 */
	static CacheArchive archive;
}
