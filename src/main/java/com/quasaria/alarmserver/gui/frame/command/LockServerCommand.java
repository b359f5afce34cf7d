/*
 * Locks the server window by clearing the current user in the credential manager and asking the
 * frame to run its logon again; with no frame nothing changes.
 */
package com.quasaria.alarmserver.gui.frame.command;

import com.quasaria.alarmserver.gui.frame.AlarmServerFrame;
import com.quasaria.prod.permission.ICredentialManager;

public class LockServerCommand implements ICommand {

	private AlarmServerFrame frame;
	private ICredentialManager credentialManager;
	
	public LockServerCommand(AlarmServerFrame frame, ICredentialManager credentialManager) {
		this.frame = frame;
		this.credentialManager = credentialManager;
	}

	public void execute() {
		if (frame != null) {
			credentialManager.setUser(null);
			frame.doLogon();
		}
	}
	
}
