/*
 * Keeps user-chosen labels for agents, cards and card instances in the device_lookup table and in
 * an in-memory copy, keyed by a device tag built from IP, slot, slot instance and instance label.
 * setLabel, removeLabel and hasLabel run SQL against the table directly, while getLabel reads only
 * the in-memory copy and falls back to a default label. The copy is reloaded by
 * intializeNodeNamingList and on every remote device-info update, and each update also pushes the
 * resolved label into the hardware graph for the matching element. Writes never touch the copy, so
 * a changed label reaches getLabel only after the next reload.
 */
package com.quasaria.prod.model;

import com.quasaria.prod.dbmanager.IConnectionManager;
import com.quasaria.prod.dbmanager.Sql;
import com.quasaria.prod.stubs.client.listeners.VLRemoteDeviceLabellingListener;
import com.quasaria.prod.util.IRMIServerConnector;

import java.rmi.RemoteException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

public class DeviceLabellingManager implements VLRemoteDeviceLabellingListener, IDeviceLabellingManager {
  private static final String DEVICE_LOOKUP_TABLE = "device_lookup";

  private static final String DEVICE_TAG_COL = "device_tag";

  private static final String DEVICE_LABEL_COL = "device_label";

  /**
   * Maps device tag to label. It is never edited in place: each reload assigns a whole new table,
   * so getLabel and getLabelMap read one snapshot.
   */
  private Hashtable mProductsUserNameTable = null;

  private HardwareGraphInterface hardwareGraph;

  private IConnectionManager connectionManager;

  public DeviceLabellingManager(HardwareGraphInterface hardwareGraph, 
      IRMIServerConnector rmiServerConnector, IConnectionManager connectionManager) {
    mProductsUserNameTable = new Hashtable();
    this.hardwareGraph = hardwareGraph;
    this.connectionManager = connectionManager;
    try {
      // Registration is what makes the remote client call serverDeviceInfoUpdated; on
      // RemoteException the trace is printed and construction still completes.
      rmiServerConnector.getRemoteClient().addRemoteClientListener(this);
      
    } catch (RemoteException re) {
      re.printStackTrace();
    }
  }

  /**
   * Until this or a device-info update runs, the table is empty and getLabel returns only default
   * labels.
   */
  public void intializeNodeNamingList() {
    updateUserNodeTagTable();
  }

  public String getLabel(HardwareElement hardware) {
    String label = (String) mProductsUserNameTable.get(buildIdentifier(hardware));
    return label == null ? getDefaultLabel(hardware) : label;
  }

  public void serverDeviceInfoUpdated(String szDeviceFrameIp, String szDeviceProdOID, int iDeviceSlot,
      int iDeviceInst, String szDeviceShortText) {
    updateNodeUserTag(szDeviceFrameIp, szDeviceProdOID, iDeviceSlot, iDeviceInst, szDeviceShortText);
  }

  public boolean removeLabel(HardwareElement hardwareArg) {
    // A null from the graph gives a null tag, because no instanceof test matches, and the overload
    // below then returns false.
    HardwareElement hardware = hardwareGraph.getElementRepresentedBy(hardwareArg);
    return removeLabel(buildIdentifier(hardware));
  }

  public boolean removeLabel(String identifierString) {

    //  pre-condition
    if (identifierString == null) {
      System.out.println(" DeviceLabellingManager: removeHardwareLabel() unknown element type");
      return false;
    }

    // Deletes by exact tag; true is returned whenever writeEventOrThrowException does not throw.
    String deleteStatement = new StringBuffer().append("DELETE FROM ").append(DEVICE_LOOKUP_TABLE).append(" WHERE ").append(
        DEVICE_TAG_COL).append(" = '").append(Sql.fixStrForWrite(identifierString)).append("';").toString();

    try {
      getSqlConnection().writeEventOrThrowException(deleteStatement);
      return true;
    } catch (Exception e) {
      System.out.println(new StringBuffer().append("Error removing hardware label: ").append(e.toString()).toString());
      return false;
    }
  }

