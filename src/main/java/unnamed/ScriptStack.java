package unnamed;

import java.util.ArrayList;
import java.util.List;

/** What a script run (ScriptExecutor.execute) works on, shared by the scripts it calls. */
public class ScriptStack {
	/** The int stack; ScriptState.counter is its size. */
	static int[] intStack = new int[1000];
	/**
	 * The string stack, 1000 deep like the int stack; stringStackSize of its entries are in use,
	 * from index 0 up.
	 */
	static String[] stringStack = new String[1000];
	/** read * -428395373; one more is -= 1923216997. */
	static int stringStackSize;
	/** The callers' frames, up to the 50 calls deep a run allows; frameDepth of them are in use. */
	static TextCodec[] frames = new TextCodec[50];
	/** read * 1721967107; one more is -= 2025318229. */
	static int frameDepth;
	/** The int locals of the script running. */
	static int[] intLocals;
	/** The script arrays by id, each of up to 5000 ints, and the length each was last given. */
	static int[][] arrays = new int[5][5000];
	/**
	 * By array id, as arrays; the rows keep all 5000 ints whatever length is set here.
	 */
	static int[] arrayLengths = new int[5];
	/** PendingEntry: what the script queued for after it ends. */
	static List pendingEntries = new ArrayList();
	/** Set when a script asks for UpdateNotifier.flush at its end. */
	static boolean refreshPending;
	/** The frame's flag, as the script runs with it. */
	static int activeFlag;
}
