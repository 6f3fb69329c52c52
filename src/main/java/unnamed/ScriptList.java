package unnamed;

import java.util.ArrayList;

/** A pass over a list of entries. */
public class ScriptList {
	final Object input;
	final ArrayList entries;

	ScriptList(Object input, ArrayList entries) {
		this.input = input;
		// entries is held by reference, so later changes to the list show in this pass.
		this.entries = entries;
	}
}
