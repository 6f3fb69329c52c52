package unnamed;

import java.util.ArrayList;

/** A pass that runs a list of passes. */
public class ScriptBlock {
	final Object input;
	final ArrayList passes;

	ScriptBlock(Object input, ArrayList passes) {
		this.input = input;
		// passes is held by reference, so later changes to the list show in this pass.
		this.passes = passes;
	}
}
