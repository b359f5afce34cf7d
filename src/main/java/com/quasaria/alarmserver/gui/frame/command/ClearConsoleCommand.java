/*
 * Clears the console information panel when executed, with no confirmation; the panel is supplied
 * once at construction and reused on every call.
 */
package com.quasaria.alarmserver.gui.frame.command;

import com.quasaria.alarmserver.gui.frame.infopanels.console.IConsoleInformationPanel;

public class ClearConsoleCommand implements ICommand {

	private IConsoleInformationPanel consoleInformationPanel;
	
	public ClearConsoleCommand(IConsoleInformationPanel consoleInformationPanel) {
		this.consoleInformationPanel = consoleInformationPanel;
	}

	public void execute() {
		consoleInformationPanel.clearConsole();
	}
	
}
