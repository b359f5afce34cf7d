/*
 * An action that builds the set for pointing an NCP at a new server IP. The IP is given at
 * construction and kept in serverIP. getSets wraps the table from PropertyActionSupport in a
 * Vector. getMessageBody gives status text that names the same IP.
 */
package com.quasaria.alarmserver.ncp.actions.properties;

import com.quasaria.alarmserver.AlarmServerConstants;
import com.quasaria.alarmserver.ncp.NCPManager;
import com.quasaria.alarmserver.ncp.actions.NCPBaseActionClass;
import com.quasaria.alarmserver.ncp.actions.properties.support.PropertyActionSupport;

import java.util.Hashtable;
import java.util.Vector;

public class NCPPropertiesUpdateActionClass extends NCPBaseActionClass
{
  /**
   * The field is public and read each time getSets or getMessageBody runs, so changing it after
   * construction affects both.
   */
  public String serverIP = null;

  public NCPPropertiesUpdateActionClass(NCPManager ncpManager, String ncpIP, String serverIP, boolean isVirtualNCP)
  {
    super(ncpManager, ncpIP, isVirtualNCP);
    this.serverIP = serverIP;
  }

  @SuppressWarnings("unchecked")
public Vector getSets()
  {
    Vector ncpPropertiesUpdateSets = new Vector();
    Hashtable serverIPSet = PropertyActionSupport.buildSetForUpdateNCPServerIP(serverIP);
    if (serverIPSet != null)
      ncpPropertiesUpdateSets.add(serverIPSet);
    
    // For a virtual NCP the set is still built, but an empty Vector is returned, so no sets come
    // out.
    if(isVirtualNCP)
      return new Vector();
    
    else
      return ncpPropertiesUpdateSets;
  }

  public String getMessageBody(int type)
  {
    String message = null;

    // Only the loading, started and completed identifiers get specific text. Any other type falls
    // to the default, which leaves out the IP.
    switch (type)
    {
      case AlarmServerConstants.ACTION_LOADING_IDENTIFIER:
        // Java string concatenation turns a null serverIP into the text "null".
        message = "Loaded set server IP to " + serverIP + " into Action Buffer";
        break;

      case AlarmServerConstants.ACTION_STARTED_IDENTIFIER:
        message = "Started setting NCPs server IP to " + serverIP;
        break;

      case AlarmServerConstants.ACTION_COMPLETED_IDENTIFIER:
        message = "Completed setting NCPs server IP to " + serverIP;
        break;

      default:
        message = "Unknown state seen while updating NCPs server IP";
        break;
    }

    return message;
  }

}
