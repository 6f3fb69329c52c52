/*
 * Keeps one character look as twelve slot entries, five style indices, a body type and an optional
 * whole-model id, and turns it into a posed renderable model. Slot entries are coded by range: 0
 * is empty, 256 to 2047 is an item index plus 256, and 2048 upward is a SlotTable id plus 2048.
 * Mutators change the arrays and then reach updateHash, directly or through markDirty and
 * setArrays. updateHash recomputes a byte-table hash over slots, kits, styles and body type, and
 * evicts the old entry from a static model cache when the hash changes. The build methods use that
 * hash as the cache key and, on a miss, assemble and recolour parts from item and slot
 * definitions; the write methods serialise body type, seven mapped slots and five styles, and
 * getKeyId hands out small ids per hash from a second static cache.
 */
package unnamed;

import java.util.Arrays;

public class Appearance {

	/**
	 * initialise and its copies store the seed argument times 98222547, and the constructors start
	 * it at -98222547; of the methods shown only the copy constructor reads it back.
	 */
	public int seed;
	/**
	 * Twelve live slot entries, coded by range: 0 is empty, 256 to 2047 holds an item index plus
	 * 256, and 2048 upward holds a SlotTable id plus 2048. Hashing, model building and
	 * serialisation all read this array. It is stored by reference, so the caller's array and this
	 * object share edits.
	 */
	int[] slotIds;
	/**
	 * Five indices, one per recolour row; entry i selects a column of StyleTable.styleValues[i]
	 * and of ColourTable.colourValues[i]. The array must hold at least five entries, since
	 * updateHash, the builders and the writers read indices 0 to 4.
	 */
	int[] styleIndices;
	/**
	 * Held in stored form: setArrays writes the argument times 397497631, and most reads multiply
	 * the field by 1867769567 before comparing it or passing it on.
	 */
	public int bodyType;
	/**
	 * Default slot layout kept beside slotIds. changeBody copies entries back from it when the new
	 * body type equals its slot argument, and setArrays fills it from buildSlotArray when given
	 * null.
	 */
	int[] baseSlots;
	/**
	 * Read as modelId * -851870459. A value of -1 there means the look is assembled from slots;
	 * any other value makes the build and id methods defer to ModelObject for that id. setGender
	 * and setBodyIfChanged pass -1.
	 */
	public int modelId;
	static final int RETAIN_FLAG = 2;
	/**
	 * Key of the last model this instance built and cached, kept in stored form and read back
	 * through 4376886104562815915L. While parts are still loading, the build methods fall back to
	 * the model under this key, and a read of -1 disables that fallback.
	 */
	long cachedKey;
	/**
	 * Optional per-slot kits: kits[i] is handed to the SlotDef of slot i when building, so a
	 * non-null array needs an element for every slot index holding a SlotTable entry. Their model
	 * and recolour ids are folded into the hash, which is why they must be set before setArrays
	 * runs.
	 */
	KitDef[] kits;
	/**
	 * Hash of slots, kits, styles and body type, kept in stored form and read as hash *
	 * -958245328315668793L. It keys modelCache and idCache. A fresh instance reads 0, which
	 * updateHash treats as having no earlier entry to evict on a change.
	 */
	long hash;
	/**
	 * Shared by every instance and keyed by the hash, so two appearances with equal contents reuse
	 * one built model; created with a capacity argument of 260.
	 */
	static LruCache modelCache = new LruCache(260);
	/**
	 * Maps a hash, or the model-id key built in getKeyId, to a small Integer id shared across
	 * instances.
	 */
	static KeyedCache idCache = new KeyedCache(16, CacheDefaults.LOAD);
	/**
	 * State for the next id that getKeyId hands out; clearCaches resets it to 0.
	 */
	static int idCounter = 0;
	/**
	 * When true, each rehash evicts the previous cache entry even if the hash did not change, so
	 * the next build rebuilds. The copy constructor always sets it false.
	 */
	boolean evictOnRehash;

	/**
	 * Writes one style index with no range check and then rehashes through markDirty. A key
	 * outside the array raises an index exception, which leaves through ExceptionHelper.wrap. A
	 * value beyond a StyleTable or ColourTable row is kept, but it only skips that recolour when
	 * building.
	 */
	public void setIndex(int key, int value, int ignored) {
		try {
			styleIndices[key] = value;
			markDirty(1434323841);
		} catch (RuntimeException e) {
			// Each wrapping method throws what ExceptionHelper.wrap returns, tagged with a string
			// for that method, so callers see whatever exception wrap builds rather than the raw
			// one.
			throw ExceptionHelper.wrap(e, "nv.ak(" + ')');
		}
	}

	/**
	 * Re-runs setArrays with the current arrays and with body type and model id read out of stored
	 * form. This stores them again and recomputes the hash without changing contents.
	 */
	void rebuild() {
		setArrays(baseSlots, slotIds, styleIndices, bodyType * 1867769567, modelId * -851870459, (byte) 0);
	}

	/**
	 * kits and evictOnRehash are set before setArrays because the hash covers kits and its eviction
	 * reads evictOnRehash. Reversing the order would hash stale kits.
	 */
	public void initialise(int[] baseSlots, int[] slotIds, KitDef[] kits, boolean evictOnRehash, int[] styleIndices, int bodyType, int modelId, int seed, int ignored) {
		try {
			this.kits = kits;
			this.evictOnRehash = evictOnRehash;
			// Stores the seed argument times 98222547; the copy constructor reads it back through
			// -754696613.
			this.seed = seed * 98222547;
			setArrays(baseSlots, slotIds, styleIndices, bodyType, modelId, (byte) 0);
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrap(e, "nv.ab(" + ')');
		}
	}

	/**
	 * Central setter that most mutators reach, directly or through markDirty. A null baseSlots or
	 * slotIds is replaced by a fresh default array for bodyType, while styleIndices is taken as
	 * given. After storing body type and model id in field form it calls updateHash, so the hash
	 * and cache are current on return.
	 */
	public void setArrays(int[] baseSlots, int[] slotIds, int[] styleIndices, int bodyType, int modelId, byte ignored) {
		try {
			if (null == baseSlots) {
				// Every caller shown passes 0 as the byte. Any other value makes a null baseSlots
				// return with nothing stored and a null slotIds throw.
				if (ignored != 0) {
					return;
				}
				baseSlots = buildSlotArray(bodyType, (byte) 0);
			}
			if (slotIds == null) {
				if (ignored != 0) {
					throw new IllegalStateException();
				}
				slotIds = buildSlotArray(bodyType, (byte) 0);
			}
			// The arrays are kept by reference, not copied. A caller that edits them later changes
			// this appearance, and no rehash happens until markDirty or another setter runs.
			this.baseSlots = baseSlots;
			this.slotIds = slotIds;
			this.styleIndices = styleIndices;
			this.bodyType = 397497631 * bodyType;
			this.modelId = modelId * -1339504691;
			updateHash((byte) 114);
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrap(e, "nv.aw(" + ')');
		}
	}

	/**
	 * Returns a twelve-entry array whose first seven positions are handed to ArrayFiller.fill with
	 * the body type; positions 7 to 11 start at 0 and keep whatever fill leaves there.
	 * makeSlotArray, allocSlots, createSlots and newSlotsBuffer do the same, differing only in the
	 * byte passed to fill.
	 */
	int[] buildSlotArray(int bodyType, byte ignored) {
		try {
			int[] slots = new int[12];
			for (int i = 0; i < 7; i++) {
				ArrayFiller.fill(bodyType, slots, i, (byte) 66);
			}
			return slots;
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrap(e, "nv.at(" + ')');
		}
	}

