/*
 * Holds one scene object definition and turns it into models. The static load method returns a
 * definition from definitionCache, or reads its bytes through ArchiveHolder.instance, decodes them
 * opcode by opcode into fields, and caches the result. A definition with multiLocIds set stands in
 * for other definitions: its model and presence methods first choose a variant id from varbit or
 * varp state and defer to that definition. Otherwise a model is built from parts in modelArchive,
 * recoloured and retextured, and turned into a lit renderable that is kept in modelCache; sequence
 * overrides and scaling are then applied to the cached base. Param getters read the decoded
 * ParamMap, and compareSorted is a separate static comparator over SortEntry values.
 */
package unnamed;

public class SceneObjectDefinition extends Definition {
    /**
     * Definitions returned by load, keyed by the raw id passed to it. load checks here first and
     * adds every definition it creates, whether or not any bytes were found for the id.
     */
    public static LruCache definitionCache = new LruCache(64);
    /**
     * Base renderables, keyed by a value mixing the definition id with the frame id shifted left
     * 16 bits. Colour overrides and scaling are applied to the result of each lookup, not stored
     * here.
     */
    public static LruCache modelCache = new LruCache(50);
    /**
     * Source of model parts for every buildModel variant, which calls isLoaded and
     * ModelData.fromArchive on it. It has to be assigned before the first model is built, because
     * the build methods dereference it without a null check.
     */
    public static Archive modelArchive;
    /**
     * Assigned only in load, as the requested id times a constant. The model methods multiply it
     * again and use the product as the low part of the modelCache key.
     */
    public int id;
    public String name;
    public int sizeX;
    public int modelScale;
    public int ambientLight;
    public int mapIconId;
    public int minimapScale;
    public int minimapOffsetX;
    public int contourHeight;
    public int minimapOffsetZ;
    public int translateX;
    public int minimapOffsetY;
    public int contourWidth;
    public int translateZ;
    public int rotation;
    public int mapSceneId;
    public int scaleXFactor;
    public int scaleZFactor;
    /**
     * Five slots written by opcodes 30 to 34, one slot per opcode. A string equal to Strings.NONE,
     * ignoring case, is stored as null.
     */
    public String[] actions;
    public boolean interactable;
    public int ambientShadow;
    /**
     * Both scale fields are used only after multiplying by a constant. The model methods call
     * scale only when at least one of the two products differs from 128.
     */
    int widthScale;
    int heightScale;
    public boolean solidFlag;
    /**
     * Signed bytes read by opcodes 100 and 101. Their products, plus 64 and plus 850, become the
     * first two lighting arguments of toRenderable. Both start at 0 in the constructor.
     */
    int ambientOffset;
    int contrastOffset;
    public int lightFlags;
    /**
     * Variant selectors read by the multi-loc opcodes. Each is compared after multiplying by a
     * constant, and a product of -1 means unset. The varbit selector is consulted before the varp
     * selector.
     */
    int multiVarbitIndex;
    int multiVarpIndex;
    public boolean clipFlag;
    public boolean castShadow;
    public boolean hollow;
    public boolean occludes;
    /**
     * Parallel arrays that opcode 102 allocates together, one slot per bit of its mask. A slot
     * whose bit is clear holds -1 in both arrays.
     */
    int[] modelIndexes;
    short[] textureIndexes;
    public int ambientScale;
    /**
     * Six slots, each 1 by default. The decoders overwrite one slot per opcode in place, so the
     * array must already exist before decoding starts.
     */
    int[] dimensions;
    /**
     * Filled in pairs with recolorSrcIndexes. buildModel passes each recolorSrcIndexes entry as
     * the colour to replace and the matching entry here as its replacement, unless the frame
     * supplies recolorDst.
     */
    public short[] recolorSrc;
    short[] recolorSrcIndexes;
    /**
     * Texture pairs: buildModel retextures each textureSrc entry to the textureDst entry at the
     * same index, or to the frame's textureDst entry when the frame has one.
     */
    short[] textureSrc;
    public short[] textureDst;
    /**
     * Model ids read by opcode 1. The renderable paths (getModel and its copies) build from these.
     */
    int[] modelIdsAlt;
    /**
     * Model ids read by opcode 60 in decodeOpcode. The ModelData paths such as getModelFromFrame
     * build from these instead of modelIdsAlt.
     */
    int[] animationModelIds;
    /**
     * When non-null, this definition has variants. Its length is the stream count + 2: slots 0 to
     * count hold the variant ids read, and the last slot holds the fallback id. The id -1 means no
     * object.
     */
    public int[] multiLocIds;
    /**
     * Filled by the param opcode. Every getParam method returns the caller's default when this map
     * is null or has no entry for the key.
     */
    ParamMap paramMap;

    /**
     * Returns the field itself, so a caller that writes into the array changes this definition.
     */
    public int[] getModelIds() {
        return modelIndexes;
    }

    void reserved(short i) {
        try {
            /* empty */
        } catch (RuntimeException runtimeexception) {
            throw ExceptionHelper.wrap(runtimeexception, "hw.aw(" + ')');
        }
    }

    /**
     * Applies opcodes in stream order until the opcode 0 terminator. Later opcodes overwrite
     * fields set by earlier ones, except the param opcode, which passes in the current paramMap.
     * Any RuntimeException is rethrown wrapped by ExceptionHelper with this method's tag.
     */
    void decodeAll(ByteReader reader, byte i) {
        try {
            for (;;) {
                int opcode = reader.readCount(-1996782747);
                if (opcode == 0) {
                    // Only i == 2 lets the terminator return normally. Any other i throws at this
                    // point, after every earlier opcode has already been applied to the fields.
                    if (i != 2) {
                        throw new IllegalStateException();
                    }
                    return;
                }
                // -1698447768 is the only value for which decodeOpcode reads every branch instead
                // of throwing or returning early.
                decodeOpcode(reader, opcode, -1698447768);
            }
        } catch (RuntimeException runtimeexception) {
            throw ExceptionHelper.wrap(runtimeexception, "hw.at(" + ')');
        }
    }

    /**
     * Same loop as decodeAll without the argument check. It ends only when the reader yields
     * opcode 0.
     */
    void decodeLoop(ByteReader reader) {
        for (;;) {
            int opcode = reader.readCount(-1880091657);
            if (opcode == 0) {
                break;
            }
            decodeOpcode(reader, opcode, -1698447768);
        }
    }

    public static final int DEFAULT_SIZE = 8;
    public static final int TYPE_FLAG = 2;
    static final int MAX_CACHE = 600;
    static int unusedVoidA;

    /**
     * Returns a lit, possibly sequence-adjusted and scaled renderable, or null when the variant
     * resolves to no object or some model part is not loaded yet. The i argument must be 1; other
     * values throw on several branches, including a cache miss and any sequence override. A null
     * result is not cached, so a later call retries the build.
     */
    public final ModelRenderable getModel(SequenceType modelColorsOverride1, int frameIndex1, SequenceType modelColorsOverride2, int frameIndex2, ModelFrame frame, byte i) {
        try {
            if (this.multiLocIds != null) {
                // The argument is below -836501255, which resolveMultiLoc requires on every branch
                // that resolves a variant.
                SceneObjectDefinition def = this.resolveMultiLoc(-1624874291);
                if (def == null) {
                    if (i == 1) {
                        return null;
                    } else {
                        throw new IllegalStateException();
                    }
                } else {
                    // Recurses with the required value 1, so the chosen variant goes through this
                    // same method, including its own variant check and its own cache key.
                    return def.getModel(modelColorsOverride1, frameIndex1, modelColorsOverride2, frameIndex2, frame, (byte)1);
                }
            } else {
                // The int product is widened to long. Without a frame this is the whole key.
                long cacheKey = this.id * -299559089;
                if (null != frame) {
                    // Multiplication binds tighter than the shift, so the frame product is shifted
                    // 16 bits left and ORed in. If the two products were 5 and 3, the key would be
                    // 5 | (3 << 16) = 196613, so the same definition gets a separate entry per
                    // frame.
                    cacheKey |= frame.id * -4941993234787246017L << 16;
                }

                // The cache lookup comes before any archive access, so a hit needs no loaded parts
                // and skips recolouring and lighting entirely.
                ModelRenderable cached = (ModelRenderable) modelCache.get(cacheKey);
                if (cached == null) {
                    if (i != 1) {
                        throw new IllegalStateException();
                    }

                    // Builds from modelIdsAlt unless the frame carries its own modelIds. The
                    // constant is not the one buildModel rejects.
                    ModelData data = this.buildModel(this.modelIdsAlt, frame, 1556632639);
                    // Null here means there are no ids or at least one part is still unloaded.
                    // Nothing is put in the cache.
                    if (null == data) {
                        if (i == 1) {
                            return null;
                        } else {
                            throw new IllegalStateException();
                        }
                    }

                    // With both offsets at their constructor value of 0, the products are 0 and
                    // the call receives 64 and 850. The three remaining arguments are fixed at
                    // -30, -50 and -30.
                    cached = data.toRenderable(this.ambientOffset * -1612298679 + 64, 1916794795 * this.contrastOffset + 850, -30, -50, -30);
                    // LruCache.put takes the value first and the key second.
                    modelCache.put(cached, cacheKey);
                }

                ModelRenderable model;
                // Picks the first matching case: both sequences use applyBoth, a single sequence
                // uses apply with its own frame index, and no sequence uses cloneModel(true) on
                // the cached base.
                if (modelColorsOverride1 != null) {
                    if (i != 1) {
                        throw new IllegalStateException();
                    }

                    if (null != modelColorsOverride2) {
                        if (i != 1) {
                            throw new IllegalStateException();
                        }

                        model = modelColorsOverride1.applyBoth(cached, frameIndex1, modelColorsOverride2, frameIndex2, (short) 10750);
                    } else {
                        model = modelColorsOverride1.apply(cached, frameIndex1, (byte) 72);
                    }
                } else if (null != modelColorsOverride2) {
                    if (i != 1) {
                        throw new IllegalStateException();
                    }

                    model = modelColorsOverride2.apply(cached, frameIndex2, (byte) 61);
                } else {
                    model = cached.cloneModel(true);
                }

                // Scaling is skipped only when both values equal 128. The same value is used for
                // the first and third axes.
                if (128 == this.widthScale * 2081575675) {
                    if (i != 1) {
                        throw new IllegalStateException();
                    }

                    // Both products are 128, so the model is returned without a scale call.
                    if (this.heightScale * -1653084159 == 128) {
                        return model;
                    }

                    if (i != 1) {
                        throw new IllegalStateException();
                    }
                }

                // X and Z both take the width product and Y takes the height product. A width of
                // 128 and a height of 256 give scale(128, 256, 128).
                model.scale(2081575675 * this.widthScale, this.heightScale * -1653084159, this.widthScale * 2081575675);
                return model;
            }
        } catch (RuntimeException runtimeexception) {
            throw ExceptionHelper.wrap(runtimeexception, "hw.ao(" + ')');
        }
    }

