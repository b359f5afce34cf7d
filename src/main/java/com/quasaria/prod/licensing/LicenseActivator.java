/*
 * Drives license activation through Swing dialogs. An optional preamble asks whether to replace an
 * existing license, then a file chooser hands each chosen file to the license manager until the
 * outcome is something other than a failure. After updateLicense, the manager's validity and
 * licensed-copy state decide between full activation, a trial extension and a retry, and activate
 * returns true only for full activation.
 */
package com.quasaria.prod.licensing;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class LicenseActivator
{
	/**
	 * Status codes returned by doActivateLicense; activate keeps retrying while the code is
	 * ACTIVATION_FAILED.
	 */
	public static final int ACTIVATION_CANCELLED = 0;
	public static final int ACTIVATION_FAILED = 1;
	public static final int ACTIVATION_OK = 2;
	public static final int ACTIVATION_EXTENDED = 3;
	
	private static final String LICENSE_ACTIVATION_COMPLETE = "Activation Complete";
	private static final String LICENSE_EXTENDED = "Trial License Updated";
		
	public static final String PLUS_LICENSE_DESCRIPTION = "Plus Clients";
	public static final String GENERAL_LICENSE_DESCRIPTION = "General Clients";
	public static final String THIRD_PARTY_LICENSE_DESCRIPTION = "Third Party Support";
	private ILicenseManager licenseManager;
	private JFrame parentFrame;
	
	public LicenseActivator(ILicenseManager licenseManager)
	{
		this.licenseManager = licenseManager;			
	}
	
	public LicenseActivator(JFrame parentFrame, ILicenseManager licenseManager)
	{
		this(licenseManager);
		this.parentFrame = parentFrame;
	}
	
	public boolean activate()
	{
		return activate(false);
	}
	
	public boolean activate(boolean showPreAmble)
	{
		// When the preamble is skipped, update stays true.
		boolean update = showPreAmble ? showPreamble() : true;
		
		if(!update)
			return false;
		
		int activationStatus = ACTIVATION_CANCELLED;

		// Reopens the chooser after each failure and stops only on a cancel, a full activation or
		// an extension.
		do 
		{
			activationStatus = doActivateLicense();
		} 
		while (activationStatus == ACTIVATION_FAILED);
		
		if (activationStatus == ACTIVATION_CANCELLED)
			return false;
		
		// A trial extension changes the license yet still returns false, after its own message.
		if (activationStatus == ACTIVATION_EXTENDED)
		{
			JOptionPane.showMessageDialog(parentFrame, "Your trial license period has been updated",
					LICENSE_EXTENDED, JOptionPane.INFORMATION_MESSAGE);
			return false;
		}

		if (update)
			JOptionPane.showMessageDialog(
					parentFrame, 
					"Your licensing information has been updated.\n" +
					"Thank you for choosing Example Systems for your monitoring needs.", 
					LICENSE_ACTIVATION_COMPLETE, 
					JOptionPane.INFORMATION_MESSAGE); 
		else
			JOptionPane.showMessageDialog(
					parentFrame, 
					"You have successfully activated VistaLINK PRO.\n" +
					"Thank you for choosing Example Systems for your monitoring needs.", 
					LICENSE_ACTIVATION_COMPLETE, 
					JOptionPane.INFORMATION_MESSAGE); 
		
		return true;
	}

	
	private int doActivateLicense()
	{
		JFileChooser fc = new JFileChooser();

		fc.setCurrentDirectory(new File (System.getProperty("user.dir")));
		fc.setDialogTitle("Locate Activation File");
		
		
		// Cancelling or closing the chooser falls through to ACTIVATION_CANCELLED.
		int return_value = fc.showOpenDialog(parentFrame);
		
		if (return_value == JFileChooser.APPROVE_OPTION)
		{
			try
			{
				licenseManager.updateLicense(fc.getSelectedFile().toString());
			}
			catch(Throwable t)
			{
				// Any Throwable from updateLicense is shown by its message and counts as a
				// failure, so the chooser reopens.
				JOptionPane.showMessageDialog(null, t.getMessage(), "License Activation Error", JOptionPane.ERROR_MESSAGE);
				return ACTIVATION_FAILED;
			}
			
			// A valid file with a licensee is a full activation, and a valid file without one is a
			// trial extension. An invalid file that raised no exception reopens the chooser with
			// no message.
			if(licenseManager.isLicenseFileValid() && licenseManager.getLicense().isLicensedCopy())
			{
				return ACTIVATION_OK;
			}
			else if(licenseManager.isLicenseFileValid())
			{
				return ACTIVATION_EXTENDED;
			}					
			else 
			{
				return ACTIVATION_FAILED;
			}
			
		}
	
		return ACTIVATION_CANCELLED;		
	}

	private boolean showPreamble()
	{
		int updateResult;
		boolean update;
		Object[] options;
		
		update = true;
		
		// Only a licensed copy is asked for confirmation; an unlicensed one goes straight to the
		// file chooser.
		if (licenseManager.getLicense().isLicensedCopy())
		{
			options = new Object[]{"Update", "Cancel"};			
			updateResult = JOptionPane.showOptionDialog(
					parentFrame, 
					"This software has already been activated.\nWould you like to update your licensing information?",
					"VistaLINK PRO Activation",
					JOptionPane.YES_NO_OPTION,
					JOptionPane.QUESTION_MESSAGE, 
					null, 
					options, 
					options[1]);
			
			// index 1 is the "Cancel" option; closing the dialog still updates
			if (updateResult != 1)
			{
				update = true;				
			}				
			else
			{
				return false;
			}
		}		
		return update;
	}	
}
