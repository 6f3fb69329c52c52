/*
 * Backs an int pixel array with a BufferedImage and copies that image onto an AWT component. The
 * constructor allocates the pixels and an optional depth array, wraps the pixels as the image's
 * raster, attaches the component and calls activate. Public overrides take the component's own
 * Graphics and pass it to drawImageTo or drawClippedTo, which dispose it afterwards. Helpers given
 * a caller's Graphics leave it open. A drawing failure becomes a repaint request.
 */
package unnamed;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Shape;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.DataBufferInt;
import java.awt.image.DirectColorModel;
import java.awt.image.Raster;
import java.util.Hashtable;

public final class ComponentImageBuffer extends PixelBuffer {
	/**
	 * Draw target, ImageObserver for drawImage, and the object asked to repaint when drawing
	 * fails; must be set before any draw call.
	 */
	Component component;
	Image image;

	@Override
	public final void drawClipped(int x, int y, int clipWidth, int clipHeight) {
		drawClippedTo(component.getGraphics(), x, y, clipWidth, clipHeight, (byte) 87);
	}

	final void attachComponent(Component target, int unused) {
		try {
			this.component = target;
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrap(e, "ba.ab(" + ')');
		}
	}

	@Override
	public final void drawAt(int x, int y, int unused) {
		try {
			drawImageTo(this.component.getGraphics(), x, y, 1682655471);
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrap(e, "ba.aw(" + ')');
		}
	}

	/**
	 * Draws the whole image with its top-left at (x, y), then disposes the Graphics, so the caller
	 * must own it, as with one just taken from getGraphics.
	 */
	final void drawImageTo(Graphics graphics, int x, int y, int unused) {
		try {
			try {
				graphics.drawImage(image, x, y, component);
				graphics.dispose();
			} catch (Exception e) {
				this.component.repaint();
			}
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrap(e, "ba.ae(" + ')');
		}
	}

	@Override
	public final void redraw(int x, int y) {
		drawImageTo(this.component.getGraphics(), x, y, 1682655471);
	}

	/**
	 * Unlike drawImageTo, leaves the Graphics undisposed.
	 */
	final void drawImageSafe(Graphics graphics, int x, int y) {
		try {
			graphics.drawImage(image, x, y, component);
		} catch (Exception e) {
			this.component.repaint();
		}
	}

	final void bindComponent(Component target) {
		this.component = target;
	}

	@Override
	public final void refresh(int x, int y) {
		this.drawImageTo(this.component.getGraphics(), x, y, 1682655471);
	}

	@Override
	public final void repaintAt(int x, int y) {
		this.drawImageTo(this.component.getGraphics(), x, y, 1682655471);
	}

	/**
	 * Shows only the rectangle (x, y, clipWidth, clipHeight) of the image at the same screen
	 * place. The image is drawn at the origin and the clip trims it, so 10, 20, 30, 40 shows image
	 * columns 10 to 39 and rows 20 to 59.
	 */
	final void drawClippedTo(Graphics graphics, int x, int y, int clipWidth, int clipHeight, byte unused) {
		try {
			try {
				Shape previousClip = graphics.getClip();
				// clipRect intersects any clip already set, so the shown area can be smaller than
				// requested.
				graphics.clipRect(x, y, clipWidth, clipHeight);
				graphics.drawImage(image, 0, 0, component);
				graphics.setClip(previousClip);
				graphics.dispose();
			} catch (Exception e) {
				this.component.repaint();
			}
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrap(e, "ba.ao(" + ')');
		}
	}

	final void drawClippedImage(Graphics graphics, int x, int y, int clipWidth, int clipHeight) {
		try {
			Shape previousClip = graphics.getClip();
			graphics.clipRect(x, y, clipWidth, clipHeight);
			graphics.drawImage(this.image, 0, 0, this.component);
			// Restoring the clip matters because this Graphics is not disposed and the caller
			// keeps using it.
			graphics.setClip(previousClip);
		} catch (Exception e) {
			this.component.repaint();
		}
	}

	@Override
	public final void paintAt(int x, int y) {
		this.drawImageTo(this.component.getGraphics(), x, y, 1682655471);
	}

	@Override
	public final void drawClippedCopy(int x, int y, int clipWidth, int clipHeight) {
		this.drawClippedTo(this.component.getGraphics(), x, y, clipWidth, clipHeight, (byte) 72);
	}

	@Override
	public final void drawClippedAlt(int x, int y, int clipWidth, int clipHeight) {
		this.drawClippedTo(this.component.getGraphics(), x, y, clipWidth, clipHeight, (byte) 89);
	}

	final void drawImageAt(Graphics graphics, int x, int y) {
		try {
			graphics.drawImage(image, x, y, component);
		} catch (Exception e) {
			this.component.repaint();
		}
	}

	final void drawClippedAt(Graphics graphics, int x, int y, int clipWidth, int clipHeight) {
		try {
			Shape previousClip = graphics.getClip();
			graphics.clipRect(x, y, clipWidth, clipHeight);
			graphics.drawImage(this.image, 0, 0, this.component);
			graphics.setClip(previousClip);
		} catch (Exception e) {
			this.component.repaint();
		}
	}

	@Override
	public final void drawClippedShort(int x, int y, int clipWidth, int clipHeight, short unused) {
		try {
			drawClippedTo(this.component.getGraphics(), x, y, clipWidth, clipHeight, (byte) 3);
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrap(e, "ba.at(" + ')');
		}
	}

	ComponentImageBuffer(int bufferWidth, int bufferHeight, Component target, boolean withDepth) {
		try {
			// width and height are stored multiplied
			width = bufferWidth * 1864728699;
			height = bufferHeight * 594498449;
			pixels = new int[bufferWidth * bufferHeight + 1];
			// Depth gets the same length as pixels, so both index each pixel alike.
			if (withDepth) {
				this.depth = new float[bufferWidth * bufferHeight + 1];
			}

			DataBufferInt dataBuffer = new DataBufferInt(this.pixels, this.pixels.length);
			// Red sits in bits 16 to 23, green in 8 to 15 and blue in 0 to 7; with no alpha mask
			// the top byte of each pixel is ignored.
			ColorModel colorModel = new DirectColorModel(32, 16711680, 65280, 255);
			// The raster wraps dataBuffer, so the image shares storage with pixels and later
			// writes to pixels appear in the next draw without copying.
			this.image = new BufferedImage(colorModel, Raster.createWritableRaster(
					colorModel.createCompatibleSampleModel(this.width * -1867620685, -866005647 * this.height), dataBuffer, null), false,
					new Hashtable());
			this.attachComponent(target, -1345219156);
			this.activate(-1859343542);
		} catch (RuntimeException e) {
			throw ExceptionHelper.wrap(e, "ba.<init>(" + ')');
		}
	}

	final void drawClippedRegion(Graphics graphics, int x, int y, int clipWidth, int clipHeight) {
		try {
			Shape previousClip = graphics.getClip();
			graphics.clipRect(x, y, clipWidth, clipHeight);
			graphics.drawImage(this.image, 0, 0, this.component);
			graphics.setClip(previousClip);
		} catch (Exception e) {
			this.component.repaint();
		}
	}
}
