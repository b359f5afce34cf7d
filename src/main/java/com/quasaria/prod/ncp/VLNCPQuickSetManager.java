package com.quasaria.prod.ncp;

import com.quasaria.prod.dbmanager.ISqlProvider;
import com.quasaria.prod.dbmanager.Sql;
import com.quasaria.prod.interfaces.RemoteAlarmServerInt;
import com.quasaria.prod.serialized.rmi.RemoteClientRequest;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Vector;

/**
 * This is the manager that will be used to manage all quick set data including: adding,setting, and deleting quicksets
 */

@SuppressWarnings("unchecked")//For methods not using Generics. 
public class VLNCPQuickSetManager implements IVLNCPQuickSetManager{

	/**
	 * Each method asks this provider for its Sql through getSQLforParser instead of keeping one.
	 */
	private ISqlProvider sqlProvider;
	/**
	 * Receives the requests that tell the server an action or config assignment changed. A failure
	 * there is printed and never undoes the database change.
	 */
	private RemoteAlarmServerInt alarmServerInterface;
	
	public VLNCPQuickSetManager(RemoteAlarmServerInt aalarmServerInterface, ISqlProvider asqlProvider){
		this.alarmServerInterface = aalarmServerInterface;
		this.sqlProvider = asqlProvider;
	}
	
	//Sends a full quick set to the db Manager
	public boolean sendNCPQuickSetAction(VLNCPFullQuickSetData fullSet, boolean isVirtualNCP){
	
		//Sql Manager to DB
		Sql sqlManager = getSQLforParser();
		//Get an ArrayList of the Quick Set data
		ArrayList dataActions = fullSet.getQuickSetDataList();
	
		//Loop through the full set
		for(int x = 0;x < dataActions.size();x++){
			// Entries are inserted in list order with their own NCP IP and button ID, but only the
			// first entry decides which rows are deleted beforehand. An empty set inserts nothing,
			// and the getDataAt(0) failure below is caught and printed.
			VLNCPQuickSetData quickSet = (VLNCPQuickSetData)dataActions.get(x);
	
	
			//If this is the first data...then remove the old
			if(x == 0){
				// Runs once, before any insert; deleting on each pass would remove rows the
				// earlier passes just wrote. The result of the delete is ignored.
				removeQuickAccessActionFromDB(quickSet.getNcp_IP(),quickSet.getQuickAccessButton_ID());
			}
	
			try{
				//----------CREATE THE QUICKSET EXECUTABLE STATEMENT---------
				//Store the value used flag as 0 or 1
				int rep = 0;
				// Column 7 is stored as 1 or 0 so readers can use getBoolean on it.
				if (quickSet.isParameterValueUsed() == true){
					rep = 1;
				}
	
				//Build the SQL Execute Statement
				StringBuffer buf=new StringBuffer();
	
				//The SQL Statement
				buf.append("INSERT INTO ").append("ncp_quick_access_actions ").append("VALUES(").append("'").append(Sql.fixStrForWrite(quickSet.getNcp_IP())).append("',").append(quickSet.getQuickAccessButton_ID()).append(",").append("'").append(Sql.fixStrForWrite(quickSet.getFrame_IP())).append("',").append(quickSet.getSlot()).append(",").append("'").append(Sql.fixStrForWrite(quickSet.getParameter_OID())).append("',").append(quickSet.getParameterValue()).append(",").append(rep).append(",").append(quickSet.getParameterState()).append(",").append(quickSet.getEncoder()).append(")");
				//----------END CREATING THE QUICKSET EXECUTABLE STATEMENT----------
	
				sqlManager.writeEvent(buf.toString());//Execute the statement
	
			}catch(Exception e){
				System.out.println(e);
				// Stops at the first failed insert: rows already written stay, no server request
				// is sent and the caller gets false.
				return false;
			}
		}
		// The request carries the NCP IP, button ID and virtual flag of the first entry, in that
		// order.
		try{
			//A new request data object
			RemoteClientRequest requestData=new RemoteClientRequest(RemoteAlarmServerInt.ADD_OR_UPDATE_NCP_QUICKSET);
	
			//Add a string (The ncp IP address for quick set)
			requestData.add(fullSet.getDataAt(0).getNcp_IP());
	
			//Add the button Id
			requestData.add(new Integer(fullSet.getDataAt(0).getQuickAccessButton_ID()));
			
			//Add the virtual ncp flag
			requestData.add(isVirtualNCP);
	
			//Sends the server request
			alarmServerInterface.sendServerRequest(requestData, true);
	
		}catch(Exception e){
	
			// A failed notification is only printed; the method still returns true because the
			// rows were written.
			System.out.println("remoteServerMessage, Exception="+e.getMessage());
		}
	
		return true;	
	}
	
