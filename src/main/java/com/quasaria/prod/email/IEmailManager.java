package com.quasaria.prod.email;

/**
 Single interface for getting/setting and persisting email info and other info as needed 
*/
public interface IEmailManager 
{
	/** It simply reads the system settings info from DB and returns populated EmailDispatchData object*/
	public EmailDispatchData loadSettings();
	/** It simply takes populated EmailDispatchData object and updates system settings 
	info in the database */
	public void saveSettings(EmailDispatchData settings);
	/** It simply asks EmailDispatcher instance to send a test email */
	public String sendTestEmail();
	/** determines whether license file yield emailing support */
	public boolean isLicensedForEmail();
	
}
