/*
 * Turns a request to rename the NCP itself into a list of key-to-value sets. The constructor
 * reuses the NCP's own IP as the frame IP. getSets resolves that IP to a container index through
 * the manager and asks LabelActionSupport for the set. getMessageBody supplies status text for
 * each action stage. An empty vector comes back when the IP is empty, the index is below 1, or the
 * NCP is virtual.
 */
package com.quasaria.alarmserver.ncp.actions.label;

import com.quasaria.alarmserver.AlarmServerConstants;
import com.quasaria.alarmserver.ncp.NCPManager;
import com.quasaria.alarmserver.ncp.actions.NCPBaseActionClass;
import com.quasaria.alarmserver.ncp.actions.label.support.LabelActionSupport;

import java.util.Hashtable;
import java.util.Vector;
import java.util.logging.Logger;

public class NCPNCPLabelUpdateActionClass extends NCPBaseActionClass
{
	private Logger logger = Logger.getLogger(NCPNCPLabelUpdateActionClass.class.getName());

	public String newDeviceLabel;	
	public String frameIP;

	public NCPNCPLabelUpdateActionClass(NCPManager ncpManager, String ncpIP, String newDeviceLabel, boolean isVirtualNCP)
	{

		super(ncpManager, ncpIP, isVirtualNCP);
		this.newDeviceLabel = newDeviceLabel;
		// The NCP is treated as its own frame, so its IP is what getSets resolves to a container
		// index.
		frameIP = ncpIP;
	}
	
	/**
	 * Create a vector of sets representing the updates needed to make to update
	 * the NCP's own label (name)
	 *
	 */
	public Vector getSets()
	{
		Vector ncpLabelUpdateSets = new Vector();

		if (frameIP == null || frameIP.length() == 0)
		{
			logger.info("NCPNCPLabelUpdateActionClass - Frame IP is null or of length 0");
			return ncpLabelUpdateSets;
		}

		int frameNumber = -1;
		if (frameIP != null)
			frameNumber = ncpManager.getContainerIndex(frameIP);

		// Only a container index of 1 or more lets a set be built; anything lower ends with an
		// empty list.
		if (frameNumber < 1)
		{
			logger.info("NCPNCPLabelUpdateActionClass - Frame number generated is less then 1");
			return ncpLabelUpdateSets;
		}

		// The frame number is passed but not used in the key, which is a fixed constant, so the
		// index only decides whether a set is built at all.
		Hashtable setVars =LabelActionSupport.buildSetForNCPSelfLabel(frameNumber, newDeviceLabel);
		
		if (setVars != null)
		{
			ncpLabelUpdateSets.add(setVars);
		}

		// A virtual NCP gets an empty list even when a set was built, so nothing is sent for it.
		if (isVirtualNCP)
			return new Vector();
		return ncpLabelUpdateSets;
	}
	
	/**
	 * Return an explanatory message. Note that the explanatory message must tell
	 * us something about the context to which this was applied
	 */
	public String getMessageBody(int type)
	{
		String message = null;

		switch (type)
		{
			case AlarmServerConstants.ACTION_LOADING_IDENTIFIER:
					message = newDeviceLabel + " - NCP label, " + "Loaded update for NCPs name";
				break;
			case AlarmServerConstants.ACTION_STARTED_IDENTIFIER:
				message = newDeviceLabel + " - NCP label, " + "Started updating NCPs name";
				break;
			case AlarmServerConstants.ACTION_COMPLETED_IDENTIFIER:
				message = newDeviceLabel + " - NCP label, " + "Completed updating NCPs name";
				break;
			// Any type other than the three known stages still yields a message naming the
			// intended label.
			default:
				message = "Unknown state seen while updating the NCPs self label to " + newDeviceLabel;
				break;
		}

		return message;
	}	

}
