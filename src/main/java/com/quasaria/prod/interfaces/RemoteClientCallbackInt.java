package com.quasaria.prod.interfaces;

import com.quasaria.macro.executor.IMacroExecutor;
import com.quasaria.macro.executor.IMacroRequest;
import com.quasaria.prod.gui.permission.User;
import com.quasaria.prod.serialized.rmi.AlarmRegisterException;
import com.quasaria.prod.serialized.rmi.RemoteClientKey;
import com.quasaria.prod.serialized.rmi.RemoteClientRequest;
import com.quasaria.prod.stubs.client.listeners.ClientLogonChangeListener;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.List;

/**
 * The server holds a stub of this interface and calls back into the client through it. Java RMI
 * requires every method of a Remote interface to declare RemoteException, so any new method must
 * declare it too.
 */
public interface RemoteClientCallbackInt  extends Remote{

  /**
   * These response codes are a separate set from the callback codes below: values 1 and 2 are also
   * LOG_UPDATE_CALLBACK and SERVER_SHUTDOWN_CALLBACK, so compare a value only against codes from
   * the same set.
   */
  public final static int RESPONSE_LOG_ACK = 1;       // To Be Used on Response by the Client
  public final static int RESPONSE_LOG_CORRECT = 2;   // To Be Used on Response by the Client

  	/**
  	 * The callback numbering has gaps (no 7, 23, 25 or 26), and the groups below are not in
  	 * numeric order. For example, the graphics codes 31 to 37 are listed after the service codes
  	 * 100 to 109. Check every group before taking a value for a new code.
  	 */
  	public final static int UNKNOWN_CALLBACK = 0;
   	public final static int LOG_UPDATE_CALLBACK = 1;
   	public final static int SERVER_SHUTDOWN_CALLBACK = 2; 
   	public final static int SERVER_MSG_CALLBACK = 3;
   	public final static int LOG_ACK_UPDATE_CALLBACK = 4;
  	public final static int LOG_REFRESH_CALLBACK = 5; 
    public final static int DEVICE_INFO_UPDATE_CALLBACK = 6;  
    public final static int LOG_CORRECTED_UPDATE_CALLBACK = 8;
    public final static int INHIBIT_UPDATE_CALLBACK = 9;   
    public final static int LOG_AUDIT_UPDATE_CALLBACK = 10;
    public final static int GRID_ADDED_CALLBACK = 11;
    public final static int GRID_REMOVED_CALLBACK = 12;
    public final static int SERVICE_ADDED_TO_GRID_CALLBACK = 13;
    public final static int SERVICE_REMOVED_FROM_GRID_CALLBACK = 14;
    public final static int CAPTION_ADDED_TO_GRID_CALLBACK = 15;
    public final static int CAPTION_REMOVED_FROM_GRID_CALLBACK = 16;
    public final static int GRID_PROPERTIES_CHANGED_CALLBACK = 17;
    public final static int AUDIT_REFRESH_CALLBACK = 18;
    public final static int LOG_BATCH_UPDATE_CALLBACK = 19;
    public final static int PROFILE_INFO_UPDATE_CALLBACK = 20;   
    public final static int PROFILE_NOTIFY_MESSAGE_CALLBACK = 21;   
    public final static int CELL_PROPERTIES_CHANGED_CALLBACK = 22;    
    public final static int GRID_RENAMED_CALLBACK = 24;
    public final static int UPDATE_CLIENT_STATE_CALLBACK = 27;    
    public final static int SERVER_UPDATE_ALARM_DB = 28;
    public final static int SERVER_ALERT_MESSAGE = 29;
    public final static int SLEEP_UPDATE_CALLBACK = 30;
    
    //SERVICE RELATED CALLBACKS
    public final static int SERVICE_DELETED_UPDATE_CALLBACK = 100;
    public final static int SERVICE_ADDED_UPDATE_CALLBACK = 101;
    public final static int SERVICE_HARDWARE_ADDED_UPDATE_CALLBACK = 102;
    public final static int SERVICE_HARDWARE_DELETED_UPDATE_CALLBACK = 103;
    public final static int BUNDLE_DELETED_UPDATE_CALLBACK = 104;
    public final static int BUNDLE_ADDED_UPDATE_CALLBACK = 105;
    public final static int SERVICE_REMOVED_FROM_BUNDLE_UPDATE_CALLBACK = 106;
    public final static int SERVICE_RENAME_UPDATE_CALLBACK = 107;
    public final static int BUNDLE_RENAME_UPDATE_CALLBACK = 108;
    public final static int SERVICE_ADDED_TO_BUNDLE_UPDATE_CALLBACK = 109;
    
    
   	//GRAPHICS CALLBACKS
	public final static int GRAPHICS_VIEW_ADDED = 31;
	public final static int GRAPHICS_GROUP_ADDED = 32;
	public final static int GRAPHICS_GROUP_REMOVED = 33;
	public final static int GRAPHICS_VIEW_REMOVED = 34;
	public final static int GRAPHICS_GROUP_UPDATED = 35;
	public final static int GRAPHICS_VIEW_RENAMED = 36;
	public final static int GRAPHICS_NODE_MOVED = 37;
	
