/*
 * Builds the variable tables for adding or removing a manual IP. Each table maps the add or remove
 * OID constant from NCPConstants to the given IP string. A null IP gives an empty table rather
 * than null.
 */
package com.quasaria.alarmserver.ncp.actions.manualip.support;

import com.quasaria.alarmserver.ncp.INCPManager;
import com.quasaria.alarmserver.ncp.NCPConstants;

import java.util.Hashtable;

public class ManualIPActionSupport
{
  @SuppressWarnings("unchecked")
public static Hashtable buildSetForAddManualIP(INCPManager ncpManager, String manualIP)
  {
    // The table is created before the null check, so a caller always gets a table back.
    Hashtable setVars = new Hashtable();

    //Build the add manual IP set
    if (manualIP != null)
    {
      String manualIPOID = NCPConstants.NCP_ADD_MANUAL_IP;
      setVars.put(manualIPOID, manualIP);
    }

    return setVars;
  }

  @SuppressWarnings("unchecked")
public static Hashtable buildSetForRemoveManualIP(INCPManager ncpManager, String manualIP)
  {
    Hashtable setVars = new Hashtable();
    //Build the remove manual IP set
    if (manualIP != null)
    {
      String manualIPOID = NCPConstants.NCP_REMOVE_MANUAL_IP;
      setVars.put(manualIPOID, manualIP);
    }
    // For a non-null IP this holds exactly one entry, as in the add case.
    return setVars;
  }
}
