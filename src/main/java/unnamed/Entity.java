package unnamed;

/**
 * The node that tables and lists hold (its key and its links in a list), and an interface component:
 * its parent, and what RequestLoader.updateEntities animates. Its ints are stored multiplied; each
 * comment gives the multiplier they are read with.
 * <p>
 * InterfaceLoader decodes a component in this project's own format: opcodes until 0, each followed by
 * its data. 1: type (a byte); 2: parentId; 3: flags (ints); 4: flagged; 5, 6: sequenceId,
 * altSequenceId; 7: rotationSpeed (an int); 8: rotationX and rotationY; 9: secondaryId (unsigned
 * shorts); 10: targetIndex (an unsigned short) and targetValue (an int); 11: the conditions, a count
 * and of each its ops (a count and the ops, unsigned shorts) and its value (an int); 12:
 * targetArguments, a count and of each a byte, 0 for an int that follows, else a string; 13:
 * confirmMode (a byte); 14: name; 15: customName, which sets useCustomName; 16: targetVerb
 * (strings).
 */
public class Entity {
	/** The key a NodeList keeps this node under, as given to put. */
	long key;
	Entity previous;
	Entity next;
	/** The id of the parent component (the layer it sits in), -1 for none: read * -551280523. */
	int parentId = -1 * -1994346531;
	/** Flag bits, as WidgetFlags.getFlags gives them. */
	int flags;
	/** Skipped whenever hidden, and never rotated by updateEntities. */
	boolean flagged;
	/** 0 a layer, 6 a model: read * 1320424443. */
	int type;
	/** read * -1142910703. */
	int id;
	Entity[] children;
	/** The model's animation and its alternate one, -1 for none: read * 268980489 and * -268766065. */
	int sequenceId = -1 * 577015097;
	int altSequenceId = -1 * 1445440111;
	/** The cycles spent in the current frame and the frame: read * -1863562963 and * -2040980291. */
	int frameCycle;
	int frameIndex;
	/** X speed in the high 16 bits and signed Y speed in the low 16: read * 228715915. */
	int rotationSpeed;
	/** The model's angles, 0 to 2047: read * -164750363 and * -1423403727. */
	int rotationX;
	int rotationY;
	/** Its second id, which scripts read (opcode 1702): read * 2106540799. */
	int secondaryId;
	/**
	 * What it targets, -1 for none, and the value with it (script opcodes 1700, 1701): read * 671506267
	 * and * 845678283.
	 */
	int targetIndex = -1 * -1501382445;
	int targetValue;
	/**
	 * Its click's conditions: when conditionOps[0][0] is 5, a click sets variable conditionOps[0][1]
	 * to conditionValues[0] (menu actions 28 and 29).
	 */
	int[][] conditionOps;
	int[] conditionValues;
	/** The script a target action on it runs: the script's id, then its arguments; null for none. */
	Object[] targetArguments;
	/** Above 0 when its button is to be confirmed (ConfirmCheck): read * 1887080719. */
	int confirmMode;
	/** Its name, and the one it shows instead when useCustomName is set. */
	String name;
	boolean useCustomName;
	String customName;
	/** The option its target selection shows; null for TargetOptionDefaults.fallback. */
	String targetVerb;

	void decode(ByteReader reader, int id) {
		// Stored times the write multiplier; the read multiplier in the field's comment gives id
		// back.
		this.id = id * 530612209;
		// Reads until opcode 0; an opcode not listed reads no data.
		for (int opcode = reader.readUnsignedByte(0); opcode != 0; opcode = reader.readUnsignedByte(0)) {
			if (opcode == 1) {
				type = reader.readUnsignedByte(0) * 140246835;
			} else if (opcode == 2) {
				parentId = reader.readInt(0) * -1994346531;
			} else if (opcode == 3) {
				flags = reader.readInt(0);
			} else if (opcode == 4) {
				// Opcode 4 carries no data; it only has to be present to set flagged.
				flagged = true;
			} else if (opcode == 5) {
				sequenceId = reader.readUnsignedShort(0) * 577015097;
			} else if (opcode == 6) {
				altSequenceId = reader.readUnsignedShort(0) * 1445440111;
			} else if (opcode == 7) {
				// X is in the high 16 bits and signed Y in the low 16, so 0x0003FFFF is X 3, Y -1.
				rotationSpeed = reader.readInt(0) * -753774045;
			} else if (opcode == 8) {
				// Two shorts in order: X first, then Y.
				rotationX = reader.readUnsignedShort(0) * 1492036077;
				rotationY = reader.readUnsignedShort(0) * -2099207215;
			} else if (opcode == 9) {
				secondaryId = reader.readUnsignedShort(0) * -1142440705;
			} else if (opcode == 10) {
				targetIndex = reader.readUnsignedShort(0) * -1501382445;
				targetValue = reader.readInt(0) * 1122807523;
			} else if (opcode == 11) {
				// Counts are unsigned bytes, so there are at most 255 conditions, each with at
				// most 255 ops.
				conditionOps = new int[reader.readUnsignedByte(0)][];
				conditionValues = new int[conditionOps.length];
				for (int i = 0; i < conditionOps.length; i++) {
					// Each condition's op count comes right before its ops, and its value comes
					// after them.
					conditionOps[i] = new int[reader.readUnsignedByte(0)];
					for (int op = 0; op < conditionOps[i].length; op++) {
						conditionOps[i][op] = reader.readUnsignedShort(0);
					}
					conditionValues[i] = reader.readInt(0);
				}
			} else if (opcode == 12) {
				targetArguments = new Object[reader.readUnsignedByte(0)];
				for (int i = 0; i < targetArguments.length; i++) {
					// A tag of 0 means an int follows, which is boxed to Integer; any other tag
					// means a string.
					targetArguments[i] = reader.readUnsignedByte(0) == 0 ? (Object) reader.readInt(0) : reader.readString((short) 0);
				}
			} else if (opcode == 13) {
				confirmMode = reader.readUnsignedByte(0) * 584990191;
			} else if (opcode == 14) {
				name = reader.readString((short) 0);
			} else if (opcode == 15) {
				customName = reader.readString((short) 0);
				// Only opcode 15 turns on the custom name; opcode 14 leaves it off.
				useCustomName = true;
			} else if (opcode == 16) {
				targetVerb = reader.readString((short) 0);
			}
		}
	}

	/** Whether it is shown: not one of ActorFilter's hidden ones. */
	boolean isActive(int guard) {
		return !ActorFilter.isHidden(this, guard);
	}

	/** Takes this node out of the list that holds it; a node in no list is left as it is. */
	void unlink() {
		// A null previous is the unlinked state, so a node in no list is left untouched.
		if (previous != null) {
			previous.next = next;
			next.previous = previous;
			previous = null;
			next = null;
		}
	}
}
