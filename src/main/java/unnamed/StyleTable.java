package unnamed;

/** The five colour choices of a look: the colour in the parts that choice i replaces, and its values. */
public class StyleTable {
	static short[] styleKeys = { 100, 110, 120, 130, 140 };
	/**
	 * Row i goes with styleKeys[i]; the rows differ in length: 4, 3, 3, 2 and 12 values.
	 */
	static short[][] styleValues = {
		{ 1000, 1010, 1020, 1030 },
		{ 2000, 2010, 2020 },
		{ 3000, 3010, 3020 },
		{ 4000, 4010 },
		{ 5000, 5010, 5020, 5030, 5040, 5050, 5060, 5070, 5080, 5090, 5100, 5110 } };
}
