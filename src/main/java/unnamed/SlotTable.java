/*
 * Keeps slots in parallel per-slot arrays, a secondary list of long and name pairs, and a node
 * table of int, long and string values keyed by entry id, all loaded from a versioned byte stream
 * by readFrom or its copies. Counts, cursor and mark live in multiplied form, so each access
 * multiplies by a fixed constant. Adds append a slot whose key and name must fit the stream's
 * modes. Removes shift later slots down and call recomputeHead, which picks the cursor (the first
 * highest byte, stamped 0x7E) and a mark slot holding 0x7D. Many methods exist as copies, some
 * taking a sentinel that must match or the call throws.
 */
package unnamed;

// Counters and indices are kept multiplied by odd constants; every read multiplies by the inverse.
public class SlotTable {

    public static final int SENTINEL = 0x57; // 87
    // --- Per-slot arrays (sized by count) ---
    long[] longKeys;
    /**
     * Per-slot name keys, allocated only when hasNameKeys is set; the name searches compare
     * against these exactly, while the sorted index compares lowercased copies.
     */
    public String[] nameKeys;
    /**
     * Per-slot byte values; recomputeHead stamps 0x7E on the cursor slot, moveCursor stamps 0x7D
     * on the slot it leaves, and the byte setters refuse to write 0x7E or 0x7F themselves.
     */
    public byte[] byteValues;
    /**
     * Per-slot 32-bit words read as bit slices by getBits and its copies and written by
     * setPackedSlice and its copies; format 1 streams carry none, so those slots keep whatever the
     * array already held.
     */
    int[] packedValues;
    /**
     * Per-slot int value, given to the add methods or read as an unsigned 16-bit value from format
     * 5 on, so a loaded value lies in 0..65535; older formats store 0.
     */
    public int[] intValues;
    /**
     * Per-slot boolean, false on add and for formats before 6; the flag setters return -1 when the
     * value does not change.
     */
    public boolean[] flags;
    /**
     * Cached slot order by lowercased name, built on demand by sortedNameIndex and its copies;
     * adds and removes set it back to null so the next call rebuilds it.
     */
    int[] sortedIndex;
    // --- Secondary arrays (sized by longCount) ---
    long[] longValues;
    /**
     * Names of the secondary list, indexed 0 to longCount - 1 alongside longValues, and allocated
     * only when hasNameKeys is set.
     */
    public String[] nameValues;
    // --- Mode flags ---
    boolean hasLongKeys;
    /**
     * With hasLongKeys, fixes the slot shape: every add must supply a name exactly when this is
     * set and a positive key exactly when hasLongKeys is set, or it throws.
     */
    boolean hasNameKeys;
    // --- Node table ---
    NodeTable table;
    // --- Header fields ---
    public int version;
    public String label;
    long stamp;
    /**
     * Header revision, kept as the stream's int multiplied by -1489386033; the reads below
     * multiply it by -2046090961.
     */
    int revision;
    // --- Counts ---
    public int count;
    /**
     * Secondary-list length in multiplied form: longCount * -166363441 is the real length, and
     * adding 675596335 raises it by one, since 675596335 * -166363441 wraps to 1.
     */
    public int longCount;
    // --- Cursor and mark ---
    public int cursor;
    /**
     * Previous cursor slot in multiplied form, read as mark * -415684737; the stored value
     * 305227649 reads back as -1, which means no mark.
     */
    public int mark;
    // --- Metadata bytes ---
    public byte primaryKind;
    public byte tertiaryKind;
    public byte secondaryKind;
    public byte trailerByte;
    /**
     * True only when the stream's compact byte equals 1; any other byte reads as false.
     */
    public boolean compact;
    /**
     * The highest format the readers accept.
     */
    static final int MAX_VERSION = 6;
    static int instanceCount;

    /**
     * Returns bits bitOffset through bitWidth of packedValues[entry], moved down to bit 0;
     * bitWidth acts as the top bit position, inclusive. Example: word 0xB6 (182), bitOffset 2,
     * bitWidth 5 give mask 63, 182 & 63 = 54, and 54 >>> 2 = 13.
     */
    public int getBits(int entry, int bitOffset, int bitWidth) {
        // Width 31 needs its own mask because Java shifts ints by the count mod 32, so 1 << 32 is
        // 1 and (1 << 32) - 1 would be 0; -1 keeps all 32 bits.
        int mask = bitWidth == 31 ? -1 : (1 << bitWidth + 1) - 1;
        return (packedValues[entry] & mask) >>> bitOffset;
    }

    /**
     * Reallocates every per-slot array to newSize, copying the first real count slots and creating
     * any array still null; longKeys and nameKeys are touched only in their modes. newSize must be
     * at least the real count or the copy fails. The sentinel must be 902470329, which addEntry,
     * insertEntry and appendEntry pass; any other value throws or returns, possibly after some
     * arrays were already replaced.
     */
    void growArrays(int newSize, int sentinel) {
        try {
            if (hasLongKeys) {
                if (sentinel != 902470329) {
                    throw new IllegalStateException();
                }
                if (null != longKeys) {
                    if (sentinel != 902470329) {
                        return;
                    }
                    long[] tmp = new long[newSize];
                    // The copy length is the real count, so array positions past the count are not
                    // carried into the new array.
                    System.arraycopy(longKeys, 0, tmp, 0, 1923713233 * count);
                    longKeys = tmp;
                } else {
                    longKeys = new long[newSize];
                }
            }
            if (hasNameKeys) {
                if (sentinel != 902470329) {
                    throw new IllegalStateException();
                }
                if (null != nameKeys) {
                    String[] tmp = new String[newSize];
                    System.arraycopy(nameKeys, 0, tmp, 0, count * 1923713233);
                    nameKeys = tmp;
                } else {
                    nameKeys = new String[newSize];
                }
            }
            // Unlike the key arrays, the value arrays are grown or created whatever the modes are.
            if (null != byteValues) {
                if (sentinel != 902470329) {
                    throw new IllegalStateException();
                }
                byte[] tmp = new byte[newSize];
                System.arraycopy(byteValues, 0, tmp, 0, 1923713233 * count);
                byteValues = tmp;
            } else {
                byteValues = new byte[newSize];
            }
            if (packedValues != null) {
                if (sentinel != 902470329) {
                    return;
                }
                int[] tmp = new int[newSize];
                System.arraycopy(packedValues, 0, tmp, 0, 1923713233 * count);
                packedValues = tmp;
            } else {
                packedValues = new int[newSize];
            }
            if (intValues != null) {
                int[] tmp = new int[newSize];
                System.arraycopy(intValues, 0, tmp, 0, 1923713233 * count);
                intValues = tmp;
            } else {
                intValues = new int[newSize];
            }
            if (null != flags) {
                boolean[] tmp = new boolean[newSize];
                System.arraycopy(flags, 0, tmp, 0, count * 1923713233);
                flags = tmp;
            } else {
                flags = new boolean[newSize];
            }
        } catch (RuntimeException e) {
            // Any runtime failure, such as a newSize below the real count, leaves through
            // ExceptionHelper.wrap with a label for this method, as in the other wrapped methods.
            throw ExceptionHelper.wrap(e, "gv.ab(" + ')');
        }
    }

    /**
     * Counterpart of growArrays for the secondary list: reallocates longValues and nameValues in
     * their modes to newSize, keeping the first real longCount entries. The sentinel must be above
     * -16711936; addLongEntry, pushLongEntry and appendLongEntry pass 246847714, 595454549 and
     * 1784901463.
     */
    void growLongArrays(int newSize, int sentinel) {
        try {
            if (hasLongKeys) {
                if (sentinel <= -16711936) {
                    throw new IllegalStateException();
                }
                if (longValues != null) {
                    long[] tmp = new long[newSize];
                    // longCount * -166363441 is the real secondary length, the number of entries
                    // carried over.
                    System.arraycopy(longValues, 0, tmp, 0, longCount * -166363441);
                    longValues = tmp;
                } else {
                    longValues = new long[newSize];
                }
            }
            if (hasNameKeys) {
                if (sentinel <= -16711936) {
                    return;
                }
                if (null != nameValues) {
                    if (sentinel <= -16711936) {
                        return;
                    }
                    String[] tmp = new String[newSize];
                    System.arraycopy(nameValues, 0, tmp, 0, longCount * -166363441);
                    nameValues = tmp;
                } else {
                    nameValues = new String[newSize];
                }
            }
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrap(e, "gv.aw(" + ')');
        }
    }

    /**
     * Writes val into byteValues[idx] and returns idx, or returns -1 without writing when val is
     * 0x7E or 0x7F, when the value is already there, or when idx is the cursor slot and the mark
     * check fails. A write runs recomputeHead, so cursor and mark are re-derived from the new
     * bytes.
     */
    int setByteIfChanged(int idx, byte val) {
        if (val == 0x7E || 0x7F == val) {
            return -1;
        }
        // cursor * -876856483 is the real cursor index; its -1 no-cursor value never equals a
        // valid idx.
        if (idx == cursor * -876856483) {
            // Writing the cursor slot is allowed only when a mark exists and the mark slot holds
            // 125 (0x7D) or more; mark * -415684737 is the real mark index.
            if (-415684737 * mark == -1 || byteValues[-415684737 * mark] < 125) {
                return -1;
            }
        }
        if (byteValues[idx] == val) {
            return -1;
        }
        byteValues[idx] = val;
        // -810067845 is the only sentinel recomputeHead accepts without throwing or stopping
        // early.
        recomputeHead(-810067845);
        return idx;
    }

    /**
     * Same slice read as getBits, but a sentinel other than 1236327559 throws when bitWidth is 31;
     * narrower slices ignore the sentinel.
     */
    public int readPackedBits(int entry, int bitOffset, int bitWidth, int sentinel) {
        try {
            int baseMask;
            if (bitWidth == 31) {
                if (sentinel != 1236327559) {
                    throw new IllegalStateException();
                }
                baseMask = -1;
            } else {
                // 1 << bitWidth + 1 parses as 1 << (bitWidth + 1), so bitWidth 7 gives mask 0xFF
                // and keeps bits 0 through 7.
                baseMask = (1 << bitWidth + 1) - 1;
            }
            return (packedValues[entry] & baseMask) >>> bitOffset;
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrap(e, "gv.ae(" + ')');
        }
    }

    /**
     * Returns the value of the IntNode stored under entry, boxed, or null when there is no table
     * or no node there. A node of another type returns null as well unless the sentinel is 5 or
     * less, which throws instead.
     */
    public Integer getIntValue(int entry, byte sentinel) {
        try {
            if (null == table)
                return null;
            Entity node = table.get(entry);
            if (null != node) {
                if (node instanceof IntNode)
                    return new Integer(((IntNode) node).value);
                if (sentinel <= 5)
                    throw new IllegalStateException();
            }
            return null;
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrap(e, "gv.ao(" + ')');
        }
    }

    /**
     * Returns slot indices after ArraySorter.sort has processed them with the lowercased name
     * keys, building the array once and returning the cache afterwards; callers receive the cached
     * array itself, so changing it changes the cache. With a real count above zero nameKeys must
     * exist. A sentinel of 1394065066 throws.
     */
    public int[] buildSortedIndex(int sentinel) {
        try {
            if (null != sortedIndex)
                return sortedIndex;
            if (sentinel == 1394065066)
                throw new IllegalStateException();
            // Names are lowercased into a separate array, so nameKeys itself keeps its original
            // case; null names stay null.
            String[] lowerNames = new String[count * 1923713233];
            sortedIndex = new int[1923713233 * count];
            for (int k = 0; k < 1923713233 * count; k++) {
                if (sentinel == 1394065066)
                    throw new IllegalStateException();
                lowerNames[k] = nameKeys[k];
                if (null != lowerNames[k]) {
                    if (sentinel == 1394065066)
                        throw new IllegalStateException();
                    lowerNames[k] = lowerNames[k].toLowerCase();
                }
                // sortedIndex starts as the identity order 0, 1, ..., count - 1 before
                // ArraySorter.sort receives it with lowerNames.
                sortedIndex[k] = k;
            }
            ArraySorter.sort(lowerNames, sortedIndex, (byte) 11);
            return sortedIndex;
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrap(e, "gv.ac(" + ')');
        }
    }

