/*
 * Interprets a compiled script. An opcode array and a parallel operand array are stepped through
 * with a program counter, using the shared int and string stacks, locals and call frames kept in
 * ScriptStack, ScriptState and ObjectRegistry. execute first resets those shared stacks and copies
 * the frame's arguments into fresh locals. It then runs ops until the outermost frame returns,
 * OpHandler reports a halt, or an op fails. Opcodes of 100 and above go to OpHandler and lower
 * ones are handled inline. Each of these exits drains the pending entries, flushes a requested
 * refresh and may log an op count warning, so the side effects are the same however the script
 * ends.
 */
package unnamed;

/**
 * Holds a tick time, several counters and two RenderSink references; only the constructor touches
 * them here, and the static execute works on shared static state, not on any instance.
 */
public final class ScriptExecutor {

	public static final int MAX_LEVEL = 61;

	public long lastTickTime;

	int lastCount;

	int flagBits;

	int saveCount;

	int arrayDepth;

	public RenderSink listener;

	public RenderSink pendingEvent;

	int sizeLimit;

	int returnLevel;

	int localStackSize;

	int auxCount;

	/**
	 * Package-private, so instances are created only inside this package; fields the constructor
	 * does not set keep Java's defaults of zero and null.
	 */
	ScriptExecutor() {
		try {
			lastTickTime = 0L;
			localStackSize = 0;
			return;
		} catch (RuntimeException e) {
			// A runtime failure is rethrown through ExceptionHelper.wrap with a label naming this
			// constructor, so the wrapped error records where it came from.
			throw ExceptionHelper.wrap(e, new StringBuilder().append("ks.<init>(").append(')').toString());
		}
	}

