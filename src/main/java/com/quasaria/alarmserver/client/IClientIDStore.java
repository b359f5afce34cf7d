/*
 * Contract for reading every client id and allocating a new one.
 */
package com.quasaria.alarmserver.client;

import java.util.Set;

public interface IClientIDStore {
	public Set getClientIDSet();
	
	public int getNextAvailableClientIdentifier();
}
