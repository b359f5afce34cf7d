/*
 * Relays monitor grid edits through the client handler's broadcast, and for grid renames only,
 * first rewrites the grid name in the database. Each public update method calls a private helper
 * that builds a request tagged with a RemoteClientCallbackInt callback code, adds the method's
 * arguments, and hands it to sendServerRequestToClients; the method then returns a fresh response.
 * Renaming is the only path that touches SQL. renameGrid must succeed before clients are told, so
 * a rename that fails is never broadcast. The client handler and SQL provider are supplied once at
 * construction and shared by all calls.
 */
package com.quasaria.alarmserver.handler;

import com.quasaria.prod.dbmanager.ISqlProvider;
import com.quasaria.prod.dbmanager.Sql;
import com.quasaria.prod.interfaces.RemoteClientCallbackInt;
import com.quasaria.prod.interfaces.handler.IRemoteMonitorHandler;
import com.quasaria.prod.serialized.rmi.RemoteClientRequest;
import com.quasaria.prod.serialized.rmi.RemoteClientResponse;

public class MonitorHandler implements IRemoteMonitorHandler{

	@SuppressWarnings("unused")
	private IClientHandler clientHandler;
	@SuppressWarnings("unused")
	private ISqlProvider sqlProvider;

	/**
	 * Both collaborators are stored without null checks; a null clientHandler fails on the first
	 * broadcast and a null sqlProvider on the first rename.
	 */
	public MonitorHandler (IClientHandler clientHandler, ISqlProvider sqlProvider){
		this.clientHandler = clientHandler;
		this.sqlProvider = sqlProvider;
	}

	public RemoteClientResponse updateGridAdded(String szGridName) {
		RemoteClientResponse responseData = new RemoteClientResponse();
		clientGridAddedUpdate(szGridName);
		return responseData;
	}

	/**
	 * Database first, broadcast second: clients hear of the rename only after all four table
	 * writes in renameGrid have returned without an exception.
	 */
	public RemoteClientResponse updateGridRenamed(String szOldGridName, String szNewGridName) {
		if(renameGrid(szOldGridName, szNewGridName)){
			clientGridRenamedUpdate(szOldGridName, szNewGridName);
			return new RemoteClientResponse();
		}
		// Null tells the caller the rename failed; tables renamed before the failure stay renamed.
		return null;
	}

	public RemoteClientResponse updateGridRemoved(String szGridName) {
		RemoteClientResponse responseData = new RemoteClientResponse();
		clientGridRemovedUpdate(szGridName);
		return responseData;
	}

	/**
	 * Only this method builds its response with the transaction ID; the other methods here that
	 * take one pass it only into the broadcast request.
	 */
	public RemoteClientResponse updateServiceAddedToGrid(int transactionID, String szGridName, String szServiceName, int iRow, int iCol) {
		RemoteClientResponse responseData = new RemoteClientResponse(transactionID);
		clientServiceAddedToGridUpdate(transactionID, szGridName, szServiceName, iRow, iCol);
		return responseData;
	}

	public RemoteClientResponse updateServiceRemovedFromGrid(int transactionID, String szGridName, String szServiceName) {
		RemoteClientResponse responseData = new RemoteClientResponse();
		clientServiceRemovedFromGridUpdate(transactionID, szGridName, szServiceName);
		return responseData;
	}

	public RemoteClientResponse updateCaptionAddedToGrid(String szGridName, String szCaptionName, int iRow, int iCol) {
		RemoteClientResponse responseData = new RemoteClientResponse();
		clientCaptionAddedGridUpdate(szGridName, szCaptionName, iRow, iCol);
		return responseData;
	}

	public RemoteClientResponse updateCaptionRemovedFromGrid(String szGridName, String szCaptionName, int iRow, int iCol) {
		RemoteClientResponse responseData = new RemoteClientResponse();
		clientCaptionRemovedFromGridUpdate(szGridName, szCaptionName, iRow, iCol);
		return responseData;
	}

	public RemoteClientResponse updateGridPropertiesChanged(int transactionID, String szGridName) {
		RemoteClientResponse responseData = new RemoteClientResponse();
		clientGridPropertiesChangedUpdate(transactionID, szGridName);
		return responseData;
	}

	public RemoteClientResponse updateCellPropertiesChanged(int transactionID, String szGridName, boolean bIsSingle, int iRow, int iCol) {
		RemoteClientResponse responseData = new RemoteClientResponse();
		clientCellPropertiesChangedUpdate(transactionID, szGridName, bIsSingle, iRow, iCol);
		return responseData;
	}


	/**
	 * Each client...Update helper builds a request with its callback code, adds values in a fixed
	 * order and broadcasts it. The order of the add calls is the payload layout receivers get, so
	 * reordering them changes what arrives at each position.
	 */
	private void clientGridAddedUpdate(String szGridName){
		RemoteClientRequest requestData = new RemoteClientRequest(RemoteClientCallbackInt.GRID_ADDED_CALLBACK);
		requestData.add(szGridName);
		sendServerRequestToClients(requestData);
	}

	private void clientGridRenamedUpdate(String szOldGridName, String szNewGridName){
		RemoteClientRequest requestData = new RemoteClientRequest(RemoteClientCallbackInt.GRID_RENAMED_CALLBACK);
		requestData.add(szOldGridName);
		requestData.add(szNewGridName);
		sendServerRequestToClients(requestData);
	}

