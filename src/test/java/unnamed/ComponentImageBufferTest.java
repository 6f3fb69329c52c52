/*
 * Draws a 20 by 10 ComponentImageBuffer onto a 40 by 30 image, through a canvas whose getGraphics
 * returns the image's graphics. It checks that drawAt places the whole buffer at an offset and
 * that drawClipped copies just the given rectangle.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Canvas;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class ComponentImageBufferTest {
	final BufferedImage screen = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
	final Canvas surface = new Canvas() {
		@Override
		public Graphics getGraphics() {
			return screen.getGraphics();
		}
	};

	@Test
	void thePixelsReachTheComponentWholeAndClipped() {
		ComponentImageBuffer buffer = new ComponentImageBuffer(20, 10, surface, true);
		buffer.pixels[0] = 0xFF8000;
		buffer.pixels[19 + 9 * 20] = 0x0000FF;
		// At offset (5, 7) the buffer's last pixel, (19, 9), lands at (24, 16).
		buffer.drawAt(5, 7, 0);
		assertEquals(0xFF8000, screen.getRGB(5, 7) & 0xFFFFFF);
		assertEquals(0x0000FF, screen.getRGB(24, 16) & 0xFFFFFF);

		buffer.pixels[3 + 3 * 20] = 0x00FF00;
		buffer.pixels[8 + 8 * 20] = 0x00FF00;
		// drawClipped copies pixels to their own positions: (3, 3) is inside the 4 by 4 area from
		// (2, 2) and arrives, while (8, 8) is outside and stays black.
		buffer.drawClipped(2, 2, 4, 4);
		assertEquals(0x00FF00, screen.getRGB(3, 3) & 0xFFFFFF, "inside the clip");
		assertEquals(0, screen.getRGB(8, 8) & 0xFFFFFF, "outside the clip");
	}
}
