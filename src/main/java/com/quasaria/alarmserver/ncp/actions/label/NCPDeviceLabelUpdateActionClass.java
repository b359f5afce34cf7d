package com.quasaria.alarmserver.ncp.actions.label;

import com.quasaria.alarmserver.AlarmServerConstants;
import com.quasaria.alarmserver.ncp.NCPManager;
import com.quasaria.alarmserver.ncp.actions.NCPBaseActionClass;
import com.quasaria.alarmserver.ncp.actions.label.support.LabelActionSupport;
import com.quasaria.alarmserver.ncp.actions.support.NCPActionsSupport;

import java.util.Hashtable;
import java.util.Vector;
import java.util.logging.Logger;

/**
 * An action class to update the labelling of an NCP device
 */
public class NCPDeviceLabelUpdateActionClass extends NCPBaseActionClass
{
	private Logger logger = Logger.getLogger(NCPDeviceLabelUpdateActionClass.class.getName());

	public String newDeviceLabel;	
	public String frameIP;
	public int slot;
	
	public NCPDeviceLabelUpdateActionClass(NCPManager ncpManager, String ncpIP, String frameIP, int slot, String newDeviceLabel, boolean isVirtualNCP)
	{		
		super(ncpManager, ncpIP, isVirtualNCP);
		this.newDeviceLabel = newDeviceLabel;
		this.frameIP = frameIP;
		this.slot = slot;
	}
	
	/**
	 * Create a vector of sets representing the updates needed to make to update
	 * the label (name) of the device specified by this action
	 *
	 */
	public Vector getSets()
	{
		Vector deviceLabelUpdateSets = new Vector();

		// Channel stays null, so the label builder takes its slot branch and writes the product
		// label for this slot. Slot 0 produces no sets.
		String channel = null;
		
		if (slot == 0)
		{
			// if there is no slot - then there is not frame update to do
		}
		else
		{
			// The frame number set is added before the IP check, so an empty frame IP or a failed
			// lookup can still return that one set on its own.
			Hashtable frameNumberSet = NCPActionsSupport.getFrameNumberSet(ncpManager, frameIP);
			if (frameNumberSet != null)
				deviceLabelUpdateSets.add(frameNumberSet);

			if (frameIP == null || frameIP.length() == 0)
			{
				logger.info("NCPDeviceLabelUpdateActionClass - Frame IP is null or of length 0");
				return isVirtualNCP ? new Vector() : deviceLabelUpdateSets;
			}

			int frameNumber = -1;
			if (frameIP != null)
				frameNumber = ncpManager.getContainerIndex(frameIP);

			// A container index below 1 means the frame was not resolved; stop with whatever has
			// been collected so far.
			if (frameNumber < 1)
			{
				logger.info("NCPDeviceLabelUpdateActionClass - Frame number generated is less then 1");
				return isVirtualNCP ? new Vector() : deviceLabelUpdateSets;
			}
			
			Hashtable setVars =LabelActionSupport.buildSetForDeviceLabel(ncpManager,
					frameNumber, frameIP, slot, channel, newDeviceLabel);
						
			
			if (setVars != null)
			{
				deviceLabelUpdateSets.add(setVars);
			}			
		}

		// Virtual NCPs always get an empty vector, though the lookups above still run.
		if (isVirtualNCP)
			return new Vector();
		return deviceLabelUpdateSets;
	}
	
	/**
	 * Return an explanatory message. Note that the explanatory message must tell
	 * us something about the context to which this was applied
	 */
	public String getMessageBody(int type)
	{
		String message = null;

		// Types 0, 1 and 2 are the loaded, started and completed stages; any other value gets the
		// unknown-state text.
		switch (type)
		{
			case AlarmServerConstants.ACTION_LOADING_IDENTIFIER:
				message = newDeviceLabel + " - Device label, " + "Loaded device label update into Action Buffer for hardware " + frameIP + "-" + slot;
				break;
			case AlarmServerConstants.ACTION_STARTED_IDENTIFIER:
				message = newDeviceLabel + " - Device label, " + "Started updating label for hardware " + frameIP + "-" + slot;
				break;
			case AlarmServerConstants.ACTION_COMPLETED_IDENTIFIER:
				message = newDeviceLabel + " - Device label, " + "Completed updating label for hardware " + frameIP + "-" + slot;
				break;
			default:
				message = "Unknown state seen while updating device label to " + newDeviceLabel + " for hardware " + frameIP + "-" + slot;
				break;
		}

		return message;
	}	
}
