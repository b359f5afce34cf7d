/*
 * Thumbnail label for a file chooser that registers itself as a listener on that chooser. Whenever
 * the selected file changes, it loads the file as an icon, shrinks it to fit 125 by 100 and shows
 * it. A null selection leaves the previous icon on display.
 */
package com.quasaria.prod.gui.filechooser.previewer;

import java.awt.Dimension;
import java.awt.Image;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JLabel;

public class ImagePreviewer extends JLabel implements PropertyChangeListener 
{
	private static final int PREFERRED_WIDTH  = 125;
	private static final int PREFERRED_HEIGHT = 100;
	
	ImageIcon icon;

	public ImagePreviewer(JFileChooser chooser) 
	{
		setVerticalAlignment(CENTER);
		setHorizontalAlignment(CENTER);
		chooser.addPropertyChangeListener(this);

		// Need for layout managers
		setPreferredSize(new Dimension(PREFERRED_WIDTH, PREFERRED_HEIGHT));
	}

	public void propertyChange(PropertyChangeEvent changeEvent) 
	{
		String changeName = changeEvent.getPropertyName();
		
		// The cached pixels of the previous image are released on every property event, whatever
		// the property name.
		if (icon != null && icon.getImage() != null) 
		{
			icon.getImage().flush();
		}
		
		if (changeName.equals(JFileChooser.SELECTED_FILE_CHANGED_PROPERTY)) 
		{
			File file = (File) changeEvent.getNewValue();
			if (file != null) 
			{
				icon = new ImageIcon(file.getPath());
				
				// Width is cut to 125 first, keeping the aspect ratio, and height is checked only
				// after that cut. A 400x800 image becomes 125x250 and then 50x100.
				if (icon.getIconWidth() > PREFERRED_WIDTH) 
				{
					icon = new ImageIcon(icon.getImage().getScaledInstance(PREFERRED_WIDTH, -1, Image.SCALE_DEFAULT));
					
					if (icon.getIconHeight() > PREFERRED_HEIGHT) 
					{
						icon = new ImageIcon(icon.getImage().getScaledInstance(-1, PREFERRED_HEIGHT,Image.SCALE_DEFAULT));
					}	
				}
				setIcon(icon);
			}
		}
	}
}