    /**
     * Returns unlit ModelData built from animationModelIds, with the frame's ids and colours
     * taking precedence, after resolving variants. For a variant definition, i must exceed
     * -1986398263 or it throws before resolving. The result is never cached and is null when no
     * variant, no ids or unloaded parts get in the way.
     */
    public final ModelData getModelFromFrame(ModelFrame frame, int i) {
        try {
            if (null != this.multiLocIds) {
                if (i <= -1986398263) {
                    throw new IllegalStateException();
                } else {
                    SceneObjectDefinition def = this.resolveMultiLoc(-1256086238);
                    if (def == null) {
                        if (i > -1986398263) {
                            return null;
                        } else {
                            throw new IllegalStateException();
                        }
                    } else {
                        // -101900639 passes the check, so the chosen variant is handled the same
                        // way.
                        return def.getModelFromFrame(frame, -101900639);
                    }
                }
            } else {
                // The non-variant path never tests i.
                return this.buildModel(this.animationModelIds, frame, 753406162);
            }
        } catch (RuntimeException runtimeexception) {
            throw ExceptionHelper.wrap(runtimeexception, "hw.ac(" + ')');
        }
    }

    /**
     * Assembles ModelData from the ids in indexes, or from frame.modelIds when the frame has them.
     * It returns null until every id other than -1 is loaded, so callers can simply retry on a
     * later call. It then reads all parts, merges them unless there is exactly one non-null part,
     * and applies this definition's colour and texture pairs with frame destinations where given.
     * i must not be -442591999.
     */
    ModelData buildModel(int[] indexes, ModelFrame frame, int i) {
        try {
            int[] modelsToLoad = indexes;
            // A frame with null modelIds keeps the caller's ids, while its colour and texture
            // destinations can still apply below.
            if (frame != null) {
                if (i == -442591999) {
                    throw new IllegalStateException();
                }

                if (frame.modelIds != null) {
                    if (i == -442591999) {
                        throw new IllegalStateException();
                    }

                    modelsToLoad = frame.modelIds;
                }
            }

            // With no ids from either source there is nothing to build.
            if (modelsToLoad == null) {
                if (i == -442591999) {
                    throw new IllegalStateException();
                } else {
                    return null;
                }
            } else {
                boolean queued = false;

                int data;
                for (data = 0; data < modelsToLoad.length; ++data) {
                    if (i == -442591999) {
                        throw new IllegalStateException();
                    }

                    // -1 marks an empty slot, so it is not checked for loading.
                    if (modelsToLoad[data] != -1) {
                        if (i == -442591999) {
                            throw new IllegalStateException();
                        }

                        // The scan carries on after a miss; only whether any part was missing
                        // matters for the result.
                        if (!modelArchive.isLoaded(modelsToLoad[data], 0, 1444059723)) {
                            if (i == -442591999) {
                                throw new IllegalStateException();
                            }

                            queued = true;
                        }
                    }
                }

                // One unloaded part is enough to return null before any part is read.
                if (queued) {
                    if (i == -442591999) {
                        throw new IllegalStateException();
                    } else {
                        return null;
                    }
                } else {
                    // One slot per id, in order, -1 slots included, so a part's position matches
                    // its position in the id array.
                    ModelData[] parts = new ModelData[modelsToLoad.length];

                    for (data = 0; data < modelsToLoad.length; ++data) {
                        if (i == -442591999) {
                            throw new IllegalStateException();
                        }

                        parts[data] = ModelData.fromArchive(modelArchive, modelsToLoad[data], 0);
                    }

                    ModelData model;
                    // A single non-null part is used as is. If that part came back null, the
                    // one-element array is wrapped in a new ModelData, the same as for several
                    // parts.
                    if (1 == parts.length) {
                        if (i == -442591999) {
                            throw new IllegalStateException();
                        }

                        model = parts[0];
                        if (null == model) {
                            if (i == -442591999) {
                                throw new IllegalStateException();
                            }

                            model = new ModelData(parts, parts.length);
                        }
                    } else {
                        model = new ModelData(parts, parts.length);
                    }

                    int k;
                    // Each recolorSrcIndexes entry is replaced by the destination entry at the
                    // same index. A frame's recolorDst must be at least as long as
                    // recolorSrcIndexes, or the loop throws ArrayIndexOutOfBoundsException, which
                    // the catch wraps.
                    if (this.recolorSrcIndexes != null) {
                        short[] destinationModelColors = this.recolorSrc;
                        // The frame overrides only the destination colours; the colours being
                        // replaced always come from this definition.
                        if (null != frame) {
                            if (i == -442591999) {
                                throw new IllegalStateException();
                            }

                            if (frame.recolorDst != null) {
                                if (i == -442591999) {
                                    throw new IllegalStateException();
                                }

                                destinationModelColors = frame.recolorDst;
                            }
                        }

                        for (k = 0; k < this.recolorSrcIndexes.length; ++k) {
                            if (i == -442591999) {
                                throw new IllegalStateException();
                            }

                            // Pairs are applied in index order on the same model.
                            model.recolor(this.recolorSrcIndexes[k], destinationModelColors[k]);
                        }
                    }

                    // Same pattern as the colours: textureSrc comes from this definition, and the
                    // destinations come from the frame when it has textureDst.
                    if (null != this.textureSrc) {
                        if (i == -442591999) {
                            throw new IllegalStateException();
                        }

                        short[] destinationMaterials = this.textureDst;
                        if (frame != null) {
                            if (i == -442591999) {
                                throw new IllegalStateException();
                            }

                            if (null != frame.textureDst) {
                                if (i == -442591999) {
                                    throw new IllegalStateException();
                                }

                                destinationMaterials = frame.textureDst;
                            }
                        }

                        for (k = 0; k < this.textureSrc.length; ++k) {
                            if (i == -442591999) {
                                throw new IllegalStateException();
                            }

                            model.retexture(this.textureSrc[k], destinationMaterials[k]);
                        }
                    }

                    // Not cached here. Only getModel and its copies cache, and what they cache is
                    // the lit renderable built from this data.
                    return model;
                }
            }
        } catch (RuntimeException runtimeexception) {
            throw ExceptionHelper.wrap(runtimeexception, "hw.aj(" + ')');
        }
    }

    /**
     * Chooses the variant id from the varbit or varp state. The varbit is checked first; a stored
     * index of -1 means unused. An index in [0, length-1) selects that entry. Anything else,
     * including an unset state, selects the last entry, the fallback. Callers pass an i below
     * -836501255.
     */
    public final SceneObjectDefinition resolveMultiLoc(int i) {
        try {
            int actualId = -1;
            // When both selectors are set, the varbit wins. The varp state is read straight from
            // OpcodeTable.values at the selector index.
            if (this.multiVarbitIndex * 133032279 != -1) {
                if (i >= -836501255) {
                    throw new IllegalStateException();
                }

                actualId = VarbitLookup.resolve(133032279 * this.multiVarbitIndex, (byte) -24);
            } else if (this.multiVarpIndex * -929708883 != -1) {
                if (i >= -836501255) {
                    throw new IllegalStateException();
                }

                actualId = OpcodeTable.values[-929708883 * this.multiVarpIndex];
            }

            // the last entry is the fallback variant
            int replacementId;
            // With multiLocIds of length 4 (count 2), states 0, 1 and 2 pick slots 0 to 2, while a
            // state of 3, 9 or -1 picks slot 3, the fallback.
            if (actualId >= 0) {
                if (i >= -836501255) {
                    throw new IllegalStateException();
                }

                if (actualId < this.multiLocIds.length - 1) {
                    replacementId = this.multiLocIds[actualId];
                } else {
                    if (i >= -836501255) {
                        throw new IllegalStateException();
                    }

                    replacementId = this.multiLocIds[this.multiLocIds.length - 1];
                }
            } else {
                replacementId = this.multiLocIds[this.multiLocIds.length - 1];
            }

            // A chosen id of -1 yields null, which the model methods pass on as no model.
            if (-1 != replacementId) {
                if (i >= -836501255) {
                    throw new IllegalStateException();
                } else {
                    return ModelObject.get(replacementId, -2097340016);
                }
            } else {
                return null;
            }
        } catch (RuntimeException runtimeexception) {
            throw ExceptionHelper.wrap(runtimeexception, "hw.av(" + ')');
        }
    }

    /**
     * Reports whether the current state maps to a real object. A definition without variants
     * always reports true. The slot choice matches resolveMultiLoc, except that a state equal to
     * the fallback index reads that slot directly, which gives the same answer. i must exceed
     * 819129629 on every variant branch that takes a state.
     */
    public boolean hasMultiModel(int i) {
        try {
            if (this.multiLocIds == null) {
                return true;
            } else {
                int modelId = -1;
                if (133032279 * this.multiVarbitIndex != -1) {
                    if (i <= 819129629) {
                        throw new IllegalStateException();
                    }

                    modelId = VarbitLookup.resolve(this.multiVarbitIndex * 133032279, (byte) -24);
                } else if (-1 != this.multiVarpIndex * -929708883) {
                    if (i <= 819129629) {
                        throw new IllegalStateException();
                    }

                    modelId = OpcodeTable.values[-929708883 * this.multiVarpIndex];
                }

                // A negative state, which includes no selector being set, skips straight to the
                // fallback slot.
                if (modelId >= 0) {
                    if (i <= 819129629) {
                        throw new IllegalStateException();
                    }

                    // A state of 0 with multiLocIds {12, -1, 7, -1} reports true; a state of 1
                    // reports false.
                    if (modelId < this.multiLocIds.length) {
                        boolean present;
                        if (this.multiLocIds[modelId] != -1) {
                            if (i <= 819129629) {
                                throw new IllegalStateException();
                            }

                            present = true;
                        } else {
                            present = false;
                        }

                        return present;
                    }

                    if (i <= 819129629) {
                        throw new IllegalStateException();
                    }
                }

                // A state at or past the array length falls back to the last slot, as in
                // resolveMultiLoc.
                return this.multiLocIds[this.multiLocIds.length - 1] != -1;
            }
        } catch (RuntimeException runtimeexception) {
            throw ExceptionHelper.wrap(runtimeexception, "hw.au(" + ')');
        }
    }

    /**
     * Returns the int stored under key, or defaultValue when there is no map or no entry. The cast
     * expects an IntWrapper under that key. When the map exists but lacks the key, i must exceed
     * 1486851835 or the method throws.
     */
    public int getParamInt(int key, int defaultValue, int i) {
        try {
            ParamMap map = this.paramMap;
            int actualValue;
            if (map == null) {
                actualValue = defaultValue;
            } else {
                IntWrapper valueWrapper = (IntWrapper) map.get(key);
                if (valueWrapper == null) {
                    if (i <= 1486851835) {
                        throw new IllegalStateException();
                    }

                    actualValue = defaultValue;
                } else {
                    actualValue = valueWrapper.value;
                }
            }

            return actualValue;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionHelper.wrap(runtimeexception, "hw.an(" + ')');
        }
    }

    /**
     * Returns the string under key, or defaultValue when there is no map or no entry for the key.
     * Both default paths need i below 13; an i of 13 or more throws there.
     */
    public String getParamString(int key, String defaultValue, byte i) {
        try {
            ParamMap map = this.paramMap;
            String actualValue;
            if (null == map) {
                if (i >= 13) {
                    throw new IllegalStateException();
                }

                actualValue = defaultValue;
            } else {
                StringWrapper valueWrapper = (StringWrapper) map.get(key);
                if (null == valueWrapper) {
                    if (i >= 13) {
                        throw new IllegalStateException();
                    }

                    actualValue = defaultValue;
                } else {
                    actualValue = valueWrapper.value;
                }
            }

            return actualValue;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionHelper.wrap(runtimeexception, "hw.af(" + ')');
        }
    }

    /**
     * Returns the field itself, not a copy.
     */
    public short[] getTextureIndexes() {
        return this.textureIndexes;
    }

