package unnamed;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;

/** The loading bar and its text, drawn into the window's buffer and shown. */
public class LoadingScreen {
	static int percent;
	static String text = "";

	static void setProgress(int percent, String text, int guard) {
		LoadingScreen.percent = percent;
		LoadingScreen.text = text;
		ComponentImageBuffer buffer = client.buffer;
		// Without a buffer yet, only percent and text are stored.
		if (buffer != null) {
			Graphics graphics = buffer.image.getGraphics();
			draw(graphics, client.WIDTH, client.HEIGHT);
			// Frees the Graphics that getGraphics created on each call.
			graphics.dispose();
			buffer.drawAt(0, 0, 0);
		}
	}

	/** The bar, 300 by 30 in the middle of a width by height area, filled to percent, the text on it. */
	static void draw(Graphics graphics, int width, int height) {
		// drawRect covers 304 pixels across, so width / 2 - 152 centres the frame.
		int x = width / 2 - 152;
		int y = height / 2 - 18;
		graphics.setColor(Color.BLACK);
		graphics.fillRect(0, 0, width, height);
		graphics.setColor(Color.LIGHT_GRAY);
		graphics.drawRect(x, y, 303, 33);
		graphics.setColor(Color.GRAY);
		// Three pixels per percent: 50 fills 150 of the 300 inner pixels.
		graphics.fillRect(x + 2, y + 2, percent * 3, 30);
		graphics.setColor(Color.WHITE);
		FontMetrics metrics = graphics.getFontMetrics();
		// Centres the text across; y + 22 puts its baseline inside the bar.
		graphics.drawString(text, width / 2 - metrics.stringWidth(text) / 2, y + 22);
	}
}