    //PROTOTYPE VIEW
	public final static int GRAPHICS_COMPONENT_ADDED_TO_VIEW = 41;
	public final static int GRAPHICS_COMPONENT_REMOVED_FROM_VIEW = 42;
	public final static int GRAPHICS_COMPONENT_UPDATED_IN_VIEW = 43;
	public final static int GRAPHICS_VIEW_UPDATED = 44;
	
    //Configuration
    public final static int ADD_CONFIGURATION = 45;
    public final static int REMOVE_CONFIGURATION = 46;
    public final static int ADD_CONFIGURATION_GROUP = 47;
    public final static int REMOVE_CONFIGURATION_GROUP = 48;
    public final static int MOVE_CONFIGURATION = 49;
    public final static int MOVE_CONFIGURATION_GROUP = 50;
        
    //Stream
    public final static int ADD_STREAM = 51;
    public final static int REMOVE_STREAM = 52;
    public final static int ADD_STREAM_GROUP = 53;
    public final static int REMOVE_STREAM_GROUP = 54;
    public final static int MOVE_STREAM = 55;
    public final static int MOVE_STREAM_GROUP = 56;
    public final static int UPDATE_STREAM = 57;

    
    //Audio Configuration Updated
    public final static int AUDIO_CONFIGURATION_UPDATED = 58;
    

   	//Service Configuration
   	public final static int SERVICE_CONFIG_ADDED_UPDATED = 59;
   	public final static int SERVICE_CONFIG_DELETED_UPDATED = 60;

   	public final static int CONFIGURATION_DELETED_SEVER_SERVICE_RELATIONS_UPDATED = 61;
	
    //Paging Page
    public final static int PAGING_PAGE_DELETED = 62;
    public final static int PAGING_VIEW_REMOVED_FROM_PAGE = 63;
    public final static int PAGING_VIEW_ADDED_TO_PAGE = 64;
    public final static int PAGING_VIEW_MOVED_IN_PAGE = 65;
    
    //Launch
    public final static int ADD_LAUNCH = 66;
    public final static int REMOVE_LAUNCH = 67;
    public final static int ADD_LAUNCH_GROUP = 68;
    public final static int REMOVE_LAUNCH_GROUP = 69;
    public final static int MOVE_LAUNCH = 70;
    public final static int MOVE_LAUNCH_GROUP = 71;
    public final static int UPDATE_LAUNCH = 72;
    
    //Activate Server
    public final static int ACTIVATE_SERVER = 73;
    
    //Thumbnail
    public final static int ADD_THUMBNAIL = 77;
    public final static int REMOVE_THUMBNAIL = 78;
    public final static int ADD_THUMBNAIL_GROUP = 79;
    public final static int REMOVE_THUMBNAIL_GROUP = 80;
    public final static int MOVE_THUMBNAIL = 81;
    public final static int MOVE_THUMBNAIL_GROUP = 82;
    
    //Paging Page
    public final static int PAGING_PAGE_RENAMED = 89;
    public final static int PAGING_PAGE_DIMENSION_CHANGED = 90;
    public final static int PAGING_IMAGE_CHANGED = 91;
    
    //DVL callbacks
    public final static int ADD_DVL = 95;
    public final static int ADD_DVL_GROUP = 96; 
    public final static int REMOVE_DVL = 97;
    public final static int REMOVE_DVL_GROUP = 98;
    public final static int RENAME_DVL = 99; 
    /**
     * The DVL codes jump from 99 to 110 here because 100 to 109 already belong to the service
     * callbacks. The crosspoint codes then continue from 114.
     */
    public final static int RENAME_DVL_GROUP = 110;
    public final static int UPDATE_DVL = 111; 
    public final static int MOVE_DVL = 112; 
    public final static int MOVE_DVL_GROUP = 113; 
    
