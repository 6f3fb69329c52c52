package unnamed;

/**
 * A bone as a frame set poses it (FrameSetLoader.drawFrame): its own rotation (radians about x, y and
 * z), translation and scale at each frame, which the frame set's curves take the place of, and the
 * transform the last pose gave it.
 */
public class TransformSource {
	final float[][] rotations;
	final float[][] translations;
	final float[][] scales;
	/** The matrix of the last pose, as Matrix4.values; null before the first. */
	float[] transform;

	TransformSource(float[][] rotations, float[][] translations, float[][] scales) {
		this.rotations = rotations;
		this.translations = translations;
		this.scales = scales;
	}

	float[] getRotation(int frame, int guard) {
		// Indexed by frame; a frame past the array throws.
		return rotations[frame];
	}

	float[] getTranslation(int frame, byte guard) {
		return translations[frame];
	}

	float[] getScale(int frame, int guard) {
		return scales[frame];
	}

	void setTransform(Matrix4 matrix, byte guard) {
		// A copy, so later changes to the matrix leave the kept pose as it was.
		transform = matrix.values.clone();
	}
}