	/**
	 * Moves the item in one of the seven mapped slots to the next or previous item index that is
	 * not a placeholder and matches the slot and current body type, wrapping at both ends, then
	 * rehashes. Only an ignored value above 2138489035 lets it work: at or below it the method
	 * returns when the map is unset or the slot is empty, and otherwise throws on the first
	 * lookup.
	 */
	public void stepSlot(int slotIndex, boolean forward, int ignored) {
		try {
			int[] activeSlots = this.slotIds;
			// SlotMap.map is built lazily; it translates the seven serialised slot positions into
			// indices of the twelve-entry array.
			if (SlotMap.map == null) {
				if (ignored <= 2138489035) {
					return;
				}
				SlotMap.init((byte) 11);
			}
			int currentItem = activeSlots[SlotMap.map[slotIndex]];
			// An empty slot (entry 0) is not stepped, so the first item has to be placed by
			// another path such as findSlotStatic.
			if (0 == currentItem) {
				if (ignored <= 2138489035) {
					return;
				}
				return;
			}
			// Item entries are the index plus 256, so this recovers the index: entry 261 gives
			// item 5.
			currentItem -= 256;
			while (true) {
				if (!forward) {
					currentItem--;
					// Backward from item 0 wraps to the last index, one below ItemCounter.count
					// read through -862854739. With a count of 40, stepping back from 0 gives 39.
					if (currentItem < 0) {
						currentItem = ItemCounter.count * -862854739 - 1;
					}
				} else {
					currentItem++;
					// Forward past the last index wraps to 0: with a count of 40, stepping on from
					// 39 gives 0.
					if (currentItem >= -862854739 * ItemCounter.count) {
						if (ignored <= 2138489035) {
							throw new IllegalStateException();
						}
						currentItem = 0;
					}
				}
				// Same definition lookup as getItemDef: the shared cache first, then archive 3 of
				// ItemDef.store, decoded and cached. The loop exits only at a matching item, and
				// the starting item comes round again after one full turn.
				ItemDef itemDef = (ItemDef) ItemDef.cache.get(currentItem);
				ItemDef resolved;
				if (itemDef != null) {
					if (ignored <= 2138489035) {
						throw new IllegalStateException();
					}
					resolved = itemDef;
				} else if (ItemDef.store == null) {
					if (ignored <= 2138489035) {
						throw new IllegalStateException();
					}
					resolved = null;
				} else {
					byte[] data = ItemDef.store.readRaw(3, currentItem, (byte) 12);
					ItemDef newItem = new ItemDef();
					if (null != data) {
						if (ignored <= 2138489035) {
							throw new IllegalStateException();
						}
						newItem.decode(new ByteStream(data), 373319026);
					}
					ItemDef.cache.put(newItem, currentItem);
					resolved = newItem;
				}
				itemDef = resolved;
				if (itemDef != null) {
					if (ignored <= 2138489035) {
						throw new IllegalStateException();
					}
					// Placeholder definitions are skipped even when they match, so only real items
					// can be stepped to.
					if (!itemDef.placeholder && itemDef.matches(slotIndex, bodyType * 1867769567, 324745204)) {
						if (ignored <= 2138489035) {
							throw new IllegalStateException();
						}
						int[] targetSlots = this.slotIds;
						if (null == SlotMap.map) {
							if (ignored <= 2138489035) {
								return;
							}
							SlotMap.init((byte) -26);
						}
						// The new entry is the index plus 256, which keeps it in the range
						// isItemId accepts.
						targetSlots[SlotMap.map[slotIndex]] = currentItem + 256;
						updateHash((byte) 95);
						break;
					}
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrap(e, "nv.ao(" + ')');
		}
	}

	/**
	 * Moves styleIndices[styleIndex] one step through its StyleTable row, wrapping at both ends,
	 * and then rehashes. Row 4 accepts only values below 8, so its larger columns are stepped
	 * over. Any ignored value other than 1 throws.
	 */
	public void stepStyle(int styleIndex, boolean forward, byte ignored) {
		try {
			int currentStyle = styleIndices[styleIndex];
			if (!forward) {
				if (ignored != 1) {
					throw new IllegalStateException();
				}
				int accepted;
				do {
					// Worked example with row length 12, index 4, going backward from 0: 0 becomes
					// -1 and wraps to 11, then 11, 10, 9 and 8 are rejected and 7 is accepted.
					--currentStyle;
					if (currentStyle < 0) {
						if (ignored != 1) {
							throw new IllegalStateException();
						}
						currentStyle = StyleTable.styleValues[styleIndex].length - 1;
					}
					if (4 == styleIndex) {
						if (ignored != 1) {
							throw new IllegalStateException();
						}
						if (currentStyle >= 8) {
							accepted = 0;
							// In a do-while, continue jumps straight to the condition, which sees
							// accepted 0 and loops again.
							continue;
						}
					}
					accepted = 1;
				} while (accepted == 0);
				if (ignored != 1) {
					throw new IllegalStateException();
				}
			} else {
				int accepted;
				do {
					// Forward example with row length 12, index 4, starting at 7: 8 to 11 are
					// rejected, then 12 wraps to 0, which is accepted.
					currentStyle++;
					if (currentStyle >= StyleTable.styleValues[styleIndex].length) {
						if (ignored != 1) {
							throw new IllegalStateException();
						}
						currentStyle = 0;
					}
					if (styleIndex == 4 && currentStyle >= 8) {
						if (ignored != 1) {
							throw new IllegalStateException();
						}
						accepted = 0;
					} else {
						accepted = 1;
					}
				} while (accepted == 0);
				if (ignored != 1) {
					throw new IllegalStateException();
				}
			}
			styleIndices[styleIndex] = currentStyle;
			updateHash((byte) 24);
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrap(e, "nv.ac(" + ')');
		}
	}

	/**
	 * A body type equal to the current one leaves everything unchanged, and throws unless ignored
	 * is 236. A different one replaces both slot arrays with defaults for the new body, sets
	 * modelId to -1 and keeps the styles; setArrays then rehashes.
	 */
	public void setGender(int gender, short ignored) {
		try {
			if (gender == bodyType * 1867769567) {
				if (ignored != 236) {
					throw new IllegalStateException();
				}
			} else {
				setArrays(null, null, styleIndices, gender, -1, (byte) 0);
			}
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrap(e, "nv.aj(" + ')');
		}
	}

	/**
	 * Writes the body type as an int, then the seven mapped slots as shorts, then the five style
	 * indices as ints. Each nonzero slot is written less 256, so item entry 261 goes out as 5, and
	 * an empty slot goes out as -1. An ignored value of 187 or less throws right after the body
	 * type is written.
	 */
	public void writeTo(ByteStream stream, short ignored) {
		try {
			stream.writeInt(bodyType * 1867769567, 2046822381);
			for (int i = 0; i < 7; i++) {
				if (ignored <= 187) {
					throw new IllegalStateException();
				}
				int[] activeSlots = this.slotIds;
				// The map is set up inside the loop, so the first iteration builds it and later
				// iterations find it ready.
				if (null == SlotMap.map) {
					SlotMap.init((byte) 37);
				}
				int value = activeSlots[SlotMap.map[i]];
				if (value == 0) {
					if (ignored <= 187) {
						return;
					}
					stream.writeShort(-1, -1627249595);
				} else {
					stream.writeShort(value - 256, -1627249595);
				}
			}
			for (int i = 0; i < 5; i++) {
				if (ignored <= 187) {
					return;
				}
				stream.writeInt(styleIndices[i], 1509635236);
			}
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrap(e, "nv.av(" + ')');
		}
	}

	/**
	 * Returns a small id for this look, shared by every appearance with the same key. The key is
	 * the hash or, when a model id is set, the mask 0xFFFFFFFFFFFF0000L ORed with the model id, so
	 * model-only looks share ids by model. A miss draws a new id from idCounter, stores it, and
	 * reduces the counter modulo 65535 before storing it back. ignored must not be 14.
	 */
	public int getKeyId(byte ignored) {
		try {
			long combined = -958245328315668793L * hash;
			if (-1 != modelId * -851870459) {
				if (ignored == 14) {
					throw new IllegalStateException();
				}
				combined = 0xFFFFFFFFFFFF0000L | modelId * -851870459;
			}
			Integer cached = (Integer) idCache.get(combined, 453033614);
			if (null == cached) {
				if (ignored == 14) {
					throw new IllegalStateException();
				}
				idCounter -= 2109979617;
				cached = -1721616417 * idCounter - 1;
				idCache.put(combined, cached, (byte) -66);
				idCounter = -2109979617 * (-1721616417 * idCounter % 65535);
			}
			return cached;
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrap(e, "nv.ai(" + ')');
		}
	}

	/**
	 * Returns the look as a renderable posed by up to two sequences; with a model id it defers to
	 * ModelObject. Otherwise modelCache is keyed by the hash, altered by any slot overrides the
	 * primary sequence carries. On a miss the method checks that every part is loaded, falling
	 * back to the last model built (cachedKey) or to null. It then merges the parts, recolours,
	 * caches and records the key. ignored must stay below 500.
	 */
	public ModelRenderable buildModel(SequenceType primaryAnim, int primaryFrame, SequenceType secondaryAnim, int secondaryFrame, short ignored) {
		try {
			if (-1 != -851870459 * modelId) {
				if (ignored >= 500) {
					throw new IllegalStateException();
				}
				return ModelObject.get(-851870459 * modelId, -1940464150).getModel(primaryAnim, primaryFrame, secondaryAnim, secondaryFrame, null, (byte) 1);
			} else {
				// Sequence overrides change two slots, so the key is adjusted to keep those models
				// apart from the plain look. Each override XORs its difference from the current
				// slot entry into the key, shifted left 40 or 48 bits.
				long key = -958245328315668793L * hash;
				int[] workingSlots = slotIds;
				l1:
				{
					if (null != primaryAnim) {
						if (ignored >= 500) {
							throw new IllegalStateException();
						}
						// The block is left when neither override is set (both read below 0), so
						// workingSlots stays the live array and no copy is made.
						if (-692082349 * primaryAnim.slotAOverride < 0) {
							if (primaryAnim.slotBOverride * -694949763 < 0) {
								break l1;
							}
							if (ignored >= 500) {
								throw new IllegalStateException();
							}
						}
						// Overrides go into a copy, so the appearance's own slots, and its hash,
						// are untouched by posing.
						workingSlots = new int[12];
						System.arraycopy(slotIds, 0, workingSlots, 0, workingSlots.length);
						if (primaryAnim.slotAOverride * -692082349 >= 0) {
							if (ignored >= 500) {
								throw new IllegalStateException();
							}
							// Worked example: override 600 against a current entry of 300 gives a
							// difference of 300, shifted left 40 and XORed into the key; the slot
							// then receives encodeSlot(600), which is 2136.
							key ^= (long) (-692082349 * primaryAnim.slotAOverride - slotIds[SlotConstants.SLOT_A.index * 749902341]) << 40;
							workingSlots[SlotConstants.SLOT_A.index * 749902341] = encodeSlot(primaryAnim.slotAOverride * -692082349, 1849604980);
						}
						if (-694949763 * primaryAnim.slotBOverride >= 0) {
							key ^= (long) (-694949763 * primaryAnim.slotBOverride - slotIds[SlotConstants.SLOT_B.index * 749902341]) << 48;
							workingSlots[749902341 * SlotConstants.SLOT_B.index] = encodeSlot(-694949763 * primaryAnim.slotBOverride, 1959609474);
						}
					}
				}
				// A hit skips both the readiness check and the rebuild. A miss can come from a new
				// key, an eviction by updateHash or pressure on the shared LRU.
				ModelRenderable model = (ModelRenderable) modelCache.get(key);
				if (model == null) {
					if (ignored >= 500) {
						throw new IllegalStateException();
					}
					// The first pass only checks readiness, so a look with any part still loading
					// is never built or cached half-complete.
					boolean unloaded = false;
					for (int i = 0; i < 12; i++) {
						if (ignored >= 500) {
							throw new IllegalStateException();
						}
						int slotEntry = workingSlots[i];
						// The two range tests cannot both hold for one entry, so each slot adds at
						// most one part. Entries below 256, such as 0 or the 1 that changeBody
						// writes, add none.
						if (isItemId(slotEntry, (byte) 48)) {
							if (ignored >= 500) {
								throw new IllegalStateException();
							}
							ItemDef itemDef = getItemDef(slotEntry, -253195904);
							if (itemDef != null) {
								if (ignored >= 500) {
									throw new IllegalStateException();
								}
								if (!itemDef.isLoaded(-1903337972)) {
									if (ignored >= 500) {
										throw new IllegalStateException();
									}
									unloaded = true;
								}
							}
						}
						if (isOverrideId(slotEntry, 495043014)) {
							KitDef kit = kits == null ? null : kits[i];
							if (!getSlotDef(slotEntry, 317973375).hasModel(1867769567 * bodyType, kit, (byte) 0)) {
								if (ignored >= 500) {
									throw new IllegalStateException();
								}
								unloaded = true;
							}
						}
					}
					if (unloaded) {
						if (ignored >= 500) {
							throw new IllegalStateException();
						}
						// While parts load, the previous model this instance built stands in if it
						// is still cached. A stored key read as -1 means there is none, and the
						// method then returns null, so callers must handle a null model.
						if (-1L != 4376886104562815915L * cachedKey) {
							model = (ModelRenderable) modelCache.get(cachedKey * 4376886104562815915L);
						}
						if (null == model) {
							if (ignored >= 500) {
								throw new IllegalStateException();
							}
							return null;
						}
					}
					if (model == null) {
						if (ignored >= 500) {
							throw new IllegalStateException();
						}
						ModelBuilder[] partBuilders = new ModelBuilder[12];
						int partCount = 0;
						// Builders are packed in slot order with no gaps; partCount counts only
						// the slots that produced one.
						for (int i = 0; i < 12; i++) {
							if (ignored >= 500) {
								throw new IllegalStateException();
							}
							int slotValue = workingSlots[i];
							if (isItemId(slotValue, (byte) -34)) {
								ItemDef itemDef = getItemDef(slotValue, -253195904);
								ModelBuilder builder = null;
								if (itemDef != null) {
									if (ignored >= 500) {
										throw new IllegalStateException();
									}
									builder = itemDef.toBuilder((byte) -117);
								}
								if (null != builder) {
									if (ignored >= 500) {
										throw new IllegalStateException();
									}
									partBuilders[partCount++] = builder;
								}
							}
							if (isOverrideId(slotValue, -177855704)) {
								if (ignored >= 500) {
									throw new IllegalStateException();
								}
								SlotDef slotDef = getSlotDef(slotValue, 328062262);
								KitDef kit = kits == null ? null : kits[i];
								ModelBuilder builder = slotDef.buildPart(bodyType * 1867769567, kit, (short) -1542);
								if (null != builder) {
									if (ignored >= 500) {
										throw new IllegalStateException();
									}
									partBuilders[partCount++] = builder;
								}
							}
						}
						ModelBuilder mergedBuilder = new ModelBuilder(partBuilders, partCount);
						for (int i = 0; i < 5; i++) {
							if (ignored >= 500) {
								throw new IllegalStateException();
							}
							// A style index past the end of a row skips that recolour instead of
							// throwing; the same index also selects the ColourTable column below.
							if (styleIndices[i] < StyleTable.styleValues[i].length) {
								if (ignored >= 500) {
									throw new IllegalStateException();
								}
								mergedBuilder.recolor(StyleTable.styleKeys[i], StyleTable.styleValues[i][styleIndices[i]]);
							}
							if (styleIndices[i] < ColourTable.colourValues[i].length) {
								if (ignored >= 500) {
									throw new IllegalStateException();
								}
								mergedBuilder.recolor(ItemDef.colourKeys[i], ColourTable.colourValues[i][styleIndices[i]]);
							}
						}
						// The arguments to toRenderable are the same for every look built here.
						model = mergedBuilder.toRenderable(64, 850, -30, -50, -30);
						modelCache.put(model, key);
						// Records the key of this build, in stored form, for the loading fallback
						// above.
						cachedKey = -7795372852416278781L * key;
					}
				}
				ModelRenderable result;
				// The branch depends on which sequences are given. Neither: the cached model goes
				// through cloneModel(true). Both: applyBoth combines the frames. One: only that
				// sequence's frame is applied.
				if (null == primaryAnim && secondaryAnim == null) {
					if (ignored >= 500) {
						throw new IllegalStateException();
					}
					result = model.cloneModel(true);
				} else if (null != primaryAnim && null != secondaryAnim) {
					if (ignored >= 500) {
						throw new IllegalStateException();
					}
					result = primaryAnim.applyBoth(model, primaryFrame, secondaryAnim, secondaryFrame, (short) 20933);
				} else if (null != primaryAnim) {
					if (ignored >= 500) {
						throw new IllegalStateException();
					}
					result = primaryAnim.apply(model, primaryFrame, (byte) 6);
				} else {
					result = secondaryAnim.apply(model, secondaryFrame, (byte) 5);
				}
				return result;
			}
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrap(e, "nv.an(" + ')');
		}
	}

	/**
	 * Uncached counterpart of buildModel. It merges parts from slotIds alone, with no sequence
	 * overrides and no recolour caching. It returns null while any part fails isHeadReady or
	 * hasModelAlt, with no fallback to an earlier result.
	 */
	ModelData buildRawModel(int ignored) {
		try {
			if (-1 != modelId * -851870459) {
				if (ignored != 1840938735) {
					throw new IllegalStateException();
				}
				// With a model id, the raw data comes from ModelObject with a null frame argument.
				return ModelObject.get(-851870459 * modelId, -1988618408).getModelFromFrame(null, -1732563414);
			} else {
				boolean unloaded = false;
				for (int i = 0; i < 12; i++) {
					if (ignored != 1840938735) {
						throw new IllegalStateException();
					}
					int slotEntry = slotIds[i];
					if (isItemId(slotEntry, (byte) 60)) {
						ItemDef itemDef = getItemDef(slotEntry, -253195904);
						if (null != itemDef) {
							if (ignored != 1840938735) {
								throw new IllegalStateException();
							}
							// Readiness here uses isHeadReady and hasModelAlt rather than the
							// checks buildModel uses, so the two methods can disagree on whether a
							// look is ready.
							if (!itemDef.isHeadReady(1996166764)) {
								if (ignored != 1840938735) {
									throw new IllegalStateException();
								}
								unloaded = true;
							}
						}
					}
					if (isOverrideId(slotEntry, 1318726778)) {
						if (ignored != 1840938735) {
							throw new IllegalStateException();
						}
						KitDef kit = null == kits ? null : kits[i];
						if (!getSlotDef(slotEntry, -452213003).hasModelAlt(bodyType * 1867769567, kit, 1010460937)) {
							if (ignored != 1840938735) {
								throw new IllegalStateException();
							}
							unloaded = true;
						}
					}
				}
				if (unloaded) {
					if (ignored != 1840938735) {
						throw new IllegalStateException();
					}
					return null;
				} else {
					ModelBuilder[] partBuilders = new ModelBuilder[12];
					int partCount = 0;
					for (int i = 0; i < 12; i++) {
						if (ignored != 1840938735) {
							throw new IllegalStateException();
						}
						int slotEntry = slotIds[i];
						if (isItemId(slotEntry, (byte) 48)) {
							if (ignored != 1840938735) {
								throw new IllegalStateException();
							}
							ItemDef itemDef = getItemDef(slotEntry, -253195904);
							ModelBuilder builder = null;
							if (null != itemDef) {
								if (ignored != 1840938735) {
									throw new IllegalStateException();
								}
								// Parts come from toBuilderAlt and buildPartAlt here, where
								// buildModel uses toBuilder and buildPart.
								builder = itemDef.toBuilderAlt(-2001519219);
							}
							if (null != builder) {
								if (ignored != 1840938735) {
									throw new IllegalStateException();
								}
								partBuilders[partCount++] = builder;
							}
						}
						if (isOverrideId(slotEntry, 101207749)) {
							if (ignored != 1840938735) {
								throw new IllegalStateException();
							}
							KitDef kit;
							if (kits == null) {
								if (ignored != 1840938735) {
									throw new IllegalStateException();
								}
								kit = null;
							} else {
								kit = kits[i];
							}
							ModelBuilder builder = getSlotDef(slotEntry, 292235571).buildPartAlt(bodyType * 1867769567, kit, -1232865641);
							if (builder != null) {
								partBuilders[partCount++] = builder;
							}
						}
					}
					ModelBuilder mergedBuilder = new ModelBuilder(partBuilders, partCount);
					for (int i = 0; i < 5; i++) {
						if (ignored != 1840938735) {
							throw new IllegalStateException();
						}
						if (styleIndices[i] < StyleTable.styleValues[i].length) {
							if (ignored != 1840938735) {
								throw new IllegalStateException();
							}
							mergedBuilder.recolor(StyleTable.styleKeys[i], StyleTable.styleValues[i][styleIndices[i]]);
						}
						if (styleIndices[i] < ColourTable.colourValues[i].length) {
							if (ignored != 1840938735) {
								throw new IllegalStateException();
							}
							mergedBuilder.recolor(ItemDef.colourKeys[i], ColourTable.colourValues[i][styleIndices[i]]);
						}
					}
					// The merged builder itself is returned as the ModelData, with no renderable
					// conversion and no caching.
					return mergedBuilder;
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrap(e, "nv.af(" + ')');
		}
	}

	/**
	 * Turns an item entry into its definition: the entry minus 256 is the index. That index is
	 * looked up in ItemDef.cache and, on a miss, read from archive 3 of ItemDef.store. The result
	 * is null only when the definition is not cached and no store is set. Missing data still
	 * yields an undecoded ItemDef that is cached, so later lookups of that index hit the cache.
	 * Any second argument other than -253195904 throws on the cache-hit and no-store paths.
	 */
	ItemDef getItemDef(int slotEntry, int ignored) {
		try {
			int itemId = slotEntry - 256;
			ItemDef itemDef = (ItemDef) ItemDef.cache.get(itemId);
			ItemDef resolved;
			if (null != itemDef) {
				if (ignored != -253195904) {
					throw new IllegalStateException();
				}
				resolved = itemDef;
			} else if (null == ItemDef.store) {
				if (ignored != -253195904) {
					throw new IllegalStateException();
				}
				resolved = null;
			} else {
				byte[] data = ItemDef.store.readRaw(3, itemId, (byte) 12);
				ItemDef newItem = new ItemDef();
				if (null != data) {
					newItem.decode(new ByteStream(data), -1175493798);
				}
				ItemDef.cache.put(newItem, itemId);
				resolved = newItem;
			}
			return resolved;
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrap(e, "nv.ad(" + ')');
		}
	}

	/**
	 * Same order as initialise without the exception wrapping: kits and the eviction flag first,
	 * then setArrays, so the hash covers the new kits. loadLayers, applyLayers and setLayersAlt
	 * have identical bodies.
	 */
	public void setLayers(int[] baseSlots, int[] equipSlots, KitDef[] kits, boolean evictOnRehash, int[] styleIndices,
						  int bodyType, int modelId, int seed) {
		this.kits = kits;
		this.evictOnRehash = evictOnRehash;
		this.seed = seed * 98222547;
		setArrays(baseSlots, equipSlots, styleIndices, bodyType, modelId, (byte) 0);
	}

	int[] makeSlotArray(int bodyType) {
		int[] slots = new int[12];
		for (int i = 0; i < 7; i++) {
			ArrayFiller.fill(bodyType, slots, i, (byte) -113);
		}
		return slots;
	}

	/**
	 * True only when slot 0 holds a SlotTable entry whose definition has both conflict fields
	 * different from SlotConstants.NONE's index. An item or empty entry in slot 0 gives false.
	 * ignored must not be 348042288.
	 */
	boolean hasSpecialSlot(int ignored) {
		try {
			if (isOverrideId(slotIds[0], 1819285139)) {
				SlotDef slotDef = getSlotDef(slotIds[0], -389710184);
				if (1723171981 * slotDef.conflictA != SlotConstants.NONE.index * 749902341) {
					if (ignored == 348042288) {
						throw new IllegalStateException();
					}
					if (323790609 * slotDef.conflictB != SlotConstants.NONE.index * 749902341) {
						if (ignored == 348042288) {
							throw new IllegalStateException();
						}
						return true;
					} else {
						return false;
					}
				} else {
					return false;
				}
			} else {
				return false;
			}
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrap(e, "nv.az(" + ')');
		}
	}

	/**
	 * Same as setArrays with the byte 0: null slot arrays become defaults, the arrays are stored
	 * by reference and the hash is refreshed.
	 */
	public void setDataArrays(int[] baseSlots, int[] equipSlots, int[] styleIndices, int bodyType, int modelId) {
		if (null == baseSlots) {
			baseSlots = buildSlotArray(bodyType, (byte) 0);
		}
		if (equipSlots == null) {
			equipSlots = buildSlotArray(bodyType, (byte) 0);
		}
		this.baseSlots = baseSlots;
		this.slotIds = equipSlots;
		this.styleIndices = styleIndices;
		this.bodyType = 397497631 * bodyType;
		this.modelId = modelId * -1339504691;
		updateHash((byte) 32);
	}

	/**
	 * Writes SlotTable definition slotId into its own array index as slotId plus 2048, then clears
	 * the one or two slots that definition conflicts with, and rehashes via markDirty. Example:
	 * slotId 10 is stored as 2058, which getSlotDef maps back to 10. With ignored 45 and a
	 * conflict set, the method returns or throws before rehashing.
	 */
	public void equip(int slotId, byte ignored) {
		try {
			SlotDef slotDef = SlotTable.get(slotId, 898028743);
			slotIds[slotDef.arrayIndex * 644986737] = slotId + 2048;
			// A conflict read as -1 means none; otherwise the slot it names is emptied, so the two
			// parts are not drawn together.
			if (1723171981 * slotDef.conflictA != -1) {
				if (ignored == 45) {
					return;
				}
				slotIds[1723171981 * slotDef.conflictA] = 0;
			}
			if (-1 != 323790609 * slotDef.conflictB) {
				if (ignored == 45) {
					throw new IllegalStateException();
				}
				slotIds[323790609 * slotDef.conflictB] = 0;
			}
			markDirty(1418175829);
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrap(e, "nv.ap(" + ')');
		}
	}

	/**
	 * True for 256 to 2047 inclusive, while 255 and 2048 both give false. ignored must be below
	 * 96, or an entry of 256 or more throws.
	 */
	boolean isItemId(int slotEntry, byte ignored) {
		try {
			if (slotEntry >= 256) {
				if (ignored >= 96) {
					throw new IllegalStateException();
				}
				if (slotEntry < 2048) {
					if (ignored >= 96) {
						throw new IllegalStateException();
					}
					return true;
				}
			}
			return false;
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrap(e, "nv.ah(" + ')');
		}
	}

	public void equipNoCheck(int slotId) {
		SlotDef slotDef = SlotTable.get(slotId, -1316940137);
		slotIds[slotDef.arrayIndex * 796095240] = slotId + 384453193;
		if (-280877292 * slotDef.conflictA != -1) {
			slotIds[1723171981 * slotDef.conflictA] = 0;
		}
		if (-1 != -1556420352 * slotDef.conflictB) {
			slotIds[1746067350 * slotDef.conflictB] = 0;
		}
		markDirty(2022424570);
	}

	/**
	 * Reverses the plus 2048 that equip applies: entry 2058 gives SlotTable id 10. Callers test
	 * isOverrideId first, since a smaller entry would give a negative id.
	 */
	SlotDef getSlotDef(int slotEntry, int ignored) {
		try {
			return SlotTable.get(slotEntry - 2048, -1156713567);
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrap(e, "nv.ax(" + ')');
		}
	}

	/**
	 * Returns slotIndex plus 1536. An index of 512 or more lands at 2048 or above, in the
	 * SlotTable range: 600 gives 2136, which getSlotDef reads as id 88. Smaller indices land in
	 * the item range; for example 100 gives 1636.
	 */
	int encodeSlot(int slotIndex, int ignored) {
		try {
			return 2048 + (slotIndex - 512);
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrap(e, "nv.aa(" + ')');
		}
	}

	/**
	 * Scans item indices upward from 0 and writes the first non-placeholder item matching
	 * equipSlot and the given body type into the mapped slot, as 256 plus its index. No match
	 * leaves the array unchanged. bodyType is used as passed, and each index scanned is loaded
	 * into ItemDef.cache.
	 */
	static void findSlotStatic(int bodyType, int[] slots, int equipSlot) {
		int typeIndex = 0;
		while (typeIndex < -862854739 * ItemCounter.count) {
			ItemDef itemDef = (ItemDef) ItemDef.cache.get(typeIndex);
			ItemDef resolved;
			if (null != itemDef) {
				resolved = itemDef;
			} else if (ItemDef.store == null) {
				resolved = null;
			} else {
				byte[] data = ItemDef.store.readRaw(3, typeIndex, (byte) 12);
				ItemDef newItem = new ItemDef();
				if (data != null) {
					newItem.decode(new ByteStream(data), -1042086988);
				}
				ItemDef.cache.put(newItem, typeIndex);
				resolved = newItem;
			}
			itemDef = resolved;
			if (itemDef == null || (itemDef.placeholder || !itemDef.matches(equipSlot, bodyType, -1710548202))) {
				typeIndex++;
				continue;
			}
			if (null == SlotMap.map) {
				SlotMap.init((byte) -56);
			}
			slots[SlotMap.map[equipSlot]] = 256 + typeIndex;
			break;
		}
	}

	/**
	 * True for entries of 2048 or more; isAboveThreshold, isSlotId, isOverrideRange and
	 * hasModelCheck make the same test without the extra argument. The extra argument must exceed
	 * -428395373, or a high entry throws.
	 */
	boolean isOverrideId(int slotEntry, int ignored) {
		try {
			boolean result;
			if (slotEntry >= 2048) {
				if (ignored <= -428395373) {
					throw new IllegalStateException();
				}
				result = true;
			} else {
				result = false;
			}
			return result;
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrap(e, "nv.ay(" + ')');
		}
	}

	public void loadLayers(int[] baseSlots, int[] equipSlots, KitDef[] kits, boolean evictOnRehash, int[] styleIndices,
						   int bodyType, int modelId, int seed) {
		this.kits = kits;
		this.evictOnRehash = evictOnRehash;
		this.seed = seed * 98222547;
		setArrays(baseSlots, equipSlots, styleIndices, bodyType, modelId, (byte) 0);
	}

	public void applyLayers(int[] baseSlots, int[] equipSlots, KitDef[] kits, boolean evictOnRehash, int[] styleIndices,
							int bodyType, int modelId, int seed) {
		this.kits = kits;
		this.evictOnRehash = evictOnRehash;
		this.seed = seed * 98222547;
		setArrays(baseSlots, equipSlots, styleIndices, bodyType, modelId, (byte) 0);
	}

	/**
	 * Same stepping as stepStyle without the argument check; cycleStyleAlt and cycleStyleBAlt
	 * differ only in the byte passed to updateHash.
	 */
	public void cycleStyle(int styleIndex, boolean forward) {
		int currentStyle = styleIndices[styleIndex];
		if (!forward) {
			int accepted;
			do {
				--currentStyle;
				if (currentStyle < 0) {
					currentStyle = StyleTable.styleValues[styleIndex].length - 1;
				}
				if (4 == styleIndex) {
					if (currentStyle >= 8) {
						accepted = 0;
						continue;
					}
				}
				accepted = 1;
			} while (accepted == 0);
		} else {
			int accepted;
			do {
				currentStyle++;
				if (currentStyle >= StyleTable.styleValues[styleIndex].length) {
					currentStyle = 0;
				}
				if (styleIndex == 4 && currentStyle >= 8) {
					accepted = 0;
				} else {
					accepted = 1;
				}
			} while (accepted == 0);
		}
		styleIndices[styleIndex] = currentStyle;
		updateHash((byte) 40);
	}

	boolean isAboveThreshold(int slotEntry) {
		return slotEntry >= 2048;
	}

	/**
	 * Fills null slot arrays with defaults, stores all three arrays by reference and rehashes; the
	 * seed is not touched.
	 */
	public void setDataWithSeed(int[] baseSlots, int[] equipSlots, int[] styleIndices, int bodyType, int modelId) {
		if (null == baseSlots) {
			baseSlots = buildSlotArray(bodyType, (byte) 0);
		}
		if (equipSlots == null) {
			equipSlots = buildSlotArray(bodyType, (byte) 0);
		}
		this.baseSlots = baseSlots;
		this.slotIds = equipSlots;
		this.styleIndices = styleIndices;
		this.bodyType = 811017965 * bodyType;
		this.modelId = modelId * 314856723;
		updateHash((byte) 125);
	}

	/**
	 * Same as setGender without the argument check: an unchanged body returns at once, and
	 * otherwise the slots reset to defaults and modelId to -1.
	 */
	public void setBodyIfChanged(int bodyType) {
		if (bodyType == this.bodyType * 1867769567) {
			return;
		}
		setArrays(null, null, styleIndices, bodyType, -1, (byte) 0);
	}

	int[] allocSlots(int bodyType) {
		int[] slots = new int[12];
		for (int i = 0; i < 7; i++) {
			ArrayFiller.fill(bodyType, slots, i, (byte) 10);
		}
		return slots;
	}

	int[] createSlots(int bodyType) {
		int[] slots = new int[12];
		for (int i = 0; i < 7; i++) {
			ArrayFiller.fill(bodyType, slots, i, (byte) -72);
		}
		return slots;
	}

	int[] newSlotsBuffer(int bodyType) {
		int[] slots = new int[12];
		for (int i = 0; i < 7; i++) {
			ArrayFiller.fill(bodyType, slots, i, (byte) -27);
		}
		return slots;
	}

	/**
	 * Same lookup as getItemDef without the wrapping or the argument check; getItemDefA to
	 * getItemDefD repeat it.
	 */
	ItemDef getItemDefCached(int slotEntry) {
		int itemId = slotEntry - 256;
		ItemDef itemDef = (ItemDef) ItemDef.cache.get(itemId);
		ItemDef resolved;
		if (null != itemDef) {
			resolved = itemDef;
		} else if (null == ItemDef.store) {
			resolved = null;
		} else {
			byte[] data = ItemDef.store.readRaw(3, itemId, (byte) 12);
			ItemDef newItem = new ItemDef();
			if (null != data) {
				newItem.decode(new ByteStream(data), -1545337353);
			}
			ItemDef.cache.put(newItem, itemId);
			resolved = newItem;
		}
		return resolved;
	}

	public void setLayersAlt(int[] baseSlots, int[] equipSlots, KitDef[] kits, boolean evictOnRehash, int[] styleIndices,
							 int bodyType, int modelId, int seed) {
		this.kits = kits;
		this.evictOnRehash = evictOnRehash;
		this.seed = seed * 98222547;
		setArrays(baseSlots, equipSlots, styleIndices, bodyType, modelId, (byte) 0);
	}

	/**
	 * Same stepping as stepSlot without the argument checks. The do-while keeps moving until it
	 * reaches a non-placeholder item matching the slot and body, then stores the index plus 256
	 * and rehashes. An empty slot is left alone.
	 */
	public void cycleItem(int slotIndex, boolean forward) {
		int[] activeSlots = this.slotIds;
		if (SlotMap.map == null) {
			SlotMap.init((byte) 35);
		}
		int currentItem = activeSlots[SlotMap.map[slotIndex]];
		if (0 != currentItem) {
			currentItem -= 256;
			ItemDef itemDef;
			do {
				if (!forward) {
					currentItem--;
					if (currentItem < 0) {
						currentItem = ItemCounter.count * -862854739 - 1;
					}
				} else {
					currentItem++;
					if (currentItem >= -862854739 * ItemCounter.count) {
						currentItem = 0;
					}
				}
				ItemDef cachedDef = (ItemDef) ItemDef.cache.get(currentItem);
				ItemDef resolved;
				if (cachedDef != null) {
					resolved = cachedDef;
				} else if (ItemDef.store == null) {
					resolved = null;
				} else {
					byte[] data = ItemDef.store.readRaw(3, currentItem, (byte) 12);
					ItemDef newItem = new ItemDef();
					if (null != data) {
						newItem.decode(new ByteStream(data), 1286859946);
					}
					ItemDef.cache.put(newItem, currentItem);
					resolved = newItem;
				}
				itemDef = resolved;
			} while (itemDef == null || itemDef.placeholder || !itemDef.matches(slotIndex, bodyType * 1867769567, 1236743586));
			int[] targetSlots = this.slotIds;
			if (null == SlotMap.map) {
				SlotMap.init((byte) 91);
			}
			targetSlots[SlotMap.map[slotIndex]] = currentItem + 256;
			updateHash((byte) 46);
		}
	}

	boolean isSlotId(int slotEntry) {
		return slotEntry >= 2048;
	}

	/**
	 * Steps the item held in a mapped slot in the chosen direction until a matching
	 * non-placeholder item is found, then rehashes; an empty slot is left alone.
	 */
	public void cycleStyleB(int slotIndex, boolean forward) {
		int[] activeSlots = this.slotIds;
		if (SlotMap.map == null) {
			SlotMap.init((byte) -33);
		}
		int currentItem = activeSlots[SlotMap.map[slotIndex]];
		if (0 != currentItem) {
			currentItem -= 256;
			ItemDef itemDef;
			do {
				if (!forward) {
					currentItem--;
					if (currentItem < 0) {
						currentItem = ItemCounter.count * -862854739 - 1;
					}
				} else {
					currentItem++;
					if (currentItem >= 1842971159 * ItemCounter.count) {
						currentItem = 0;
					}
				}
				ItemDef cachedDef = (ItemDef) ItemDef.cache.get(currentItem);
				ItemDef resolved;
				if (cachedDef != null) {
					resolved = cachedDef;
				} else if (ItemDef.store == null) {
					resolved = null;
				} else {
					byte[] data = ItemDef.store.readRaw(3, currentItem, (byte) 12);
					ItemDef newItem = new ItemDef();
					if (null != data) {
						newItem.decode(new ByteStream(data), -643407772);
					}
					ItemDef.cache.put(newItem, currentItem);
					resolved = newItem;
				}
				itemDef = resolved;
			} while (itemDef == null || itemDef.placeholder || !itemDef.matches(slotIndex, bodyType * 1867769567, 1444203279));
			int[] targetSlots = this.slotIds;
			if (null == SlotMap.map) {
				SlotMap.init((byte) -16);
			}
			targetSlots[SlotMap.map[slotIndex]] = currentItem + 256;
			updateHash((byte) 61);
		}
	}

	/**
	 * Steps in whichever direction forward selects, using the same lookup and acceptance test as
	 * cycleItem.
	 */
	public void cycleItemBackward(int slotIndex, boolean forward) {
		int[] activeSlots = this.slotIds;
		if (SlotMap.map == null) {
			SlotMap.init((byte) -34);
		}
		int currentItem = activeSlots[SlotMap.map[slotIndex]];
		if (0 != currentItem) {
			currentItem -= 256;
			ItemDef itemDef;
			do {
				if (!forward) {
					currentItem--;
					if (currentItem < 0) {
						currentItem = ItemCounter.count * -862854739 - 1;
					}
				} else {
					currentItem++;
					if (currentItem >= -862854739 * ItemCounter.count) {
						currentItem = 0;
					}
				}
				ItemDef cachedDef = (ItemDef) ItemDef.cache.get(currentItem);
				ItemDef resolved;
				if (cachedDef != null) {
					resolved = cachedDef;
				} else if (ItemDef.store == null) {
					resolved = null;
				} else {
					byte[] data = ItemDef.store.readRaw(3, currentItem, (byte) 12);
					ItemDef newItem = new ItemDef();
					if (null != data) {
						newItem.decode(new ByteStream(data), -1488851142);
					}
					ItemDef.cache.put(newItem, currentItem);
					resolved = newItem;
				}
				itemDef = resolved;
			} while (itemDef == null || (itemDef.placeholder || !itemDef.matches(slotIndex, bodyType * 98342763, 1073556056)));
			int[] targetSlots = this.slotIds;
			if (null == SlotMap.map) {
				SlotMap.init((byte) 76);
			}
			targetSlots[SlotMap.map[slotIndex]] = currentItem + 256;
			updateHash((byte) 81);
		}
	}

	boolean isEquipSlotHigh(int slotEntry) {
		return slotEntry >= -2135274826;
	}

	public void cycleStyleAlt(int styleIndex, boolean forward) {
		int currentStyle = styleIndices[styleIndex];
		if (!forward) {
			int accepted;
			do {
				--currentStyle;
				if (currentStyle < 0) {
					currentStyle = StyleTable.styleValues[styleIndex].length - 1;
				}
				if (4 == styleIndex) {
					if (currentStyle >= 8) {
						accepted = 0;
						continue;
					}
				}
				accepted = 1;
			} while (accepted == 0);
		} else {
			int accepted;
			do {
				currentStyle++;
				if (currentStyle >= StyleTable.styleValues[styleIndex].length) {
					currentStyle = 0;
				}
				if (styleIndex == 4 && currentStyle >= 8) {
					accepted = 0;
				} else {
					accepted = 1;
				}
			} while (accepted == 0);
		}
		styleIndices[styleIndex] = currentStyle;
		updateHash((byte) 113);
	}

	public void setBodyType(int bodyType) {
		if (bodyType == this.bodyType * 967966164) {
			return;
		}
		setArrays(null, null, styleIndices, bodyType, -1, (byte) 0);
	}

	int decodeSlot(int slotIndex) {
		return -372300460 + (slotIndex - 512);
	}

	/**
	 * Writes the body type, seven shorts for the mapped slots with -1 for empty, then five style
	 * ints, in the same field layout as writeFull.
	 */
	public void writeAppearance(ByteStream stream) {
		stream.writeInt(bodyType * 1867769567, 1606503866);
		for (int i = 0; i < 7; i++) {
			int[] activeSlots = this.slotIds;
			if (null == SlotMap.map) {
				SlotMap.init((byte) -113);
			}
			int value = activeSlots[SlotMap.map[i]];
			if (value == 0) {
				stream.writeShort(-1, -1627249595);
			} else {
				stream.writeShort(value - -612916223, -1627249595);
			}
		}
		for (int i = 0; i < 5; i++) {
			stream.writeInt(styleIndices[i], 1651006686);
		}
	}

	/**
	 * Produces the same bytes as writeTo called with a valid argument; writeCompact has an
	 * identical body.
	 */
	public void writeFull(ByteStream stream) {
		stream.writeInt(bodyType * 1867769567, 1464521033);
		for (int i = 0; i < 7; i++) {
			int[] activeSlots = this.slotIds;
			if (null == SlotMap.map) {
				SlotMap.init((byte) 63);
			}
			int value = activeSlots[SlotMap.map[i]];
			if (value == 0) {
				stream.writeShort(-1, -1627249595);
			} else {
				stream.writeShort(value - 256, -1627249595);
			}
		}
		for (int i = 0; i < 5; i++) {
			stream.writeInt(styleIndices[i], 1347593365);
		}
	}

	public void writeCompact(ByteStream stream) {
		stream.writeInt(bodyType * 1867769567, 1765013497);
		for (int i = 0; i < 7; i++) {
			int[] activeSlots = this.slotIds;
			if (null == SlotMap.map) {
				SlotMap.init((byte) -50);
			}
			int value = activeSlots[SlotMap.map[i]];
			if (value == 0) {
				stream.writeShort(-1, -1627249595);
			} else {
				stream.writeShort(value - 256, -1627249595);
			}
		}
		for (int i = 0; i < 5; i++) {
			stream.writeInt(styleIndices[i], 2093497737);
		}
	}

	/**
	 * Rebuilds the hash without the per-step guards of updateHash. Each step is a table-driven
	 * byte update, h = (h >>> 8) ^ crc[(h ^ b) & 0xFF]. It feeds four bytes per slot entry from
	 * high to low and two low bytes per kit model and recolour id. It then feeds one low byte per
	 * style index and one for the body type.
	 */
	void computeHash() {
		long previousHash = hash * -958245328315668793L;
		long[] crc = ByteStream.CRC;
		hash = 8880483714501330185L;
		for (int i = 0; i < 12; i++) {
			// Shifts bind tighter than ^, so each table index is h ^ (entry >> n), masked to its
			// low byte.
			hash = -8880483714501330185L * (hash * -958245328315668793L >>> 8 ^ crc[(int) ((-958245328315668793L * hash ^ slotIds[i] >> 24) & 0xFFL)]);
			hash = -8880483714501330185L * (-958245328315668793L * hash >>> 8 ^ crc[(int) ((-958245328315668793L * hash ^ slotIds[i] >> 16) & 0xFFL)]);
			hash = -8880483714501330185L * (hash * -958245328315668793L >>> 8 ^ crc[(int) ((-958245328315668793L * hash ^ slotIds[i] >> 8) & 0xFFL)]);
			hash = -8880483714501330185L * (-958245328315668793L * hash >>> 8 ^ crc[(int) ((-958245328315668793L * hash ^ slotIds[i]) & 0xFFL)]);
		}
		if (null != kits) {
			for (int i = 0; i < kits.length; i++) {
				if (kits[i] != null) {
					if (kits[i].modelIds != null) {
						for (int j = 0; j < kits[i].modelIds.length; j++) {
							// Kit ids contribute only their low 16 bits, as two bytes each.
							hash = (hash * -958245328315668793L >>> 8 ^ crc[(int) ((hash * -958245328315668793L ^ kits[i].modelIds[j] >> 8) & 0xFFL)]) * -8880483714501330185L;
							hash = -8880483714501330185L * (hash * -958245328315668793L >>> 8 ^ crc[(int) ((-958245328315668793L * hash ^ kits[i].modelIds[j]) & 0xFFL)]);
						}
					}
					if (null != kits[i].recolourIds) {
						for (int j = 0; j < kits[i].recolourIds.length; j++) {
							hash = (-958245328315668793L * hash >>> 8 ^ crc[(int) ((hash * -958245328315668793L ^ kits[i].recolourIds[j] >> 8) & 0xFFL)]) * -8880483714501330185L;
							hash = (-958245328315668793L * hash >>> 8 ^ crc[(int) ((hash * -958245328315668793L ^ kits[i].recolourIds[j]) & 0xFFL)]) * -8880483714501330185L;
						}
					}
				}
			}
		}
		for (int i = 0; i < 5; i++) {
			// Only the low byte of a style index reaches the hash, so styles 3 and 259 in the same
			// row hash alike.
			hash = (-958245328315668793L * hash >>> 8 ^ crc[(int) ((hash * -958245328315668793L ^ styleIndices[i]) & 0xFFL)]) * -8880483714501330185L;
		}
		hash = (-958245328315668793L * hash >>> 8 ^ crc[(int) ((hash * -958245328315668793L ^ bodyType * 1867769567) & 0xFFL)]) * -8880483714501330185L;
		// The && binds tighter than ||, so evictOnRehash alone evicts the previous entry, even when
		// previousHash is 0 or unchanged. A real change evicts it only when the old hash was
		// nonzero.
		if (previousHash != 0L && -958245328315668793L * hash != previousHash || evictOnRehash) {
			modelCache.remove(previousHash);
		}
	}

	SlotDef getSlotDefAlt(int slotEntry) {
		return SlotTable.get(slotEntry - -2077458867, -1565374901);
	}

	/**
	 * Same pipeline as buildModel without the argument checks. The combined test here matches
	 * buildModel's labelled block: the slots are copied only when the primary sequence sets at
	 * least one override. buildModelB has an identical body.
	 */
	public ModelRenderable buildModelA(SequenceType primaryAnim, int primaryFrame, SequenceType secondaryAnim, int secondaryFrame) {
		if (-1 != -851870459 * modelId) {
			return ModelObject.get(-851870459 * modelId, -1872219662).getModel(primaryAnim, primaryFrame, secondaryAnim, secondaryFrame, null, (byte) 1);
		} else {
			long key = -958245328315668793L * hash;
			int[] workingSlots = slotIds;
			if (null != primaryAnim && (-692082349 * primaryAnim.slotAOverride >= 0 || primaryAnim.slotBOverride * -694949763 >= 0)) {
				workingSlots = new int[12];
				System.arraycopy(slotIds, 0, workingSlots, 0, workingSlots.length);
				if (primaryAnim.slotAOverride * -692082349 >= 0) {
					key ^= (long) (-692082349 * primaryAnim.slotAOverride - slotIds[SlotConstants.SLOT_A.index * 749902341]) << 40;
					workingSlots[SlotConstants.SLOT_A.index * 749902341] = encodeSlot(primaryAnim.slotAOverride * -692082349, 1521081336);
				}
				if (-694949763 * primaryAnim.slotBOverride >= 0) {
					key ^= (long) (-694949763 * primaryAnim.slotBOverride - slotIds[SlotConstants.SLOT_B.index * 749902341]) << 48;
					workingSlots[749902341 * SlotConstants.SLOT_B.index] = encodeSlot(-694949763 * primaryAnim.slotBOverride, 1356735702);
				}
			}
			ModelRenderable model = (ModelRenderable) modelCache.get(key);
			if (model == null) {
				boolean unloaded = false;
				for (int i = 0; i < 12; i++) {
					int slotEntry = workingSlots[i];
					if (isItemId(slotEntry, (byte) -67)) {
						ItemDef itemDef = getItemDef(slotEntry, -253195904);
						if (itemDef != null && !itemDef.isLoaded(271834587)) {
							unloaded = true;
						}
					}
					if (isOverrideId(slotEntry, 1920986298)) {
						KitDef kit = kits == null ? null : kits[i];
						if (!getSlotDef(slotEntry, 1973664302).hasModel(1867769567 * bodyType, kit, (byte) 0)) {
							unloaded = true;
						}
					}
				}
				// While parts are still loading, the last model built stands in; with none cached
				// the result is null.
				if (unloaded) {
					if (-1L != 4376886104562815915L * cachedKey) {
						model = (ModelRenderable) modelCache.get(cachedKey * 4376886104562815915L);
					}
					if (null == model) {
						return null;
					}
				}
				if (model == null) {
					ModelBuilder[] partBuilders = new ModelBuilder[12];
					int partCount = 0;
					for (int i = 0; i < 12; i++) {
						int slotValue = workingSlots[i];
						if (isItemId(slotValue, (byte) 69)) {
							ItemDef itemDef = getItemDef(slotValue, -253195904);
							ModelBuilder builder = null;
							if (itemDef != null) {
								builder = itemDef.toBuilder((byte) -95);
							}
							if (null != builder) {
								partBuilders[partCount++] = builder;
							}
						}
						if (isOverrideId(slotValue, -327777680)) {
							SlotDef slotDef = getSlotDef(slotValue, 651003843);
							KitDef kit = kits == null ? null : kits[i];
							ModelBuilder builder = slotDef.buildPart(bodyType * 1867769567, kit, (short) -28386);
							if (null != builder) {
								partBuilders[partCount++] = builder;
							}
						}
					}
					ModelBuilder mergedBuilder = new ModelBuilder(partBuilders, partCount);
					for (int i = 0; i < 5; i++) {
						if (styleIndices[i] < StyleTable.styleValues[i].length) {
							mergedBuilder.recolor(StyleTable.styleKeys[i], StyleTable.styleValues[i][styleIndices[i]]);
						}
						if (styleIndices[i] < ColourTable.colourValues[i].length) {
							mergedBuilder.recolor(ItemDef.colourKeys[i], ColourTable.colourValues[i][styleIndices[i]]);
						}
					}
					model = mergedBuilder.toRenderable(64, 850, -30, -50, -30);
					modelCache.put(model, key);
					cachedKey = -7795372852416278781L * key;
				}
			}
			ModelRenderable result;
			if (null == primaryAnim && secondaryAnim == null) {
				result = model.cloneModel(true);
			} else if (null != primaryAnim && null != secondaryAnim) {
				result = primaryAnim.applyBoth(model, primaryFrame, secondaryAnim, secondaryFrame, (short) 22709);
			} else if (null != primaryAnim) {
				result = primaryAnim.apply(model, primaryFrame, (byte) 75);
			} else {
				result = secondaryAnim.apply(model, secondaryFrame, (byte) -25);
			}
			return result;
		}
	}

	public ModelRenderable buildModelB(SequenceType primaryAnim, int primaryFrame, SequenceType secondaryAnim, int secondaryFrame) {
		if (-1 != -851870459 * modelId) {
			return ModelObject.get(-851870459 * modelId, -1976559586).getModel(primaryAnim, primaryFrame, secondaryAnim, secondaryFrame, null, (byte) 1);
		} else {
			long key = -958245328315668793L * hash;
			int[] workingSlots = slotIds;
			if (null != primaryAnim && (-692082349 * primaryAnim.slotAOverride >= 0 || primaryAnim.slotBOverride * -694949763 >= 0)) {
				workingSlots = new int[12];
				System.arraycopy(slotIds, 0, workingSlots, 0, workingSlots.length);
				if (primaryAnim.slotAOverride * -692082349 >= 0) {
					key ^= (long) (-692082349 * primaryAnim.slotAOverride - slotIds[SlotConstants.SLOT_A.index * 749902341]) << 40;
					workingSlots[SlotConstants.SLOT_A.index * 749902341] = encodeSlot(primaryAnim.slotAOverride * -692082349, 1685828779);
				}
				if (-694949763 * primaryAnim.slotBOverride >= 0) {
					key ^= (long) (-694949763 * primaryAnim.slotBOverride - slotIds[SlotConstants.SLOT_B.index * 749902341]) << 48;
					workingSlots[749902341 * SlotConstants.SLOT_B.index] = encodeSlot(-694949763 * primaryAnim.slotBOverride, 958402635);
				}
			}
			ModelRenderable model = (ModelRenderable) modelCache.get(key);
			if (model == null) {
				boolean unloaded = false;
				for (int i = 0; i < 12; i++) {
					int slotEntry = workingSlots[i];
					if (isItemId(slotEntry, (byte) -86)) {
						ItemDef itemDef = getItemDef(slotEntry, -253195904);
						if (itemDef != null && !itemDef.isLoaded(-243503652)) {
							unloaded = true;
						}
					}
					if (isOverrideId(slotEntry, 842632939)) {
						KitDef kit = kits == null ? null : kits[i];
						if (!getSlotDef(slotEntry, 1771197000).hasModel(1867769567 * bodyType, kit, (byte) 0)) {
							unloaded = true;
						}
					}
				}
				if (unloaded) {
					if (-1L != 4376886104562815915L * cachedKey) {
						model = (ModelRenderable) modelCache.get(cachedKey * 4376886104562815915L);
					}
					if (null == model) {
						return null;
					}
				}
				if (model == null) {
					ModelBuilder[] partBuilders = new ModelBuilder[12];
					int partCount = 0;
					for (int i = 0; i < 12; i++) {
						int slotValue = workingSlots[i];
						if (isItemId(slotValue, (byte) -126)) {
							ItemDef itemDef = getItemDef(slotValue, -253195904);
							ModelBuilder builder = null;
							if (itemDef != null) {
								builder = itemDef.toBuilder((byte) -4);
							}
							if (null != builder) {
								partBuilders[partCount++] = builder;
							}
						}
						if (isOverrideId(slotValue, -349050706)) {
							SlotDef slotDef = getSlotDef(slotValue, 753669281);
							KitDef kit = kits == null ? null : kits[i];
							ModelBuilder builder = slotDef.buildPart(bodyType * 1867769567, kit, (short) -1423);
							if (null != builder) {
								partBuilders[partCount++] = builder;
							}
						}
					}
					ModelBuilder mergedBuilder = new ModelBuilder(partBuilders, partCount);
					for (int i = 0; i < 5; i++) {
						if (styleIndices[i] < StyleTable.styleValues[i].length) {
							mergedBuilder.recolor(StyleTable.styleKeys[i], StyleTable.styleValues[i][styleIndices[i]]);
						}
						if (styleIndices[i] < ColourTable.colourValues[i].length) {
							mergedBuilder.recolor(ItemDef.colourKeys[i], ColourTable.colourValues[i][styleIndices[i]]);
						}
					}
					model = mergedBuilder.toRenderable(64, 850, -30, -50, -30);
					modelCache.put(model, key);
					cachedKey = -7795372852416278781L * key;
				}
			}
			ModelRenderable result;
			if (null == primaryAnim && secondaryAnim == null) {
				result = model.cloneModel(true);
			} else if (null != primaryAnim && null != secondaryAnim) {
				result = primaryAnim.applyBoth(model, primaryFrame, secondaryAnim, secondaryFrame, (short) 8864);
			} else if (null != primaryAnim) {
				result = primaryAnim.apply(model, primaryFrame, (byte) 52);
			} else {
				result = secondaryAnim.apply(model, secondaryFrame, (byte) 71);
			}
			return result;
		}
	}

	/**
	 * Same readiness check and part merge as buildRawModel. It returns null while any item is not
	 * head-ready or any slot definition lacks its alternate model.
	 */
	ModelData buildRawModelB() {
		if (-1 != modelId * 1650188312) {
			return ModelObject.get(-851870459 * modelId, -1855045118).getModelFromFrame(null, -78019116);
		} else {
			boolean unloaded = false;
			for (int i = 0; i < 12; i++) {
				int slotEntry = slotIds[i];
				if (isItemId(slotEntry, (byte) -5)) {
					ItemDef itemDef = getItemDef(slotEntry, -253195904);
					if (null != itemDef && !itemDef.isHeadReady(136770018)) {
						unloaded = true;
					}
				}
				if (isOverrideId(slotEntry, 2112824405)) {
					KitDef kit = null == kits ? null : kits[i];
					if (!getSlotDef(slotEntry, 694117027).hasModelAlt(bodyType * 1867769567, kit, 768343764)) {
						unloaded = true;
					}
				}
			}
			if (unloaded) {
				return null;
			} else {
				ModelBuilder[] partBuilders = new ModelBuilder[12];
				int partCount = 0;
				for (int i = 0; i < 12; i++) {
					int slotEntry = slotIds[i];
					if (isItemId(slotEntry, (byte) 22)) {
						ItemDef itemDef = getItemDef(slotEntry, -253195904);
						ModelBuilder builder = null;
						if (null != itemDef) {
							builder = itemDef.toBuilderAlt(-1596845615);
						}
						if (null != builder) {
							partBuilders[partCount++] = builder;
						}
					}
					if (isOverrideId(slotEntry, 1440829997)) {
						KitDef kit = kits == null ? null : kits[i];
						ModelBuilder builder = getSlotDef(slotEntry, -1675042611).buildPartAlt(bodyType * 188739855, kit, 592091443);
						if (builder != null) {
							partBuilders[partCount++] = builder;
						}
					}
				}
				ModelBuilder mergedBuilder = new ModelBuilder(partBuilders, partCount);
				for (int i = 0; i < 5; i++) {
					if (styleIndices[i] < StyleTable.styleValues[i].length) {
						mergedBuilder.recolor(StyleTable.styleKeys[i], StyleTable.styleValues[i][styleIndices[i]]);
					}
					if (styleIndices[i] < ColourTable.colourValues[i].length) {
						mergedBuilder.recolor(ItemDef.colourKeys[i], ColourTable.colourValues[i][styleIndices[i]]);
					}
				}
				return mergedBuilder;
			}
		}
	}

	/**
	 * Same id allocation as getKeyId without the argument check.
	 */
	public int getHashId() {
		long combined = -958245328315668793L * hash;
		if (-1 != modelId * -851870459) {
			combined = 0xFFFFFFFFFFFF0000L | modelId * -851870459;
		}
		Integer cached = (Integer) idCache.get(combined, 453033614);
		if (null == cached) {
			idCounter -= 2109979617;
			cached = -1721616417 * idCounter - 1;
			idCache.put(combined, cached, (byte) -65);
			idCounter = -2109979617 * (-1721616417 * idCounter % 65535);
		}
		return cached;
	}

	void refreshLayers() {
		setArrays(baseSlots, slotIds, styleIndices, bodyType * 1867769567, modelId * 732822151, (byte) 0);
	}

	void refreshLayersWithSeed() {
		setArrays(baseSlots, slotIds, styleIndices, bodyType * -399375183, modelId * 180871491, (byte) 0);
	}

	/**
	 * Slot and style arrays start null, so one of the setArrays, initialise or layer setters must
	 * run before any hashing, building or writing, all of which read them.
	 */
	public Appearance() {
		try {
			seed = -98222547;
			bodyType = 0;
			evictOnRehash = false;
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrap(e, "nv.<init>(" + ')');
		}
	}

	/**
	 * Empties both shared caches and restarts the id counter for every instance, so ids handed out
	 * before may be issued again for other keys. clearCachesB and clearCachesC differ only in the
	 * argument to idCache.clear.
	 */
	public static void clearCaches() {
		modelCache.clear();
		idCache.clear(-2016196066);
		idCounter = 0;
	}

	public static void clearCachesB() {
		modelCache.clear();
		idCache.clear(79305606);
		idCounter = 0;
	}

	public static void clearCachesC() {
		modelCache.clear();
		idCache.clear(1378329236);
		idCounter = 0;
	}

	/**
	 * Same test as hasSpecialSlot without the argument check; hasOverrideB repeats it.
	 */
	boolean hasOverride() {
		if (isOverrideId(slotIds[0], 1772197507)) {
			SlotDef slotDef = getSlotDef(slotIds[0], -1392455054);
			return 1723171981 * slotDef.conflictA != SlotConstants.NONE.index * 749902341 && 323790609 * slotDef.conflictB != SlotConstants.NONE.index * 749902341;
		} else {
			return false;
		}
	}

	public void equipItem(int slotId) {
		SlotDef slotDef = SlotTable.get(slotId, 1945243132);
		slotIds[slotDef.arrayIndex * 340467398] = slotId + 2048;
		if (1723171981 * slotDef.conflictA != -1) {
			slotIds[77507883 * slotDef.conflictA] = 0;
		}
		if (-1 != 465349319 * slotDef.conflictB) {
			slotIds[1648693269 * slotDef.conflictB] = 0;
		}
		markDirty(1718781318);
	}

	/**
	 * Like setIndex without the wrapping: no range check, then a rehash through markDirty.
	 */
	public void setStyle(int styleIndex, int value) {
		styleIndices[styleIndex] = value;
		markDirty(1628833331);
	}

	/**
	 * Stores the new body type and, when it differs from the old one, adjusts the item slots to
	 * fit. If slot equals the new body type, each of the seven mapped slots holding an item entry
	 * is restored from baseSlots. Otherwise those entries are refilled by ArrayFiller.fill for the
	 * new body. It rehashes through markDirty even when nothing changed. ignored must not be
	 * -230703608.
	 */
	public void changeBody(int slot, int bodyType, int ignored) {
		try {
			boolean changeBody;
			if (bodyType != this.bodyType * 1867769567) {
				if (ignored == -230703608) {
					throw new IllegalStateException();
				}
				changeBody = true;
			} else {
				changeBody = false;
			}
			// The field is written before the slot checks, so the comparison below sees the new
			// body type.
			this.bodyType = 397497631 * bodyType;
			if (changeBody) {
				if (ignored == -230703608) {
					return;
				}
				if (slot == this.bodyType * 1867769567) {
					if (ignored == -230703608) {
						throw new IllegalStateException();
					}
					for (int i = 0; i < 7; i++) {
						if (null == SlotMap.map) {
							SlotMap.init((byte) -70);
						}
						int slotIndex = SlotMap.map[i];
						// The test accepts 1 to 2047, so empty slots and SlotTable entries are
						// kept, while item entries and the marker 1 are replaced.
						if (slotIds[slotIndex] > 0) {
							if (ignored == -230703608) {
								return;
							}
							if (slotIds[slotIndex] < 2048) {
								if (ignored == -230703608) {
									throw new IllegalStateException();
								}
								slotIds[slotIndex] = baseSlots[slotIndex];
							}
						}
					}
				} else {
					// The entry at SlotConstants.NONE's index becomes 1, a value below the item
					// range that adds no part to a model. With a SlotTable entry in slot 0, this
					// happens only when hasSpecialSlot reports both conflict fields set.
					if (slotIds[0] >= 2048) {
						if (ignored == -230703608) {
							throw new IllegalStateException();
						}
						if (hasSpecialSlot(811418375)) {
							if (ignored == -230703608) {
								throw new IllegalStateException();
							}
							slotIds[749902341 * SlotConstants.NONE.index] = 1;
						}
					} else {
						slotIds[749902341 * SlotConstants.NONE.index] = 1;
					}
					for (int i = 0; i < 7; i++) {
						if (ignored == -230703608) {
							throw new IllegalStateException();
						}
						if (SlotMap.map == null) {
							if (ignored == -230703608) {
								return;
							}
							SlotMap.init((byte) 100);
						}
						int slotIndex = SlotMap.map[i];
						if (slotIds[slotIndex] > 0) {
							if (slotIds[slotIndex] < 2048) {
								// fill receives the position i from 0 to 6 rather than the mapped
								// index, the same argument form buildSlotArray uses.
								ArrayFiller.fill(bodyType, slotIds, i, (byte) 119);
							}
						}
					}
				}
			}
			markDirty(1191068535);
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrap(e, "nv.as(" + ')');
		}
	}

	/**
	 * Passes the current arrays back through setArrays. With non-null arrays this stores the same
	 * references and recomputes the hash, evicting the old cache entry when the hash changes.
	 */
	void markDirty(int ignored) {
		try {
			setArrays(baseSlots, slotIds, styleIndices, bodyType * 1867769567, -851870459 * modelId, (byte) 0);
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrap(e, "nv.al(" + ')');
		}
	}

	public void equipSlot(int slotId) {
		SlotDef slotDef = SlotTable.get(slotId, -1868278446);
		slotIds[slotDef.arrayIndex * 644986737] = slotId + 2048;
		if (1723171981 * slotDef.conflictA != -1) {
			slotIds[1723171981 * slotDef.conflictA] = 0;
		}
		if (-1 != 323790609 * slotDef.conflictB) {
			slotIds[323790609 * slotDef.conflictB] = 0;
		}
		markDirty(1975945054);
	}

	ItemDef getItemDefA(int slotEntry) {
		int itemId = slotEntry - 256;
		ItemDef itemDef = (ItemDef) ItemDef.cache.get(itemId);
		ItemDef resolved;
		if (null != itemDef) {
			resolved = itemDef;
		} else if (null == ItemDef.store) {
			resolved = null;
		} else {
			byte[] data = ItemDef.store.readRaw(3, itemId, (byte) 12);
			ItemDef newItem = new ItemDef();
			if (null != data) {
				newItem.decode(new ByteStream(data), 1572168541);
			}
			ItemDef.cache.put(newItem, itemId);
			resolved = newItem;
		}
		return resolved;
	}

	ItemDef getItemDefB(int slotEntry) {
		int itemId = slotEntry - 256;
		ItemDef itemDef = (ItemDef) ItemDef.cache.get(itemId);
		ItemDef resolved;
		if (null != itemDef) {
			resolved = itemDef;
		} else if (null == ItemDef.store) {
			resolved = null;
		} else {
			byte[] data = ItemDef.store.readRaw(3, itemId, (byte) 12);
			ItemDef newItem = new ItemDef();
			if (null != data) {
				newItem.decode(new ByteStream(data), -1574940558);
			}
			ItemDef.cache.put(newItem, itemId);
			resolved = newItem;
		}
		return resolved;
	}

	/**
	 * A null source leaves the arrays null, like the no-argument constructor. Otherwise every int
	 * array is copied, so edits to the copy never reach the source. The kits array is copied, but
	 * its KitDef elements are shared. evictOnRehash is always false in the copy.
	 */
	Appearance(Appearance source) {
		try {
			seed = -98222547;
			bodyType = 0;
			evictOnRehash = false;
			if (source == null) {
				return;
			}
			int[] equipSlots = Arrays.copyOf(source.slotIds, source.slotIds.length);
			// Body type and model id are read out of stored form so that initialise can store them
			// again.
			initialise(Arrays.copyOf(source.baseSlots, source.baseSlots.length), equipSlots, (KitDef[]) (null != source.kits ? (KitDef[]) Arrays.copyOf(source.kits, source.kits.length) : null), false, Arrays.copyOf(source.styleIndices, source.styleIndices.length), 1867769567 * source.bodyType, -851870459 * source.modelId, source.seed * -754696613, 17802494);
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrap(e, "nv.<init>(" + ')');
		}
	}

	ItemDef getItemDefC(int slotEntry) {
		int itemId = slotEntry - 256;
		ItemDef itemDef = (ItemDef) ItemDef.cache.get(itemId);
		ItemDef resolved;
		if (null != itemDef) {
			resolved = itemDef;
		} else if (null == ItemDef.store) {
			resolved = null;
		} else {
			byte[] data = ItemDef.store.readRaw(3, itemId, (byte) 12);
			ItemDef newItem = new ItemDef();
			if (null != data) {
				newItem.decode(new ByteStream(data), 1122095933);
			}
			ItemDef.cache.put(newItem, itemId);
			resolved = newItem;
		}
		return resolved;
	}

	ItemDef getItemDefD(int slotEntry) {
		int itemId = slotEntry - 256;
		ItemDef itemDef = (ItemDef) ItemDef.cache.get(itemId);
		ItemDef resolved;
		if (null != itemDef) {
			resolved = itemDef;
		} else if (null == ItemDef.store) {
			resolved = null;
		} else {
			byte[] data = ItemDef.store.readRaw(3, itemId, (byte) 12);
			ItemDef newItem = new ItemDef();
			if (null != data) {
				newItem.decode(new ByteStream(data), 1349849224);
			}
			ItemDef.cache.put(newItem, itemId);
			resolved = newItem;
		}
		return resolved;
	}

	boolean isOverrideRange(int slotEntry) {
		return slotEntry >= 2048;
	}

	// Rehashes slots, kits, styles and body type; drops the cached model of the old key when it changes.
	void updateHash(byte ignored) {
		try {
			long previousHash = hash * -958245328315668793L;
			long[] crc = ByteStream.CRC;
			hash = 8880483714501330185L;
			for (int i = 0; i < 12; i++) {
				// Any positive ignored value hashes normally; zero or a negative value throws on
				// the first slot.
				if (ignored <= 0) {
					throw new IllegalStateException();
				}
				hash = -8880483714501330185L * (hash * -958245328315668793L >>> 8 ^ crc[(int) ((-958245328315668793L * hash ^ slotIds[i] >> 24) & 0xFFL)]);
				hash = -8880483714501330185L * (-958245328315668793L * hash >>> 8 ^ crc[(int) ((-958245328315668793L * hash ^ slotIds[i] >> 16) & 0xFFL)]);
				hash = -8880483714501330185L * (hash * -958245328315668793L >>> 8 ^ crc[(int) ((-958245328315668793L * hash ^ slotIds[i] >> 8) & 0xFFL)]);
				hash = -8880483714501330185L * (-958245328315668793L * hash >>> 8 ^ crc[(int) ((-958245328315668793L * hash ^ slotIds[i]) & 0xFFL)]);
			}
			if (null != kits) {
				for (int i = 0; i < kits.length; i++) {
					if (ignored <= 0) {
						return;
					}
					if (kits[i] != null) {
						if (kits[i].modelIds != null) {
							if (ignored <= 0) {
								throw new IllegalStateException();
							}
							for (int j = 0; j < kits[i].modelIds.length; j++) {
								if (ignored <= 0) {
									throw new IllegalStateException();
								}
								hash = (hash * -958245328315668793L >>> 8 ^ crc[(int) ((hash * -958245328315668793L ^ kits[i].modelIds[j] >> 8) & 0xFFL)]) * -8880483714501330185L;
								hash = -8880483714501330185L * (hash * -958245328315668793L >>> 8 ^ crc[(int) ((-958245328315668793L * hash ^ kits[i].modelIds[j]) & 0xFFL)]);
							}
						}
						if (null != kits[i].recolourIds) {
							if (ignored <= 0) {
								throw new IllegalStateException();
							}
							for (int j = 0; j < kits[i].recolourIds.length; j++) {
								if (ignored <= 0) {
									throw new IllegalStateException();
								}
								hash = (-958245328315668793L * hash >>> 8 ^ crc[(int) ((hash * -958245328315668793L ^ kits[i].recolourIds[j] >> 8) & 0xFFL)]) * -8880483714501330185L;
								hash = (-958245328315668793L * hash >>> 8 ^ crc[(int) ((hash * -958245328315668793L ^ kits[i].recolourIds[j]) & 0xFFL)]) * -8880483714501330185L;
							}
						}
					}
				}
			}
			for (int i = 0; i < 5; i++) {
				if (ignored <= 0) {
					return;
				}
				hash = (-958245328315668793L * hash >>> 8 ^ crc[(int) ((hash * -958245328315668793L ^ styleIndices[i]) & 0xFFL)]) * -8880483714501330185L;
			}
			hash = (-958245328315668793L * hash >>> 8 ^ crc[(int) ((hash * -958245328315668793L ^ bodyType * 1867769567) & 0xFFL)]) * -8880483714501330185L;
			// A previous hash of 0 means nothing was keyed by it yet, so on a fresh instance the
			// first setArrays only computes the hash. The one exception is when evictOnRehash is
			// set.
			if (previousHash != 0L) {
				if (ignored <= 0) {
					throw new IllegalStateException();
				}
				// A changed hash drops the old entry and returns, so the flag check below runs
				// only when the hash is unchanged or was 0.
				if (-958245328315668793L * hash != previousHash) {
					modelCache.remove(previousHash);
					return;
				}
				if (ignored <= 0) {
					throw new IllegalStateException();
				}
			}
			// An unchanged hash evicts its own entry only when evictOnRehash is set. The next build
			// then rebuilds the model under the same key instead of reusing it.
			if (!evictOnRehash) {
				return;
			}
			if (ignored <= 0) {
				return;
			}
			modelCache.remove(previousHash);
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrap(e, "nv.au(" + ')');
		}
	}

	static void findItemSlot(int bodyType, int[] slots, int equipSlot) {
		int typeIndex = 0;
		while (typeIndex < -234812806 * ItemCounter.count) {
			ItemDef itemDef = (ItemDef) ItemDef.cache.get(typeIndex);
			ItemDef resolved;
			if (null != itemDef) {
				resolved = itemDef;
			} else if (ItemDef.store == null) {
				resolved = null;
			} else {
				byte[] data = ItemDef.store.readRaw(3, typeIndex, (byte) 12);
				ItemDef newItem = new ItemDef();
				if (data != null) {
					newItem.decode(new ByteStream(data), -2094277269);
				}
				ItemDef.cache.put(newItem, typeIndex);
				resolved = newItem;
			}
			itemDef = resolved;
			if (itemDef == null || itemDef.placeholder || !itemDef.matches(equipSlot, bodyType, -1321738856)) {
				typeIndex++;
				continue;
			}
			if (null == SlotMap.map) {
				SlotMap.init((byte) -10);
			}
			slots[SlotMap.map[equipSlot]] = -1877701958 + typeIndex;
			break;
		}
	}

	/**
	 * Same computation and eviction rule as computeHash.
	 */
	void computeHashFull() {
		long previousHash = hash * -958245328315668793L;
		long[] crc = ByteStream.CRC;
		hash = 8880483714501330185L;
		for (int i = 0; i < 12; i++) {
			hash = -8880483714501330185L * (hash * -958245328315668793L >>> 8 ^ crc[(int) ((-958245328315668793L * hash ^ slotIds[i] >> 24) & 0xFFL)]);
			hash = -8880483714501330185L * (-958245328315668793L * hash >>> 8 ^ crc[(int) ((-958245328315668793L * hash ^ slotIds[i] >> 16) & 0xFFL)]);
			hash = -8880483714501330185L * (hash * -958245328315668793L >>> 8 ^ crc[(int) ((-958245328315668793L * hash ^ slotIds[i] >> 8) & 0xFFL)]);
			hash = -8880483714501330185L * (-958245328315668793L * hash >>> 8 ^ crc[(int) ((-958245328315668793L * hash ^ slotIds[i]) & 0xFFL)]);
		}
		if (null != kits) {
			for (int i = 0; i < kits.length; i++) {
				if (kits[i] != null) {
					if (kits[i].modelIds != null) {
						for (int j = 0; j < kits[i].modelIds.length; j++) {
							hash = (hash * -958245328315668793L >>> 8 ^ crc[(int) ((hash * -958245328315668793L ^ kits[i].modelIds[j] >> 8) & 0xFFL)]) * -8880483714501330185L;
							hash = -8880483714501330185L * (hash * -958245328315668793L >>> 8 ^ crc[(int) ((-958245328315668793L * hash ^ kits[i].modelIds[j]) & 0xFFL)]);
						}
					}
					if (null != kits[i].recolourIds) {
						for (int j = 0; j < kits[i].recolourIds.length; j++) {
							hash = (-958245328315668793L * hash >>> 8 ^ crc[(int) ((hash * -958245328315668793L ^ kits[i].recolourIds[j] >> 8) & 0xFFL)]) * -8880483714501330185L;
							hash = (-958245328315668793L * hash >>> 8 ^ crc[(int) ((hash * -958245328315668793L ^ kits[i].recolourIds[j]) & 0xFFL)]) * -8880483714501330185L;
						}
					}
				}
			}
		}
		for (int i = 0; i < 5; i++) {
			hash = (-958245328315668793L * hash >>> 8 ^ crc[(int) ((hash * -958245328315668793L ^ styleIndices[i]) & 0xFFL)]) * -8880483714501330185L;
		}
		hash = (-958245328315668793L * hash >>> 8 ^ crc[(int) ((hash * -958245328315668793L ^ bodyType * 1867769567) & 0xFFL)]) * -8880483714501330185L;
		// Same precedence as in computeHash: evictOnRehash alone evicts the previous entry.
		if (previousHash != 0L && -958245328315668793L * hash != previousHash || evictOnRehash) {
			modelCache.remove(previousHash);
		}
	}

	boolean hasModelCheck(int slotEntry) {
		return slotEntry >= 2048;
	}

	/**
	 * Same mapping as getSlotDef: the entry minus 2048.
	 */
	SlotDef getSlotDefB(int slotEntry) {
		return SlotTable.get(slotEntry - 2048, 1956671446);
	}

	boolean hasOverrideB() {
		if (isOverrideId(slotIds[0], 217924911)) {
			SlotDef slotDef = getSlotDef(slotIds[0], 1573764825);
			return 1723171981 * slotDef.conflictA != SlotConstants.NONE.index * 749902341 && 323790609 * slotDef.conflictB != SlotConstants.NONE.index * 749902341;
		} else {
			return false;
		}
	}

	SlotDef getSlotDefC(int slotEntry) {
		return SlotTable.get(slotEntry - 736645008, -1864912466);
	}

	/**
	 * Same as encodeSlot: slotIndex plus 1536, so 600 gives 2136.
	 */
	int encodeSlotB(int slotIndex) {
		return 2048 + (slotIndex - 512);
	}

	public void cycleStyleBAlt(int styleIndex, boolean forward) {
		int currentStyle = styleIndices[styleIndex];
		if (!forward) {
			int accepted;
			do {
				--currentStyle;
				if (currentStyle < 0) {
					currentStyle = StyleTable.styleValues[styleIndex].length - 1;
				}
				if (4 == styleIndex) {
					if (currentStyle >= 8) {
						accepted = 0;
						continue;
					}
				}
				accepted = 1;
			} while (accepted == 0);
		} else {
			int accepted;
			do {
				currentStyle++;
				if (currentStyle >= StyleTable.styleValues[styleIndex].length) {
					currentStyle = 0;
				}
				if (styleIndex == 4 && currentStyle >= 8) {
					accepted = 0;
				} else {
					accepted = 1;
				}
			} while (accepted == 0);
		}
		styleIndices[styleIndex] = currentStyle;
		updateHash((byte) 72);
	}

	int decodeSlotB(int slotIndex) {
		return -93050492 + (slotIndex - 512);
	}
}
