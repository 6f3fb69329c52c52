/*
 * Exercises SlotTable, a table of slots held in parallel arrays (long keys, names, rank bytes,
 * packed ints, 16-bit values, flags) with a head cursor and a mark, plus a secondary list of
 * key/name pairs and a node table of int, long and string settings. Each stream is described as a
 * Body lambda, which reader turns into a ByteReader and load passes to the SlotTable constructor;
 * header writes the prefix every stream shares. The helpers count, cursor and mark multiply stored
 * fields by fixed factors to give the values the assertions compare. The last tests run
 * alternative methods beside the originals on equal tables and compare state snapshots.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Iterator;

import org.junit.jupiter.api.Test;

class SlotTableTest {
	/**
	 * Passed unchanged as the trailing argument of every addEntry call (ADD) and every removeAt
	 * call (REMOVE) in this class.
	 */
	static final int ADD = 1349580609;
	static final int REMOVE = -1301809061;

	/**
	 * Lets a test describe the bytes of a stream as a lambda; reader runs it into a byte array,
	 * and any IOException it throws reaches the test.
	 */
	interface Body {
		void write(DataOutputStream out) throws IOException;
	}

	static SlotTable load(Body body) throws IOException {
		return new SlotTable(reader(body));
	}

	/**
	 * Names are stored as Latin-1 bytes ended by a zero byte, so the loader knows where each name
	 * stops.
	 */
	static void text(DataOutputStream out, String text) throws IOException {
		out.write(text.getBytes(StandardCharsets.ISO_8859_1));
		out.write(0);
	}

	/** Format, mode, version 7, revision, slot and secondary counts, label "L", then the rest. */
	static void header(DataOutputStream out, int format, int mode, int revision, int count, int longCount)
			throws IOException {
		out.write(format);
		out.write(mode);
		out.writeInt(7);
		out.writeInt(revision);
		out.writeShort(count);
		out.write(longCount);
		text(out, "L");
		// Only format 4 and above carry this extra int after the label; the format 1 and 3 streams
		// below omit it.
		if (format >= 4) {
			out.writeInt(99);
		}
		// The last four of these five bytes are read back in loadsATableFromAStream as
		// primaryKind, tertiaryKind, secondaryKind and trailerByte, in that order.
		out.write(new byte[] {1, 2, 3, 4, 5});
	}

	/** A table with both kinds of key and nothing in it. */
	static SlotTable empty() throws IOException {
		return load(out -> {
			// Format 6 and mode 3 give a table with both long and name keys, and the counts of
			// slots and pairs are zero.
			header(out, 6, 3, 0, 0, 0);
			// The final short is the number of entries in the node table, here none.
			out.writeShort(0);
		});
	}

	static int count(SlotTable table) {
		return table.count * 1923713233;
	}

	static int cursor(SlotTable table) {
		return table.cursor * -876856483;
	}

	static int mark(SlotTable table) {
		return table.mark * -415684737;
	}

	/**
	 * The arrays can be longer than the live slot count after they grow, so only the first count
	 * entries are compared.
	 */
	static byte[] ranks(SlotTable table) {
		return Arrays.copyOf(table.byteValues, count(table));
	}

	/**
	 * The loader's error may arrive wrapped in other exceptions, so the message is checked on the
	 * innermost cause.
	 */
	static Throwable root(Throwable thrown) {
		while (thrown.getCause() != null) {
			thrown = thrown.getCause();
		}
		return thrown;
	}

	@Test
	void loadsATableFromAStream() throws IOException {
		SlotTable table = load(out -> {
			header(out, 6, 3, 1000, 3, 2);
			long[] keys = {11, 22, 33};
			String[] names = {"Ann", "Bob", "Cy"};
			// Rank 0x7E marks the head and 0x7D the mark, so slot 2 becomes the cursor and slot 1
			// the mark, as asserted below.
			byte[] ranks = {0, 0x7D, 0x7E};
			for (int slot = 0; slot < 3; slot++) {
				out.writeLong(keys[slot]);
				text(out, names[slot]);
				out.write(ranks[slot]);
				// Slot 0 gets the packed int 0x1234; getBits(0, 4, 11) later takes bits 4 to 11 of
				// it: 0x1234 >> 4 is 0x123, and its low eight bits give 0x23.
				out.writeInt(0x1234 + slot);
				out.writeShort(500 + slot);
				// Only slot 0 has its flag set.
				out.write(slot == 0 ? 1 : 0);
			}
			// After the slots come the pairs: a long key and a name, with no rank or other fields.
			out.writeLong(44);
			// Byte 0x80 is read back as the euro sign, so names are not decoded as plain
			// ISO-8859-1.
			out.write(new byte[] {'D', (byte) 0x80, 0});
			out.writeLong(55);
			text(out, "Eve");
			// Three nodes follow, each an int key and then a value whose kind depends on the key's
			// top bits.
			out.writeShort(3);
			out.writeInt(5);
			out.writeInt(42);
			// Bit 30 in the key selects a long node; the key is stored as 7 with that bit removed.
			out.writeInt(0x40000007);
			out.writeLong(-9);
			// Bit 31 in the key selects a string node stored under key 9.
			out.writeInt(0x80000009);
			text(out, "hi");
		});
		assertEquals(3, count(table));
		assertEquals(2, table.longCount * -166363441);
		assertEquals(7, table.version * 1711204941);
		assertEquals(1000, table.revision * -2046090961);
		assertEquals("L", table.label);
		assertTrue(table.compact);
		assertArrayEquals(new byte[] {2, 3, 4, 5},
				new byte[] {table.primaryKind, table.tertiaryKind, table.secondaryKind, table.trailerByte});
		assertArrayEquals(new long[] {11, 22, 33}, table.longKeys);
		assertArrayEquals(new String[] {"Ann", "Bob", "Cy"}, table.nameKeys);
		assertArrayEquals(new byte[] {0, 0x7D, 0x7E}, table.byteValues);
		assertArrayEquals(new int[] {500, 501, 502}, table.intValues);
		assertArrayEquals(new boolean[] {true, false, false}, table.flags);
		assertEquals(0x23, table.getBits(0, 4, 11));
		assertEquals(2, cursor(table));
		assertEquals(1, mark(table));
		assertArrayEquals(new long[] {44, 55}, table.longValues);
		assertArrayEquals(new String[] {"D\u20ac", "Eve"}, table.nameValues);
		assertEquals(42, table.getIntValue(5, (byte) 6));
		assertEquals(-9, ((LongNode) table.table.get(7)).value);
		assertEquals("hi", ((StringNode) table.table.get(9)).value);
	}

	@Test
	void loadRefusesABadFormatAndReadsOlderOnes() throws IOException {
		// Format 0 and format 7 are refused, and the root cause carries the format number as its
		// message.
		for (int format : new int[] {0, 7}) {
			RuntimeException thrown =
					assertThrows(RuntimeException.class, () -> load(out -> header(out, format, 3, 0, 0, 0)));
			assertEquals("" + format, root(thrown).getMessage());
		}
		// Format 1: long keys only, no packed int, u16 or flag in a slot record, and no node table.
		SlotTable oldest = load(out -> {
			header(out, 1, 1, 0, 2, 0);
			out.writeLong(11);
			out.write(3);
			out.writeLong(22);
			// Slot 1's byte 9 is higher than slot 0's 3, so slot 1 is raised to 0x7E and becomes
			// the head; no slot holds 0x7D, so the mark stays -1.
			out.write(9);
		});
		assertNull(oldest.nameKeys);
		assertArrayEquals(new long[] {11, 22}, oldest.longKeys);
		assertArrayEquals(new byte[] {3, 0x7E}, oldest.byteValues, "the highest byte becomes the head");
		assertEquals(1, cursor(oldest));
		assertEquals(-1, mark(oldest));
		assertArrayEquals(new int[] {0, 0}, oldest.intValues);
		assertNull(oldest.table);
		// Up to format 3 a revision other than 0 is moved on by 16912800.
		SlotTable third = load(out -> {
			header(out, 3, 2, 1000, 0, 0);
			out.writeShort(0);
		});
		// 1000 + 16912800 = 16913800; the second load shows that a revision of 0 stays 0.
		assertEquals(16913800, third.revision * -2046090961);
		assertEquals(0, load(out -> {
			header(out, 3, 2, 0, 0, 0);
			out.writeShort(0);
		}).revision * -2046090961);
		// A table with no slots has no head, so the cursor is -1.
		assertEquals(-1, cursor(third));
	}

	@Test
	void addsAndRemovesSlots() throws IOException {
		SlotTable table = empty();
		table.addEntry(11, "Ann", 5, ADD);
		table.addEntry(22, "Bob", 6, ADD);
		assertEquals(2, count(table));
		// The second slot keeps rank 0, and its third argument, 6, is stored in intValues.
		assertEquals(0, cursor(table), "the first slot becomes the head");
		assertEquals(0x7E, table.byteValues[0]);
		assertEquals(0, table.byteValues[1]);
		assertEquals(6, table.intValues[1]);
		// Removing the head shifts Bob down to index 0, and the one slot left is promoted to 0x7E
		// with the cursor on it.
		table.removeAt(0, REMOVE);
		assertEquals(1, count(table));
		assertEquals("Bob", table.nameKeys[0]);
		assertEquals(22, table.longKeys[0]);
		assertEquals(0, cursor(table));
		assertEquals(0x7E, table.byteValues[0]);
	}

	@Test
	void slotsRefuseMismatchesAndBadIndicesAndGrow() throws IOException {
		SlotTable table = empty();
		// A long key of 0 and an empty name are both refused, and the count stays at 0.
		assertThrows(RuntimeException.class, () -> table.addEntry(0, "Ann", 0, ADD), "no long key");
		assertThrows(RuntimeException.class, () -> table.addEntry(11, "", 0, ADD), "an empty name is none");
		assertEquals(0, count(table));
		for (int slot = 1; slot <= 6; slot++) {
			if (slot == 6) {
				// The arrays hold five entries until the sixth add grows them to ten.
				assertEquals(5, table.nameKeys.length);
			}
			table.addEntry(slot, "n" + slot, 0, ADD);
		}
		assertEquals(10, table.nameKeys.length);
		assertEquals(10, table.flags.length);
		assertThrows(RuntimeException.class, () -> table.removeAt(-1, REMOVE));
		// Index 6 equals the count, so it is out of range, just as -1 is.
		assertThrows(RuntimeException.class, () -> table.removeAt(6, REMOVE));
		assertEquals(6, count(table));
		for (int slot = 5; slot >= 0; slot--) {
			table.removeAt(slot, REMOVE);
		}
		// Removing the last slot drops the arrays and clears both cursor and mark to -1; the next
		// addEntry makes its slot the head again.
		assertNull(table.byteValues);
		assertEquals(-1, cursor(table));
		assertEquals(-1, mark(table));
		table.addEntry(7, "again", 0, ADD);
		assertEquals(0, cursor(table));
	}

	static SlotTable threeSlots() throws IOException {
		SlotTable table = empty();
		// The names are given in mixed case so that the sort test can tell a case-blind order from
		// a plain one.
		table.addEntry(11, "bob", 0, ADD);
		table.addEntry(22, "Ann", 0, ADD);
		table.addEntry(33, "cy", 0, ADD);
		return table;
	}

	@Test
	void ranksMoveTheHeadAndMark() throws IOException {
		SlotTable table = threeSlots();
		// A changed rank returns the slot index.
		assertEquals(1, table.setByteIfChanged(1, (byte) 5));
		// Moving the head to slot 2 demotes the old head, slot 0, to 0x7D, which makes it the
		// mark.
		assertTrue(table.moveCursor(2, 0));
		assertArrayEquals(new byte[] {0x7D, 5, 0x7E}, ranks(table));
		assertEquals(2, cursor(table));
		assertEquals(0, mark(table));
	}

	@Test
	void rankChangesFollowTheHeadRules() throws IOException {
		SlotTable table = threeSlots();
		// A slot that is not the head cannot be given 0x7E or 0x7F, and each refusal returns -1.
		assertEquals(-1, table.setByteIfChanged(1, (byte) 0x7E));
		assertEquals(-1, table.setByteIfChanged(1, (byte) 0x7F));
		assertEquals(-1, table.setByteIfChanged(1, (byte) 0), "unchanged");
		// The head may not step down while no mark exists to take its place.
		assertEquals(-1, table.setByteIfChanged(0, (byte) 3), "the head, with no mark");
		assertFalse(table.moveCursor(0, 0), "already the head");
		table.moveCursor(1, 0);
		// The mark holds 0x7D, so the head may now step down; the highest byte takes over.
		assertEquals(1, table.setByteIfChanged(1, (byte) 3));
		// Slot 0 held 0x7D as the mark and is now the highest byte, so it becomes 0x7E and the
		// head, and the mark is cleared.
		assertArrayEquals(new byte[] {0x7E, 3, 0}, ranks(table));
		assertEquals(0, cursor(table));
		assertEquals(-1, mark(table));
	}

	@Test
	void bitFieldsAndFlagsOfASlot() throws IOException {
		SlotTable table = threeSlots();
		// Bits 4 to 7 of slot 0 receive 0x1A cut to four bits, 0xA; the call returns the slot
		// index because the value changed.
		assertEquals(0, table.setPackedSlice(0, 0x1A, 4, 7));
		assertEquals(0xA, table.getBits(0, 4, 7), "cut to the field");
		assertEquals(-1, table.setPackedSlice(0, 0xA, 4, 7));
		// Writing 3 into bits 0 and 1 leaves bits 4 to 7 as they were: 0xA << 4 | 3 gives 0xA3.
		assertEquals(0, table.setPackedSlice(0, 3, 0, 1));
		// The field may reach bit 31; slot 1 gets it set, and slot 2's packed int stays 0.
		assertEquals(1, table.setPackedSlice(1, 1, 31, 31));
		assertEquals(0xA3, table.getBits(0, 0, 31), "other bits are kept");
		assertEquals(1, table.getBits(1, 31, 31));
		assertEquals(0, table.getBits(2, 0, 31));
		// setFlag also returns the slot index on a change and -1 when the flag already holds that
		// value.
		assertEquals(2, table.setFlag(2, true));
		assertEquals(-1, table.setFlag(2, true));
		assertArrayEquals(new boolean[] {false, false, true}, Arrays.copyOf(table.flags, 3));
	}

	@Test
	void secondaryListOfPairs() throws IOException {
		SlotTable table = empty();
		for (int entry = 1; entry <= 6; entry++) {
			table.addLongEntry(entry, "p" + entry, (byte) 1);
		}
		// Six pairs grow the secondary arrays to ten, and adding them leaves the slot cursor at
		// -1.
		assertEquals(6, table.longCount * -166363441);
		assertEquals(10, table.longValues.length);
		assertEquals(-1, cursor(table), "the slots are left alone");
		table.removeLongAt(0, -869267183);
		// Removing index 0 shifts the rest down, so key 2 is first and "p6" moves from index 5 to
		// index 4.
		assertEquals(2, table.longValues[0]);
		assertEquals("p6", table.nameValues[4]);
		// A key of 0 or a null name is refused for pairs as well.
		assertThrows(RuntimeException.class, () -> table.addLongEntry(0, "p", (byte) 1));
		assertThrows(RuntimeException.class, () -> table.addLongEntry(7, null, (byte) 1));
		for (int entry = 4; entry >= 0; entry--) {
			table.removeLongAt(entry, -869267183);
		}
		// Removing the last pair drops both secondary arrays.
		assertNull(table.longValues);
		assertNull(table.nameValues);
	}

	@Test
	void looksUpNamesAndSortsThem() throws IOException {
		SlotTable table = threeSlots();
		assertEquals(1, table.indexOfName("Ann", 0));
		// Name lookup matches case exactly, and an empty or null name finds nothing.
		assertEquals(-1, table.indexOfName("ann", 0), "the lookup keeps case");
		assertEquals(-1, table.indexOfName("", 0));
		assertEquals(-1, table.indexOfName(null, 0));
		int[] sorted = table.buildSortedIndex(0);
		// Ann (slot 1), bob (slot 0), cy (slot 2): the order ignores case.
		assertArrayEquals(new int[] {1, 0, 2}, sorted, "the order ignores case");
		// A second call with no change in between returns the same array.
		assertSame(sorted, table.buildSortedIndex(0));
		table.addEntry(44, "Al", 0, ADD);
		// After the add the order is rebuilt, and Al, slot 3, sorts first.
		assertArrayEquals(new int[] {3, 1, 0, 2}, table.buildSortedIndex(0));
	}

	@Test
	void keepsIntLongAndStringSettings() throws IOException {
		SlotTable table = empty();
		// A key with no node gives null.
		assertNull(table.getIntValue(1, (byte) 6));
		// Each setter returns true when it stores a new value and false when the same value is
		// already there.
		assertTrue(table.setIntNode(1, 7, (byte) 0));
		assertFalse(table.setIntNode(1, 7, (byte) 0));
		// 1L << 40 does not fit in an int, so the long node keeps the full 64-bit value.
		assertTrue(table.setLongNode(2, 1L << 40));
		assertFalse(table.setLongNode(2, 1L << 40));
		assertTrue(table.setStringNode(3, "x", 0));
		assertFalse(table.setStringNode(3, "x", 0));
		assertEquals(7, table.getIntValue(1, (byte) 6));
		assertEquals(1L << 40, ((LongNode) table.table.get(2)).value);
		assertEquals("x", ((StringNode) table.table.get(3)).value);
	}

	@Test
	void settingsCutLongTextAndReplaceOtherKinds() throws IOException {
		SlotTable table = empty();
		table.setStringNode(3, "y".repeat(100), 0);
		// Text longer than 80 characters is cut to its first 80.
		assertEquals("y".repeat(80), ((StringNode) table.table.get(3)).value);
		table.setStringNode(3, null, 0);
		// A null string is stored as "".
		assertEquals("", ((StringNode) table.table.get(3)).value);
		// The int 4 replaces the string node under key 3; key 4 itself has no node, so its lookup
		// gives null.
		assertTrue(table.setIntNode(3, 4, (byte) 0));
		assertNull(table.getIntValue(4, (byte) 6));
		assertTrue(table.setLongNode(3, 5));
		assertNull(table.getIntValue(3, (byte) 6), "a node of another kind gives null");
		int nodes = 0;
		for (Iterator all = table.table.iterator(); all.hasNext(); all.next()) {
			nodes++;
		}
		// Each set replaced the node under key 3, so only one node is left.
		assertEquals(1, nodes, "one node per key");
	}

	@Test
	void registerHandlersGivesTheSpriteOneListenerOfEachKind() {
		SpriteInfo sprite = new SpriteInfo();
		SlotTable.registerHandlers(sprite, 0);
		// A second call adds no second listener of either kind.
		SlotTable.registerHandlers(sprite, 0);
		SpriteInfo.Handlers handlers = sprite.handlers((byte) 0);
		assertEquals(1, handlers.clickListeners.size());
		assertEquals(1, handlers.keyListeners.size());
		assertSame(sprite, handlers.clickListeners.get(0).sprite);
		assertSame(sprite, handlers.keyListeners.get(0).sprite);
	}

	static ByteReader reader(Body body) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		body.write(new DataOutputStream(bytes));
		return new ByteReader(bytes.toByteArray());
	}

	/** Format 3, both kinds of key: revision, slots, pairs, and maybe int 42 under key 7. */
	static Body roster(int revision, int slots, int pairs, boolean node) {
		return out -> {
			header(out, 3, 3, revision, slots, pairs);
			// The pairs are written in the same loop right after the slots, so their keys continue
			// from slots + 1.
			for (int entry = 0; entry < slots + pairs; entry++) {
				out.writeLong(entry + 1);
				text(out, "n" + entry);
				// Format 3 slot records end after the rank byte and the int; they carry no 16-bit
				// value or flag.
				if (entry < slots) {
					out.write(entry);
					out.writeInt(entry);
				}
			}
			out.writeShort(node ? 1 : 0);
			if (node) {
				out.writeInt(7);
				out.writeInt(42);
			}
		};
	}

	/** Everything the copies may change, decoded, to compare a copy with its original. */
	static Object[] state(SlotTable table) {
		// Nested arrays are compared by content, and the node under key 7 is included through
		// getIntValue.
		return new Object[] {count(table), table.longCount * -166363441, cursor(table), mark(table),
				table.revision * -2046090961, table.byteValues, table.nameKeys, table.longKeys, table.packedValues,
				table.intValues, table.flags, table.longValues, table.nameValues, table.getIntValue(7, (byte) 6)};
	}

	@Test
	void decoderCopiesReadLikeReadFrom() throws IOException {
		Body one = roster(0, 1, 0, false);
		for (Body body : new Body[] {roster(1000, 0, 0, false), roster(0, 3, 0, false), roster(0, 0, 2, false),
				roster(0, 0, 0, true)}) {
			// Each reads over a table of one slot, whose arrays are too short for three.
			SlotTable read = load(one);
			SlotTable fields = load(one);
			SlotTable all = load(one);
			read.readFrom(reader(body), 0);
			fields.decodeFields(reader(body));
			all.decodeAll(reader(body));
			// readFrom, decodeFields and decodeAll must leave the same state from the same bytes,
			// including when arrays sized for one slot must grow.
			assertArrayEquals(state(read), state(fields));
			assertArrayEquals(state(read), state(all));
		}
	}

	@Test
	void removalCopiesActLikeTheirOriginals() throws IOException {
		SlotTable original = threeSlots();
		SlotTable removed = threeSlots();
		SlotTable erased = threeSlots();
		for (int left = 3; left > 0; left--) {
			original.removeAt(0, REMOVE);
			removed.removeEntry(0);
			erased.eraseEntry(0);
			// The three removal methods are compared after every step, down to an empty table.
			assertArrayEquals(state(original), state(removed));
			assertArrayEquals(state(original), state(erased));
		}
		SlotTable pairs = empty();
		SlotTable copy = empty();
		for (int entry = 1; entry <= 3; entry++) {
			pairs.addLongEntry(entry, "p" + entry, (byte) 1);
			copy.addLongEntry(entry, "p" + entry, (byte) 1);
		}
		pairs.removeLongAt(0, -869267183);
		copy.deleteLongAt(0);
		assertArrayEquals(state(pairs), state(copy));
		pairs.resizeLongStrings(9);
		// Both resize methods are called with a capacity of 9 and must leave equal state.
		copy.resizeNameArrays(9);
		assertArrayEquals(state(pairs), state(copy));
	}

	@Test
	void rankAndCursorCopiesActLikeTheirOriginals() throws IOException {
		SlotTable original = threeSlots();
		SlotTable copy = threeSlots();
		// 0x7E on a slot that is not the head is refused, and both methods must give the same
		// result for it.
		assertEquals(original.setByteIfChanged(1, (byte) 0x7E), copy.setByteAt(1, (byte) 0x7E));
		assertEquals(original.moveCursor(2, 0), copy.moveCursorTo(2));
		assertArrayEquals(state(original), state(copy));
		// A stream may give two slots 0x7E; the one that is not the head is no place to move to.
		Body twoHeads = out -> {
			header(out, 1, 1, 0, 2, 0);
			out.writeLong(1);
			out.write(0x7E);
			out.writeLong(2);
			out.write(0x7E);
		};
		// Both tables load the same stream, so their results for slot 1 can be compared directly.
		assertEquals(load(twoHeads).moveCursor(1, 0), load(twoHeads).moveCursorTo(1));
	}

	@Test
	void sortCopiesOrderLikeBuildSortedIndex() throws IOException {
		int[] sorted = threeSlots().buildSortedIndex(0);
		// The three sort methods must give the same order, Ann, bob, cy.
		assertArrayEquals(sorted, threeSlots().sortedNameIndex());
		assertArrayEquals(sorted, threeSlots().sortedNameLookup());
	}

	@Test
	void setStringValueStoresLikeSetStringNode() throws IOException {
		SlotTable original = empty();
		SlotTable copy = empty();
		// The texts cover a short value, one that is cut to 80 characters, and null.
		for (String text : new String[] {"x", "y".repeat(100), null}) {
			assertEquals(original.setStringNode(3, text, 0), copy.setStringValue(3, text));
			assertEquals(((StringNode) original.table.get(3)).value, ((StringNode) copy.table.get(3)).value);
		}
	}
}
