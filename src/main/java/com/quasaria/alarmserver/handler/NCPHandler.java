/*
 * Forwards remote NCP requests to the NCPManager and its NCPActionManager. Each request is guarded
 * by the static NCPManager.IS_NCP_SYSTEM_DISABLED flag, a null check on the manager, or both.
 * Every method returning a RemoteClientResponse returns null, whether the work was done or
 * skipped, so callers cannot tell these cases apart from the result. Quick-set additions build a
 * VLNCPQuickSetManager from the remote alarm server and the SQL provider to load the button data
 * before passing it on. Most skips caused by the disabled flag are logged at info level.
 */
package com.quasaria.alarmserver.handler;

import com.quasaria.alarmserver.AlarmServerConstants;
import com.quasaria.alarmserver.ServerTextMessenger;
import com.quasaria.alarmserver.ioc.provision.IRemoteAlarmServerProvider;
import com.quasaria.alarmserver.managers.ncplogs.proto.NCPLogHelper;
import com.quasaria.alarmserver.ncp.NCPManager;
import com.quasaria.alarmserver.ncp.managers.NCPActionManager;
import com.quasaria.prod.dbmanager.ISqlProvider;
import com.quasaria.prod.interfaces.handler.IRemoteNCPHandler;
import com.quasaria.prod.ncp.VLNCPFullQuickSetData;
import com.quasaria.prod.ncp.VLNCPQuickSetManager;
import com.quasaria.prod.serialized.rmi.RemoteClientResponse;

import java.util.logging.Logger;

public class NCPHandler implements IRemoteNCPHandler {

	private Logger logger = Logger.getLogger(NCPHandler.class.getName());
	
	private IRemoteAlarmServerProvider remoteAlarmServerProvider;
	private ISqlProvider sqlProvider;

	/**
	 * May be null. Methods such as updateNCPConfigs check it before use. loadStoredNCPUnits,
	 * updateFrameTrapForNCPUnit, performNCPInitiatedConfiguration and the ncp... methods
	 * dereference it directly, so they require a non-null manager.
	 */
	private NCPManager ncpManager;

	public NCPHandler (IRemoteAlarmServerProvider remoteAlarmServerProvider, ISqlProvider sqlProvider, NCPManager ncpManager){
		this.remoteAlarmServerProvider = remoteAlarmServerProvider;
		this.sqlProvider = sqlProvider;
		
		this.ncpManager = ncpManager;
	}

	public RemoteClientResponse updateNCPInformation(String szHostIp ,boolean isVirtualNCP) {

		// The status message is sent before the disabled check, so it appears even when the
		// request is then ignored.
		serverTextMsg("Updating ncp device information");
		if (NCPManager.IS_NCP_SYSTEM_DISABLED) {
			logger.info("NCPHandler: received ncp device update requested but system disabled by command line");
			return null;
		}
		
		// A null manager skips the update silently, with no log line, unlike the disabled case
		// above.
		if (this.getNCPManager() != null)
			getNCPActionManager().updateNCPUnitsInformation(szHostIp, isVirtualNCP);
		
		return null;

	}
	
	/**
	 * Returns null whether or not the unit was enabled; enableNCPUnitInManager decides whether
	 * anything happens.
	 */
	public RemoteClientResponse updateDiscoveredNCPs (String szNCPIP, boolean bEnable){
		enableNCPUnitInManager(szNCPIP, bEnable);
		return null;
	}
	
	
	/**
	 * This path does not consult the disabled flag, and a null manager returns before any status
	 * message is sent.
	 */
	public RemoteClientResponse updateAddOrUpdateNCPQuickSet(String ncp_IP,	int quickSetButton_ID, boolean isVirtualNCP) {
		
		if (this.getNCPManager() == null) 
			return null;

		serverTextMsg("NCP Device Updated QuickSet Action");

		// A new VLNCPQuickSetManager is created on each call and used only to load the full
		// quick-set data for this NCP address and button ID. That data then goes to the action
		// manager with the virtual flag.
		VLNCPQuickSetManager sentAction = new VLNCPQuickSetManager(
				remoteAlarmServerProvider.getRemoteAlarmServer(), sqlProvider);
		
		VLNCPFullQuickSetData fullData;
		fullData = sentAction.getAction(ncp_IP, quickSetButton_ID);
		
		getNCPActionManager().updateNCPUnitQuickAccessButton(fullData, isVirtualNCP);

		return null;
	}

	public RemoteClientResponse updateDeleteNCPQuickSet(String ncp_IP,
			int quickSetButton_ID, boolean isVirtualNCP) {
		// The message is sent before the null check, so it appears even when no manager exists to
		// remove the button.
		serverTextMsg("NCP Device Deleted QuickSet Action ");

		if (this.getNCPManager() != null)		
			getNCPActionManager().removeNCPUnitQuickAccessButton(ncp_IP,
					quickSetButton_ID, isVirtualNCP);
		
		return null;
	}

	public RemoteClientResponse updateNCPProductMasks(String ncp_IP,boolean isVirtualNCP) {
		if (this.getNCPManager() != null)
			getNCPActionManager().updateNCPProductMasks(ncp_IP, isVirtualNCP);
				
		return null;
	}

	public RemoteClientResponse updateNCPManualIPS(String ncp_IP,
			boolean isVirtualNCP) {
		if (this.getNCPManager() != null) 
			getNCPActionManager().updateNCPManualIPs(ncp_IP, isVirtualNCP);
		
		return null;

	}

	public RemoteClientResponse updateNCPServices(String ncp_IP,
			boolean isVirtualNCP) {

		if (this.getNCPManager() != null)
			getNCPActionManager().updateNCPServices(ncp_IP, isVirtualNCP);
		
		return null;

	}

