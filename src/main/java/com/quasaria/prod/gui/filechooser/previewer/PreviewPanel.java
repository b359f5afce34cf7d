/*
 * Panel that stretches a held ImageIcon over its whole area inside a one-pixel black border.
 * setImage swaps the icon, then validates and repaints.
 */
package com.quasaria.prod.gui.filechooser.previewer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JPanel;

public class PreviewPanel extends JPanel 
{
	private ImageIcon image;

	/**
	 * Construct a preview panel.
	 * @param theImage Image to draw.
	 */
	public PreviewPanel(ImageIcon theImage) 
	{
		image = theImage;
		setBorder(BorderFactory.createLineBorder(Color.black, 1));
	}

	public void paintComponent(Graphics g) 
	{
		super.paintComponent(g);
		Graphics2D g2 = (Graphics2D) g;
		// The image is scaled to the panel's current width and height, so its aspect ratio is not
		// kept. The icon must be non-null by paint time.
		g2.drawImage(image.getImage(), 0, 0, getWidth(), Math.round(getHeight()), this);
	}

	public void redraw() 
	{
		validate();
		repaint();
	}

	public ImageIcon getImage() 
	{
		return image;
	}

	public void setImage(ImageIcon theImage) 
	{
		image = theImage;
		redraw();
	}
}
