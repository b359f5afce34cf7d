/*
 * Prompts for a text message and broadcasts it to clients. A new VLRemoteMessageDialog is shown on
 * each execute. Unless the user cancelled, the text is written to the audit log and then sent
 * through the client messenger.
 */
package com.quasaria.alarmserver.gui.frame.command;

import com.quasaria.alarmserver.client.IClientMessenger;
import com.quasaria.alarmserver.gui.frame.DialogPackerUtility;
import com.quasaria.prod.audit.IAuditLogger;
import com.quasaria.prod.util.VLRemoteMessageDialog;

import javax.swing.JFrame;

public class MessageClientsCommand implements ICommand {

	private JFrame frame;
	private IClientMessenger clientMessenger;
	private IAuditLogger auditLogger;
	
	public MessageClientsCommand(JFrame frame, IClientMessenger clientMessenger, IAuditLogger auditLogger) {
		this.frame = frame;
		this.clientMessenger = clientMessenger;
		this.auditLogger = auditLogger;
	}

	public void execute() {
		VLRemoteMessageDialog dialog = new VLRemoteMessageDialog(frame);
		DialogPackerUtility.packDialogAndSetVisible(dialog, frame);
		if (!dialog.hasCancelled()) {
			String messageText = dialog.getMessageText();
			// The audit entry is written before sending, so a message is recorded even if sending
			// throws.
			auditLogger.log("Remote Server Message", messageText);
			clientMessenger.sendMessage(messageText);
		}
		
		// The dialog is disposed whether or not it was cancelled.
		dialog.dispose();
	}
	
}