	//This returns a HashSet of quick set full actions for a particular ncp
	public HashSet retrieveQuickAccessActions(String ncpDevice){
	
		//The set of full quick sets
		HashSet quickSetActions = new HashSet();
	
		//The string to hold the ncp ip
		String ncpIP = new String("");
	
		//The int to hold the qab ID
		int qabID = -1;
	
		//the string to hold the frame IP address
		String frIP = new String("");
	
		//the int to hold the slot
		int slt = -1;
	
		//the string to hold this parameter OID
		String paraOID = new String("");
	
		//the int to hold the value of this parameter
		int paraValue = 0;
	
		//the bool to hold the value used boolean
		boolean paraValueUsed = false;
	
		//the int to hold the state of the parameter
		int paraState = -1;
	
		int paraEncoder = 1;
		
		
		//The Sql manager to communicate with the DB
		Sql sqlManager = getSQLforParser();
	
		//The result set containing all the profiles
		ResultSet rsProfiles = sqlManager.getResultSet(new StringBuffer().append("SELECT * FROM ncp_quick_access_actions where ncp_IP = '").append(Sql.fixStrForWrite(ncpDevice)).append("'").toString());
	
		// Groups rows by button ID so each button becomes one VLNCPFullQuickSetData, with its
		// entries in result order.
		HashMap qabActions = new HashMap();
	
		//Try to go through the result set
		try{
			//While there are still more items in result set
			while(rsProfiles.next()){
				ncpIP = rsProfiles.getString(1);//Get the NCP IP
				qabID = rsProfiles.getInt(2);//Get the Quick Access button ID
				frIP = rsProfiles.getString(3);//Get the frame IP
				slt = rsProfiles.getInt(4);//Get the slot
				paraOID = rsProfiles.getString(5);//Get the parameter oID
				paraValue = rsProfiles.getInt(6);//Get the parameter value
				paraValueUsed = rsProfiles.getBoolean(7);//Get the boolean for value used
				paraState = rsProfiles.getInt(8);//Get the state of parameter
				paraEncoder = rsProfiles.getInt(9);
				//create a new quick set data object with the information
				VLNCPQuickSetData newData = new VLNCPQuickSetData(ncpIP,qabID,frIP,slt,paraOID,paraValue, paraValueUsed, paraState, paraEncoder);
	
				VLNCPFullQuickSetData actionToAddTo = null;
				// Integer keys compare by value, so rows for the same button land in the same
				// group.
				if(!qabActions.keySet().contains(new Integer(qabID))){
					VLNCPFullQuickSetData newFullAction = new VLNCPFullQuickSetData();
					actionToAddTo = newFullAction;
					qabActions.put(new Integer(qabID),newFullAction);	
				}else{
					actionToAddTo = (VLNCPFullQuickSetData)qabActions.get(new Integer(qabID));
				}
	
				if(actionToAddTo != null){
					//Adds the new quick set data to the current full action
					actionToAddTo.addData(newData);
				}											
			} 
			// Skipped when next or a getter throws; the set then holds only the groups built up to
			// that point.
			rsProfiles.close();
		}catch(SQLException sqle){
			sqle.printStackTrace();
		}
	
	
		// One group per button; an NCP with no rows gives an empty set.
		if(qabActions.values() != null){
			quickSetActions.addAll(qabActions.values());	
		}
	
		return quickSetActions;	
	}
	
