package com.quasaria.prod.permission;

import java.util.Iterator;
import java.util.List;

/**
 * CompositePermission is an implementation of {@link com.quasaria.prod.permission.IPermission}
 * that functions similarly to the Composite Pattern.  It receives a List of IPermissions
 * and checks them.  Note that a user must satisfy ALL permissions required in
 * order to be allowed.
 * 
 */
public class CompositePermission implements IPermission {

	private List permissions;

	/**
	 * Constructs the permission given the list of IPermissions needed.
	 */
	public CompositePermission(List permissions) {
		this.permissions = permissions;
	}

	/**
	 * @see com.quasaria.prod.permission.IPermission#isAllowed(ICredentialManager)
	 */
	public boolean isAllowed(ICredentialManager credentialManager) {
		// Entries that are not IPermission are skipped, so an empty list, or one holding no
		// IPermission, allows. The first refusal stops the check and denies.
		for (Iterator it = permissions.iterator(); it.hasNext();) {
			Object o = it.next();
			if (o instanceof IPermission) {
				if (!((IPermission) o).isAllowed(credentialManager)) {
					return false;
				}
			}
		}
		return true;
	}

}
