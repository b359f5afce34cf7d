/*
 * Opens an about dialog built from the main frame and the remote alarm server handle; a new
 * VLAbout is created on each execute and handed with the frame to DialogPackerUtility.
 */
package com.quasaria.alarmserver.gui.frame.command;

import com.quasaria.alarmserver.gui.frame.DialogPackerUtility;
import com.quasaria.prod.interfaces.RemoteAlarmServerInt;
import com.quasaria.prod.util.VLAbout;

import javax.swing.JFrame;

public class AboutCommand implements ICommand {

	private JFrame frame;
	private RemoteAlarmServerInt remoteAlarmServer;
	
	public AboutCommand(JFrame frame, RemoteAlarmServerInt remoteAlarmServer) {
		this.frame = frame;
		this.remoteAlarmServer = remoteAlarmServer;
	}

	public void execute() {
		VLAbout aboutDialog = new VLAbout(frame, remoteAlarmServer);
		DialogPackerUtility.packDialogAndSetVisible(aboutDialog, frame);
	}
	
}
