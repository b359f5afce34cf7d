/*
 * Describes one user's mask: the user, whether a managed element is masked, and the user's
 * hardware, service and crosspoint restrictions.
 */
package com.quasaria.prod.permission.masking;

import com.quasaria.prod.gui.permission.User;
import com.quasaria.prod.model.ManagedElement;

import java.util.Collection;

public interface IUserMaskIdentifier {
	public User getUser();

	public boolean isMasked(ManagedElement element);

	public Collection getHardwareRestrictions();

	public Collection getServiceRestrictions();

	public Collection getCrosspointRestrictions();
}
