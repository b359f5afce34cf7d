/*
 * Turns requests about NCP units into action objects: full updates, configurations, services,
 * quick access buttons, masks, labels and flicker. Each action gets a log entry under the loading
 * identifier, is appended to the shared action buffer, and then ncpManager.interrupt() is called.
 * Every append happens inside synchronized(this), so for calls through this object the log and the
 * buffer receive actions in the same order. Deletions and service renames first look up which NCPs
 * list the configuration or service and queue actions for each of them. Label methods first query
 * device_lookup for the label text.
 */
package com.quasaria.alarmserver.ncp.managers;

import com.quasaria.alarmserver.AlarmServerConstants;
import com.quasaria.alarmserver.config.IAlarmServerConfig;
import com.quasaria.alarmserver.managers.ncplogs.proto.NCPLog;
import com.quasaria.alarmserver.managers.ncplogs.proto.NCPLogHelper;
import com.quasaria.alarmserver.ncp.NCPActionBuffer;
import com.quasaria.alarmserver.ncp.NCPManager;
import com.quasaria.alarmserver.ncp.actions.NCPBaseActionClass;
import com.quasaria.alarmserver.ncp.actions.NCPFrameUpdateOnTrapActionClass;
import com.quasaria.alarmserver.ncp.actions.NCPFullUpdateActionClass;
import com.quasaria.alarmserver.ncp.actions.config.NCPConfigUpdateActionClass;
import com.quasaria.alarmserver.ncp.actions.config.NCPDeleteConfigurationActionClass;
import com.quasaria.alarmserver.ncp.actions.flicker.NCPFlickerClearActionClass;
import com.quasaria.alarmserver.ncp.actions.flicker.NCPFlickerUpdateActionClass;
import com.quasaria.alarmserver.ncp.actions.label.NCPDeviceLabelUpdateActionClass;
import com.quasaria.alarmserver.ncp.actions.label.NCPNCPLabelUpdateActionClass;
import com.quasaria.alarmserver.ncp.actions.manualip.NCPManualIPUpdateActionClass;
import com.quasaria.alarmserver.ncp.actions.masking.NCPFrameMaskUpdateActionClass;
import com.quasaria.alarmserver.ncp.actions.masking.NCPMaskUpdateActionClass;
import com.quasaria.alarmserver.ncp.actions.properties.NCPPropertiesUpdateActionClass;
import com.quasaria.alarmserver.ncp.actions.qab.NCPDeleteConfigurationQABActionClass;
import com.quasaria.alarmserver.ncp.actions.qab.NCPDeleteServiceQABActionClass;
import com.quasaria.alarmserver.ncp.actions.qab.NCPQAButtonRemoveActionClass;
import com.quasaria.alarmserver.ncp.actions.qab.NCPQAButtonUpdateActionClass;
import com.quasaria.alarmserver.ncp.actions.service.NCPServiceDeleteActionClass;
import com.quasaria.alarmserver.ncp.actions.service.NCPServiceInsertActionClass;
import com.quasaria.alarmserver.ncp.actions.service.NCPServiceUpdateActionClass;
import com.quasaria.alarmserver.ncp.managers.support.ManagerActionSupport;
import com.quasaria.prod.dbmanager.ISqlProvider;
import com.quasaria.prod.interfaces.RemoteAlarmServerInt;
import com.quasaria.prod.ncp.VLNCPFullQuickSetData;
import com.quasaria.prod.ncp.model.flicker.NCPFlickerData;
import com.quasaria.prod.ncp.tables.flicker.NCPFlickerTable;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.logging.Logger;

public class NCPActionManager {

    /**
     * Supplies the action log, the NCP unit list and the table and config load managers, and gets
     * interrupt() after actions are queued.
     */
    private NCPManager ncpManager;
    /**
     * Queue that every action-building method appends to, always while holding this object's
     * monitor.
     */
    private NCPActionBuffer ncpActionBuffer;

    /**
     * Read once from ncpManager in the constructor and not reassigned. Each queued action, and
     * each configuration load request, adds an entry here.
     */
    private NCPLog ncpActionLog;

