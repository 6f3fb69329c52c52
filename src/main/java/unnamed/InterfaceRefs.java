/*
 * Holds the interfaces archive and a MapSettings that is built once, when the class loads.
 */
package unnamed;

public class InterfaceRefs {
	static CacheArchive interfacesArchive;
	static MapSettings mapSettings = new MapSettings("settings");
}
