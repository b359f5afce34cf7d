/*
 * Acts as the client-side callback object for a remote alarm server. It is exported over RMI,
 * handed to the server in registerWithServer, and then receives the server's calls. Requests the
 * server starts go to a VLRemoteClientDispatch worker, which the constructor starts. Every other
 * callback goes to one notifier built by NotifierFactory, and private getters cast that notifier
 * to the listener interface each callback belongs to. The object also keeps the logged-on users
 * and a list of logon-change listeners, and builds a RemoteClientKey from its name, type,
 * identifier and users. shutdown stops only the worker; unregistering from the server is the
 * separate deregisterWithServer call.
 */
package com.quasaria.prod.stubs.client;

import com.quasaria.macro.executor.IMacroExecutor;
import com.quasaria.macro.executor.IMacroRequest;
import com.quasaria.prod.containers.ViewGroupElement;
import com.quasaria.prod.gui.permission.User;
import com.quasaria.prod.interfaces.RemoteAlarmServerInt;
import com.quasaria.prod.interfaces.RemoteClientCallbackInt;
import com.quasaria.prod.model.Configuration;
import com.quasaria.prod.model.Crosspoint;
import com.quasaria.prod.model.CrosspointGroup;
import com.quasaria.prod.model.HardwareElement;
import com.quasaria.prod.model.IInhibitable;
import com.quasaria.prod.model.ISleepable;
import com.quasaria.prod.model.Launch;
import com.quasaria.prod.model.LaunchGroup;
import com.quasaria.prod.model.Stream;
import com.quasaria.prod.model.dvl.Dvl;
import com.quasaria.prod.model.dvl.DvlGroup;
import com.quasaria.prod.model.gfx.view.GfxView;
import com.quasaria.prod.model.gfx.view.components.interfaces.IViewComponent;
import com.quasaria.prod.ncp.viewdriver.ViewDriveRequest;
import com.quasaria.prod.serialized.rmi.AlarmRegisterException;
import com.quasaria.prod.serialized.rmi.RemoteClientKey;
import com.quasaria.prod.serialized.rmi.RemoteClientRequest;
import com.quasaria.prod.serialized.rmi.RemoteClientResponse;
import com.quasaria.prod.stubs.client.listeners.ClientLogonChangeListener;
import com.quasaria.prod.stubs.client.listeners.VLRemoteAlarmListener;
import com.quasaria.prod.stubs.client.listeners.VLRemoteAudioListener;
import com.quasaria.prod.stubs.client.listeners.VLRemoteAuditListener;
import com.quasaria.prod.stubs.client.listeners.VLRemoteClientListener;
import com.quasaria.prod.stubs.client.listeners.VLRemoteConfigurationListener;
import com.quasaria.prod.stubs.client.listeners.VLRemoteCrosspointListener;
import com.quasaria.prod.stubs.client.listeners.VLRemoteDeviceLabellingListener;
import com.quasaria.prod.stubs.client.listeners.VLRemoteDvlListener;
import com.quasaria.prod.stubs.client.listeners.VLRemoteGraphicsListener;
import com.quasaria.prod.stubs.client.listeners.VLRemoteImageListener;
import com.quasaria.prod.stubs.client.listeners.VLRemoteInhibitionListener;
import com.quasaria.prod.stubs.client.listeners.VLRemoteLaunchListener;
import com.quasaria.prod.stubs.client.listeners.VLRemoteMonitorListener;
import com.quasaria.prod.stubs.client.listeners.VLRemotePageListener;
import com.quasaria.prod.stubs.client.listeners.VLRemoteRedunantServerListener;
import com.quasaria.prod.stubs.client.listeners.VLRemoteSleepListener;
import com.quasaria.prod.stubs.client.listeners.VLRemoteStreamListener;
import com.quasaria.prod.stubs.client.listeners.VLRemoteThumbnailListener;
import com.quasaria.prod.stubs.client.listeners.VLRemoteTreeListener;
import com.quasaria.prod.util.notifier.INotifier;
import com.quasaria.prod.util.notifier.ListenerIsNotAnInterfaceException;
import com.quasaria.prod.util.notifier.NotifierFactory;
import com.quasaria.prod.util.notifier.UnsupportedListenerTypeException;
import com.quasaria.thumbnail.manager.IThumbnail;
import com.quasaria.thumbnail.manager.IThumbnailGroup;

import java.awt.Point;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;

/**
 * Extending UnicastRemoteObject exports each instance for remote calls as soon as the superclass
 * constructor runs, which is why the constructor declares RemoteException; the server reaches the
 * callback methods through RemoteClientCallbackInt.
 */
public final class VLRemoteClient extends UnicastRemoteObject implements RemoteClientCallbackInt {

    private Logger logger = Logger.getLogger(VLRemoteClient.class.getName());

    /**
     * Server stub used only for registerClient and unregisterClient; it is set once by the
     * constructor and never replaced.
     */
    private RemoteAlarmServerInt mQuasariaServer;

    /**
     * Worker that receives requests from sendServerRequest; started in the constructor and stopped
     * by shutdown.
     */
    private VLRemoteClientDispatch remoteClientDispatch;

    /**
     * One object that fans every callback out to the registered listeners; the private getters
     * cast it to each listener interface, so it has to implement every interface listed in
     * initNotifier. It stays null if the factory throws.
     */
    private INotifier notifier;

    /**
     * Null until setClientMacroExecutor is called; while null, runMacro only logs and runs
     * nothing.
     */
    private IMacroExecutor macroExecutor;

