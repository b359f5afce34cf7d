/*
 * Serializable pairing of a user name with a public alert flag that starts out false.
 */
package com.quasaria.prod.audit;

import java.io.Serializable;

public class UsersData implements Serializable {
	private String user;
	public Boolean bAlert = new Boolean(false);

	public UsersData(String user) {
		this.user = user;
	}

	public String getUser() {
		return user;
	}
}
