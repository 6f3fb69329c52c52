package unnamed;

import java.util.ArrayList;
import java.util.List;

public class PlayerRegistry {
	/** The messages given out so far, oldest first: each its kind, sender, text, target and extra. */
	static final List<Object[]> messages = new ArrayList<>();
	/** The options chosen on interface components, oldest first: each the option, id, child, extra and target. */
	static final List<Object[]> widgetOptions = new ArrayList<>();

	static void dispatch(int kind, String source, String message, String target, String extra, int guard) {
		// Readers must index the array in this order: 0 kind, 1 source, 2 message, 3 target, 4
		// extra.
		messages.add(new Object[] { kind, source, message, target, extra });
	}

	static void handleWidgetOption(int option, int id, int child, int extra, String target, int guard) {
		// Readers must index the array in this order: 0 option, 1 id, 2 child, 3 extra, 4 target.
		widgetOptions.add(new Object[] { option, id, child, extra, target });
	}
}
