/*
 * Shows the alarm log configuration dialog supplied at construction by passing it with the main
 * frame to DialogPackerUtility; the same dialog instance is reused each time.
 */
package com.quasaria.alarmserver.gui.frame.command;

import com.quasaria.alarmserver.gui.frame.DialogPackerUtility;
import com.quasaria.prod.gui.alarm.VLAlarmLogConfig;

import javax.swing.JFrame;

public class ConfigureAlarmLogCommand implements ICommand {

	private JFrame frame;
	private VLAlarmLogConfig alarmLogConfigDialog;
	
	public ConfigureAlarmLogCommand(JFrame frame, VLAlarmLogConfig alarmLogConfigDialog) {
		this.frame = frame;
		this.alarmLogConfigDialog = alarmLogConfigDialog;
	}

	public void execute() {
		DialogPackerUtility.packDialogAndSetVisible(alarmLogConfigDialog, frame);
	}
	
}
