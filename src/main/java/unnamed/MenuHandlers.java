package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Takes the menu's own actions (1008 to 1012). */
public class MenuHandlers {
	static final MenuHandlers instance = new MenuHandlers();

	/** The actions taken, oldest first: each the action, its instance and its x and y. */
	final List<Object[]> handled = new ArrayList<>();

	void handle(int action, int instance, Coordinate x, Coordinate y, int guard) {
		// Each call appends one entry and the list is never trimmed here; action and instance are
		// boxed.
		handled.add(new Object[] { action, instance, x, y });
	}
}
