/*
 * Models a non-player actor whose appearance comes from a SceneObjectDefinition, which a
 * per-instance ModelBuffer of model ids and recolors can override. The builder methods turn the
 * inherited sequence state (primarySeq, secondarySeq and their frames) into a prepared
 * ModelRenderable, store modelHeight for the height getters, and copy a timed tint onto the
 * result. The path methods push tiles onto the front of the inherited tileXs, tileYs and
 * directions arrays, or restart the path for far targets and teleports. Static helpers write a
 * varbit into OpcodeTable.values, test bit 21, open the audio player, and run the startup loader,
 * which is called repeatedly and either returns while it waits or moves client.loadingStage on
 * through StageControl.setLoadingStage. Many methods take a check argument that only decides
 * whether a guarded branch throws IllegalStateException or returns early, so callers must pass the
 * value each method expects.
 */
package unnamed;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public final class Npc extends Actor {

	static int hashSalt;

	/**
	 * Bitmask read only by the isFlag methods, which test bits 0 to 4 and treat any other bit
	 * index as set. Every writer in this class stores it through the same multiplier, and a new
	 * writer must do the same, because the readers apply their own fixed multiplier.
	 */
	int flags;

	int size;

	static final int PRIORITY_LIMIT = 31;

	/**
	 * The constructor and every setter here keep this non-null by turning null into the empty
	 * string. An empty value makes getDisplayName fall back to the definition's name.
	 */
	String name;

	/**
	 * Per-instance model ids and recolor table. While this is null, the model and color getters
	 * read the definition's own arrays. The set methods create it lazily from whatever definition
	 * is current at that moment, so attach the definition first.
	 */
	ModelBuffer modelBuffer;

	/**
	 * Every builder passes this to definition.getModel. When it is non-null and interruptible, the
	 * builders bypass the definition and build from the shared model source instead.
	 * setIdleSequence, setAnimationOverride and setOverrideSequence all write this field, and the
	 * three clear methods for it null it.
	 */
	Sequence overrideSequence;

	static int idSeed = -256076907;

	/**
	 * This field is only stored, returned and cleared here. The getters and setters named for
	 * current, queued, pending, next and ref sequences all share this single field.
	 */
	Sequence currentSequence;

	/**
	 * Null means the NPC is undefined: isDefined and isPresent return false and the builders
	 * return null. The name, model, color and height getters dereference it without a null check.
	 */
	SceneObjectDefinition definition;

	static {
		hashSalt = 466519905;
	}

	/**
	 * Null maps to the empty string, so getDisplayName can call isEmpty without a null check.
	 */
	void setName(String value) {
		name = value == null ? "" : value;
	}

	void setFlags(int value) {
		flags = value * -459605623;
	}

	/**
	 * The check argument is not read. The catch wraps any RuntimeException with a tag through
	 * ExceptionHelper.wrap, the pattern every checked method in this class follows.
	 */
	void setFlagsChecked(int value, int check) {
		try {
			flags = -459605623 * value;
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrap(e, "ec.az(" + ')');
		}
	}

	/**
	 * Bits outside 0 to 4, negatives included, report true without reading flags. Inside that
	 * range check must be 56694662, or IllegalStateException is thrown. For bit 3 the test ANDs
	 * the scaled flags value with 1 << 3, which is 8.
	 */
	boolean isFlagSet(int bit, int check) {
		try {
			if (bit >= 0) {
				if (check != 56694662) {
					throw new IllegalStateException();
				}

				if (bit <= 4) {
					if (check != 56694662) {
						throw new IllegalStateException();
					}

					boolean set;
					if ((1 << bit & flags * 1212501177) != 0) {
						if (check != 56694662) {
							throw new IllegalStateException();
						}

						set = true;
					} else {
						set = false;
					}

					return set;
				}
			}

			return true;
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrap(e, "ec.ak(" + ')');
		}
	}

	/**
	 * Returns the stored name when it is non-empty. Otherwise it takes the definition's name,
	 * first switching to the variant from resolveMultiLoc when multiLocIds is set, and using the
	 * base definition when that variant is null. On the variant path check must exceed 45, or
	 * IllegalStateException is thrown.
	 */
	final String getDisplayName(byte check) {
		try {
			if (!name.isEmpty()) {
				return name;
			} else {
				SceneObjectDefinition source = definition;
				if (source.multiLocIds != null) {
					if (check <= 45) {
						throw new IllegalStateException();
					}

					source = source.resolveMultiLoc(-1998597941);
					if (null == source) {
						if (check <= 45) {
							throw new IllegalStateException();
						}

						source = definition;
					}
				}

				return source.name;
			}
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrap(e, "ec.ap(" + ')');
		}
	}

	/**
	 * Same result as isFlagSet without the check argument. Out-of-range bits short-circuit to
	 * true, so isFlagBitSet(7) is true whatever flags holds.
	 */
	boolean isFlagBitSet(int bit) {
		return bit < 0 || bit > 4 || (1 << bit & flags * 1212501177) != 0;
	}

	/**
	 * Prefers the per-instance buffer's colors and falls back to the definition's recolor indexes,
	 * so clearing modelBuffer restores the definition's table.
	 */
	short[] getRecolorTable() {
		if (modelBuffer != null) {
			return modelBuffer.getColors(2008578300);
		} else {
			return definition.getRecolorIndexes(1137274357);
		}
	}

	/**
	 * Builds the renderable for the current frame in five steps: pick the primary and secondary
	 * sequences, build a model from them, store modelHeight, prepare the model, and apply the
	 * timed tint. check must be below -1368820432; otherwise the first guarded branch reached
	 * throws IllegalStateException. Returns null when the definition or the built model is null.
	 */
	@Override
	protected final ModelRenderable buildRenderable(int check) {
		try {
			if (definition == null) {
				if (check >= -1368820432) {
					throw new IllegalStateException();
				}

				return null;
			} else {
				SequenceType primaryType;
				// A primarySeq of -1 means there is no primary sequence.
				if (-1 != primarySeq * 1400873349) {
					if (check >= -1368820432) {
						throw new IllegalStateException();
					}

					// A non-zero primaryDelay drops the primary sequence, so the model is built
					// without it.
					if (primaryDelay * -103666323 == 0) {
						primaryType = SequenceCache.get(1400873349 * primarySeq, -1651520514);
					} else {
						primaryType = null;
					}
				} else {
					primaryType = null;
				}

				SequenceType primary = primaryType;
				SequenceType secondaryType;
				if (-1 != secondarySeq * 590400839) {
					if (check >= -1368820432) {
						throw new IllegalStateException();
					}

					// The secondary sequence is skipped only when it equals previousSeq and a
					// primary sequence is active. With no primary, or with a different
					// previousSeq, it is loaded from SequenceCache.
					if (1827642847 * previousSeq == 590400839 * secondarySeq) {
						if (primary != null) {
							secondaryType = null;
						} else {
							if (check >= -1368820432) {
								throw new IllegalStateException();
							}

							secondaryType = SequenceCache.get(secondarySeq * 590400839, -1651520514);
						}
					} else {
						secondaryType = SequenceCache.get(secondarySeq * 590400839, -1651520514);
					}
				} else {
					secondaryType = null;
				}

				SequenceType secondary = secondaryType;
				Object spare = null;
				ModelRenderable model;
				// Only an interruptible override builds from SharedAssets.current.modelSource,
				// which receives neither the definition nor the override. A null override and a
				// non-interruptible one both go to definition.getModel.
				if (null != overrideSequence) {
					if (check >= -1368820432) {
						throw new IllegalStateException();
					}

					if (overrideSequence.interruptible) {
						if (check >= -1368820432) {
							throw new IllegalStateException();
						}

						model = SharedAssets.current.modelSource.buildModel(primary, primaryFrame * -1043355907, secondary, secondaryFrame * 1333693095, (short) -17730);
					} else {
						model = definition.getModel(primary, -1043355907 * primaryFrame, secondary, secondaryFrame * 1333693095, overrideSequence, (byte) 1);
					}
				} else {
					model = definition.getModel(primary, -1043355907 * primaryFrame, secondary, secondaryFrame * 1333693095, overrideSequence, (byte) 1);
				}

				if (null == model) {
					if (check >= -1368820432) {
						throw new IllegalStateException();
					}

					return null;
				} else {
					model.finish();
					// modelHeight and the slot are read from the raw model before prepareModel.
					// modelHeight is used later by both getHeight methods when ambientScale is
					// -1.
					modelHeight = model.height * -1156225163;
					int slotValue = model.slot;
					ModelRenderable prepared = prepareModel(model, -2020656560);
					// A definition sizeX of 1 sets highlighted on the prepared model. Other sizes
					// leave that field as prepareModel returned it.
					if (1 == -658711519 * definition.sizeX) {
						if (check >= -1368820432) {
							throw new IllegalStateException();
						}

						prepared.highlighted = true;
					}

					// The tint is applied only while opacityValue is non-zero and client.cycle
					// lies in the half-open window from activeFrom to activeTo. With activeFrom
					// 100 and activeTo 150, cycle 149 is tinted and cycle 150 is not.
					if (0 != opacityValue) {
						if (check >= -1368820432) {
							throw new IllegalStateException();
						}

						if (client.cycle * -2073252979 >= -1068540955 * activeFrom) {
							if (check >= -1368820432) {
								throw new IllegalStateException();
							}

							if (-2073252979 * client.cycle < activeTo * -1568966553) {
								if (check >= -1368820432) {
									throw new IllegalStateException();
								}

								prepared.tintA = tintA;
								prepared.tintB = tintB;
								prepared.tintC = tintC;
								prepared.opacity = opacityValue;
								// opacityShort takes the slot read from the raw model before
								// prepareModel, truncated to a short.
								prepared.opacityShort = (short) slotValue;
								return prepared;
							}
						}
					}

					// Every untinted case ends here with opacity 0, and this path does not write
					// the tint fields.
					prepared.opacity = 0;
					return prepared;
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrap(e, "ec.af(" + ')');
		}
	}

	/**
	 * Reports whether a definition is attached. The check argument is not read.
	 */
	@Override
	final boolean isDefined(int check) {
		try {
			if (null == definition) {
				return false;
			} else {
				return true;
			}
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrap(e, "ec.bv(" + ')');
		}
	}

	/**
	 * Returns the buffer's model ids when a per-instance buffer exists, and the definition's
	 * otherwise. On the buffer path check must be below 4.
	 */
	int[] getModelIndices(byte check) {
		try {
			if (null != modelBuffer) {
				if (check >= 4) {
					throw new IllegalStateException();
				}

				return modelBuffer.getModelIds(-918743814);
			} else {
				return definition.getModelIdsAt(102933772);
			}
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrap(e, "ec.ay(" + ')');
		}
	}

	/**
	 * Makes the same choice as getRecolorTable, but on the buffer path check must be above
	 * 197472341, or IllegalStateException is thrown.
	 */
	short[] getColorIndices(int check) {
		try {
			if (modelBuffer != null) {
				if (check <= 197472341) {
					throw new IllegalStateException();
				}

				return modelBuffer.getColors(1277210973);
			} else {
				return definition.getRecolorIndexes(1903078373);
			}
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrap(e, "ec.ax(" + ')');
		}
	}

	/**
	 * On first use this creates the per-instance buffer from the definition, then changes one
	 * recolor entry. Later calls edit the same buffer until something clears it. check is not
	 * read.
	 */
	void setModelOverride(int index, int value, short color, int check) {
		try {
			if (modelBuffer == null) {
				modelBuffer = new ModelBuffer(definition);
			}

			modelBuffer.setRecolor(index, value, color, (byte) 19);
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrap(e, "ec.aa(" + ')');
		}
	}

	/**
	 * Like setModelOverride, but replaces the model ids and colors together. While the buffer is
	 * still absent, check must not equal -2059254072.
	 */
	void setModelData(int[] models, short[] colors, int check) {
		try {
			if (modelBuffer == null) {
				if (check == -2059254072) {
					throw new IllegalStateException();
				}

				modelBuffer = new ModelBuffer(definition);
			}

			modelBuffer.setModels(models, colors, -1254862484);
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrap(e, "ec.aq(" + ')');
		}
	}

	/**
	 * After this, the model and color getters read the definition again, and all earlier
	 * per-instance overrides are lost.
	 */
	void clearModelBuffer(int check) {
		try {
			modelBuffer = null;
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrap(e, "ec.am(" + ')');
		}
	}

	void setCurrentSequence(Sequence sequence, byte check) {
		try {
			currentSequence = sequence;
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrap(e, "ec.ag(" + ')');
		}
	}

	/**
	 * Same result as buildRenderable without the check guards, with the nested conditions folded
	 * into single tests. This builder and the late and fallback builders differ only in the
	 * constants passed to buildModel and prepareModel.
	 */
	@Override
	protected final ModelRenderable buildRenderableDefault() {
		if (definition == null) {
			return null;
		} else {
			SequenceType primaryType;
			if (-1 != primarySeq * 1400873349 && primaryDelay * -103666323 == 0) {
				primaryType = SequenceCache.get(1400873349 * primarySeq, -1651520514);
			} else {
				primaryType = null;
			}

			SequenceType primary = primaryType;
			SequenceType secondaryType;
			// Loads the secondary unless it repeats previousSeq while a primary is active. For
			// example, secondarySeq 5 with previousSeq 5 and a primary present yields no
			// secondary.
			if (-1 != secondarySeq * 590400839 && (1827642847 * previousSeq != 590400839 * secondarySeq || primary == null)) {
				secondaryType = SequenceCache.get(secondarySeq * 590400839, -1651520514);
			} else {
				secondaryType = null;
			}

			SequenceType secondary = secondaryType;
			Object spare = null;
			ModelRenderable model;
			if (null != overrideSequence && overrideSequence.interruptible) {
				model = SharedAssets.current.modelSource.buildModel(primary, primaryFrame * -1043355907, secondary, secondaryFrame * 1333693095, (short) -32196);
			} else {
				model = definition.getModel(primary, -1043355907 * primaryFrame, secondary, secondaryFrame * 1333693095, overrideSequence, (byte) 1);
			}

			if (null == model) {
				return null;
			} else {
				model.finish();
				modelHeight = model.height * -1156225163;
				int slotValue = model.slot;
				ModelRenderable prepared = prepareModel(model, -1771600568);
				if (1 == -658711519 * definition.sizeX) {
					prepared.highlighted = true;
				}

				// Same half-open window as in buildRenderable: tint only when opacityValue is
				// non-zero and activeFrom <= cycle < activeTo.
				if (0 != opacityValue && client.cycle * -2073252979 >= -1068540955 * activeFrom && -2073252979 * client.cycle < activeTo * -1568966553) {
					prepared.tintA = tintA;
					prepared.tintB = tintB;
					prepared.tintC = tintC;
					prepared.opacity = opacityValue;
					prepared.opacityShort = (short) slotValue;
				} else {
					prepared.opacity = 0;
				}

				return prepared;
			}
		}
	}

	@Override
	final boolean isPresent() {
		if (null == definition) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Returns size through the same multiplier as getSize, getSpan and getExtent.
	 */
	@Override
	public int getOffsetSize() {
		return 589043955 * size;
	}

	/**
	 * Clears overrideSequence, so the builders call definition.getModel without an override again.
	 * check is not read.
	 */
	void clearOverride(int check) {
		try {
			overrideSequence = null;
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrap(e, "ec.bk(" + ')');
		}
	}

	/**
	 * An ambientScale of -1 means no fixed value. The result then comes from modelHeight, which the
	 * last built model set. On that path, check must be 1.
	 */
	@Override
	int getHeight(byte check) {
		try {
			int result;
			if (definition.ambientScale * -2107515917 == -1) {
				if (check != 1) {
					throw new IllegalStateException();
				}

				result = -1055308123 * modelHeight;
			} else {
				result = -2107515917 * definition.ambientScale;
			}

			return result;
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrap(e, "ec.dr(" + ')');
		}
	}

	@Override
	public int getSize(byte check) {
		try {
			return 589043955 * size;
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrap(e, "ec.at(" + ')');
		}
	}

	/**
	 * Same as setName, except that a null value with check of 226 or more throws
	 * IllegalStateException instead of storing the empty string.
	 */
	void setNameChecked(String value, short check) {
		try {
			String resolved;
			if (value == null) {
				if (check >= 226) {
					throw new IllegalStateException();
				}

				resolved = "";
			} else {
				resolved = value;
			}

			name = resolved;
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrap(e, "ec.as(" + ')');
		}
	}

	@Override
	public int getSpan() {
		return 589043955 * size;
	}

	Sequence getCurrentSequence(int check) {
		try {
			return currentSequence;
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrap(e, "ec.bw(" + ')');
		}
	}

	/**
	 * Same lazy creation and single recolor as setModelOverride, without a check argument.
	 * setModelRecolor and setModelColorPair repeat it, and only the constant passed to setRecolor
	 * differs between them.
	 */
	void setModelColor(int index, int value, short color) {
		if (modelBuffer == null) {
			modelBuffer = new ModelBuffer(definition);
		}

		modelBuffer.setRecolor(index, value, color, (byte) 70);
	}

	/**
	 * Identical in logic to buildRenderableDefault.
	 */
	@Override
	protected final ModelRenderable buildRenderableLate() {
		if (definition == null) {
			return null;
		} else {
			SequenceType primaryType;
			if (-1 != primarySeq * 1400873349 && primaryDelay * -103666323 == 0) {
				primaryType = SequenceCache.get(1400873349 * primarySeq, -1651520514);
			} else {
				primaryType = null;
			}

			SequenceType primary = primaryType;
			SequenceType secondaryType;
			if (-1 != secondarySeq * 590400839 && (1827642847 * previousSeq != 590400839 * secondarySeq || primary == null)) {
				secondaryType = SequenceCache.get(secondarySeq * 590400839, -1651520514);
			} else {
				secondaryType = null;
			}

			SequenceType secondary = secondaryType;
			Object spare = null;
			ModelRenderable model;
			if (null != overrideSequence && overrideSequence.interruptible) {
				model = SharedAssets.current.modelSource.buildModel(primary, primaryFrame * -1043355907, secondary, secondaryFrame * 1333693095, (short) -6000);
			} else {
				model = definition.getModel(primary, -1043355907 * primaryFrame, secondary, secondaryFrame * 1333693095, overrideSequence, (byte) 1);
			}

			if (null == model) {
				return null;
			} else {
				model.finish();
				modelHeight = model.height * -1156225163;
				int slotValue = model.slot;
				ModelRenderable prepared = prepareModel(model, -1729224151);
				if (1 == -658711519 * definition.sizeX) {
					prepared.highlighted = true;
				}

				if (0 != opacityValue && client.cycle * -2073252979 >= -1068540955 * activeFrom && -2073252979 * client.cycle < activeTo * -1568966553) {
					prepared.tintA = tintA;
					prepared.tintB = tintB;
					prepared.tintC = tintC;
					prepared.opacity = opacityValue;
					prepared.opacityShort = (short) slotValue;
				} else {
					prepared.opacity = 0;
				}

				return prepared;
			}
		}
	}

	// A target within 8 tiles is queued as a step; otherwise the path restarts at the target tile.
	final void pushPathStep(int tileX, int tileY, boolean teleport, byte check) {
		try {
			// If the active primary sequence has priorityMode 1, it is replaced with the fixed
			// value 609145011 before any movement. check must not be 16: that value throws or
			// returns at the first guard reached.
			if (-1 != primarySeq * 1400873349) {
				if (check == 16) {
					throw new IllegalStateException();
				}

				if (SequenceCache.get(primarySeq * 1400873349, -1651520514).priorityMode * -1691171973 == 1) {
					if (check == 16) {
						return;
					}

					primarySeq = 609145011;
				}
			}

			if (!teleport) {
				if (check == 16) {
					throw new IllegalStateException();
				}

				// Deltas are measured from tileXs[0] and tileYs[0], the newest queued tile, not
				// from the world position.
				int deltaX = tileX - tileXs[0];
				int deltaY = tileY - tileYs[0];
				// The bounds are inclusive: a delta of 8 queues a step, and a delta of 9 falls
				// through to the restart below.
				if (deltaX >= -8 && deltaX <= 8 && deltaY >= -8 && deltaY <= 8) {
					if (check == 16) {
						return;
					}

					// pathLength grows only while it is below 9; then the loop shifts every entry
					// up by one. From 3 it becomes 4, and the loop copies [3] to [4] down to [0]
					// to [1]. At 9 it stays 9 and the oldest entry, index 9, is overwritten, so
					// the arrays need at least 10 slots.
					if (pathLength * -1820678361 < 9) {
						if (check == 16) {
							throw new IllegalStateException();
						}

						pathLength += 1283348631;
					}

					for (int index = pathLength * -1820678361; index > 0; --index) {
						if (check == 16) {
							throw new IllegalStateException();
						}

						tileXs[index] = tileXs[index - 1];
						tileYs[index] = tileYs[index - 1];
						directions[index] = directions[index - 1];
					}

					tileXs[0] = tileX;
					tileYs[0] = tileY;
					// Steps queued by target tile always get Direction.DEFAULT as their movement
					// type, unlike pushDirection, which stores the caller's type.
					directions[0] = Direction.DEFAULT;
					return;
				}
			}

			// Teleports and far targets drop the queued path, reset pathFlags and stepIndex, and
			// move the world position straight to the target tile, offset by originOffset.
			pathLength = 0;
			pathFlags = 0;
			stepIndex = 0;
			tileXs[0] = tileX;
			tileYs[0] = tileY;
			worldX = -1132413824 * tileXs[0] + originOffset * 511562560;
			worldY = -1308929408 * tileYs[0] + originOffset * 1786911296;
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrap(e, "ec.ad(" + ')');
		}
	}

	void clearCurrentSequence(int check) {
		try {
			currentSequence = null;
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrap(e, "ec.bt(" + ')');
		}
	}

	void clearModelOverride() {
		modelBuffer = null;
	}

	void setDisplayName(String value) {
		name = value == null ? "" : value;
	}

	/**
	 * Same result as getHeight(), with no check argument.
	 */
	@Override
	int getOverheadHeight() {
		return definition.ambientScale * -2107515917 == -1 ? -1055308123 * modelHeight : -2107515917 * definition.ambientScale;
	}

	@Override
	public int getExtent() {
		return 589043955 * size;
	}

	/**
	 * Queues the tile one step from the newest queued tile in the given direction, with moveType
	 * as its movement type. The steps are: 0 (-1,+1), 1 (0,+1), 2 (+1,+1), 3 (-1,0), 4 (+1,0), 5
	 * (-1,-1), 6 (0,-1), 7 (+1,-1). From (10,20), direction 2 queues (11,21). Any other direction
	 * queues a copy of the newest tile. check must not be -710006607.
	 */
	final void pushDirection(int direction, Direction moveType, int check) {
		try {
			int x = tileXs[0];
			int y = tileYs[0];
			if (0 == direction) {
				if (check == -710006607) {
					return;
				}

				x--;
				y++;
			}

			if (1 == direction) {
				if (check == -710006607) {
					throw new IllegalStateException();
				}

				y++;
			}

			if (direction == 2) {
				if (check == -710006607) {
					throw new IllegalStateException();
				}

				x++;
				y++;
			}

			if (3 == direction) {
				if (check == -710006607) {
					throw new IllegalStateException();
				}

				x--;
			}

			if (direction == 4) {
				if (check == -710006607) {
					throw new IllegalStateException();
				}

				++x;
			}

			if (direction == 5) {
				if (check == -710006607) {
					throw new IllegalStateException();
				}

				x--;
				y--;
			}

			if (direction == 6) {
				if (check == -710006607) {
					throw new IllegalStateException();
				}

				--y;
			}

			if (direction == 7) {
				if (check == -710006607) {
					throw new IllegalStateException();
				}

				x++;
				y--;
			}

			// A priorityMode 1 primary is replaced by the same fixed value as in pushPathStep
			// before the step is queued.
			if (-1 != 1400873349 * primarySeq && SequenceCache.get(1400873349 * primarySeq, -1651520514).priorityMode * -1691171973 == 1) {
				if (check == -710006607) {
					return;
				}

				primarySeq = 609145011;
			}

			// Same capped shift as in pushPathStep: at most 10 entries are kept, and the oldest is
			// overwritten once pathLength reaches 9.
			if (pathLength * -1820678361 < 9) {
				if (check == -710006607) {
					throw new IllegalStateException();
				}

				pathLength += 1283348631;
			}

			for (int index = pathLength * -1820678361; index > 0; --index) {
				tileXs[index] = tileXs[index - 1];
				tileYs[index] = tileYs[index - 1];
				directions[index] = directions[index - 1];
			}

			tileXs[0] = x;
			tileYs[0] = y;
			directions[0] = moveType;
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrap(e, "ec.ah(" + ')');
		}
	}

	/**
	 * Same as getModelIndices without the check argument. getModelIndicesCached repeats it.
	 */
	int[] getModelIndicesAlt() {
		if (null != modelBuffer) {
			return modelBuffer.getModelIds(-725097985);
		} else {
			return definition.getModelIdsAt(102933772);
		}
	}

	void setTitle(String value) {
		name = value == null ? "" : value;
	}

	@Override
	final boolean isDefined() {
		if (null == definition) {
			return false;
		} else {
			return true;
		}
	}

	@Override
	protected final ModelRenderable buildRenderableFallback() {
		if (definition == null) {
			return null;
		} else {
			SequenceType primaryType;
			if (-1 != primarySeq * 1400873349 && primaryDelay * -103666323 == 0) {
				primaryType = SequenceCache.get(1400873349 * primarySeq, -1651520514);
			} else {
				primaryType = null;
			}

			SequenceType primary = primaryType;
			SequenceType secondaryType;
			if (-1 != secondarySeq * 590400839 && (1827642847 * previousSeq != 590400839 * secondarySeq || primary == null)) {
				secondaryType = SequenceCache.get(secondarySeq * 590400839, -1651520514);
			} else {
				secondaryType = null;
			}

			SequenceType secondary = secondaryType;
			Object spare = null;
			ModelRenderable model;
			if (null != overrideSequence && overrideSequence.interruptible) {
				model = SharedAssets.current.modelSource.buildModel(primary, primaryFrame * -1043355907, secondary, secondaryFrame * 1333693095, (short) -12119);
			} else {
				model = definition.getModel(primary, -1043355907 * primaryFrame, secondary, secondaryFrame * 1333693095, overrideSequence, (byte) 1);
			}

			if (null == model) {
				return null;
			} else {
				model.finish();
				modelHeight = model.height * -1156225163;
				int slotValue = model.slot;
				ModelRenderable prepared = prepareModel(model, -1951951288);
				if (1 == -658711519 * definition.sizeX) {
					prepared.highlighted = true;
				}

				if (0 != opacityValue && client.cycle * -2073252979 >= -1068540955 * activeFrom && -2073252979 * client.cycle < activeTo * -1568966553) {
					prepared.tintA = tintA;
					prepared.tintB = tintB;
					prepared.tintC = tintC;
					prepared.opacity = opacityValue;
					prepared.opacityShort = (short) slotValue;
				} else {
					prepared.opacity = 0;
				}

				return prepared;
			}
		}
	}

	void setFlagsAlt(int value) {
		flags = -459605623 * value;
	}

	void resetModelBuffer() {
		modelBuffer = null;
	}

	/**
	 * Same result as isFlagBitSet. isFlagActive repeats it.
	 */
	boolean isFlagEnabled(int bit) {
		if (bit >= 0 && bit <= 4) {
			return (1 << bit & flags * 1212501177) != 0;
		} else {
			return true;
		}
	}

	@Override
	int getHeight() {
		return definition.ambientScale * -2107515917 == -1 ? -1055308123 * modelHeight : -2107515917 * definition.ambientScale;
	}

	/**
	 * Same queue-or-restart logic as pushPathStep without the check guards. moveTowardTileChecked
	 * and moveTowardTileBounded repeat it unchanged.
	 */
	final void moveTowardTile(int tileX, int tileY, boolean teleport) {
		if (-1 != primarySeq * 1400873349 && SequenceCache.get(primarySeq * 1400873349, -1651520514).priorityMode * -1691171973 == 1) {
			primarySeq = 609145011;
		}

		if (!teleport) {
			int deltaX = tileX - tileXs[0];
			int deltaY = tileY - tileYs[0];
			if (deltaX >= -8 && deltaX <= 8 && deltaY >= -8 && deltaY <= 8) {
				if (pathLength * -1820678361 < 9) {
					pathLength += 1283348631;
				}

				for (int index = pathLength * -1820678361; index > 0; --index) {
					tileXs[index] = tileXs[index - 1];
					tileYs[index] = tileYs[index - 1];
					directions[index] = directions[index - 1];
				}

				tileXs[0] = tileX;
				tileYs[0] = tileY;
				directions[0] = Direction.DEFAULT;
				return;
			}
		}

		pathLength = 0;
		pathFlags = 0;
		stepIndex = 0;
		tileXs[0] = tileX;
		tileYs[0] = tileY;
		worldX = -1132413824 * tileXs[0] + originOffset * 511562560;
		worldY = -1308929408 * tileYs[0] + originOffset * 1786911296;
	}

	final void moveTowardTileChecked(int tileX, int tileY, boolean teleport) {
		if (-1 != primarySeq * 1400873349 && SequenceCache.get(primarySeq * 1400873349, -1651520514).priorityMode * -1691171973 == 1) {
			primarySeq = 609145011;
		}

		if (!teleport) {
			int deltaX = tileX - tileXs[0];
			int deltaY = tileY - tileYs[0];
			if (deltaX >= -8 && deltaX <= 8 && deltaY >= -8 && deltaY <= 8) {
				if (pathLength * -1820678361 < 9) {
					pathLength += 1283348631;
				}

				for (int index = pathLength * -1820678361; index > 0; --index) {
					tileXs[index] = tileXs[index - 1];
					tileYs[index] = tileYs[index - 1];
					directions[index] = directions[index - 1];
				}

				tileXs[0] = tileX;
				tileYs[0] = tileY;
				directions[0] = Direction.DEFAULT;
				return;
			}
		}

		pathLength = 0;
		pathFlags = 0;
		stepIndex = 0;
		tileXs[0] = tileX;
		tileYs[0] = tileY;
		worldX = -1132413824 * tileXs[0] + originOffset * 511562560;
		worldY = -1308929408 * tileYs[0] + originOffset * 1786911296;
	}

	final void moveTowardTileBounded(int tileX, int tileY, boolean teleport) {
		if (-1 != primarySeq * 1400873349 && SequenceCache.get(primarySeq * 1400873349, -1651520514).priorityMode * -1691171973 == 1) {
			primarySeq = 609145011;
		}

		if (!teleport) {
			int deltaX = tileX - tileXs[0];
			int deltaY = tileY - tileYs[0];
			if (deltaX >= -8 && deltaX <= 8 && deltaY >= -8 && deltaY <= 8) {
				if (pathLength * -1820678361 < 9) {
					pathLength += 1283348631;
				}

				for (int index = pathLength * -1820678361; index > 0; --index) {
					tileXs[index] = tileXs[index - 1];
					tileYs[index] = tileYs[index - 1];
					directions[index] = directions[index - 1];
				}

				tileXs[0] = tileX;
				tileYs[0] = tileY;
				directions[0] = Direction.DEFAULT;
				return;
			}
		}

		pathLength = 0;
		pathFlags = 0;
		stepIndex = 0;
		tileXs[0] = tileX;
		tileYs[0] = tileY;
		worldX = -1132413824 * tileXs[0] + originOffset * 511562560;
		worldY = -1308929408 * tileYs[0] + originOffset * 1786911296;
	}

	void setSequenceRef(Sequence sequence) {
		currentSequence = sequence;
	}

	int[] getModelIndicesCached() {
		if (null != modelBuffer) {
			return modelBuffer.getModelIds(-876768893);
		} else {
			return definition.getModelIdsAt(102933772);
		}
	}

	void setOverrideSequence(Sequence sequence, int check) {
		try {
			overrideSequence = sequence;
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrap(e, "ec.bm(" + ')');
		}
	}

	void setFlagsRaw(int value) {
		flags = -459605623 * value;
	}

	Sequence getQueuedSequence() {
		return currentSequence;
	}

	void setModelRecolor(int index, int value, short color) {
		if (modelBuffer == null) {
			modelBuffer = new ModelBuffer(definition);
		}

		modelBuffer.setRecolor(index, value, color, (byte) 106);
	}

	void setModelDataAlt(int[] models, short[] colors) {
		if (modelBuffer == null) {
			modelBuffer = new ModelBuffer(definition);
		}

		modelBuffer.setModels(models, colors, 353155995);
	}

	void setModelDataFallback(int[] models, short[] colors) {
		if (modelBuffer == null) {
			modelBuffer = new ModelBuffer(definition);
		}

		modelBuffer.setModels(models, colors, -1170336741);
	}

	void setModelDataDefault(int[] models, short[] colors) {
		if (modelBuffer == null) {
			modelBuffer = new ModelBuffer(definition);
		}

		modelBuffer.setModels(models, colors, 1064174042);
	}

	/**
	 * Starts with an empty name, which getDisplayName treats as absent, and a fixed initial flags
	 * value.
	 */
	Npc() {
		super();
		name = "";
		flags = -1362872425;
	}

	void resetSequence() {
		currentSequence = null;
	}

	void setQueuedSequence(Sequence sequence) {
		currentSequence = sequence;
	}

	void setPendingSequence(Sequence sequence) {
		currentSequence = sequence;
	}

	boolean isFlagActive(int bit) {
		if (bit >= 0 && bit <= 4) {
			return (1 << bit & flags * 1212501177) != 0;
		} else {
			return true;
		}
	}

	void setNextSequence(Sequence sequence) {
		currentSequence = sequence;
	}

	Sequence getPendingSequence() {
		return currentSequence;
	}

	@Override
	public int getSize() {
		return 589043955 * size;
	}

	void setIdleSequence(Sequence sequence) {
		this.overrideSequence = sequence;
	}

	void setAnimationOverride(Sequence sequence) {
		this.overrideSequence = sequence;
	}

	void setModelColorPair(int index, int value, short color) {
		if (modelBuffer == null) {
			modelBuffer = new ModelBuffer(definition);
		}

		modelBuffer.setRecolor(index, value, color, (byte) 111);
	}

	void clearSequence() {
		currentSequence = null;
	}

	void clearOverrideSequence() {
		overrideSequence = null;
	}

	void clearIdleSequence() {
		overrideSequence = null;
	}

	// Stores value in the entry's bit range; values outside the range's mask are stored as 0.
	public static void setPackedBits(int id, int value, byte check) {
		try {
			ObjectFootprint varbit = ObjectPlacementHelper.getVarbit(id, (byte) -91);
			int index = varbit.variableId * 2146013601;
			int lowBit = varbit.lowBit * -1009309479;
			int highBit = varbit.highBit * -1715015457;
			int mask = OpcodeTable.masks[highBit - lowBit];
			if (value >= 0) {
				if (check >= 0) {
					throw new IllegalStateException();
				}

				if (value > mask) {
					if (check >= 0) {
						throw new IllegalStateException();
					}

					value = 0;
				}
			} else {
				value = 0;
			}

			// For example, with mask 7 and lowBit 4, value 5 becomes 5 << 4 = 80 inside the
			// shifted mask 112, and the entry's bits outside 112 are kept.
			mask <<= lowBit;
			OpcodeTable.values[index] = OpcodeTable.values[index] & ~mask | value << lowBit & mask;
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrap(e, "ec.aw(" + ')');
		}
	}

	/**
	 * Tests bit 21 of value: 2097152 (1 << 21) returns true and 2097151 returns false. When the
	 * bit is set, check must be below 1037741025.
	 */
	public static boolean isFlag21Set(int value, int check) {
		try {
			boolean set;
			if (0 != (value >> 21 & 1)) {
				if (check >= 1037741025) {
					throw new IllegalStateException();
				}

				set = true;
			} else {
				set = false;
			}

			return set;
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrap(e, "ec.ae(" + ')');
		}
	}

	// Runs one step of the startup loading sequence and moves on to the next stage when it is done.
	static void runLoadingStage(byte check) {
		try {
			int value;
			// Each branch handles one stage and the method ends after it, so at most one stage
			// runs per call, and a waiting stage returns early to be retried on the next call.
			// Every guard here expects check to be 14.
			if (ByteDecoder.OPEN_MEDIA_ARCHIVES == client.loadingStage) {
				if (check != 14) {
					throw new IllegalStateException();
				}

				// Opens the eight media archives and stores each in its holder.
				// AWAIT_MEDIA_ARCHIVES reads these same holders, so this stage must run first.
				SoundEffects.archive = ArchiveLoader.open(-934304413 * ArchiveIndex.SOUND_EFFECTS.id, false, true, true, false, (byte) 12);
				FontName.musicTracksArchive = ArchiveLoader.open(-934304413 * ArchiveIndex.MUSIC_TRACKS.id, true, true, true, false, (byte) 12);
				Sprites.archive = ArchiveLoader.open(ArchiveIndex.SPRITES.id * -934304413, false, true, true, false, (byte) 12);
				ArchiveHolder.binaryArchive = ArchiveLoader.open(-934304413 * ArchiveIndex.BINARY.id, false, true, true, false, (byte) 12);
				Fonts.archive = ArchiveLoader.open(ArchiveIndex.FONTS.id * -934304413, true, false, true, false, (byte) 12);
				SharedAssets.musicSamplesArchive = ArchiveLoader.open(ArchiveIndex.MUSIC_SAMPLES.id * -934304413, false, true, true, false, (byte) 12);
				MusicPatches.archive = ArchiveLoader.open(ArchiveIndex.MUSIC_PATCHES.id * -934304413, false, true, true, false, (byte) 12);
				Defaults.archive = ArchiveLoader.open(-934304413 * ArchiveIndex.DEFAULTS.id, true, true, true, false, (byte) 12);
				LoadingScreen.setProgress(20, LoadingText.archivesRequested, -1710504943);
				StageControl.setLoadingStage(ByteDecoder.AWAIT_MEDIA_ARCHIVES, 1295810712);
			} else if (ByteDecoder.AWAIT_MEDIA_ARCHIVES == client.loadingStage) {
				if (check != 14) {
					throw new IllegalStateException();
				}

				value = 0;
				// Weighted progress: the seven archive weights sum to 99, and the defaults archive
				// adds 1 only when fully loaded, for a total of 100. Integer division truncates,
				// so reaching 100 needs every archive at 100 percent. Sprites at 99 percent gives
				// 99 * 36 / 100 = 35, and the total stops at 99.
				value += SoundEffects.archive.getProgressPercent(-1277775407) * 53 / 100;
				value += FontName.musicTracksArchive.getProgressPercent(-1277775407) * 5 / 100;
				value += Sprites.archive.getProgressPercent(-1277775407) * 36 / 100;
				value += ArchiveHolder.binaryArchive.getProgressPercent(-1277775407) * 1 / 100;
				value += Fonts.archive.getProgressPercent(-1277775407) * 1 / 100;
				value += SharedAssets.musicSamplesArchive.getProgressPercent(-1277775407) * 2 / 100;
				value += MusicPatches.archive.getProgressPercent(-1277775407) * 1 / 100;
				int defaultsDone;
				if (Defaults.archive.isIndexReady(1409485971)) {
					if (check != 14) {
						throw new IllegalStateException();
					}

					if (Defaults.archive.isFullyLoaded((byte) 79)) {
						if (check != 14) {
							throw new IllegalStateException();
						}

						defaultsDone = 1;
					} else {
						defaultsDone = 0;
					}
				} else {
					defaultsDone = 0;
				}

				value += defaultsDone;
				// Below 100 the stage waits. A total of 0 leaves the loading text as the previous
				// stage set it.
				if (value != 100) {
					if (check != 14) {
						throw new IllegalStateException();
					}

					if (0 != value) {
						if (check != 14) {
							throw new IllegalStateException();
						}

						LoadingScreen.setProgress(30, LoadingText.checkingArchives + value + "%", -1778479484);
					}

					return;
				}

				ClientResources.registerArchive(SoundEffects.archive, "Sound FX", (byte) 2);
				ClientResources.registerArchive(FontName.musicTracksArchive, "Music Tracks", (byte) 2);
				ClientResources.registerArchive(Sprites.archive, "Sprites", (byte) 2);
				ClientResources.registerArchive(SharedAssets.musicSamplesArchive, "Music Samples", (byte) 2);
				ClientResources.registerArchive(MusicPatches.archive, "Music Patches", (byte) 2);
				// The sprite ids read here are used by LOAD_SPRITES, so that stage depends on this
				// one.
				UiDefaults.spriteIds = new SpriteIds();
				UiDefaults.spriteIds.load(Defaults.archive, (byte) -1);
				LoadingScreen.setProgress(40, LoadingText.archivesReady, -1576818899);
				StageControl.setLoadingStage(ByteDecoder.INIT_AUDIO, 1295810712);
			} else if (client.loadingStage == ByteDecoder.INIT_AUDIO) {
				if (check != 14) {
					return;
				}

				// Output is stereo unless low-memory mode is on. openSoundPlayer reads
				// AudioMode.stereo to size its sample array, so it is set before that call.
				boolean stereo = !client.lowMemory;
				// The sample rate must be set before openSoundPlayer runs, because openSoundPlayer
				// throws IllegalStateException while the rate is zero.
				AudioConfig.sampleRate = 1250839226;
				AudioMode.stereo = stereo;
				AudioScheduler.threadCount = 1240727394;
				ArrayList channels = new ArrayList(3);
				// Uses slot 0 with a 2048 buffer. openSoundPlayer returns a plain ClientTimerState
				// when creation inside its try fails, so this call does not store null.
				SoundSystem.player = openSoundPlayer(client.opHandler, 0, 2048, -505785534);
				MediaRefs.mainMixer = new Mixer();
				// The root mixer holds the main mixer and three music channels and becomes the
				// player's stream. The same three channels are passed to initializeMusic.
				Mixer mixer = new Mixer();
				mixer.add(MediaRefs.mainMixer);

				int index;
				for (index = 0; index < 3; ++index) {
					if (check != 14) {
						throw new IllegalStateException();
					}

					MusicChannel channel = new MusicChannel(SoundSystem.player);
					channel.configure(9, 128, 1780129952);
					mixer.add(channel);
					channels.add(channel);
				}

				SoundSystem.player.setStream(mixer, -39583368);
				AudioTaskHolder.initializeMusic(MusicPatches.archive, SharedAssets.musicSamplesArchive, SoundEffects.archive, channels, 1602906898);
				// Resamples from 22050 to the sample rate configured above.
				Resampling.resampler = new Resampler(22050, AudioConfig.sampleRate * 1869409605);
				LoadingScreen.setProgress(60, LoadingText.audioReady, -1659745221);
				StageControl.setLoadingStage(ByteDecoder.LOAD_FONTS, 1295810712);
			} else if (client.loadingStage == ByteDecoder.LOAD_FONTS) {
				if (check != 14) {
					throw new IllegalStateException();
				}

				// The loader is kept across calls, so repeated calls while fonts load reuse it
				// instead of starting over.
				if (null == FontLoading.fontLoader) {
					if (check != 14) {
						return;
					}

					FontLoading.fontLoader = new FontLoader(Sprites.archive, Fonts.archive);
				}

				// value is the count of requested fonts, 6. With 3 loaded, the text shows 3 * 100
				// / 6 = 50 percent.
				value = (new FontName[]{FontName.DEFAULT, FontName.SMALL, FontName.BOLD, FontName.MAP, FontName.LARGE, FontName.ALTERNATE}).length;
				client.fonts = FontLoading.fontLoader.load(new FontName[]{FontName.DEFAULT, FontName.SMALL, FontName.BOLD, FontName.MAP, FontName.LARGE, FontName.ALTERNATE}, (byte) -94);
				if (client.fonts.size() < value) {
					if (check != 14) {
						throw new IllegalStateException();
					}

					LoadingScreen.setProgress(80, LoadingText.loadingFonts + client.fonts.size() * 100 / value + "%", -1511907646);
					return;
				}

				// The default, alternate and map fonts are published only once all six are
				// present. ObjectPlacementHelper.initialize in LOAD_CONFIGS reads the default
				// font, and the world map later reads the map font.
				FontRefs.defaultFont = client.fonts.get(FontName.DEFAULT);
				MusicPatches.secondaryFont = client.fonts.get(FontName.ALTERNATE);
				MapFonts.font = client.fonts.get(FontName.MAP);
				ConfigContext.clientInfo = client.clientInfo.snapshot((byte) -100);
				LoadingScreen.setProgress(80, LoadingText.fontsReady, -1643123837);
				StageControl.setLoadingStage(ByteDecoder.LOAD_TITLE_ASSETS, 1295810712);
			} else if (client.loadingStage == ByteDecoder.LOAD_TITLE_ASSETS) {
				if (check != 14) {
					throw new IllegalStateException();
				}

				// value is the count that TitleAssets.load reports. The target counts every
				// required and extra name, plus each optional name whose group exists in the
				// sprite archive, so a missing optional sprite lowers the target instead of
				// blocking the stage.
				value = TitleAssets.load(ArchiveHolder.binaryArchive, Sprites.archive, (short) -18389);
				Archive sprites = Sprites.archive;
				int required = TitleSpriteNames.required.length + TitleSpriteNames.extra.length;
				String[] optionalNames = TitleSpriteNames.optional;

				int index;
				for (index = 0; index < optionalNames.length; ++index) {
					if (check != 14) {
						return;
					}

					String spriteName = optionalNames[index];
					if (sprites.getGroupId(spriteName, (byte) 104) != -1) {
						if (check != 14) {
							return;
						}

						++required;
					}
				}

				index = required;
				if (value < index) {
					if (check != 14) {
						throw new IllegalStateException();
					}

					LoadingScreen.setProgress(90, LoadingText.loadingTitleAssets + 100 * value / index + "%", -1705545382);
					return;
				}

				LoadingScreen.setProgress(100, LoadingText.titleAssetsReady, -1709152540);
				// With deferredLoading the stage moves to TITLE_SCREEN now, with game state 5.
				// Otherwise it continues to OPEN_GAME_ARCHIVES and reaches TITLE_SCREEN only after
				// LOAD_WORLD_MAP.
				if (LaunchOptions.deferredLoading) {
					if (check != 14) {
						return;
					}

					ClientState.setGameState(5, (byte) 114);
					StageControl.setLoadingStage(ByteDecoder.TITLE_SCREEN, 1295810712);
				} else {
					StageControl.setLoadingStage(ByteDecoder.OPEN_GAME_ARCHIVES, 1295810712);
				}
			} else if (client.loadingStage == ByteDecoder.TITLE_SCREEN) {
				// This method never leaves TITLE_SCREEN: each call here only sets game state 10
				// and leaves the stage unchanged.
				if (check != 14) {
					return;
				}

				ClientState.setGameState(10, (byte) -87);
			} else if (client.loadingStage == ByteDecoder.OPEN_GAME_ARCHIVES) {
				if (check != 14) {
					throw new IllegalStateException();
				}

				AnimationRefs.animationsArchive = ArchiveLoader.open(ArchiveIndex.ANIMATIONS.id * -934304413, false, true, true, false, (byte) 12);
				SkeletonRefs.skeletonsArchive = ArchiveLoader.open(-934304413 * ArchiveIndex.SKELETONS.id, false, true, true, false, (byte) 12);
				ConfigRefs.configArchive = ArchiveLoader.open(-934304413 * ArchiveIndex.CONFIGS.id, true, false, true, false, (byte) 12);
				InterfaceRefs.interfacesArchive = ArchiveLoader.open(ArchiveIndex.INTERFACES.id * -934304413, false, true, true, false, (byte) 12);
				MapRefs.mapsArchive = ArchiveLoader.open(ArchiveIndex.MAPS.id * -934304413, true, true, true, false, (byte) 12);
				ModelRefs.modelsArchive = ArchiveLoader.open(-934304413 * ArchiveIndex.MODELS.id, false, true, true, false, (byte) 12);
				Archive.texturesArchive = ArchiveLoader.open(ArchiveIndex.TEXTURES.id * -934304413, false, true, true, false, (byte) 12);
				ArchiveHolder.musicJinglesArchive = ArchiveLoader.open(ArchiveIndex.MUSIC_JINGLES.id * -934304413, false, true, true, false, (byte) 12);
				DataRefs.dataArchive = ArchiveLoader.open(ArchiveIndex.DATA.id * -934304413, false, true, true, false, (byte) 12);
				GeographyRefs.geographyArchive = ArchiveLoader.open(ArchiveIndex.WORLD_MAP_GEOGRAPHY.id * -934304413, false, true, true, false, (byte) 12);
				ClientScreens.worldMapArchive = ArchiveLoader.open(ArchiveIndex.WORLD_MAP.id * -934304413, false, true, true, false, (byte) 12);
				GroundRefs.groundArchive = ArchiveLoader.open(ArchiveIndex.WORLD_MAP_GROUND.id * -934304413, false, true, true, false, (byte) 12);
				MediaRefs.secondaryConfigArchive = ArchiveLoader.open(ArchiveIndex.SECONDARY_CONFIGS.id * -934304413, false, true, true, false, (byte) 12);
				// value is reused here as the additional archive's id. That archive gets a disk
				// store only when CacheFiles.dataFile is present, and a null store otherwise.
				value = ArchiveIndex.ADDITIONAL.id * -934304413;
				DiskStore store = null;
				if (CacheFiles.dataFile != null) {
					store = new DiskStore(value, CacheFiles.dataFile, IndexFiles.indexFiles[value], 1000000);
				}

				ExtraRefs.additionalArchive = new CacheArchive(store, RemoteRequests.queue, LocalRequests.queue, value, false, true, true, true, true);
				LoadingScreen.setProgress(20, LoadingText.archivesRequested, -1808842223);
				StageControl.setLoadingStage(ByteDecoder.AWAIT_GAME_ARCHIVES, 1295810712);
			} else if (ByteDecoder.AWAIT_GAME_ARCHIVES == client.loadingStage) {
				if (check != 14) {
					throw new IllegalStateException();
				}

				value = 0;
				// These fourteen weights sum to exactly 100, so, as in the media stage, any
				// archive below 100 percent keeps the total under 100. Models at 50 percent
				// contribute 32 instead of 65.
				value += AnimationRefs.animationsArchive.getProgressPercent(-1277775407) * 5 / 100;
				value += SkeletonRefs.skeletonsArchive.getProgressPercent(-1277775407) * 2 / 100;
				value += ConfigRefs.configArchive.getProgressPercent(-1277775407) * 1 / 100;
				value += InterfaceRefs.interfacesArchive.getProgressPercent(-1277775407) * 1 / 100;
				value += MapRefs.mapsArchive.getProgressPercent(-1277775407) * 10 / 100;
				value += ModelRefs.modelsArchive.getProgressPercent(-1277775407) * 65 / 100;
				value += Archive.texturesArchive.getProgressPercent(-1277775407) * 1 / 100;
				value += ArchiveHolder.musicJinglesArchive.getProgressPercent(-1277775407) * 1 / 100;
				value += DataRefs.dataArchive.getProgressPercent(-1277775407) * 6 / 100;
				value += ClientScreens.worldMapArchive.getProgressPercent(-1277775407) * 1 / 100;
				value += GeographyRefs.geographyArchive.getProgressPercent(-1277775407) * 2 / 100;
				value += GroundRefs.groundArchive.getProgressPercent(-1277775407) * 2 / 100;
				value += MediaRefs.secondaryConfigArchive.getProgressPercent(-1277775407) * 1 / 100;
				value += ExtraRefs.additionalArchive.getProgressPercent(-1277775407) * 2 / 100;
				if (value != 100) {
					if (check != 14) {
						throw new IllegalStateException();
					}

					if (value != 0) {
						if (check != 14) {
							throw new IllegalStateException();
						}

						LoadingScreen.setProgress(30, LoadingText.checkingArchives + value + "%", -1967524666);
					}

					return;
				}

				ClientResources.registerArchive(AnimationRefs.animationsArchive, "Animations", (byte) 2);
				ClientResources.registerArchive(SkeletonRefs.skeletonsArchive, "Skeletons", (byte) 2);
				ClientResources.registerArchive(MapRefs.mapsArchive, "Maps", (byte) 2);
				ClientResources.registerArchive(ModelRefs.modelsArchive, "Models", (byte) 2);
				ClientResources.registerArchive(ArchiveHolder.musicJinglesArchive, "Music Jingles", (byte) 2);
				ClientResources.registerArchive(ClientScreens.worldMapArchive, "World Map", (byte) 2);
				ClientResources.registerArchive(GeographyRefs.geographyArchive, "World Map Geography", (byte) 2);
				ClientResources.registerArchive(GroundRefs.groundArchive, "World Map Ground", (byte) 2);
				LoadingScreen.setProgress(30, LoadingText.archivesReady, -1927142456);
				StageControl.setLoadingStage(ByteDecoder.INIT_SCENE, 1295810712);
			} else if (client.loadingStage == ByteDecoder.INIT_SCENE) {
				if (check != 14) {
					throw new IllegalStateException();
				}

				// The collision maps are 104 by 104, and PathingRefs shares the same object.
				CollisionRefs.collisionMaps = client.mapFactory.create(104, 104, ClientPreferences.current.getOption(-795431702), -591302131);
				PathingRefs.collisionMaps = CollisionRefs.collisionMaps;
				ImageRefs.buffer = new PixelBuffer(512, 512);
				LoadingScreen.setProgress(30, LoadingText.sceneReady, -1747856321);
				StageControl.setLoadingStage(ByteDecoder.LOAD_CONFIGS, 1295810712);
			} else if (client.loadingStage == ByteDecoder.LOAD_CONFIGS) {
				if (check != 14) {
					throw new IllegalStateException();
				}

				// Both config archives must be fully loaded. The primary is checked first, so its
				// percentage shows until it completes.
				if (!ConfigRefs.configArchive.isFullyLoaded((byte) -23)) {
					LoadingScreen.setProgress(40, LoadingText.loadingConfigs + ConfigRefs.configArchive.getLoadedPercent(2035582178) + "%", -1972673240);
					return;
				}

				if (!MediaRefs.secondaryConfigArchive.isFullyLoaded((byte) -81)) {
					if (check != 14) {
						throw new IllegalStateException();
					}

					LoadingScreen.setProgress(40, LoadingText.loadingConfigs + MediaRefs.secondaryConfigArchive.getLoadedPercent(1799707320) + "%", -1996933749);
					return;
				}

				// The same config and model archives are passed to many static holders and
				// initializers. ObjectPlacementHelper.initialize also takes FontRefs.defaultFont,
				// which LOAD_FONTS sets.
				SceneSprites.initialize(ConfigRefs.configArchive, (byte) 112);
				ConfigCaches.configArchive = ConfigRefs.configArchive;
				CacheArchive configs = ConfigRefs.configArchive;
				CacheArchive models = ModelRefs.modelsArchive;
				ItemDef.store = configs;
				Defaults.modelArchive = models;
				ItemCounter.count = ItemDef.store.getFileCount(3, -468678363) * -470537691;
				configs = ConfigRefs.configArchive;
				models = ModelRefs.modelsArchive;
				boolean lowMemory = client.lowMemory;
				ConfigContext.configArchive = configs;
				ConfigContext.modelArchive = models;
				ConfigContext.lowMemory = lowMemory;
				configs = ConfigRefs.configArchive;
				models = ModelRefs.modelsArchive;
				ArchiveHolder.instance = configs;
				SceneObjectDefinition.modelArchive = models;
				ConfigStore.configArchive = ConfigRefs.configArchive;
				ObjectPlacementHelper.initialize(ConfigRefs.configArchive, ModelRefs.modelsArchive, client.featureFlag, FontRefs.defaultFont, -388457935);
				AnimationConfig.initialize(ConfigRefs.configArchive, AnimationRefs.animationsArchive, SkeletonRefs.skeletonsArchive, -2045898617);
				EffectConfig.initialize(ConfigRefs.configArchive, ModelRefs.modelsArchive, -64756694);
				ObjectFootprint.configArchive = ConfigRefs.configArchive;
				IndexedConfig.archive = ConfigRefs.configArchive;
				IndexedConfig.count = IndexedConfig.archive.getFileCount(16, -1890194067) * 1784300163;
				ObjectRegistry.entities = new InterfaceLoader(InterfaceRefs.interfacesArchive, ModelRefs.modelsArchive, Sprites.archive, Fonts.archive, ExtraRefs.additionalArchive);
				OverlayConfig.initialize(ConfigRefs.configArchive, 1320675718);
				UnderlayConfig.initialize(ConfigRefs.configArchive, -1681769584);
				IdentityKitConfig.archive = ConfigRefs.configArchive;
				IndexFiles.initialize(ConfigRefs.configArchive, 1692717500);
				VarbitConfig.initialize(ConfigRefs.configArchive, 762272001);
				AudioConfig.configArchive = ConfigRefs.configArchive;
				ParamConfig.initialize(ConfigRefs.configArchive, -1842639283);
				ConfigCacheRefs.primaryCache = new ConfigCache(ModelRefs.store, 54, LocaleSettings.language, ConfigRefs.configArchive);
				ConfigCaches.secondaryCache = new ConfigCache(ModelRefs.store, 47, LocaleSettings.language, ConfigRefs.configArchive);
				ConfigRegistry.registry = new Registry();
				FontName.initialize(ConfigRefs.configArchive, Sprites.archive, Fonts.archive, 359534346);
				CacheArchive sequenceConfigs = ConfigRefs.configArchive;
				CacheArchive spriteArchive = Sprites.archive;
				SequenceCache.configArchive = sequenceConfigs;
				SequenceCache.spriteArchive = spriteArchive;
				Archive entryArchive = ConfigRefs.configArchive;
				ConfigEntry.spriteArchive = Sprites.archive;
				// entryArchive is the primary config archive already checked at the top of this
				// stage. Each file of group 35 gets a ConfigEntry, and files with no data keep an
				// undecoded entry, so every index of ConfigEntry.entries is non-null after the
				// loop.
				if (entryArchive.isFullyLoaded((byte) -72)) {
					ConfigEntry.count = entryArchive.getFileCount(35, 721990266) * -601258095;
					ConfigEntry.entries = new ConfigEntry[26089841 * ConfigEntry.count];

					for (int index = 0; index < 26089841 * ConfigEntry.count; ++index) {
						if (check != 14) {
							return;
						}

						byte[] data = entryArchive.readRaw(35, index, (byte) 12);
						ConfigEntry.entries[index] = new ConfigEntry(index);
						if (data != null) {
							if (check != 14) {
								throw new IllegalStateException();
							}

							ConfigEntry.entries[index].decode(new ByteStream(data), (byte) 68);
							ConfigEntry.entries[index].finishDecode(1910046304);
						}
					}
				}

				LoadingScreen.setProgress(50, LoadingText.configsReady, -1863729102);
				StageControl.setLoadingStage(ByteDecoder.LOAD_SPRITES, 1295810712);
			} else if (ByteDecoder.LOAD_SPRITES == client.loadingStage) {
				if (check != 14) {
					throw new IllegalStateException();
				}

				// Eleven sprite sets are loaded lazily. value counts only the sets already present
				// when checked, so a set loaded in this call counts on the next one. A first call
				// that loads all eleven shows 0 percent, and the next call counts 11 and proceeds.
				// A loader that returns null is retried on the next call.
				value = 0;
				if (SequenceCache.logoSprite == null) {
					SequenceCache.logoSprite = MediaRefs.loadSprite(Sprites.archive, UiDefaults.spriteIds.logoSpriteId * 849823467, 0, 715575787);
				} else {
					++value;
				}

				if (FrameRefs.frameSprite == null) {
					if (check != 14) {
						throw new IllegalStateException();
					}

					FrameRefs.frameSprite = MediaRefs.loadSprite(Sprites.archive, UiDefaults.spriteIds.frameSpriteId * -543146313, 0, 715575787);
				} else {
					++value;
				}

				if (SceneSprites.sprites == null) {
					SceneSprites.sprites = SpriteLoader.loadSprites(Sprites.archive, UiDefaults.spriteIds.sceneSpritesId * -850436881, 0, 1996202941);
				} else {
					++value;
				}

				if (MarkerRefs.markerSprites == null) {
					MarkerRefs.markerSprites = IndexedSpriteLoader.loadSprites(Sprites.archive, UiDefaults.spriteIds.markerSpritesId * 688630683, 0, (short) 351);
				} else {
					++value;
				}

				if (HintRefs.hintSprites == null) {
					if (check != 14) {
						return;
					}

					HintRefs.hintSprites = IndexedSpriteLoader.loadSprites(Sprites.archive, UiDefaults.spriteIds.hintSpritesId * -153861717, 0, (short) 9203);
				} else {
					++value;
				}

				if (CrossRefs.crossSprites == null) {
					if (check != 14) {
						throw new IllegalStateException();
					}

					CrossRefs.crossSprites = IndexedSpriteLoader.loadSprites(Sprites.archive, UiDefaults.spriteIds.crossSpritesId * -337795767, 0, (short) 14390);
				} else {
					++value;
				}

				if (null == DotRefs.dotSprites) {
					if (check != 14) {
						return;
					}

					DotRefs.dotSprites = IndexedSpriteLoader.loadSprites(Sprites.archive, UiDefaults.spriteIds.dotSpritesId * -1583883493, 0, (short) -11041);
				} else {
					++value;
				}

				if (null == ScrollbarRefs.scrollbarSprites) {
					if (check != 14) {
						throw new IllegalStateException();
					}

					ScrollbarRefs.scrollbarSprites = IndexedSpriteLoader.loadSprites(Sprites.archive, UiDefaults.spriteIds.scrollbarSpritesId * 1333745085, 0, (short) 7365);
				} else {
					++value;
				}

				if (IconRefs.iconSprites == null) {
					IconRefs.iconSprites = IndexedSpriteLoader.loadSprites(Sprites.archive, UiDefaults.spriteIds.iconSpritesId * 464825913, 0, (short) 5247);
				} else {
					++value;
				}

				if (null == StatusRefs.statusSprites) {
					if (check != 14) {
						throw new IllegalStateException();
					}

					StatusRefs.statusSprites = SpriteLoader.loadSprites(Sprites.archive, 774560005 * UiDefaults.spriteIds.statusSpritesId, 0, 1462110);
				} else {
					++value;
				}

				if (BadgeRefs.badgeSprites == null) {
					BadgeRefs.badgeSprites = SpriteLoader.loadSprites(Sprites.archive, 664975929 * UiDefaults.spriteIds.badgeSpritesId, 0, 2004928054);
				} else {
					++value;
				}

				if (value < 11) {
					LoadingScreen.setProgress(70, LoadingText.loadingSprites + 100 * value / 11 + "%", -1956051186);
					return;
				}

				TextIcons.badgeSprites = BadgeRefs.badgeSprites;
				FrameRefs.frameSprite.prepare();
				// Each channel shift is a random int from -10 to 10 plus a shared shift from -20
				// to 20, so one channel moves by -30 to 30. Only scene sprite 0 is shifted.
				int redShift = (int) (Math.random() * 21.0D) - 10;
				int greenShift = (int) (Math.random() * 21.0D) - 10;
				int blueShift = (int) (Math.random() * 21.0D) - 10;
				int sharedShift = (int) (Math.random() * 41.0D) - 20;
				SceneSprites.sprites[0].shiftColors(redShift + sharedShift, sharedShift + greenShift, blueShift + sharedShift);
				LoadingScreen.setProgress(60, LoadingText.spritesReady, -1866889011);
				StageControl.setLoadingStage(ByteDecoder.INIT_TEXTURES, 1295810712);
			} else if (ByteDecoder.INIT_TEXTURES == client.loadingStage) {
				if (check != 14) {
					throw new IllegalStateException();
				}

				if (!Archive.texturesArchive.isFullyLoaded((byte) -71)) {
					if (check != 14) {
						throw new IllegalStateException();
					}

					LoadingScreen.setProgress(70, LoadingText.loadingTextures + "0%", -1525984260);
					return;
				}

				CacheArchive textureArchive = Archive.texturesArchive;
				CacheArchive spriteArchive = Sprites.archive;
				double brightness = ClientPreferences.current.getBrightness(-442221193);
				int textureSize;
				// Low-memory mode halves the texture size from 128 to 64.
				if (client.lowMemory) {
					if (check != 14) {
						throw new IllegalStateException();
					}

					textureSize = 64;
				} else {
					textureSize = 128;
				}

				TextureRefs.textureProvider = new TextureProvider(textureArchive, spriteArchive, 20, brightness, textureSize);
				Rasterizer.setTextureLoader(TextureRefs.textureProvider);
				Rasterizer.setBrightness(ClientPreferences.current.getBrightness(-2137088726));
				StageControl.setLoadingStage(ByteDecoder.LOAD_TEXTURES, 1295810712);
			} else if (client.loadingStage == ByteDecoder.LOAD_TEXTURES) {
				if (check != 14) {
					throw new IllegalStateException();
				}

				// Progress comes from the texture provider, and the stage waits while it is below
				// 100.
				value = TextureRefs.textureProvider.getLoadProgress((byte) 70);
				if (value < 100) {
					if (check != 14) {
						throw new IllegalStateException();
					}

					LoadingScreen.setProgress(80, LoadingText.loadingTextures + value + "%", -2006361112);
					return;
				}

				LoadingScreen.setProgress(90, LoadingText.texturesReady, -1614263733);
				StageControl.setLoadingStage(ByteDecoder.START_TASKS, 1295810712);
			} else if (ByteDecoder.START_TASKS == client.loadingStage) {
				if (check != 14) {
					throw new IllegalStateException();
				}

				UnderlayConfig.backgroundTask = new BackgroundTask();
				client.opHandler.register(UnderlayConfig.backgroundTask, 10, (byte) -109);
				LoadingScreen.setProgress(92, LoadingText.tasksReady, -1724345564);
				StageControl.setLoadingStage(ByteDecoder.LOAD_HUFFMAN, 1295810712);
			} else if (ByteDecoder.LOAD_HUFFMAN == client.loadingStage) {
				if (check != 14) {
					throw new IllegalStateException();
				}

				// While the huffman file is not ready the text always shows 0 percent, since no
				// partial figure is read.
				boolean huffmanReady = ArchiveHolder.binaryArchive.isFileReady("huffman", "", 1609152341);
				if (!huffmanReady) {
					if (check != 14) {
						return;
					}

					LoadingScreen.setProgress(94, new StringBuilder().append(LoadingText.loadingHuffman).append(0).append("%").toString(), -1778550914);
					return;
				}

				TextCompression.huffman = new Huffman(ArchiveHolder.binaryArchive.getFileByName("huffman", "", 1238979761));
				LoadingScreen.setProgress(94, LoadingText.huffmanReady, -1474615259);
				StageControl.setLoadingStage(ByteDecoder.AWAIT_INTERFACES, 1295810712);
			} else if (client.loadingStage == ByteDecoder.AWAIT_INTERFACES) {
				if (check != 14) {
					throw new IllegalStateException();
				}

				// The four waits share one scale. The interface and additional archives map 0 to
				// 100 onto 0 to 80, data shows 80 plus a sixth of its percentage (80 to 96), and
				// fonts show 96 plus a fiftieth (96 to 98). Data at 60 percent shows 80 + 10 = 90.
				if (!InterfaceRefs.interfacesArchive.isFullyLoaded((byte) -37)) {
					if (check != 14) {
						throw new IllegalStateException();
					}

					LoadingScreen.setProgress(96, LoadingText.loadingInterfaces + InterfaceRefs.interfacesArchive.getLoadedPercent(1938932442) * 4 / 5 + "%", -2070396562);
					return;
				}

				if (!ExtraRefs.additionalArchive.isFullyLoaded((byte) -54)) {
					LoadingScreen.setProgress(96, LoadingText.loadingInterfaces + ExtraRefs.additionalArchive.getLoadedPercent(1904615150) * 4 / 5 + "%", -2131075747);
					return;
				}

				if (!DataRefs.dataArchive.isFullyLoaded((byte) -45)) {
					if (check != 14) {
						throw new IllegalStateException();
					}

					LoadingScreen.setProgress(96, LoadingText.loadingInterfaces + (80 + DataRefs.dataArchive.getLoadedPercent(2049032254) / 6) + "%", -1887149954);
					return;
				}

				if (!Fonts.archive.isFullyLoaded((byte) 60)) {
					LoadingScreen.setProgress(96, LoadingText.loadingInterfaces + (96 + Fonts.archive.getLoadedPercent(1798068005) / 50) + "%", -1635113704);
					return;
				}

				LoadingScreen.setProgress(98, LoadingText.interfacesReady, -1581636708);
				// version.dat is optional: when present it is read through readVersion, and when
				// absent the stage continues without it.
				boolean hasVersion = DataRefs.dataArchive.containsFile("version.dat", "", (byte) -24);
				if (hasVersion) {
					byte[] versionData = DataRefs.dataArchive.getFileByName("version.dat", "", 273611245);
					ByteStream stream = new ByteStream(versionData);
					stream.readVersion(-397974384);
				}

				StageControl.setLoadingStage(ByteDecoder.LOAD_WORLD_MAP, 1295810712);
			} else if (ByteDecoder.LOAD_WORLD_MAP == client.loadingStage) {
				if (check != 14) {
					throw new IllegalStateException();
				}

				boolean mapReady = true;
				// The wait for the map settings group happens only when the world map archive has
				// any groups, and the text shows the group's percentage meanwhile.
				if (ClientScreens.worldMapArchive.getGroupCount((short) 391) > 0) {
					if (check != 14) {
						throw new IllegalStateException();
					}

					mapReady = ClientScreens.worldMapArchive.isGroupReady(InterfaceRefs.mapSettings.groupName, 665768964);
					if (!mapReady) {
						if (check != 14) {
							throw new IllegalStateException();
						}

						LoadingScreen.setProgress(100, LoadingText.loadingWorldMap + ClientScreens.worldMapArchive.getGroupPercent(InterfaceRefs.mapSettings.groupName, 1107500893) + "%", -1490354921);
						return;
					}
				}

				// The world map is built only once, and later calls skip creation.
				if (WorldMapHolder.worldMap == null) {
					if (check != 14) {
						throw new IllegalStateException();
					}

					WorldMapHolder.worldMap = new WorldMap();
					WorldMapHolder.worldMap.initialize(ClientScreens.worldMapArchive, GeographyRefs.geographyArchive, GroundRefs.groundArchive, MapFonts.font, client.fonts, SceneSprites.sprites, 184213022);
				}

				LoadingScreen.setProgress(100, LoadingText.worldMapReady, -1739746755);
				// In deferred mode, where TITLE_SCREEN was entered after the title assets, this
				// stage goes to COMPLETE. Otherwise it goes to TITLE_SCREEN.
				if (LaunchOptions.deferredLoading) {
					if (check != 14) {
						return;
					}

					StageControl.setLoadingStage(ByteDecoder.COMPLETE, 1295810712);
				} else {
					StageControl.setLoadingStage(ByteDecoder.TITLE_SCREEN, 1295810712);
				}

				// loadingPending is cleared on both paths, after the new stage is set.
				client.loadingPending = false;
			} else if (client.loadingStage == ByteDecoder.COMPLETE) {
				if (check != 14) {
					throw new IllegalStateException();
				}

				// COMPLETE also never changes the stage. Each call clears LoadingFlags.active,
				// sets game state 20 and opens the START screen.
				LoadingFlags.active = false;
				ClientState.setGameState(20, (byte) 104);
				ClientScreens.open(ScreenIds.START, (byte) 0);
			}

		} catch (RuntimeException e) {
			throw ExceptionHelper.wrap(e, "ec.hw(" + ')');
		}
	}

	/**
	 * check is not read, and any RuntimeException from shutdown is wrapped.
	 */
	public static void shutdownAudio(byte check) {
		try {
			AudioOutput.instance.shutdown();
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrap(e, "ec.ab(" + ')');
		}
	}

	// Creates the audio player for the given slot (0 or 1) and registers it with the shared mixer task.
	public static final ClientTimerState openSoundPlayer(ScreenOpHandler handler, int slot, int bufferSize, int check) {
		try {
			// openSoundPlayer refuses to run before the sample rate is configured. It throws
			// IllegalStateException whatever check is.
			if (0 == 1869409605 * AudioConfig.sampleRate) {
				if (check >= 203157511) {
					throw new IllegalStateException();
				}

				throw new IllegalStateException();
			}

			// Only slots 0 and 1 are accepted, and any other slot falls through to
			// IllegalArgumentException. check must stay below 203157511, or the guarded branches
			// throw.
			if (slot >= 0) {
				if (check >= 203157511) {
					throw new IllegalStateException();
				}

				if (slot < 2) {
					if (bufferSize < 256) {
						if (check >= 203157511) {
							throw new IllegalStateException();
						}

						// Buffers smaller than 256 are raised to 256.
						bufferSize = 256;
					}

					try {
						ClientTimerState player = ClientState.playerFactory.create((byte) 91);
						int channels;
						if (AudioMode.stereo) {
							if (check >= 203157511) {
								throw new IllegalStateException();
							}

							channels = 2;
						} else {
							channels = 1;
						}

						// The sample array holds 256 frames per channel: 512 ints in stereo and
						// 256 in mono.
						player.samples = new int[channels * 256];
						player.bufferSize = bufferSize * 667668335;
						player.init((byte) -37);
						// bufferLength is bufferSize plus 1024, rounded down to a multiple of
						// 1024: 2048 gives 3072, and 256 gives 1024. Above 16384 it is replaced by
						// a fixed value.
						player.bufferLength = (bufferSize + 1024 & -1024) * -2022630673;
						if (956781583 * player.bufferLength > 16384) {
							player.bufferLength = 1186709504;
						}

						player.allocate(956781583 * player.bufferLength, 379101543);
						// The shared mixer task and its single-thread scheduler are created only
						// once, and only when threadCount is positive. The scheduler runs the task
						// every 10 milliseconds, starting at once.
						if (529459537 * AudioScheduler.threadCount > 0) {
							if (check >= 203157511) {
								throw new IllegalStateException();
							}

							if (AudioTaskHolder.mixerTask == null) {
								AudioTaskHolder.mixerTask = new AudioTask();
								AudioThreading.scheduler = Executors.newScheduledThreadPool(1);
								AudioThreading.scheduler.scheduleAtFixedRate(AudioTaskHolder.mixerTask, 0L, 10L, TimeUnit.MILLISECONDS);
							}
						}

						// A slot that already holds a player raises IllegalArgumentException.
						// Because it is thrown inside this try, the catch below turns it into a
						// fresh ClientTimerState instead of letting it propagate.
						if (null != AudioTaskHolder.mixerTask) {
							if (AudioTaskHolder.mixerTask.players[slot] != null) {
								if (check >= 203157511) {
									throw new IllegalStateException();
								}

								throw new IllegalArgumentException();
							}

							AudioTaskHolder.mixerTask.players[slot] = player;
						}

						return player;
					} catch (Throwable error) {
						// Returned on any Throwable from the block above. This new instance is not
						// stored in the mixer task.
						return new ClientTimerState();
					}
				}

				if (check >= 203157511) {
					throw new IllegalStateException();
				}
			}

			throw new IllegalArgumentException();
		} catch (RuntimeException e) {
			// The zero sample rate IllegalStateException and the out-of-range slot
			// IllegalArgumentException both reach this catch and leave wrapped.
			throw ExceptionHelper.wrap(e, "ec.ay(" + ')');
		}
	}
}
