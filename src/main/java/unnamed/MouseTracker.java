/*
 * Gathers mouse and focus events from AWT components into shared static volatile fields through
 * one listener object, INSTANCE, and copies them into public saved fields on request. The listener
 * methods synchronize on INSTANCE and record the last pointer position and time and the last press
 * position, time and button mask. The commitState methods lock the same object, take a snapshot
 * and clear pressButton, so a press shows up in only one snapshot. Values are stored scaled by
 * fixed multipliers. Popup-trigger events are consumed on click, press and release.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

public class MouseTracker implements MouseListener, MouseMotionListener, FocusListener {

	/**
	 * These bit values match what getButtonMask returns: 1 for a plain press, 2 for the right
	 * button or meta, and 4 for the middle button or alt.
	 */
	static final int BUTTON_LEFT = 1;

	static final int BUTTON_RIGHT = 2;

	static final int BUTTON_MIDDLE = 4;

	/**
	 * The live state is written by the synchronized listener methods; volatile lets a thread that
	 * did not do the write see the latest value.
	 */
	static volatile int moveX;
	static volatile int pressX;
	static volatile int pressButton;
	static volatile int clickState;
	/**
	 * Each move, press, release and exit sets counter back to 0; nextSampleIndex, nextRandomKey,
	 * nextCounterValue and advanceCounter step it away from 0.
	 */
	public static volatile int counter = 0;
	static volatile int pressY;
	static volatile long pressTime;
	static volatile long moveTime;
	static volatile int moveY;

	/**
	 * The saved fields are snapshot copies filled by commitState, commitStateSlow and
	 * commitStateFast, each of which applies its own multiplier to the live field.
	 */
	public static int savedClick = 0;

	public static int savedMoveX = 0;

	public static int savedMoveY = 0;

	public static long savedTime = 0L;

	public static int savedPressButton = 0;

	public static int savedPressX = 0;

	public static int savedPressY = 0;

	public static long savedPressTime = 0L;

	/**
	 * INSTANCE is the single listener object that every attach or hook method registers, and the
	 * lock that every synchronized method and commit uses.
	 */
	public static MouseTracker INSTANCE;

	static byte[][] bufferTable;

	static {
		// The starting move values are the same constants that mouseExited and clearMoveState
		// write, so the fresh state looks like the state after the pointer has left.
		clickState = 0;
		moveX = 219461285;
		moveY = 2132514083;
		moveTime = 2709039152171184173L;
		pressButton = 0;
		pressX = 0;
		pressY = 0;
		pressTime = 0L;
		// INSTANCE is created in the static initializer, so the registration methods can be called
		// as soon as the class has loaded.
		INSTANCE = new MouseTracker();
	}

	MouseTracker() {
		try {
			return;
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrap(e, new StringBuilder().append("bu.<init>(").append(')').toString());
		}
	}

	/**
	 * Forwards to mouseMoved; the lock is reentrant, so the nested synchronized call on the same
	 * object does not block.
	 */
	public final synchronized void relayMouseMove(MouseEvent event) {
		this.mouseMoved(event);
	}

	// 4 for the middle button or alt, 2 for the right button or meta, 1 otherwise
	final int getButtonMask(MouseEvent event, int guard) {
		// The guard only throws when it is at or below -1748734099, and every caller in this class
		// passes a larger value. As traces, button 1 with no modifiers returns 1, button 3 returns
		// 2, and button 2 or any press with alt down returns 4.
		try {
			int button = event.getButton();
			if (!event.isAltDown()) {
				if (button != 2) {
					if (!event.isMetaDown()) {
						if (guard <= -1748734099) {
							throw new IllegalStateException();
						}
						if (button != 3) {
							return 1;
						}
						if (guard <= -1748734099) {
							throw new IllegalStateException();
						}
					}
					return 2;
				}
				if (guard <= -1748734099) {
					throw new IllegalStateException();
				}
			}
			return 4;
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrap(e, new StringBuilder().append("bu.ae(").append(')').toString());
		}
	}

	/**
	 * Uses the same mapping as getButtonMask, without the guard checks or the exception wrapping.
	 */
	final int resolveButtonMask(MouseEvent event) {
		int button = event.getButton();
		if (!event.isAltDown() && button != 2) {
			if (!event.isMetaDown() && button != 3) {
				return 1;
			}
			return 2;
		}
		return 4;
	}

	@Override
	public final void mouseClicked(MouseEvent event) {
		try {
			// The popup trigger is consumed here, and on press and release as well, because the
			// trigger can arrive on any of these events depending on the platform.
			if (event.isPopupTrigger()) {
				event.consume();
			}
			return;
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrap(e, new StringBuilder().append("bu.mouseClicked(").append(')').toString());
		}
	}

	/**
	 * Records the same values as mouseMoved and also resets counter.
	 */
	public final synchronized void recordMoveSynced(MouseEvent event) {
		if (INSTANCE != null) {
			counter = 0;
			moveX = event.getX() * -219461285;
			moveY = -2132514083 * event.getY();
			moveTime = event.getWhen() * -2709039152171184173L;
		}

	}

	/**
	 * Registers INSTANCE for mouse, motion and focus events on the component; the other attach and
	 * hook methods do the same.
	 */
	static void attachListeners(Component component) {
		component.addMouseListener(INSTANCE);
		component.addMouseMotionListener(INSTANCE);
		component.addFocusListener(INSTANCE);
	}

	@Override
	public final synchronized void mouseExited(MouseEvent event) {
		try {
			if (INSTANCE != null) {
				counter = 0;
				moveX = 219461285;
				moveY = 2132514083;
				moveTime = event.getWhen() * -2709039152171184173L;
			}
			return;
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrap(e, new StringBuilder().append("bu.mouseExited(").append(')').toString());
		}
	}

	/**
	 * Clears clickState the same way focusLost does.
	 */
	public final synchronized void clearFocusFlag(FocusEvent event) {
		if (INSTANCE != null) {
			clickState = 0;
		}

	}

	/**
	 * The compound assignment updates counter before the multiplication, and int arithmetic wraps
	 * on overflow; this variant holds the INSTANCE lock and nextCounterValue does not.
	 */
	public static int nextSampleIndex() {
		synchronized (INSTANCE) {
			return (counter -= 1813651259) * -2974195 - 1;
		}
	}

	@Override
	public final synchronized void mouseMoved(MouseEvent event) {
		try {
			if (INSTANCE != null) {
				counter = 0;
				moveX = event.getX() * -219461285;
				moveY = event.getY() * -2132514083;
				moveTime = event.getWhen() * -2709039152171184173L;
			}
			return;
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrap(e, new StringBuilder().append("bu.mouseMoved(").append(')').toString());
		}
	}

	@Override
	public final void focusGained(FocusEvent event) {
		try {
			return;
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrap(e, new StringBuilder().append("bu.focusGained(").append(')').toString());
		}
	}

	@Override
	public final synchronized void focusLost(FocusEvent event) {
		try {
			if (INSTANCE != null) {
				clickState = 0;
			}
			return;
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrap(e, new StringBuilder().append("bu.focusLost(").append(')').toString());
		}
	}

	static void attachMouseHooks(Component component) {
		component.addMouseListener(INSTANCE);
		component.addMouseMotionListener(INSTANCE);
		component.addFocusListener(INSTANCE);
	}

	/**
	 * This method has no body; it is not part of FocusListener, so AWT never calls it.
	 */
	public final void focusLostStub(FocusEvent event) {
	}

	@Override
	public final synchronized void mouseEntered(MouseEvent event) {
		try {
			this.mouseMoved(event);
			return;
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrap(e, new StringBuilder().append("bu.mouseEntered(").append(')').toString());
		}
	}

	public final void focusLostAlt(FocusEvent event) {
	}

	@Override
	public final synchronized void mouseDragged(MouseEvent event) {
		try {
			this.mouseMoved(event);
			return;
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrap(e, new StringBuilder().append("bu.mouseDragged(").append(')').toString());
		}
	}

	/**
	 * Copies every live field under the INSTANCE lock. pressButton is then zeroed, so the next
	 * commit reports 0 unless a new press arrives in between.
	 */
	public static void commitState() {
		synchronized (INSTANCE) {
			savedClick = -617437791 * clickState;
			savedMoveX = 1106217017 * moveX;
			savedMoveY = 1746815793 * moveY;
			savedTime = moveTime * 8193411401890566345L;
			savedPressButton = pressButton * -108154541;
			savedPressX = pressX * 1679795095;
			savedPressY = pressY * -1635766771;
			savedPressTime = pressTime * -1659899358718137517L;
			pressButton = 0;
		}
	}

	@Override
	public final synchronized void mouseReleased(MouseEvent event) {
		try {
			if (INSTANCE != null) {
				counter = 0;
				clickState = 0;
			}

			if (event.isPopupTrigger()) {
				event.consume();
			}
			return;
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrap(e, new StringBuilder().append("bu.mouseReleased(").append(')').toString());
		}
	}

	/**
	 * Writes a fixed pair of values into moveX and moveY that differ from clearMoveState's, and
	 * stamps the move time from the event.
	 */
	public final synchronized void resetMoveState(MouseEvent event) {
		if (INSTANCE != null) {
			counter = 0;
			moveX = -1904249721;
			moveY = 1578909145;
			moveTime = event.getWhen() * -2709039152171184173L;
		}

	}

	public final synchronized void clearMoveState(MouseEvent event) {
		if (INSTANCE != null) {
			counter = 0;
			moveX = 219461285;
			moveY = 2132514083;
			moveTime = event.getWhen() * -2709039152171184173L;
		}

	}

	static void installListeners(Component component) {
		component.addMouseListener(INSTANCE);
		component.addMouseMotionListener(INSTANCE);
		component.addFocusListener(INSTANCE);
	}

	/**
	 * The press time comes from ScriptBase.now rather than event.getWhen. This variant applies
	 * different multipliers to pressButton than mousePressed does, so its stored value differs for
	 * the same button.
	 */
	public final synchronized void recordPressTimed(MouseEvent event) {
		if (null != INSTANCE) {
			counter = 0;
			pressX = -155195561 * event.getX();
			pressY = event.getY() * 1023400099;
			pressTime = -568707393973185657L * ScriptBase.now(-1139416595);
			pressButton = getButtonMask(event, -790383751) * 1374737327;
			if (1219889935 * pressButton != 0) {
				clickState = -1359861631 * pressButton;
			}
		}

		if (event.isPopupTrigger()) {
			event.consume();
		}

	}

	/**
	 * This method is unsynchronized and uses a different multiplier from nextSampleIndex, although
	 * it steps counter by the same amount.
	 */
	public static int nextRandomKey() {
		return (counter -= 1813651259) * 1351489774 - 1;
	}

	static void registerListeners(Component component) {
		component.addMouseListener(INSTANCE);
		component.addMouseMotionListener(INSTANCE);
		component.addFocusListener(INSTANCE);
	}

	public final synchronized void relayMouseMoveB(MouseEvent event) {
		this.mouseMoved(event);
	}

	public static int nextCounterValue() {
		return (counter -= 1813651259) * -2974195 - 1;
	}

	public final synchronized void relayMouseMoveE(MouseEvent event) {
		this.mouseMoved(event);
	}

	public final synchronized void recordMoveAlt(MouseEvent event) {
		if (INSTANCE != null) {
			counter = 0;
			moveX = event.getX() * -219461285;
			moveY = event.getY() * -2132514083;
			moveTime = event.getWhen() * -2709039152171184173L;
		}

	}

	public final synchronized void recordPress(MouseEvent event) {
		if (null != INSTANCE) {
			counter = 0;
			pressX = -155195561 * event.getX();
			pressY = event.getY() * 1023400099;
			pressTime = -568707393973185657L * ScriptBase.now(-543900950);
			pressButton = getButtonMask(event, 1343479307) * -932819811;
			if (pressButton * 415930805 != 0) {
				clickState = 610279951 * pressButton;
			}
		}

		if (event.isPopupTrigger()) {
			event.consume();
		}

	}

	@Override
	public final synchronized void mousePressed(MouseEvent event) {
		try {
			if (null != INSTANCE) {
				counter = 0;
				pressX = -155195561 * event.getX();
				pressY = event.getY() * 1023400099;
				pressTime = -568707393973185657L * ScriptBase.now(-2123994130);
				pressButton = getButtonMask(event, -1705340679) * -932819811;
				if (pressButton * 415930805 != 0) {
					clickState = 610279951 * pressButton;
				}
			}

			if (event.isPopupTrigger()) {
				event.consume();
			}
			return;
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrap(e, new StringBuilder().append("bu.mousePressed(").append(')').toString());
		}
	}

	public final synchronized void recordPressEvent(MouseEvent event) {
		if (null != INSTANCE) {
			counter = 0;
			pressX = -155195561 * event.getX();
			pressY = event.getY() * 1023400099;
			pressTime = -568707393973185657L * ScriptBase.now(-1201293366);
			pressButton = getButtonMask(event, -736983551) * -932819811;
			if (pressButton * 415930805 != 0) {
				clickState = 610279951 * pressButton;
			}
		}

		if (event.isPopupTrigger()) {
			event.consume();
		}

	}

	/**
	 * Works like commitState but with different multipliers for the click, x and press-coordinate
	 * fields; pressButton is still cleared afterwards.
	 */
	public static void commitStateSlow() {
		synchronized (INSTANCE) {
			savedClick = -1955824332 * clickState;
			savedMoveX = moveX * 332120034;
			savedMoveY = moveY * 1746815793;
			savedTime = moveTime * 8193411401890566345L;
			savedPressButton = pressButton * -108154541;
			savedPressX = pressX * -1253711600;
			savedPressY = pressY * -1746422246;
			savedPressTime = pressTime * -1659899358718137517L;
			pressButton = 0;
		}
	}

	/**
	 * Consumes a popup trigger and records nothing.
	 */
	public final void consumePopup(MouseEvent event) {
		if (event.isPopupTrigger()) {
			event.consume();
		}

	}

	public final void consumePopupTrigger(MouseEvent event) {
		if (event.isPopupTrigger()) {
			event.consume();
		}

	}

	/**
	 * Works like commitState but with different multipliers for moveY and pressY.
	 */
	public static void commitStateFast() {
		synchronized (INSTANCE) {
			savedClick = -617437791 * clickState;
			savedMoveX = moveX * 1106217017;
			savedMoveY = moveY * -215031091;
			savedTime = moveTime * 8193411401890566345L;
			savedPressButton = pressButton * -108154541;
			savedPressX = pressX * 1679795095;
			savedPressY = pressY * 320016303;
			savedPressTime = pressTime * -1659899358718137517L;
			pressButton = 0;
		}
	}

	/**
	 * Unlike the other counter steppers, this one adds to counter and takes no lock.
	 */
	public static int advanceCounter() {
		return (counter += 669813009) * 279175743 - 1;
	}

	static void hookListeners(Component component) {
		component.addMouseListener(INSTANCE);
		component.addMouseMotionListener(INSTANCE);
		component.addFocusListener(INSTANCE);
	}

	/**
	 * forwardMouseMove, handleMouseMove and passMouseMove each forward to mouseMoved under the
	 * same lock.
	 */
	public final synchronized void forwardMouseMove(MouseEvent event) {
		this.mouseMoved(event);
	}

	public final synchronized void handleMouseMove(MouseEvent event) {
		this.mouseMoved(event);
	}

	public final synchronized void passMouseMove(MouseEvent event) {
		this.mouseMoved(event);
	}

}
