package unnamed;

/**
 * A model as the models archive holds it, not yet lit: its vertices and its triangles (faces), each
 * face with a colour and a texture (-1 for none). A model is the first file of the group with its id;
 * the format is this project's own, big-endian: the vertex count and the face count (unsigned
 * shorts), then x, y and z of each vertex (signed shorts), then of each face its three vertex
 * indexes, its colour (unsigned shorts) and its texture (a signed short).
 */
public class ModelData {
	int vertexCount;
	int[] verticesX;
	int[] verticesY;
	int[] verticesZ;
	int faceCount;
	int[] facesA;
	int[] facesB;
	int[] facesC;
	short[] faceColours;
	short[] faceTextures;

	ModelData(byte[] data) {
		ByteReader reader = new ByteReader(data);
		// Both counts are unsigned shorts, so each is 0 to 65535.
		vertexCount = reader.readUnsignedShort(0);
		faceCount = reader.readUnsignedShort(0);
		allocate();
		for (int vertex = 0; vertex < vertexCount; vertex++) {
			// The cast makes each unsigned short signed: 65535 becomes -1.
			verticesX[vertex] = (short) reader.readUnsignedShort(0);
			verticesY[vertex] = (short) reader.readUnsignedShort(0);
			verticesZ[vertex] = (short) reader.readUnsignedShort(0);
		}
		for (int face = 0; face < faceCount; face++) {
			facesA[face] = reader.readUnsignedShort(0);
			facesB[face] = reader.readUnsignedShort(0);
			facesC[face] = reader.readUnsignedShort(0);
			// Colours are read the same way: 65535 becomes -1.
			faceColours[face] = (short) reader.readUnsignedShort(0);
			// A stored 65535 becomes texture -1, no texture.
			faceTextures[face] = (short) reader.readUnsignedShort(0);
		}
	}

	/** The first count parts in one model, in their order; null parts add nothing. */
	ModelData(ModelData[] parts, int count) {
		// The first pass only counts, so allocate can size every array once.
		for (int i = 0; i < count; i++) {
			if (parts[i] != null) {
				vertexCount += parts[i].vertexCount;
				faceCount += parts[i].faceCount;
			}
		}
		allocate();
		int vertices = 0;
		int faces = 0;
		for (int i = 0; i < count; i++) {
			ModelData part = parts[i];
			if (part == null) {
				continue;
			}
			System.arraycopy(part.verticesX, 0, verticesX, vertices, part.vertexCount);
			System.arraycopy(part.verticesY, 0, verticesY, vertices, part.vertexCount);
			System.arraycopy(part.verticesZ, 0, verticesZ, vertices, part.vertexCount);
			for (int face = 0; face < part.faceCount; face++) {
				// Each part's vertex indexes move past the vertices of the parts before it: with a
				// first part of 4 vertices, the second part's index 0 becomes 4.
				facesA[faces] = part.facesA[face] + vertices;
				facesB[faces] = part.facesB[face] + vertices;
				facesC[faces] = part.facesC[face] + vertices;
				faceColours[faces] = part.faceColours[face];
				faceTextures[faces] = part.faceTextures[face];
				faces++;
			}
			// Moved on only after the faces, which need this part's own offset.
			vertices += part.vertexCount;
		}
	}

	/**
	 * Sizes from vertexCount and faceCount, so those must be set first; any earlier arrays are
	 * replaced.
	 */
	void allocate() {
		verticesX = new int[vertexCount];
		verticesY = new int[vertexCount];
		verticesZ = new int[vertexCount];
		facesA = new int[faceCount];
		facesB = new int[faceCount];
		facesC = new int[faceCount];
		faceColours = new short[faceCount];
		faceTextures = new short[faceCount];
	}

	/** Model id's file from archive; null when the archive has no such file or it has not arrived. */
	static ModelData fromArchive(Archive archive, int id, int file) {
		byte[] data = archive.readRaw(id, file, 0);
		// Callers get null for a missing or pending model and must allow for it.
		return data == null ? null : new ModelData(data);
	}

	/**
	 * Recolours: every face of colour from gets colour to.
	 */
	void recolor(short from, short to) {
		for (int face = 0; face < faceCount; face++) {
			if (faceColours[face] == from) {
				faceColours[face] = to;
			}
		}
	}

	/** Every face of texture from gets texture to. */
	void retexture(short from, short to) {
		for (int face = 0; face < faceCount; face++) {
			if (faceTextures[face] == from) {
				faceTextures[face] = to;
			}
		}
	}

	/**
	 * The lit model: each face gets the light ambient, plus contrast times the cosine between its
	 * normal (the cross product of its edges A to B and A to C) and the direction (x, y, z); a face
	 * with no area gets ambient. The model owns copies of the vertices.
	 */
	ModelRenderable toRenderable(int ambient, int contrast, int x, int y, int z) {
		ModelRenderable model = new ModelRenderable();
		model.vertexCount = vertexCount;
		// Vertices, colours and textures are copied, so scaling or recolouring the result leaves
		// this model alone; the face index arrays are shared.
		model.verticesX = verticesX.clone();
		model.verticesY = verticesY.clone();
		model.verticesZ = verticesZ.clone();
		model.faceCount = faceCount;
		model.facesA = facesA;
		model.facesB = facesB;
		model.facesC = facesC;
		model.faceColours = faceColours.clone();
		model.faceTextures = faceTextures.clone();
		model.faceLight = new int[faceCount];
		// Done in double, so large direction values do not overflow int.
		double length = Math.sqrt((double) x * x + (double) y * y + (double) z * z);
		for (int face = 0; face < faceCount; face++) {
			int a = facesA[face];
			// The products below are taken in long: with coordinates from signed shorts a
			// difference can reach 65535, and 65535 * 65535 is past int's range.
			long ux = verticesX[facesB[face]] - verticesX[a];
			long uy = verticesY[facesB[face]] - verticesY[a];
			long uz = verticesZ[facesB[face]] - verticesZ[a];
			long vx = verticesX[facesC[face]] - verticesX[a];
			long vy = verticesY[facesC[face]] - verticesY[a];
			long vz = verticesZ[facesC[face]] - verticesZ[a];
			double nx = uy * vz - uz * vy;
			double ny = uz * vx - ux * vz;
			double nz = ux * vy - uy * vx;
			double normal = Math.sqrt(nx * nx + ny * ny + nz * nz);
			model.faceLight[face] = ambient;
			// No area or a zero direction keeps ambient only, with no division by zero.
			if (normal != 0 && length != 0) {
				// With contrast 100, a normal along the direction adds 100, one at right angles
				// adds 0, and one facing away subtracts 100.
				model.faceLight[face] += (int) Math.round(contrast * (nx * x + ny * y + nz * z) / (normal * length));
			}
		}
		return model;
	}
}