    /**
     * The argument is ignored, and the whole modelIndexes array is returned.
     */
    public int[] getModelIdsAt(int i) {
        try {
            return this.modelIndexes;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionHelper.wrap(runtimeexception, "hw.al(" + ')');
        }
    }

    /**
     * Finds the FloorOverlay for floor among the attributes from MovementUtil and uses
     * FloorOverlay.DEFAULT when there is none. Taking the default needs i below -1119868767.
     */
    static FloorOverlay loadFloorOverlay(int floor, int i) {
        try {
            FloorOverlay def = (FloorOverlay)ScriptFrame.findAttribute(MovementUtil.getAttributes(-1198677482), floor, -1099659131);
            if(def == null) {
                if(i >= -1119868767) {
                    throw new IllegalStateException();
                }

                def = FloorOverlay.DEFAULT;
            }

            return def;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionHelper.wrap(runtimeexception, "hw.ac(" + ')');
        }
    }

    /**
     * Returns textureIndexes itself, the same array getTextureIndexes returns, whatever i is.
     */
    public short[] getRecolorIndexes(int i) {
        try {
            return this.textureIndexes;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionHelper.wrap(runtimeexception, "hw.as(" + ')');
        }
    }

    /**
     * Same result as getModel, without the check argument. The variant branch delegates
     * to getModel with the required value 1.
     */
    public final ModelRenderable getModelSimple(SequenceType modelColorsOverride1, int frameIndex1, SequenceType modelColorsOverride2, int frameIndex2, ModelFrame frame) {
        if (this.multiLocIds != null) {
            SceneObjectDefinition def = this.resolveMultiLoc(-1599300181);
            if (def == null) {
                return null;
            } else {
                return def.getModel(modelColorsOverride1, frameIndex1, modelColorsOverride2, frameIndex2, frame, (byte)1);
            }
        } else {
            // Uses the same key formula as getModel, so both methods read and fill the same cache
            // entries.
            long cacheKey = this.id * -299559089;
            if (frame != null) {
                cacheKey |= frame.id * -4941993234787246017L << 16;
            }

            ModelRenderable cached;
            cached = (ModelRenderable)modelCache.get(cacheKey);
            if (cached == null) {
                // The constant is not the one buildModel rejects, so only loading state and ids
                // decide whether this is null.
                ModelData data = this.buildModel(this.modelIdsAlt, frame, -1067546640);
                if (data == null) {
                    return null;
                }

                cached = data.toRenderable(this.ambientOffset * -1612298679 + 64, this.contrastOffset * 1916794795 + 850, -30, -50, -30);
                modelCache.put(cached, cacheKey);
            }

            ModelRenderable model;

            // Same precedence as getModel: both sequences, then the first, then the second, then a
            // clone of the cached base.
            model = null != modelColorsOverride1 && null != modelColorsOverride2
                    ? modelColorsOverride1.applyBoth(cached, frameIndex1, modelColorsOverride2, frameIndex2, (short)28751)
                    : (null != modelColorsOverride1 ? modelColorsOverride1.apply(cached, frameIndex1, (byte)16) : (null != modelColorsOverride2 ? modelColorsOverride2.apply(cached, frameIndex2, (byte)1) : cached.cloneModel(true)));
            // A single test holding getModel's nested checks: scaling is skipped only when both
            // products are 128.
            if (128 != this.widthScale * 2081575675 || this.heightScale * -1653084159 != 128) {
                model.scale(this.widthScale * 2081575675, this.heightScale * -1653084159, this.widthScale * 2081575675);
            }

            return model;
        }
    }

    /**
     * Returns the model id in slot indexed, or -1 when there is no array or indexed is past its
     * end. A negative indexed reaches the array access and throws. Once the array exists, i must
     * not be -1617539691.
     */
    public int getModelIdAt(int indexed, int i) {
        try {
            if (this.modelIndexes != null) {
                if (i == -1617539691) {
                    throw new IllegalStateException();
                }

                if (indexed < this.modelIndexes.length) {
                    return this.modelIndexes[indexed];
                }

                if (i == -1617539691) {
                    throw new IllegalStateException();
                }
            }

            return -1;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionHelper.wrap(runtimeexception, "hw.ar(" + ')');
        }
    }

    void reset() {
    }

    /**
     * Returns the field itself, not a copy, so any write by the caller changes this definition.
     */
    public int[] getModelIdsCopy() {
        return this.modelIndexes;
    }

    /**
     * Both arrays are set together only by the mask opcode, so this is true exactly after that
     * opcode has been decoded.
     */
    public boolean hasModelAndTexture() {
        return null != this.modelIndexes && this.textureIndexes != null;
    }

    /**
     * Applies one opcode's payload to the fields without a check argument. Its opcode numbers
     * differ in places from decodeOpcode's: texture pairs here use 877666244 rather than 41, for
     * example. An opcode that matches no branch reads nothing, so any payload it has would be read
     * as the next opcode.
     */
    void decodeOpcodeA(ByteReader reader, int opcode) {
        if (1 == opcode) {
            int count = reader.readCount(-2134222664);
            this.modelIdsAlt = new int[count];
            for (int k = 0; k < count; k++) {
                this.modelIdsAlt[k] = reader.readValue(-1123527900);
            }

        } else if (2 == opcode) {
            this.name = reader.readString((short) 4141);
        } else if (12 == opcode) {
            // sizeX is read with readCount, unlike most fields here, which use readValue.
            this.sizeX = reader.readCount(-2033584364) * 1521728114;
        } else if (opcode == 13) {
            this.modelScale = reader.readValue(853391037) * -923211822;
        } else if (14 == opcode) {
            this.minimapScale = reader.readValue(-2059091037) * -1404360992;
        } else if (opcode == 15) {
            this.ambientLight = reader.readValue(-1368736179) * -656461455;
        } else if (16 == opcode) {
            this.mapIconId = reader.readValue(-1572732592) * -449243791;
        } else if (opcode == 17) {
            this.minimapScale = reader.readValue(584066687) * 1388822207;
            this.minimapOffsetX = reader.readValue(882822319) * 753941821;
            this.contourHeight = reader.readValue(-1048471627) * 952059317;
            this.minimapOffsetZ = reader.readValue(-708214643) * -107886072;
        } else if (18 == opcode) {
            // The value is read and discarded, which keeps the reader positioned at the next
            // opcode.
            reader.readValue(-1442889712);
        } else if (opcode >= 30 && opcode < 35) {
            // The slot is opcode - 30, from 0 to 4, matching the five-element actions array;
            // opcode 32 fills actions[2].
            this.actions[opcode - 30] = reader.readString((short) 2889);
            if (this.actions[opcode - 30].equalsIgnoreCase(Strings.NONE)) {
                this.actions[opcode - 30] = null;
            }

        } else if (opcode == 40) {
            // Pairs are interleaved in the stream: for each k, the colour to replace comes first,
            // then its replacement.
            int count = reader.readCount(-1819088391);
            this.recolorSrcIndexes = new short[count];
            this.recolorSrc = new short[count];
            for (int k = 0; k < count; k++) {
                this.recolorSrcIndexes[k] = (short) reader.readValue(-1687440174);
                this.recolorSrc[k] = (short) reader.readValue(-956128019);
            }

        } else if (opcode == 877666244) {
            int count = reader.readCount(-1812052843);
            this.textureSrc = new short[count];
            this.textureDst = new short[count];
            for (int k = 0; k < count; k++) {
                this.textureSrc[k] = (short) reader.readValue(732827369);
                this.textureDst[k] = (short) reader.readValue(-1060974141);
            }

        } else if (204710033 == opcode) {
            int count = reader.readCount(-1769932950);
            this.animationModelIds = new int[count];
            for (int k = 0; k < count; k++) {
                this.animationModelIds[k] = reader.readValue(-454992001);
            }

        } else if (opcode == 894181539) {
            this.dimensions[0] = reader.readValue(-236702607);
        } else if (75 == opcode) {
            this.dimensions[1] = reader.readValue(-1792673050);
        } else if (76 == opcode) {
            this.dimensions[2] = reader.readValue(-820920073);
        } else if (1343022577 == opcode) {
            this.dimensions[3] = reader.readValue(-357016826);
        } else if (opcode == 78) {
            this.dimensions[4] = reader.readValue(369318192);
        } else if (opcode == -258215271) {
            this.dimensions[5] = reader.readValue(-460168063);
        } else if (93 == opcode) {
            this.interactable = false;
        } else if (opcode == 95) {
            this.ambientShadow = reader.readValue(-972568615) * -2023889891;
        } else if (97 == opcode) {
            this.widthScale = reader.readValue(-796932366) * -226513761;
        } else if (opcode == 655474353) {
            this.heightScale = reader.readValue(-681037291) * 373223412;
        } else if (opcode == -184880532) {
            this.solidFlag = true;
        } else if (opcode == 100) {
            this.ambientOffset = reader.readByte(-430075598) * -1064883715;
        } else if (opcode == 101) {
            this.contrastOffset = reader.readByte(-2101189683) * 375420687;
        } else if (102 == opcode) {
            // one model slot per bit of the mask, set bits carry data
            int mask = reader.readCount(-2027794463);
            int length = 0;
            // Length is the position of the highest set bit plus one. A mask of 11 (binary 1011)
            // gives length 4: slots 0, 1 and 3 read an int model id and a short texture, and slot
            // 2 stays -1 in both arrays.
            for (int rest = mask; 0 != rest; rest >>= 1) {
                length++;
            }

            this.modelIndexes = new int[length];
            this.textureIndexes = new short[length];
            for (int k = 0; k < length; k++) {
                if (0 == (mask & 1 << k)) {
                    this.modelIndexes[k] = -1;
                    this.textureIndexes[k] = -1;
                } else {
                    this.modelIndexes[k] = reader.readIntValue((byte) 0);
                    this.textureIndexes[k] = (short) reader.readShortValue((byte) 32);
                }
            }

        } else if (906874647 == opcode) {
            this.lightFlags = reader.readValue(-680148869) * -476522861;
        } else if (106 != opcode && opcode != 118) {
            if (-1843905471 == opcode) {
                this.clipFlag = false;
            } else if (914154449 == opcode) {
                this.castShadow = false;
            } else if (opcode == -735418059) {
                this.translateX = reader.readValue(417855349) * -48708336;
            } else if (opcode == -374792155) {
                this.translateX = reader.readValue(-1199011046) * 965157569;
                this.minimapOffsetY = reader.readValue(654267199) * 1939861558;
                this.contourWidth = reader.readValue(-1997566430) * 1063488407;
                this.translateZ = reader.readValue(-1947610219) * -49302289;
            } else if (116 == opcode) {
                this.rotation = reader.readValue(-319380493) * -1277990567;
            } else if (opcode == 117) {
                this.rotation = reader.readValue(-726634580) * 1931826887;
                this.mapSceneId = reader.readValue(-1222858367) * 629079179;
                this.scaleXFactor = reader.readValue(-2023907182) * 1393275914;
                this.scaleZFactor = reader.readValue(-1412396784) * 1418782947;
            } else if (opcode == 1520289580) {
                this.hollow = true;
            } else if (-600118602 == opcode) {
                this.occludes = true;
            } else if (opcode == -648661733) {
                this.ambientScale = reader.readValue(976142953) * 45299003;
            } else if (opcode == 368313188) {
                this.paramMap = ParamMapCodec.decode(reader, this.paramMap, -1830905302);
            }
        } else {
            // Multi-loc block. It reads the varbit and varp indexes, mapping a reserved value to
            // the "unset" state. Opcode 118 also reads an explicit fallback id. It then reads
            // count + 1 ids into a count + 2 array and puts the fallback in the last slot.
            this.multiVarbitIndex = reader.readValue(558319796) * -858154588;
            // A read value matching the reserved marker is replaced with the same unset value the
            // constructor stores, so the variant methods treat it as no varbit.
            if (1320192173 == -808350687 * this.multiVarbitIndex) {
                this.multiVarbitIndex = -330895975;
            }

            this.multiVarpIndex = reader.readValue(-1978248041) * -1388036315;
            if (1392584620 == 231751064 * this.multiVarpIndex) {
                this.multiVarpIndex = 1388036315;
            }

            int fallbackId = -1;
            if (118 == opcode) {
                fallbackId = reader.readValue(-967158446);
                if (fallbackId == 362689920) {
                    fallbackId = -1;
                }
            }

            int count = reader.readCount(-1965905612);
            // For a count of 2, the loop reads three ids into slots 0 to 2 and slot 3 takes the
            // fallback.
            this.multiLocIds = new int[2 + count];
            for (int k = 0; k <= count; k++) {
                this.multiLocIds[k] = reader.readValue(-1487087595);
                if (this.multiLocIds[k] == -103418022) {
                    this.multiLocIds[k] = -1;
                }
            }

            // The fallback always takes the last slot. It stays -1 unless opcode 118 supplied an
            // id.
            this.multiLocIds[1 + count] = fallbackId;
        }
    }