    // Crosspoint callbacks
    public final static int ADD_CROSSPOINT = 114;
    public final static int ADD_CROSSPOINT_GROUP = 115; 
    public final static int REMOVE_CROSSPOINT = 116;
    public final static int REMOVE_CROSSPOINT_GROUP = 117;
    public final static int RENAME_CROSSPOINT = 118; 
    public final static int RENAME_CROSSPOINT_GROUP = 119;
    public final static int UPDATE_CROSSPOINT = 120; 
    public final static int MOVE_CROSSPOINT = 121; 
    public final static int MOVE_CROSSPOINT_GROUP = 122; 
    
    //Drive View
    public final static int DRIVE_VIEW = 123;
    
    // Custom Image Directory 
    public final static int CUSTOM_IMAGE_DIR_CREATED = 124;
    
    /**
     * Method that received client information calls from the server
     * Calls the client to carry out an update method to its receiver class
     * @param event is an object of type RemoteClientRequest that has all the required client information
     */
	public void sendServerRequest(RemoteClientRequest event) throws RemoteException;
	
    /**
     * Method that sends a request to shutdown to the client
     * Calls the client to carry out an update method to its receiver class
     * @throws java.rmi.RemoteException
     */
    public void shutdown() throws RemoteException;

    /**
     * Adds RemoteClientListener to the list of listeners 
     * @param listener the listener to be added to the list of listeners
     * @throws java.rmi.RemoteException
     */
    public void addRemoteClientListener(Object listener) throws RemoteException;

    /**
     * Removes RemoteClientListener from list of listeners
     * @param listener the listener to be removed from the list of listeners
     * @throws java.rmi.RemoteException
     */
    public void removeRemoteClientListener(Object listener) throws RemoteException;

    /**
     * Returns the List that holds all the listeners that this client has set up
     * @throws java.rmi.RemoteException
     */
    public List getRemoteClientListeners() throws RemoteException;

    /**
     * This is the counterpart of registerWithServer, and like every method here it must declare
     * RemoteException.
     */
    public void deregisterWithServer() throws RemoteException;

    /**
     * This also declares the broad Exception, so callers must catch Exception and not just
     * AlarmRegisterException and RemoteException. The int result is returned to the caller.
     */
    public int registerWithServer(int requestCode) throws AlarmRegisterException, RemoteException, Exception;
    
    /**
     * Method that does nothing other than assert that the client is alive and well
     */
    public void noOpConnectionTest() throws RemoteException;

    /**
     * Method that retrieves the name of the client
     * @return returns a String that represents the name of the client
     * @throws RemoteException
     */
    public String getRemoteClientName() throws RemoteException;

    /**
     * Method that retrieves the id of the client
     * @return returns a String that represents the id of the client
     * @throws RemoteException
     */
    public String getID() throws RemoteException;


    /**
     * This int identifier is separate from the String returned by getID, and setClientIdentifier
     * writes the int form.
     */
    public int getClientIdentifier() throws RemoteException;
    /**
     * Method that creates the client key
     * @return returns a RemoteClientKey object representing the key of the client
     * @throws RemoteException
     */
    public RemoteClientKey createKey() throws RemoteException;
    
    /**
     * Over RMI, an argument that is not itself Remote is serialized and passed as a copy, so User
     * must be serializable for these calls.
     */
    public void addUser(User user) throws RemoteException;

    public void removeUser(User user) throws RemoteException;

    /**
     * This returns an array, not the raw List used for the listener getters.
     */
    public User[] getUsers() throws RemoteException;
    
    public void setClientType(int clientType) throws RemoteException;
    
    public int getClientType() throws RemoteException;
    
    /**
     * The executor and the requests passed to runMacro cross the RMI boundary, so they must be
     * serializable or Remote, or marshalling fails.
     */
    public void setClientMacroExecutor(IMacroExecutor macroExecutor) throws RemoteException;

    public void runMacro (IMacroRequest macroRequest) throws RemoteException;
    
	public void setClientIdentifier(int id) throws RemoteException;
	
	/**
	 * A listener that is not Remote reaches the implementation as a copy. Removal then depends on
	 * how that copy compares with the stored one.
	 */
	public void addLogonChangeListener(ClientLogonChangeListener changeListener) throws RemoteException;

	public void removeLogonChangeListener(ClientLogonChangeListener changeListener) throws RemoteException;

	/**
	 * This returns a raw List, the same as getRemoteClientListeners, so elements need a cast.
	 */
	public List getLogonChangeListeners() throws RemoteException;
}
