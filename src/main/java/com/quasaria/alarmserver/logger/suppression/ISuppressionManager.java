/*
 * Declares suppression bookkeeping keyed by alarm hash: counting suppressions, testing and
 * reporting a key's status, setting it, and loading stored state.
 */
package com.quasaria.alarmserver.logger.suppression;

public interface ISuppressionManager
{
	public boolean addSuppressionKeyToList(int iHashtableKey, int iSuppressValue);
	
	public boolean isSuppressed(int iHashtableKey);
	
	public Object getSuppressionStatusForKey(Integer hashtableKey);
	
	public boolean setStatusForKey(int iHashtableKey, boolean bStatus, int iSetValue);
	
	public void loadSuppressions();

}
