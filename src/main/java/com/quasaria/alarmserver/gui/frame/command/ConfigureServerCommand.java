/*
 * Opens the server property editor for the alarm server configuration. Each execute wraps the
 * configuration in a new ServerPropertyManager. It then builds a ServerPropertyEditor whose
 * thumbnail and redundant-server options follow the license as read at that moment, and shows it
 * through DialogPackerUtility.
 */
package com.quasaria.alarmserver.gui.frame.command;

import com.quasaria.alarmserver.config.AlarmServerConfig;
import com.quasaria.alarmserver.config.ServerPropertyManager;
import com.quasaria.alarmserver.gui.frame.DialogPackerUtility;
import com.quasaria.prod.licensing.ILicenseManager;
import com.quasaria.prod.server.IServerPropertyManager;
import com.quasaria.prod.server.ServerPropertyEditor;

import java.rmi.RemoteException;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class ConfigureServerCommand implements ICommand {

	private JFrame frame;
	private ILicenseManager licenseManager;
	private AlarmServerConfig alarmServerConfig;
	
	public ConfigureServerCommand(JFrame frame, ILicenseManager licenseManager, AlarmServerConfig alarmServerConfig) {
		this.frame = frame;
		this.licenseManager = licenseManager;
		this.alarmServerConfig = alarmServerConfig;
	}

	public void execute() {
		try {
			IServerPropertyManager serverPropertyManager = new ServerPropertyManager(alarmServerConfig);
			DialogPackerUtility.packDialogAndSetVisible(
					new ServerPropertyEditor(
							frame, 
							serverPropertyManager, 
							licenseManager.getLicense().isThumbnailSupportEnabled(), 
							licenseManager.getLicense().isRedundantServerSupportEnabled()
							), 
					frame);
		} catch (RemoteException ex) {
			ex.printStackTrace();
			JOptionPane.showMessageDialog(frame, "Unable to open the server settings: " + ex.getMessage(),
					"Server Settings", JOptionPane.ERROR_MESSAGE);
		}
	}
	
}
