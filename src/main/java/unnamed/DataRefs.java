package unnamed;

public class DataRefs {
	static CacheArchive dataArchive;
}
