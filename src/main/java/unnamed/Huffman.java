package unnamed;

/** The code text is compressed with, as the binary archive's file "huffman" gives it. */
public class Huffman {
	final byte[] table;

	Huffman(byte[] table) {
		this.table = table;
	}
}
