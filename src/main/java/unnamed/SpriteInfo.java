package unnamed;

import java.util.ArrayList;
import java.util.List;

public class SpriteInfo {
	/** The listeners added to a sprite. */
	static class Handlers {
		final List<ClickListener> clickListeners = new ArrayList<>();
		final List<KeyListener> keyListeners = new ArrayList<>();

		void addClickListener(ClickListener listener, int guard) {
			clickListeners.add(listener);
		}

		void addKeyListener(KeyListener listener, int guard) {
			keyListeners.add(listener);
		}
	}

	Handlers handlers;

	/** Drops every listener added so far. */
	void resetHandlers(int guard) {
		handlers = null;
	}

	/** The sprite's listeners, made empty when there are none yet. */
	Handlers handlers(byte guard) {
		if (handlers == null) {
			handlers = new Handlers();
		}
		return handlers;
	}
}
