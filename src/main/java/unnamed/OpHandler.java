package unnamed;

/** Runs the script opcodes from 100 on, which the interpreter hands out (ScriptExecutor.execute). */
public class OpHandler {
	/**
	 * Hands opcode to each handler in turn until one takes it: ObjectDefinition.executeOpcode (1700 to
	 * 1709) and FrameSetLoader.executeScriptOp (6754, 6764, 6765). Each answers 2 for an opcode that is
	 * not its own, and so does this for an opcode no handler takes; 0 ends the script, anything else
	 * goes on to the next opcode.
	 */
	static int run(int opcode, ObjectDefinition script, boolean local, int guard) {
		int result = ObjectDefinition.executeOpcode(opcode, script, local, 0);
		// Any answer but 2, 0 included, means the first handler took the opcode, and the second
		// never sees it.
		if (result != 2) {
			return result;
		}
		// Its answer is returned as it is: 2 means no handler took the opcode.
		return FrameSetLoader.executeScriptOp(opcode, script, local, 0);
	}
}
