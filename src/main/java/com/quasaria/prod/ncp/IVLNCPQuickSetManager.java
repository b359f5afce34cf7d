package com.quasaria.prod.ncp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Vector;

/**
 * Stores quick access button actions per NCP IP and button ID, and keeps the NCP configuration
 * assignments. The isVirtualHardware flags are passed on with the server requests.
 */
public interface IVLNCPQuickSetManager{
	
	public boolean sendNCPQuickSetAction(VLNCPFullQuickSetData inputData, boolean isVirtualHardware);
	
	public HashSet retrieveQuickAccessActions(String ncpIP);
	
	public boolean isQuickAccessButtonAssigned(String ncp_IP,int quickAccessButtonID,int encoder);
	
	/**
	 * In VLNCPQuickSetManager this deletes the stored rows only, while removeQuickAccessAction
	 * also tells the server.
	 */
	public boolean removeQuickAccessActionFromDB(String ncp_IP, int quickAccessButtonID);
	
	public boolean removeQuickAccessAction(String ncp_IP, int quickAccessButtonID, boolean isVirtualHardware);
	
	public VLNCPFullQuickSetData getAction(String ncp_IP, int quickSetButton_ID);
	
	public Vector getAllNCPBatchConfigurationsForNcp(String thisNcpIP);
	
	
	public HashMap getAllQABContainingConfigurationForNCP(String ncpIP, String configName);
	public ArrayList getQuickAccessButtonsContainingConfig(String ncpIP, String uid);
	public HashMap getAlNCPQuickAccessButtonsContainingServiceUID(String serviceUID);
	public HashMap getAllQABContainingServiceForNCP(String ncpIP, String serviceUID);
	public ArrayList getQuickAccessButtonsContainingService(String ncpIP, String serviceUID);
	public void removeQuickAccessButtonsContainingService(String ncpIP, String serviceUID);
	
	
	/**Clears all NCP configurations assigned to this NCP in the database
	 * 
	 * @param ncpIP
	 */
	public void clearAllNCPConfigsForNCP(String ncpIP);
	
	/**
	 * Add a list of NCP config UIDs to this NCP in the DB
	 * @param thisNCPIP
	 * @param addNcpConfigList
	 * @param safeAssign flag sent along with the server request
	 */
	public void addNCPConfigToNCP(String thisNCPIP, List addNcpConfigList,boolean safeAssign);

	
}
