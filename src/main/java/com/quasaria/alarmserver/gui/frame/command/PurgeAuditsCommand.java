/*
 * Asks for confirmation and then deletes every audit event through the general handler; with no
 * handler, nothing happens.
 */
package com.quasaria.alarmserver.gui.frame.command;

import com.quasaria.alarmserver.handler.GeneralHandler;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class PurgeAuditsCommand implements ICommand {

	private GeneralHandler generalHandler;
	private JFrame frame;
	
	public PurgeAuditsCommand(GeneralHandler generalHandler, JFrame frame) {
		this.generalHandler = generalHandler;
		this.frame = frame;
	}

	public void execute() {
		if (generalHandler != null) {
			Object[] options = { "Delete", "Cancel" };
			// Only choosing Delete (index 0, equal to YES_OPTION) purges; Cancel, the default, or
			// closing the dialog leaves the audit data as it is.
			int result = JOptionPane.showOptionDialog(
					frame, "You are about to delete all audit events.  Proceed?",
					"Purge Audit System", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[1]);
			if (result == JOptionPane.YES_OPTION) {
				generalHandler.emptyAuditDatabase();
			}
		}
	}
	
}
