/*
 * Opens the user control dialog for managing users. Each execute builds a new add/edit dialog
 * factory from the frame and the user, credential and masking managers. It hands that factory,
 * with the user manager, to a new VLUserControlDialog, shows the dialog, and disposes of it once
 * the showing call returns.
 */
package com.quasaria.alarmserver.gui.frame.command;

import com.quasaria.alarmserver.gui.frame.DialogPackerUtility;
import com.quasaria.prod.gui.permission.DefaultUserAddEditDialogFactory;
import com.quasaria.prod.gui.permission.IUserAddEditDialogFactory;
import com.quasaria.prod.gui.permission.IUserManager;
import com.quasaria.prod.gui.permission.VLUserControlDialog;
import com.quasaria.prod.permission.ICredentialManager;
import com.quasaria.prod.permission.masking.IMaskingAccessManager;

import javax.swing.JFrame;

public class ConfigureUsersCommand implements ICommand {

	private JFrame frame;
	private IUserManager userManager;
	private ICredentialManager credentialManager;
	private IMaskingAccessManager maskingAccessManager;
	
	public ConfigureUsersCommand(JFrame frame, IUserManager userManager, ICredentialManager credentialManager, IMaskingAccessManager maskingAccessManager) {
		this.frame = frame;
		this.userManager = userManager;
		this.credentialManager = credentialManager;
		this.maskingAccessManager = maskingAccessManager;
	}

	public void execute() {
		IUserAddEditDialogFactory factory = new DefaultUserAddEditDialogFactory(frame, userManager, credentialManager, maskingAccessManager);
		VLUserControlDialog dialog = new VLUserControlDialog(frame, userManager, factory);

		DialogPackerUtility.packDialogAndSetVisible(dialog, frame);
		
		// Disposing releases the dialog's window resources; the next execute builds a fresh
		// dialog, so this one is never reused.
		if (dialog != null) {
			dialog.dispose();
		}
	}
	
}
