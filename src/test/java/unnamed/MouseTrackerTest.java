/*
 * Sends AWT mouse events directly to a Canvas, which runs the listeners attachListeners added,
 * then reads the per-tick snapshot that commitState copies into the saved fields. The steps in the
 * first test must run in order. Each commitState reports a press once, a click is held until
 * release, and nextSampleIndex counts idle ticks that any mouse event resets to zero. The second
 * test checks which button value getButtonMask gives for each combination of button and modifier.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Canvas;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;

import org.junit.jupiter.api.Test;

class MouseTrackerTest {
	final Canvas canvas = new Canvas();

	void send(int id, int x, int y, int button, int modifiers) {
		// Every event carries the time 1000 and a click count of 1, and is not a popup trigger.
		canvas.dispatchEvent(new MouseEvent(canvas, id, 1000L, modifiers, x, y, 1, false, button));
	}

	static int idleTicks() {
		return MouseTracker.counter * -2974195;
	}

	@Test
	void eventsOnTheCanvasReachEachTicksSnapshot() {
		MouseTracker.attachListeners(canvas);
		MouseTracker.commitState();
		// A commit before any event leaves the position at -1.
		assertEquals(-1, MouseTracker.savedMoveX * -1942075541, "no pointer before any event");

		send(MouseEvent.MOUSE_MOVED, 40, 50, MouseEvent.NOBUTTON, 0);
		send(MouseEvent.MOUSE_PRESSED, 41, 52, MouseEvent.BUTTON3, MouseEvent.BUTTON3_DOWN_MASK);
		long before = System.currentTimeMillis();
		MouseTracker.commitState();
		assertEquals(40, MouseTracker.savedMoveX * -1942075541);
		assertEquals(50, MouseTracker.savedMoveY * -1640546939);
		// The move keeps the event's own time, 1000. The press time is not 1000 but close to the
		// current clock, which is why it gets a 5-second tolerance.
		assertEquals(1000L, MouseTracker.savedTime * -6816916068418454013L);
		assertEquals(2, MouseTracker.savedPressButton * 840171479, "right button");
		assertEquals(41, MouseTracker.savedPressX * -821555279);
		assertEquals(52, MouseTracker.savedPressY * 685719415);
		long pressTime = MouseTracker.savedPressTime * 7589537695064233229L;
		assertEquals(before, pressTime, 5000);
		assertEquals(2, MouseTracker.savedClick * -208239589);

		// Nothing has happened since the last commit, so the press is gone but the right button is
		// still held.
		MouseTracker.commitState();
		assertEquals(0, MouseTracker.savedPressButton * 840171479, "a press is reported once");
		assertEquals(2, MouseTracker.savedClick * -208239589, "held until released");

		MouseTracker.nextSampleIndex();
		MouseTracker.nextSampleIndex();
		assertEquals(2, idleTicks());
		send(MouseEvent.MOUSE_RELEASED, 41, 52, MouseEvent.BUTTON3, 0);
		// The release event alone resets the count from 2 to 0.
		assertEquals(0, idleTicks(), "a mouse event restarts the idle count");
		MouseTracker.commitState();
		assertEquals(0, MouseTracker.savedClick * -208239589);

		send(MouseEvent.MOUSE_PRESSED, 5, 6, MouseEvent.BUTTON1, MouseEvent.BUTTON1_DOWN_MASK);
		// Leaving the canvas sets the position back to -1 but keeps the press made just before it.
		send(MouseEvent.MOUSE_EXITED, 900, 900, MouseEvent.NOBUTTON, 0);
		MouseTracker.commitState();
		assertEquals(1, MouseTracker.savedPressButton * 840171479, "left button");
		assertEquals(-1, MouseTracker.savedMoveX * -1942075541);
		assertEquals(-1, MouseTracker.savedMoveY * -1640546939);
		assertEquals(1, MouseTracker.savedClick * -208239589);

		// The first focus listener is called directly, without a real focus change.
		canvas.getFocusListeners()[0].focusLost(new FocusEvent(canvas, FocusEvent.FOCUS_LOST));
		MouseTracker.commitState();
		assertEquals(0, MouseTracker.savedClick * -208239589, "losing focus clears the click");
	}

	@Test
	void theButtonMaskFollowsTheModifiers() {
		MouseTracker tracker = MouseTracker.INSTANCE;
		// Alt with button 1 and button 2 both give 4. Meta with button 1 gives 2. No button gives
		// 1.
		assertEquals(4, tracker.getButtonMask(new MouseEvent(canvas, MouseEvent.MOUSE_PRESSED, 0, MouseEvent.ALT_DOWN_MASK, 0, 0, 1, false, MouseEvent.BUTTON1), 0));
		assertEquals(4, tracker.getButtonMask(new MouseEvent(canvas, MouseEvent.MOUSE_PRESSED, 0, 0, 0, 0, 1, false, MouseEvent.BUTTON2), 0));
		assertEquals(2, tracker.getButtonMask(new MouseEvent(canvas, MouseEvent.MOUSE_PRESSED, 0, MouseEvent.META_DOWN_MASK, 0, 0, 1, false, MouseEvent.BUTTON1), 0));
		assertEquals(1, tracker.getButtonMask(new MouseEvent(canvas, MouseEvent.MOUSE_PRESSED, 0, 0, 0, 0, 1, false, MouseEvent.NOBUTTON), 0));
	}
}
