/*
 * Produces the device set that clears the flicker state, together with progress messages for that
 * action.
 */
package com.quasaria.alarmserver.ncp.actions.flicker;

import com.quasaria.alarmserver.AlarmServerConstants;
import com.quasaria.alarmserver.ncp.NCPConstants;
import com.quasaria.alarmserver.ncp.NCPManager;
import com.quasaria.alarmserver.ncp.actions.NCPBaseActionClass;

import java.util.Hashtable;
import java.util.Vector;

public class NCPFlickerClearActionClass extends NCPBaseActionClass {
	
	public NCPFlickerClearActionClass(NCPManager ncpManager, String ncpIP, boolean isVirtualNCP) {
		super(ncpManager, ncpIP, isVirtualNCP);
	}
	
	/**
	 * Returns a Vector of exactly one Hashtable that holds the boxed value 1 under the
	 * clear-flicker key. The result is the same whether isVirtualNCP is true or false, because the
	 * flag is only passed to the superclass.
	 */
	public Vector getSets() {
		Vector clearSets = new Vector();
		
		Hashtable sets = new Hashtable();
		
		sets.put(NCPConstants.NCP_CLEAR_FLICKER, new Integer(1));
		
		clearSets.add(sets);
		
		return clearSets;
	}
	
	/**
	 * Maps the action state to a fixed text, and any unrecognised type gets the default message.
	 */
	public String getMessageBody(int type) {
		String message = null;
		switch (type) {
			case AlarmServerConstants.ACTION_LOADING_IDENTIFIER: {
				message = "Loaded clearing of flicker state into Action Buffer";
				break;
			}
			case AlarmServerConstants.ACTION_STARTED_IDENTIFIER: {
				message = "Started to clear flicker state";
				break;
			}
			case AlarmServerConstants.ACTION_COMPLETED_IDENTIFIER: {
				message = "Completed clearing flicker state";
				break;
			}
			default: {
				message = "Unknown state seen while clearing flicker state";
			}
		}
		return message;
	}
}
