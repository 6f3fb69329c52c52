package unnamed;

/**
 * Stays 0 until the loading stage sets it.
 */
public class ItemCounter {
	/**
	 * How many ItemDef files group 3 has: read * -862854739. The loading stage sets it.
	 */
	static int count;
}