    private Logger logger = Logger.getLogger(NCPActionManager.class.getName());
    /**
     * Handed only to the full-update action and the two QAB-deletion actions.
     */
    private RemoteAlarmServerInt remoteAlarmServer;
    /**
     * Used directly for the device_lookup queries and the listing lookups, and also handed to the
     * full-update, frame-trap and config-update actions.
     */
    private ISqlProvider sqlProvider;
    /**
     * Used only by the full-update action.
     */
    private IAlarmServerConfig alarmServerConfig;

    /**
     * ncpManager must be non-null because its action log is read before the constructor returns.
     */
    public NCPActionManager(NCPManager ncpManager, NCPActionBuffer ncpActionBuffer, RemoteAlarmServerInt remoteAlarmServer, ISqlProvider sqlProvider, IAlarmServerConfig alarmServerConfig) {
        this.ncpActionBuffer = ncpActionBuffer;
        this.ncpManager = ncpManager;
        this.remoteAlarmServer = remoteAlarmServer;
        this.sqlProvider = sqlProvider;
        this.alarmServerConfig = alarmServerConfig;

        this.ncpActionLog = ncpManager.getNCPActionLog();
    }

    /**
     * The log entry is written before the action is queued, and interrupt() is called only once
     * the action is in the buffer. The single-action methods below follow the same three steps.
     */
    public void postFullUpdateToNCP(String ncpIP, boolean isVirtualNCP) {
        synchronized(this) {
            NCPFullUpdateActionClass action = new NCPFullUpdateActionClass(this.ncpManager, ncpIP, isVirtualNCP, this.remoteAlarmServer, this.sqlProvider, this.alarmServerConfig);
            NCPLogHelper.addLogEntry(ncpActionLog, AlarmServerConstants.ACTION_LOADING_IDENTIFIER, action);
            this.ncpActionBuffer.addAction(action);
            this.ncpManager.interrupt();
        }
    }

    /**
     * The action is keyed by both the NCP unit's IP and the frame's IP.
     */
    public void updateFrameTrapOnNCPUnit(String nCPUnitIP, String frameIP, boolean isVirtualNCP) {
        synchronized(this) {
            NCPFrameUpdateOnTrapActionClass action = new NCPFrameUpdateOnTrapActionClass(this.ncpManager, nCPUnitIP, frameIP, isVirtualNCP, this.sqlProvider);
            NCPLogHelper.addLogEntry(ncpActionLog, AlarmServerConstants.ACTION_LOADING_IDENTIFIER, action);
            this.ncpActionBuffer.addAction(action);
            this.ncpManager.interrupt();
        }
    }

    /**
     * Queues nothing itself. It logs the request under ncpIP, then hands the named configuration
     * to the config load manager while still holding the lock.
     */
    public void performNCPLoadConfiguration(String ncpIP, String configName) {
        synchronized(this) {
            NCPLogHelper.addLogEntry(this.ncpActionLog, AlarmServerConstants.ACTION_LOADING_IDENTIFIER, ncpIP, configName + " - Configuration loaded into Action Buffer");
            this.ncpManager.getNCPConfigLoadManager().loadAndApplyConfiguration(ncpIP, configName);
        }
    }

    /**
     * serverIP is passed to the action together with the NCP's own IP.
     */
    public void updateNCPProperties(String ncpIP, String serverIP, boolean isVirtualNCP) {
        synchronized(this) {
            NCPPropertiesUpdateActionClass action = new NCPPropertiesUpdateActionClass(this.ncpManager, ncpIP, serverIP, isVirtualNCP);
            NCPLogHelper.addLogEntry(this.ncpActionLog, AlarmServerConstants.ACTION_LOADING_IDENTIFIER, action);
            this.ncpActionBuffer.addAction(action);
            this.ncpManager.interrupt();
        }
    }

    /**
     * All button data, including which NCP it targets, travels inside fullData.
     */
    public void updateNCPUnitQuickAccessButton(VLNCPFullQuickSetData fullData, boolean isVirtualNCP) {
        synchronized(this) {
            NCPQAButtonUpdateActionClass action = new NCPQAButtonUpdateActionClass(this.ncpManager, fullData, isVirtualNCP);
            NCPLogHelper.addLogEntry(this.ncpActionLog, AlarmServerConstants.ACTION_LOADING_IDENTIFIER, action);
            this.ncpActionBuffer.addAction(action);
            this.ncpManager.interrupt();
        }
    }