    /**
     * Copied into each key made by createKey, as is clientIdentifier below; the setters affect
     * only keys built afterwards, not keys already handed out.
     */
    private int clientType;

    private int clientIdentifier;

    /**
     * Null means not yet computed: getRemoteClientName fills and caches it on first use.
     */
    private String remoteClientName; // readable client "name" for all clients

    /**
     * User objects in the order they were added; duplicates are kept, and addUser keeps nulls out.
     */
    private List users;

    /**
     * Besides holding the listeners, this list is the lock for every read and change of itself,
     * including the whole notification loop.
     */
    private List logonChangeListeners;

    /**
     * Returns toString(), the same text that the fallback client name appends.
     */
    public String getID() {
        return this.toString();
    }

    public int getClientIdentifier() {
        return clientIdentifier;
    }

    public void setClientIdentifier(int clientIdentifier) {
        this.clientIdentifier = clientIdentifier;
    }

    public int getClientType() {
        return clientType;
    }

    public void setClientType(int clientType) {
        this.clientType = clientType;
    }

    /**
     * Builds a new array on each call, so callers can't change the internal list through it; an
     * empty list gives a zero-length array.
     */
    public User[] getUsers() {
        return (User[]) users.toArray(new User[users.size()]);
    }

    /**
     * Null is ignored without any notification; adding the same user twice stores it twice and
     * notifies listeners twice.
     */
    public void addUser(User user) {
        if (user != null) {
            users.add(user);
            notifyLogonChange();
        }
    }

    public void removeUser(User user) {
        // List.remove drops only the first equal entry, so a user added twice needs two calls;
        // nothing is notified when the user wasn't present.
        boolean didChange = users.remove(user);

        if (didChange) {
            notifyLogonChange();
        }
    }

    /**
     * The name is built once and cached; later calls return the cached text until
     * setRemoteClientName replaces it, and setting null makes the next call build it again from
     * the host lookup.
     */
    public final String getRemoteClientName() {
        if (remoteClientName == null) {
            // Tries to get the local hosts networking information
            // using the localhost object.
            // The client name is comprised of the computers host name
            // followed by the ip addresses of the computer.
            // If these cannot be found then the client name is made up of
            // the string 'VistaLINK PRO Client' followed by the returning from toString.

            // Prepares the StringBuffer to be used later
            StringBuffer nameBuf = new StringBuffer();

            try {
                // Tries to get the local host from the InetAddress
                InetAddress localHost = InetAddress.getLocalHost();

                // Appends the hosts name to the buffer
                nameBuf.append(localHost.getHostName() + ": ");

                // get all IP addresses associated with the localhost.
                // you might have more than 1 if you have more than 1 NIC
                // or, you might have more than one address for a NIC
                InetAddress[] ipaddress = InetAddress.getAllByName(localHost.getHostName());

                // If the lookup returns an empty array the name ends with the colon and space, for
                // example "ws1: ".
                if (ipaddress.length > 0) {
                    nameBuf.append(ipaddress[0].getHostAddress());

                    // The first address is written before the loop without a separator, so commas
                    // appear only between entries.
                    for (int iCount = 1; iCount < ipaddress.length; iCount++) {
                        nameBuf.append(", " + ipaddress[iCount].getHostAddress());
                    }
                }
            } catch (UnknownHostException uhex) {
                // Logs the exception that was thrown - this may indicate a problem in the
                // discovery of ip or host information on the local hosted computer
                logger.log(Level.SEVERE, "Remote client name failed - " + uhex.getMessage());

                // Appends the rest of the client name with 'VistaLINK PRO Client' plus the
                // returning from this objects toString.
                nameBuf.append("VistaLINK PRO Client" + this.toString());
            }

            // Defaults remoteClientName as the string of the StringBuffer nameBuf
            remoteClientName = nameBuf.toString();
        }

        return remoteClientName;
    }

    public void setRemoteClientName(String remoteClientName) {
        this.remoteClientName = remoteClientName;
    }

    /**
     * Registration is not done here; the server learns of this client only when registerWithServer
     * is called on the finished object.
     */
    public VLRemoteClient(RemoteAlarmServerInt quasariaServer, int clientIdentifier, int clientType) throws RemoteException {
        mQuasariaServer = quasariaServer;
        this.clientIdentifier = clientIdentifier;
        this.clientType = clientType;

        users = new ArrayList();

        remoteClientDispatch = new VLRemoteClientDispatch(this);
        // The worker runs from this point until shutdown is called.
        remoteClientDispatch.start();

        logonChangeListeners = new ArrayList();

        // Built last; if the factory fails, notifier remains null and every dispatch method that
        // goes through a getter will then throw NullPointerException.
        initNotifier();
    }

    /**
     * Duplicates are allowed, so a listener added twice is called twice per logon change;
     * removeLogonChangeListener drops one copy per call.
     */
    public void addLogonChangeListener(ClientLogonChangeListener listener) {
        synchronized (logonChangeListeners) {
            logonChangeListeners.add(listener);
        }
    }

    public void removeLogonChangeListener(ClientLogonChangeListener listener) {
        synchronized (logonChangeListeners) {
            logonChangeListeners.remove(listener);
        }
    }

    /**
     * Returns a snapshot copy, so callers can iterate it without holding the lock and without
     * seeing later changes.
     */
    public List getLogonChangeListeners() {
        synchronized (logonChangeListeners) {
            return new ArrayList(logonChangeListeners);
        }
    }