	public RemoteClientResponse updateNCPConfigs(String ncp_IP,
			boolean isVirtualNCP) {

		if (this.getNCPManager() != null)
			getNCPActionManager().updateNCPConfigs(ncp_IP, isVirtualNCP);
		
		return null;

	}

	public RemoteClientResponse updateNCPFrameMasks(String ncp_IP,
			boolean isVirtualNCP) {

		if (this.getNCPManager() != null)
			getNCPActionManager().updateNCPFrameMasks(ncp_IP, isVirtualNCP);
		
		return null;
	}

	public RemoteClientResponse updateNCPProperties(String ncp_IP,
			String server_IP, boolean isVirtualNCP) {

		if (this.getNCPManager() != null)
			getNCPActionManager().updateNCPProperties(ncp_IP, server_IP, isVirtualNCP);
		
		return null;
	}


	/**
	 * Returns silently when disabled, without the info log that the other guarded methods write.
	 */
	public void loadStoredNCPUnits() {
		if (NCPManager.IS_NCP_SYSTEM_DISABLED) return;

		getNCPManager().loadKnownNCPDevicesFromDatabase();
	}
	
	public void enableNCPUnitOnTrapManager(String szNCPUnitIP, boolean bEnable){
		if (NCPManager.IS_NCP_SYSTEM_DISABLED) {
			logger.info("NCPHandler: received enabled ncp requested but system disabled by command line");
			return;
		}
		
		getNCPManager().enableNCPUnitOnTrap(szNCPUnitIP, bEnable);
	}
	
	public void updateFrameTrapForNCPUnit(String szNCPUnitIP, String szFrameIP, boolean isVirtualNCP){
		if (NCPManager.IS_NCP_SYSTEM_DISABLED) {
			logger.info("NCPHandler: recieved from update for an ncp unit but ncp system disabled");
			return;
		}
		
		getNCPActionManager().updateFrameTrapOnNCPUnit(szNCPUnitIP, szFrameIP, isVirtualNCP);
	}
	
	
	public void performNCPInitiatedConfiguration(String ncpIP, String configName){
		if (NCPManager.IS_NCP_SYSTEM_DISABLED) {
			logger.info("NCPHandler: recieved from update for an ncp unit but ncp system disabled");
			return;
		}
		// The detail log entry is written before the load is requested, so it is recorded even if
		// performNCPLoadConfiguration then throws.
		String logMessage = "Load Configuration posted for Configuration "+configName;
		NCPLogHelper.addLogEntry(this.getNCPManager().getNCPDetailLog(), AlarmServerConstants.DETAIL_NORMAL_IDENTIFIER, ncpIP, logMessage);
		getNCPActionManager().performNCPLoadConfiguration(ncpIP, configName);
	}
	
	public void ncpDeviceInformationUpdate (String szHostIp, String szProductOID, int iSlot, int iInstance, String szProductShortText, boolean isVirtualNCP){
		if (NCPManager.IS_NCP_SYSTEM_DISABLED) {
			logger.info("NCPHandler: received enabled ncp requested but system disabled by command line");
			return;
		}
		
		getNCPActionManager().updateNCPUnitsDeviceLabel(szHostIp, szProductOID, iSlot, iInstance, szProductShortText, isVirtualNCP);
	}
	
    /**
     * Refreshes the NCP view mappings of the given client.
     * 
     * @param clientID
     * @return always null
     */
	public RemoteClientResponse ncpClientMappingUpdated(int clientID) {
		if (NCPManager.IS_NCP_SYSTEM_DISABLED) {
			logger.info("NCPHandler: received enabled ncp requested but system disabled by command line");
			return null;
		}
		
		getNCPManager().getNCPClientViewMapper().updateClientMappings(clientID);
		return null;
	}
	
	
	public RemoteClientResponse ncpClearFlickerOnNCPFace (String ncpIP, boolean isVirtualNCP) {
		if (NCPManager.IS_NCP_SYSTEM_DISABLED) {
			logger.info("NCPHandler: received enabled ncp requested but system disabled by command line");
			return null;
		}
		
		getNCPManager().getNCPActionManager().clearNCPsFlickerState(ncpIP, isVirtualNCP);
		return null;
	}
	
	public RemoteClientResponse ncpFlickerStateUpdated(String ncpIP, boolean isVirtualNCP) {
		if (NCPManager.IS_NCP_SYSTEM_DISABLED) {
			logger.info("NCPHandler: received enabled ncp requested but system disabled by command line");
			return null;
		}
		
		getNCPManager().getNCPActionManager().updateNCPUnitsFlickerStates(ncpIP, isVirtualNCP);
		return null;
	}
	
	/**
	 * Acts only when the manager exists and its getNCPUnits() does not contain the address. For an
	 * address already listed, both enabling and disabling are ignored.
	 */
	private void enableNCPUnitInManager(String ncpIP, boolean enable){
		if (NCPManager.IS_NCP_SYSTEM_DISABLED) {
			logger.info("NCPHandler: received enabled ncp requested but system disabled by command line");
			return;
		}
		
		if (this.getNCPManager() != null 
				&&
				!this.getNCPManager().getNCPUnits().contains(ncpIP))
			this.getNCPManager().enableNCPUnit(ncpIP, enable);
		
	}
	
	public NCPManager getNCPManager() {
		return ncpManager;

	}
	
	/**
	 * Dereferences the manager without a check, so callers must already know it is non-null.
	 */
	private NCPActionManager getNCPActionManager(){
		return this.getNCPManager().getNCPActionManager();
	}

	private void serverTextMsg(String msg) {
		ServerTextMessenger.serverTextMsg(msg);
	}
	

}
