/*
 * Abstract base for decoration entries. ViewConfig builds each one from a type code, fills it from
 * a ByteReader through readOptions, and later applies it to a SlotTable through applyTo. Static
 * helpers sit alongside: rotate maps a local coordinate through a quarter-turn, getLoadStatus
 * finds or loads a frame-set loader and reports its progress, and startAnimation starts or
 * restarts an animation on an Actor. Each helper rethrows any RuntimeException through
 * ExceptionHelper.wrap with a short method tag.
 */
package unnamed;

public abstract class Decoration extends Entity {
	static final int ROTATION_COUNT = 7;
	/**
	 * ViewConfig calls this right after building the entry. It must consume exactly this entry's
	 * bytes, because the next type byte is read from wherever it stops.
	 */
	abstract void readOptions(ByteReader reader, byte check);
	static int sequenceCounter;
	abstract void readData(ByteReader reader);
	Decoration() {
		try {
		} catch (RuntimeException exception) {
		throw ExceptionHelper.wrap(exception, "fc.<init>(" + ')');
	}

	}

	abstract void readHeader(ByteReader reader);
	// Maps a local coordinate through a quarter-turn rotation; odd orientations swap the sizes first.
	public static int rotate(int x, int y, int rotation, int sizeX, int sizeY, int orientation, int check) {
		try {
		if ((orientation & 1) == 1) {
			if (check <= 1411230338) {
			throw new IllegalStateException();
			}

			int swap = sizeX;
			sizeX = sizeY;
			sizeY = swap;
		}

		// Only the low two bits count, so 5 acts as 1 and 4 as 0. Rotations 0 and 1 ignore the
		// sizes. Example: rotation 2 with x 3 and sizeX 2 gives 7 - 3 - 1 = 3.
		rotation &= 3;
		if (rotation == 0) {
			if (check > 1411230338) {
			return x;
			} else {
			throw new IllegalStateException();
			}
		} else if (1 == rotation) {
			if (check <= 1411230338) {
			throw new IllegalStateException();
			} else {
			return y;
			}
		} else if (2 == rotation) {
			if (1411230338 < check) {
			return 7 - x - (sizeX - 1);
			} else {
			throw new IllegalStateException();
			}
		} else {
			return 7 - y - (sizeY - 1);
		}
		} catch (RuntimeException exception) {
		throw ExceptionHelper.wrap(exception, "fc.aw(" + ')');
	}

	}

	abstract void readExtra(ByteReader reader);
	/**
	 * ViewConfig's update methods call this for each entry in read order, and only after the
	 * table's stamp and version have matched.
	 */
	abstract void applyTo(SlotTable table, int check);
	// Returns 2 if no loader exists, 0 if loading is complete, otherwise 1.
	public static int getLoadStatus(int id, int check) {
		try {
		FrameSetLoader loader = (FrameSetLoader)FrameSetStore.cache.get(id);
		if (null != loader) {
			if (86045249 != check) {
			throw new IllegalStateException();
			}
		} else {
			// On a cache miss the loader is built from the two archives. It is cached only when
			// non-null, so a failed load is tried again on the next call.
			loader = FrameLoaders.load(FrameSetStore.frameArchive, FrameSetStore.baseArchive, id, false, 1794738705);
			if (null != loader) {
			if (86045249 != check) {
				throw new IllegalStateException();
			}

			FrameSetStore.cache.put(loader, id);
			}
		}

		if (loader == null) {
			if (check != 86045249) {
			throw new IllegalStateException();
			} else {
			return 2;
			}
		} else {
			boolean complete = loader.isLoadComplete(-472996717);
			if (complete) {
			if (check != 86045249) {
				throw new IllegalStateException();
			}

			return 0;
			} else {
			return 1;
			}
		}
		} catch (RuntimeException exception) {
		throw ExceptionHelper.wrap(exception, "fc.as(" + ')');
	}

	}

	/**
	 * If animationId is already playing, restart mode 1 resets frame, cycle, delay and loop count,
	 * mode 2 resets only the loop count, and other modes leave it running. Otherwise the new id
	 * replaces the current one and the start step is recorded. Passing -1 skips the priority test.
	 */
	static void startAnimation(Actor state, int animationId, int delay, int check) {
		try {
		if (animationId == state.primarySeq * 1400873349 && -1 != animationId) {
			int restartMode = SequenceCache.get(animationId, -1651520514).restartMode * -1554960293;
			if (1 == restartMode) {
			if (check == 1230168433) {
				throw new IllegalStateException();
			}

			state.primaryFrame = 0;
			state.animationFrameCycle = 0;
			state.primaryDelay = delay * -1245977499;
			state.animationLoops = 0;
			}

			if (restartMode == 2) {
			if (check == 1230168433) {
				return;
			}

			state.animationLoops = 0;
			}
		} else {
			// A running animation is only replaced by one of at least equal priority.
			if (-1 != animationId && -1 != state.primarySeq * 1400873349) {
			if (check == 1230168433) {
				return;
			}

			// Example: a new priority of 3 against a running priority of 5 returns and leaves the
			// actor unchanged. Equal priorities fall through and replace the running animation.
			if (SequenceCache.get(animationId, -1651520514).priority * -648215969 < SequenceCache.get(state.primarySeq * 1400873349, -1651520514).priority * -648215969) {
				return;
			}

			if (check == 1230168433) {
				throw new IllegalStateException();
			}
			}

			state.primarySeq = -609145011 * animationId;
			state.primaryFrame = 0;
			state.animationFrameCycle = 0;
			state.primaryDelay = delay * -1245977499;
			state.animationLoops = 0;
			state.animationStartStep = state.stepCount * -1033576261;
		}
		} catch (RuntimeException exception) {
		throw ExceptionHelper.wrap(exception, "fc.jb(" + ')');
	}

	}

	abstract void execute(SlotTable table);
	static long getClientTime(int check) {
		try {
		return -750321309751873363L * client.currentTime;
		} catch (RuntimeException exception) {
		throw ExceptionHelper.wrap(exception, "fc.hb(" + ')');
	}

	}

}
