package com.quasaria.alarmserver.gui.frame;

import com.quasaria.alarmserver.config.IAlarmServerConfig;
import com.quasaria.alarmserver.gui.frame.command.ApplyLicenseUpdateCommand;
import com.quasaria.alarmserver.gui.frame.healthpanel.IServerHealthPanel;
import com.quasaria.prod.licensing.ILicense;
import com.quasaria.prod.licensing.ILicenseManager;
import com.quasaria.prod.systemsettings.licence.LicenceMessageDialog;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * The purpose of this class is to update the current license.
 * If an expired trial license is not successfully updated, then the
 * system exits.  Overall this class helps the AlarmServerFrame by
 * offloading some of it's responsibilities.
 */
public class LicenseUpdateHelper {
  private ILicenseManager licenseManager;
  private IServerHealthPanel serverHealthPanel;
  private IAlarmServerConfig alarmServerConfig;
  private JFrame parentFrame;
  private ApplyLicenseUpdateCommand applyLicenseUpdateCommand;

  public LicenseUpdateHelper(ILicenseManager licenseManager,
      IServerHealthPanel serverHealthPanel,
      IAlarmServerConfig alarmServerConfig,
      JFrame parentFrame,
      ApplyLicenseUpdateCommand applyLicenseUpdateCommand) {
    this.licenseManager = licenseManager;
    this.serverHealthPanel = serverHealthPanel;
    this.alarmServerConfig = alarmServerConfig;
    this.parentFrame = parentFrame;
    this.applyLicenseUpdateCommand = applyLicenseUpdateCommand;
  }
  
  /**
   * When the license file is not valid, a licensed copy may only show the info dialog, while a
   * trial copy must be activated or the JVM exits here. The title update and encryption run only
   * if execution gets past that point.
   */
  public void updateLicensing() {
    if (!licenseManager.isLicenseFileValid()) {
      if (getLicense().isLicensedCopy()) {
        // Tests to determine if the user should get the LicenceMessageDialog
        // on startup
        if (alarmServerConfig.isDisplayLicenseMsgOnStartupEnabled()) {
          LicenceMessageDialog licenseInfoDialog = new LicenceMessageDialog(parentFrame, alarmServerConfig);
          licenseInfoDialog.setVisible(true);
        }
      } else {
        // This is the logic for when the trial ends...the user is forced
        // to choose to enter a key or to exit the system.
        Object[] options = { "Activate", "Close" };
          // showOptionDialog returns the index of the chosen option, so "Activate" at index 0
          // equals YES_OPTION. "Close" (the default) and closing the window give other values and
          // both exit.
          int result = JOptionPane
          .showOptionDialog(
              parentFrame,
              "Your trial license has expired.  You must purchase a license to continue using this software.\n" +
              "  If you have previously purchased a license you may activate the license now by selecting the Activate button.\n" + 
              "  If you have not purchased a license and wish to do so please contact your nearest Quasaria representative.",
              "VistaLINK PRO Activation",
              JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE,
              null, options, options[1]);
          
          if (result == JOptionPane.YES_OPTION) {
            applyLicenseUpdateCommand.execute();
            //If the license was not updated, exit the jvm
            if (!applyLicenseUpdateCommand.wasUpdated()) {
              System.exit(0);  
            }
          } else {
            //The user choose to close the license input panel, exit the jvm
            System.exit(0);
          }
      }
    }
    // Here we update the title to indicate that NCP (Network Control Panel) support is active
    if (getLicense().isNCPSupportEnabled()) {
      // These title branches are exclusive, so an NCP copy never shows the licensee or "Expired".
      // The prefix is built from the current title, so a second call adds "NCP " again.
      parentFrame.setTitle("NCP " + parentFrame.getTitle());
    }
    else if (!getLicense().isLicensedCopy()) {
      //Display the customer the licensee if it is a trial copy
      parentFrame.setTitle(parentFrame.getTitle() + " ("  + getLicense().getLicensee() + ")");
    } else if (!licenseManager.isLicenseFileValid()) {
      //The license has expired.  Display "Expired" on the title.
      parentFrame.setTitle(parentFrame.getTitle() + " ( Expired )" );
    }
    
    //In order to display the health panel information the license is needed.
    serverHealthPanel.updateLicensing();
    //Now that everything is updated encrypt the license file
    licenseManager.encryptLicenseFile();
  }
  
  /**
   * The license is not cached here. After an activation, the checks below read whatever license
   * the manager now holds.
   */
  private ILicense getLicense() {
    return licenseManager.getLicense();
  }
  
}