	//This will return true of this quick access button is already assigned
	public boolean isQuickAccessButtonAssigned(String ncp_IP,int quickAccessButtonID,int encoder){
		// Filters on encoder as well, so a button assigned only with another encoder value counts
		// as unassigned.
		VLNCPQuickSetData returnQAB = new VLNCPQuickSetData();
	
		//The Sql manager to communicate with the DB
		Sql sqlManager = getSQLforParser();
	
		//The result set containing all the profiles
		ResultSet rsProfiles = sqlManager.getResultSet(new StringBuffer().append("SELECT * FROM ncp_quick_access_actions where ncp_IP = '").append(Sql.fixStrForWrite(ncp_IP)).append("' AND quickAccessButton_ID = ").append(quickAccessButtonID).append(" AND parameterEncoder = ").append(encoder).toString());
	
		//Try to go through the result set
		try{
			//While there are still more items in result set
			while(rsProfiles.next()){
				// With several matching rows, the values of the last row are the ones kept.
				returnQAB.setNcp_IP(rsProfiles.getString(1));//Get the NCP IP
				returnQAB.setQuickAccessButton_ID(rsProfiles.getInt(2));//Get the Quick Access button ID
				returnQAB.setFrame_IP(rsProfiles.getString(3));//Get the frame IP
				returnQAB.setSlot(rsProfiles.getInt(4));//Get the slot
				returnQAB.setParameter_OID(rsProfiles.getString(5));//Get the parameter oID
				returnQAB.setParameterValue(rsProfiles.getInt(6));//Get the parameter value
				returnQAB.setParameterValueUsed(rsProfiles.getBoolean(7));//Get the boolean of the parameter value used
				returnQAB.setParameterState(rsProfiles.getInt(8));//Get the parameter state
				returnQAB.setEncoder(rsProfiles.getInt(9));
			} 
			rsProfiles.close();
		}catch(SQLException sqle){
			sqle.printStackTrace();
		}
	
		if(returnQAB.getNcp_IP()!=""){
			return true;
		}else{
			return false;	
		}
	}


	//Removes the quick access action from the DB
	public boolean removeQuickAccessActionFromDB(String ncp_IP,int quickAccessButtonID){

		//The SQL Manager to communicate with the DB
		Sql sqlManager = getSQLforParser();

		// Deletes every entry of the button, whatever its encoder or kind, and sends no server
		// request.
		try{

			//Build the SQL Execute Statement
			StringBuffer buf=new StringBuffer();
			buf.append("DELETE FROM ").append("ncp_quick_access_actions ").append("WHERE ").append(" ncp_IP = '").append(Sql.fixStrForWrite(ncp_IP)).append("' AND quickAccessButton_ID = ").append(quickAccessButtonID);
			sqlManager.writeEvent(buf.toString());

			// True means the statement reached writeEvent without an exception; it does not say
			// any row existed.
			return true;
		}catch(Exception e){
		}
		return false;
	}

