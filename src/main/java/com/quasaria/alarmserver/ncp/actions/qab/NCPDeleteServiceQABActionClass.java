/*
 * Clears, on one NCP, each quick access button that holds a given service, and supplies the status
 * text for each stage of that action. getSets asks a VLNCPQuickSetManager for the button numbers
 * containing the service UID. It turns each into a clear set through QABActionSupport and deletes
 * the matching stored quick access entry. getMessageBody takes an action state identifier and uses
 * the service name in the text.
 */
package com.quasaria.alarmserver.ncp.actions.qab;

import com.quasaria.alarmserver.AlarmServerConstants;
import com.quasaria.alarmserver.ncp.NCPManager;
import com.quasaria.alarmserver.ncp.actions.NCPBaseActionClass;
import com.quasaria.alarmserver.ncp.actions.qab.support.QABActionSupport;
import com.quasaria.prod.dbmanager.ConnectionManager;
import com.quasaria.prod.interfaces.RemoteAlarmServerInt;
import com.quasaria.prod.ncp.VLNCPQuickSetManager;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;
import java.util.logging.Logger;

public class NCPDeleteServiceQABActionClass extends NCPBaseActionClass
{
	/**
	 * The UID is the lookup key for finding buttons, while serviceName only appears in status
	 * messages.
	 */
	private String serviceUID;
	private String serviceName;
	private RemoteAlarmServerInt alarmServer;
	private Logger logger = Logger.getLogger(NCPDeleteServiceQABActionClass.class.getName());
	public NCPDeleteServiceQABActionClass(NCPManager ncpManager, String ncpIP, String serviceName, String serviceUID, boolean isVirtualNCP, RemoteAlarmServerInt alarmServer)
	{
		super(ncpManager, ncpIP, isVirtualNCP);
		this.serviceUID = serviceUID;
		this.serviceName = serviceName;
		this.alarmServer = alarmServer;
	}

	/**
	 * Stored entries are removed for every button found even when the NCP is virtual, so this call
	 * changes stored data regardless of what is returned. A virtual NCP gets an empty Vector and
	 * nothing is sent. For a non-virtual NCP with buttons 2 and 5 found, two clear sets come back.
	 */
	public Vector getSets()
	{
		Vector serviceDeleteSets = new Vector();
		VLNCPQuickSetManager allActions = new VLNCPQuickSetManager(this.alarmServer, ConnectionManager.getInstance());
		ArrayList qaButtons = allActions.getQuickAccessButtonsContainingService(ncpIP, serviceUID);

		logger.info("NCPDeleteConfigurationQABActionClass - Clearing QAB(" + qaButtons.size() + ")");
		for(int buttonIndex = 0; buttonIndex < qaButtons.size(); buttonIndex++)
		{
			int buttonNumber = ((Integer)qaButtons.get(buttonIndex)).intValue();
			Hashtable set = QABActionSupport.buildSetClearQAB(buttonNumber);
			// Null clear sets are left out, but the stored entry for that button is still removed
			// on the next line.
			if(set!= null)
				serviceDeleteSets.add(set);
			allActions.removeQuickAccessAction(ncpIP, buttonNumber, this.isVirtualNCP); //Delete any entry in the NCP Table that we may have
		}
		if(!this.isVirtualNCP)
			return serviceDeleteSets;
		else
			return new Vector();
	}
		
	public String getMessageBody(int state)
	{
		String message = null;
		// Known states each get their own sentence; anything else takes the default text, so a
		// non-null string is always returned.
		switch(state)
		{
			case AlarmServerConstants.ACTION_LOADING_IDENTIFIER:
				message = new StringBuffer().append("Loaded clear QABs containing service ").append(serviceName).append(" into Action Buffer").toString();
				break;
			case AlarmServerConstants.ACTION_STARTED_IDENTIFIER:
				message = new StringBuffer().append("Started clearing QABs containing service ").append(serviceName).toString();
				break;
			case AlarmServerConstants.ACTION_COMPLETED_IDENTIFIER:
				message = new StringBuffer().append("Completed clearing QABs containing service ").append(serviceName).toString();
				break;
			default:
				message = new StringBuffer().append("Unknown state seen while clearing QABs containing service ").append(serviceName).toString();
				break;
		}
		return message;
	}
}
