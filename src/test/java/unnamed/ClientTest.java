/*
 * Starts the real client and checks the window, canvas size, buffer and mouse hookup, then that
 * the tick loop runs every 20 ms, reads the clock and blits the buffer over the canvas.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Point;
import java.awt.Robot;

import org.junit.jupiter.api.Test;

class ClientTest {
	static int ticks() {
		return client.cycle * -2073252979;
	}

	@Test
	void startOpensTheWindowAndTheTickLoopDrawsOntoTheCanvas() throws Exception {
		client.main(new String[0]);
		assertTrue(client.frame.isShowing());
		assertEquals(765, client.canvas.getWidth());
		assertEquals(503, client.canvas.getHeight());
		assertSame(client.buffer, PixelBuffer.target);
		assertTrue(client.canvas.getMouseListeners()[0] instanceof MouseTracker);

		ArchiveTest.await(() -> ticks() >= 2); // after the first tick, which starts the loading
		int start = ticks();
		Thread.sleep(300);
		// 300 ms at 20 ms a tick is 15 ticks; asking for only 5 leaves room for sleeps that
		// overrun.
		assertTrue(ticks() - start >= 5, "ticks every 20 ms");
		assertTrue(Math.abs(Decoration.getClientTime(0) - System.currentTimeMillis()) < 1000, "the tick reads the clock");

		// the canvas is cleared to white; the next blit covers it with the buffer's black
		client.canvas.setBackground(Color.WHITE);
		client.canvas.repaint();
		Thread.sleep(300);
		Point at = client.canvas.getLocationOnScreen();
		// Robot reads the screen pixel at canvas point (300, 200), so the window must be showing
		// on a real display.
		assertEquals(Color.BLACK, new Robot().getPixelColor(at.x + 300, at.y + 200));
	}
}
