package unnamed;

public class TextCompression {
	/** The code text is compressed with. */
	static Huffman huffman;
}