    private void notifyLogonChange() {
        synchronized (logonChangeListeners) {
            // The lock is held while listeners run, and the lock is reentrant, so a listener can
            // reach add or remove from inside clientLogonChanged. The loop walks a copy, so such
            // changes take effect from the next notification. A
            // listener that blocks here also blocks add and remove calls from other threads.
            for (Iterator it = new ArrayList(logonChangeListeners).iterator(); it.hasNext();) {
                ClientLogonChangeListener l = (ClientLogonChangeListener) it.next();
                // getUsers is called once per listener, so each listener gets its own array and
                // cannot change what later listeners receive.
                l.clientLogonChanged(getUsers());
            }
        }
    }

    /**
     * Stops only the dispatcher worker; it neither unregisters from the server nor clears
     * listeners or users, so deregisterWithServer is needed as well if the server should drop this
     * client.
     */
    public void shutdown() {
        logger.log(Level.INFO, "Remote client shutdown called");

        remoteClientDispatch.shutdown();
    }

    public int registerWithServer(int iClientType) throws AlarmRegisterException, Exception {
        // Passes this exported object to the server and returns element 0 of the response as an
        // int; for example, a response whose first element is Integer 17 returns 17. A wrong
        // element type or missing element fails inside the try and is logged and rethrown by the
        // general handler.
        try {
            RemoteClientResponse response = mQuasariaServer.registerClient(this);

            int iclientRMITransactionID = ((Integer) response.get(0)).intValue();

            return iclientRMITransactionID;
        } catch (AlarmRegisterException are) {
            logger.log(Level.SEVERE, "Remote client: registration failure: " + are.toString());

            throw are;
        } catch (Exception ex) {
            logger.log(Level.SEVERE, "Remote client: registration failure: " + ex.toString());

            throw ex;
        }
    }

    public RemoteClientKey createKey() {
        // Uses current values: getRemoteClientName may trigger the first host lookup, and getUsers
        // gives a fresh array, so users added or removed later don't change an existing key.
        RemoteClientKey key = new RemoteClientKey(getRemoteClientName(), getClientType(), getClientIdentifier());
        key.setUsers(getUsers());
        return key;
    }

    public void deregisterWithServer() {
        try {
            // Any failure, including a remote error, is logged and swallowed, so the caller can't
            // tell whether the server actually dropped this client.
            mQuasariaServer.unregisterClient(this);
        } catch (Exception ex) {
            logger.log(Level.SEVERE, "Error deregistering from server: " + ex.getMessage());
        }
    }

    //
    //
    //          The following methods are for managing the listeners
    //
    //
    public void addRemoteClientListener(Object remoteListener) {
        // The parameter is typed Object because the notifier decides which listener interfaces it
        // accepts; an unsupported type is printed to standard error and not added, and the caller
        // is not told.
        try {
            notifier.addListener(remoteListener);
        } catch (UnsupportedListenerTypeException e) {
            e.printStackTrace();
        }
    }

    public void removeRemoteClientListener(Object remoteListener) {
        notifier.removeListener(remoteListener);
    }

    public List getRemoteClientListeners() {
        return notifier.getListeners();
    }

    //
    //
    //          The following methods are for receiving incoming messages
    //          from the remote alarm server, dispatching requests to the
    //          dispatcher, and passing all other messages on to the
    //          registered listeners through the notifier.
    //

    public void sendServerRequest(RemoteClientRequest requestData) throws RemoteException {
        // This is the only incoming call sent to the dispatcher; every other callback in this
        // section goes to the notifier through a typed getter.
        remoteClientDispatch.dispatchRequest(requestData);
    }

    /**
     * Calls to the client, audit, alarm and page listener interfaces sit in try blocks because
     * those interface methods declare RemoteException; any such exception is discarded here and
     * nothing reaches the server or the log.
     */
    public void profileNotificationMessageUpdatedDispatch(Date dzDate, String szProfileName, String szProfileMessage, int izTypeMsg) {
        try {
            getClientNotifier().showNotificationMessageFromAutoConfigSystem(dzDate, szProfileName, szProfileMessage, izTypeMsg);
        } catch (RemoteException e1) {
            // shouldn't happen
        }
    }

    public void auditRefreshDispatch() {
        try {
            getAuditNotifier().serverAuditRefresh();
        } catch (RemoteException e1) {
            // shouldn't happen
        }
    }

    /**
     * The notify flag, text and event id are forwarded unchanged to the audit listeners through
     * the notifier.
     */
    public void logAuditUpdatedDispatch(boolean bNotify, String szNotifyString, int iEventId) {
        try {
            getAuditNotifier().serverAuditLogUpdated(bNotify, szNotifyString, iEventId);
        } catch (RemoteException e1) {
            // shouldn't happen
        }
    }

    /**
     * The batch list is handed on as received; nothing here copies or checks it.
     */
    public void logBatchUpdatedDispatch(ArrayList responseData) {
        try {
            getAlarmNotifier().serverLogBatchUpdated(responseData);
        } catch (RemoteException e1) {
            // shouldn't happen
        }
    }

    /**
     * The acknowledgement date and time arrive as two separate long values and are passed through
     * without any conversion.
     */
    public void logAckUpdatedDispatch(int iEventId, boolean bAckSetting, String szUser, long lAckDate, long lAckTime) {
        try {
            getAlarmNotifier().serverLogAckUpdated(iEventId, bAckSetting, szUser, lAckDate, lAckTime);
        } catch (RemoteException e1) {
            // shouldn't happen
        }
    }

