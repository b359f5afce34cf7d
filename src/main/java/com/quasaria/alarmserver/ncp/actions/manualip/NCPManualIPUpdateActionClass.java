package com.quasaria.alarmserver.ncp.actions.manualip;

import com.quasaria.alarmserver.AlarmServerConstants;
import com.quasaria.alarmserver.ncp.NCPManager;
import com.quasaria.alarmserver.ncp.actions.NCPBaseActionClass;
import com.quasaria.alarmserver.ncp.actions.manualip.support.ManualIPActionSupport;
import com.quasaria.alarmserver.ncp.tables.NCPManualIPTable;

import java.util.ArrayList;
import java.util.Vector;
import java.util.logging.Logger;

/**
 * When an operator adds or removes a new range of manual IPs, an update must be generated
 * for each of the manual IPs which may need to be scanned
 */
public class NCPManualIPUpdateActionClass extends NCPBaseActionClass
{
	private Logger logger = Logger.getLogger(NCPManualIPUpdateActionClass.class.getName());
	
	/**
	 * Create an new NCPManualIPUpdateActionClass, taking in a reference to
	 * the NCPManager and the IP of the NCP to update.
	 */
	public NCPManualIPUpdateActionClass(NCPManager ncpManager, String ncpIP, boolean isVirtualNCP)
	{
		super(ncpManager, ncpIP, isVirtualNCP);
	}
		

	/**
	 * Create a vector of sets representing the updates needed to make to ensure 
	 * that we know which manual ip alarms to go look for
	 *
	 */
	public Vector getSets()
	{
		Vector ncpManualIPSets = new Vector();

		// Old listings come from the table manager's copy and new ones from the database; the
		// difference between them drives the sets.
		NCPManualIPTable oldManualIPs = ncpManager.getNCPTableManager().getManualIPs();
		
		NCPManualIPTable newManualIPs = ncpManager.getNCPTableManager().getManualIPTableFromDatabase();

		/*
		 * Work out which manual IPs must be added to and removed from the NCP
		 */
		buildAddManualIPSets(oldManualIPs, newManualIPs, ncpManualIPSets);
					
		buildRemoveManualIPSets(oldManualIPs, newManualIPs, ncpManualIPSets);
		
		
		/*
		 * Update and store the new manual ip listings			
		 */
		ncpManager.getNCPTableManager().setNCPManualIPs(newManualIPs);
		
		logger.info("NCPFrameMaskUpdateActionClass - number of update sets sent for manual ip =" + ncpManualIPSets.size() + " elements");
		// The count logged above includes sets that are then discarded for a virtual NCP.
		if(isVirtualNCP)
			return new Vector();
                
		return ncpManualIPSets;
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
				message = "Loaded update manual ip listing into Action Buffer";
				break;
			case AlarmServerConstants.ACTION_STARTED_IDENTIFIER:
				message = "Started updating manual ip listing";
				break;
			case AlarmServerConstants.ACTION_COMPLETED_IDENTIFIER:
				message = "Completed updating manual ip listing";
				break;
			default:
				message = "Unknown state seen while updating manual ip listing";
				break;
		}

		return message;
	}
	
	/**
	 * New minus old, for this NCP only, gives the IPs to add. One set is built per IP, and none
	 * when nothing changed.
	 */
	private void buildAddManualIPSets(NCPManualIPTable oldManualIPs, NCPManualIPTable newManualIPs, Vector sets)
	{
		NCPManualIPTable allAddManualIP = NCPManualIPTable.difference(ncpIP, newManualIPs, oldManualIPs);

		ArrayList addManualIPs = allAddManualIP.getManualIPs(ncpIP);

		for (int frameIndex = 0; frameIndex < addManualIPs.size(); frameIndex++)
		{
			String manualIP = (String) addManualIPs.get(frameIndex);

			logger.info("NCPManualIPUpdateActionClass - adding manual ip for =" + manualIP);

			/*
			 * Build and attach the set that allows us to make the necessary
			 * update
			 */
			sets.add(ManualIPActionSupport.buildSetForAddManualIP(ncpManager, manualIP));
		}
	}
	
	/**
	 * Old minus new gives the IPs to remove; the swapped argument order is what turns the same
	 * difference into removals.
	 */
	private void buildRemoveManualIPSets(NCPManualIPTable oldManualIPs, NCPManualIPTable newManualIPs, Vector sets)
	{
		NCPManualIPTable allRemoveManualIP = NCPManualIPTable.difference(ncpIP, oldManualIPs, newManualIPs);

		ArrayList removeManualIPs = allRemoveManualIP.getManualIPs(ncpIP);

		for (int frameIndex = 0; frameIndex < removeManualIPs.size(); frameIndex++)
		{
			String manualIP = (String) removeManualIPs.get(frameIndex);

			logger.info("NCPManualIPUpdateActionClass - removing manual ip for =" + manualIP);
			/*
			 * Build and attach the set that allows us to make the necessary update
			 */			
			sets.add(ManualIPActionSupport.buildSetForRemoveManualIP(ncpManager, manualIP));
		}
	}	
}
