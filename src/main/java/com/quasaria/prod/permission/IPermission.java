package com.quasaria.prod.permission;

/**
 * IPermission is an interface that interacts with the ICredentialManager. In
 * practice, it receives an ICredentialManager to be able to check a set of
 * Permissions.
 * <p>
 * This is typically passed in setters for a class in order to allow for the
 * caller to inject the necessary rules.
 * 
 */
public interface IPermission {

	/**
	 * The invoker passes in some credential manager that wraps user information
	 * for checking credentials.
	 * 
	 * @param credentialManager
	 *            the credential manager to use for checking privileges.
	 * @return true if the credentials allow the action
	 */
	public boolean isAllowed(ICredentialManager credentialManager);
}