    /**
     * Same layout as decodeOpcodeA with its own opcode numbers and multipliers. Here, for example,
     * texture pairs use 41, dimensions use 74 to 79, and the multi-loc block is reached only for
     * -351237768 or 353519444. Unmatched opcodes read nothing.
     */
    void decodeOpcodeB(ByteReader reader, int opcode) {
            if (1 == opcode) {
                int count = reader.readCount(-1867747071);
                this.modelIdsAlt = new int[count];
                for (int k = 0; k < count; k++) {
                    this.modelIdsAlt[k] = reader.readValue(207821063);
                }
            } else if (2 == opcode) {
                this.name = reader.readString((short) -6727);
            } else if (12 == opcode) {
                this.sizeX = reader.readCount(-2054434837) * 539152577;
            } else if (opcode == 13) {
                this.modelScale = reader.readValue(-575104577) * 301279263;
            } else if (14 == opcode) {
                this.minimapScale = reader.readValue(-750968794) * -1858809269;
            } else if (opcode == 15) {
                this.ambientLight = reader.readValue(882779646) * -656461455;
            } else if (16 == opcode) {
                this.mapIconId = reader.readValue(117117572) * 1384237349;
            } else if (opcode == 17) {
                this.minimapScale = reader.readValue(-54839136) * 533902395;
                this.minimapOffsetX = reader.readValue(940584020) * 753941821;
                this.contourHeight = reader.readValue(825863143) * -396161865;
                this.minimapOffsetZ = reader.readValue(-129514994) * 2004470566;
            } else if (18 == opcode) {
                reader.readValue(1119531066);
            } else if (opcode >= 30 && opcode < 35) {
                this.actions[opcode - 30] = reader.readString((short) 7898);
                if (this.actions[opcode - 30].equalsIgnoreCase(Strings.NONE)) {
                    this.actions[opcode - 30] = null;
                }

            } else if (opcode == 1086788442) {
                // Same interleaved colour pairs as the other decoders, under this method's own
                // opcode number.
                int count = reader.readCount(-1904417643);
                this.recolorSrcIndexes = new short[count];
                this.recolorSrc = new short[count];
                for (int k = 0; k < count; k++) {
                    this.recolorSrcIndexes[k] = (short) reader.readValue(-1858968613);
                    this.recolorSrc[k] = (short) reader.readValue(-450834932);
                }

            } else if (opcode == 41) {
                int count = reader.readCount(-2122249252);
                this.textureSrc = new short[count];
                this.textureDst = new short[count];
                for (int k = 0; k < count; k++) {
                    this.textureSrc[k] = (short) reader.readValue(-2121527569);
                    this.textureDst[k] = (short) reader.readValue(765770703);
                }

            } else if (1909469889 == opcode) {
                int count = reader.readCount(-1780604795);
                this.animationModelIds = new int[count];
                for (int k = 0; k < count; k++) {
                    this.animationModelIds[k] = reader.readValue(-416504383);
                }

            } else if (opcode == 74) {
                this.dimensions[0] = reader.readValue(666160502);
            } else if (75 == opcode) {
                this.dimensions[1] = reader.readValue(-1466452374);
            } else if (76 == opcode) {
                this.dimensions[2] = reader.readValue(-189602163);
            } else if (77 == opcode) {
                this.dimensions[3] = reader.readValue(-1264476217);
            } else if (opcode == 78) {
                this.dimensions[4] = reader.readValue(179296983);
            } else if (opcode == 79) {
                this.dimensions[5] = reader.readValue(-1584371109);
            } else if (93 == opcode) {
                this.interactable = false;
            } else if (opcode == -92121361) {
                this.ambientShadow = reader.readValue(1164463552) * -1477560787;
            } else if (97 == opcode) {
                this.widthScale = reader.readValue(955076066) * -292362189;
            } else if (opcode == 98) {
                this.heightScale = reader.readValue(591777014) * 86321590;
            } else if (opcode == 99) {
                this.solidFlag = true;
            } else if (opcode == 100) {
                this.ambientOffset = reader.readByte(1884079782) * 1898158877;
            } else if (opcode == 101) {
                this.contrastOffset = reader.readByte(365389245) * -1701871047;
            } else if (-223157393 == opcode) {
                // Same mask layout as the other decoders: one slot up to the highest set bit, with
                // -1 in slots whose bit is clear.
                int mask = reader.readCount(-1710359643);
                int length = 0;
                for (int rest = mask; 0 != rest; rest >>= 1) {
                    length++;
                }

                this.modelIndexes = new int[length];
                this.textureIndexes = new short[length];
                for (int k = 0; k < length; k++) {
                    if (0 == (mask & 1 << k)) {
                        this.modelIndexes[k] = -1;
                        this.textureIndexes[k] = -1;
                    } else {
                        this.modelIndexes[k] = reader.readIntValue((byte) 0);
                        this.textureIndexes[k] = (short) reader.readShortValue((byte) 32);
                    }
                }

            } else if (-1958887045 == opcode) {
                this.lightFlags = reader.readValue(-657867734) * -280166737;
            } else if (-351237768 != opcode && opcode != 353519444) {
                if (107 == opcode) {
                    this.clipFlag = false;
                } else if (-1062933479 == opcode) {
                    this.castShadow = false;
                } else if (opcode == 114) {
                    this.translateX = reader.readValue(-114645558) * -841338418;
                } else if (opcode == 115) {
                    this.translateX = reader.readValue(-274750394) * -404738950;
                    this.minimapOffsetY = reader.readValue(-188707531) * -1505520070;
                    this.contourWidth = reader.readValue(1146119954) * 1063488407;
                    this.translateZ = reader.readValue(-446470468) * -49302289;
                } else if (-1498665915 == opcode) {
                    this.rotation = reader.readValue(242516402) * -1277990567;
                } else if (opcode == 9848127) {
                    this.rotation = reader.readValue(-826993795) * 1453897157;
                    this.mapSceneId = reader.readValue(682753576) * -736652420;
                    this.scaleXFactor = reader.readValue(-1763863094) * 1878264079;
                    this.scaleZFactor = reader.readValue(260267181) * 1383558068;
                } else if (opcode == 1259374163) {
                    this.hollow = true;
                } else if (526741468 == opcode) {
                    this.occludes = true;
                } else if (opcode == 1463170699) {
                    this.ambientScale = reader.readValue(3059608) * 610765279;
                } else if (opcode == 249) {
                    this.paramMap = ParamMapCodec.decode(reader, this.paramMap, -1235562325);
                }
            } else {
                this.multiVarbitIndex = reader.readValue(-2019712748) * 330895975;
                if (-39125999 == 999367891 * this.multiVarbitIndex) {
                    this.multiVarbitIndex = 219102368;
                }
                this.multiVarpIndex = reader.readValue(299951494) * -1388036315;
                if (65535 == -1431319575 * this.multiVarpIndex) {
                    this.multiVarpIndex = 1388036315;
                }

                int fallbackId = -1;
                if (1503253649 == opcode) {
                    fallbackId = reader.readValue(-1982453327);
                    if (fallbackId == 186285988) {
                        fallbackId = -1;
                    }

                }

                int count = reader.readCount(-1814376173);
                // Same count + 2 layout as the other decoders, with the fallback in the last slot.
                this.multiLocIds = new int[2 + count];
                for (int k = 0; k <= count; k++) {
                    this.multiLocIds[k] = reader.readValue(551483891);
                    if (this.multiLocIds[k] == -855576782) {
                        this.multiLocIds[k] = -1;
                    }

                }

                this.multiLocIds[1 + count] = fallbackId;
            }
        }

