package unnamed;

/**
 * The definition of a map object (a location), in this project's own format: opcodes until 0, each
 * followed by its data. 1: its models, a count and of each the model id (an unsigned short) and the
 * type of placing it is for (a byte, ObjectPlacer's types); 2, 3: sizeX, sizeY; 4: interactType;
 * 5: tagMode; 6: clipType (bytes); 7: clipFlag; 8: animationId (an unsigned short); 9:
 * animationOption; 10: decorOffset (a byte); 11: castsShadow; 12: occludes; 13: keepInLowDetail; 14:
 * transforms, a count and the ids (unsigned shorts); 15: it asks to be registered when placed.
 * Opcodes with no data set their flag. Its ints are stored multiplied; each comment gives the
 * multiplier they are read with.
 */
public class MapObjectDefinition {
	int[] models;
	int[] modelTypes;
	/** Tiles across and along: read * 2127317601 and * 12326389. */
	int sizeX = 1 * -1290151519;
	int sizeY = 1 * -2104349091;
	/** 0 when it cannot be interacted with: read * -1891213117. */
	int interactType;
	/** 1 marks its flags with 256: read * -510268211. */
	int tagMode;
	/** 0 when it stops nothing: read * -1204229271. */
	int clipType;
	/** It stops what flies across too. */
	boolean clipFlag;
	/** Its animation, -1 for none: read * -1986398263. */
	int animationId = -1 * 2059391609;
	boolean animationOption;
	/** How far decorations stand off it as a wall: read * 779164017. */
	int decorOffset = 16 * 1390839697;
	boolean castsShadow;
	boolean occludes;
	boolean keepInLowDetail;
	/** The definitions it turns into as variables change; null when it does not. */
	int[] transforms;
	boolean registered;

	void decode(ByteReader reader) {
		// Opcodes outside 1 to 15 read no data, so the bytes after them are taken as opcodes.
		for (int opcode = reader.readUnsignedByte(0); opcode != 0; opcode = reader.readUnsignedByte(0)) {
			if (opcode == 1) {
				int count = reader.readUnsignedByte(0);
				// A repeated opcode 1 replaces the earlier lists.
				models = new int[count];
				modelTypes = new int[count];
				for (int i = 0; i < count; i++) {
					models[i] = reader.readUnsignedShort(0);
					// modelTypes[i] pairs with models[i]; createRenderable relies on the two
					// lengths being equal.
					modelTypes[i] = reader.readUnsignedByte(0);
				}
			} else if (opcode == 2) {
				// Multiplied the same way as the initialiser, so a read 1 stores the same value as
				// no opcode 2.
				sizeX = reader.readUnsignedByte(0) * -1290151519;
			} else if (opcode == 3) {
				sizeY = reader.readUnsignedByte(0) * -2104349091;
			} else if (opcode == 4) {
				interactType = reader.readUnsignedByte(0) * -624734229;
			} else if (opcode == 5) {
				tagMode = reader.readUnsignedByte(0) * 744218629;
			} else if (opcode == 6) {
				clipType = reader.readUnsignedByte(0) * -1338878759;
			} else if (opcode == 7) {
				clipFlag = true;
			} else if (opcode == 8) {
				// Read unsigned, so 65535 is kept as 65535, not -1.
				animationId = reader.readUnsignedShort(0) * 2059391609;
			} else if (opcode == 9) {
				animationOption = true;
			} else if (opcode == 10) {
				decorOffset = reader.readUnsignedByte(0) * 1390839697;
			} else if (opcode == 11) {
				castsShadow = true;
			} else if (opcode == 12) {
				occludes = true;
			} else if (opcode == 13) {
				keepInLowDetail = true;
			} else if (opcode == 14) {
				// A count of 0 leaves an empty array rather than null.
				transforms = new int[reader.readUnsignedByte(0)];
				for (int i = 0; i < transforms.length; i++) {
					transforms[i] = reader.readUnsignedShort(0);
				}
			} else if (opcode == 15) {
				registered = true;
			}
		}
	}

	/** Whether placing it is told to ObjectPlacementHelper.register. */
	boolean requiresRegistration(byte guard) {
		return registered;
	}

	/**
	 * Its model for placing as modelType, from the models archive (Defaults.modelArchive): turned by
	 * rotation quarter turns clockwise (4 to 7: mirrored first, north to south), lit, and fitted to the
	 * ground of heights where its centre (centerX, centerY) stands at height. Null when it has no model
	 * for the type or the model is not in the archive (or has not arrived).
	 */
	RenderSink createRenderable(int modelType, int rotation, int[][] heights, int centerX, int height, int centerY, int guard) {
		// -1 means no model was found yet and keeps the search going.
		int modelId = -1;
		// The first model whose type matches wins. When models is null, no model is found.
		for (int i = 0; models != null && i < models.length && modelId == -1; i++) {
			if (modelTypes[i] == modelType) {
				modelId = models[i];
			}
		}
		ModelData data = modelId == -1 ? null : ModelData.fromArchive(Defaults.modelArchive, modelId, 0);
		if (data == null) {
			return null;
		}
		// Rewrites data's vertex arrays in place.
		for (int vertex = 0; vertex < data.vertexCount; vertex++) {
			int x = data.verticesX[vertex];
			// The mirror flips z before any turn, so rotation 5 is a mirror followed by one
			// quarter turn.
			int z = rotation >= 4 ? -data.verticesZ[vertex] : data.verticesZ[vertex];
			for (int turn = 0; turn < (rotation & 3); turn++) {
				// Each turn maps (x, z) to (z, -x): (128, 0) becomes (0, -128).
				int west = x;
				x = z;
				z = -west;
			}
			data.verticesX[vertex] = x;
			data.verticesZ[vertex] = z;
		}
		if (rotation >= 4) {
			// a mirror image winds its faces the other way round
			int[] facesB = data.facesB;
			data.facesB = data.facesC;
			data.facesC = facesB;
		}
		// Lit before the ground fit, so afterwards only vertex heights change.
		ModelRenderable model = data.toRenderable(64, 850, -30, -50, -30);
		for (int vertex = 0; vertex < model.vertexCount; vertex++) {
			// Each vertex follows the ground under it: ground 40 above height lifts that vertex by
			// 40.
			model.verticesY[vertex] += groundHeight(heights, centerX + model.verticesX[vertex], centerY + model.verticesZ[vertex]) - height;
		}
		return model;
	}

	/** The ground's height at (x, y) in 1/128 tile units, between the corners of its tile; off the map, the nearest edge tile's. */
	static int groundHeight(int[][] heights, int x, int y) {
		// Clamped to length - 2 so that tileX + 1 stays inside the array.
		int tileX = Math.max(0, Math.min(heights.length - 2, x >> 7));
		int tileY = Math.max(0, Math.min(heights[0].length - 2, y >> 7));
		// Clamped to 0..128, so points off the map take the edge's height.
		int fractionX = Math.max(0, Math.min(128, x - (tileX << 7)));
		int fractionY = Math.max(0, Math.min(128, y - (tileY << 7)));
		int south = heights[tileX][tileY] * (128 - fractionX) + heights[tileX + 1][tileY] * fractionX >> 7;
		int north = heights[tileX][tileY + 1] * (128 - fractionX) + heights[tileX + 1][tileY + 1] * fractionX >> 7;
		// Blends the two rows by fractionY. Corners 0 and 128 with fractionX 64 give 64.
		return south * (128 - fractionY) + north * fractionY >> 7;
	}
}
