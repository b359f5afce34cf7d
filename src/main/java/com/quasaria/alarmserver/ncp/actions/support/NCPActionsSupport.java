/*
 * Builds one-entry set tables that put a value under the frame OID column for the container row
 * NCPManager gives for the argument. getFrameNumberSet uses a frame IP as both lookup key and
 * value, but only for a registered frame. getServiceFrameNumberSet stores the service UID itself
 * under that column. Both return null for a null argument.
 */
package com.quasaria.alarmserver.ncp.actions.support;

import com.quasaria.alarmserver.ncp.NCPManager;

import java.util.Hashtable;

public class NCPActionsSupport
{
	private static final boolean debugStatements = false;

	public static Hashtable getFrameNumberSet(NCPManager ncpManager, String frameIP)
	{
		if(frameIP != null)
		{
			int containerNumber = ncpManager.getContainerIndex(frameIP);
			
			// An unregistered IP falls through to null, so a null result means either no IP or an
			// unknown frame.
			if(ncpManager.getRegisteredFrames().contains(frameIP))
			{
				String frameSet = "1.3.6.1.4.1.6827.500.11.3.1.1.3." + containerNumber;
				Hashtable setFrameIPVar = new Hashtable();
				if(frameIP != null && frameSet != null)
				{
					setFrameIPVar.put(frameSet, frameIP);
				}
				
				return setFrameIPVar;
			}
		}
		return null;
	}

	public static Hashtable getServiceFrameNumberSet(NCPManager ncpManager, String serviceUID)
	{
		String uniqueID = serviceUID;
		if(uniqueID != null)
		{
			// Same column prefix as getFrameNumberSet; only the row comes from the service UID.
			String frameIP = "1.3.6.1.4.1.6827.500.11.3.1.1.3." + ncpManager.getContainerIndex(uniqueID);
			Hashtable setFrameIPSet = new Hashtable();
			if(frameIP != null)
			{
				setFrameIPSet.put(frameIP, uniqueID);
			}
			return setFrameIPSet;
		}
		return null;
	}


}