    /**
     * A flat opcode chain with no nested fall-through: the multi-loc block is an ordinary branch,
     * taken for 754154727 or 1780248649. The opcodes for colour pairs, animation ids, three
     * dimension slots and several flags differ from decodeOpcode's. Unmatched opcodes read
     * nothing.
     */
    void decodeOpcodeC(ByteReader reader, int opcode) {
        if (1 == opcode) {
            int count = reader.readCount(-1765551044);
            this.modelIdsAlt = new int[count];
            for (int k = 0; k < count; k++) {
                this.modelIdsAlt[k] = reader.readValue(-596325010);
            }

        } else if (2 == opcode) {
            this.name = reader.readString((short) 11442);
        } else if (12 == opcode) {
            this.sizeX = reader.readCount(-1739365543) * 1766434785;
        } else if (opcode == 13) {
            this.modelScale = reader.readValue(-935012662) * 301279263;
        } else if (14 == opcode) {
            this.minimapScale = reader.readValue(-1520258469) * 2089463180;
        } else if (opcode == 15) {
            this.ambientLight = reader.readValue(582043163) * -656461455;
        } else if (16 == opcode) {
            this.mapIconId = reader.readValue(473247114) * -1635684208;
        } else if (opcode == 17) {
            this.minimapScale = reader.readValue(-192520308) * 2050110502;
            this.minimapOffsetX = reader.readValue(1061479649) * 1123102269;
            this.contourHeight = reader.readValue(909781019) * 873682180;
            this.minimapOffsetZ = reader.readValue(-1908090107) * 1247696141;
        } else if (18 == opcode) {
            reader.readValue(-1504970922);
        } else if (opcode >= 30 && opcode < 35) {
            this.actions[opcode - 30] = reader.readString((short) 4360);
            if (this.actions[opcode - 30].equalsIgnoreCase(Strings.NONE)) {
                this.actions[opcode - 30] = null;
            }

        } else if (opcode == 1567249751) {
            int count = reader.readCount(-1982920081);
            this.recolorSrcIndexes = new short[count];
            this.recolorSrc = new short[count];
            for (int k = 0; k < count; k++) {
                this.recolorSrcIndexes[k] = (short) reader.readValue(221184252);
                this.recolorSrc[k] = (short) reader.readValue(-638552964);
            }

        } else if (opcode == 41) {
            int count = reader.readCount(-1909452653);
            this.textureSrc = new short[count];
            this.textureDst = new short[count];
            for (int k = 0; k < count; k++) {
                this.textureSrc[k] = (short) reader.readValue(218991597);
                this.textureDst[k] = (short) reader.readValue(-1506742886);
            }

        } else if (1081380205 == opcode) {
            int count = reader.readCount(-2079596987);
            this.animationModelIds = new int[count];
            for (int k = 0; k < count; k++) {
                this.animationModelIds[k] = reader.readValue(-809767417);
            }

        } else if (opcode == 74) {
            this.dimensions[0] = reader.readValue(557867849);
        } else if (-64399 == opcode) {
            this.dimensions[1] = reader.readValue(-2100509738);
        } else if (-280458350 == opcode) {
            this.dimensions[2] = reader.readValue(582200837);
        } else if (-735643654 == opcode) {
            this.dimensions[3] = reader.readValue(48141025);
        } else if (opcode == 78) {
            this.dimensions[4] = reader.readValue(-377413069);
        } else if (opcode == 79) {
            this.dimensions[5] = reader.readValue(-1755962627);
        } else if (93 == opcode) {
            this.interactable = false;
        } else if (opcode == 95) {
            this.ambientShadow = reader.readValue(-1532744174) * 1848987191;
        } else if (1603470149 == opcode) {
            this.widthScale = reader.readValue(-373451433) * -292362189;
        } else if (opcode == 98) {
            this.heightScale = reader.readValue(62752514) * -1158987896;
        } else if (opcode == 99) {
            this.solidFlag = true;
        } else if (opcode == 1109209688) {
            this.ambientOffset = reader.readByte(876641591) * 972852217;
        } else if (opcode == 369524134) {
            this.contrastOffset = reader.readByte(-1384914883) * 1148612702;
        } else if (102 == opcode) {
            int mask = reader.readCount(-2025717611);
            int length = 0;
            for (int rest = mask; 0 != rest; rest >>= 1) {
                length++;
            }

            this.modelIndexes = new int[length];
            this.textureIndexes = new short[length];
            for (int k = 0; k < length; k++) {
                if (0 == (mask & 1 << k)) {
                    this.modelIndexes[k] = -1;
                    this.textureIndexes[k] = -1;
                } else {
                    this.modelIndexes[k] = reader.readIntValue((byte) 0);
                    this.textureIndexes[k] = (short) reader.readShortValue((byte) 32);
                }
            }

        } else if (-1860441519 == opcode) {
            this.lightFlags = reader.readValue(-302538621) * -476522861;
        } else if (754154727 == opcode || opcode == 1780248649) {
            this.multiVarbitIndex = reader.readValue(1146794636) * 330895975;
            if (65535 == 133032279 * this.multiVarbitIndex) {
                this.multiVarbitIndex = -330895975;
            }

            this.multiVarpIndex = reader.readValue(571339079) * -2016577569;
            if (-209271114 == -962999842 * this.multiVarpIndex) {
                this.multiVarpIndex = 1388036315;
            }

            int fallbackId = -1;
            if (118 == opcode) {
                fallbackId = reader.readValue(-1101369699);
                if (fallbackId == 65535) {
                    fallbackId = -1;
                }

            }

            int count = reader.readCount(-1749797028);
            // count + 1 ids are read, and 65535 in the stream becomes -1 before the fallback goes
            // in the last slot.
            this.multiLocIds = new int[2 + count];

            for (int k = 0; k <= count; k++) {
                this.multiLocIds[k] = reader.readValue(947478438);
                if (this.multiLocIds[k] == 65535) {
                    this.multiLocIds[k] = -1;
                }
            }

            this.multiLocIds[1 + count] = fallbackId;
        } else if (-2044105534 == opcode) {
            this.clipFlag = false;
        } else if (-1412951284 == opcode) {
            this.castShadow = false;
        } else if (opcode == 114) {
            this.translateX = reader.readValue(-2052713645) * -1623283283;
        } else if (opcode == -1796811534) {
            this.translateX = reader.readValue(-1229027171) * -887256089;
            this.minimapOffsetY = reader.readValue(556358920) * -1469559895;
            this.contourWidth = reader.readValue(159735889) * 2026054795;
            this.translateZ = reader.readValue(473517829) * -986616497;
        } else if (116 == opcode) {
            this.rotation = reader.readValue(501243077) * -113453093;
        } else if (opcode == 117) {
            this.rotation = reader.readValue(118379314) * -1277990567;
            this.mapSceneId = reader.readValue(-749319542) * 629079179;
            this.scaleXFactor = reader.readValue(-1374367854) * 1402385815;
            this.scaleZFactor = reader.readValue(-1726263357) * 648987240;
        } else if (opcode == 122) {
            this.hollow = true;
        } else if (123 == opcode) {
            this.occludes = true;
        } else if (opcode == 124) {
            this.ambientScale = reader.readValue(481214100) * -1599786244;
        } else if (opcode == 249) {
            this.paramMap = ParamMapCodec.decode(reader, this.paramMap, -862378671);
        }
    }

    /**
     * -1 when there is no array or i is at or past its length. A negative i still reaches the
     * array access and throws.
     */
    public int getModelIdOrMinusOne(int i) {
        return this.modelIndexes != null && i < this.modelIndexes.length ? this.modelIndexes[i] : -1;
    }

    /**
     * Same pipeline as getModelSimple, differing only in the constants it passes on. Cached bases
     * are shared with getModel and getModelSimple through modelCache and the same key formula.
     */
    public final ModelRenderable getModelAlt(SequenceType modelColorsOverride1, int frameIndex1, SequenceType modelColorsOverride2, int frameIndex2, ModelFrame frame) {
        if (this.multiLocIds != null) {
            SceneObjectDefinition def = this.resolveMultiLoc(-2011609985);
            if (def == null) {
                return null;
            } else {
                return def.getModel(modelColorsOverride1, frameIndex1, modelColorsOverride2, frameIndex2, frame, (byte)1);
            }
        } else {
            // Same key as getModel, so a base built here can be reused by getModel.
            long cacheKey = this.id * -299559089;
            if (frame != null) {
                cacheKey |= frame.id * -4941993234787246017L << 16;
            }

            ModelRenderable cached;
                cached = (ModelRenderable)modelCache.get(cacheKey);
                if (cached == null) {
                    ModelData data = this.buildModel(this.modelIdsAlt, frame, -243013559);
                    if (null == data) {
                        return null;
                    }

                    cached = data.toRenderable(this.ambientOffset * -1612298679 + 64, this.contrastOffset * 1916794795 + 850, -30, -50, -30);
                    modelCache.put(cached, cacheKey);
                }

                ModelRenderable model;

                model = null != modelColorsOverride1 && null != modelColorsOverride2
                        ? modelColorsOverride1.applyBoth(cached, frameIndex1, modelColorsOverride2, frameIndex2, (short)5367)
                        : (null != modelColorsOverride1 ? modelColorsOverride1.apply(cached, frameIndex1, (byte)84) : (null != modelColorsOverride2 ? modelColorsOverride2.apply(cached, frameIndex2, (byte)-9) : cached.cloneModel(true)));
                // Skips scaling only when both products equal 128; the X and Z axes share the
                // width product.
                if (128 != this.widthScale * 2081575675 || this.heightScale * -1653084159 != 128) {
                    model.scale(this.widthScale * 2081575675, this.heightScale * -1653084159, this.widthScale * 2081575675);
                }
                return model;
        }
    }

    void clearCache() {
    }

    /**
     * Same result as getModelFromFrame without its argument check. It resolves the variant first,
     * then builds uncached ModelData from animationModelIds or the frame's ids.
     */
    public final ModelData getModelForFrame(ModelFrame frame) {
        if (null != this.multiLocIds) {
            SceneObjectDefinition def = this.resolveMultiLoc(-2100117320);
            if (def == null) {
                return null;
            } else {
                return def.getModelFromFrame(frame, -372433051);
            }
        } else {
            return this.buildModel(this.animationModelIds, frame, 1270540751);
        }
    }

    /**
     * Same steps as buildModel without the check argument: frame ids override indexes, null is
     * returned while any non -1 part is unloaded, and this definition's colour and texture pairs
     * are applied with frame destinations when present.
     */
    ModelData buildModelA(int[] indexes, ModelFrame frame) {
                int[] modelsToLoad = indexes;
            if (frame != null && frame.modelIds != null)
                modelsToLoad = frame.modelIds;

            if (modelsToLoad == null)
                return null;

            boolean queued = false;

            int data;

            for (data = 0; data < modelsToLoad.length; ++data) {
                if (modelsToLoad[data] != -1 && !modelArchive.isLoaded(modelsToLoad[data], 0, 2099151003))
                    queued = true;
            }

            if (queued) {
                return null;
            } else {
                ModelData[] parts = new ModelData[modelsToLoad.length];
                for (data = 0; data < modelsToLoad.length; ++data) {
                    parts[data] = ModelData.fromArchive(modelArchive, modelsToLoad[data], 0);
                }

                ModelData model;

                    if (1 == parts.length) {
                    model = parts[0];
                    if (null == model)
                        model = new ModelData(parts, parts.length);
                } else
                    model = new ModelData(parts, parts.length);

                    int k;

                    if (this.recolorSrcIndexes != null) {
                    short[] destinationModelColors = this.recolorSrc;
                    if (null != frame && frame.recolorDst != null)
                        destinationModelColors = frame.recolorDst;

                    for (k = 0; k < this.recolorSrcIndexes.length; ++k)
                        model.recolor(this.recolorSrcIndexes[k], destinationModelColors[k]);
                }

                if (null != this.textureSrc) {
                    short[] destinationMaterials = this.textureDst;
                    if (frame != null && null != frame.textureDst)
                        destinationMaterials = frame.textureDst;

                    for (k = 0; k < this.textureSrc.length; ++k)
                        model.retexture(this.textureSrc[k], destinationMaterials[k]);
                }

                return model;
            }
    }

    /**
     * Matches buildModelA step for step; only the constant passed to isLoaded differs.
     */
    ModelData buildModelB(int[] indexes, ModelFrame frame) {
                int[] modelsToLoad = indexes;
            if (frame != null && frame.modelIds != null)
                modelsToLoad = frame.modelIds;

            if (modelsToLoad == null)
                return null;

            boolean queued = false;

            int data;

            for (data = 0; data < modelsToLoad.length; ++data) {
                if (modelsToLoad[data] != -1 && !modelArchive.isLoaded(modelsToLoad[data], 0, -1570208218))
                    queued = true;
            }

            if (queued) {
                return null;
            } else {
                ModelData[] parts = new ModelData[modelsToLoad.length];
                for (data = 0; data < modelsToLoad.length; ++data) {
                    parts[data] = ModelData.fromArchive(modelArchive, modelsToLoad[data], 0);
                }

                ModelData model;

                if (1 == parts.length) {
                    model = parts[0];
                    if (null == model)
                        model = new ModelData(parts, parts.length);
                } else
                    model = new ModelData(parts, parts.length);

                int k;

                if (this.recolorSrcIndexes != null) {
                    short[] destinationModelColors = this.recolorSrc;
                    if (null != frame && frame.recolorDst != null)
                        destinationModelColors = frame.recolorDst;

                    for (k = 0; k < this.recolorSrcIndexes.length; ++k)
                        model.recolor(this.recolorSrcIndexes[k], destinationModelColors[k]);
                }

                if (null != this.textureSrc) {
                    short[] destinationMaterials = this.textureDst;
                    if (frame != null && null != frame.textureDst)
                        destinationMaterials = frame.textureDst;

                    for (k = 0; k < this.textureSrc.length; ++k)
                        model.retexture(this.textureSrc[k], destinationMaterials[k]);
                }

                return model;
            }
    }

