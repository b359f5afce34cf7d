/*
 * Declares what callers can ask of the NCP manager: its units, its action and detail logs and
 * action manager, enabling a unit by IP, listener registration, and loading known devices from the
 * database.
 */
package com.quasaria.alarmserver.ncp;

import com.quasaria.alarmserver.managers.ncplogs.proto.NCPLog;
import com.quasaria.alarmserver.ncp.managers.NCPActionManager;

import java.util.List;

public interface INCPManager {

	public List getNCPUnits();
	public NCPLog getNCPActionLog();
	public NCPLog getNCPDetailLog();
	public NCPActionManager getNCPActionManager();	
	public void enableNCPUnit(String szIPofNCP, boolean bState);
	public void addNCPManagerListener(NCPManagerListener ncpManagerListener);
	public void removeNCPManagerListener(NCPManagerListener ncpManagerListener);
	public void loadKnownNCPDevicesFromDatabase();
	
}
