package com.quasaria.prod.util.imaging;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

public class ImageUtilities {

	/**
	 * A BufferedImage is returned as it is. Any other image is loaded fully and drawn onto a new
	 * ARGB image of the same size, so transparency is kept.
	 */
	public static BufferedImage toBufferedImage(Image image) {
		if (image instanceof BufferedImage) {
			return (BufferedImage) image;
		}

		Image loaded = new ImageIcon(image).getImage();
		BufferedImage buffered = new BufferedImage(loaded.getWidth(null), loaded.getHeight(null), BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = buffered.createGraphics();
		g.drawImage(loaded, 0, 0, null);
		g.dispose();
		return buffered;
	}
}
