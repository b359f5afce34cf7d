/*
 * Shows the email configuration panel supplied at construction by passing it with the main frame
 * to DialogPackerUtility; the same instance is reused on every execute.
 */
package com.quasaria.alarmserver.gui.frame.command;

import com.quasaria.alarmserver.gui.frame.DialogPackerUtility;
import com.quasaria.prod.email.EmailConfigPanel;

import javax.swing.JFrame;

public class ConfigureEmailCommand implements ICommand {

	private JFrame frame;
	private EmailConfigPanel emailConfigPanel;
	
	public ConfigureEmailCommand(JFrame frame, EmailConfigPanel emailConfigPanel) {
		this.frame = frame;
		this.emailConfigPanel = emailConfigPanel;
	}

	public void execute() {
		DialogPackerUtility.packDialogAndSetVisible(emailConfigPanel, frame);
	}
	
}
