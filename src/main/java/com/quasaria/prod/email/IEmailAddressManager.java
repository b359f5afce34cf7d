package com.quasaria.prod.email;

import java.util.List;

public interface IEmailAddressManager
{
    /** It simply reads the email address info from DB and returns populated List object*/
	public List getEmailAddresses();
	
	public void addAddress(String recipient, String uniqueId);
	
	/**
	 * Deletion and schedule updates identify the recipient by address alone, not by uniqueId.
	 */
	public void deleteAddress(String recipient);
	
	public void updateSchedInfoForAddress(String schedInfo, String recipient);	

}