	//Removes the quick access action from the DB
	public boolean removeQuickAccessAction(String ncp_IP,int quickAccessButtonID, boolean isVirtualNCP){

		//The SQL Manager to communicate with the DB
		Sql sqlManager = getSQLforParser();

		// Same delete as removeQuickAccessActionFromDB, followed by a server request.
		try{

			//Build the SQL Execute Statement
			StringBuffer buf=new StringBuffer();
			buf.append("DELETE FROM ").append("ncp_quick_access_actions ").append("WHERE ").append(" ncp_IP = '").append(Sql.fixStrForWrite(ncp_IP)).append("' AND quickAccessButton_ID = ").append(quickAccessButtonID);
			sqlManager.writeEvent(buf.toString());

		}catch(Exception e){
			// If the delete throws, nothing is sent to the server.
			return false;
		}
		// Unlike sendNCPQuickSetAction, this request is sent with false as the second argument.
		try{

			//A new request data object
			RemoteClientRequest requestData=new RemoteClientRequest(RemoteAlarmServerInt.DELETE_NCP_QUICKSET);
			//Add a string (The ncp IP address for quick set)
			requestData.add(ncp_IP);

			//Add the button Id
			requestData.add(new Integer(quickAccessButtonID));
			
			//Add the virtual ncp flag
			requestData.add(isVirtualNCP);

			//Send the data over to the server
			alarmServerInterface.sendServerRequest(requestData, false);

		}catch(Exception e){

			System.out.println("remoteServerMessage, Exception="+e.getMessage());
		}

		// A failed notification is only printed, so true is returned once the delete has run.
		return true;
	}

	//This will return a full QuickSet with quick Access Button ID of the parameter  
	public VLNCPFullQuickSetData getAction(String ncp_IP,int quickSetButton_ID){
		// Entries come back in result-set order. No matching rows gives an empty action, not null,
		// so getDataAt(0) on it throws.
		VLNCPFullQuickSetData fullData = new VLNCPFullQuickSetData();

		//The Sql manager to communicate with the DB
		Sql sqlManager = getSQLforParser();

		//The result set containing all the profiles
		ResultSet rsProfiles = sqlManager.getResultSet(new StringBuffer().append("SELECT * FROM ncp_quick_access_actions where ncp_IP = '").append(Sql.fixStrForWrite(ncp_IP)).append("' AND quickAccessButton_ID = ").append(quickSetButton_ID).toString());

		//Try to go through the result set
		try{
			//While there are still more items in result set
			while(rsProfiles.next()){
				VLNCPQuickSetData returnQAB = new VLNCPQuickSetData();
				returnQAB.setNcp_IP(rsProfiles.getString(1));//Get the NCP IP
				returnQAB.setQuickAccessButton_ID(rsProfiles.getInt(2));//Get the Quick Access button ID
				returnQAB.setFrame_IP(rsProfiles.getString(3));//Get the frame IP
				returnQAB.setSlot(rsProfiles.getInt(4));//Get the slot
				returnQAB.setParameter_OID(rsProfiles.getString(5));//Get the parameter oID
				returnQAB.setParameterValue(rsProfiles.getInt(6));//Get the parameter value
				returnQAB.setParameterValueUsed(rsProfiles.getBoolean(7));//Get the boolean for Value used
				returnQAB.setParameterState(rsProfiles.getInt(8));//Get the state of parameter
				returnQAB.setEncoder(rsProfiles.getInt(9));
				fullData.addData(returnQAB);
				
			} 
			rsProfiles.close();
		}catch(SQLException sqle){
			sqle.printStackTrace();
		}
		return fullData;
	}
	

	//This returns all the NCP batch configurations for a particular NCP 
	public Vector getAllNCPBatchConfigurationsForNcp(String ncpIP){
		Vector configurations = new Vector();
		Sql sqlManager = getSQLforParser();
		// DISTINCT collapses a config name reached through several config UIDs to one entry.
		ResultSet rsConfigs = sqlManager.getResultSet(new StringBuffer().append("SELECT distinct configName FROM configuration, ncp_assigned_hwconfig WHERE ncp_assigned_hwconfig.ncpIP='").append(Sql.fixStrForWrite(ncpIP)).append("' AND ncp_assigned_hwconfig.configUID= configuration.configUID").toString());
		//Try to go through the result set
		try{
			//While there are still more items in result set
			while(rsConfigs.next()){
				String configName = rsConfigs.getString("ConfigName");
				if(configName!=null && configName.length()>0 ){
					configurations.add(configName);
				}
			} 
			rsConfigs.close();
		}catch(SQLException sqle){
			sqle.printStackTrace();
		}
		return configurations;
	}
	
