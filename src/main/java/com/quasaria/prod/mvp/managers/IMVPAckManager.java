/*
 * Contract for turning trap acknowledgements into actions, with an acknowledging switch, a run
 * loop and shutdown.
 */
package com.quasaria.prod.mvp.managers;

public interface IMVPAckManager {

	public void shutdown();

	public void setAcknowledging(boolean val);

	public void trapAcknowledged(String ip, String trapOID, boolean acknowledged);

	public void run();

	public boolean isAcknowledging();

}
