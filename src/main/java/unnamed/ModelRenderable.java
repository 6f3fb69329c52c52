package unnamed;

/**
 * A lit model, ready to pose and draw: its vertices, its faces with their colours and textures, and
 * the light each face gets (see ModelData.toRenderable).
 */
public class ModelRenderable extends RenderSink {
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
	int[] faceLight;
	/** How high it reaches, as finish found: read * -1098732439. */
	int height;
	/** The faces as finish found them, which an actor's tint covers. */
	int slot;
	/** Drawn picked out (an NPC of size 1). */
	boolean highlighted;
	/** The tint over the first opacityShort faces: its three values and its opacity, 0 for none. */
	byte tintA;
	byte tintB;
	byte tintC;
	byte opacity;
	short opacityShort;

	/**
	 * A copy to draw: with copyVertices its vertices are its own, so posing or scaling it leaves this
	 * model as it is; the faces are shared.
	 */
	ModelRenderable cloneModel(boolean copyVertices) {
		ModelRenderable copy = new ModelRenderable();
		copy.vertexCount = vertexCount;
		// Without copyVertices the copy shares the vertex arrays, so scaling the copy also changes
		// this model.
		copy.verticesX = copyVertices ? verticesX.clone() : verticesX;
		copy.verticesY = copyVertices ? verticesY.clone() : verticesY;
		copy.verticesZ = copyVertices ? verticesZ.clone() : verticesZ;
		copy.faceCount = faceCount;
		// Faces, colours, textures and light are always shared: writing into them through the copy
		// changes this model too.
		copy.facesA = facesA;
		copy.facesB = facesB;
		copy.facesC = facesC;
		copy.faceColours = faceColours;
		copy.faceTextures = faceTextures;
		copy.faceLight = faceLight;
		return copy;
	}

	/** How far it reaches from its centre across the ground: the farthest vertex's distance, rounded up. */
	int getExtent() {
		long farthest = 0;
		for (int vertex = 0; vertex < vertexCount; vertex++) {
			// Only x and z count. Squares are taken in long, since a coordinate of 50000 squares
			// to 2500000000, past int.
			farthest = Math.max(farthest, (long) verticesX[vertex] * verticesX[vertex] + (long) verticesZ[vertex] * verticesZ[vertex]);
		}
		// x 3 and z 4 give 25, so 5; x 1 and z 1 give 2, whose root 1.41 is rounded up to 2.
		return (int) Math.ceil(Math.sqrt(farthest));
	}

	/** Scales the vertices on each axis; 128 is unity. */
	void scale(int scaleX, int scaleY, int scaleZ) {
		for (int vertex = 0; vertex < vertexCount; vertex++) {
			// Multiplied before dividing, so small scales keep precision; division rounds toward
			// zero: 100 * 64 / 128 is 50, and -3 * 64 / 128 is -1.
			verticesX[vertex] = verticesX[vertex] * scaleX / 128;
			verticesY[vertex] = verticesY[vertex] * scaleY / 128;
			verticesZ[vertex] = verticesZ[vertex] * scaleZ / 128;
		}
	}

	/** Takes the model's measure once it is posed: its height (the highest vertex) and its faces. */
	void finish() {
		// Call after posing and scaling, which both change the vertices read here. top starts at
		// 0, so a model lying wholly below zero gets height 0.
		int top = 0;
		for (int vertex = 0; vertex < vertexCount; vertex++) {
			top = Math.max(top, verticesY[vertex]);
		}
		height = top * -651320359;
		slot = faceCount;
	}
}