    /**
     * Runs a script for at most maxOps ops; logs a warning when the op count reaches warnThreshold.
     */
    static void execute(ScriptFrame frame, ObjectDefinition script, int maxOps, int warnThreshold, byte guard) {
        // guard must be above 69. Each guard check returns or throws when it is 69 or less. Such a
        // throw inside the inner try is logged as an op error, while a bare return skips the
        // clean-up entirely. maxOps caps the ops run across all nested calls, because one opCount
        // serves the whole loop. The stacks are static and reset below, so a second run started
        // before this one ends would reset the same counters.
        try {
            // Element 0 of the arguments is never read; the argument loop below starts at index 1.
            Object[] args = frame.arguments;
            // Both stack pointers start at empty, so values an earlier run left in the arrays are
            // ignored rather than cleared.
            ScriptState.counter = 0;
            ScriptStack.stringStackSize = 0;
            // pc starts at -1 because the loop raises it before every fetch, which makes op 0 the
            // first one run.
            int pc = -1;
            int[] opcodes = script.types;
            int[] operands = script.values;
            // opcode lives outside the loop so the error report can name the last op fetched.
            int opcode = -1;
            // A frame depth of zero marks the outermost script; opcode 21 tests it to decide
            // whether a return ends the whole run.
            ScriptStack.frameDepth = 0;
            ScriptStack.refreshPending = false;
            // errorFlag becomes 1 only when an op throws an Exception, and it suppresses the op
            // count warning on the way out.
            int errorFlag = 0;
            int opCount = 0;
            // Three labelled blocks give three exits. break halted is taken when OpHandler reports
            // a halt, break completed on a return from the outermost frame, and break failed after
            // an op error is logged. Each lands on its own copy of the clean-up after its block.
            failed: {
                completed: {
                    halted: {
                        // The outer try catches any Throwable, including one raised while logging
                        // an Exception; it runs the clean-up and rethrows. The inner try turns
                        // each Exception from an op into a logged error.
                        try {
                            try {
                                // Locals are sized from the script's declared counts before
                                // arguments are copied in. If the frame carries more ints or
                                // strings than that, the write overruns the array, and the run
                                // ends through the logged error path.
                                ScriptStack.intLocals = new int[script.intLocalCount * -2051475341];
                                int intIndex = 0;
                                ObjectRegistry.stringLocals = new String[1143957423 * script.stringLocalCount];
                                int stringIndex = 0;
                                // resolve the frame's arguments into the local variables
                                for (int argIndex = 1; argIndex < args.length; argIndex++) {
                                    if (guard <= 69) {
                                        throw new IllegalStateException();
                                    }
                                    // Only Integer and String arguments are used; an argument of
                                    // any other type is skipped and takes no local slot.
                                    if (args[argIndex] instanceof Integer) {
                                        if (guard <= 69) {
                                            return;
                                        }
                                        int value = (Integer) args[argIndex];
                                        // Fixed values just above Integer.MIN_VALUE are swapped
                                        // for fields of the frame, such as its target's ids, its
                                        // counter or its text. The tests run one after another on
                                        // the current value, and an integer matching none of them
                                        // passes through unchanged.
                                        if (-2147483647 == value) {
                                            value = 134496555 * frame.stackSize;
                                        }
                                        if (value == -2147483646) {
                                            value = -1267852601 * frame.localsSlot;
                                        }
                                        if (-2147483645 == value) {
                                            if (guard <= 69) {
                                                throw new IllegalStateException();
                                            }
                                            int resolved;
                                            // With no target the argument becomes -1, so the
                                            // script receives -1 instead of failing when the frame
                                            // has nothing to point at.
                                            if (frame.target != null) {
                                                if (guard <= 69) {
                                                    return;
                                                }
                                                resolved = -1142910703 * frame.target.id;
                                            } else {
                                                resolved = -1;
                                            }
                                            value = resolved;
                                        }
                                        if (-2147483644 == value) {
                                            value = -1344300465 * frame.intSlot;
                                        }
                                        if (-2147483643 == value) {
                                            if (guard <= 69) {
                                                return;
                                            }
                                            value = frame.target != null ? frame.target.secondaryId * 2106540799 : -1;
                                        }
                                        if (-2147483642 == value) {
                                            if (guard <= 69) {
                                                return;
                                            }
                                            int resolved;
                                            // The same fallback applies here: a frame without
                                            // another player gives -1 for this value.
                                            if (null != frame.otherPlayer) {
                                                if (guard <= 69) {
                                                    throw new IllegalStateException();
                                                }
                                                resolved = frame.otherPlayer.id * -1142910703;
                                            } else {
                                                resolved = -1;
                                            }
                                            value = resolved;
                                        }
                                        if (-2147483641 == value) {
                                            if (guard <= 69) {
                                                throw new IllegalStateException();
                                            }
                                            int resolved;
                                            if (frame.otherPlayer != null) {
                                                if (guard <= 69) {
                                                    throw new IllegalStateException();
                                                }
                                                resolved = frame.otherPlayer.secondaryId * 2106540799;
                                            } else {
                                                resolved = -1;
                                            }
                                            value = resolved;
                                        }
                                        if (-2147483640 == value) {
                                            if (guard <= 69) {
                                                return;
                                            }
                                            value = frame.counter * 1436251743;
                                        }
                                        if (-2147483639 == value) {
                                            if (guard <= 69) {
                                                throw new IllegalStateException();
                                            }
                                            value = 1895655617 * frame.opIndex;
                                        }
                                        if (value == -2147483638) {
                                            if (guard <= 69) {
                                                throw new IllegalStateException();
                                            }
                                            value = frame.pending * -790679833;
                                        }
                                        // Integer arguments fill int locals from slot 0 in the
                                        // order they appear, regardless of where strings sit among
                                        // them. For arguments (x, 5, "a", 7), int locals 0 and 1
                                        // get 5 and 7, and string local 0 gets "a".
                                        ScriptStack.intLocals[intIndex++] = value;
                                    } else if (args[argIndex] instanceof String) {
                                        if (guard <= 69) {
                                            throw new IllegalStateException();
                                        }
                                        String str = (String) args[argIndex];
                                        // Only the exact literal "event_opbase" is replaced by the
                                        // frame's text; any other string is copied unchanged.
                                        if (str.equals("event_opbase")) {
                                            if (guard <= 69) {
                                                throw new IllegalStateException();
                                            }
                                            str = frame.text;
                                        }
                                        ObjectRegistry.stringLocals[stringIndex++] = str;
                                    }
                                }
                                // The frame's flag goes into ScriptStack before the first op, so
                                // every op of this run, including those in called scripts, sees
                                // the same value.
                                ScriptStack.activeFlag = frame.flag * -1701877713;
                                while (true) {
                                    // opCount is raised before the test, so at most maxOps ops
                                    // run. With maxOps 3 the fourth pass throws before fetching.
                                    // That RuntimeException is caught below and logged with the
                                    // third op's opcode.
                                    if (++opCount > maxOps) {
                                        if (guard <= 69) {
                                            throw new IllegalStateException();
                                        }
                                        throw new RuntimeException();
                                    }
                                    // pc moves before the fetch, so a branch that adds an offset
                                    // to pc lands one past pc plus the offset. A branch at 10 with
                                    // operand 3 leaves pc at 13, and the next fetch reads op 14.
                                    pc++;
                                    opcode = opcodes[pc];
                                    // Opcodes of 100 and above are run by OpHandler. An operand of
                                    // exactly 1 is passed to it as true and any other operand as
                                    // false.
                                    if (opcode >= 100) {
                                        boolean operandFlag;
                                        if (script.values[pc] == 1) {
                                            if (guard <= 69) {
                                                throw new IllegalStateException();
                                            }
                                            operandFlag = true;
                                        } else {
                                            operandFlag = false;
                                        }
                                        // OpHandler's result chooses the next step. 0 ends the run
                                        // through the halted exit with no error. 2 raises an
                                        // exception that is logged like any failed op. Any other
                                        // value moves on to the next op.
                                        switch (OpHandler.run(opcode, script, operandFlag, 1712606215)) {
                                            case 0:
                                                break halted;
                                            case 2:
                                                throw new IllegalStateException();
                                            default:
                                                continue;
                                        }
                                    }
                                    if (guard <= 69) {
                                        throw new IllegalStateException();
                                    }
                                    // Opcode 0 pushes its operand onto the int stack as a
                                    // constant.
                                    if (0 == opcode) {
                                        if (guard <= 69) {
                                            throw new IllegalStateException();
                                        }
                                        ScriptStack.intStack[(ScriptState.counter += 2009565481) * 957031193 - 1] = operands[pc];
                                        continue;
                                    }
                                    // Opcode 1 pushes the entry of OpcodeTable.values that the
                                    // operand selects.
                                    if (1 == opcode) {
                                        if (guard <= 69) {
                                            throw new IllegalStateException();
                                        }
                                        int varId = operands[pc];
                                        ScriptStack.intStack[(ScriptState.counter += 2009565481) * 957031193 - 1] = OpcodeTable.values[varId];
                                        continue;
                                    }
                                    // Opcode 2 pops the top int into OpcodeTable.values at the
                                    // operand's index. Only after that store does it call
                                    // FrameSetLoader.applyClientUpdate with the same index, so the
                                    // update sees the new value.
                                    if (2 == opcode) {
                                        int varId = operands[pc];
                                        OpcodeTable.values[varId] = ScriptStack.intStack[(ScriptState.counter -= 2009565481) * 957031193];
                                        FrameSetLoader.applyClientUpdate(varId, (byte) -70);
                                        continue;
                                    }
                                    // Opcode 3 pushes the string constant stored for this pc in
                                    // the script's stringValues.
                                    if (3 == opcode) {
                                        if (guard <= 69) {
                                            throw new IllegalStateException();
                                        }
                                        ScriptStack.stringStack[(ScriptStack.stringStackSize -= 1923216997) * -428395373 - 1] = script.stringValues[pc];
                                        continue;
                                    }
                                    // Opcode 6 jumps unconditionally by the operand; a negative
                                    // operand moves backwards.
                                    if (6 == opcode) {
                                        pc += operands[pc];
                                        continue;
                                    }
                                    // Opcodes 7, 8, 9, 10, 31 and 32 pop two ints and jump by the
                                    // operand when their test holds. After the pop the counter
                                    // indexes the deeper value, and the slot above it holds the
                                    // top one, so each test reads deeper against top. Opcode 7
                                    // jumps when the two differ.
                                    if (7 == opcode) {
                                        if (guard <= 69) {
                                            throw new IllegalStateException();
                                        }
                                        // The counter moves back by the width of two entries,
                                        // dropping both compared values whether or not the branch
                                        // is taken.
                                        ScriptState.counter -= -275836334;
                                        if (ScriptStack.intStack[ScriptState.counter * 957031193] != ScriptStack.intStack[ScriptState.counter * 957031193 + 1]) {
                                            if (guard <= 69) {
                                                throw new IllegalStateException();
                                            }
                                            pc += operands[pc];
                                        }
                                        continue;
                                    }
                                    // Opcode 8 jumps only when the two popped values are equal.
                                    if (8 == opcode) {
                                        if (guard <= 69) {
                                            throw new IllegalStateException();
                                        }
                                        ScriptState.counter -= -275836334;
                                        if (ScriptStack.intStack[1 + ScriptState.counter * 957031193] == ScriptStack.intStack[957031193 * ScriptState.counter]) {
                                            pc += operands[pc];
                                        }
                                        continue;
                                    }
                                    // Opcode 9 jumps when the deeper value is smaller: pushing 3
                                    // then 5 jumps, because 3 < 5.
                                    if (9 == opcode) {
                                        if (guard <= 69) {
                                            throw new IllegalStateException();
                                        }
                                        ScriptState.counter -= -275836334;
                                        if (ScriptStack.intStack[957031193 * ScriptState.counter] < ScriptStack.intStack[ScriptState.counter * 957031193 + 1]) {
                                            if (guard <= 69) {
                                                throw new IllegalStateException();
                                            }
                                            pc += operands[pc];
                                        }
                                        continue;
                                    }
                                    // Opcode 10 jumps when the deeper value is larger: pushing 5
                                    // then 3 jumps.
                                    if (opcode == 10) {
                                        if (guard <= 69) {
                                            throw new IllegalStateException();
                                        }
                                        ScriptState.counter -= -275836334;
                                        if (ScriptStack.intStack[957031193 * ScriptState.counter] > ScriptStack.intStack[ScriptState.counter * 957031193 + 1]) {
                                            pc += operands[pc];
                                        }
                                        continue;
                                    }
                                    // Every opcode but 21 is handled inside this block and ends in
                                    // continue or a throw; opcode 21, the return, falls through to
                                    // the code after it.
                                    if (opcode != 21) {
                                        if (25 == opcode) {
                                            // Opcode 25 pushes what VarbitLookup.resolve returns
                                            // for the operand id.
                                            int varId = operands[pc];
                                            ScriptStack.intStack[(ScriptState.counter += 2009565481) * 957031193 - 1] = VarbitLookup.resolve(varId, (byte) -24);
                                            continue;
                                        }
                                        if (27 == opcode) {
                                            if (guard <= 69) {
                                                return;
                                            }
                                            // Opcode 27 pops one int and passes it, with the
                                            // operand, to Npc.setPackedBits.
                                            Npc.setPackedBits(operands[pc], ScriptStack.intStack[(ScriptState.counter -= 2009565481) * 957031193], (byte) -61);
                                            continue;
                                        }
                                        // Opcode 31 jumps when the deeper value is at most the top
                                        // one, so equal values jump too.
                                        if (31 == opcode) {
                                            if (guard <= 69) {
                                                throw new IllegalStateException();
                                            }
                                            ScriptState.counter -= -275836334;
                                            if (ScriptStack.intStack[957031193 * ScriptState.counter] <= ScriptStack.intStack[957031193 * ScriptState.counter + 1]) {
                                                pc += operands[pc];
                                            }
                                            continue;
                                        }
                                        // Opcode 32 jumps when the deeper value is at least the
                                        // top one.
                                        if (32 == opcode) {
                                            ScriptState.counter -= -275836334;
                                            if (ScriptStack.intStack[ScriptState.counter * 957031193] >= ScriptStack.intStack[1 + ScriptState.counter * 957031193]) {
                                                pc += operands[pc];
                                            }
                                            continue;
                                        }
                                        // Opcode 33 pushes the int local the operand names. Locals
                                        // belong to the current frame, so a called script cannot
                                        // reach its caller's locals.
                                        if (opcode == 33) {
                                            ScriptStack.intStack[(ScriptState.counter += 2009565481) * 957031193 - 1] = ScriptStack.intLocals[operands[pc]];
                                            continue;
                                        }
                                        // Opcode 34 pops the top int into the int local the
                                        // operand names.
                                        if (opcode == 34) {
                                            ScriptStack.intLocals[operands[pc]] = ScriptStack.intStack[(ScriptState.counter -= 2009565481) * 957031193];
                                            continue;
                                        }
                                        // Opcode 35 pushes a string local. On the string stack the
                                        // subtracting update pushes and the adding update pops,
                                        // the reverse of the int stack's pattern.
                                        if (opcode == 35) {
                                            if (guard <= 69) {
                                                throw new IllegalStateException();
                                            }
                                            ScriptStack.stringStack[(ScriptStack.stringStackSize -= 1923216997) * -428395373 - 1] = ObjectRegistry.stringLocals[operands[pc]];
                                            continue;
                                        }
                                        // Opcode 36 pops the top string into the string local the
                                        // operand names.
                                        if (36 == opcode) {
                                            if (guard <= 69) {
                                                throw new IllegalStateException();
                                            }
                                            ObjectRegistry.stringLocals[operands[pc]] = ScriptStack.stringStack[(ScriptStack.stringStackSize -= -1923216997) * -428395373];
                                            continue;
                                        }
                                        // Opcode 37 drops count strings, hands the stack and the
                                        // new top index to SceneChunk.join, and pushes the result.
                                        // With "a", "b", "c" on top and count 3, those three
                                        // entries are replaced by the single joined result.
                                        if (37 == opcode) {
                                            if (guard <= 69) {
                                                throw new IllegalStateException();
                                            }
                                            int count = operands[pc];
                                            ScriptStack.stringStackSize -= -1923216997 * count;
                                            String joined = SceneChunk.join(ScriptStack.stringStack, -428395373 * ScriptStack.stringStackSize, count, (byte) 68);
                                            ScriptStack.stringStack[(ScriptStack.stringStackSize -= 1923216997) * -428395373 - 1] = joined;
                                            continue;
                                        }
                                        // Opcode 38 discards the top int without reading it.
                                        if (38 == opcode) {
                                            if (guard <= 69) {
                                                throw new IllegalStateException();
                                            }
                                            ScriptState.counter -= 2009565481;
                                            continue;
                                        }
                                        // Opcode 39 discards the top string without reading it.
                                        if (opcode == 39) {
                                            if (guard <= 69) {
                                                throw new IllegalStateException();
                                            }
                                            ScriptStack.stringStackSize -= -1923216997;
                                            continue;
                                        }
                                        // Opcode 40 calls another script by id and saves the
                                        // current one so that opcode 21 can resume it.
                                        if (40 == opcode) {
                                            if (guard <= 69) {
                                                throw new IllegalStateException();
                                            }
                                            // call depth is limited to 50 frames
                                            if (50 == 1721967107 * ScriptStack.frameDepth) {
                                                if (guard <= 69) {
                                                    throw new IllegalStateException();
                                                }
                                                // Hitting the depth limit ends the run through the
                                                // error path, and the log lists every saved frame.
                                                throw new RuntimeException();
                                            }
                                            // The callee is looked up by the operand id and gets
                                            // fresh local arrays sized from its own counts, so
                                            // nothing is shared with the caller's locals.
                                            ObjectDefinition callee = ObjectDefinition.loadById(operands[pc]);
                                            int[] calleeInts = new int[-2051475341 * callee.intLocalCount];
                                            String[] calleeStrings = new String[callee.stringLocalCount * 1143957423];
                                            for (int i = 0; i < callee.intArgumentCount * -145116321; i++) {
                                                if (guard <= 69) {
                                                    throw new IllegalStateException();
                                                }
                                                // The topmost callee.intArgumentCount ints become the callee's
                                                // first int locals in stack order, so the deepest
                                                // argument lands in local 0. With 7 then 9 on top
                                                // and two arguments, locals 0 and 1 get 7 and 9.
                                                calleeInts[i] = ScriptStack.intStack[957031193 * ScriptState.counter - callee.intArgumentCount * -145116321 + i];
                                            }
                                            // String arguments are copied the same way from the
                                            // top of the string stack, deepest first into local 0.
                                            for (int i = 0; i < 1337332303 * callee.stringArgumentCount; i++) {
                                                if (guard <= 69) {
                                                    return;
                                                }
                                                calleeStrings[i] = ScriptStack.stringStack[-428395373 * ScriptStack.stringStackSize - callee.stringArgumentCount * 1337332303 + i];
                                            }
                                            // The arguments come off both stacks only after
                                            // copying, so the copy loops read values that are
                                            // still in place.
                                            ScriptState.counter -= callee.intArgumentCount * 909414711;
                                            ScriptStack.stringStackSize -= callee.stringArgumentCount * -438051627;
                                            // The caller's script, pc and local arrays go into a
                                            // new record pushed on ScriptStack.frames; opcode 21
                                            // pops it to resume.
                                            TextCodec savedFrame = new TextCodec();
                                            savedFrame.script = script;
                                            savedFrame.pc = -235182415 * pc;
                                            savedFrame.intLocals = ScriptStack.intLocals;
                                            savedFrame.stringLocals = ObjectRegistry.stringLocals;
                                            ScriptStack.frames[(ScriptStack.frameDepth -= 2025318229) * 1721967107 - 1] = savedFrame;
                                            // Execution switches to the callee at pc -1, so its op
                                            // 0 runs next. The stacks are shared and not cleared,
                                            // so whatever the callee leaves on them is still there
                                            // when the caller resumes.
                                            script = callee;
                                            opcodes = script.types;
                                            operands = script.values;
                                            pc = -1;
                                            ScriptStack.intLocals = calleeInts;
                                            ObjectRegistry.stringLocals = calleeStrings;
                                            continue;
                                        }
                                        // Opcode 42 pushes the int that ClientState.vars holds for
                                        // the operand id.
                                        if (42 == opcode) {
                                            ScriptStack.intStack[(ScriptState.counter += 2009565481) * 957031193 - 1] = ClientState.vars.getInt(operands[pc], (byte) 65);
                                            continue;
                                        }
                                        // Opcode 43 pops the top int into ClientState.vars under
                                        // the operand id.
                                        if (43 == opcode) {
                                            if (guard <= 69) {
                                                return;
                                            }
                                            ClientState.vars.setInt(operands[pc], ScriptStack.intStack[(ScriptState.counter -= 2009565481) * 957031193], (byte) 116);
                                            continue;
                                        }
                                        // Opcode 44 sets up an int array. The operand packs the
                                        // array id in its upper 16 bits and a type in the lower
                                        // 16, and the length is popped. Operand 0x20069 gives
                                        // array 2 with type 105.
                                        if (opcode == 44) {
                                            if (guard <= 69) {
                                                throw new IllegalStateException();
                                            }
                                            int arrayId = operands[pc] >> 16;
                                            int arrayType = operands[pc] & 0xffff;
                                            int length = ScriptStack.intStack[(ScriptState.counter -= 2009565481) * 957031193];
                                            // Only lengths from 0 to 5000 are accepted; anything
                                            // else throws and ends the run as an error. The first
                                            // length slots are filled with 0 for type 105 and with
                                            // -1 for other types. The recorded length then bounds
                                            // later reads and writes.
                                            if (length >= 0) {
                                                if (guard <= 69) {
                                                    throw new IllegalStateException();
                                                }
                                                if (length <= 5000) {
                                                    ScriptStack.arrayLengths[arrayId] = length;
                                                    int fill = -1;
                                                    if (105 == arrayType) {
                                                        if (guard <= 69) {
                                                            throw new IllegalStateException();
                                                        }
                                                        fill = 0;
                                                    }
                                                    for (int i = 0; i < length; i++) {
                                                        if (guard <= 69) {
                                                            throw new IllegalStateException();
                                                        }
                                                        ScriptStack.arrays[arrayId][i] = fill;
                                                    }
                                                    continue;
                                                }
                                                if (guard <= 69) {
                                                    throw new IllegalStateException();
                                                }
                                            }
                                            throw new RuntimeException();
                                        }
                                        // Opcode 45 pops an index and pushes that element of the
                                        // array the operand names. An index below 0, or at or past
                                        // the recorded length, throws instead of reading slots
                                        // beyond it.
                                        if (45 == opcode) {
                                            if (guard <= 69) {
                                                throw new IllegalStateException();
                                            }
                                            int arrayId = operands[pc];
                                            int index = ScriptStack.intStack[(ScriptState.counter -= 2009565481) * 957031193];
                                            if (index >= 0) {
                                                if (guard <= 69) {
                                                    throw new IllegalStateException();
                                                }
                                                if (index < ScriptStack.arrayLengths[arrayId]) {
                                                    ScriptStack.intStack[(ScriptState.counter += 2009565481) * 957031193 - 1] = ScriptStack.arrays[arrayId][index];
                                                    continue;
                                                }
                                                if (guard <= 69) {
                                                    throw new IllegalStateException();
                                                }
                                            }
                                            throw new RuntimeException();
                                        }
                                        // Opcode 46 pops two ints: the deeper one is the index and
                                        // the top one the value. Pushing 4 then 9 stores 9 at
                                        // index 4, with the same bounds check as opcode 45.
                                        if (opcode == 46) {
                                            if (guard <= 69) {
                                                return;
                                            }
                                            int arrayId = operands[pc];
                                            ScriptState.counter -= -275836334;
                                            int index = ScriptStack.intStack[ScriptState.counter * 957031193];
                                            if (index >= 0) {
                                                if (index < ScriptStack.arrayLengths[arrayId]) {
                                                    ScriptStack.arrays[arrayId][index] = ScriptStack.intStack[1 + 957031193 * ScriptState.counter];
                                                    continue;
                                                }
                                                if (guard <= 69) {
                                                    throw new IllegalStateException();
                                                }
                                            }
                                            throw new RuntimeException();
                                        }
                                        // Opcode 49 pushes the string that ClientState.vars holds
                                        // for the operand id.
                                        if (49 == opcode) {
                                            if (guard <= 69) {
                                                throw new IllegalStateException();
                                            }
                                            String str = ClientState.vars.getString(operands[pc], 2104673766);
                                            ScriptStack.stringStack[(ScriptStack.stringStackSize -= 1923216997) * -428395373 - 1] = str;
                                            continue;
                                        }
                                        // Opcode 50 pops the top string into ClientState.vars
                                        // under the operand id.
                                        if (opcode == 50) {
                                            if (guard <= 69) {
                                                throw new IllegalStateException();
                                            }
                                            ClientState.vars.setString(operands[pc], ScriptStack.stringStack[(ScriptStack.stringStackSize -= -1923216997) * -428395373], -417842580);
                                            continue;
                                        }
                                        // Opcode 60 is a table jump. The popped key is looked up
                                        // in the current script's group selected by the operand;
                                        // if it is found, pc moves by the node's value. A missing
                                        // key falls through to the next op.
                                        if (opcode == 60) {
                                            if (guard <= 69) {
                                                throw new IllegalStateException();
                                            }
                                            IntNode node = (IntNode) script.groups[operands[pc]].get(ScriptStack.intStack[(ScriptState.counter -= 2009565481) * 957031193]);
                                            if (node != null) {
                                                if (guard <= 69) {
                                                    throw new IllegalStateException();
                                                }
                                                pc += node.value;
                                            }
                                            continue;
                                        }
                                        // Opcode 74 pushes the value Display.intTable gives for
                                        // the operand, or -1 when it returns null, so a script
                                        // sees -1 for a missing entry.
                                        if (opcode == 74) {
                                            if (guard <= 69) {
                                                throw new IllegalStateException();
                                            }
                                            Integer result = Display.intTable.getIntValue(operands[pc], (byte) 13);
                                            if (result == null) {
                                                if (guard <= 69) {
                                                    throw new IllegalStateException();
                                                }
                                                ScriptStack.intStack[(ScriptState.counter += 2009565481) * 957031193 - 1] = -1;
                                                continue;
                                            }
                                            ScriptStack.intStack[(ScriptState.counter += 2009565481) * 957031193 - 1] = result;
                                            continue;
                                        }
                                        // Opcode 76 works like 74 but reads
                                        // StatueDecoration.valueTable, again pushing -1 when no
                                        // value comes back.
                                        if (76 == opcode) {
                                            if (guard <= 69) {
                                                return;
                                            }
                                            Integer result = StatueDecoration.valueTable.getIntValue(operands[pc], (byte) 0);
                                            if (result == null) {
                                                if (guard <= 69) {
                                                    throw new IllegalStateException();
                                                }
                                                ScriptStack.intStack[(ScriptState.counter += 2009565481) * 957031193 - 1] = -1;
                                                continue;
                                            }
                                            ScriptStack.intStack[(ScriptState.counter += 2009565481) * 957031193 - 1] = result;
                                            continue;
                                        }
                                        // Any opcode under 100 not listed above throws, so the run
                                        // is logged as an error naming that opcode.
                                        throw new IllegalStateException();
                                    }
                                    // opcode 21: return to the calling frame
                                    if (guard <= 69) {
                                        return;
                                    }
                                    // A return with no saved frame ends the whole run through the
                                    // completed exit.
                                    if (1721967107 * ScriptStack.frameDepth == 0) {
                                        if (guard <= 69) {
                                            throw new IllegalStateException();
                                        }
                                        break completed;
                                    }
                                    // Otherwise the newest frame is popped and the caller's
                                    // script, pc and locals come back. pc holds the call op again,
                                    // so the next increment resumes at the op after the call.
                                    TextCodec savedFrame = ScriptStack.frames[(ScriptStack.frameDepth -= -2025318229) * 1721967107];
                                    script = savedFrame.script;
                                    opcodes = script.types;
                                    operands = script.values;
                                    pc = savedFrame.pc * 2132877905;
                                    ScriptStack.intLocals = savedFrame.intLocals;
                                    ObjectRegistry.stringLocals = savedFrame.stringLocals;
                                }
                            } catch (Exception e) {
                                // Marks the run as failed so the exit below logs no op count
                                // warning.
                                errorFlag = 1;
                                // The report starts with the current script's debugId, then the
                                // debugIds of the saved frames from newest to oldest, then the
                                // last opcode fetched. It goes to ErrorLogger together with the
                                // exception.
                                StringBuilder builder = new StringBuilder(30);
                                builder.append("").append(script.debugId).append(" ");
                                for (int depth = ScriptStack.frameDepth * 1721967107 - 1; depth >= 0; depth--) {
                                    if (guard <= 69) {
                                        throw new IllegalStateException();
                                    }
                                    builder.append("").append(ScriptStack.frames[depth].script.debugId).append(" ");
                                }
                                builder.append("").append(opcode);
                                ErrorLogger.log(builder.toString(), e, -1831925853);
                                // The Exception is not rethrown, so a caller sees a failed op only
                                // in the log; the clean-up still runs through the failed exit.
                                break failed;
                            }
                        } catch (Throwable e) {
                            // Reached only by a Throwable that escaped the inner catch, such as an
                            // Error or an exception raised while building the report. The same
                            // clean-up runs before it is rethrown.
                            while (ScriptStack.pendingEntries.size() > 0) {
                                if (guard <= 69) {
                                    throw new IllegalStateException();
                                }
                                // Entries are taken from the front and dispatched in order until
                                // the list is empty, so each queued entry is sent once and none is
                                // carried into the next run. Each goes to PlayerRegistry.dispatch
                                // with its kind, source, message and target.
                                PendingEntry entry = (PendingEntry) ScriptStack.pendingEntries.remove(0);
                                PlayerRegistry.dispatch(entry.getKind(1100448072), entry.getSource((byte) 14), entry.getMessage(651131888), entry.getTarget(1859263197), "",
                                        2009565481);
                            }
                            // A refresh requested during the run is flushed once through
                            // UpdateNotifier; the flag is cleared before the flush call.
                            if (ScriptStack.refreshPending) {
                                if (guard <= 69) {
                                    return;
                                }
                                ScriptStack.refreshPending = false;
                                UpdateNotifier.flush(-2099424986);
                            }
                            // The warning needs no failed op, a positive warnThreshold and at
                            // least that many ops run; a threshold of 0 or less turns it off. With
                            // threshold 1000 and 1200 ops, it names the script active when the
                            // loop stopped, which may be a callee.
                            if (errorFlag == 0) {
                                if (guard <= 69) {
                                    return;
                                }
                                if (warnThreshold > 0) {
                                    if (guard <= 69) {
                                        return;
                                    }
                                    if (opCount >= warnThreshold) {
                                        ErrorLogger.log("Warning: Script " + script.name + " finished at op count " + opCount + " of max "
                                                + maxOps, null, -1561185006);
                                    }
                                }
                            }
                            // The original Throwable is rethrown; if it is a RuntimeException, the
                            // outermost catch wraps it.
                            throw e;
                        }
                    }
                    // Halted exit, reached when OpHandler returns 0, with the same draining, flush
                    // and warning steps as the other exits.
                    while (ScriptStack.pendingEntries.size() > 0) {
                        if (guard <= 69) {
                            throw new IllegalStateException();
                        }
                        PendingEntry entry = (PendingEntry) ScriptStack.pendingEntries.remove(0);
                        PlayerRegistry.dispatch(entry.getKind(1290233088), entry.getSource((byte) 14), entry.getMessage(241374600), entry.getTarget(1859263197), "",
                                2009565481);
                    }
                    if (ScriptStack.refreshPending) {
                        if (guard <= 69) {
                            throw new IllegalStateException();
                        }
                        ScriptStack.refreshPending = false;
                        UpdateNotifier.flush(-2133220448);
                    }
                    // The same three-part warning test, written as one condition.
                    if (errorFlag == 0 && warnThreshold > 0 && opCount >= warnThreshold) {
                        if (guard <= 69) {
                            throw new IllegalStateException();
                        }
                        ErrorLogger.log("Warning: Script " + script.name + " finished at op count " + opCount + " of max " + maxOps, null,
                                1480000728);
                    }
                    return;
                }
                // Completed exit, reached when the outermost script returns through opcode 21.
                while (ScriptStack.pendingEntries.size() > 0) {
                    PendingEntry entry = (PendingEntry) ScriptStack.pendingEntries.remove(0);
                    PlayerRegistry.dispatch(entry.getKind(1876994248), entry.getSource((byte) 14), entry.getMessage(1898862195), entry.getTarget(1859263197), "", 2009565481);
                }
                if (ScriptStack.refreshPending) {
                    if (guard <= 69) {
                        throw new IllegalStateException();
                    }
                    ScriptStack.refreshPending = false;
                    UpdateNotifier.flush(-2092105001);
                }
                if (errorFlag == 0) {
                    if (guard <= 69) {
                        throw new IllegalStateException();
                    }
                    if (warnThreshold > 0) {
                        if (guard <= 69) {
                            throw new IllegalStateException();
                        }
                        if (opCount >= warnThreshold) {
                            if (guard <= 69) {
                                throw new IllegalStateException();
                            }
                            ErrorLogger.log("Warning: Script " + script.name + " finished at op count " + opCount + " of max " + maxOps, null,
                                    -955941486);
                        }
                    }
                }
                return;
            }
            // Failed exit, reached after an op error is logged. errorFlag is 1 here, so the
            // warning test below never logs.
            while (ScriptStack.pendingEntries.size() > 0) {
                if (guard <= 69) {
                    throw new IllegalStateException();
                }
                PendingEntry entry = (PendingEntry) ScriptStack.pendingEntries.remove(0);
                PlayerRegistry.dispatch(entry.getKind(874209852), entry.getSource((byte) 14), entry.getMessage(531488661), entry.getTarget(1859263197), "", 2009565481);
            }
            if (ScriptStack.refreshPending) {
                if (guard <= 69) {
                    throw new IllegalStateException();
                }
                ScriptStack.refreshPending = false;
                UpdateNotifier.flush(-2134258120);
            }
            // errorFlag is always 1 on this path, so only the draining and flush above have any
            // effect.
            if (errorFlag == 0) {
                if (guard <= 69) {
                    return;
                }
                if (warnThreshold > 0) {
                    if (guard <= 69) {
                        throw new IllegalStateException();
                    }
                    if (opCount >= warnThreshold) {
                        if (guard <= 69) {
                            throw new IllegalStateException();
                        }
                        ErrorLogger.log("Warning: Script " + script.name + " finished at op count " + opCount + " of max " + maxOps, null,
                                210353267);
                    }
                }
            }
            return;
        } catch (RuntimeException e) {
            // A RuntimeException leaving this method, including one rethrown from the clean-up
            // handler, is wrapped with a label naming the method.
            throw ExceptionHelper.wrap(e, new StringBuilder().append("ks.at(").append(')').toString());
        }
    }

}