	/**
	 * This will return a HashMap of HashSets of quick access button IDs, keyed by ncp IP, that contain
	 * the configName (on this ncpIP, or on all ncps if ncpIP is null)
	 * @param ncpIP
	 * @param configName
	 * @return
	 */
	public HashMap getAllQABContainingConfigurationForNCP(String ncpIP, String configName){
		HashMap accessButtons = new HashMap();
		Sql sqlManager = getSQLforParser();
		ResultSet rsConfigs = null;
		if(ncpIP == null){
			// The parameterState filter stops service rows whose parameter_OID has the same text
			// as the config name from matching.
			rsConfigs = sqlManager.getResultSet(new StringBuffer().append("SELECT ncp_IP, quickAccessButton_ID FROM ncp_quick_access_actions where parameter_OID = '").append(Sql.fixStrForWrite(configName)).append("' AND parameterState = ").append(VLNCPQuickSetData.QUICKCONFIG).toString());
		}else{
			rsConfigs = sqlManager.getResultSet(new StringBuffer().append("SELECT ncp_IP, quickAccessButton_ID FROM ncp_quick_access_actions where parameter_OID = '").append(Sql.fixStrForWrite(configName)).append("' AND parameterState = ").append(VLNCPQuickSetData.QUICKCONFIG).append(" AND ncp_IP='").append(Sql.fixStrForWrite(ncpIP)).append("'").toString());
		}

		//Try to go through the result set
		try{
			//While there are still more items in result set
			while(rsConfigs.next()){
				String devIp = rsConfigs.getString("ncp_IP");
				int qabID = rsConfigs.getInt("quickAccessButton_ID");
				
				// A button with several entries for the same config adds its ID once, since the
				// value is a set.
				if(!accessButtons.keySet().contains(devIp)){//If this is a new NCP Ip
					accessButtons.put(devIp, new HashSet());
				}
				
				HashSet qabIDs = (HashSet)accessButtons.get(devIp);//Get the already created list of quick access button ID's for this ncp
				qabIDs.add(new Integer(qabID));//Adds this qabID to them
			}
			rsConfigs.close();
		}catch(SQLException e){
			// On a read error the map returned holds whatever was collected before it.
			e.printStackTrace();
		}
		return accessButtons;

	}
	
