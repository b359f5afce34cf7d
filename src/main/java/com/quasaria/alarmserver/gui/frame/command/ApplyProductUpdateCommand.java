/*
 * Checks that the current license has not expired and then lets the user copy one or more product
 * upgrade jars into the server's upgrade folder through the product update manager. An expired
 * license only produces an information message that gives the expiration day. Otherwise a
 * multi-selection file chooser limited to jar files and directories is shown. After an approved
 * selection the copy is attempted and a restart notice is displayed.
 */
package com.quasaria.alarmserver.gui.frame.command;

import com.quasaria.alarmserver.product.IServerProductUpdateManager;
import com.quasaria.prod.licensing.ILicenseManager;

import java.io.File;
import java.util.Date;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

public class ApplyProductUpdateCommand implements ICommand {
	
	private JFrame frame;
	private ILicenseManager licenseManager;
	private IServerProductUpdateManager productUpdateManager;
	
	public ApplyProductUpdateCommand(JFrame frame, ILicenseManager licenseManager, IServerProductUpdateManager productUpdateManager) {
		this.frame = frame;
		this.licenseManager = licenseManager;
		this.productUpdateManager = productUpdateManager;
	}

	public void execute() {
		Date licenseExpirationDate = licenseManager.getLicense().getExpirationDate();
		Date currentDate = new Date();
		
		// Expired means the current time is at or after the expiration instant, since before() is
		// false when the two dates are equal.
		boolean licenseExpired = !(currentDate.before(licenseExpirationDate));
		
		if (licenseExpired) {
			// Wrapping the value in java.sql.Date makes toString print only the day, as
			// yyyy-mm-dd, with no time of day.
			String expiredDate = new java.sql.Date(licenseExpirationDate.getTime()).toString();
			String msg = new StringBuffer().append(
					"Your VistaLINK PRO Server license expired on ").append(
					expiredDate).append(".").append("\n").append(
					"To perform product updates you need to activate with a current license.").toString();
	
			JOptionPane.showMessageDialog(frame, msg, "VistaLINK PRO Server Product Update", JOptionPane.INFORMATION_MESSAGE);
		} else {
			JFileChooser fc = new JFileChooser();
			fc.setMultiSelectionEnabled(true);
			FileFilter jarFilter = new FileFilter() {
				public boolean accept(File f) {
					// Directories must pass the filter so the user can still navigate into them;
					// the test is case-sensitive, so a name ending in .JAR is hidden.
					return f.getName().endsWith(".jar") || f.isDirectory();
				}
		
				public String getDescription() {
					return "Product Upgrade Jar(s)";
				}
			};
			fc.setFileFilter(jarFilter);
			
			int returnValue = fc.showOpenDialog(frame);
			
			if (returnValue == JFileChooser.APPROVE_OPTION) {
				File[] upgrades = fc.getSelectedFiles();
				try {
					productUpdateManager.copyToUpgradeFolder(upgrades);
				} catch (Exception e) {
					String msg = new StringBuffer().append("Copy of upgrade jar(s) failed!\n").append(e.toString()).toString();
					JOptionPane.showMessageDialog(frame, msg, "Jar Transfer Error", JOptionPane.ERROR_MESSAGE);
				}
				
	
				String msg = "The Alarm Server must be restarted before the product upgrades will be applied.\nPlease restart the Alarm Server now.";
	
				// When redundant server support is licensed, the notice also says that each
				// redundant server must be started as master to receive the upgrades.
				if (licenseManager.getLicense().isRedundantServerSupportEnabled()) {
					msg = new StringBuffer().append(msg).append("  If there are any redundant servers running, \n").append(
							"each one must be started up as the master server before the product upgrades\n").append(
							"will be applied to them.").toString();
				}
	
				JOptionPane.showMessageDialog(frame, msg, "Please Restart Your Alarm Server", JOptionPane.INFORMATION_MESSAGE);
			}
		}
	}
	
}
