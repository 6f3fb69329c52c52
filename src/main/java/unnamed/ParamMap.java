package unnamed;

/** A definition's parameters by key: IntWrapper and StringWrapper values. */
public class ParamMap extends NodeTable {
	/**
	 * ParamMapCodec sizes capacity from the parameter count with TableMath.tableCapacity.
	 */
	ParamMap(int capacity) {
		super(capacity);
	}
}
