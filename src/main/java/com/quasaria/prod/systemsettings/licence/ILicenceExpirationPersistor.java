/*
 * Reads and saves whether the licence message should be shown at startup, and holds the two
 * message texts for an expired licence.
 */
package com.quasaria.prod.systemsettings.licence;

public interface ILicenceExpirationPersistor 
{
    public static String INVALID_LICENSE_MSG    = "Your license period has expired.  Please contact to Northwind Systems to update your license period.";
    public static String TRIAL_LICENSE_EXPIRED_MSG  = "Your trial license has expired.  You must upgrade to a full license to continue using this software.";
    
    // Persistence Methods
	public boolean isDisplayLicenseMsgOnStartupEnabled();
	public void setDisplayLicenseMsgOnStartupEnabled(boolean enabled);
}
