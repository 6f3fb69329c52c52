package unnamed;

/**
 * An animation sequence, as far as RequestLoader.updateEntities steps it: its frames, each lasting
 * frameLengths[i] cycles, or for a sequence counted in frames alone, countedFrames of one cycle each;
 * after the last frame it steps back loopOffset frames. It poses a model at one of its frames (apply),
 * or at a frame of its own and one of another sequence (applyBoth).
 * <p>
 * SequenceCache decodes it in this project's own format: opcodes until 0, each followed by its data.
 * 1: its frames, a count and of each the frame's id and length (unsigned shorts); 2: loopOffset; 3:
 * countedFrames; 4, 5: slotAOverride, slotBOverride (unsigned shorts); 6: priorityMode; 7:
 * restartMode; 8: priority (bytes); 9: frameOffsets, a count and of each x, y and z (shorts). One
 * without data is a still frame of one cycle.
 */
public class SequenceType {
	/**
	 * Defaults: one frame, id 0, lasting one cycle. Opcode 1 replaces both arrays together, so
	 * they always have the same length.
	 */
	int[] frames = { 0 };
	int[] frameLengths = { 1 };
	/** read * 1322530263. */
	int loopOffset;
	/** 0 for a sequence with frame lengths. */
	int countedFrames;
	/**
	 * While it plays, Appearance shows another worn item at SlotConstants.SLOT_A and SLOT_B: that
	 * item's definition id + 512, -1 for none; read * -692082349 and * -694949763.
	 */
	int slotAOverride = -1 * -1711635749;
	/**
	 * The defaults are -1, stored the way opcodes 4 and 5 store theirs, so reading gives -1 for
	 * none.
	 */
	int slotBOverride = -1 * -1168977707;
	/** 1: the sequence stops when its actor takes a step (Npc.pushPathStep): read * -1691171973. */
	int priorityMode;
	/**
	 * When an actor is asked to start it while it plays it (Decoration.startAnimation), 1: from the start, 2:
	 * its loops counted anew, else nothing changes; read * -1554960293. It replaces a sequence of no
	 * higher priority only: read * -648215969.
	 */
	int restartMode;
	int priority;
	/** How each frame moves the model (x, y and z), by the frame's place in frames; null moves nothing. */
	int[][] frameOffsets;

	void decode(ByteReader reader) {
		// An opcode outside 1 to 9 reads no data, and the loop goes on with the next byte.
		for (int opcode = reader.readUnsignedByte(0); opcode != 0; opcode = reader.readUnsignedByte(0)) {
			if (opcode == 1) {
				int count = reader.readUnsignedShort(0);
				frames = new int[count];
				frameLengths = new int[count];
				for (int i = 0; i < count; i++) {
					frames[i] = reader.readUnsignedShort(0);
					frameLengths[i] = reader.readUnsignedShort(0);
				}
			} else if (opcode == 2) {
				loopOffset = reader.readUnsignedShort(0) * 1451527655;
			} else if (opcode == 3) {
				countedFrames = reader.readUnsignedShort(0);
			} else if (opcode == 4) {
				slotAOverride = reader.readUnsignedShort(0) * -1711635749;
			} else if (opcode == 5) {
				slotBOverride = reader.readUnsignedShort(0) * -1168977707;
			} else if (opcode == 6) {
				priorityMode = reader.readUnsignedByte(0) * 268346291;
			} else if (opcode == 7) {
				restartMode = reader.readUnsignedByte(0) * -490176557;
			} else if (opcode == 8) {
				priority = reader.readUnsignedByte(0) * 1281874335;
			} else if (opcode == 9) {
				// move indexes this by the frame's place, so a frame at or past this count throws
				// ArrayIndexOutOfBoundsException.
				frameOffsets = new int[reader.readUnsignedShort(0)][];
				for (int i = 0; i < frameOffsets.length; i++) {
					// Each frame's offset is three signed shorts, read in order x, y, z.
					frameOffsets[i] = new int[] { reader.readShort(0), reader.readShort(0), reader.readShort(0) };
				}
			}
		}
	}

	/**
	 * True only when opcode 3 gave a nonzero count; then countedFrames, not frameLengths, times
	 * the sequence.
	 */
	boolean hasFrameCount(short guard) {
		return countedFrames > 0;
	}

	int frameCount(int guard) {
		return countedFrames;
	}

	/** A copy of model posed at frame. */
	ModelRenderable apply(ModelRenderable model, int frame, byte guard) {
		ModelRenderable posed = model.cloneModel(true);
		move(posed, frame);
		return posed;
	}

	/** A copy of model posed at frame of this sequence and otherFrame of other. */
	ModelRenderable applyBoth(ModelRenderable model, int frame, SequenceType other, int otherFrame, short guard) {
		ModelRenderable posed = model.cloneModel(true);
		// Both offsets add up on the one copy, this sequence's then other's; the order does not
		// change the sum.
		move(posed, frame);
		other.move(posed, otherFrame);
		return posed;
	}

	/**
	 * Adds the frame's offset to every vertex. Example: offset (2, 0, -3) takes a vertex at (10,
	 * 5, 10) to (12, 5, 7).
	 */
	void move(ModelRenderable model, int frame) {
		if (frameOffsets == null) {
			return;
		}
		int[] offset = frameOffsets[frame];
		for (int vertex = 0; vertex < model.vertexCount; vertex++) {
			model.verticesX[vertex] += offset[0];
			model.verticesY[vertex] += offset[1];
			model.verticesZ[vertex] += offset[2];
		}
	}
}