    public void logCorrectUpdatedDispatch(int iEventId, boolean corSetting, long lCorDate, long lCorTime,
                                          boolean corSelfCorrected, HardwareElement hardware) {
        try {
            // The correction flag, its date and time, the self-corrected flag and the hardware
            // element pass through in the same order they arrive.
            getAlarmNotifier().serverLogCorrectUpdated(iEventId, corSetting, lCorDate, lCorTime, corSelfCorrected,
                                                       hardware);
        } catch (RemoteException e1) {
            // shouldn't happen
        }
    }

    public void logRefreshDispatch() {
        try {
            getAlarmNotifier().serverLogRefresh();
        } catch (RemoteException e1) {
            // shouldn't happen
        }
    }

    public void logUpdatedDispatch(int iSeverity, int iLastLogEventId, HardwareElement hardware) {
        try {
            getAlarmNotifier().serverLogUpdated(iSeverity, iLastLogEventId, hardware);
        } catch (RemoteException e1) {
            // shouldn't happen
        }
    }

    /**
     * Callbacks with no try block call listener methods that declare no checked exception, so
     * anything those listeners throw leaves this method and reaches its caller.
     */
    public void inhibitStatusUpdatedDispatch(int inhibHashtableKey, IInhibitable inhibitable, boolean bInhibit, int iInhibitValue) {
        getInhibitNotifier().serverInhibitStatusUpdated(inhibHashtableKey, inhibitable, bInhibit, iInhibitValue);
    }

    /**
     * Same shape as the inhibit callback: a table key, the object, the new flag and a value,
     * forwarded unchanged to the sleep listeners.
     */
    public void sleepStatusUpdatedDispatch(int sleepHashtableKey, ISleepable sleepable, boolean bSleep, int iSleepValue) {
        getSleepNotifier().serverSleepStatusUpdated(sleepHashtableKey, sleepable, bSleep, iSleepValue);
    }

    public void deviceInfoUpdatedDispatch(String szDeviceFrameIp, String szDeviceProdOID, int iDeviceSlot,
                                          int iDeviceInst, String szDeviceShortText) {
        getDeviceLabellingNotifier().serverDeviceInfoUpdated(szDeviceFrameIp, szDeviceProdOID, iDeviceSlot, iDeviceInst,
                                                             szDeviceShortText);
    }

    public void serverServiceDeleted(String serviceName) {
        // Tree callbacks pass only names, apart from the hardware, configuration and profile
        // variants below, so no model objects are resolved here.
        getTreeNotifier().serverServiceDeleted(serviceName);
    }

    public void serverBundleDeleted(String bundleName) {
        getTreeNotifier().serverBundleDeleted(bundleName);
    }

    public void serverServiceRenamed(String oldName, String newName) {
        getTreeNotifier().serverServiceRenamed(oldName, newName);
    }

    public void serverBundleRenamed(String oldName, String newName) {
        getTreeNotifier().serverBundleRenamed(oldName, newName);
    }

    public void serverServiceAdded(String serviceName) {
        getTreeNotifier().serverServiceAdded(serviceName);
    }

    public void serverBundleAdded(String bundleName) {
        getTreeNotifier().serverBundleAdded(bundleName);
    }

    public void serverServiceHardwareAdded(String serviceName, HardwareElement hardware) {
        getTreeNotifier().serverServiceHardwareAdded(serviceName, hardware);
    }

    public void serverServiceHardwareRemoved(String serviceName, HardwareElement hardware) {
        getTreeNotifier().serverServiceHardwareRemoved(serviceName, hardware);
    }

    public void serverServiceRemovedFromBundle(String serviceName, String bundleName) {
        getTreeNotifier().serverServiceRemovedFromBundle(serviceName, bundleName);
    }

    public void serverServiceAddedToBundle(String serviceName, String bundleName) {
        getTreeNotifier().serverServiceAddedToBundle(serviceName, bundleName);
    }

    public void serverServiceConfigurationAdded(String serviceName, String configurationUID) {
        getTreeNotifier().serverServiceConfigurationAdded(serviceName, configurationUID);
    }

    public void serverServiceConfigurationDeleted(String serviceName) {
        getTreeNotifier().serverServiceConfigurationDeleted(serviceName);
    }

    public void serverConfigurationDeletedSevertServiceRelations(Configuration configuration) {
        // The callback and listener method names are spelled differently; renaming either side
        // must keep this mapping intact.
        getTreeNotifier().serverConfigurationDeletedSeverServiceRelations(configuration);
    }

    public void profileInfoUpdatedDispatch(int iManagerId, int iProfileAction, String szProfileName) {
        // Profile changes are routed to the tree listeners, not to a listener type of their own.
        getTreeNotifier().serverProfileInfoUpdated(iManagerId, iProfileAction, szProfileName);
    }

    public void pagingPageDeleted(String pageUID) {
        try {
            // Page callbacks identify the page by its UID string in every case; views are named by
            // UID as well.
            getPageNotifier().serverPageDeleted(pageUID);
        } catch (RemoteException e1) {
            // shouldn't happen
        }
    }

    public void pagingDimensionChanged(String pageUID, Integer dimension) {
        try {
            getPageNotifier().serverPageDimensionChanged(pageUID, dimension);
        } catch (RemoteException e1) {
            // shouldn't happen
        }
    }

    public void pagingImageChanged(String pageUID, ImageIcon image) {
        try {
            getPageNotifier().serverPageImageChanged(pageUID, image);
        } catch (RemoteException e1) {
            // shouldn't happen
        }
    }

    public void pagingPageRenamed(String pageUID, String newPageName) {
        try {
            getPageNotifier().serverPageRenamed(pageUID, newPageName);
        } catch (RemoteException e1) {
            // shouldn't happen
        }
    }