	/**
	 * This will return a HashMap of HashSets of Quick Access button IDs, keyed by ncp IP, that contain
	 * the serviceUID on any ncp
	 * @param serviceUID
	 * @return
	 */
	public HashMap getAlNCPQuickAccessButtonsContainingServiceUID(String serviceUID){
		HashMap accessButtons = new HashMap();
		Sql sqlManager = getSQLforParser();
		ResultSet rsConfigs =null;
		
			// Same result as getAllQABContainingServiceForNCP with a null ncpIP.
			rsConfigs = sqlManager.getResultSet(new StringBuffer().append("SELECT ncp_IP, quickAccessButton_ID FROM ncp_quick_access_actions where parameter_OID = '").append(Sql.fixStrForWrite(serviceUID)).append("' AND parameterState = ").append(VLNCPQuickSetData.QUICKSERVICE).toString());

		//Try to go through the result set
		try{
			//While there are still more items in result set
			while(rsConfigs.next()){
				String ncpIP = rsConfigs.getString("ncp_IP");
				int qabID = rsConfigs.getInt("quickAccessButton_ID");
				
				if(!accessButtons.keySet().contains(ncpIP)){//If this is a new NCP Ip
					accessButtons.put(ncpIP, new HashSet());
				}
				
				HashSet qabIDs = (HashSet)accessButtons.get(ncpIP);//Get the already created list of quick access button ID's for this ncp
				qabIDs.add(new Integer(qabID));//Adds this qabID to them
			}
			rsConfigs.close();
		}catch(SQLException e){
			e.printStackTrace();
		}
		return accessButtons;

	}
	/**
	 * This will return a HashMap of HashSets of Quick Access button IDs, keyed by ncp IP, that contain
	 * the serviceUID (on this ncpIP, or on all ncps if ncpIP is null)
	 * @param ncpIP
	 * @param serviceUID
	 * @return
	 */
	public HashMap getAllQABContainingServiceForNCP(String ncpIP, String serviceUID){
		HashMap accessButtons = new HashMap();
		Sql sqlManager = getSQLforParser();
		ResultSet rsService = null;
		if(ncpIP == null){
			rsService = sqlManager.getResultSet(new StringBuffer().append("SELECT ncp_IP, quickAccessButton_ID FROM ncp_quick_access_actions where parameter_OID = '").append(Sql.fixStrForWrite(serviceUID)).append("' AND parameterState = ").append(VLNCPQuickSetData.QUICKSERVICE).toString());
		}else{
			rsService = sqlManager.getResultSet(new StringBuffer().append("SELECT ncp_IP, quickAccessButton_ID FROM ncp_quick_access_actions where parameter_OID = '").append(Sql.fixStrForWrite(serviceUID)).append("' AND parameterState = ").append(VLNCPQuickSetData.QUICKSERVICE).append(" AND ncp_IP='").append(Sql.fixStrForWrite(ncpIP)).append("'").toString());
		}

		//Try to go through the result set
		try{
			//While there are still more items in result set
			while(rsService.next()){
				String devIp = rsService.getString("ncp_IP");
				int qabID = rsService.getInt("quickAccessButton_ID");
				
				if(!accessButtons.keySet().contains(devIp)){//If this is a new NCP Ip
					accessButtons.put(devIp, new HashSet());
				}
				
				HashSet qabIDs = (HashSet)accessButtons.get(devIp);//Get the already created list of quick access button ID's for this ncp
				qabIDs.add(new Integer(qabID));//Adds this qabID to them
			}
			rsService.close();
		}catch(SQLException e){
			e.printStackTrace();
		}
		return accessButtons;

	}
	/**
	 * This will return an ArrayList of quick access button IDs that contain
	 * the serviceUID on this ncpIP
	 * @param ncpIP
	 * @param serviceUID
	 * @return
	 */
	public ArrayList getQuickAccessButtonsContainingService(String ncpIP, String serviceUID){
		// Collected in a set first so a button with several matching entries is listed once. List
		// order follows the HashSet, not the database.
		HashSet accessButtons = new HashSet();
		Sql sqlManager = getSQLforParser();
		ResultSet rsConfigs = null;
		
			rsConfigs = sqlManager.getResultSet(new StringBuffer().append("SELECT ncp_IP, quickAccessButton_ID FROM ncp_quick_access_actions where parameter_OID = '").append(Sql.fixStrForWrite(serviceUID)).append("' AND parameterState = ").append(VLNCPQuickSetData.QUICKSERVICE).append(" AND").append(" ncp_IP = '").append(Sql.fixStrForWrite(ncpIP)).append("'").toString());

		//Try to go through the result set
		try{
			//While there are still more items in result set
			while(rsConfigs.next()){
				int qabID = rsConfigs.getInt("quickAccessButton_ID");
				accessButtons.add(new Integer(qabID));
				
			}
			rsConfigs.close();
		}catch(SQLException e){
			e.printStackTrace();
		}
		return new ArrayList(accessButtons);

	}
	

	/**
	 * Config counterpart of getQuickAccessButtonsContainingService. It returns the button IDs on
	 * this NCP whose entries have parameterState QUICKCONFIG and parameter_OID equal to
	 * configName, each listed once.
	 */
	public ArrayList getQuickAccessButtonsContainingConfig(String ncpIP, String configName){
		HashSet accessButtons = new HashSet();
		Sql sqlManager = getSQLforParser();
		ResultSet rsConfigs = null;
		
			rsConfigs = sqlManager.getResultSet(new StringBuffer().append("SELECT ncp_IP, quickAccessButton_ID FROM ncp_quick_access_actions where parameter_OID = '").append(Sql.fixStrForWrite(configName)).append("' AND parameterState = ").append(VLNCPQuickSetData.QUICKCONFIG).append(" AND").append(" ncp_IP = '").append(Sql.fixStrForWrite(ncpIP)).append("'").toString());

		//Try to go through the result set
		try{
			//While there are still more items in result set
			while(rsConfigs.next()){
				int qabID = rsConfigs.getInt("quickAccessButton_ID");
				accessButtons.add(new Integer(qabID));
				
			}
			rsConfigs.close();
		}catch(SQLException e){
			e.printStackTrace();
		}
		return new ArrayList(accessButtons);

	}
	
