package unnamed;

/**
 * The code text is compressed with, as the binary archive's file "huffman" gives it: the length in bits
 * of each byte value's code (0 for a value without one). The codes are canonical: shorter codes come
 * first, codes of one length in the order of their values, each the one after the code before it.
 */
public class Huffman {
	final byte[] table;
	/** The code of each byte value, made from table when first needed. */
	int[] codes;

	Huffman(byte[] table) {
		this.table = table;
	}

	void makeCodes() {
		int[] made = new int[256];
		int code = 0;
		int last = 0;
		// Lengths are scanned shortest first, so shorter codes always come before longer ones.
		for (int length = 1; length <= 32; length++) {
			for (int value = 0; value < 256; value++) {
				if ((table[value] & 0xff) == length) {
					// A longer length appends zero bits. With lengths 1, 2, 3, 3 the codes are 0,
					// 10, 110, 111.
					code <<= length - last;
					last = length;
					made[value] = code++;
				}
			}
		}
		codes = made;
	}

	/**
	 * Writes the codes of the length bytes of text from start into out from offset, first bit highest,
	 * and gives the number of bytes written; the last one is filled up with 0 bits.
	 */
	int compute(byte[] text, int start, int length, byte[] out, int offset, byte guard) {
		// Codes are built once, so table must not change after the first compute.
		if (codes == null) {
			makeCodes();
		}
		int bit = offset * 8;
		for (int index = start; index < start + length; index++) {
			int value = text[index] & 0xff;
			for (int place = (table[value] & 0xff) - 1; place >= 0; place--) {
				// Each output byte is cleared when first touched, so out needs no zeroing first.
				if ((bit & 7) == 0) {
					out[bit >> 3] = 0;
				}
				if ((codes[value] >>> place & 1) != 0) {
					out[bit >> 3] |= (byte) (0x80 >>> (bit & 7));
				}
				bit++;
			}
		}
		// Rounds up to whole bytes: 13 bits written from offset 0 give 2.
		return (bit + 7 >> 3) - offset;
	}
}
