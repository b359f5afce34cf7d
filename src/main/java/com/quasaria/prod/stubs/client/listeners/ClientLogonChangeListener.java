package com.quasaria.prod.stubs.client.listeners;

import com.quasaria.prod.gui.permission.User;

/**
*	Listener for when users logon or logoff of the server.
*	If there are no clients logged on this will be called
*	with a users array of length 0.
*
*/
public interface ClientLogonChangeListener {

	/**
	*	Notification of changes in the logged in state of the server.
	*	When a user logins or logoffs this method will be called.
	*/
	public void clientLogonChanged(User[] users);
}
