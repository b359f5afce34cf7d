/*
 * Sends a custom trap for one piece of hardware to the alarm server as a single remote request.
 * Hardware, severity, description and operator notes are set through the setters before the macro
 * runs. doRun then flattens them, together with details read from the hardware, into a positional
 * argument list. Any failure is logged and swallowed, so the macro itself does not fail.
 */
package com.quasaria.alarmserver.macro.alarm;

import com.quasaria.macro.AbstractMacro;
import com.quasaria.macro.server.ICustomTrapMacro;
import com.quasaria.prod.dbmanager.Sql;
import com.quasaria.prod.interfaces.RemoteAlarmServerInt;
import com.quasaria.prod.model.CardInstance;
import com.quasaria.prod.model.HardwareElement;
import com.quasaria.prod.model.info.ManagedElementInfo;
import com.quasaria.prod.serialized.rmi.RemoteClientRequest;

import java.util.logging.Logger;

public class CustomTrapMacro extends AbstractMacro implements ICustomTrapMacro
{
	private Logger logger = Logger.getLogger(CustomTrapMacro.class.getName());

	private RemoteAlarmServerInt alarmServer;
	private HardwareElement hardware;
	/**
	 * Stays 0 if setSeverity is never called, and is sent unchanged as an Integer.
	 */
	private int severity;
	private String description;
	private String operatorNotes; 
	
	public CustomTrapMacro(RemoteAlarmServerInt alarmServer) 
	{
		this.alarmServer = alarmServer;
	}
	
	public void setHardware(HardwareElement hardware) 
	{
		this.hardware = hardware;
	}

	public HardwareElement getHardware() 
	{
		return hardware;
	}


	public void setSeverity(int severity) 
	{
		this.severity = severity;
	}

	public int getSeverity() 
	{
		return severity;
	}

	public void setDescription(String description) 
	{
		this.description = description;
	}

	public String getDescription() 
	{
		return description;
	}

	public void setOperatorNotes(String operatorNotes) 
	{
		this.operatorNotes = operatorNotes;
	}

	public String getOperatorNotes() 
	{
		return operatorNotes;
	}
    
	protected void doRun()
	{
    	try
    	{    	    
    	    // Arguments are added by position, so the order of the add calls below is part of the
    	    // request format the server reads.
    	    RemoteClientRequest requestData = new RemoteClientRequest(RemoteAlarmServerInt.ADD_TRAP_TO_LOGGER); 
    	    
    	    ManagedElementInfo info = new ManagedElementInfo(hardware); 
			requestData.add(info.getHostIP());
			requestData.add(info.getElementShortTextLabel());
			requestData.add(info.getProductLabel());
			requestData.add(new Integer(info.getAgentSlot()));
			// Only a CardInstance supplies a slot instance and a card label; other hardware sends
			// -1 here and an empty string on the next line.
			requestData.add(new Integer(hardware instanceof CardInstance ? ((CardInstance) hardware).getSlotInstance(false) : -1));
			requestData.add(hardware instanceof CardInstance ? ((CardInstance) hardware).getCardInstanceInfo().getLabel() : "");
			
			requestData.add(new Integer(0));
			requestData.add(new Integer(0));
			// The description and the operator notes are both passed through Sql.fixStrForWrite
			// before they are added.
			requestData.add(Sql.fixStrForWrite(getDescription()));
			requestData.add(new Integer(getSeverity()));
			requestData.add(Sql.fixStrForWrite(getOperatorNotes()));
			requestData.add(new Integer(-98));
			
			alarmServer.sendServerRequest(requestData, true);
    	} 
    	catch (Exception e)
    	{
    		// Logging is the only outcome of a failure; no exception leaves doRun.
    		logger.severe("Encountered error generating custom trap: " + e.toString());
    	}
	}
	
	
	public String getDesc()
	{
		return "Generates a custom trap associated with some hardware";
	}
}