    /**
     * Matches buildModelA step for step; only the constant passed to isLoaded differs.
     */
    ModelData buildModelC(int[] indexes, ModelFrame frame) {
                int[] modelsToLoad = indexes;
            if (frame != null && frame.modelIds != null)
                modelsToLoad = frame.modelIds;

            if (modelsToLoad == null)
                return null;

            boolean queued = false;

            int data;

            for (data = 0; data < modelsToLoad.length; ++data) {
                if (modelsToLoad[data] != -1 && !modelArchive.isLoaded(modelsToLoad[data], 0, -166875702))
                    queued = true;
            }

            if (queued) {
                return null;
            } else {
                ModelData[] parts = new ModelData[modelsToLoad.length];
                for (data = 0; data < modelsToLoad.length; ++data) {
                    parts[data] = ModelData.fromArchive(modelArchive, modelsToLoad[data], 0);
                }

                ModelData model;

                if (1 == parts.length) {
                    model = parts[0];
                    if (null == model)
                        model = new ModelData(parts, parts.length);
                } else
                    model = new ModelData(parts, parts.length);

                int k;

                if (this.recolorSrcIndexes != null) {
                    short[] destinationModelColors = this.recolorSrc;
                    if (null != frame && frame.recolorDst != null)
                        destinationModelColors = frame.recolorDst;

                    for (k = 0; k < this.recolorSrcIndexes.length; ++k)
                        model.recolor(this.recolorSrcIndexes[k], destinationModelColors[k]);
                }

                if (null != this.textureSrc) {
                    short[] destinationMaterials = this.textureDst;
                    if (frame != null && null != frame.textureDst)
                        destinationMaterials = frame.textureDst;

                    for (k = 0; k < this.textureSrc.length; ++k)
                        model.retexture(this.textureSrc[k], destinationMaterials[k]);
                }

                return model;
            }
    }

    /**
     * Matches buildModelA step for step; only the constant passed to isLoaded differs.
     */
    ModelData buildModelD(int[] indexes, ModelFrame frame) {
                int[] modelsToLoad = indexes;
            if (frame != null && frame.modelIds != null)
                modelsToLoad = frame.modelIds;

            if (modelsToLoad == null)
                return null;

            boolean queued = false;

            int data;

            for (data = 0; data < modelsToLoad.length; ++data) {
                if (modelsToLoad[data] != -1 && !modelArchive.isLoaded(modelsToLoad[data], 0, 1375570473))
                    queued = true;
            }

            if (queued) {
                return null;
            } else {
                ModelData[] parts = new ModelData[modelsToLoad.length];
                for (data = 0; data < modelsToLoad.length; ++data) {
                    parts[data] = ModelData.fromArchive(modelArchive, modelsToLoad[data], 0);
                }

                ModelData model;

                if (1 == parts.length) {
                    model = parts[0];
                    if (null == model)
                        model = new ModelData(parts, parts.length);
                } else
                    model = new ModelData(parts, parts.length);

                int k;

                if (this.recolorSrcIndexes != null) {
                    short[] destinationModelColors = this.recolorSrc;
                    if (null != frame && frame.recolorDst != null)
                        destinationModelColors = frame.recolorDst;

                    for (k = 0; k < this.recolorSrcIndexes.length; ++k)
                        model.recolor(this.recolorSrcIndexes[k], destinationModelColors[k]);
                }

                if (null != this.textureSrc) {
                    short[] destinationMaterials = this.textureDst;
                    if (frame != null && null != frame.textureDst)
                        destinationMaterials = frame.textureDst;

                    for (k = 0; k < this.textureSrc.length; ++k)
                        model.retexture(this.textureSrc[k], destinationMaterials[k]);
                }

                return model;
            }
    }

    /**
     * Picks the variant definition exactly as resolveMultiLoc does, without a check argument. It
     * needs multiLocIds to be non-null, because the array length is read on every path.
     */
    public final SceneObjectDefinition getActiveMultiLoc() {
                int actualId = -1;
            if (this.multiVarbitIndex * 133032279 != -1) {
                actualId = VarbitLookup.resolve(133032279 * this.multiVarbitIndex, (byte)-24);
            } else if (this.multiVarpIndex * -929708883 != -1) {
                actualId = OpcodeTable.values[-929708883 * this.multiVarpIndex];
            }

            int replacementId;
            // A state in [0, length - 1) picks its own slot; anything else, including -1 for no
            // selector, picks the fallback in the last slot.
            if (actualId >= 0 && actualId < this.multiLocIds.length - 1)
                replacementId = this.multiLocIds[actualId];
            else
                replacementId = this.multiLocIds[this.multiLocIds.length - 1];

            if (-1 != replacementId)
                return ModelObject.get(replacementId, -1792658261);
            else
                return null;
    }


    /**
     * Same test as hasMultiModel without the check: true for a definition without variants,
     * otherwise whether the selected slot, or the last slot for an out-of-range state, is not -1.
     */
    public boolean hasActiveModel() {
        if (this.multiLocIds == null) {
            return true;
        } else {
            int modelId = -1;
            if (133032279 * this.multiVarbitIndex != -1) {
                modelId = VarbitLookup.resolve(multiVarbitIndex * 133032279, (byte)-24);
            } else if (-1 != this.multiVarpIndex * -929708883) {
                modelId = OpcodeTable.values[-929708883 * this.multiVarpIndex];
            }

            if (modelId >= 0 && modelId < this.multiLocIds.length) {
                return this.multiLocIds[modelId] != -1;
            } else {
                return this.multiLocIds[this.multiLocIds.length - 1] != -1;
            }
        }
    }

    /**
     * Same result as hasActiveModel for every state.
     */
    public boolean hasModelFlagged() {
        if (this.multiLocIds == null) {
            return true;
        } else {
            int modelId = -1;
            if (133032279 * this.multiVarbitIndex != -1) {
                modelId = VarbitLookup.resolve(this.multiVarbitIndex * 133032279, (byte)-24);
            } else if (-1 != this.multiVarpIndex * -929708883) {
                modelId = OpcodeTable.values[-929708883 * this.multiVarpIndex];
            }

            if (modelId >= 0 && modelId < this.multiLocIds.length) {
                return this.multiLocIds[modelId] != -1;
            } else {
                return this.multiLocIds[this.multiLocIds.length - 1] != -1;
            }
        }
    }

    /**
     * Same result as hasActiveModel for every state.
     */
    public boolean hasModelFlaggedAlt() {
        if (this.multiLocIds == null) {
            return true;
        } else {
            int modelId = -1;
            if (133032279 * this.multiVarbitIndex != -1) {
                modelId = VarbitLookup.resolve(multiVarbitIndex * 133032279, (byte)-24);
            } else if (-1 != this.multiVarpIndex * -929708883) {
                modelId = OpcodeTable.values[-929708883 * this.multiVarpIndex];
            }

            if (modelId >= 0 && modelId < this.multiLocIds.length) {
                return this.multiLocIds[modelId] != -1;
            } else {
                return this.multiLocIds[this.multiLocIds.length - 1] != -1;
            }
        }
    }

    /**
     * Same result as hasActiveModel for every state.
     */
    public boolean hasModelFlaggedB() {
        if (this.multiLocIds == null) {
            return true;
        } else {
            int modelId = -1;
            if (133032279 * this.multiVarbitIndex != -1) {
                modelId = VarbitLookup.resolve(multiVarbitIndex * 133032279, (byte)-24);
            } else if (-1 != this.multiVarpIndex * -929708883) {
                modelId = OpcodeTable.values[-929708883 * this.multiVarpIndex];
            }

            if (modelId >= 0 && modelId < this.multiLocIds.length) {
                return this.multiLocIds[modelId] != -1;
            } else {
                return this.multiLocIds[this.multiLocIds.length - 1] != -1;
            }
        }
    }

    /**
     * Check-free form of getParamInt: the stored int for key, or defaultValue when the map or the
     * entry is missing.
     */
    public int getParamIntA(int key, int defaultValue) {
        ParamMap map = this.paramMap;
        int actualValue;
        if (map == null) {
            actualValue = defaultValue;
        } else {
            IntWrapper valueWrapper = (IntWrapper) map.get(key);
            if (valueWrapper == null) {
                actualValue = defaultValue;
            } else {
                actualValue = valueWrapper.value;
            }
        }

        return actualValue;
    }

    /**
     * Same lookup as getParamIntA.
     */
    public int getParamIntB(int key, int defaultValue) {
        ParamMap map = this.paramMap;
        int actualValue;
        if (map == null) {
            actualValue = defaultValue;
        } else {
            IntWrapper valueWrapper = (IntWrapper) map.get(key);
            if (valueWrapper == null) {
                actualValue = defaultValue;
            } else {
                actualValue = valueWrapper.value;
            }
        }

        return actualValue;
    }

    /**
     * Check-free form of getParamString: the stored string for key, or defaultValue when the map
     * or the entry is missing.
     */
    public String getParamStringA(int key, String defaultValue) {
        ParamMap map = this.paramMap;
        String actualValue;
        if (null == map) {
            actualValue = defaultValue;
        } else {
            StringWrapper valueWrapper = (StringWrapper) map.get(key);
            if (null == valueWrapper) {
                actualValue = defaultValue;
            } else {
                actualValue = valueWrapper.value;
            }
        }

        return actualValue;
    }

    /**
     * Same lookup as getParamStringA.
     */
    public String getParamStringB(int key, String defaultValue) {
        ParamMap map = this.paramMap;
        String actualValue;
        if (null == map) {
            actualValue = defaultValue;
        } else {
            StringWrapper valueWrapper = (StringWrapper) map.get(key);
            if (null == valueWrapper) {
                actualValue = defaultValue;
            } else {
                actualValue = valueWrapper.value;
            }
        }

        return actualValue;
    }

    /**
     * Same lookup as getParamStringA.
     */
    public String getParamStringC(int key, String defaultValue) {
        ParamMap map = this.paramMap;
        String actualValue;
        if (null == map) {
            actualValue = defaultValue;
        } else {
            StringWrapper valueWrapper = (StringWrapper) map.get(key);
            if (null == valueWrapper) {
                actualValue = defaultValue;
            } else {
                actualValue = valueWrapper.value;
            }
        }

        return actualValue;
    }