    public void pagingViewMovedInPage(String pageUID, String viewUID, Point location) {
        try {
            getPageNotifier().serverViewMovedInPage(pageUID, viewUID, location);
        } catch (RemoteException e1) {
            // shouldn't happen
        }
    }

    public void pagingViewAddedToPage(String pageUID, Hashtable views) {
        try {
            // The callback name is singular but it forwards the whole table to
            // serverViewsAddedToPage in one call.
            getPageNotifier().serverViewsAddedToPage(pageUID, views);
        } catch (RemoteException e1) {
            // shouldn't happen
        }
    }

    public void pagingViewRemovedFromPage(String pageUID, String viewUID) {
        try {
            getPageNotifier().serverViewRemovedFromPage(pageUID, viewUID);
        } catch (RemoteException e1) {
            // shouldn't happen
        }
    }

    public void serverShutdownDispatch() {
        try {
            // Only the listeners hear about the server shutdown; this object keeps its worker
            // running until shutdown is called locally.
            getClientNotifier().serverShutdown();
        } catch (RemoteException e1) {
        }
    }

    public void remoteClientMsgDispatch(String serverMsg) {
        try {
            getClientNotifier().serverMsg(serverMsg);
        } catch (RemoteException e1) {
        }
    }

    public void updateClientStateDispatch(String szClientName, int miState) {
        try {
            getClientNotifier().updateClientState(szClientName, miState);
        } catch (RemoteException e1) {
        }
    }

    public void captionAddedToGridDispatch(String szGridName, String szCaptionName, int iRow, int iCol) {
        // Monitor callbacks name the grid by string and, where a cell is involved, give it by row
        // and column.
        getMonitorNotifier().serverCaptionAddedToGrid(szGridName, szCaptionName, iRow, iCol);
    }

    public void captionRemovedFromGridDispatch(String szGridName, String szCaptionName, int iRow, int iCol) {
        getMonitorNotifier().serverCaptionRemovedFromGrid(szGridName, szCaptionName, iRow, iCol);
    }

    public void gridAddedDispatch(String szGridName) {
        getMonitorNotifier().serverGridAdded(szGridName);
    }

    public void gridPropertiesChangedDispatch(String szGridName) {
        getMonitorNotifier().serverGridPropertiesChanged(szGridName);
    }

    public void cellPropertiesChangedDispatch(String szGridName, boolean isSingleVal, int iRow, int iCol) {
        getMonitorNotifier().serverCellPropertiesChanged(szGridName, isSingleVal, iRow, iCol);
    }

    public void gridRenamedDispatch(String szOldGridName, String szNewGridName) {
        getMonitorNotifier().serverGridRenamed(szOldGridName, szNewGridName);
    }

    public void gridRemovedDispatch(String szGridName) {
        getMonitorNotifier().serverGridRemoved(szGridName);
    }

    public void serviceAddedToGridDispatch(String szGridName, String szServiceName, int iRow, int iCol) {
        getMonitorNotifier().serverServiceAddedToGrid(szGridName, szServiceName, iRow, iCol);
    }

    public void serviceRemovedFromGridDispatch(String szGridName, String szServiceName) {
        getMonitorNotifier().serverServiceRemovedFromGrid(szGridName, szServiceName);
    }

    public void addViewDispatch(ViewGroupElement parentGroup, GfxView view) {
        // Graphics callbacks pass the model objects themselves, such as the parent group and the
        // view, rather than UIDs.
        getGraphicsNotifier().serverAddView(parentGroup, view);
    }

    public void addGroupDispatch(ViewGroupElement parentGroup, ViewGroupElement group) {
        getGraphicsNotifier().serverAddGroup(parentGroup, group);
    }

    public void removeGroupDispatch(ViewGroupElement parentGroup, ViewGroupElement group) {
        getGraphicsNotifier().serverRemoveGroup(parentGroup, group);
    }

    public void removeViewDispatch(ViewGroupElement group, GfxView view) {
        getGraphicsNotifier().serverRemoveView(group, view);
    }

    public void renameViewDispatch(GfxView view, String newViewName) {
        getGraphicsNotifier().serverRenameView(view, newViewName);
    }

    public void updateGroupPropertiesDispatch(ViewGroupElement group, String newGroupName) {
        getGraphicsNotifier().serverUpdateGroupProperties(group, newGroupName);
    }

    public void moveNodeDispatch(ViewGroupElement oldParentGroup, ViewGroupElement newParentGroup, Object nodeToMove) {
        // nodeToMove is typed Object, so the listener receives it untyped and has to work out what
        // kind of node it is.
        getGraphicsNotifier().serverMoveNode(oldParentGroup, newParentGroup, nodeToMove);
    }

    public void updateViewPropertiesDispatch(GfxView view, boolean updateIcon, boolean updateImage) {
        getGraphicsNotifier().serverUpdateViewProperties(view, updateIcon, updateImage);
    }

    public void componentAddedToViewDispatch(GfxView view, IViewComponent viewComponent) {
        getGraphicsNotifier().serverComponentAddedToView(view, viewComponent);
    }

    public void componentRemovedFromViewDispatch(GfxView view, IViewComponent viewComponent) {
        getGraphicsNotifier().serverComponentRemovedFromView(view, viewComponent);
    }

    public void componentUpdatedInViewDispatch(GfxView view, IViewComponent viewComponent) {
        getGraphicsNotifier().serverComponentUpdatedInView(view, viewComponent);
    }