    /**
     * QABNumber selects the button to remove. No range check is made here.
     */
    public void removeNCPUnitQuickAccessButton(String ncpIP, int QABNumber, boolean isVirtualNCP) {
        synchronized(this) {
            NCPQAButtonRemoveActionClass action = new NCPQAButtonRemoveActionClass(this.ncpManager, ncpIP, QABNumber, isVirtualNCP);
            NCPLogHelper.addLogEntry(this.ncpActionLog, AlarmServerConstants.ACTION_LOADING_IDENTIFIER, action);
            this.ncpActionBuffer.addAction(action);
            this.ncpManager.interrupt();
        }
    }

    /**
     * The info line is logged outside the lock, so it can interleave with other threads' log
     * output.
     */
    public void updateNCPConfigs(String ncpIP, boolean isVirtualNCP) {
        this.logger.info("NCPActionManager - Update Configurations on NCP(User)");
        synchronized(this) {
            NCPConfigUpdateActionClass action = new NCPConfigUpdateActionClass(this.ncpManager, ncpIP, isVirtualNCP, this.sqlProvider);
            NCPLogHelper.addLogEntry(this.ncpActionLog, AlarmServerConstants.ACTION_LOADING_IDENTIFIER, action);
            this.ncpActionBuffer.addAction(action);
            this.ncpManager.interrupt();
        }
    }

    /**
     * The configuration is identified by configurationUID for lookups, and configName is only
     * passed on to the actions.
     */
    public void ncpConfigurationDeleted(String configName, String configurationUID, boolean isVirtualNCP) {
        this.logger.info("Called DELETE Configuration From AUTOMATIC");

        // The NCP list is captured before the listing rows are removed, so the loop still has the
        // units that held the configuration.
        ArrayList ncps = ManagerActionSupport.getNCPsListingConfiguration(this.sqlProvider, configurationUID);
        ManagerActionSupport.removeAllNCPIPsListingConfiguration(this.sqlProvider, configurationUID);

        // Each NCP gets two actions in this order: the configuration delete, queued through
        // removeNCPConfiguration, which re-enters this monitor, and then the QAB cleanup. Three
        // listed NCPs give six actions and six interrupts. An empty list queues nothing, but the
        // listing rows have already been removed.
        synchronized(this) {
            for (int ncpIndex = 0; ncpIndex < ncps.size(); ncpIndex++) {

                String ncpIP = (String)ncps.get(ncpIndex);

                this.logger.info("Calling remove for NCP=" + ncpIP);

                this.removeNCPConfiguration(ncpIP, configName, configurationUID, isVirtualNCP);
                NCPDeleteConfigurationQABActionClass action = new NCPDeleteConfigurationQABActionClass(this.ncpManager, ncpIP, configName, configurationUID, isVirtualNCP, this.remoteAlarmServer);
                NCPLogHelper.addLogEntry(this.ncpActionLog, AlarmServerConstants.ACTION_LOADING_IDENTIFIER, action);
                this.ncpActionBuffer.addAction(action);
                this.ncpManager.interrupt();

            }
        }
    }

    /**
     * Also called per NCP from ncpConfigurationDeleted. Java monitors are reentrant, so the nested
     * synchronized(this) does not block.
     */
    public void removeNCPConfiguration(String ncpIP, String configName, String configurationUID, boolean isVirtualNCP) {
        synchronized(this) {
            NCPDeleteConfigurationActionClass action = new NCPDeleteConfigurationActionClass(this.ncpManager, ncpIP, configName, configurationUID, isVirtualNCP);
            NCPLogHelper.addLogEntry(this.ncpActionLog, AlarmServerConstants.ACTION_LOADING_IDENTIFIER, action);
            this.ncpActionBuffer.addAction(action);
            this.ncpManager.interrupt();
        }
    }

    public void updateNCPServices(String ncpIP, boolean isVirtualNCP) {
        this.logger.info("NCPActionManager - Update Services on NCP");
        synchronized(this) {
            NCPServiceUpdateActionClass action = new NCPServiceUpdateActionClass(this.ncpManager, ncpIP, isVirtualNCP);
            NCPLogHelper.addLogEntry(this.ncpActionLog, AlarmServerConstants.ACTION_LOADING_IDENTIFIER, action);
            this.ncpActionBuffer.addAction(action);
            this.ncpManager.interrupt();
        }
    }

