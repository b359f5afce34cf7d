/*
 * Runs license activation and, when it reports success, refreshes the parts of the main window
 * that depend on the license. The result of the latest run is kept for callers to read through
 * wasUpdated.
 */
package com.quasaria.alarmserver.gui.frame.command;

import com.quasaria.alarmserver.gui.frame.healthpanel.IServerHealthPanel;
import com.quasaria.alarmserver.gui.frame.menu.AlarmServerMenuBar;
import com.quasaria.prod.licensing.ILicenseManager;
import com.quasaria.prod.licensing.LicenseActivator;

import javax.swing.JFrame;

public class ApplyLicenseUpdateCommand implements ICommand {

	private JFrame frame;
	private AlarmServerMenuBar menu;
	private IServerHealthPanel serverHealthPanel;
	private ILicenseManager licenseManager;
	
	/**
	 * False until execute has run; each execute overwrites it with the activation result.
	 */
	private boolean wasUpdated;
	
	public ApplyLicenseUpdateCommand(JFrame frame, AlarmServerMenuBar menu, 
						IServerHealthPanel serverHealthPanel, ILicenseManager licenseManager) {
		this.frame = frame;
		this.menu = menu;
		this.serverHealthPanel = serverHealthPanel;
		this.licenseManager = licenseManager;
	}

	public void execute() {
		wasUpdated = new LicenseActivator(frame, licenseManager).activate(true);
		if (wasUpdated) {
			serverHealthPanel.updateLicensing();
			// The email configuration item is only enabled here, when NCP support is off; this
			// command never disables it.
			if (!licenseManager.getLicense().isNCPSupportEnabled()) {
				menu.getToolsMenu_ConfigureEmail().setEnabled(true);
			}
			frame.setTitle("VistaLINK PRO Server");
		}
	}
	
	public boolean wasUpdated() {
		return wasUpdated;
	}
	
}