    /**
     * Appends one slot at index count. An empty name counts as null. Throws a RuntimeException
     * when the presence of key (> 0) or of name disagrees with hasLongKeys or hasNameKeys. A
     * full key array grows all per-slot arrays to count + 5, so count 5 with length 5 gives length
     * 10. Sentinels at or below 1349580608 throw or return without adding.
     */
    void addEntry(long key, String name, int value, int sentinel) {
        try {
            if (null != name && name.length() == 0) {
                if (sentinel <= 1349580608)
                    throw new IllegalStateException();
                name = null;
            }
            boolean contentHasLong;
            if (key > 0L) {
                if (sentinel <= 1349580608)
                    throw new IllegalStateException();
                contentHasLong = true;
            } else {
                contentHasLong = false;
            }
            // A key of 0 or below counts as no key, so in long-key mode a key of 0 is refused with
            // an empty-message RuntimeException.
            if (hasLongKeys != contentHasLong) {
                if (sentinel <= 1349580608)
                    throw new IllegalStateException();
                throw new RuntimeException("");
            }
            boolean hasName;
            if (null != name) {
                if (sentinel <= 1349580608)
                    throw new IllegalStateException();
                hasName = true;
            } else {
                hasName = false;
            }
            if (hasNameKeys != hasName) {
                if (sentinel <= 1349580608)
                    throw new IllegalStateException();
                throw new RuntimeException("");
            }
            // Only the key arrays are tested for room, so the other per-slot arrays are taken to
            // share their length. Once growArrays runs, break grow skips the remaining checks,
            // because that one call resizes every per-slot array, nameKeys included.
            grow: {
                if (key > 0L) {
                    if (sentinel <= 1349580608)
                        throw new IllegalStateException();
                    if (longKeys == null) {
                        growArrays(count * 1923713233 + 5, 902470329);
                        break grow;
                    }
                    if (sentinel <= 1349580608)
                        throw new IllegalStateException();
                    if (1923713233 * count >= longKeys.length) {
                        growArrays(count * 1923713233 + 5, 902470329);
                        break grow;
                    }
                    if (sentinel <= 1349580608)
                        throw new IllegalStateException();
                }
                if (null != name) {
                    if (sentinel <= 1349580608)
                        return;
                    if (null != nameKeys) {
                        if (sentinel <= 1349580608)
                            throw new IllegalStateException();
                        if (1923713233 * count >= nameKeys.length) {
                            if (sentinel <= 1349580608)
                                return;
                            growArrays(count * 1923713233 + 5, 902470329);
                        }
                    } else {
                        growArrays(count * 1923713233 + 5, 902470329);
                    }
                }
            }
            // Each key array is written only when it exists; in an inactive mode it stays null.
            if (null != longKeys) {
                if (sentinel <= 1349580608)
                    throw new IllegalStateException();
                longKeys[count * 1923713233] = key;
            }
            if (null != nameKeys) {
                if (sentinel <= 1349580608)
                    throw new IllegalStateException();
                nameKeys[1923713233 * count] = name;
            }
            // With no cursor (real index -1) the new slot becomes the cursor and is stamped 0x7E.
            // -293085179 equals 1923713233 * -490409739, so count * -293085179 stores the real
            // count, which is the new slot's index, in cursor form. Otherwise the slot's byte
            // starts at 0.
            if (-1 == -876856483 * cursor) {
                cursor = count * -293085179;
                byteValues[1923713233 * count] = 0x7E;
            } else {
                byteValues[1923713233 * count] = 0;
            }
            packedValues[1923713233 * count] = 0;
            intValues[count * 1923713233] = value;
            flags[count * 1923713233] = false;
            // The real count rises by one only after every array is written, and the cached sorted
            // index is dropped because the slot set changed.
            count += 1895026737;
            sortedIndex = null;
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrap(e, "gv.aj(" + ')');
        }
    }

    /**
     * Removes the slot at idx by shifting each later slot down one place in every per-slot array,
     * then re-derives cursor and mark. Removing the last slot instead sets all per-slot arrays to
     * null and clears cursor and mark, so the next add allocates afresh. idx below 0 or at or past
     * the real count throws; the sentinel must be below -1301809060. The secondary list is left
     * alone.
     */
    void removeAt(int idx, int sentinel) {
        try {
            if (idx >= 0) {
                if (sentinel >= -1301809060)
                    throw new IllegalStateException();
                if (idx < 1923713233 * count) {
                    // count drops before the shift, so count * 1923713233 - idx is the number of
                    // slots after idx: with 4 slots and idx 1 the new count is 3, and 2 slots move
                    // from positions 2..3 to 1..2, leaving a stale copy at position 3.
                    count -= 1895026737;
                    sortedIndex = null;
                    if (count * 1923713233 == 0) {
                        if (sentinel >= -1301809060)
                            throw new IllegalStateException();
                        longKeys = null;
                        nameKeys = null;
                        byteValues = null;
                        packedValues = null;
                        intValues = null;
                        flags = null;
                        // 490409739 and 305227649 are the stored forms of -1 for cursor and mark.
                        cursor = 490409739;
                        mark = 305227649;
                    } else {
                        System.arraycopy(byteValues, idx + 1, byteValues, idx, count * 1923713233 - idx);
                        System.arraycopy(packedValues, 1 + idx, packedValues, idx, count * 1923713233 - idx);
                        System.arraycopy(intValues, 1 + idx, intValues, idx, 1923713233 * count - idx);
                        System.arraycopy(flags, idx + 1, flags, idx, count * 1923713233 - idx);
                        if (null != longKeys) {
                            if (sentinel >= -1301809060)
                                throw new IllegalStateException();
                            System.arraycopy(longKeys, idx + 1, longKeys, idx, 1923713233 * count - idx);
                        }
                        if (null != nameKeys) {
                            if (sentinel >= -1301809060)
                                throw new IllegalStateException();
                            System.arraycopy(nameKeys, 1 + idx, nameKeys, idx, count * 1923713233 - idx);
                        }
                        // Shifting changes indices, so cursor and mark are recomputed from the
                        // byte values instead of being adjusted.
                        recomputeHead(-810067845);
                    }
                    return;
                }
                if (sentinel >= -1301809060)
                    throw new IllegalStateException();
            }
            throw new RuntimeException("");
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrap(e, "gv.av(" + ')');
        }
    }

    // --- Internal ---
    void recomputeHead(int sentinel) {
        // Picks the cursor as the first slot holding the highest byte, stamps 0x7E on it, and sets
        // mark from slots holding 0x7D. Example: bytes [0x7D, 5, 0x7E] give cursor 2 and mark 0;
        // bytes [3, 0x7D, 1] give cursor 1, stamped 0x7E, and no mark. Bytes compare signed, so
        // 0x80 to 0xFF rank below 0. The sentinel must be -810067845 or the method throws or
        // returns partway.
        try {
            if (1923713233 * count == 0) {
                if (sentinel != -810067845)
                    throw new IllegalStateException();
                cursor = 490409739;
                mark = 305227649;
                return;
            }
            // Cursor and mark are cleared before the scan, so a mark from an earlier state
            // survives only if the scan finds it again.
            cursor = 490409739;
            mark = 305227649;
            int headIndex = 0;
            byte headValue = byteValues[0];
            for (int idx = 1; idx < 1923713233 * count; idx++) {
                if (sentinel != -810067845)
                    return;
                // Strictly greater, so on ties the earliest slot keeps the head.
                if (byteValues[idx] > headValue) {
                    if (sentinel != -810067845)
                        return;
                    if (0x7D == headValue) {
                        if (sentinel != -810067845)
                            throw new IllegalStateException();
                        // When a head holding 0x7D is overtaken, it becomes the mark; -305227649 *
                        // headIndex is headIndex in mark form, since -305227649 * -415684737 wraps
                        // to 1.
                        mark = -305227649 * headIndex;
                    }
                    headIndex = idx;
                    headValue = byteValues[idx];
                } else {
                    // This branch takes the first non-head slot holding 0x7D, and only while no
                    // mark is set yet; slot 0 can become the mark only through the overtaken-head
                    // branch.
                    if (-1 == mark * -415684737) {
                        if (sentinel != -810067845)
                            throw new IllegalStateException();
                        if (0x7D == byteValues[idx]) {
                            if (sentinel != -810067845)
                                throw new IllegalStateException();
                            mark = -305227649 * idx;
                        }
                    }
                }
            }
            // headIndex * -490409739 stores headIndex in cursor form; the -1 test that follows
            // always passes, since headIndex is at least 0 whenever slots exist.
            cursor = headIndex * -490409739;
            if (-876856483 * cursor != -1) {
                byteValues[cursor * -876856483] = 0x7E;
            }
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrap(e, "gv.au(" + ')');
        }
    }

    /**
     * Appends one entry to the secondary list under the same rules as addEntry: an empty name
     * becomes null, and the presence of a positive key and of a name must match hasLongKeys and
     * hasNameKeys. Missing or full arrays grow to real longCount + 5 through growLongArrays. The
     * sentinel must be 1; otherwise a mode mismatch returns silently without adding, and the
     * growth and store checks throw.
     */
    void addLongEntry(long key, String name, byte sentinel) {
        try {
            if (null != name) {
                if (name.length() == 0) {
                    name = null;
                }
            }
            boolean hasKey;
            if (key > 0L) {
                if (sentinel != 1)
                    throw new IllegalStateException();
                hasKey = true;
            } else {
                hasKey = false;
            }
            if (hasKey != hasLongKeys) {
                if (sentinel != 1)
                    return;
                throw new RuntimeException("");
            }
            if (null != name != hasNameKeys) {
                if (sentinel != 1)
                    return;
                throw new RuntimeException("");
            }
            // As in addEntry, one growLongArrays call resizes both secondary arrays, so a growth
            // for the key skips the name check; longCount 5 with length 5 grows to 10.
            grow: {
                if (key > 0L) {
                    if (sentinel != 1)
                        throw new IllegalStateException();
                    if (longValues == null) {
                        growLongArrays(5 + longCount * -166363441, 246847714);
                        break grow;
                    }
                    if (sentinel != 1)
                        throw new IllegalStateException();
                    if (-166363441 * longCount >= longValues.length) {
                        growLongArrays(5 + longCount * -166363441, 246847714);
                        break grow;
                    }
                    if (sentinel != 1)
                        throw new IllegalStateException();
                }
                if (name != null) {
                    if (null != nameValues) {
                        if (sentinel != 1)
                            throw new IllegalStateException();
                        if (-166363441 * longCount >= nameValues.length) {
                            if (sentinel != 1)
                                throw new IllegalStateException();
                            growLongArrays(5 + longCount * -166363441, 246847714);
                        }
                    } else {
                        growLongArrays(5 + longCount * -166363441, 246847714);
                    }
                }
            }
            if (null != longValues) {
                longValues[longCount * -166363441] = key;
            }
            if (null != nameValues) {
                if (sentinel != 1)
                    throw new IllegalStateException();
                nameValues[longCount * -166363441] = name;
            }
            // 675596335 is the step that raises the real longCount by one, the counterpart of
            // 1895026737 for count.
            longCount += 675596335;
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrap(e, "gv.an(" + ')');
        }
    }

