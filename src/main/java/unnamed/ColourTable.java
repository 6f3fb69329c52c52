package unnamed;

/** The second colour of each choice (see StyleTable): the value that replaces ItemDef.colourKeys[i]. */
public class ColourTable {
	/**
	 * Rows differ in length: row 2 has one value, row 4 has eight.
	 */
	static short[][] colourValues = {
		{ 1500, 1510 },
		{ 2500, 2510, 2520 },
		{ 3500 },
		{ 4500, 4510 },
		{ 5500, 5510, 5520, 5530, 5540, 5550, 5560, 5570 } };
}