    public void updateAddConfigurationDispatch(String configurationGroupUID, String configurationName,
            String configurationUID) {
        // Configuration callbacks work only with UID strings and names, never with Configuration
        // objects.
        getConfigNotifier().serverAddConfiguration(configurationGroupUID, configurationName, configurationUID);
    }

    public void updateRemoveConfigurationDispatch(String configurationGroupUID, String configurationUID) {
        getConfigNotifier().serverRemoveConfiguration(configurationGroupUID, configurationUID);
    }

    public void updateAddConfigurationGroupDispatch(String parentGroupUID, String configurationGroupName,
            String configurationGroupUID) {
        getConfigNotifier().serverAddConfigurationGroup(parentGroupUID, configurationGroupName, configurationGroupUID);
    }

    public void updateRemoveConfigurationGroupDispatch(String parentGroupUID, String configurationGroupUID) {
        getConfigNotifier().serverRemoveConfigurationGroup(parentGroupUID, configurationGroupUID);
    }

    public void updateMoveConfigurationDispatch(String oldParentGroupUID, String newParentGroupUID, String configurationUID) {
        getConfigNotifier().serverMoveConfiguration(oldParentGroupUID, newParentGroupUID, configurationUID);
    }

    public void updateMoveConfigurationGroupDispatch(String oldParentGroupUID, String newParentGroupUID,
            String configurationGroupUID) {
        getConfigNotifier().serverMoveConfigurationGroup(oldParentGroupUID, newParentGroupUID, configurationGroupUID);
    }

    public void updateAddStreamDispatch(String streamGroupUID, String streamName, String streamUID) {
        // Stream add, remove and move pass UID strings, while the update callback passes the whole
        // Stream object.
        getStreamNotifier().serverAddStream(streamGroupUID, streamName, streamUID);
    }

    public void updateUpdateStreamDispatch(Stream stream) {
        getStreamNotifier().serverUpdateStream(stream);
    }

    public void updateRemoveStreamDispatch(String streamGroupUID, String streamUID) {
        getStreamNotifier().serverRemoveStream(streamGroupUID, streamUID);
    }

    public void updateAddStreamGroupDispatch(String parentGroupUID, String streamGroupName, String streamGroupUID) {
        getStreamNotifier().serverAddStreamGroup(parentGroupUID, streamGroupName, streamGroupUID);
    }

    public void updateRemoveStreamGroupDispatch(String parentGroupUID, String streamGroupUID) {
        getStreamNotifier().serverRemoveStreamGroup(parentGroupUID, streamGroupUID);
    }

    public void updateMoveStreamDispatch(String oldParentGroupUID, String newParentGroupUID, String streamUID) {
        getStreamNotifier().serverMoveStream(oldParentGroupUID, newParentGroupUID, streamUID);
    }

    public void updateMoveStreamGroupDispatch(String oldParentGroupUID, String newParentGroupUID, String streamGroupUID) {
        getStreamNotifier().serverMoveStreamGroup(oldParentGroupUID, newParentGroupUID, streamGroupUID);
    }

    public void updateAddLaunchDispatch(LaunchGroup launchGroup, Launch launch) {
        // Launch callbacks pass Launch and LaunchGroup objects directly, with the parent group
        // first.
        getLaunchNotifier().serverAddLaunch(launchGroup, launch);
    }

    public void updateUpdateLaunchDispatch(Launch launch) {
        getLaunchNotifier().serverUpdateLaunch(launch);
    }

    public void updateRemoveLaunchDispatch(LaunchGroup launchGroup, Launch launch) {
        getLaunchNotifier().serverRemoveLaunch(launchGroup, launch);
    }

    public void updateAddLaunchGroupDispatch(LaunchGroup parentGroup, LaunchGroup launchGroup) {
        getLaunchNotifier().serverAddLaunchGroup(parentGroup, launchGroup);
    }

    public void updateRemoveLaunchGroupDispatch(LaunchGroup parentGroup, LaunchGroup launchGroup) {
        getLaunchNotifier().serverRemoveLaunchGroup(parentGroup, launchGroup);
    }

    public void updateMoveLaunchDispatch(LaunchGroup oldParentGroup, LaunchGroup newParentGroup, Launch launch) {
        getLaunchNotifier().serverMoveLaunch(oldParentGroup, newParentGroup, launch);
    }

    public void updateMoveLaunchGroupDispatch(LaunchGroup oldParentGroup, LaunchGroup newParentGroup, LaunchGroup launchGroup) {
        getLaunchNotifier().serverMoveLaunchGroup(oldParentGroup, newParentGroup, launchGroup);
    }

    public void updateAddDvlDispatch(DvlGroup dvlGroup, Dvl dvl) {
        // Unlike the launch set, the Dvl and crosspoint sets also carry rename callbacks with the
        // new name as a string.
        getDvlNotifier().serverAddDvl(dvlGroup, dvl);
    }

    public void updateUpdateDvlDispatch(Dvl dvl) {
        getDvlNotifier().serverUpdateDvl(dvl);
    }

    public void updateRemoveDvlDispatch(DvlGroup dvlGroup, Dvl dvl) {
        getDvlNotifier().serverRemoveDvl(dvlGroup, dvl);
    }

    public void updateAddDvlGroupDispatch(DvlGroup parentGroup, DvlGroup dvlGroup) {
        getDvlNotifier().serverAddDvlGroup(parentGroup, dvlGroup);
    }

    public void updateRemoveDvlGroupDispatch(DvlGroup parentGroup, DvlGroup dvlGroup) {
        getDvlNotifier().serverRemoveDvlGroup(parentGroup, dvlGroup);
    }

