/*
 * Contract for reading the current Swing look and feel, listing the choices and selecting one by
 * name.
 */
package com.quasaria.prod.util.lookandfeel;

import javax.swing.LookAndFeel;

public interface ILookAndFeelManager {

	public LookAndFeel getCurrentLookAndFeel();

	public String getCurrentLookAndFeelName();

	public String[] getAvailableLookAndFeels();
	
	public void setLookAndFeel( String name );
}
