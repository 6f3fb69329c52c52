/*
 * Checks four static helpers of TextCodec against hand-worked inputs. They are base-37 name
 * decoding, Huffman-coded writing of text through the shared TextCompression.huffman table,
 * reading four floats from JSON with defaults, and whether the shared entry queues hold a finished
 * entry.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;

class TextCodecTest {
	@Test
	void theStaticsDecodeANameWriteTextReadFloatsAndTellWhatIsPending() throws Exception {
		// "ab_1": digits 1, 2, 0 and 28
		assertEquals("ab_1", TextCodec.decodeBase37(((1 * 37 + 2) * 37 + 0) * 37 + 28));
		// Digits 5 then 0 decode to null, as does 0 on the next line.
		assertNull(TextCodec.decodeBase37(37 * 5));
		assertNull(TextCodec.decodeBase37(0));
		assertNull(TextCodec.decodeBase37(6582952005840035281L));

		// codes: 'a' 0, '?' 10, 'b' 110, the euro sign (0x80) 111; U+0100 has no byte and is '?'
		byte[] lengths = new byte[256];
		lengths['a'] = 1;
		lengths['?'] = 2;
		lengths['b'] = 3;
		lengths[0x80] = 3;
		// The table is static, so it stays set for anything else that uses TextCompression.
		TextCompression.huffman = new Huffman(lengths);
		ByteStream out = new ByteStream(new byte[1]);
		out.offset = 1 * -25498473;
		// a, €, b and U+0100 as '?' give bits 0 111 110 10. Nine bits fill one byte as 01111101
		// and put a single 0 bit into a second byte, so 2 bytes are counted.
		assertEquals(2, TextCodec.writeCp1252(out, "a\u20acb\u0100", (byte) 1));
		// data[2] is read from a stream made with a one-byte array, so the write leaves a larger
		// array in data.
		assertArrayEquals(new byte[] { 0b0111_1101, 0b0000_0000 }, new byte[] { out.data[1], out.data[2] });
		assertEquals(3, out.offset * -1189653721);

		JSONObject json = new JSONObject("{\"r\": [5, \"x\"], \"n\": 3}");
		// A number keeps its slot, the string "x" leaves 0 and absent slots read 1. A key holding
		// no array gives the defaults 0, 0, 1, 1.
		assertArrayEquals(new float[] { 5, 0, 1, 1 }, TextCodec.readFloat4(json, "r", 0));
		assertArrayEquals(new float[] { 0, 0, 1, 1 }, TextCodec.readFloat4(json, "n", 0));

		assertFalse(TextCodec.hasPendingEntry(0));
		Entry entry = new Entry();
		entry.node = new Request(null);
		// The queues are static. An entry counts only once its request's done flag is set, and the
		// same entry counts from pendingQueue as well.
		Queues.entryQueue.add(entry);
		assertFalse(TextCodec.hasPendingEntry(0), "its request is not done");
		entry.node.done = true;
		assertTrue(TextCodec.hasPendingEntry(0));
		Queues.entryQueue.clear();
		Queues.pendingQueue.add(entry);
		assertTrue(TextCodec.hasPendingEntry(0));
	}
}