    /**
     * Removes secondary entry idx by shifting later entries down, or sets both secondary arrays to
     * null when it was the last entry. longCount drops before anything else and idx is not
     * range-checked here, so callers must pass 0 to longCount - 1. The sentinel must be
     * -869267183.
     */
    void removeLongAt(int idx, int sentinel) {
        try {
            longCount -= 675596335;
            if (-166363441 * longCount == 0) {
                if (sentinel != -869267183)
                    return;
                longValues = null;
                nameValues = null;
            } else {
                if (longValues != null) {
                    if (sentinel != -869267183)
                        throw new IllegalStateException();
                    System.arraycopy(longValues, idx + 1, longValues, idx, -166363441 * longCount - idx);
                }
                if (nameValues != null) {
                    System.arraycopy(nameValues, idx + 1, nameValues, idx, -166363441 * longCount - idx);
                }
            }
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrap(e, "gv.af(" + ')');
        }
    }

    /**
     * Stores val in flags[idx] and returns idx, or returns -1 when the flag already had that
     * value, so the result tells whether anything changed.
     */
    int setFlag(int idx, boolean val) {
        if (val == flags[idx]) {
            return -1;
        }
        flags[idx] = val;
        return idx;
    }

    /**
     * Moves the cursor to idx directly, without recomputeHead: the old cursor slot is stamped 0x7D
     * and becomes the mark, and idx is stamped 0x7E. Returns false and changes nothing when idx is
     * already the cursor or already holds 0x7E. A cursor must exist, since the old cursor index is
     * written to; a sentinel of 289074385 throws.
     */
    boolean moveCursor(int idx, int sentinel) {
        try {
            if (cursor * -876856483 == idx)
                return false;
            if (sentinel == 289074385)
                throw new IllegalStateException();
            if (0x7E == byteValues[idx]) {
                if (sentinel == 289074385)
                    throw new IllegalStateException();
                return false;
            }
            byteValues[cursor * -876856483] = 0x7D;
            // -1284068573 turns the cursor's stored form straight into mark form, so mark reads
            // back as the old cursor index.
            mark = cursor * -1284068573;
            byteValues[idx] = 0x7E;
            // Example: cursor 2 and idx 4 leave byte 2 as 0x7D, mark 2, byte 4 as 0x7E and cursor
            // 4.
            cursor = idx * -490409739;
            return true;
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrap(e, "gv.al(" + ')');
        }
    }

    /**
     * setFlag with a sentinel that must be negative; with 0 or above, an unchanged flag throws
     * instead of returning -1.
     */
    int setFlagChecked(int idx, boolean val, byte sentinel) {
        try {
            if (val == flags[idx]) {
                if (sentinel >= 0)
                    throw new IllegalStateException();
                return -1;
            }
            flags[idx] = val;
            return idx;
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrap(e, "gv.ar(" + ')');
        }
    }

    /**
     * Same refusals and result as setByteIfChanged, tested one at a time with a sentinel that must
     * be -1853012275 or the refusals throw; val 0x7E is refused before the sentinel is looked at.
     */
    int setByteChecked(int idx, byte val, int sentinel) {
        try {
            if (val == 0x7E) {
                return -1;
            }
            if (0x7F == val) {
                if (sentinel != -1853012275)
                    throw new IllegalStateException();
                return -1;
            }
            if (idx == cursor * -876856483) {
                if (sentinel != -1853012275)
                    throw new IllegalStateException();
                if (-1 == -415684737 * mark)
                    return -1;
                if (byteValues[-415684737 * mark] < 125) {
                    if (sentinel != -1853012275)
                        throw new IllegalStateException();
                    return -1;
                }
            }
            if (byteValues[idx] == val) {
                if (sentinel != -1853012275)
                    throw new IllegalStateException();
                return -1;
            }
            byteValues[idx] = val;
            recomputeHead(-810067845);
            return idx;
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrap(e, "gv.ai(" + ')');
        }
    }

    /**
     * Stores text under entry in the node table as a StringNode, creating a table of capacity 4
     * when none exists. null becomes the empty string and text over 80 characters is cut to its
     * first 80, so a 100-character value keeps 80. Returns false only when an equal string is
     * already stored. A sentinel of -378478695 throws whenever a table exists.
     */
    boolean setStringNode(int entry, String value, int sentinel) {
        try {
            String text = value;
            if (null == text) {
                text = "";
            } else if (text.length() > 80) {
                text = text.substring(0, 80);
            }
            if (null != table) {
                if (sentinel == -378478695)
                    throw new IllegalStateException();
                Entity node = table.get(entry);
                if (null != node) {
                    if (node instanceof StringNode) {
                        if (sentinel == -378478695)
                            throw new IllegalStateException();
                        StringNode se = (StringNode) node;
                        // A different string replaces the node: the old StringNode is unlinked and
                        // a new one is put under its key se.key.
                        if (se.value instanceof String) {
                            if (text.equals(se.value)) {
                                return false;
                            }
                            se.unlink();
                            table.put(new StringNode(text), se.key);
                            return true;
                        }
                    }
                    // Reached for nodes of another type and for a StringNode whose value is not a
                    // String; the old node is unlinked before the new StringNode is put under
                    // entry.
                    node.unlink();
                }
            } else {
                table = new NodeTable(4);
            }
            table.put(new StringNode(text), entry);
            return true;
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrap(e, "gv.ah(" + ')');
        }
    }

    /**
     * Stores value under entry as an IntNode: an existing IntNode is edited in place, a node of
     * another type is unlinked and replaced, and a missing table is created with capacity 4.
     * Returns false only when the IntNode already holds value. A sentinel of 1 throws whenever a
     * table exists.
     */
    boolean setIntNode(int entry, int value, byte sentinel) {
        try {
            if (table != null) {
                if (sentinel == 1)
                    throw new IllegalStateException();
                Entity node = table.get(entry);
                if (null != node) {
                    if (node instanceof IntNode) {
                        if (sentinel == 1)
                            throw new IllegalStateException();
                        IntNode ne = (IntNode) node;
                        if (value == ne.value) {
                            if (sentinel == 1)
                                throw new IllegalStateException();
                            return false;
                        }
                        ne.value = value;
                        return true;
                    }
                    node.unlink();
                }
            } else {
                table = new NodeTable(4);
            }
            table.put(new IntNode(value), entry);
            return true;
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrap(e, "gv.az(" + ')');
        }
    }

    /**
     * removeLongAt without a sentinel: longCount drops by one, then later entries shift down, or
     * both secondary arrays become null when none remain; idx must lie in 0 to longCount - 1.
     */
    void deleteLongAt(int idx) {
        longCount -= 675596335;
        if (-166363441 * longCount == 0) {
            longValues = null;
            nameValues = null;
        } else {
            if (longValues != null) {
                System.arraycopy(longValues, idx + 1, longValues, idx, -166363441 * longCount - idx);
            }
            if (nameValues != null) {
                System.arraycopy(nameValues, idx + 1, nameValues, idx, -166363441 * longCount - idx);
            }
        }
    }

    /**
     * removeAt without a sentinel: shifts slots after idx down and recomputes cursor and mark,
     * clears everything when the last slot goes, and throws a RuntimeException for idx below 0 or
     * at or past the real count.
     */
    void removeEntry(int idx) {
        if (idx >= 0) {
            if (idx < 1923713233 * count) {
                count -= 1895026737;
                sortedIndex = null;
                if (count * 1923713233 == 0) {
                    longKeys = null;
                    nameKeys = null;
                    byteValues = null;
                    packedValues = null;
                    intValues = null;
                    flags = null;
                    cursor = 490409739;
                    mark = 305227649;
                } else {
                    System.arraycopy(byteValues, idx + 1, byteValues, idx, count * 1923713233 - idx);
                    System.arraycopy(packedValues, 1 + idx, packedValues, idx, count * 1923713233 - idx);
                    System.arraycopy(intValues, 1 + idx, intValues, idx, 1923713233 * count - idx);
                    System.arraycopy(flags, idx + 1, flags, idx, count * 1923713233 - idx);
                    if (null != longKeys) {
                        System.arraycopy(longKeys, idx + 1, longKeys, idx, 1923713233 * count - idx);
                    }
                    if (null != nameKeys) {
                        System.arraycopy(nameKeys, 1 + idx, nameKeys, idx, count * 1923713233 - idx);
                    }
                    recomputeHead(-810067845);
                }
                return;
            }
        }
        throw new RuntimeException("");
    }

    /**
     * Returns the first slot whose name key equals name, or -1 for a null, empty or absent name.
     * With slots present nameKeys must exist, since it is read directly. A sentinel of 1201797140
     * throws.
     */
    public int indexOfName(String name, int sentinel) {
        try {
            if (name != null) {
                if (sentinel == 1201797140)
                    throw new IllegalStateException();
                if (name.length() != 0) {
                    for (int idx = 0; idx < 1923713233 * count; idx++) {
                        if (sentinel == 1201797140)
                            throw new IllegalStateException();
                        // Plain equals, so case matters here, unlike the lowercased order built by
                        // the sorted index methods.
                        if (nameKeys[idx].equals(name)) {
                            if (sentinel == 1201797140)
                                throw new IllegalStateException();
                            return idx;
                        }
                    }
                    return -1;
                }
                if (sentinel == 1201797140)
                    throw new IllegalStateException();
            }
            return -1;
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrap(e, "gv.at(" + ')');
        }
    }

    /**
     * Sets every per-slot array to length cap, copying the first real count slots and allocating
     * the null ones; key arrays only in their modes. It takes any cap, so a cap below the real
     * count makes the copy fail.
     */
    void resizeAll(int cap) {
        if (hasLongKeys) {
            if (null != longKeys) {
                long[] m = new long[cap];
                System.arraycopy(longKeys, 0, m, 0, 1923713233 * count);
                longKeys = m;
            } else {
                longKeys = new long[cap];
            }
        }
        if (hasNameKeys) {
            if (null != nameKeys) {
                String[] m = new String[cap];
                System.arraycopy(nameKeys, 0, m, 0, count * 1923713233);
                nameKeys = m;
            } else {
                nameKeys = new String[cap];
            }
        }
        if (null != byteValues) {
            byte[] m = new byte[cap];
            System.arraycopy(byteValues, 0, m, 0, 1923713233 * count);
            byteValues = m;
        } else {
            byteValues = new byte[cap];
        }
        if (packedValues != null) {
            int[] m = new int[cap];
            System.arraycopy(packedValues, 0, m, 0, 1923713233 * count);
            packedValues = m;
        } else {
            packedValues = new int[cap];
        }
        if (intValues != null) {
            int[] m = new int[cap];
            System.arraycopy(intValues, 0, m, 0, 1923713233 * count);
            intValues = m;
        } else {
            intValues = new int[cap];
        }
        if (null != flags) {
            boolean[] m = new boolean[cap];
            System.arraycopy(flags, 0, m, 0, count * 1923713233);
            flags = m;
        } else {
            flags = new boolean[cap];
        }
    }

    /**
     * Same steps as deleteLongAt: removes secondary entry idx, which must lie in 0 to longCount -
     * 1.
     */
    void eraseLongAt(int idx) {
        longCount -= 675596335;
        if (-166363441 * longCount == 0) {
            longValues = null;
            nameValues = null;
        } else {
            if (longValues != null) {
                System.arraycopy(longValues, idx + 1, longValues, idx, -166363441 * longCount - idx);
            }
            if (nameValues != null) {
                System.arraycopy(nameValues, idx + 1, nameValues, idx, -166363441 * longCount - idx);
            }
        }
    }

