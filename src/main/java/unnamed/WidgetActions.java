package unnamed;

import java.util.ArrayList;
import java.util.List;

public class WidgetActions {
	/** The paused dialogues the player went on from, oldest first: each its component's id and child. */
	static final List<int[]> resumed = new ArrayList<>();

	/**
	 * Appends even a pair already present, so the list can hold duplicates.
	 */
	static void resumePause(int id, int child, int guard) {
		resumed.add(new int[] { id, child });
	}
}