    /**
     * Rename path. The UID is looked up by the new name, and the same UID is used both for the
     * delete under the old name and for the insert under the new name. Listing rows are left as
     * they are here.
     */
    public void updateNCPServiceChanged(String oldName, String newName, boolean isVirtualNCP) {
        String serviceUID = ManagerActionSupport.getUniqueIdForService(sqlProvider, newName);
        ArrayList ncps = ManagerActionSupport.getNCPsListingService(this.sqlProvider, serviceUID);

        synchronized(this) {
            for (int ncpIndex = 0; ncpIndex < ncps.size(); ncpIndex++) {

                String ncpIP = (String)ncps.get(ncpIndex);

                this.logger.info("Calling remove for NCP=" + ncpIP);

                // The delete is queued before the insert, so the buffer holds them in that order.
                // Each NCP gets three interrupts: one in each helper and one in the loop.
                this.removeNCPService(ncpIP, oldName, serviceUID, isVirtualNCP);
                this.addNCPService(ncpIP, newName, serviceUID, isVirtualNCP);
                this.ncpManager.interrupt();

            }
        }
    }

    /**
     * Mirrors ncpConfigurationDeleted, but for a service identified by uniqueID.
     */
    public void updateOnServiceDeletion(String serviceName, String uniqueID, boolean isVirtualNCP) {
        this.logger.info("Called DELETE Service From AUTOMATIC");

        // Captured before the listing rows are removed, so the loop still sees every NCP that
        // listed the service.
        ArrayList ncps = ManagerActionSupport.getNCPsListingService(this.sqlProvider, uniqueID);
        ManagerActionSupport.removeAllNCPIPsListingService(this.sqlProvider, uniqueID);

        synchronized(this) {
            for (int ncpIndex = 0; ncpIndex < ncps.size(); ncpIndex++) {

                String ncpIP = (String)ncps.get(ncpIndex);

                this.logger.info("Calling remove for NCP=" + ncpIP);

                // The service delete is queued first, then the QAB cleanup for the same service
                // and UID.
                this.removeNCPService(ncpIP, serviceName, uniqueID, isVirtualNCP);
                NCPDeleteServiceQABActionClass action = new NCPDeleteServiceQABActionClass(this.ncpManager, ncpIP, serviceName, uniqueID, isVirtualNCP, this.remoteAlarmServer);
                NCPLogHelper.addLogEntry(this.ncpActionLog, AlarmServerConstants.ACTION_LOADING_IDENTIFIER, action);
                this.ncpActionBuffer.addAction(action);
                this.ncpManager.interrupt();

            }
        }
    }

    /**
     * Shared by the rename and deletion paths, and takes the same monitor they already hold.
     */
    public void removeNCPService(String ncpIP, String serviceName, String uniqueID, boolean isVirtualNCP) {
        synchronized(this) {
            NCPServiceDeleteActionClass action = new NCPServiceDeleteActionClass(this.ncpManager, ncpIP, serviceName, uniqueID, isVirtualNCP);
            NCPLogHelper.addLogEntry(this.ncpActionLog, AlarmServerConstants.ACTION_LOADING_IDENTIFIER, action);
            this.ncpActionBuffer.addAction(action);
            this.ncpManager.interrupt();
        }
    }

    /**
     * Used by the rename path to re-add the service under its new name with an unchanged UID.
     */
    public void addNCPService(String ncpIP, String serviceName, String uniqueID, boolean isVirtualNCP) {
        synchronized(this) {
            NCPServiceInsertActionClass action = new NCPServiceInsertActionClass(this.ncpManager, ncpIP, serviceName, uniqueID, isVirtualNCP);
            NCPLogHelper.addLogEntry(this.ncpActionLog, AlarmServerConstants.ACTION_LOADING_IDENTIFIER, action);
            this.ncpActionBuffer.addAction(action);
            this.ncpManager.interrupt();
        }
    }

    /**
     * Product masks and frame masks are queued as separate action types; this one handles product
     * masks.
     */
    public void updateNCPProductMasks(String ncpIP, boolean isVirtualNCP) {
        synchronized(this) {
            NCPMaskUpdateActionClass action = new NCPMaskUpdateActionClass(this.ncpManager, ncpIP, isVirtualNCP);
            NCPLogHelper.addLogEntry(this.ncpActionLog, AlarmServerConstants.ACTION_LOADING_IDENTIFIER, action);
            this.ncpActionBuffer.addAction(action);
            this.ncpManager.interrupt();
        }
    }

