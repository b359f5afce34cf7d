/*
 * Handles an NCP startup trap by resending the device's full configuration. For a non-virtual NCP,
 * getSets builds a new full-update action from the same manager, IP, server, SQL provider and
 * config and returns its sets; for a virtual NCP it returns an empty Vector without building
 * anything.
 */
package com.quasaria.alarmserver.ncp.actions;

import com.quasaria.alarmserver.AlarmServerConstants;
import com.quasaria.alarmserver.config.IAlarmServerConfig;
import com.quasaria.alarmserver.ncp.NCPManager;
import com.quasaria.prod.dbmanager.ISqlProvider;
import com.quasaria.prod.interfaces.RemoteAlarmServerInt;

import java.util.Vector;

public class NCPStartupTrapActionClass extends NCPBaseActionClass
{
  private RemoteAlarmServerInt alarmServer;
	private ISqlProvider sqlProvider;
	private IAlarmServerConfig alarmServerConfig;
	
	//constructor
  public NCPStartupTrapActionClass(NCPManager ncpManager, String ncpIP, boolean isVirtualNCP, RemoteAlarmServerInt alarmServer, ISqlProvider sqlProvider, IAlarmServerConfig alarmServerConfig)
  {
    super(ncpManager, ncpIP, isVirtualNCP);
   
  	this.alarmServer = alarmServer;
	 this.sqlProvider = sqlProvider;
	 this.alarmServerConfig = alarmServerConfig;
  }
  
  //builds an ordered vector of sets for chunking
  public Vector getSets()
  {
  	if (isVirtualNCP == false)
  	    return new NCPFullUpdateActionClass(ncpManager, ncpIP, isVirtualNCP, alarmServer, sqlProvider, alarmServerConfig).getSets();
  	
  	return new Vector();
  }
  
  /**
   * Only the status text differs from the full update, so the log shows that a startup trap
   * started this update.
   */
  public String getMessageBody(int state)
  {
      String message = null;
      
      switch(state)
      {
          case AlarmServerConstants.ACTION_LOADING_IDENTIFIER:
              message = "Loaded update NCP configuration via startup trap into Action Buffer";
              break;
              
          case AlarmServerConstants.ACTION_STARTED_IDENTIFIER:
              message = "Started to update NCP Configuration via startup trap";
              break;
              
          case AlarmServerConstants.ACTION_COMPLETED_IDENTIFIER:
              message = "Completed updating NCP Configuration via startup trap";
              break;
              
          default:
              message = "Unknown state seen while updating NCP Configuration via NCP Startup trap";
      }
      
      return message;
  }
}