    /**
     * Sets longValues and nameValues, in their modes, to length cap, keeping the first real
     * longCount entries; cap must be at least that count.
     */
    void resizeLongStrings(int cap) {
        if (hasLongKeys) {
            if (longValues != null) {
                long[] m = new long[cap];
                System.arraycopy(longValues, 0, m, 0, longCount * -166363441);
                longValues = m;
            } else {
                longValues = new long[cap];
            }
        }
        if (hasNameKeys) {
            if (null != nameValues) {
                String[] m = new String[cap];
                System.arraycopy(nameValues, 0, m, 0, longCount * -166363441);
                nameValues = m;
            } else {
                nameValues = new String[cap];
            }
        }
    }

    /**
     * Same steps as resizeLongStrings: both secondary arrays, in their modes, are set to length
     * cap with the first real longCount entries kept.
     */
    void resizeNameArrays(int cap) {
        if (hasLongKeys) {
            if (longValues != null) {
                long[] m = new long[cap];
                System.arraycopy(longValues, 0, m, 0, longCount * -166363441);
                longValues = m;
            } else {
                longValues = new long[cap];
            }
        }
        if (hasNameKeys) {
            if (null != nameValues) {
                String[] m = new String[cap];
                System.arraycopy(nameValues, 0, m, 0, longCount * -166363441);
                nameValues = m;
            } else {
                nameValues = new String[cap];
            }
        }
    }

    /**
     * Same steps as resizeLongStrings, resizing both secondary arrays to cap.
     */
    void resizeValueArrays(int cap) {
        if (hasLongKeys) {
            if (longValues != null) {
                long[] m = new long[cap];
                System.arraycopy(longValues, 0, m, 0, longCount * -166363441);
                longValues = m;
            } else {
                longValues = new long[cap];
            }
        }
        if (hasNameKeys) {
            if (null != nameValues) {
                String[] m = new String[cap];
                System.arraycopy(nameValues, 0, m, 0, longCount * -166363441);
                nameValues = m;
            } else {
                nameValues = new String[cap];
            }
        }
    }

    /**
     * Same exact, case-sensitive search as indexOfName without a sentinel: the first matching
     * slot, or -1.
     */
    public int findNameIndex(String name) {
        if (name == null || name.length() == 0)
            return -1;
        for (int idx = 0; idx < 1923713233 * count; idx++) {
            if (nameKeys[idx].equals(name))
                return idx;
        }
        return -1;
    }

    /**
     * Writes bits bitOffset through bitWidth of the IntNode stored under entry in the node table,
     * not of packedValues. Bits outside the slice keep their values; with no IntNode, a new one
     * holds just the slice with all other bits 0. Returns false only when the slice already
     * matched. A sentinel of -888114447 or less throws.
     */
    boolean setPackedBits(int entry, int value, int bitOffset, int bitWidth, int sentinel) {
        try {
            int lowerMask = (1 << bitOffset) - 1;
            int accum;
            if (bitWidth == 31) {
                if (sentinel <= -888114447)
                    throw new IllegalStateException();
                accum = -1;
            } else {
                accum = (1 << bitWidth + 1) - 1;
            }
            // mask keeps bits bitOffset through bitWidth: bitOffset 2 and bitWidth 3 give 0b1111 ^
            // 0b11 = 0b1100.
            int mask = accum ^ lowerMask;
            // value is shifted first and then cut to the slice: value 2 with bitOffset 2 becomes 8
            // and stays 8 under 0b1100, while value 5 becomes 20 and is cut to 4.
            int maskedValue = value << bitOffset & mask;
            if (table != null) {
                if (sentinel <= -888114447)
                    throw new IllegalStateException();
                Entity node = table.get(entry);
                if (null != node) {
                    if (node instanceof IntNode) {
                        if (sentinel <= -888114447)
                            throw new IllegalStateException();
                        IntNode ne = (IntNode) node;
                        if (maskedValue == (ne.value & mask)) {
                            if (sentinel <= -888114447)
                                throw new IllegalStateException();
                            return false;
                        }
                        // The slice is cleared before the new bits are OR-ed in, so bits outside
                        // mask are untouched.
                        ne.value &= ~mask;
                        ne.value |= maskedValue;
                        return true;
                    }
                    node.unlink();
                }
            } else {
                table = new NodeTable(4);
            }
            table.put(new IntNode(maskedValue), entry);
            return true;
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrap(e, "gv.ak(" + ')');
        }
    }

    /**
     * Another copy of the exact name search; returns the first matching slot or -1.
     */
    public int lookupName(String name) {
        if (name == null || name.length() == 0)
            return -1;
        for (int idx = 0; idx < 1923713233 * count; idx++) {
            if (nameKeys[idx].equals(name))
                return idx;
        }
        return -1;
    }

    /**
     * Another copy of the exact name search; returns the first matching slot or -1.
     */
    public int searchName(String name) {
        if (name == null || name.length() == 0)
            return -1;
        for (int idx = 0; idx < 1923713233 * count; idx++) {
            if (nameKeys[idx].equals(name))
                return idx;
        }
        return -1;
    }

    /**
     * Loads the table from buf: a format byte 1..MAX_VERSION, a mode byte, int version, int
     * revision, unsigned short count, unsigned byte longCount, label, an int skipped from format
     * 4, the compact byte and four kind bytes; then count slot records, longCount secondary
     * records and, from format 3, node records. Arrays already long enough are reused. A format
     * out of range throws with the number in the message. The sentinel must differ from
     * -309602636; the constructor passes -1943705914.
     */
    void readFrom(ByteReader buf, int sentinel) {
        try {
            int fmtVer = buf.readUnsignedByte(-2121161745);
            if (fmtVer < 1 || fmtVer > MAX_VERSION) {
                if (fmtVer >= 1 && sentinel == -309602636)
                    throw new IllegalStateException();
                throw new RuntimeException("" + fmtVer);
            }
            // Bit 0 turns on long keys and bit 1 name keys; a clear bit leaves its mode as it was,
            // so a mode already on stays on.
            int flagWord = buf.readUnsignedByte(-1848372578);
            if (0 != (flagWord & 1)) {
                if (sentinel == -309602636)
                    throw new IllegalStateException();
                hasLongKeys = true;
            }
            if ((flagWord & 2) != 0) {
                if (sentinel == -309602636)
                    return;
                hasNameKeys = true;
            }
            // Arrays of an inactive mode are set to null so later steps see no storage for them.
            if (!hasLongKeys) {
                longKeys = null;
                longValues = null;
            }
            if (!hasNameKeys) {
                if (sentinel == -309602636)
                    throw new IllegalStateException();
                nameKeys = null;
                nameValues = null;
            }
            // Both header ints go straight into their multiplied forms.
            version = buf.readInt(758453913) * 1051221637;
            revision = buf.readInt(2119649397) * -1489386033;
            // Formats 3 and below shift a nonzero revision by a fixed amount in its stored form; a
            // revision of 0 stays 0.
            if (fmtVer <= 3) {
                if (sentinel == -309602636)
                    return;
                if (revision * -2046090961 != 0) {
                    revision -= 1260625824;
                }
            }
            // count is an unsigned short (0..65535) and longCount an unsigned byte (0..255), each
            // converted to stored form on the way in.
            count = buf.readUnsignedShort(-1083233364) * 1895026737;
            longCount = buf.readUnsignedByte(-2083797701) * 675596335;
            label = buf.readString((short) 5847);
            if (fmtVer >= 4) {
                if (sentinel == -309602636)
                    return;
                // The format 4 int is read only to move past it; its value is discarded.
                buf.readInt(-551143682);
            }
            compact = buf.readUnsignedByte(-2120879711) == 1;
            primaryKind = buf.readByte(-2127069335);
            tertiaryKind = buf.readByte(-1167522075);
            secondaryKind = buf.readByte(-721332960);
            trailerByte = buf.readByte(-699892160);
            // Each per-slot array is reused when at least the real count long and replaced
            // otherwise, so a reused array may be longer and keep earlier data past the count.
            if (1923713233 * count > 0) {
                if (hasLongKeys) {
                    if (sentinel == -309602636)
                        throw new IllegalStateException();
                    if (longKeys != null) {
                        if (sentinel == -309602636)
                            return;
                        if (longKeys.length < count * 1923713233) {
                            if (sentinel == -309602636)
                                return;
                            longKeys = new long[1923713233 * count];
                        }
                    } else {
                        longKeys = new long[1923713233 * count];
                    }
                }
                if (hasNameKeys) {
                    if (sentinel == -309602636)
                        return;
                    if (nameKeys != null) {
                        if (sentinel == -309602636)
                            throw new IllegalStateException();
                        if (nameKeys.length < 1923713233 * count) {
                            nameKeys = new String[1923713233 * count];
                        }
                    } else {
                        nameKeys = new String[1923713233 * count];
                    }
                }
                if (byteValues != null) {
                    if (sentinel == -309602636)
                        return;
                    if (byteValues.length < 1923713233 * count) {
                        if (sentinel == -309602636)
                            return;
                        byteValues = new byte[1923713233 * count];
                    }
                } else {
                    byteValues = new byte[1923713233 * count];
                }
                if (packedValues != null) {
                    if (sentinel == -309602636)
                        return;
                    if (packedValues.length < 1923713233 * count) {
                        packedValues = new int[count * 1923713233];
                    }
                } else {
                    packedValues = new int[count * 1923713233];
                }
                if (null != intValues) {
                    if (sentinel == -309602636)
                        throw new IllegalStateException();
                    if (intValues.length < 1923713233 * count) {
                        intValues = new int[count * 1923713233];
                    }
                } else {
                    intValues = new int[count * 1923713233];
                }
                if (this.flags != null) {
                    if (sentinel == -309602636)
                        throw new IllegalStateException();
                    if (this.flags.length < count * 1923713233) {
                        if (sentinel == -309602636)
                            throw new IllegalStateException();
                        this.flags = new boolean[1923713233 * count];
                    }
                } else {
                    this.flags = new boolean[1923713233 * count];
                }
                // Each slot record is a long key (long mode), a name (name mode), a byte, an int
                // packed word (format 2 on), an unsigned short value (format 5 on) and a flag byte
                // that means true only when 1 (format 6 on). Absent fields become 0 or false,
                // except packed words, which keep what the array held.
                for (int k = 0; k < 1923713233 * count; k++) {
                    if (sentinel == -309602636)
                        throw new IllegalStateException();
                    if (hasLongKeys) {
                        if (sentinel == -309602636)
                            throw new IllegalStateException();
                        longKeys[k] = buf.readLong(-776077415);
                    }
                    if (hasNameKeys) {
                        if (sentinel == -309602636)
                            throw new IllegalStateException();
                        nameKeys[k] = buf.readName((short) -2554);
                    }
                    byteValues[k] = buf.readByte(-946344926);
                    if (fmtVer >= 2) {
                        packedValues[k] = buf.readInt(828086795);
                    }
                    if (fmtVer >= 5) {
                        intValues[k] = buf.readUnsignedShort(-2100514101);
                    } else {
                        intValues[k] = 0;
                    }
                    if (fmtVer >= 6) {
                        if (sentinel == -309602636)
                            throw new IllegalStateException();
                        boolean flag;
                        if (buf.readUnsignedByte(-1835351913) == 1) {
                            if (sentinel == -309602636)
                                throw new IllegalStateException();
                            flag = true;
                        } else {
                            flag = false;
                        }
                        this.flags[k] = flag;
                    } else {
                        this.flags[k] = false;
                    }
                }
                // Cursor and mark are not in the stream; they are derived from the loaded bytes.
                // With no slots they keep the values they had before the load.
                recomputeHead(-810067845);
            }
            // Secondary records hold a long (long mode) and a name (name mode), read for real
            // indices 0 to longCount - 1.
            if (longCount * -166363441 > 0) {
                if (sentinel == -309602636)
                    throw new IllegalStateException();
                if (hasLongKeys) {
                    if (sentinel == -309602636)
                        throw new IllegalStateException();
                    if (longValues != null) {
                        if (sentinel == -309602636)
                            return;
                        if (longValues.length < longCount * -166363441) {
                            if (sentinel == -309602636)
                                throw new IllegalStateException();
                            longValues = new long[-166363441 * longCount];
                        }
                    } else {
                        longValues = new long[-166363441 * longCount];
                    }
                }
                if (hasNameKeys) {
                    if (sentinel == -309602636)
                        throw new IllegalStateException();
                    if (null != nameValues) {
                        if (sentinel == -309602636)
                            throw new IllegalStateException();
                        if (nameValues.length < longCount * -166363441) {
                            if (sentinel == -309602636)
                                throw new IllegalStateException();
                            nameValues = new String[-166363441 * longCount];
                        }
                    } else {
                        nameValues = new String[-166363441 * longCount];
                    }
                }
                for (int k = 0; k < longCount * -166363441; k++) {
                    if (sentinel == -309602636)
                        throw new IllegalStateException();
                    if (hasLongKeys) {
                        if (sentinel == -309602636)
                            throw new IllegalStateException();
                        longValues[k] = buf.readLong(1213140556);
                    }
                    if (hasNameKeys) {
                        if (sentinel == -309602636)
                            throw new IllegalStateException();
                        nameValues[k] = buf.readName((short) -13433);
                    }
                }
            }
            // Each node record starts with an int whose low 30 bits are the entry key and whose
            // top 2 bits give the type: 0 int, 1 long, 2 string. Example: 0x40000005 is key 5 with
            // a long value. Type 3 reads no value, so the next header follows directly.
            if (fmtVer >= 3) {
                int nn = buf.readUnsignedShort(1113963070);
                if (nn > 0) {
                    if (sentinel == -309602636)
                        return;
                    // Below 16 entries the capacity comes from TableMath.tableCapacity; at 16 or
                    // more it is fixed at 16.
                    int cap = nn < 16 ? TableMath.tableCapacity(nn, (byte) 65) : 16;
                    // A fresh NodeTable replaces any earlier one, dropping nodes set before the
                    // load; with zero node records the old table is kept.
                    table = new NodeTable(cap);
                    while (nn-- > 0) {
                        int enc = buf.readInt(627454419);
                        int key = enc & 0x3fffffff;
                        int typeCode = enc >>> 30;
                        if (0 == typeCode) {
                            if (sentinel == -309602636)
                                return;
                            int val = buf.readInt(1188407459);
                            table.put(new IntNode(val), key);
                        } else {
                            if (typeCode == 1) {
                                if (sentinel == -309602636)
                                    return;
                                long val = buf.readLong(-1653258181);
                                table.put(new LongNode(val), key);
                            } else {
                                if (2 == typeCode) {
                                    String val = buf.readString((short) 16172);
                                    table.put(new StringNode(val), key);
                                }
                            }
                        }
                    }
                }
            }
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrap(e, "gv.ad(" + ')');
        }
    }

