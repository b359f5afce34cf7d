/*
 * Shows the alarm forwarding dialog supplied at construction, positioned relative to the main
 * frame, fixed in size and modal. The same dialog object is reused on each execute.
 */
package com.quasaria.alarmserver.gui.frame.command;

import com.quasaria.prod.alarm.relay.AlarmRelayDialog;

import javax.swing.JFrame;

public class ConfigureAlarmForwardingCommand implements ICommand {

	private JFrame frame;
	private AlarmRelayDialog alarmRelayDialog;
	
	public ConfigureAlarmForwardingCommand(JFrame frame, AlarmRelayDialog alarmRelayDialog) {
		this.frame = frame;
		this.alarmRelayDialog = alarmRelayDialog;
	}

	public void execute() {
		alarmRelayDialog.setLocationRelativeTo(frame);
		alarmRelayDialog.setResizable(false);
		alarmRelayDialog.setModal(true);
		alarmRelayDialog.setVisible(true);
	}
	
}
