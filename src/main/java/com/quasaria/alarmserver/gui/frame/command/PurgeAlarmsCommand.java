/*
 * Asks for confirmation and then deletes every alarm event through the alarm handler; with no
 * handler, nothing is shown or deleted.
 */
package com.quasaria.alarmserver.gui.frame.command;

import com.quasaria.alarmserver.handler.IAlarmHandler;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class PurgeAlarmsCommand implements ICommand {

	private IAlarmHandler alarmHandler;
	private JFrame frame;
	
	public PurgeAlarmsCommand(IAlarmHandler alarmHandler, JFrame frame) {
		this.alarmHandler = alarmHandler;
		this.frame = frame;
	}

	public void execute() {
		if (alarmHandler != null) {
			Object[] options = { "Delete", "Cancel" };
			// The options are Delete and Cancel, with Cancel as the default. showOptionDialog
			// returns the chosen index, so Delete gives 0, which equals YES_OPTION; Cancel or
			// closing the dialog does not.
			int result = JOptionPane.showOptionDialog(
					frame, "You are about to delete all alarm events.  Proceed?",
					"Purge Alarm Database", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[1]);
			if (result == JOptionPane.YES_OPTION) {
				alarmHandler.emptyAlarmDatabase();
			}
		}
	}
	
}