    /**
     * Copy of getBits: bits bitOffset through bitWidth of packedValues[entry], shifted down, with
     * bitWidth 31 reaching the top bit.
     */
    public int extractBits(int entry, int bitOffset, int bitWidth) {
        int mask;
        if (bitWidth == 31) {
            mask = -1;
        } else {
            mask = (1 << bitWidth + 1) - 1;
        }
        return (packedValues[entry] & mask) >>> bitOffset;
    }

    /**
     * Another copy of deleteLongAt for the secondary list; idx must lie in 0 to longCount - 1.
     */
    void dropLongAt(int idx) {
        longCount -= 675596335;
        if (-166363441 * longCount == 0) {
            longValues = null;
            nameValues = null;
        } else {
            if (longValues != null) {
                System.arraycopy(longValues, idx + 1, longValues, idx, -166363441 * longCount - idx);
            }
            if (nameValues != null) {
                System.arraycopy(nameValues, idx + 1, nameValues, idx, -166363441 * longCount - idx);
            }
        }
    }

    /**
     * Returns the IntNode value under entry, boxed, or null when there is no table, no node or a
     * node of another type.
     */
    public Integer getIntNode(int entry) {
        if (null == table) {
            return null;
        }
        Entity node = table.get(entry);
        if (null == node || !(node instanceof IntNode)) {
            return null;
        }
        return new Integer(((IntNode) node).value);
    }

    /**
     * Copy of getIntNode: the boxed IntNode value under entry, or null.
     */
    public Integer lookupIntNode(int entry) {
        if (null == table) {
            return null;
        }
        Entity node = table.get(entry);
        if (null == node || !(node instanceof IntNode)) {
            return null;
        }
        return new Integer(((IntNode) node).value);
    }

    /**
     * buildSortedIndex without a sentinel: returns the cached array when present, otherwise
     * lowercases the names, passes them with indices 0 to count - 1 to ArraySorter.sort and caches
     * the result.
     */
    public int[] sortedNameIndex() {
        if (null != sortedIndex) {
            return sortedIndex;
        }
        String[] lowerNames = new String[count * 1923713233];
        sortedIndex = new int[1923713233 * count];
        for (int k = 0; k < 1923713233 * count; k++) {
            lowerNames[k] = nameKeys[k];
            if (null != lowerNames[k]) {
                lowerNames[k] = lowerNames[k].toLowerCase();
            }
            sortedIndex[k] = k;
        }
        ArraySorter.sort(lowerNames, sortedIndex, (byte) 39);
        return sortedIndex;
    }

    /**
     * Copy of sortedNameIndex; the cached array is returned as is whenever it exists.
     */
    public int[] sortedNameLookup() {
        if (null == sortedIndex) {
            String[] lowerNames = new String[count * 1923713233];
            sortedIndex = new int[1923713233 * count];
            for (int k = 0; k < 1923713233 * count; k++) {
                lowerNames[k] = nameKeys[k];
                if (null != lowerNames[k]) {
                    lowerNames[k] = lowerNames[k].toLowerCase();
                }
                sortedIndex[k] = k;
            }
            ArraySorter.sort(lowerNames, sortedIndex, (byte) 65);
        }
        return sortedIndex;
    }

    /**
     * addEntry without a sentinel, with the growth test folded into one condition: growArrays runs
     * when a key array that the new slot needs is missing or full, growing to real count + 5. The
     * new slot becomes the cursor, stamped 0x7E, only when no cursor exists.
     */
    void insertEntry(long key, String name, int value) {
        if (null != name) {
            if (name.length() == 0) {
                name = null;
            }
        }
        boolean hasKey = key > 0L;
        if (hasLongKeys != hasKey) {
            throw new RuntimeException("");
        }
        boolean hasName = null != name;
        if (hasNameKeys != hasName) {
            throw new RuntimeException("");
        }
        // Only the key arrays decide growth; with neither mode on nothing grows, so the value
        // arrays must already have room.
        if (key > 0L && (longKeys == null || 1923713233 * count >= longKeys.length)
                || null != name && (null == nameKeys || 1923713233 * count >= nameKeys.length)) {
            growArrays(count * 1923713233 + 5, 902470329);
        }
        if (null != longKeys) {
            longKeys[count * 1923713233] = key;
        }
        if (null != nameKeys) {
            nameKeys[1923713233 * count] = name;
        }
        // The real cursor -1 means no cursor yet; -293085179 stores the new slot's index in cursor
        // form.
        if (-1 == -876856483 * cursor) {
            cursor = count * -293085179;
            byteValues[1923713233 * count] = 0x7E;
        } else {
            byteValues[1923713233 * count] = 0;
        }
        packedValues[1923713233 * count] = 0;
        intValues[count * 1923713233] = value;
        flags[count * 1923713233] = false;
        // count rises by one after all writes, and the sorted index cache is dropped.
        count += 1895026737;
        sortedIndex = null;
    }

    /**
     * Identical to insertEntry: mode checks, growth to real count + 5 when a needed key array is
     * missing or full, then the append.
     */
    void appendEntry(long key, String name, int value) {
        if (null != name) {
            if (name.length() == 0) {
                name = null;
            }
        }
        boolean hasKey = key > 0L;
        if (hasLongKeys != hasKey) {
            throw new RuntimeException("");
        }
        boolean hasName = null != name;
        if (hasNameKeys != hasName) {
            throw new RuntimeException("");
        }
        if (key > 0L && (longKeys == null || 1923713233 * count >= longKeys.length)
                || null != name && (null == nameKeys || 1923713233 * count >= nameKeys.length)) {
            growArrays(count * 1923713233 + 5, 902470329);
        }
        if (null != longKeys) {
            longKeys[count * 1923713233] = key;
        }
        if (null != nameKeys) {
            nameKeys[1923713233 * count] = name;
        }
        if (-1 == -876856483 * cursor) {
            cursor = count * -293085179;
            byteValues[1923713233 * count] = 0x7E;
        } else {
            byteValues[1923713233 * count] = 0;
        }
        packedValues[1923713233 * count] = 0;
        intValues[count * 1923713233] = value;
        flags[count * 1923713233] = false;
        count += 1895026737;
        sortedIndex = null;
    }

    /**
     * Copy of removeEntry: shifts later slots down, clears everything on the last slot, and throws
     * for idx outside 0 to count - 1.
     */
    void deleteEntry(int idx) {
        if (idx >= 0) {
            if (idx < 1923713233 * count) {
                count -= 1895026737;
                sortedIndex = null;
                if (count * 1923713233 == 0) {
                    longKeys = null;
                    nameKeys = null;
                    byteValues = null;
                    packedValues = null;
                    intValues = null;
                    flags = null;
                    cursor = 490409739;
                    mark = 305227649;
                } else {
                    System.arraycopy(byteValues, idx + 1, byteValues, idx, count * 1923713233 - idx);
                    System.arraycopy(packedValues, 1 + idx, packedValues, idx, count * 1923713233 - idx);
                    System.arraycopy(intValues, 1 + idx, intValues, idx, 1923713233 * count - idx);
                    System.arraycopy(flags, idx + 1, flags, idx, count * 1923713233 - idx);
                    if (null != longKeys) {
                        System.arraycopy(longKeys, idx + 1, longKeys, idx, 1923713233 * count - idx);
                    }
                    if (null != nameKeys) {
                        System.arraycopy(nameKeys, 1 + idx, nameKeys, idx, count * 1923713233 - idx);
                    }
                    recomputeHead(-810067845);
                }
                return;
            }
        }
        throw new RuntimeException("");
    }

    /**
     * Stores value under entry as a LongNode: an existing LongNode is edited in place, a node of
     * another type is unlinked and replaced, and a missing table is created with capacity 4.
     * Returns false only when the same long is already stored.
     */
    boolean setLongNode(int entry, long value) {
        try {
            if (null != table) {
                Entity node = table.get(entry);
                if (null != node) {
                    if (node instanceof LongNode) {
                        LongNode ne = (LongNode) node;
                        if (ne.value == value) {
                            return false;
                        }
                        ne.value = value;
                        return true;
                    }
                    node.unlink();
                }
            } else {
                table = new NodeTable(4);
            }
            table.put(new LongNode(value), entry);
            return true;
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrap(e, "gv.ap(" + ')');
        }
    }