	private void clientGridRemovedUpdate(String szGridName){
		RemoteClientRequest requestData = new RemoteClientRequest(RemoteClientCallbackInt.GRID_REMOVED_CALLBACK);
		requestData.add(szGridName);
		sendServerRequestToClients(requestData);
	}

	/**
	 * The transaction ID goes to the request constructor rather than into the payload, and row and
	 * column are boxed explicitly as Integer objects before being added.
	 */
	private void clientServiceAddedToGridUpdate(int transactionID, String szGridName, String szServiceName, int iRow, int iCol){
		RemoteClientRequest requestData = 
			new RemoteClientRequest(RemoteClientCallbackInt.SERVICE_ADDED_TO_GRID_CALLBACK, transactionID);
		requestData.add(szGridName);
		requestData.add(szServiceName);
		requestData.add(new Integer(iRow));
		requestData.add(new Integer(iCol));
		sendServerRequestToClients(requestData);
	}

	private void clientServiceRemovedFromGridUpdate(int transactionID, String szGridName, String szServiceName){
		RemoteClientRequest requestData = 
			new RemoteClientRequest(RemoteClientCallbackInt.SERVICE_REMOVED_FROM_GRID_CALLBACK, transactionID);
		requestData.add(szGridName);
		requestData.add(szServiceName);
		sendServerRequestToClients(requestData);
	}

	private void clientCaptionAddedGridUpdate(String szGridName, String szCaptionName, int iRow, int iCol){
		RemoteClientRequest requestData = new RemoteClientRequest(RemoteClientCallbackInt.CAPTION_ADDED_TO_GRID_CALLBACK);
		requestData.add(szGridName);
		requestData.add(szCaptionName);
		requestData.add(new Integer(iRow));
		requestData.add(new Integer(iCol));
		sendServerRequestToClients(requestData);
	}

	private void clientCaptionRemovedFromGridUpdate(String szGridName, String szCaptionName, int iRow, int iCol){
		RemoteClientRequest requestData = new RemoteClientRequest(RemoteClientCallbackInt.CAPTION_REMOVED_FROM_GRID_CALLBACK);
		requestData.add(szGridName);
		requestData.add(szCaptionName);
		requestData.add(new Integer(iRow));
		requestData.add(new Integer(iCol));
		sendServerRequestToClients(requestData);
	}

	private void clientGridPropertiesChangedUpdate(int transactionID, String szGridName){
		RemoteClientRequest requestData =
			new RemoteClientRequest(RemoteClientCallbackInt.GRID_PROPERTIES_CHANGED_CALLBACK, transactionID);
		requestData.add(szGridName);
		sendServerRequestToClients(requestData);
	}

	/**
	 * The payload is the grid name, then the autoboxed single-cell flag, then row and column.
	 */
	private void clientCellPropertiesChangedUpdate(int transactionID, String szGridName, boolean bIsSingleVal, int iRow, int iCol){
		RemoteClientRequest requestData =
			new RemoteClientRequest(RemoteClientCallbackInt.CELL_PROPERTIES_CHANGED_CALLBACK, transactionID);
		requestData.add(szGridName);
		requestData.add(bIsSingleVal);
		requestData.add(new Integer(iRow));
		requestData.add(new Integer(iCol));
		sendServerRequestToClients(requestData);
	}

	/**
	 * renameGrid calls this once per statement and keeps none of the returned Sql objects between
	 * writes.
	 */
	private Sql getSqlConnection(){
		return sqlProvider.getSQLConnection();
	}
	
	private void sendServerRequestToClients(RemoteClientRequest requestData){
		clientHandler.sendServerRequestToClients(requestData);
	}
	
	/**
	 * Updates four tables in this order: cells, grid headers, grids, then grid services. Each is a
	 * separate write with both names passed through Sql.fixStrForWrite. The first write that
	 * throws skips the rest, prints the exception and yields false. Example: if the monitor_grids
	 * write throws, cells and headers already hold the new name, while grids and grid services
	 * still hold the old one.
	 */
	@SuppressWarnings("boxing")
	private boolean renameGrid(String szOldGridName, String szNewGridName){
		try{
			getSqlConnection().writeEventOrThrowException("update monitor_cells set gridname='" + Sql.fixStrForWrite(szNewGridName) + "' where gridname='" + Sql.fixStrForWrite(szOldGridName)+"';");
			getSqlConnection().writeEventOrThrowException("update monitor_gridheaders set gridheader_gridname='" + Sql.fixStrForWrite(szNewGridName) +"' where gridheader_gridname='" + Sql.fixStrForWrite(szOldGridName)+"';");
			getSqlConnection().writeEventOrThrowException("update monitor_grids set gridname='" + Sql.fixStrForWrite(szNewGridName)+"' where gridname='" + Sql.fixStrForWrite(szOldGridName)+"';" );
			getSqlConnection().writeEventOrThrowException("update monitor_gridservices set gridservice_gridname='" + Sql.fixStrForWrite(szNewGridName)+"' where gridservice_gridname='" + Sql.fixStrForWrite(szOldGridName)+"';");
			// Reached only when all four writes returned normally.
			return true;
		}catch (Exception e){
			e.printStackTrace();
		}
		return false;
	}
}
