package unnamed;

/**
 * The archive reference is null until the loader opens it.
 */
public class DataRefs {
	/**
	 * The data archive, which the loader opens. The client scripts are read from it (ObjectDefinition):
	 * script id is file 0 of group id, and a script kept by name is the first file of the group with
	 * that name.
	 */
	static CacheArchive dataArchive;
}
