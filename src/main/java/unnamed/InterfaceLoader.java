package unnamed;

/** The interface groups that are in: each an array of its components. */
public class InterfaceLoader {
	Entity[][] groups;

	boolean isLoaded(int group, int guard) {
		return groups[group] != null;
	}
}