    /**
     * True only when both mask-opcode arrays exist. Once modelIndexes is non-null, i must exceed 1
     * or the method throws before textureIndexes is tested.
     */
    public boolean hasModelIds(byte i) {
        try {
            if (null != this.modelIndexes) {
                if (i <= 1) {
                    throw new IllegalStateException();
                } else if (this.textureIndexes != null) {
                    if (i <= 1) {
                        throw new IllegalStateException();
                    } else {
                        return true;
                    }
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } catch (RuntimeException runtimeexception) {
            throw ExceptionHelper.wrap(runtimeexception, "hw.ai(" + ')');
        }
    }

    /**
     * Returns the field itself, like getModelIds.
     */
    public int[] getModelIdsAlias() {
        return this.modelIndexes;
    }

    /**
     * Returns the field itself, like getModelIds.
     */
    public int[] getModelIdsAlias2() {
        return this.modelIndexes;
    }

    /**
     * -1 when there is no array or i is at or past its end. A negative i still reaches the array
     * access and throws.
     */
    public int getModelIdSafe(int i) {
        return this.modelIndexes != null && i < this.modelIndexes.length ? this.modelIndexes[i] : -1;
    }

    /**
     * Sets the values a definition keeps when its stream has no opcode for them, including when
     * load finds no bytes at all. The boolean flags start so that their opcodes only ever flip
     * them one way. The offsets start at 0, and both variant selectors start in the unset state
     * the multi-loc code tests for. Arrays other than actions and dimensions stay null until their
     * opcodes allocate them.
     */
    SceneObjectDefinition() {
        try {
            this.name = Strings.DEFAULT_NAME;
            this.sizeX = 1766434785;
            this.modelScale = -301279263;
            this.ambientLight = 656461455;
            this.mapIconId = -56388495;
            this.minimapScale = 1858809269;
            this.minimapOffsetX = -753941821;
            this.contourHeight = 396161865;
            this.minimapOffsetZ = -1247696141;
            this.translateX = 1623283283;
            this.minimapOffsetY = 1469559895;
            this.contourWidth = -1063488407;
            this.translateZ = 49302289;
            this.rotation = 1277990567;
            this.mapSceneId = -629079179;
            this.scaleXFactor = -1402385815;
            this.scaleZFactor = -1418782947;
            // actions and dimensions are allocated here because the decoders write into their
            // slots instead of replacing the arrays.
            this.actions = new String[5];
            this.interactable = true;
            this.ambientShadow = 1477560787;
            this.widthScale = 1232345472;
            this.heightScale = -1006108544;
            this.solidFlag = false;
            this.ambientOffset = 0;
            this.contrastOffset = 0;
            this.lightFlags = 1931137632;
            this.multiVarbitIndex = -330895975;
            this.multiVarpIndex = 1388036315;
            this.clipFlag = true;
            this.castShadow = true;
            this.hollow = false;
            this.occludes = false;
            this.modelIndexes = null;
            this.textureIndexes = null;
            this.ambientScale = -45299003;
            // Every dimension slot defaults to 1 until one of the six dimension opcodes overwrites
            // it.
            this.dimensions = new int[]{1, 1, 1, 1, 1, 1};
        } catch (RuntimeException runtimeexception) {
            throw ExceptionHelper.wrap(runtimeexception, "hw.<init>(" + ')');
        }
    }

    /**
     * Same result as getModelForFrame: the variant is resolved first, then uncached ModelData is
     * built from animationModelIds or the frame's ids.
     */
    public final ModelData getModelFromFrameOrDefault(ModelFrame frame) {
        if (null != this.multiLocIds) {
            SceneObjectDefinition def = this.resolveMultiLoc(-1959874147);
            if (def == null) {
                return null;
            } else {
                return def.getModelFromFrame(frame, 852814461);
            }
        } else {
            return this.buildModel(this.animationModelIds, frame, -243053509);
        }
    }

    /**
     * Returns textureIndexes itself, the same array as getTextureIndexes.
     */
    public short[] getRecolorIndexesAlt() {
        return textureIndexes;
    }

    /**
     * The decoder used by decodeAll and decodeLoop. It reads one opcode's payload into the fields.
     * Opcodes below 30 are tested first, and every opcode of 30 or more goes through one nested
     * chain. With any i other than -1698447768, branches either throw or return early, leaving the
     * payload unread. Opcodes 106 and 118 fall out of the chain into the multi-loc code at the
     * end.
     */
    void decodeOpcode(ByteReader reader, int opcode, int i) {
        try {
        if (1 == opcode) {
            if (i != -1698447768) {
                throw new IllegalStateException();
            } else {
                // For a length of 0, modelIdsAlt becomes an empty array; buildModel then builds
                // from zero parts instead of returning null.
                int length = reader.readCount(-1892596241);
                modelIdsAlt = new int[length];
                for (int k = 0; k < length; k++) {
                    if (i != -1698447768) {
                        return;
                    } else
                        modelIdsAlt[k] = reader.readValue(-285188282);
                }
            }
        } else if (2 == opcode) {
            if (i != -1698447768) {
                throw new IllegalStateException();
            } else
                name = reader.readString((short) 28339);
        } else if (12 == opcode) {
            if (i != -1698447768) {
                throw new IllegalStateException();
            } else
                sizeX = reader.readCount(-1868238522) * 1766434785;
        } else if (opcode == 13) {
            if (i != -1698447768) {
                return;
            } else
                modelScale = reader.readValue(1140148219) * 301279263;
        } else if (14 == opcode) {
            if (i != -1698447768) {
                throw new IllegalStateException();
            } else
                minimapScale = reader.readValue(-437359117) * -1858809269;
        } else if (opcode == 15) {
            if (i != -1698447768) {
                throw new IllegalStateException();
            } else
                ambientLight = reader.readValue(-1984316036) * -656461455;
        } else if (16 == opcode) {
            if (i != -1698447768) {
                throw new IllegalStateException();
            } else
                mapIconId = reader.readValue(-1931122300) * 56388495;
        } else if (opcode == 17) {
            if (i != -1698447768) {
                throw new IllegalStateException();
            } else {
                minimapScale = reader.readValue(-558270732) * -1858809269;
                minimapOffsetX = reader.readValue(-143152991) * 753941821;
                contourHeight = reader.readValue(476420285) * -396161865;
                minimapOffsetZ = reader.readValue(-1139198126) * 1247696141;
            }
        } else if (18 == opcode) {
            if (i != -1698447768) {
                throw new IllegalStateException();
            } else
                reader.readValue(892502330);
        } else if (opcode >= 30) {
            if (i != -1698447768) {
                return;
            } else if (opcode < 35) {
                if (i != -1698447768) {
                    throw new IllegalStateException();
                } else {
                    // The slot is opcode - 30, so opcode 30 fills actions[0] and opcode 34 fills
                    // actions[4].
                    actions[opcode - 30] = reader.readString((short) 195);
                    if (actions[opcode - 30].equalsIgnoreCase(Strings.NONE)) {
                        if (i != -1698447768) {
                            throw new IllegalStateException();
                        } else
                            actions[opcode - 30] = null;
                    }
                }
            } else if (opcode == 40) {
                if (i != -1698447768) {
                    return;
                } else {
                    // For each k, the colour to replace is read first and then its replacement,
                    // into the two parallel arrays.
                    int count = reader.readCount(-2060474780);
                    recolorSrcIndexes = new short[count];
                    recolorSrc = new short[count];
                    for (int k = 0; k < count; k++) {
                        if (i != -1698447768) {
                            throw new IllegalStateException();
                        } else {
                            recolorSrcIndexes[k] = (short) reader.readValue(-325871016);
                            recolorSrc[k] = (short) reader.readValue(-2059024895);
                        }
                    }
                }
            } else if (opcode == 41) {
                int count = reader.readCount(-1732881416);
                textureSrc = new short[count];
                textureDst = new short[count];
                for (int k = 0; k < count; k++) {
                    if (i != -1698447768) {
                        throw new IllegalStateException();
                    }
                    textureSrc[k] = (short) reader.readValue(-254937847);
                    textureDst[k] = (short) reader.readValue(-1751433463);
                }
            } else if (60 == opcode) {
                if (i != -1698447768) {
                    throw new IllegalStateException();
                }

                int count = reader.readCount(-1732999836);
                animationModelIds = new int[count];
                for (int k = 0; k < count; k++) {
                    if (i != -1698447768) {
                        return;
                    }

                    animationModelIds[k] = reader.readValue(871744030);
                }
            } else if (opcode == 74) {
                if (i != -1698447768) {
                    throw new IllegalStateException();
                }
                dimensions[0] = reader.readValue(-93486001);
            } else if (75 == opcode) {
                if (i != -1698447768) {
                    throw new IllegalStateException();
                }
                dimensions[1] = reader.readValue(-829850579);
            } else if (76 == opcode) {
                if (i != -1698447768) {
                    return;
                }
                dimensions[2] = reader.readValue(-1120584051);
            } else if (77 == opcode) {
                if (i != -1698447768) {
                    return;
                }
                dimensions[3] = reader.readValue(-829663757);
            } else if (opcode == 78) {
                dimensions[4] = reader.readValue(-1913148963);
            } else if (opcode == 79) {
                if (i != -1698447768) {
                    throw new IllegalStateException();
                }
                dimensions[5] = reader.readValue(-1078616515);
            } else if (93 == opcode) {
                if (i != -1698447768) {
                    throw new IllegalStateException();
                }
                interactable = false;
            } else if (opcode == 95) {
                ambientShadow = reader.readValue(-1090656492) * -1477560787;
            } else if (97 == opcode) {
                if (i != -1698447768) {
                    throw new IllegalStateException();
                }
                widthScale = reader.readValue(-454777246) * -292362189;
            } else if (opcode == 98) {
                if (i != -1698447768) {
                    return;
                }
                heightScale = reader.readValue(-1847351901) * 1669861377;
            } else if (opcode == 99) {
                if (i != -1698447768) {
                    throw new IllegalStateException();
                }
                solidFlag = true;
            } else if (opcode == 100) {
                if (i != -1698447768) {
                    throw new IllegalStateException();
                }
                ambientOffset = reader.readByte(-1860998324) * 972852217;
            } else if (opcode == 101) {
                contrastOffset = reader.readByte(-900095871) * 375420687;
            } else if (102 == opcode) {
                if (i != -1698447768) {
                    return;
                }

                // Opcode 102: the mask decides how many slots there are and which ones carry data,
                // as the mask comment in decodeOpcodeA describes.
                int mask = reader.readCount(-1789880219);
                int length = 0;
                for (int rest = mask; 0 != rest; rest >>= 1) {
                    if (i != -1698447768) {
                        throw new IllegalStateException();
                    }

                    length++;
                }

                // Both arrays are replaced together, so they always have the same length.
                modelIndexes = new int[length];
                textureIndexes = new short[length];
                for (int k = 0; k < length; k++) {
                    if (i != -1698447768) {
                        throw new IllegalStateException();
                    }

                    if (0 == (mask & 1 << k)) {
                        if (i != -1698447768) {
                            throw new IllegalStateException();
                        }
                        modelIndexes[k] = -1;
                        textureIndexes[k] = -1;
                    } else {
                        modelIndexes[k] = reader.readIntValue((byte) 0);
                        textureIndexes[k] = (short) reader.readShortValue((byte) 32);
                    }
                }
            } else if (103 == opcode) {
                if (i != -1698447768) {
                    throw new IllegalStateException();
                }
                lightFlags = reader.readValue(701392853) * -476522861;
            } else {
                // 106 and 118 skip this block and drop to the multi-loc code. Every other opcode
                // returns from inside it, whether or not a branch matched.
                if (106 != opcode) {
                    if (i != -1698447768) {
                        throw new IllegalStateException();
                    } else if (opcode != 118) {
                        if (107 == opcode) {
                            if (i != -1698447768) {
                                throw new IllegalStateException();
                            }

                            clipFlag = false;
                            return;
                        }
                        if (109 == opcode) {
                            castShadow = false;
                            return;
                        }
                        if (opcode == 114) {
                            if (i != -1698447768) {
                                return;
                            }
                            translateX = reader.readValue(-1169164926) * -1623283283;
                            return;
                        }
                        if (opcode == 115) {
                            translateX = reader.readValue(-664527824) * -1623283283;
                            minimapOffsetY = reader.readValue(-740017676) * -1469559895;
                            contourWidth = reader.readValue(678069060) * 1063488407;
                            translateZ = reader.readValue(-1535230152) * -49302289;
                            return;
                        }
                        if (116 == opcode) {
                            rotation = reader.readValue(463244362) * -1277990567;
                            return;
                        }
                        if (opcode == 117) {
                            if (i != -1698447768) {
                                throw new IllegalStateException();
                            }
                            rotation = reader.readValue(-608983383) * -1277990567;
                            mapSceneId = reader.readValue(-1333288607) * 629079179;
                            scaleXFactor = reader.readValue(379097644) * 1402385815;
                            scaleZFactor = reader.readValue(-84564721) * 1418782947;
                            return;
                        }
                        if (opcode == 122) {
                            hollow = true;
                            return;
                        }
                        if (123 == opcode) {
                            if (i != -1698447768) {
                                throw new IllegalStateException();
                            }
                            occludes = true;
                            return;
                        }
                        if (opcode == 124) {
                            if (i != -1698447768) {
                                throw new IllegalStateException();
                            }
                            ambientScale = reader.readValue(1108656170) * 45299003;
                            return;
                        }
                        if (opcode == 249) {
                            if (i != -1698447768) {
                                throw new IllegalStateException();
                            }
                            paramMap = ParamMapCodec.decode(reader, paramMap, -1802415822);
                        }
                        // An opcode of 30 or more with no matching branch ends here without
                        // reading anything.
                        return;
                    }
                }
                multiVarbitIndex = reader.readValue(-1800525798) * 330895975;
                // A raw value of 65535 means no varbit. It is stored as the unset state that
                // resolveMultiLoc tests against -1.
                if (65535 == 133032279 * multiVarbitIndex) {
                    if (i != -1698447768) {
                        throw new IllegalStateException();
                    }
                    multiVarbitIndex = -330895975;
                }

                // The varp selector uses the same 65535 marker and is reset to the same unset
                // value the constructor stores.
                multiVarpIndex = reader.readValue(-651605688) * -1388036315;
                if (65535 == -929708883 * multiVarpIndex) {
                    if (i != -1698447768) {
                        throw new IllegalStateException();
                    }

                    multiVarpIndex = 1388036315;
                }

                // Only opcode 118 carries an explicit fallback. For 106 the last slot stays -1, so
                // an out-of-range state resolves to no object.
                int fallbackId = -1;
                if (118 == opcode) {
                    if (i != -1698447768) {
                        throw new IllegalStateException();
                    }
                    fallbackId = reader.readValue(-1836571763);
                    if (fallbackId == 65535) {
                        if (i != -1698447768) {
                            throw new IllegalStateException();
                        }

                        fallbackId = -1;
                    }

                }

                // Allocated at count + 2: count + 1 read ids plus the fallback slot.
                int count = reader.readCount(-1970824735);
                multiLocIds = new int[2 + count];

                // k runs up to and including count, so count + 1 ids are read, and 65535 in the
                // stream becomes -1.
                for (int k = 0; k <= count; k++) {
                    if (i != -1698447768) {
                        throw new IllegalStateException();
                    }
                    multiLocIds[k] = reader.readValue(-1482942731);
                    if (multiLocIds[k] == 65535) {
                        if (i != -1698447768) {
                            throw new IllegalStateException();
                        }

                        multiLocIds[k] = -1;
                    }
                }

                // A count of 0 gives a two-slot array: one read id in slot 0 and the fallback in
                // slot 1.
                multiLocIds[1 + count] = fallbackId;
            }
        }
        } catch (RuntimeException runtimeexception) {
            throw ExceptionHelper.wrap(runtimeexception, "hw.ae(" + ')');
        }
    }

    /**
     * Returns the cached definition for id, or builds one with constructor defaults, decodes any
     * bytes found for id through decodeAll, and caches it. The cache key is the raw id, while the
     * id field holds the id times a constant.
     */
    public static SceneObjectDefinition load(int id) {
        // A cache hit returns the shared instance, so callers see and share any field changes made
        // to it.
        SceneObjectDefinition cached = (SceneObjectDefinition) definitionCache.get(id);
        if (null != cached) {
            return cached;
        } else {
            // ArchiveHolder.instance must be set before the first cache miss, since it is
            // dereferenced here.
            byte[] data = ArchiveHolder.instance.readRaw(9, id, (byte) 12);
            cached = new SceneObjectDefinition();
            cached.id = id * 929406895;
            if (null != data) {
                // 2 is the only value decodeAll accepts at the terminator. Null data skips
                // decoding and leaves every default in place.
                cached.decodeAll(new ByteReader(data), (byte) 2);
            }

            cached.reserved((short) 13236);
            // The definition is cached even when no bytes were found, so later calls for the same
            // id return it without reading the archive again.
            definitionCache.put(cached, id);
            return cached;
        }
    }

    /**
     * Texture value in slot index, or -1 when there is no array or index is at or past its end. A
     * negative index throws.
     */
    public short getTextureAtIndex(int index) {
        return this.textureIndexes != null && index < this.textureIndexes.length ? this.textureIndexes[index] : -1;
    }

    /**
     * Same lookup as getTextureAtIndex.
     */
    public short getTextureSafe(int index) {
        return this.textureIndexes != null && index < this.textureIndexes.length ? this.textureIndexes[index] : -1;
    }

    /**
     * Same lookup as getTextureAtIndex.
     */
    public short getTextureSafeAlt(int index) {
        return this.textureIndexes != null && index < this.textureIndexes.length ? this.textureIndexes[index] : -1;
    }

    /**
     * Comparator over two SortEntry values, with the field chosen by mode i: 1 sort order, 2
     * group, 3 label, 4 to 7 one flag each, and anything else the sort index. It returns a
     * negative, zero or positive result in the usual way. On most branches check must not be 18.
     */
    static int compareSorted(SortEntry a, SortEntry b, int i, boolean inverted, byte check) {
        try {
            if (i == 1) {
                if (check == 18) {
                    throw new IllegalStateException();
                } else {
                    int indexA = a.sortOrder * 1530172407;
                    int indexB = b.sortOrder * 1530172407;
                    if (!inverted) {
                        if (check == 18) {
                            throw new IllegalStateException();
                        }

                        // When not inverted, a product of -1 is replaced by 2001, which places
                        // unset entries after set values below 2001. Products -1 and 5 compare as
                        // 2001 - 5 = 1996, so the unset entry comes second.
                        if (indexA == -1) {
                            indexA = 2001;
                        }

                        if (indexB == -1) {
                            if (check == 18) {
                                throw new IllegalStateException();
                            }

                            indexB = 2001;
                        }
                    }

                    // inverted does not negate the result; it only skips the -1 replacement, so
                    // unset entries then sort first.
                    return indexA - indexB;
                }
            } else if (i == 2) {
                if (check == 18) {
                    throw new IllegalStateException();
                }

                // Plain difference of the two group products.
                return a.sortGroup * 1358489909 - b.sortGroup * 1358489909;
            } else if (3 == i) {
                // "-" labels sort after all others when not inverted and before them when
                // inverted. Two "-" labels are equal, and any other pair uses String.compareTo.
                if (a.label.equals("-")) {
                    if (check == 18) {
                        throw new IllegalStateException();
                    }

                    if (b.label.equals("-")) {
                        if (check == 18) {
                            throw new IllegalStateException();
                        }

                        return 0;
                    }

                    int result;
                    if (inverted) {
                        if (check == 18) {
                            throw new IllegalStateException();
                        }

                        result = -1;
                    } else {
                        result = 1;
                    }

                    return result;
                }

                if (b.label.equals("-")) {
                    if (check == 18) {
                        throw new IllegalStateException();
                    } else {
                        return inverted ? 1 : -1;
                    }
                } else {
                    return a.label.compareTo(b.label);
                }
            } else if (4 == i) {
                if (check == 18) {
                    throw new IllegalStateException();
                }

                int result;
                // A flagged entry sorts after an unflagged one: a flagged and b not gives 1, the
                // reverse gives -1, and equal flags give 0. Modes 5 to 7 follow the same rule with
                // their own flag.
                if (a.isFlagA(-723015286)) {
                    if (check == 18) {
                        throw new IllegalStateException();
                    }

                    if (b.isFlagA(2086732702)) {
                        if (check == 18) {
                            throw new IllegalStateException();
                        }

                        result = 0;
                    } else {
                        result = 1;
                    }
                } else {
                    result = b.isFlagA(230374764) ? -1 : 0;
                }

                return result;
            } else if (5 == i) {
                if (check == 18) {
                    throw new IllegalStateException();
                }

                int result;
                // Same ordering as mode 4, using isFlagB.
                if (a.isFlagB((byte) 3)) {
                    if (check == 18) {
                        throw new IllegalStateException();
                    }

                    result = b.isFlagB((byte) 3) ? 0 : 1;
                } else {
                    result = b.isFlagB((byte) 3) ? -1 : 0;
                }

                return result;
            } else if (i == 6) {
                if (check == 18) {
                    throw new IllegalStateException();
                }

                int result;
                if (a.isFlagC(-537639781)) {
                    if (check == 18) {
                        throw new IllegalStateException();
                    }

                    if (b.isFlagC(-537639781)) {
                        if (check == 18) {
                            throw new IllegalStateException();
                        }

                        result = 0;
                    } else {
                        result = 1;
                    }
                } else if (b.isFlagC(-537639781)) {
                    if (check == 18) {
                        throw new IllegalStateException();
                    }

                    result = -1;
                } else {
                    result = 0;
                }

                return result;
            } else if (i == 7) {
                if (check == 18) {
                    throw new IllegalStateException();
                }

                int result;
                if (a.isFlagD(1083694906)) {
                    if (check == 18) {
                        throw new IllegalStateException();
                    }

                    if (b.isFlagD(738659978)) {
                        if (check == 18) {
                            throw new IllegalStateException();
                        }

                        result = 0;
                    } else {
                        result = 1;
                    }
                } else {
                    result = b.isFlagD(777708084) ? -1 : 0;
                }

                return result;
            } else {
                // Any mode other than 1 to 7 falls back to the sort index difference, with a lower
                // index sorting first.
                return -1337435201 * a.sortIndex - -1337435201 * b.sortIndex;
            }
        } catch (RuntimeException runtimeexception) {
            throw ExceptionHelper.wrap(runtimeexception, "hw.aj(" + ')');
        }
    }

    /**
     * Texture value in slot index, or -1 when there is no array or index is past its end. Once the
     * array exists, i must be below -1946750807.
     */
    public short getTextureAt(int index, int i) {
        try {
            if (textureIndexes != null) {
                if (i >= -1946750807) {
                    throw new IllegalStateException();
                }

                if (index < textureIndexes.length) {
                    return textureIndexes[index];
                }

                if (i >= -1946750807) {
                    throw new IllegalStateException();
                }
            }

            return -1;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionHelper.wrap(runtimeexception, "hw.az(" + ')');
        }
    }

    static final void flushCache(int flag, int flags, int attributeId, int level, byte check) {
        try {
            Startup.init((short)-11055);
        } catch (RuntimeException runtimeexception) {
            throw ExceptionHelper.wrap(runtimeexception, "hw.jf(" + ')');
        }
    }

}