    public void updateNCPManualIPs(String ncpIP, boolean isVirtualNCP) {
        synchronized(this) {
            NCPManualIPUpdateActionClass action = new NCPManualIPUpdateActionClass(this.ncpManager, ncpIP, isVirtualNCP);
            NCPLogHelper.addLogEntry(this.ncpActionLog, AlarmServerConstants.ACTION_LOADING_IDENTIFIER, action);
            this.ncpActionBuffer.addAction(action);
            this.ncpManager.interrupt();
        }
    }

    public void updateNCPFrameMasks(String ncpIP, boolean isVirtualNCP) {
        synchronized(this) {
            NCPFrameMaskUpdateActionClass action = new NCPFrameMaskUpdateActionClass(this.ncpManager, ncpIP, isVirtualNCP);
            NCPLogHelper.addLogEntry(this.ncpActionLog, AlarmServerConstants.ACTION_LOADING_IDENTIFIER, action);
            this.ncpActionBuffer.addAction(action);
            this.ncpManager.interrupt();
        }
    }

    public void updateNCPUnitsDeviceLabel(String hostIP, String szProductOID, int slot, int instance, String productShortText, boolean isVirtualNCP) {
        String s = null;
        if(productShortText != null && productShortText.length() > 0 && instance > 0){ 
            s = hostIP + ":" + slot + ":" + instance + ":" + productShortText;
        }else if(slot > 0){
            s = hostIP + ":" + slot;
        }else if(hostIP != null && hostIP.length() > 0){
            s = hostIP;
        }else{
            System.out.println("NCPActionManager - Device does not have a device key");
            return;
        }
        String newDeviceLabel = null;
        try {
            // Quotes are doubled so the device tag stays a single SQL literal
            ResultSet rsDevices = this.sqlProvider.getSQLConnection().getResultSet(
                "select device_Label from device_lookup where device_Tag='" + s.replace("'", "''") + "';");

            if (rsDevices.next()) {
                newDeviceLabel = rsDevices.getString("device_Label");
            }
            rsDevices.close();
        }
        catch (SQLException exception) {
            System.err.println("NCPActionManager - SQL error - update ncp device labels");
            return;
        }

        // With no matching row, the label falls back to productShortText, which can itself be null
        // or empty here.
        if (newDeviceLabel == null)
            newDeviceLabel = productShortText;

        // Every known NCP unit gets one label action for this host and slot, all queued under one
        // lock hold. A single interrupt follows the loop, and it still fires when the unit list is
        // empty.
        List ncpTable = this.ncpManager.getNCPUnits();
        synchronized(this) {
            for (int iIndex = 0; iIndex < ncpTable.size(); iIndex++) {

                NCPDeviceLabelUpdateActionClass action = new NCPDeviceLabelUpdateActionClass(this.ncpManager, (String)ncpTable.get(iIndex), hostIP, slot, newDeviceLabel, isVirtualNCP);
                NCPLogHelper.addLogEntry(this.ncpActionLog, AlarmServerConstants.ACTION_LOADING_IDENTIFIER, action);
                this.ncpActionBuffer.addAction(action);
            }
            this.ncpManager.interrupt();
        }
    }

    /**
     * The lock is taken once per action, so another thread's actions may be queued between two of
     * these. getNCPUnitsInformationActions returns at most one action.
     */
    public void updateNCPUnitsInformation(String hostIP, boolean isVirtualNCP) {
        Vector setActions = getNCPUnitsInformationActions(hostIP, isVirtualNCP);
        // An empty result means there was no host, the query failed, or the host is not a known
        // NCP unit.
        if(setActions == null || setActions.size() == 0)
        {
        	System.out.println("NCPActionManager - no ncp specifc update information for " + hostIP);
        	return;
        }
        
    	int index = 0;
    	while (index < setActions.size()) {
    		NCPBaseActionClass action = (NCPBaseActionClass)setActions.get(index);
    		synchronized(this) {
        		NCPLogHelper.addLogEntry(this.ncpActionLog, AlarmServerConstants.ACTION_LOADING_IDENTIFIER, action);
        		this.ncpActionBuffer.addAction(action);
        		this.ncpManager.interrupt();
        		index++;
    		}
    	}        
    }
    
