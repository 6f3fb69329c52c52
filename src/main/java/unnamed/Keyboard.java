package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/** The keys held down on the canvas, by their AWT key codes (KeyEvent.VK_*). */
public class Keyboard extends KeyAdapter {
	/**
	 * Indexed by key code; a key stays true until its release arrives.
	 */
	final boolean[] held = new boolean[256];

	boolean isKeyDown(int keyCode, int guard) {
		return held[keyCode];
	}

	@Override
	public void keyPressed(KeyEvent event) {
		set(event.getKeyCode(), true);
	}

	@Override
	public void keyReleased(KeyEvent event) {
		set(event.getKeyCode(), false);
	}

	void set(int keyCode, boolean down) {
		// Key codes of 256 or more are ignored.
		if (keyCode < held.length) {
			held[keyCode] = down;
		}
	}
}
