/*
 * Clears a single quick access button, given by its number, on one NCP and gives the status text
 * for each stage of the action. getSets wraps the one clear set from QABActionSupport in a Vector,
 * and getMessageBody names the button number. Unlike the delete-by-configuration and
 * delete-by-service actions, no stored quick access entry is removed here.
 */
package com.quasaria.alarmserver.ncp.actions.qab;

import com.quasaria.alarmserver.AlarmServerConstants;
import com.quasaria.alarmserver.ncp.NCPManager;
import com.quasaria.alarmserver.ncp.actions.NCPBaseActionClass;
import com.quasaria.alarmserver.ncp.actions.qab.support.QABActionSupport;

import java.util.Hashtable;
import java.util.Vector;

public class NCPQAButtonRemoveActionClass extends NCPBaseActionClass
{
	/**
	 * Button number to clear; used both for building the clear set and in every status message.
	 */
	public int QABNumber;
	public NCPQAButtonRemoveActionClass(NCPManager ncpManager, String ncpIP, int QABNumber, boolean isVirtualNCP)
	{
		super(ncpManager, ncpIP, isVirtualNCP);
		this.QABNumber  = QABNumber;
	}

	public Vector getSets()
	{	
		Hashtable clearSet = QABActionSupport.buildSetClearQAB(QABNumber);
		
		Vector qaButtonSets = new Vector();		
		if(clearSet != null)
			qaButtonSets.add(clearSet);
		
		// A virtual NCP gets an empty Vector so nothing is sent, and a null clear set also leaves
		// the Vector empty.
		if(!this.isVirtualNCP)
			return qaButtonSets;
		else
			return new Vector();
	}
		
	public String getMessageBody(int state)
	{
		String message = null;
		// Unrecognised states fall to the default text rather than leaving the message null.
		switch(state)
		{
			case AlarmServerConstants.ACTION_LOADING_IDENTIFIER:
				message = new StringBuffer().append("Loaded clear QAB ").append(QABNumber).append(" into Action Buffer").toString();
				break;
			case AlarmServerConstants.ACTION_STARTED_IDENTIFIER:
				message = new StringBuffer().append("Started clearing QAB ").append(QABNumber).toString();
				break;
			case AlarmServerConstants.ACTION_COMPLETED_IDENTIFIER:
				message = new StringBuffer().append("Completed clearing QAB ").append(QABNumber).toString();
				break;
			default:
				message = new StringBuffer().append("Unknown state seen while clearing QAB ").append(QABNumber).toString();
				break;
		}
		return message;
	}
}
