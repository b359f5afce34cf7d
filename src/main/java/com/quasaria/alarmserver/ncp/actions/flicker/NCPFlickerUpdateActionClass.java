/*
 * Turns one NCPFlickerData object into an ordered list of device sets and supplies progress
 * messages. The constructor reads the NCP address from the data object, so flickerData must not be
 * null. getSets reuses NCPFlickerClearActionClass for the optional clear step, then adds the LED
 * control mode and the per-button flash settings built by FlickerActionSupport.
 */
package com.quasaria.alarmserver.ncp.actions.flicker;

import com.quasaria.alarmserver.AlarmServerConstants;
import com.quasaria.alarmserver.ncp.NCPManager;
import com.quasaria.alarmserver.ncp.actions.NCPBaseActionClass;
import com.quasaria.alarmserver.ncp.actions.flicker.support.FlickerActionSupport;
import com.quasaria.prod.ncp.model.flicker.NCPFlickerData;

import java.util.Vector;

public class NCPFlickerUpdateActionClass extends NCPBaseActionClass {
	private NCPFlickerData flickerData;
	
	public NCPFlickerUpdateActionClass(NCPManager ncpManager, NCPFlickerData flickerData, boolean isVirtualNCP) {
		super(ncpManager, flickerData.getNCPIP(), isVirtualNCP);
		this.flickerData = flickerData;
	}
	
	/**
	 * Sets come in a fixed order: clear sets first, then one LED control set, then one set per
	 * button. For example, clearFlicker true with buttons {3, 7} gives 1 + 1 + 2 = 4 sets, and a
	 * null button array leaves only the leading sets.
	 */
	public Vector getSets() {
		Vector updateSets = new Vector();				
		
		if ( flickerData.isClearFlicker() ) {
			Vector clear = new NCPFlickerClearActionClass(ncpManager, ncpIP, isVirtualNCP).getSets();
			updateSets.addAll(clear);
		}
		
		updateSets.add(FlickerActionSupport.buildSetForLEDControlStatus(flickerData.getMode()));
				
		int[] buttons =  flickerData.getFlickeringQABButtons();
		if ( buttons != null ) {
			for (int index = 0; index < buttons.length; index++) {
				// Every button gets the same rate and the fixed onOff value 2.
				updateSets.add(FlickerActionSupport.buildSetForSetButtonFlash(buttons[index], flickerData.getRate(), 2));
			}
		}
						
		return updateSets;
	}
	
	public String getMessageBody(int type) {
		String message = null;
		switch (type) {
			case AlarmServerConstants.ACTION_LOADING_IDENTIFIER: {
				message = "Loaded updating of flicker state into Action Buffer";
				break;
			}
			case AlarmServerConstants.ACTION_STARTED_IDENTIFIER: {
				message = "Started to update flicker state";
				break;
			}
			case AlarmServerConstants.ACTION_COMPLETED_IDENTIFIER: {
				message = "Completed updating flicker state";
				break;
			}
			default: {
				message = "Unknown state seen while updating flicker state";
			}
		}
		return message;
	}
}