  // WARNING - this will overwrite label if already present.
  public boolean setLabel(HardwareElement hardwareArg, String label) {
    // Falls back to the argument itself when the graph has no element representing it, so the tag
    // is still built.
    HardwareElement hardware = hardwareGraph.getElementRepresentedBy(hardwareArg);
    if (hardware == null) {
      hardware = hardwareArg;
    }

    String sqlStatement = null;
    String updateField = Sql.fixStrForWrite(label);
    String identifierString = buildIdentifier(hardware);

    if (identifierString == null) {
      System.out.println(" insertLabel(), unknown element type");
      return false;
    }

    String identifierField = Sql.fixStrForWrite(identifierString);

    // hasLabel asks the database, not the in-memory table, so UPDATE is chosen for a stored tag
    // and INSERT for a new one.
    if (hasLabel(hardware)) {
      sqlStatement = new StringBuffer().append("UPDATE ").append(DEVICE_LOOKUP_TABLE)
        .append(" SET ").append(DEVICE_LABEL_COL).append("='").append(updateField).append("'")
        .append(" WHERE ").append(DEVICE_TAG_COL).append("='").append(identifierField).append("';").toString();
    } else {
      sqlStatement = new StringBuffer().append("INSERT INTO ").append(DEVICE_LOOKUP_TABLE)
        .append(" (").append(DEVICE_TAG_COL).append(", ").append(DEVICE_LABEL_COL).append(") VALUES ")
        .append("('").append(identifierField).append("',").append("'").append(updateField).append("');")
        .toString();
    }

    try {
      getSqlConnection().writeEventOrThrowException(sqlStatement);
      return true;
    } catch (Exception e) {
      System.out.println(new StringBuffer().append("Error setting label for hardware: ").append(e.getMessage()).toString());
      return false;
    }
  }

  public boolean hasLabel(HardwareElement hardwareArg) {
    HardwareElement hardware = hardwareGraph.getElementRepresentedBy(hardwareArg);
    if (hardware == null) {
      hardware = hardwareArg;
    }
    String identifierString = buildIdentifier(hardware);
		String selectCommand = new StringBuffer().append("SELECT * FROM ").append(DEVICE_LOOKUP_TABLE).append(" WHERE ").append(
				DEVICE_TAG_COL).append(" = '").toString();

		if (identifierString == null) {
			System.out.println(" doesLabelExist(), unknown element type");
			return false;
		}

		String selectStatement = new StringBuffer().append(selectCommand)
				.append(Sql.fixStrForWrite(identifierString)).append("';").toString();

		boolean bLabelExists = false;

		if (selectStatement != null) {
			try {
				ResultSet results = getSqlConnection().getResultSetOrThrowException(selectStatement);
				// last() moves to the final row, so getRow() is 0 for an empty result and at least
				// 1 otherwise; any exception, such as last() on a forward-only result set, leaves
				// the answer false.
				results.last();
				if (results.getRow() != 0) {
					bLabelExists = true;
				}
				results.close();
			} catch (Exception sqle) {
			}
		}

		return bLabelExists;
  }

  private boolean updateUserNodeTagTable() {

    // A new table is loaded and then put in place, so tags removed from the database are not kept.

    loadProductsUserNameData();

    return true;
  }

  private void loadProductsUserNameData() {
    Hashtable newTable = new Hashtable();
    // Reads every row of the table; rows whose tag matches no current element are loaded too.
    ResultSet Result = getSqlConnection().getResultSet("select * from device_lookup;");
    try {
      // column 2 is the device tag, column 3 the label
      while (Result.next()) {
        newTable.put(Result.getString(2), Result.getString(3));
      }
      Result.close();
    } catch (SQLException jse) {
      jse.printStackTrace();
    }
    // Assigned even after an SQLException, so the rows read before the failure replace the
    // previous table.
    mProductsUserNameTable = newTable;
  }

