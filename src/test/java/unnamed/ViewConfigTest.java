/*
 * Checks ViewConfig patches. Each patch is parsed from bytes when constructed, then applied to a
 * SlotTable by updateChecked only if its key and version match the table's. The test table is
 * loaded through SlotTableTest helpers and given key 77 and version 7, and patch builds the bytes.
 * Each applied patch raises the table's version by one, so patches must come in version order.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

class ViewConfigTest {
	/** Slots (10, "a") and (20, "b"), secondary entry (30, "c"), version 7, made under key 77. */
	static SlotTable table() throws IOException {
		SlotTable table = SlotTableTest.load(out -> {
			SlotTableTest.header(out, 6, 3, 0, 2, 1);
			for (int slot = 0; slot < 2; slot++) {
				out.writeLong(10 + slot * 10);
				SlotTableTest.text(out, slot == 0 ? "a" : "b");
				out.write(new byte[] { 0, 0, 0, 0, 0, 0, 1, 0 });
			}
			out.writeLong(30);
			SlotTableTest.text(out, "c");
			out.writeShort(0);
		});
		table.stamp = 77 * 9151540238557981455L;
		return table;
	}

	/** A patch of table key and version, with the entries that body writes. */
	static ViewConfig patch(long key, int version, SlotTableTest.Body body) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeLong(key);
		out.writeInt(version);
		body.write(out);
		out.write(0);
		// Parsing happens here, so a bad kind fails before any table is touched.
		return new ViewConfig(new ByteReader(bytes.toByteArray()));
	}

	@Test
	void aPatchOfEachKindIsAppliedToItsTableAndBumpsTheVersion() throws IOException {
		SlotTable table = table();
		// Entries run in the order written, each a kind byte and its fields, so later ones see the
		// effects of earlier ones.
		patch(77, 7, out -> {
			out.write(1);
			out.writeLong(40);
			SlotTableTest.text(out, "d");
			out.writeShort(4);
			out.write(new byte[] { 2, 0, 1, 3, 0, 1, 5, 4, 0, 1, 5, 0, 0, 0, 0, 0, 5, 4, 7, 6, 0, 0, 1 });
			out.write(7);
			out.writeLong(50);
			SlotTableTest.text(out, "e");
			out.write(new byte[] { 8, 0, 9, 0, 0, 0, 3, 0, 0, 0, 42, 10, 0, 0, 0, 4, 0, 0, 0, 0x35, 0, 3, 11, 0, 0, 0, 5 });
			out.writeLong(1L << 40);
			out.write(new byte[] { 12, 0, 0, 0, 6 });
			SlotTableTest.text(out, "text");
			out.write(13);
			SlotTableTest.text(out, "new");
			out.write(new byte[] { 14, 0, 15, 1, 2, 3, 4 });
		}).updateChecked(table, (byte) 1);

		// added (40, "d", 4), removed slot 1, slot 1's rank 5, then the head moved to it
		assertEquals(2, table.count * 1923713233);
		assertArrayEquals(new long[] { 10, 40 }, Arrays.copyOf(table.longKeys, 2));
		assertArrayEquals(new String[] { "a", "d" }, Arrays.copyOf(table.nameKeys, 2));
		assertEquals(4, table.intValues[1]);
		assertArrayEquals(new byte[] { 125, 126 }, Arrays.copyOf(table.byteValues, 2));
		assertEquals(1, table.cursor * -876856483);
		assertEquals(5 << 4, table.packedValues[0]);
		assertTrue(table.flags[0]);
		// added (50, "e") and removed entry 0
		assertEquals(1, table.longCount * -166363441);
		assertEquals(50, table.longValues[0]);
		assertEquals("e", table.nameValues[0]);
		assertEquals(42, table.getIntValue(3, (byte) 6));
		assertEquals(5, table.getIntValue(4, (byte) 6), "bits 0 to 3 of 0x35");
		assertEquals(1L << 40, ((LongNode) table.table.get(5)).value);
		assertEquals("text", ((StringNode) table.table.get(6)).value);
		assertEquals("new", table.label);
		assertFalse(table.compact);
		assertArrayEquals(new byte[] { 1, 2, 3, 4 }, new byte[] { table.primaryKind, table.tertiaryKind, table.secondaryKind, table.trailerByte });
		// One applied patch moves version 7 to 8.
		assertEquals(8, table.version * 1711204941);
	}

	@Test
	void aPatchForAnotherTableOrVersionChangesNothingAndAnUnknownKindIsRefused() throws IOException {
		SlotTable table = table();
		ViewConfig rename = patch(77, 8, out -> {
			out.write(13);
			SlotTableTest.text(out, "new");
		});
		// The mismatch throws and leaves the table as it was, so the rename only takes effect
		// further down.
		assertThrows(RuntimeException.class, () -> rename.updateChecked(table, (byte) 1), "version 7 is not 8");
		// This empty patch matches version 7 and only raises it to 8, which the rename then fits.
		patch(77, 7, out -> {}).updateChecked(table, (byte) 1);
		ViewConfig elsewhere = patch(78, 8, out -> out.write(new byte[] { 14, 0 }));
		// Key 78 is refused even though version 8 now matches.
		assertThrows(RuntimeException.class, () -> elsewhere.updateChecked(table, (byte) 1), "made for table 78");
		rename.updateChecked(table, (byte) 1);
		assertEquals("new", table.label);
		// With no kind 14 entry, compact keeps the value the table had.
		assertTrue(table.compact);
		// Two applied patches take version 7 to 9.
		assertEquals(9, table.version * 1711204941);

		// Kind 16 is unknown, so the constructor inside patch throws.
		assertThrows(RuntimeException.class, () -> patch(77, 9, out -> out.write(16)));
	}
}