    /**
     * Builds the self-label action without queuing it. The label comes from device_lookup keyed by
     * the bare host IP and falls back to the IP itself. The Vector holds one action only when
     * hostIP is in the NCP unit list; otherwise it is empty, and it is never null.
     */
    public Vector getNCPUnitsInformationActions(String hostIP, boolean isVirtualNCP) {

        Vector setActions = new Vector();
        if(hostIP == null){
            System.out.println("NCPActionManager - Device does not have a device key");
            return setActions;
        }
        String newDeviceLabel = null;
        try {
            // Quotes are doubled so the device tag stays a single SQL literal
            ResultSet rsDevices = this.sqlProvider.getSQLConnection().getResultSet(
                "select device_Label from device_lookup where device_Tag='" + hostIP.replace("'", "''") + "';");

            if (rsDevices.next()) {
                newDeviceLabel = rsDevices.getString("device_Label");
            }
            rsDevices.close();
        }
        catch (SQLException exception) {
            System.err.println("NCPActionManager - SQL error - update ncp's self label");
            return setActions;
        }
        if (newDeviceLabel == null)
            newDeviceLabel = hostIP;

        List ncpTable = this.ncpManager.getNCPUnits();
        // contains compares with equals, so hostIP must match the stored IP string exactly.
        if (ncpTable.contains(hostIP)) {
            NCPNCPLabelUpdateActionClass action = new NCPNCPLabelUpdateActionClass(this.ncpManager, hostIP, newDeviceLabel, isVirtualNCP);
            setActions.add(action);
        }
        return setActions;
    }

    // Flicker
    public void updateNCPUnitsFlickerStates(String ncpIP, boolean isVirtualNCP) {

        // Rebuilds only the in-memory flicker entries for ncpIP, without queuing an action or
        // sending an interrupt. The removal and reload share one lock hold, so no other
        // synchronized method of this object runs between them.
        synchronized(this) {
            NCPFlickerTable flickerTable = this.ncpManager.getNCPTableManager().getFlicker();

            // Remove selected NCP Flicker References
            flickerTable.removeFlickerData(ncpIP);

            // Reload this NCP's flicker data from the database
            NCPFlickerTable newFlickerInfo = this.ncpManager.getNCPTableManager().getFlickerDataFromDatabase(ncpIP);

            // A null list means the database has no flicker rows for this NCP, which leaves it
            // with no entries after the removal above.
            ArrayList ncpFlickerData = newFlickerInfo.getFlickerData(ncpIP);
            if (ncpFlickerData != null){

                // Add All
                for(int index = 0; index < ncpFlickerData.size(); index++){

                    NCPFlickerData flickerData = (NCPFlickerData) ncpFlickerData.get(index);

                    flickerTable.addFlickerData(flickerData);

                }
            }
        }

    }

    /**
     * The NCP targeted is whatever flickerStateToPost carries; this method does not read or change
     * the flicker table.
     */
    public void postNCPUnitFlickerState(NCPFlickerData flickerStateToPost, boolean isVirtualNCP) {
        synchronized(this) {
            NCPFlickerUpdateActionClass action = new NCPFlickerUpdateActionClass(this.ncpManager, flickerStateToPost, isVirtualNCP);
            NCPLogHelper.addLogEntry(this.ncpActionLog, AlarmServerConstants.ACTION_LOADING_IDENTIFIER, action);
            this.ncpActionBuffer.addAction(action);
            this.ncpManager.interrupt();
        }
    }

    /**
     * Only queues the clear action; the in-memory flicker table is left as it is.
     */
    public void clearNCPsFlickerState(String ncpIP, boolean isVirtualNCP) {
        synchronized(this) {

            // Add Clear Flicker Action
            NCPFlickerClearActionClass action = new NCPFlickerClearActionClass(ncpManager, ncpIP, isVirtualNCP);
            NCPLogHelper.addLogEntry(this.ncpActionLog, AlarmServerConstants.ACTION_LOADING_IDENTIFIER, action);
            this.ncpActionBuffer.addAction(action);
            this.ncpManager.interrupt();

        }
    }


}
