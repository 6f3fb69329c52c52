/*
 * Keeps each loading-stage message in a static String that can be reassigned. Most stages have an
 * in-progress text ending in ": " and a matching done text.
 */
package unnamed;

/** The texts the loading screen shows; those ending in ": " are followed by a percentage. */
public class LoadingText {
	/**
	 * This text does not end in ": ", so no percentage follows it.
	 */
	static String archivesRequested = "Requesting the archives";
	static String checkingArchives = "Checking the archives: ";
	static String archivesReady = "Archives ready";
	/**
	 * A done text that has no in-progress text before it.
	 */
	static String audioReady = "Sound ready";
	static String loadingFonts = "Loading fonts: ";
	static String fontsReady = "Fonts ready";
	static String loadingTitleAssets = "Loading the title screen: ";
	static String titleAssetsReady = "Title screen ready";
	static String sceneReady = "Scene ready";
	static String loadingConfigs = "Loading the configs: ";
	static String configsReady = "Configs ready";
	static String loadingSprites = "Loading sprites: ";
	static String spritesReady = "Sprites ready";
	static String loadingTextures = "Loading textures: ";
	static String texturesReady = "Textures ready";
	static String tasksReady = "Tasks started";
	/**
	 * The stage that builds the text code of Huffman.
	 */
	static String loadingHuffman = "Loading the text code: ";
	static String huffmanReady = "Text code ready";
	static String loadingInterfaces = "Loading interfaces: ";
	static String interfacesReady = "Interfaces ready";
	static String loadingWorldMap = "Loading the world map: ";
	static String worldMapReady = "World map ready";
}
