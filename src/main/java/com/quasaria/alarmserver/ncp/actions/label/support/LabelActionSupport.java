/*
 * Builds single-entry hash tables that map a dotted key to a new label, for the label action
 * classes to add to their lists of sets. The device variant picks a slot key or a frame key from
 * the slot and frame IP. The NCP variant always uses one constant key.
 */
package com.quasaria.alarmserver.ncp.actions.label.support;

import com.quasaria.alarmserver.ncp.INCPManager;
import com.quasaria.alarmserver.ncp.NCPConstants;

import java.util.Hashtable;

public class LabelActionSupport
{
	public static Hashtable buildSetForDeviceLabel(INCPManager ncpManager, int frameNumber, String frameIP, int slot, String channel, String deviceLabel)
	{
		Hashtable setVars = null;
				
		// A non-null channel matches no branch, so null is returned.
		if (channel == null) // no channel: label either a slot or the frame itself
		{
			if (slot > 0) // label the product in this slot
			{					
				setVars = new Hashtable();
	
				// For example, frame 3 and slot 5 give the key ending in 11.4.1.1.2.3.5.
				int instance = slot;
				// 1.3.6.1.4.1.6827.500.11.4.1.1.2.X.X string
				
				String productLabel = "1.3.6.1.4.1.6827.500.11.4.1.1.2." + frameNumber + "." + instance;
				String newLabel = deviceLabel;
		
				setVars.put(productLabel, newLabel);
			}
			else
			{
				// A slot of 0 or less labels the frame: frame 3 gives a key ending in
				// 11.3.1.1.2.3. A null frame IP returns null.
				if (frameIP != null)
				{
					setVars = new Hashtable();
					
					if (frameIP != null)
					{
						String frameLabel = "1.3.6.1.4.1.6827.500.11.3.1.1.2." + frameNumber;
						String newLabel = deviceLabel;
				
						setVars.put(frameLabel, newLabel);
					}
				}
				else
				{
					System.out.println("NCPACTIONTHREAD - unable to derive device info from label key");
				}
			}
		}
		
		return setVars;	
	}
	
	
	public static Hashtable buildSetForNCPSelfLabel(int frameNumber, String deviceLabel)
	{
		Hashtable setVars = null;
		setVars = new Hashtable();
		
		String frameLabel = NCPConstants.NCP_NCP_LABEL;
		String newLabel = deviceLabel;

		setVars.put(frameLabel, newLabel);
		
		return setVars;
	}
}