    public void updateRenameDvlDispatch(Dvl dvl, String newName) {
        getDvlNotifier().serverRenameDvl(dvl, newName);
    }

    public void updateRenameDvlGroupDispatch(DvlGroup dvlGroup, String newName) {
        getDvlNotifier().serverRenameDvlGroup(dvlGroup, newName);
    }

    public void updateMoveDvlDispatch(DvlGroup oldParentGroup, DvlGroup newParentGroup, Dvl dvl) {
        getDvlNotifier().serverMoveDvl(oldParentGroup, newParentGroup, dvl);
    }

    public void updateMoveDvlGroupDispatch(DvlGroup oldParentGroup, DvlGroup newParentGroup, DvlGroup dvlGroup) {
        getDvlNotifier().serverMoveDvlGroup(oldParentGroup, newParentGroup, dvlGroup);
    }

    public void updateAddCrosspointDispatch(CrosspointGroup crosspointGroup, Crosspoint crosspoint) {
        // Crosspoint callbacks mirror the Dvl set one for one, with the same argument order.
        getCrosspointNotifier().serverAddCrosspoint(crosspointGroup, crosspoint);
    }

    public void updateUpdateCrosspointDispatch(Crosspoint crosspoint) {
        getCrosspointNotifier().serverUpdateCrosspoint(crosspoint);
    }

    public void updateRemoveCrosspointDispatch(CrosspointGroup crosspointGroup, Crosspoint crosspoint) {
        getCrosspointNotifier().serverRemoveCrosspoint(crosspointGroup, crosspoint);
    }

    public void updateAddCrosspointGroupDispatch(CrosspointGroup parentGroup, CrosspointGroup crosspointGroup) {
        getCrosspointNotifier().serverAddCrosspointGroup(parentGroup, crosspointGroup);
    }

    public void updateRemoveCrosspointGroupDispatch(CrosspointGroup parentGroup, CrosspointGroup crosspointGroup) {
        getCrosspointNotifier().serverRemoveCrosspointGroup(parentGroup, crosspointGroup);
    }

    public void updateRenameCrosspointDispatch(Crosspoint crosspoint, String newName) {
        getCrosspointNotifier().serverRenameCrosspoint(crosspoint, newName);
    }

    public void updateRenameCrosspointGroupDispatch(CrosspointGroup crosspointGroup, String newName) {
        getCrosspointNotifier().serverRenameCrosspointGroup(crosspointGroup, newName);
    }

    public void updateMoveCrosspointDispatch(CrosspointGroup oldParentGroup, CrosspointGroup newParentGroup,
            Crosspoint crosspoint) {
        getCrosspointNotifier().serverMoveCrosspoint(oldParentGroup, newParentGroup, crosspoint);
    }

    public void updateMoveCrosspointGroupDispatch(CrosspointGroup oldParentGroup, CrosspointGroup newParentGroup,
            CrosspointGroup crosspointGroup) {
        getCrosspointNotifier().serverMoveCrosspointGroup(oldParentGroup, newParentGroup, crosspointGroup);
    }

    public void updateAudioConfigurationUpdateDispatch(boolean mbIsIntelligentSounds) {
        // Carries one flag to the audio listeners; nothing is stored on this object.
        getAudioNotifier().serverFireAudioConfigurationUpdate(mbIsIntelligentSounds);
    }

    public void updateRemoteServerActivationDispatch(String serverID) {
        // Forwarded to listeners only; this object does not act on the server id itself.
        getRedundancyNotifier().serverRequestsRemoteActivation(serverID);
    }

    public void driveClientViewDispatch(ViewDriveRequest viewDriveRequest) {
        try {
            // View-drive requests go to the client listeners through showView rather than to the
            // graphics listeners.
            getClientNotifier().showView(viewDriveRequest);
        } catch (RemoteException e1) {
            // shouldn't happen
        }
    }

    public void customImageDirCreatedDispatch(String imageDirName) {
        // The directory name is forwarded as given to the image listeners.
        getImageNotifier().customImageDirCreated(imageDirName);
    }

    public void serverAlarmDBUpdated() {
        try {
            getClientNotifier().serverUpdatedAlarmDB();
        } catch (RemoteException e1) {
            // shouldn't happen
        }
    }

    public void remoteClientAlertMsgDispatch(String serverMsg) {
        try {
            getClientNotifier().getAlertFromServer(serverMsg);
        } catch (RemoteException e) {
            // shouldn't happen
        }
    }

    public void updateAddThumbnailDispatch(IThumbnailGroup thumbnailGroup, IThumbnail thumbnail) {
        // Thumbnail callbacks use the thumbnail manager interfaces rather than this package's
        // model classes.
        getThumbNotifier().serverAddThumbnail(thumbnailGroup, thumbnail);
    }

    public void updateRemoveThumbnailDispatch(IThumbnailGroup thumbnailGroup, IThumbnail thumbnail) {
        getThumbNotifier().serverRemoveThumbnail(thumbnailGroup, thumbnail);
    }

    public void updateAddThumbnailGroupDispatch(IThumbnailGroup parentGroup, IThumbnailGroup thumbnailGroup) {
        getThumbNotifier().serverAddThumbnailGroup(parentGroup, thumbnailGroup);

    }

    public void updateRemoveThumbnailGroupDispatch(IThumbnailGroup parentGroup, IThumbnailGroup thumbnailGroup) {
        getThumbNotifier().serverRemoveThumbnailGroup(parentGroup, thumbnailGroup);
    }