	/**
	 * This will remove all Quick Access Buttons that contain serviceUID
	 * on this ncpIP
	 * @param ncpIP
	 * @param serviceUID
	 */
	public void removeQuickAccessButtonsContainingService(String ncpIP, String serviceUID){
		// Deletes only the matching service entries. Other entries of the same buttons stay, and
		// no server request is sent.
		Sql sqlManager = getSQLforParser();
		String clearQAB = new StringBuffer().append("DELETE FROM ncp_quick_access_actions where parameter_OID = '").append(Sql.fixStrForWrite(serviceUID)).append("' AND parameterState = ").append(VLNCPQuickSetData.QUICKSERVICE).append(" AND").append(" ncp_IP = '").append(Sql.fixStrForWrite(ncpIP)).append("'").toString();
		sqlManager.writeEvent(clearQAB);
	}
	/**This method will retrieve the sql Connection
	 * 
	 * @return the Sql object used to parse information
	 */
	private Sql getSQLforParser(){
		return sqlProvider.getSQLConnection();

	}
	
	/**
	 * Removes the assignments from the database only; unlike the public addNCPConfigToNCP, no
	 * server request is sent.
	 */
	public void clearAllNCPConfigsForNCP(String ncpIP){
		String sqlExecute = new String(new StringBuffer().append("DELETE FROM ncp_assigned_hwconfig WHERE ncpIP='").append(Sql.fixStrForWrite(ncpIP)).append("'").toString());
		getSQLforParser().writeEvent(sqlExecute);

	}
	
	/**
	 * Inserts one row per UID, then sends a single server request with the NCP IP and flag. The
	 * list must hold Strings, and an empty list still sends the request.
	 */
	public void addNCPConfigToNCP(String ncpIP, List configUIDList, boolean isVirtualHardware){
		for(int x = 0;x < configUIDList.size(); x++){
			// Existing assignments are not cleared here; clearAllNCPConfigsForNCP does that.
			addNCPConfigToNCP(ncpIP,(String)configUIDList.get(x));
		}	
		
		try {//Try to send a request to the server to update ncp assigned configs
				
			//A new request data object
			RemoteClientRequest requestData=new RemoteClientRequest(RemoteAlarmServerInt.SEND_NCP_HWCONFIGURATIONS);
	
			//Add a string (The ncp IP address for quick set)
			requestData.add(ncpIP);
			
			//Add the virtual ncp flag
			requestData.add(isVirtualHardware);
	
			//Send in the server request
			alarmServerInterface.sendServerRequest(requestData, true);
	
		} catch (Exception err) {
			// Only printed; the inserted rows stay.
			System.out.println("remoteServerMessage, Exception="+err.getMessage());
		}			
		
	}

	/**
	 * Adds one assignment row and sends no request; the public overload notifies the server once
	 * for the whole list.
	 */
	private void addNCPConfigToNCP(String ncpIP, String configUID){
		//Create the efficient executeable string
		String sqlExecute = new String(new StringBuffer().append("INSERT into ncp_assigned_hwconfig ( ncpIP, ConfigUID) values ('").append(Sql.fixStrForWrite(ncpIP)).append("','").append(Sql.fixStrForWrite(configUID)).append("');").toString());
		getSQLforParser().writeEvent(sqlExecute);
	
	
	}

}
