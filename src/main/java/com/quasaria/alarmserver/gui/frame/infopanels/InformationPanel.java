package com.quasaria.alarmserver.gui.frame.infopanels;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 * Each panel supplies its own icon and title, and releases what it holds in dispose.
 */
public abstract class InformationPanel extends JPanel {

	/**
	 * Returns the image to be used for the panel.
	 * 
	 */
	public abstract ImageIcon getPanelIcon();

	/**
	 * Returns the title of the panel.
	 * 
	 */
	public abstract String getPanelTitle();

	/**
	 * Releases whatever the panel holds when it is no longer shown.
	 * 
	 */
	public abstract void dispose();
	
}
