package unnamed;

/** A pass that runs its input pass at a priority. */
public class ScriptGroup {
	final Object input;
	final int priority;

	ScriptGroup(Object input, int priority) {
		this.input = input;
		// priority is fixed once the group is made.
		this.priority = priority;
	}
}
