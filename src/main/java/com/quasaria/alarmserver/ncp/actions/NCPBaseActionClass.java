package com.quasaria.alarmserver.ncp.actions;

import com.quasaria.alarmserver.ncp.NCPManager;

import java.util.Vector;

public abstract class NCPBaseActionClass
{
	  //the IP of the ncp device
	  public String ncpIP;
	  
	  //the ncp manager for the ip
	  public NCPManager ncpManager;
	  
	  public boolean isVirtualNCP;
	  
	  //constructor
	  public NCPBaseActionClass(NCPManager ncpManager, String ncpIP, boolean isVirtualNCP)
	  {
	  		this.isVirtualNCP = isVirtualNCP;
	  		this.ncpManager = ncpManager;
	  		this.ncpIP = ncpIP;
	  }
	  
	  //get vector of sets
	  public abstract Vector getSets();
	  
	  //get message update 
	  public String getUpdateMessage(int state)
	  {
	      // Virtual NCPs get the word "Virtual " in front of the state message, e.g. "Virtual
	      // Completed full update of NCP".
	      return getMessagePrefix() + getMessageBody(state);
	  }
	  
    public abstract String getMessageBody(int state);
	  
	  private String getMessagePrefix()
	  {
	      String prefix = "";
	      
	      if (isVirtualNCP == true)
	          prefix = "Virtual ";
	      
	      return prefix;
	  }
	  
	  //escapes a value for use inside a quoted sql string literal
	  protected static String escapeSql(String value)
	  {
	      if (value == null)
	          return null;
	      
	      return value.replace("\\", "\\\\").replace("'", "''");
	  }
}
