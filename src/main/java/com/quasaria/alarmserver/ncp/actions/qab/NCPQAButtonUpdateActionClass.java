/*
 * Sends a full quick set definition for one quick access button to an NCP and gives status text
 * for each stage of the action. The constructor takes the NCP address and the button number from
 * the first entry of the VLNCPFullQuickSetData. getSets turns the whole data into one set through
 * QABActionSupport, and getMessageBody reports the button number.
 */
package com.quasaria.alarmserver.ncp.actions.qab;

import com.quasaria.alarmserver.AlarmServerConstants;
import com.quasaria.alarmserver.ncp.NCPManager;
import com.quasaria.alarmserver.ncp.actions.NCPBaseActionClass;
import com.quasaria.alarmserver.ncp.actions.qab.support.QABActionSupport;
import com.quasaria.prod.ncp.VLNCPFullQuickSetData;

import java.util.Hashtable;
import java.util.Vector;

public class NCPQAButtonUpdateActionClass extends NCPBaseActionClass
{
	public VLNCPFullQuickSetData fullData = null;
	/**
	 * Holds -1 only until the constructor replaces it with the first entry's button ID.
	 */
	public int QABNumber = -1;
	
	public NCPQAButtonUpdateActionClass(NCPManager ncpManager, VLNCPFullQuickSetData fullData, boolean isVirtualNCP)
	{
		// fullData must be non-null and hold at least one entry, because its first entry is read
		// for the NCP address before the object is set up; a null fullData throws here.
		super(ncpManager, fullData.getDataAt(0).getNcp_IP(), isVirtualNCP);
		QABNumber = fullData.getDataAt(0).getQuickAccessButton_ID();
		this.fullData = fullData;
	}

	public Vector getSets()
	{	
		Hashtable addSet = QABActionSupport.buildSetQAB(fullData);
		
		Vector qaButtonSets = new Vector();		
		if(addSet != null)
			qaButtonSets.add(addSet);
		
		// A virtual NCP gets an empty Vector so nothing is sent; a null set from buildSetQAB
		// leaves the Vector empty as well.
		if(!this.isVirtualNCP)
			return qaButtonSets;
		else
			return new Vector();
	}
	
	public String getMessageBody(int state)
	{
		String message = null;
		switch(state)
		{
			case AlarmServerConstants.ACTION_LOADING_IDENTIFIER:
				message = new StringBuffer().append("Loaded update QAB ").append(QABNumber).append(" into ActionBuffer").toString();
				break;
			case AlarmServerConstants.ACTION_STARTED_IDENTIFIER:
				message = new StringBuffer().append("Started updating QAB ").append(QABNumber).toString();
				break;
			case AlarmServerConstants.ACTION_COMPLETED_IDENTIFIER:
				message = new StringBuffer().append("Completed updating QAB ").append(QABNumber).toString();
				break;
			default:
				message = new StringBuffer().append("Unknown state seen while updating QAB ").append(QABNumber).toString();
				break;
		}
		return message;
	}
}
