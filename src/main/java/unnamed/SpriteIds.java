package unnamed;

/**
 * The sprite groups the client shows: the file "sprites" (a group of that name) of the defaults
 * archive, in this project's own format, the 11 ids as unsigned shorts in the order below. Each is
 * read with the multiplier its comment gives.
 */
public class SpriteIds {
	/** * 849823467, * -543146313, * -850436881. */
	int logoSpriteId;
	int frameSpriteId;
	int sceneSpritesId;
	/** * 688630683, * -153861717, * -337795767, * -1583883493, * 1333745085, * 464825913. */
	int markerSpritesId;
	int hintSpritesId;
	int crossSpritesId;
	int dotSpritesId;
	int scrollbarSpritesId;
	int iconSpritesId;
	/** * 774560005, * 664975929. */
	int statusSpritesId;
	int badgeSpritesId;

	void load(Archive defaults, byte guard) {
		// The 11 ids are read in field order; reordering these lines changes which id each field
		// gets.
		ByteReader reader = new ByteReader(defaults.getFileByName("sprites", "", 0));
		// Each id is stored multiplied; the field comments give the read multipliers in field
		// order, the first for logoSpriteId.
		logoSpriteId = reader.readUnsignedShort(0) * 361116099;
		frameSpriteId = reader.readUnsignedShort(0) * -1224016121;
		sceneSpritesId = reader.readUnsignedShort(0) * -155495921;
		markerSpritesId = reader.readUnsignedShort(0) * -1990999405;
		hintSpritesId = reader.readUnsignedShort(0) * 1783935235;
		crossSpritesId = reader.readUnsignedShort(0) * -236692231;
		dotSpritesId = reader.readUnsignedShort(0) * 1728513811;
		scrollbarSpritesId = reader.readUnsignedShort(0) * 2096270741;
		iconSpritesId = reader.readUnsignedShort(0) * -539697143;
		statusSpritesId = reader.readUnsignedShort(0) * -1183249459;
		badgeSpritesId = reader.readUnsignedShort(0) * -1500310519;
	}
}