    /**
     * addLongEntry without a sentinel: checks the modes, grows the secondary arrays to real
     * longCount + 5 when a needed one is missing or full, then appends and counts the entry.
     */
    void pushLongEntry(long key, String name) {
        if (null != name) {
            if (name.length() == 0) {
                name = null;
            }
        }
        boolean hasKey = key > 0L;
        if (hasKey != hasLongKeys) {
            throw new RuntimeException("");
        }
        boolean hasName = null != name;
        if (hasName != hasNameKeys) {
            throw new RuntimeException("");
        }
        if (key > 0L && (longValues == null || -166363441 * longCount >= longValues.length)
                || name != null && (null == nameValues || -166363441 * longCount >= nameValues.length)) {
            growLongArrays(5 + longCount * -166363441, 595454549);
        }
        if (null != longValues) {
            longValues[longCount * -166363441] = key;
        }
        if (null != nameValues) {
            nameValues[longCount * -166363441] = name;
        }
        longCount += 675596335;
    }

    /**
     * recomputeHead without a sentinel: the cursor becomes the first slot with the highest byte,
     * stamped 0x7E, and the mark is chosen from slots holding 0x7D by the same rules.
     */
    void resetHead() {
        if (1923713233 * count == 0) {
            cursor = 490409739;
            mark = 305227649;
            return;
        }
        cursor = 490409739;
        mark = 305227649;
        int headIndex = 0;
        byte headValue = byteValues[0];
        for (int idx = 1; idx < 1923713233 * count; idx++) {
            if (byteValues[idx] > headValue) {
                if (0x7D == headValue) {
                    mark = -305227649 * headIndex;
                }
                headIndex = idx;
                headValue = byteValues[idx];
            } else {
                if (-1 == mark * -415684737) {
                    if (0x7D == byteValues[idx]) {
                        mark = -305227649 * idx;
                    }
                }
            }
        }
        cursor = headIndex * -490409739;
        if (-876856483 * cursor != -1) {
            byteValues[cursor * -876856483] = 0x7E;
        }
    }

    /**
     * Copy of pushLongEntry for the secondary list.
     */
    void appendLongEntry(long key, String name) {
        if (null != name) {
            if (name.length() == 0) {
                name = null;
            }
        }
        boolean hasKey = key > 0L;
        if (hasKey != hasLongKeys) {
            throw new RuntimeException("");
        }
        boolean hasName = null != name;
        if (hasName != hasNameKeys) {
            throw new RuntimeException("");
        }
        if (key > 0L && (longValues == null || -166363441 * longCount >= longValues.length)
                || name != null && (null == nameValues || -166363441 * longCount >= nameValues.length)) {
            growLongArrays(5 + longCount * -166363441, 1784901463);
        }
        if (null != longValues) {
            longValues[longCount * -166363441] = key;
        }
        if (null != nameValues) {
            nameValues[longCount * -166363441] = name;
        }
        longCount += 675596335;
    }

    /**
     * Copy of removeEntry for the per-slot arrays.
     */
    void eraseEntry(int idx) {
        if (idx >= 0) {
            if (idx < 1923713233 * count) {
                count -= 1895026737;
                sortedIndex = null;
                if (count * 1923713233 == 0) {
                    longKeys = null;
                    nameKeys = null;
                    byteValues = null;
                    packedValues = null;
                    intValues = null;
                    flags = null;
                    cursor = 490409739;
                    mark = 305227649;
                } else {
                    System.arraycopy(byteValues, idx + 1, byteValues, idx, count * 1923713233 - idx);
                    System.arraycopy(packedValues, 1 + idx, packedValues, idx, count * 1923713233 - idx);
                    System.arraycopy(intValues, 1 + idx, intValues, idx, 1923713233 * count - idx);
                    System.arraycopy(flags, idx + 1, flags, idx, count * 1923713233 - idx);
                    if (null != longKeys) {
                        System.arraycopy(longKeys, idx + 1, longKeys, idx, 1923713233 * count - idx);
                    }
                    if (null != nameKeys) {
                        System.arraycopy(nameKeys, 1 + idx, nameKeys, idx, count * 1923713233 - idx);
                    }
                    recomputeHead(-810067845);
                }
                return;
            }
        }
        throw new RuntimeException("");
    }

    // --- String node operations ---
    boolean setStringValue(int entry, String value) {
        // setStringNode without a sentinel: null stores the empty string, text is cut to 80
        // characters, and the result is false only when an equal string was already stored.
        String text = value;
        if (null == text) {
            text = "";
        } else if (text.length() > 80) {
            text = text.substring(0, 80);
        }
        if (null != table) {
            Entity node = table.get(entry);
            if (null != node) {
                if (node instanceof StringNode) {
                    StringNode se = (StringNode) node;
                    if (se.value instanceof String) {
                        if (text.equals(se.value)) {
                            return false;
                        }
                        se.unlink();
                        table.put(new StringNode(text), se.key);
                        return true;
                    }
                }
                node.unlink();
            }
        } else {
            table = new NodeTable(4);
        }
        table.put(new StringNode(text), entry);
        return true;
    }

    /**
     * Copy of setLongNode: edits a LongNode in place, replaces a node of another type, and returns
     * false only when val is already stored.
     */
    boolean assignLongSlot(int entry, long val) {
        if (null != table) {
            Entity node = table.get(entry);
            if (null != node) {
                if (node instanceof LongNode) {
                    LongNode ne = (LongNode) node;
                    if (ne.value == val) {
                        return false;
                    }
                    ne.value = val;
                    return true;
                }
                node.unlink();
            }
        } else {
            table = new NodeTable(4);
        }
        table.put(new LongNode(val), entry);
        return true;
    }

    /**
     * Copy of getBits: bits bitOffset through bitWidth of packedValues[entry], shifted down to bit
     * 0.
     */
    public int peekBits(int entry, int bitOffset, int bitWidth) {
        int mask;
        if (bitWidth == 31) {
            mask = -1;
        } else {
            mask = (1 << bitWidth + 1) - 1;
        }
        return (packedValues[entry] & mask) >>> bitOffset;
    }

    /**
     * Copy of resizeAll: every per-slot array set to length cap, which must be at least the real
     * count.
     */
    void reallocateAll(int cap) {
        if (hasLongKeys) {
            if (null != longKeys) {
                long[] m = new long[cap];
                System.arraycopy(longKeys, 0, m, 0, 1923713233 * count);
                longKeys = m;
            } else {
                longKeys = new long[cap];
            }
        }
        if (hasNameKeys) {
            if (null != nameKeys) {
                String[] m = new String[cap];
                System.arraycopy(nameKeys, 0, m, 0, count * 1923713233);
                nameKeys = m;
            } else {
                nameKeys = new String[cap];
            }
        }
        if (null != byteValues) {
            byte[] m = new byte[cap];
            System.arraycopy(byteValues, 0, m, 0, 1923713233 * count);
            byteValues = m;
        } else {
            byteValues = new byte[cap];
        }
        if (packedValues != null) {
            int[] m = new int[cap];
            System.arraycopy(packedValues, 0, m, 0, 1923713233 * count);
            packedValues = m;
        } else {
            packedValues = new int[cap];
        }
        if (intValues != null) {
            int[] m = new int[cap];
            System.arraycopy(intValues, 0, m, 0, 1923713233 * count);
            intValues = m;
        } else {
            intValues = new int[cap];
        }
        if (null != flags) {
            boolean[] m = new boolean[cap];
            System.arraycopy(flags, 0, m, 0, count * 1923713233);
            flags = m;
        } else {
            flags = new boolean[cap];
        }
    }

    /**
     * Copy of setByteIfChanged: -1 for 0x7E, 0x7F, no change or a blocked cursor slot, otherwise
     * write, recompute and return idx.
     */
    int setByteAt(int idx, byte val) {
        if (val == 0x7E || 0x7F == val) {
            return -1;
        }
        if (idx == cursor * -876856483) {
            if (-415684737 * mark == -1 || byteValues[-415684737 * mark] < 125) {
                return -1;
            }
        }
        if (byteValues[idx] == val) {
            return -1;
        }
        byteValues[idx] = val;
        recomputeHead(-810067845);
        return idx;
    }

    /**
     * Copy of setByteIfChanged with the same refusals and recompute.
     */
    int setByteValue(int idx, byte val) {
        if (val == 0x7E || 0x7F == val) {
            return -1;
        }
        if (idx == cursor * -876856483) {
            if (-415684737 * mark == -1 || byteValues[-415684737 * mark] < 125) {
                return -1;
            }
        }
        if (byteValues[idx] == val) {
            return -1;
        }
        byteValues[idx] = val;
        recomputeHead(-810067845);
        return idx;
    }

    /**
     * Copy of setByteIfChanged with the same refusals and recompute.
     */
    int setByteSlot(int idx, byte val) {
        if (val == 0x7E || 0x7F == val) {
            return -1;
        }
        if (idx == cursor * -876856483) {
            if (-415684737 * mark == -1 || byteValues[-415684737 * mark] < 125) {
                return -1;
            }
        }
        if (byteValues[idx] == val) {
            return -1;
        }
        byteValues[idx] = val;
        recomputeHead(-810067845);
        return idx;
    }

    /**
     * moveCursor without a sentinel; needs an existing cursor, whose slot becomes 0x7D and the
     * mark.
     */
    boolean moveCursorTo(int idx) {
        if (cursor * -876856483 == idx || 0x7E == byteValues[idx]) {
            return false;
        }
        byteValues[cursor * -876856483] = 0x7D;
        mark = cursor * -1284068573;
        byteValues[idx] = 0x7E;
        cursor = idx * -490409739;
        return true;
    }

    /**
     * Same steps as moveCursorTo.
     */
    boolean moveCursorUnchecked(int idx) {
        if (cursor * -876856483 == idx || 0x7E == byteValues[idx]) {
            return false;
        }
        byteValues[cursor * -876856483] = 0x7D;
        mark = cursor * -1284068573;
        byteValues[idx] = 0x7E;
        cursor = idx * -490409739;
        return true;
    }

