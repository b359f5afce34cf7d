/*
 * Callback receiving each queued trap key, one at a time, from the trap manager's thread.
 */
package com.quasaria.prod.traps.manager;

public interface QuasariaTrapNotification {
	/**
	 * Runs on the manager thread outside its lock, so a slow handler delays later traps.
	 */
	public void TrapNotification(QuasariaTrapKey trapKey);
}
