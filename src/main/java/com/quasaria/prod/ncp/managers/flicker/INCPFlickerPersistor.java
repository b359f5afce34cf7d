/*
 * Contract for storing, deleting and loading flicker records: a delete targets one record's
 * ncpIP/agentIP/slot/instance key or every record of one ncpIP, and a load returns an
 * NCPFlickerTable.
 */
package com.quasaria.prod.ncp.managers.flicker;

import com.quasaria.prod.ncp.model.flicker.NCPFlickerData;
import com.quasaria.prod.ncp.tables.flicker.NCPFlickerTable;

public interface INCPFlickerPersistor {
	public void addNCPFlickerDataToDatabase(NCPFlickerData flickerData);
	
	public void removeNCPFlickerDataFromDatabase(NCPFlickerData flickerData);
	public void removeNCPFlickerDataFromDatabase(String ncpIP);
	public void removeNCPFlickerDataFromDatabase(String ncpIP, String agentIP, int slot, int instance);
	
	public NCPFlickerTable getNCPFlickerDataFromDatabase(String ncpIP);
}
