/*
 * Checks a user name and password against the user manager. On a match it stores the user in the
 * credential manager, turns the user's permission string into an authenticator, and merges that
 * string with the install's permission template. When the merge changes the string, it writes the
 * result back. Any matching user is accepted, even if permission handling hits a
 * NullPointerException. Other exceptions, including SQLException, reach the caller.
 */
package com.quasaria.prod.gui.permission;

import com.quasaria.prod.permission.ICredentialManager;
import com.quasaria.prod.permission.VLAuthObject;

import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class VLLogonValidator
{
	public static Logger logger = Logger.getLogger(VLLogonValidator.class.getName());
	
	public static boolean validateLogon(String user_logon, char[] user_password, IUserManager userManager, ICredentialManager credentialManager) throws SQLException, Exception
	{
		boolean bReturn = false;
		String password = new String(user_password);
		User user = userManager.getUser(user_logon);
        // An unknown user (null) or a wrong password returns false without touching the credential
        // manager.
        if( user != null && user.isPasswordEqualTo(password) )
        {
            // The user is stored before any permission work, so getUser succeeds even if that work
            // fails.
            credentialManager.setUser(user);
            
        	logger.log( Level.INFO, "Accepting logon, generating credentials");
            String userPermissions = user.getAuthString();
            try
            {
                // A user without a permission string is accepted with no authenticator set by this
                // method.
                if( userPermissions != null )
                {
                	VLAuthObject auth_obj = credentialManager.stringToAuth(userPermissions);
                	credentialManager.setAuthenticator(auth_obj);
                	//if the permissions of the install changed, we want to update
                	//the users right away
                	String permissionsTemplate = userManager.getPermissionsTemplate();
                	// Merges the install's current permission template with the user's stored
                	// string.
                	String mergedString = credentialManager.upgradeAuthString(permissionsTemplate, userPermissions);
                	//if this fails to match the users permissions blob, its time to update
                	//the blob back to the DB
                	if (!mergedString.equals(userPermissions))
                	{
                		user.setAuthString(mergedString);
                		userManager.updateUser(user);
                	}
                }
                else
                {
                	logger.info("Accepting logon done");
                }
            }
            catch( NullPointerException npe )
            {
                logger.severe("validateLogon, blob retrieval exception=" + npe.getMessage());
                // Clears the authenticator, but the logon is still accepted below.
                credentialManager.setAuthenticator(null);
            }
            bReturn = true;
        }        
        
        return bReturn;
	}
}