    /**
     * readFrom without a sentinel; it reads the same fields in the same order, so a change to the
     * stream layout has to be made in readFrom, decodeAll and decodeState as well.
     */
    void decodeFields(ByteReader buf) {
        int fmtVer = buf.readUnsignedByte(-2042900615);
        if (fmtVer < 1 || fmtVer > MAX_VERSION) {
            throw new RuntimeException("" + fmtVer);
        }
        int flagWord = buf.readUnsignedByte(-1808314028);
        if (0 != (flagWord & 1)) {
            hasLongKeys = true;
        }
        if ((flagWord & 2) != 0) {
            hasNameKeys = true;
        }
        if (!hasLongKeys) {
            longKeys = null;
            longValues = null;
        }
        if (!hasNameKeys) {
            nameKeys = null;
            nameValues = null;
        }
        version = buf.readInt(-401353791) * 1051221637;
        revision = buf.readInt(-479088272) * -1489386033;
        if (fmtVer <= 3 && revision * -2046090961 != 0) {
            revision -= 1260625824;
        }
        count = buf.readUnsignedShort(521655751) * 1895026737;
        longCount = buf.readUnsignedByte(-1855909373) * 675596335;
        label = buf.readString((short) -2085);
        if (fmtVer >= 4) {
            buf.readInt(-729795594);
        }
        compact = buf.readUnsignedByte(-1765923542) == 1;
        primaryKind = buf.readByte(1343127117);
        tertiaryKind = buf.readByte(1655208700);
        secondaryKind = buf.readByte(16254856);
        trailerByte = buf.readByte(-1165128354);
        if (1923713233 * count > 0) {
            // Each array is replaced only when missing or shorter than the real count; otherwise
            // it is reused.
            if (hasLongKeys && (longKeys == null || longKeys.length < count * 1923713233)) {
                longKeys = new long[1923713233 * count];
            }
            if (hasNameKeys && (nameKeys == null || nameKeys.length < 1923713233 * count)) {
                nameKeys = new String[1923713233 * count];
            }
            if (byteValues == null || byteValues.length < 1923713233 * count) {
                byteValues = new byte[1923713233 * count];
            }
            if (packedValues == null || packedValues.length < 1923713233 * count) {
                packedValues = new int[count * 1923713233];
            }
            if (null == intValues || intValues.length < 1923713233 * count) {
                intValues = new int[count * 1923713233];
            }
            if (flags == null || flags.length < count * 1923713233) {
                flags = new boolean[1923713233 * count];
            }
            for (int k = 0; k < 1923713233 * count; k++) {
                if (hasLongKeys) {
                    longKeys[k] = buf.readLong(1989828971);
                }
                if (hasNameKeys) {
                    nameKeys[k] = buf.readName((short) -8809);
                }
                byteValues[k] = buf.readByte(-227647119);
                if (fmtVer >= 2) {
                    packedValues[k] = buf.readInt(1786517185);
                }
                if (fmtVer >= 5) {
                    intValues[k] = buf.readUnsignedShort(887887483);
                } else {
                    intValues[k] = 0;
                }
                if (fmtVer >= 6) {
                    flags[k] = buf.readUnsignedByte(-1792441841) == 1;
                } else {
                    flags[k] = false;
                }
            }
            recomputeHead(-810067845);
        }
        if (longCount * -166363441 > 0) {
            if (hasLongKeys && (longValues == null || longValues.length < longCount * -166363441)) {
                longValues = new long[-166363441 * longCount];
            }
            if (hasNameKeys && (null == nameValues || nameValues.length < longCount * -166363441)) {
                nameValues = new String[-166363441 * longCount];
            }
            for (int k = 0; k < longCount * -166363441; k++) {
                if (hasLongKeys) {
                    longValues[k] = buf.readLong(-1016278337);
                }
                if (hasNameKeys) {
                    nameValues[k] = buf.readName((short) -15840);
                }
            }
        }
        if (fmtVer >= 3) {
            int nn = buf.readUnsignedShort(-1438580158);
            if (nn > 0) {
                // Below 16 node records the capacity comes from TableMath.tableCapacity; at 16 or
                // more it is 16.
                int cap = nn < 16 ? TableMath.tableCapacity(nn, (byte) 60) : 16;
                table = new NodeTable(cap);
                while (nn-- > 0) {
                    int enc = buf.readInt(229217927);
                    int key = enc & 0x3fffffff;
                    int typeCode = enc >>> 30;
                    if (0 == typeCode) {
                        int val = buf.readInt(-25215678);
                        table.put(new IntNode(val), key);
                    } else {
                        if (typeCode == 1) {
                            long val = buf.readLong(-1346823377);
                            table.put(new LongNode(val), key);
                        } else {
                            if (2 == typeCode) {
                                String val = buf.readString((short) 24342);
                                table.put(new StringNode(val), key);
                            }
                        }
                    }
                }
            }
        }
    }

    // --- Flag operations ---
    int setFlagValue(int idx, boolean val) {
        // Copy of setFlag: -1 when unchanged, otherwise idx after the write.
        if (val == flags[idx]) {
            return -1;
        }
        flags[idx] = val;
        return idx;
    }

    /**
     * Copy of setFlag: -1 when unchanged, otherwise idx after the write.
     */
    int setFlagState(int idx, boolean val) {
        if (val == flags[idx]) {
            return -1;
        }
        flags[idx] = val;
        return idx;
    }

    /**
     * Writes bits bitOffset through bitWidth of packedValues[entry] and returns entry, or -1 when
     * the slice already held the value. Example: word 0xFF, value 2, bitOffset 2, bitWidth 3 give
     * mask 0b1100 and slice 8; 0xFF & 0b1100 is 12, not 8, so the word becomes 0xF3 | 8 = 0xFB.
     */
    int setPackedSlice(int entry, int value, int bitOffset, int bitWidth) {
        int baseMask;
        if (bitWidth == 31) {
            baseMask = -1;
        } else {
            baseMask = (1 << bitWidth + 1) - 1;
        }
        // Minus binds tighter than ^, so this is baseMask ^ ((1 << bitOffset) - 1).
        int mask = baseMask ^ (1 << bitOffset) - 1;
        int maskedValue = value << bitOffset & mask;
        int old = packedValues[entry];
        if ((old & mask) == maskedValue) {
            return -1;
        }
        // & binds tighter than |, so the old slice is cleared before the new bits go in.
        packedValues[entry] = old & ~mask | maskedValue;
        return entry;
    }

    /**
     * Copy of setPackedSlice: writes the slice of packedValues[entry], returning entry or -1 when
     * unchanged.
     */
    int applyPackedSlice(int entry, int value, int bitOffset, int bitWidth) {
        int baseMask;
        if (bitWidth == 31) {
            baseMask = -1;
        } else {
            baseMask = (1 << bitWidth + 1) - 1;
        }
        int mask = baseMask ^ (1 << bitOffset) - 1;
        int maskedValue = value << bitOffset & mask;
        int old = packedValues[entry];
        if ((old & mask) == maskedValue) {
            return -1;
        }
        packedValues[entry] = old & ~mask | maskedValue;
        return entry;
    }

    /**
     * Copy of setPackedSlice: writes the slice of packedValues[entry], returning entry or -1 when
     * unchanged.
     */
    int writePackedSlice(int entry, int value, int bitOffset, int bitWidth) {
        int baseMask;
        if (bitWidth == 31) {
            baseMask = -1;
        } else {
            baseMask = (1 << bitWidth + 1) - 1;
        }
        int mask = baseMask ^ (1 << bitOffset) - 1;
        int maskedValue = value << bitOffset & mask;
        int old = packedValues[entry];
        if ((old & mask) == maskedValue) {
            return -1;
        }
        packedValues[entry] = old & ~mask | maskedValue;
        return entry;
    }

    /**
     * setIntNode without a sentinel: edits an IntNode in place, replaces another node type, and
     * returns false only when value is already stored.
     */
    boolean setIntValue(int entry, int value) {
        if (table != null) {
            Entity node = table.get(entry);
            if (null != node) {
                if (node instanceof IntNode) {
                    IntNode ne = (IntNode) node;
                    if (value == ne.value) {
                        return false;
                    }
                    ne.value = value;
                    return true;
                }
                node.unlink();
            }
        } else {
            table = new NodeTable(4);
        }
        table.put(new IntNode(value), entry);
        return true;
    }

    /**
     * Copy of setIntValue for the node table.
     */
    boolean setIntSlot(int entry, int value) {
        if (table != null) {
            Entity node = table.get(entry);
            if (null != node) {
                if (node instanceof IntNode) {
                    IntNode ne = (IntNode) node;
                    if (value == ne.value) {
                        return false;
                    }
                    ne.value = value;
                    return true;
                }
                node.unlink();
            }
        } else {
            table = new NodeTable(4);
        }
        table.put(new IntNode(value), entry);
        return true;
    }

    /**
     * Copy of setIntValue for the node table.
     */
    boolean setIntEntry(int entry, int value) {
        if (table != null) {
            Entity node = table.get(entry);
            if (null != node) {
                if (node instanceof IntNode) {
                    IntNode ne = (IntNode) node;
                    if (value == ne.value) {
                        return false;
                    }
                    ne.value = value;
                    return true;
                }
                node.unlink();
            }
        } else {
            table = new NodeTable(4);
        }
        table.put(new IntNode(value), entry);
        return true;
    }

    /**
     * Copy of setLongNode for the node table.
     */
    boolean updateLongSlot(int entry, long val) {
        if (null != table) {
            Entity node = table.get(entry);
            if (null != node) {
                if (node instanceof LongNode) {
                    LongNode ne = (LongNode) node;
                    if (ne.value == val) {
                        return false;
                    }
                    ne.value = val;
                    return true;
                }
                node.unlink();
            }
        } else {
            table = new NodeTable(4);
        }
        table.put(new LongNode(val), entry);
        return true;
    }

    /**
     * Builds a table straight from a stream: header fields start empty, and cursor and mark start
     * in their stored -1 forms before readFrom runs, so a stream with no slots leaves no cursor.
     */
    public SlotTable(ByteReader buf) {
        try {
            version = 0;
            label = null;
            revision = 0;
            cursor = 490409739;
            mark = 305227649;
            readFrom(buf, -1943705914);
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrap(e, "gv.<init>(" + ')');
        }
    }

    /**
     * Copy of setLongNode for the node table.
     */
    boolean updateLongNode(int entry, long value) {
        if (null != table) {
            Entity node = table.get(entry);
            if (null != node) {
                if (node instanceof LongNode) {
                    LongNode ne = (LongNode) node;
                    if (ne.value == value) {
                        return false;
                    }
                    ne.value = value;
                    return true;
                }
                node.unlink();
            }
        } else {
            table = new NodeTable(4);
        }
        table.put(new LongNode(value), entry);
        return true;
    }

    /**
     * setPackedSlice with a sentinel that must be positive; with 0 or less an unchanged slice
     * throws instead of returning -1.
     */
    int setPackedFieldChecked(int entry, int value, int bitOffset, int bitWidth, byte sentinel) {
        try {
            int baseMask;
            if (bitWidth == 31) {
                baseMask = -1;
            } else {
                baseMask = (1 << bitWidth + 1) - 1;
            }
            int mask = baseMask ^ (1 << bitOffset) - 1;
            int maskedValue = value << bitOffset & mask;
            int old = packedValues[entry];
            if ((old & mask) == maskedValue) {
                if (sentinel <= 0)
                    throw new IllegalStateException();
                return -1;
            }
            packedValues[entry] = old & ~mask | maskedValue;
            return entry;
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrap(e, "gv.as(" + ')');
        }
    }

    /**
     * Resets the sprite's handlers, then adds a ClickListener and a KeyListener, each built around
     * the same sprite, to handlers((byte) 0), in that order.
     */
    static void registerHandlers(SpriteInfo sprite, int sentinel) {
        try {
            sprite.resetHandlers(1921049656);
            sprite.handlers((byte) 0).addClickListener(new ClickListener(sprite), -2137729761);
            sprite.handlers((byte) 0).addKeyListener(new KeyListener(sprite), 1618170888);
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrap(e, "gv.cs(" + ')');
        }
    }

    /**
     * Copy of setLongNode for the node table.
     */
    boolean assignLongNode(int entry, long value) {
        if (null != table) {
            Entity node = table.get(entry);
            if (null != node) {
                if (node instanceof LongNode) {
                    LongNode ne = (LongNode) node;
                    if (ne.value == value) {
                        return false;
                    }
                    ne.value = value;
                    return true;
                }
                node.unlink();
            }
        } else {
            table = new NodeTable(4);
        }
        table.put(new LongNode(value), entry);
        return true;
    }

    /**
     * Another copy of the exact, case-sensitive name search; the first matching slot, or -1.
     */
    public int locateName(String name) {
        if (name == null || name.length() == 0)
            return -1;
        for (int idx = 0; idx < 1923713233 * count; idx++) {
            if (nameKeys[idx].equals(name))
                return idx;
        }
        return -1;
    }

    /**
     * Copy of setLongNode for the node table.
     */
    boolean assignLongValue(int entry, long value) {
        if (null != table) {
            Entity node = table.get(entry);
            if (null != node) {
                if (node instanceof LongNode) {
                    LongNode ne = (LongNode) node;
                    if (ne.value == value) {
                        return false;
                    }
                    ne.value = value;
                    return true;
                }
                node.unlink();
            }
        } else {
            table = new NodeTable(4);
        }
        table.put(new LongNode(value), entry);
        return true;
    }

