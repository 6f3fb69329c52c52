package unnamed;

/** A pass that filters a ScriptList by a mask. */
public class ScriptFilter {
	final ScriptList input;
	final int start;
	final boolean enabled;
	final int mask;

	ScriptFilter(ScriptList input, int start, boolean enabled, int mask) {
		this.input = input;
		this.start = start;
		// All four are fixed when the filter is made.
		this.enabled = enabled;
		this.mask = mask;
	}
}
