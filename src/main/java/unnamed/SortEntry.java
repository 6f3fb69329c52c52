package unnamed;

/** An entry that SceneObjectDefinition.compareSorted orders. */
public class SortEntry {
	/** read * 1530172407, -1 for none. */
	int sortOrder;
	/** read * 1358489909. */
	int sortGroup;
	/** read * -1337435201. */
	int sortIndex;
	String label;
	/** Bits 0 to 3: the flags A to D. */
	int flags;

	/**
	 * Each isFlag tests one bit; bits of flags above 3 are not read here.
	 */
	boolean isFlagA(int guard) {
		return (flags & 1) != 0;
	}

	boolean isFlagB(byte guard) {
		return (flags & 2) != 0;
	}

	boolean isFlagC(int guard) {
		return (flags & 4) != 0;
	}

	boolean isFlagD(int guard) {
		return (flags & 8) != 0;
	}
}