    /**
     * setPackedBits without a sentinel: writes the slice into the IntNode under entry, creating
     * one that holds just the slice when none exists.
     */
    boolean setPackedField(int entry, int value, int bitOffset, int bitWidth) {
        int accum;
        if (bitWidth == 31) {
            accum = -1;
        } else {
            accum = (1 << bitWidth + 1) - 1;
        }
        int mask = accum ^ (1 << bitOffset) - 1;
        int maskedValue = value << bitOffset & mask;
        if (table != null) {
            Entity node = table.get(entry);
            if (null != node) {
                if (node instanceof IntNode) {
                    IntNode ne = (IntNode) node;
                    if (maskedValue == (ne.value & mask)) {
                        return false;
                    }
                    ne.value &= ~mask;
                    ne.value |= maskedValue;
                    return true;
                }
                node.unlink();
            }
        } else {
            table = new NodeTable(4);
        }
        table.put(new IntNode(maskedValue), entry);
        return true;
    }

    /**
     * Copy of setPackedField for the IntNode under entry.
     */
    boolean writePackedField(int entry, int value, int bitOffset, int bitWidth) {
        int baseMask;
        if (bitWidth == 31) {
            baseMask = -1;
        } else {
            baseMask = (1 << bitWidth + 1) - 1;
        }
        int mask = baseMask ^ (1 << bitOffset) - 1;
        int maskedValue = value << bitOffset & mask;
        if (table != null) {
            Entity node = table.get(entry);
            if (null != node) {
                if (node instanceof IntNode) {
                    IntNode ne = (IntNode) node;
                    if (maskedValue == (ne.value & mask)) {
                        return false;
                    }
                    ne.value &= ~mask;
                    ne.value |= maskedValue;
                    return true;
                }
                node.unlink();
            }
        } else {
            table = new NodeTable(4);
        }
        table.put(new IntNode(maskedValue), entry);
        return true;
    }

    /**
     * Another copy of readFrom without a sentinel, with the same field order and format rules.
     */
    void decodeAll(ByteReader buf) {
        int fmtVer = buf.readUnsignedByte(-1724941631);
        if (fmtVer < 1 || fmtVer > MAX_VERSION) {
            throw new RuntimeException("" + fmtVer);
        }
        int flagWord = buf.readUnsignedByte(-1899406502);
        if (0 != (flagWord & 1)) {
            hasLongKeys = true;
        }
        if ((flagWord & 2) != 0) {
            hasNameKeys = true;
        }
        if (!hasLongKeys) {
            longKeys = null;
            longValues = null;
        }
        if (!hasNameKeys) {
            nameKeys = null;
            nameValues = null;
        }
        version = buf.readInt(332052342) * 1051221637;
        revision = buf.readInt(664486706) * -1489386033;
        // Formats 3 and below shift a nonzero revision by a fixed amount in stored form; 0 stays
        // 0.
        if (fmtVer <= 3 && revision * -2046090961 != 0) {
            revision -= 1260625824;
        }
        count = buf.readUnsignedShort(556362855) * 1895026737;
        longCount = buf.readUnsignedByte(-1825740505) * 675596335;
        label = buf.readString((short) 26379);
        if (fmtVer >= 4) {
            buf.readInt(-157506835);
        }
        compact = buf.readUnsignedByte(-1935401629) == 1;
        primaryKind = buf.readByte(-1290964781);
        tertiaryKind = buf.readByte(645435917);
        secondaryKind = buf.readByte(-2079603291);
        trailerByte = buf.readByte(-152288878);
        if (1923713233 * count > 0) {
            if (hasLongKeys && (longKeys == null || longKeys.length < count * 1923713233)) {
                longKeys = new long[1923713233 * count];
            }
            if (hasNameKeys && (nameKeys == null || nameKeys.length < 1923713233 * count)) {
                nameKeys = new String[1923713233 * count];
            }
            if (byteValues == null || byteValues.length < 1923713233 * count) {
                byteValues = new byte[1923713233 * count];
            }
            if (packedValues == null || packedValues.length < 1923713233 * count) {
                packedValues = new int[count * 1923713233];
            }
            if (null == intValues || intValues.length < 1923713233 * count) {
                intValues = new int[count * 1923713233];
            }
            if (flags == null || flags.length < count * 1923713233) {
                flags = new boolean[1923713233 * count];
            }
            for (int k = 0; k < 1923713233 * count; k++) {
                if (hasLongKeys) {
                    longKeys[k] = buf.readLong(445812024);
                }
                if (hasNameKeys) {
                    nameKeys[k] = buf.readName((short) -7531);
                }
                byteValues[k] = buf.readByte(-1042113481);
                if (fmtVer >= 2) {
                    packedValues[k] = buf.readInt(2130817141);
                }
                if (fmtVer >= 5) {
                    intValues[k] = buf.readUnsignedShort(-1621845662);
                } else {
                    intValues[k] = 0;
                }
                if (fmtVer >= 6) {
                    flags[k] = buf.readUnsignedByte(-2048200811) == 1;
                } else {
                    flags[k] = false;
                }
            }
            recomputeHead(-810067845);
        }
        if (longCount * -166363441 > 0) {
            if (hasLongKeys && (longValues == null || longValues.length < longCount * -166363441)) {
                longValues = new long[-166363441 * longCount];
            }
            if (hasNameKeys && (null == nameValues || nameValues.length < longCount * -166363441)) {
                nameValues = new String[-166363441 * longCount];
            }
            for (int k = 0; k < longCount * -166363441; k++) {
                if (hasLongKeys) {
                    longValues[k] = buf.readLong(-825841911);
                }
                if (hasNameKeys) {
                    nameValues[k] = buf.readName((short) -23402);
                }
            }
        }
        if (fmtVer >= 3) {
            int nn = buf.readUnsignedShort(121999460);
            if (nn > 0) {
                int cap = nn < 16 ? TableMath.tableCapacity(nn, (byte) -36) : 16;
                table = new NodeTable(cap);
                while (nn-- > 0) {
                    int enc = buf.readInt(-170677287);
                    int key = enc & 0x3fffffff;
                    int typeCode = enc >>> 30;
                    if (0 == typeCode) {
                        int val = buf.readInt(2053675694);
                        table.put(new IntNode(val), key);
                    } else {
                        if (typeCode == 1) {
                            long val = buf.readLong(1842986257);
                            table.put(new LongNode(val), key);
                        } else {
                            if (2 == typeCode) {
                                String val = buf.readString((short) -2488);
                                table.put(new StringNode(val), key);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Another copy of readFrom without a sentinel, with the same field order and format rules.
     */
    void decodeState(ByteReader buf) {
        int fmtVer = buf.readUnsignedByte(-1946849279);
        if (fmtVer < 1 || fmtVer > MAX_VERSION) {
            throw new RuntimeException("" + fmtVer);
        }
        int flagWord = buf.readUnsignedByte(-1840814359);
        if (0 != (flagWord & 1)) {
            hasLongKeys = true;
        }
        if ((flagWord & 2) != 0) {
            hasNameKeys = true;
        }
        if (!hasLongKeys) {
            longKeys = null;
            longValues = null;
        }
        if (!hasNameKeys) {
            nameKeys = null;
            nameValues = null;
        }
        version = buf.readInt(-323157070) * 1051221637;
        revision = buf.readInt(1181199962) * -1489386033;
        // Formats 3 and below shift a nonzero revision by a fixed amount in stored form; 0 stays
        // 0.
        if (fmtVer <= 3 && revision * -2046090961 != 0) {
            revision -= 1260625824;
        }
        count = buf.readUnsignedShort(125746630) * 1895026737;
        longCount = buf.readUnsignedByte(-1938450320) * 675596335;
        label = buf.readString((short) -11738);
        if (fmtVer >= 4) {
            buf.readInt(1565806617);
        }
        compact = buf.readUnsignedByte(-1800778806) == 1;
        primaryKind = buf.readByte(-1205567233);
        tertiaryKind = buf.readByte(-877593748);
        secondaryKind = buf.readByte(2089882720);
        trailerByte = buf.readByte(-1567813408);
        if (1923713233 * count > 0) {
            if (hasLongKeys && (longKeys == null || longKeys.length < count * 1923713233)) {
                longKeys = new long[1923713233 * count];
            }
            if (hasNameKeys && (nameKeys == null || nameKeys.length < 1923713233 * count)) {
                nameKeys = new String[1923713233 * count];
            }
            if (byteValues == null || byteValues.length < 1923713233 * count) {
                byteValues = new byte[1923713233 * count];
            }
            if (packedValues == null || packedValues.length < 1923713233 * count) {
                packedValues = new int[count * 1923713233];
            }
            if (null == intValues || intValues.length < 1923713233 * count) {
                intValues = new int[count * 1923713233];
            }
            if (flags == null || flags.length < count * 1923713233) {
                flags = new boolean[1923713233 * count];
            }
            for (int k = 0; k < 1923713233 * count; k++) {
                if (hasLongKeys) {
                    longKeys[k] = buf.readLong(735506510);
                }
                if (hasNameKeys) {
                    nameKeys[k] = buf.readName((short) -14015);
                }
                byteValues[k] = buf.readByte(-1411831318);
                if (fmtVer >= 2) {
                    packedValues[k] = buf.readInt(586577511);
                }
                if (fmtVer >= 5) {
                    intValues[k] = buf.readUnsignedShort(-205369);
                } else {
                    intValues[k] = 0;
                }
                if (fmtVer >= 6) {
                    flags[k] = buf.readUnsignedByte(-1745641313) == 1;
                } else {
                    flags[k] = false;
                }
            }
            recomputeHead(-810067845);
        }
        if (longCount * -166363441 > 0) {
            if (hasLongKeys && (longValues == null || longValues.length < longCount * -166363441)) {
                longValues = new long[-166363441 * longCount];
            }
            if (hasNameKeys && (null == nameValues || nameValues.length < longCount * -166363441)) {
                nameValues = new String[longCount * -166363441];
            }
            for (int k = 0; k < longCount * -166363441; k++) {
                if (hasLongKeys) {
                    longValues[k] = buf.readLong(-248101510);
                }
                if (hasNameKeys) {
                    nameValues[k] = buf.readName((short) -31399);
                }
            }
        }
        if (fmtVer >= 3) {
            int nn = buf.readUnsignedShort(706512263);
            if (nn > 0) {
                int cap = nn < 16 ? TableMath.tableCapacity(nn, (byte) -125) : 16;
                table = new NodeTable(cap);
                while (nn-- > 0) {
                    int enc = buf.readInt(1045072186);
                    int key = enc & 0x3fffffff;
                    int typeCode = enc >>> 30;
                    if (0 == typeCode) {
                        int val = buf.readInt(-690079329);
                        table.put(new IntNode(val), key);
                    } else {
                        if (typeCode == 1) {
                            long val = buf.readLong(1378776348);
                            table.put(new LongNode(val), key);
                        } else {
                            if (2 == typeCode) {
                                String val = buf.readString((short) 8568);
                                table.put(new StringNode(val), key);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Appearance's lookup of worn item id (a slot keeps it as id + 2048): file id of group 20 of
     * ArchiveHolder.instance, read once and then kept; one with no file is kept undecoded.
     */
    static SlotDef get(int id, int guard) {
        // On a miss the definition is built and cached even when readRaw returns null, so later
        // calls for that id return the same undecoded object without reading again.
        SlotDef definition = (SlotDef) SlotDef.cache.get(id);
        if (definition == null) {
            byte[] data = ArchiveHolder.instance.readRaw(20, id, 0);
            definition = new SlotDef();
            if (data != null) {
                definition.decode(new ByteReader(data));
            }
            // SlotDef.cache.put takes the definition first and the id second.
            SlotDef.cache.put(definition, id);
        }
        return definition;
    }
}
