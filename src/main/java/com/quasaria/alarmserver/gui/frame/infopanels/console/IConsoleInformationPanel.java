package com.quasaria.alarmserver.gui.frame.infopanels.console;

/**
 * A panel that shows time stamped messages and allows them to be cleared.
 * 
 */

public interface IConsoleInformationPanel {
	
    /**
     * Adds one message, and implementations stamp it with the time it is added.
     */
    public void addMessageToConsole(final String message);
    
	public void clearConsole();
		 
}