    public void updateMoveThumbnailDispatch(IThumbnailGroup oldParentGroup, IThumbnailGroup newParentGroup, IThumbnail thumbnail) {
        getThumbNotifier().serverMoveThumbnail(oldParentGroup, newParentGroup, thumbnail);
    }

    public void updateMoveThumbnailGroupDispatch(IThumbnailGroup oldParentGroup, IThumbnailGroup newParentGroup,
            IThumbnailGroup groupToMove) {
        getThumbNotifier().serverMoveThumbnailGroup(oldParentGroup, newParentGroup, groupToMove);
    }

    /**
     * Does nothing, so a remote caller learns only whether the call itself completed.
     */
    public void noOpConnectionTest() {

    }

    public void runMacro(IMacroRequest request) throws RemoteException {
        // Without an executor the request is dropped; only a log entry records it.
        if (macroExecutor != null) {
            macroExecutor.run(request);
        } else {
            // Building the log text calls request.getMacro(), which throws on a null request or
            // macro; the catch keeps that from leaving this method and prints the trace instead.
            try {
                logger.severe("No macro executor for running client macro: " + request.getMacro().toString());
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    public void setClientMacroExecutor(IMacroExecutor macroExecutor) throws RemoteException {
        // Passing null puts runMacro back on the log-only path.
        this.macroExecutor = macroExecutor;
    }

    //
    //
    //        THIS IS THE END OF THE DISPATCH METHOD SECTION
    //
    //

    private void initNotifier() {
        NotifierFactory factory = new NotifierFactory();
        try {
            // The getters below cast notifier to these types, so any listener interface they use
            // must be in this array for the cast to match what the factory builds.
            Class[] notificationInterfaces = { VLRemoteAlarmListener.class, VLRemoteAudioListener.class,
                                              VLRemoteAuditListener.class, VLRemoteClientListener.class,
                                              VLRemoteConfigurationListener.class, VLRemoteDeviceLabellingListener.class,
                                              VLRemoteGraphicsListener.class, VLRemoteInhibitionListener.class,
                                              VLRemoteLaunchListener.class, VLRemoteDvlListener.class,
                                              VLRemoteCrosspointListener.class, VLRemoteMonitorListener.class,
                                              VLRemotePageListener.class, VLRemoteRedunantServerListener.class,
                                              VLRemoteSleepListener.class, VLRemoteStreamListener.class,
                                              VLRemoteThumbnailListener.class, VLRemoteTreeListener.class,
                                              VLRemoteImageListener.class
            };

            boolean relaxNotificationTyping = true;

            notifier = factory.createNotifier(notificationInterfaces, relaxNotificationTyping);
        } catch (ListenerIsNotAnInterfaceException e) {
            // On failure the trace is printed and notifier stays null; the constructor still
            // completes normally.
            e.printStackTrace();
        }
    }

    private VLRemoteRedunantServerListener getRedundancyNotifier() {
        // Each getter is a plain cast of the shared notifier with no check; a cast to a type it
        // doesn't implement throws ClassCastException inside the callback that used it.
        return (VLRemoteRedunantServerListener) notifier;
    }

    private VLRemoteImageListener getImageNotifier() {
        return (VLRemoteImageListener) notifier;

    }

    private VLRemoteThumbnailListener getThumbNotifier() {
        return (VLRemoteThumbnailListener) notifier;

    }

    private VLRemoteAlarmListener getAlarmNotifier() {
        return (VLRemoteAlarmListener) notifier;
    }

    private VLRemoteInhibitionListener getInhibitNotifier() {
        return (VLRemoteInhibitionListener) notifier;
    }

    private VLRemoteSleepListener getSleepNotifier() {
        return (VLRemoteSleepListener) notifier;
    }

    private VLRemoteDeviceLabellingListener getDeviceLabellingNotifier() {
        return (VLRemoteDeviceLabellingListener) notifier;
    }

    private VLRemoteTreeListener getTreeNotifier() {
        return (VLRemoteTreeListener) notifier;
    }

    private VLRemoteAudioListener getAudioNotifier() {
        return (VLRemoteAudioListener) notifier;
    }

    private VLRemoteStreamListener getStreamNotifier() {
        return (VLRemoteStreamListener) notifier;
    }

    private VLRemoteLaunchListener getLaunchNotifier() {
        return (VLRemoteLaunchListener) notifier;
    }

    private VLRemoteDvlListener getDvlNotifier() {
        return (VLRemoteDvlListener) notifier;
    }

    private VLRemoteCrosspointListener getCrosspointNotifier() {
        return (VLRemoteCrosspointListener) notifier;
    }

    private VLRemoteConfigurationListener getConfigNotifier() {
        return (VLRemoteConfigurationListener) notifier;
    }

    private VLRemoteGraphicsListener getGraphicsNotifier() {
        return (VLRemoteGraphicsListener) notifier;
    }

    private VLRemoteClientListener getClientNotifier() {
        // Used by the shutdown, message, state, view-drive, alarm-database, alert and notification
        // callbacks, all of which are wrapped for RemoteException.
        return (VLRemoteClientListener) notifier;
    }

    private VLRemoteAuditListener getAuditNotifier() {
        return (VLRemoteAuditListener) notifier;
    }

    private VLRemotePageListener getPageNotifier() {
        return (VLRemotePageListener) notifier;
    }

    private VLRemoteMonitorListener getMonitorNotifier() {
        // Used by every grid, cell, caption and service-in-grid callback above.
        return (VLRemoteMonitorListener) notifier;
    }

}