  private void updateNodeUserTag(String szAgentIP, String szProdOID, int iSlot, int iInst, String szShortText) {
    // Reloads first so the getLabel calls below see labels written by any client since the last
    // load.
    updateUserNodeTagTable();

    if (szAgentIP == null || szAgentIP.equals("")) {
      System.out.println("AUTO TREE - no frame ip passed into update node tag method");
      return;
    }
    HardwareElement hardwareElement = null;
    String szNewNodeLabel = null;
    // A negative slot selects the agent, a positive instance selects a card instance, and
    // otherwise the card in the slot is used; for example slot -1 gives the agent at szAgentIP,
    // slot 3 with instance 2 gives instance 2 in slot 3, and slot 3 with instance 0 gives the
    // card.
    if (iSlot < 0) {
      // agent label
      BaseAgent agent = hardwareGraph.getAgent(szAgentIP);
      if (agent == null) {
        return;
      }
      szNewNodeLabel = getLabel(agent);
      hardwareElement = agent;

    } else if (iInst > 0) {
      // card instance

      ArrayList cardInstanceList = hardwareGraph.getCardInstances(szAgentIP, iSlot, true);
      if (cardInstanceList == null || cardInstanceList.size() == 0) {
        return;
      }
      CardInstance cardInstance = null;
      for (int iInstanceIndex = 0; iInstanceIndex < cardInstanceList.size(); iInstanceIndex++) {
        CardInstance candidate = (CardInstance) cardInstanceList.get(iInstanceIndex);
        // An instance matches only when its OID, slot instance number and label all equal the
        // reported values; the first match ends the search.
        if (candidate.getOID().equals(szProdOID) && candidate.getSlotInstance() == iInst
            && candidate.getLabel().equals(szShortText)) {
          // found this specific instance
          cardInstance = candidate;
          break;
        }
      }
      if (cardInstance == null) {
        return;
      }

      szNewNodeLabel = getLabel(cardInstance);
      hardwareElement = cardInstance;

    } else {
      // card

      Card card = hardwareGraph.getCardAtSlot(szAgentIP, iSlot);
      if (card == null) {
        return;
      }
      // The card in the slot must still carry the reported OID, so an update for a different card
      // type is ignored.
      if (!card.getOid().equals(szProdOID)) {
        return;
      }
      szNewNodeLabel = getLabel(card);
      hardwareElement = card;

    }

    // The label is null only if the default label provider returns null for an element with no
    // stored label.
    if (hardwareElement == null || szNewNodeLabel == null) {
      System.out.println("DeviceLabellingManager - no node data or label to set in label change method");
      return;
    }

    // The graph receives either the stored user label or the default one.
    hardwareGraph.updateHardwareLabel(hardwareElement, szNewNodeLabel);

  }

  private String getDefaultLabel(HardwareElement hardware) {
    return new DefaultLabelProvider().getLabel(hardware);
  }

  // Builds the device_tag key for agents, cards and card instances; null for other types
  private String buildIdentifier(HardwareElement hardware) {
    if (hardware instanceof BaseAgent) {
      return buildIdentifier((BaseAgent) hardware);
    } else if (hardware instanceof Card) {
      return buildIdentifier((Card) hardware);
    } else if (hardware instanceof CardInstance) {
      return buildIdentifier((CardInstance) hardware);
    } else {
      return null;
    }
  }

  private String buildIdentifier(BaseAgent agent) {
    return getIP(agent);
  }

  private String buildIdentifier(Card card) {
    StringBuffer buf = new StringBuffer();
    buf.append(getIP(card)).append(':').append(card.getSlot());
    return buf.toString();
  }

  private String buildIdentifier(CardInstance instance) {
    StringBuffer buf = new StringBuffer();
    buf.append(getIP(instance)).append(':').append(String.valueOf(instance.getSlot())).append(':').append(
        String.valueOf(instance.getSlotInstance())).append(':').append(instance.getCardInstanceInfo().getLabel());
    return buf.toString();
  }

  private String getIP(HardwareElement hardware) {
    // Cards and instances use their frame host IP rather than their own host IP, so their tags
    // begin with the frame's address.
    String ip = hardware.getHostIp();
    if (hardware instanceof Card) {
      ip = ((Card) hardware).getFrameHostIP();
    } else if (hardware instanceof CardInstance) {
      ip = ((CardInstance) hardware).getFrameHostIP();
    }
    return ip;
  }

  /* (non-Javadoc)
   * @see com.quasaria.prod.model.IDeviceLabellingManager#getLabelMap()
   */
  public Map getLabelMap() {
    // Hashtable.clone gives a shallow copy, so callers can change the returned map without
    // altering the manager's table.
    return (Map) mProductsUserNameTable.clone();
  }

	private Sql getSqlConnection() {
		// The connection object is fetched from the manager on every call rather than cached.
		return connectionManager.getSqlConnObject();
	}
}
