/*
 * Stands in where no user mask applies: there is no user, nothing is masked, and each restriction
 * getter returns a new empty list.
 */
package com.quasaria.prod.permission.masking;

import com.quasaria.prod.gui.permission.User;
import com.quasaria.prod.model.ManagedElement;

import java.util.ArrayList;
import java.util.Collection;

public class NullUserMaskIdentifier implements IUserMaskIdentifier {
	
	public NullUserMaskIdentifier() {
	}
	
	public User getUser() {
		return null;
	}

	/**
	 * Returning false lets every element through unmasked.
	 */
	public boolean isMasked(ManagedElement element) {
		return false;
	}

	public Collection getHardwareRestrictions() {
		return new ArrayList();
	}

	public Collection getServiceRestrictions() {
		return new ArrayList();
	}

	public Collection getCrosspointRestrictions() {
		return new ArrayList();
	}		
}
