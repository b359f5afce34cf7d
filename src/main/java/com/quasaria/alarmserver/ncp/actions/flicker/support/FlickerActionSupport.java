/*
 * Builds Hashtables of device values for flicker control. One method fills a single entry keyed by
 * the LED control constant. The other builds two keys by appending the button ID to fixed
 * prefixes.
 */
package com.quasaria.alarmserver.ncp.actions.flicker.support;

import com.quasaria.alarmserver.ncp.NCPConstants;

import java.util.Hashtable;

public class FlickerActionSupport {
	
	public static Hashtable buildSetForLEDControlStatus(int modeToSet){
		Hashtable sets = new Hashtable();
		sets.put(NCPConstants.NCP_BUTTON_LED_CONTROL, new Integer(modeToSet));
		return sets;
	}
	
	/**
	 * For buttonID 5, the keys end in .2.5, which holds onOff, and .3.5, which holds rate.
	 */
	public static Hashtable buildSetForSetButtonFlash(int buttonID, int rate, int onOff){
		Hashtable sets = new Hashtable();
		sets.put("1.3.6.1.4.1.6827.500.11.10.1.1.2." + buttonID, new Integer(onOff));
		sets.put("1.3.6.1.4.1.6827.500.11.10.1.1.3." + buttonID, new Integer(rate));		
		return sets;
	}
}
