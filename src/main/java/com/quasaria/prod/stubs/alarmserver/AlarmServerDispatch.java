/*
 * Bridges remote clients to an alarm server. An RMI-exported object receives RemoteClientRequest
 * objects, matches each request's integer code against inherited constants, casts the positional
 * arguments to the types the matching alarm-server method expects, and forwards the call along
 * with any response that method gives. Requests come in through sendServerRequest, which either
 * runs dispatchClientRequest on the calling thread or queues the request on an
 * AlarmServerDispatchThread built in the constructor around this object. The alarm server
 * reference, set once in the constructor, is the only state the dispatch branches share. Client
 * registration and the file and product-jar transfer getters call the same alarm server directly.
 */
package com.quasaria.prod.stubs.alarmserver;

import com.quasaria.prod.containers.ViewGroupElement;
import com.quasaria.prod.interfaces.QuasariaAlarmServerInterface;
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
import com.quasaria.prod.process.manager.IProcessTarget;
import com.quasaria.prod.serialized.rmi.AlarmRegisterException;
import com.quasaria.prod.serialized.rmi.RemoteClientRequest;
import com.quasaria.prod.serialized.rmi.RemoteClientResponse;
import com.quasaria.prod.util.filetransfer.server.IFileTransferManager;
import com.quasaria.prod.util.product.IProductJarTransferer;
import com.quasaria.thumbnail.manager.IThumbnail;
import com.quasaria.thumbnail.manager.IThumbnailGroup;

import java.awt.Point;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;

import javax.swing.ImageIcon;

/**
 * This class is used for the transportation of objects to and from the
 * Alarm server. Calling start() kicks off the msg queue dispatch
 * thread and certain messages are sent out on that thread as specified
 * in the sendServerRequest method
 *
 */
public final class AlarmServerDispatch extends java.rmi.server.UnicastRemoteObject
												 implements RemoteAlarmServerInt,
                                                            IProcessTarget
{

	// the alarm server that all client requests are dispatched to
	private QuasariaAlarmServerInterface mAlarmServer ;
    /**
     * Created once in the constructor and never replaced, so start, shutdown and the queueing in
     * sendServerRequest all act on the same thread object.
     */
    private AlarmServerDispatchThread mServerDispatchThread;


    /**
     * basic constructor, which assigned the specific instance of the quasaria Alarm server
     * @param aServer the instance of the quasaria alarm server which will be used by this dispatch
     * @throws RemoteException
     */
    public AlarmServerDispatch(QuasariaAlarmServerInterface aServer) throws RemoteException {
        // The implicit UnicastRemoteObject super constructor exports this object for remote calls
        // before this assignment runs, and that export is where the declared RemoteException can
        // come from. Every dispatch branch and every pass-through method goes through this
        // reference. If it were null, dispatch would fail into the catch block and return null,
        // while the pass-throughs would throw.
        mAlarmServer = aServer;
        // The thread object gets a reference back to this dispatcher but is not started here;
        // start does that separately, so construction alone sets nothing running.
        mServerDispatchThread = new AlarmServerDispatchThread( this );
    }

    /**
     * This starts the thread processing the msg queue
     */
    public void start(){
        // Starts the thread object created in the constructor; requests sent with postToClients
        // set to true are only queued on that object, so this is the call that lets them be worked
        // off.
        mServerDispatchThread.start();
    }

    /**
     * This will shutdown the msg queue dispatcher thread and stop the thread.
     */
    public void shutdown(){
        // Only the thread is told to stop. This object stays exported, and sendServerRequest with
        // postToClients set to false still dispatches synchronously after shutdown.
        mServerDispatchThread.shutdown();

    }



    /**
     * Takes in an RemoteClientRequest object and then performs the appropiate action.
     * This is all the "what to do" part for a client request as opposed to how to send
     * the request or how to register etc.
     *
     * @param  requestData  the request, holding its type and arguments
     * @return the response of the alarm server, or null if there is none or an error occurred
     */
    public RemoteClientResponse dispatchClientRequest(RemoteClientRequest requestData) {

        // The whole if-else chain sits in one try, so a failed cast, a null dereference or an
        // exception from the alarm server ends in the catch block, which logs it and returns null
        // instead of passing it to the caller. Codes are compared with == in order and the first
        // match wins, so a code equal to an earlier one would never reach its own branch.
        try {
            // first check the request type, and then do appropiate action

            int iRequest = requestData.getRequest();

            ////////////////////////////////////////////////
            // ALARM SERVER SECTION
            ////////////////////////////////////////////////
            if(iRequest == UPDATE_SEVERITY_INFO)
                return mAlarmServer.updateSeverityInformation();
            else if(iRequest == UPDATE_SEVERITY_GROUPS)
                mAlarmServer.updateSeverityGroups();
            else if(iRequest == UPDATE_PROFILE_INFO)
                return mAlarmServer.updateProfileInformation(
                        (Integer)requestData.get(0), //timezone
                        (Integer)requestData.get(1), //PID
                        (String)requestData.get(2));//profile name
            else if(iRequest == MVP_ACK_ENABLED)
            {
                // The enable call's result is not returned, so this branch, like the
                // severity-groups refresh above, ends at the shared return null after the chain.
                mAlarmServer.enableMVPAck(
                        (Boolean)requestData.get(0)); //ack state
            }
            else if(iRequest == UPDATE_AUDIT_LOG)
                return mAlarmServer.updateAuditLog(
                        (Boolean)requestData.get(0), //true when whole profile is removed, false if a single devices is removed
                        (String)requestData.get(1),//affected sever name
                        (Integer)requestData.get(2));//possible effected PID
            else if(iRequest == UPDATE_REMOTE_SERVER)
                return mAlarmServer.updateRemoteServer();
            else if(iRequest == NOTIFY_PROFILE_MESSAGE)
                return mAlarmServer.notifyProfileMessage(
                        (Date)requestData.get(0), //log date/time
                        (String)requestData.get(1),//server name
                        (String)requestData.get(2), //profile name
                        (Integer)requestData.get(3));//timezone


            else if(iRequest == SET_INHIBIT_STATUS){
                // Arguments are read by position: 0 and 3 as Integer, 1 as the IInhibitable target
                // and 2 as the Boolean state. A request built in another order fails a cast and is
                // answered with null by the catch block; nothing from this setter is returned
                // either way.
                mAlarmServer.setInhibitStatus( (Integer)requestData.get(0),
                                               (IInhibitable)requestData.get(1),
                                               (Boolean)requestData.get(2),
                                               (Integer)requestData.get(3));
            }
            else if(iRequest == SET_SLEEP_STATUS){
                // Mirrors the inhibit branch with an ISleepable target at position 1; this branch
                // also returns nothing, so the caller receives null from the end of the chain.
                mAlarmServer.setSleepStatus( (Integer)requestData.get(0),
                                               (ISleepable)requestData.get(1),
                                               (Boolean)requestData.get(2),
                                               (Integer)requestData.get(3));
            }
            else if(iRequest == GET_INHIBIT_STATUS)
                return mAlarmServer.getInhibitStatus( (Integer)requestData.get(0),
                                                      (IInhibitable)requestData.get(1));
            else if(iRequest == GET_SLEEP_STATUS)
                return mAlarmServer.getSleepStatus( (Integer)requestData.get(0),
                                                      (ISleepable)requestData.get(1));
            else if(iRequest == GET_SEVERITY_INFO)
                return mAlarmServer.getSeverityInfo((Integer)requestData.get(0));
            else if(iRequest == GET_SEVERITY_INFO_BY_ARRAY)
                return mAlarmServer.getSeverityInfoByArray((ArrayList)requestData.get(0));

            else if(iRequest == ADD_TRAP_TO_LOGGER)
                return mAlarmServer.putTrapOnLoggerBuffer( (String)requestData.get(0),//TRAP log date-time
                                                            (String)requestData.get(1),//TRAP log time
                                                            (String)requestData.get(2),//TRAP log objectID
                                                            (Integer)requestData.get(3),//TRAP log OID_length
                                                            (Integer)requestData.get(4),//TRAP log alarm
                                                            (String)requestData.get(5),//TRAP log agentAddress
                                                            (Integer)requestData.get(6),//TRAP log genericTrap
                                                            (Integer)requestData.get(7),//TRAP log specificTrap
                                                            (String)requestData.get(8),//TRAP log timeStamp
                                                            (Integer)requestData.get(9), //iAlarmLevel
                                                            (String)requestData.get(10),
                                                            (Integer)requestData.get(11));
            else if(iRequest == UPDATE_DEVICE_INFO)
                return mAlarmServer.updateDeviceInformation( (String)requestData.get(0),
                                                            (String)requestData.get(1),
                                                            (Integer)requestData.get(2),
                                                            (Integer)requestData.get(3),
                                                            (String)requestData.get(4));

            else if(iRequest == UPDATE_LOG_ACK_INFO)
            {
                // Position 4 is optional; a sender that leaves it null is treated as having passed
                // false.
                Boolean respondLater = (Boolean)requestData.get(4);
                // The default is needed because booleanValue is called on this value below.
                // Without it, a null flag would throw and the whole acknowledgement would end in
                // the catch block with a null result.
                if (respondLater == null) respondLater = new Boolean(false);

                // Positions 0 to 3 are passed as given and only the flag is unwrapped to a
                // primitive. For example, arguments (5, 12, true, "checked", null) reach the
                // server as serverID 5, LogID 12, acking true, that comment, and respondLater
                // false.
                return mAlarmServer.updateLogAckInformation( (Integer)requestData.get(0), //serverID
                                                            (Integer)requestData.get(1), //LogID
                                                            (Boolean)requestData.get(2), //isAcking
                                                            (String)requestData.get(3),//ack comments
                                                            respondLater.booleanValue()); //if it shoudl respond now(false) or later
            }
            else if(iRequest == UPDATE_LOG_CORRECT_INFO)
            {
                // The optional flag sits at position 3 here because this request carries one
                // argument fewer than the acknowledgement request.
                Boolean respondLater = (Boolean)requestData.get(3);
                // Null becomes false for the same reason as in the acknowledgement branch:
                // booleanValue below would otherwise throw.
                if (respondLater == null) respondLater = new Boolean(false);

                // Only the flag is unwrapped; the Boolean at position 2 is passed boxed exactly as
                // the sender supplied it, null included.
                return mAlarmServer.updateLogCorrectInformation( (Integer)requestData.get(0), //serverID
                                                            (Integer)requestData.get(1), //LogID
                                                            (Boolean)requestData.get(2),
                                                            respondLater.booleanValue()); //if it shoudl respond now(false) or later
            }
            else if(iRequest == REMOTE_CLEAR_AUDIT_SYSTEM)
                return mAlarmServer.remoteClearAuditDatabase();
            else if(iRequest == REMOTE_CLEAR_ALARM_DATABASE)
                return mAlarmServer.remoteClearAlarmDatabase();
            else if(iRequest == REMOTE_SERVER_MESSAGE)
                mAlarmServer.remoteServerMessage((String)requestData.get(0));
            else if(iRequest == REMOTE_SERVER_SHUTDOWN)
                return mAlarmServer.remoteServerShutdown();
            else if(iRequest == UPDATE_NCP_INFO)
                return mAlarmServer.updateNCPInformation(
                                                            (String)requestData.get(0),//device
                                                            (Boolean)requestData.get(1));//bNCPUp
            else if(iRequest == UPDATE_LOG_BATCH)
            {
                // a batch of requests is given. Dispatch all of them, then hand all the
                // responses they produced to the alarm server in one go
                RemoteClientResponse responseData = null;
                // Position 0 must hold a List whose items are RemoteClientRequest objects. A null
                // list throws at size below, and the catch block then returns null without ever
                // calling clientLogBatchUpdated.
                List requestItems = (List)requestData.get(0);
                // Collects only the non-null responses, in the same order as the requests that
                // produced them.
                ArrayList responseItems = new ArrayList();
                // The count printed is the number of requests received, which can be larger than
                // the number of responses handed on afterwards.
                System.out.println("Dispatching bulk log request, request size was " +requestItems.size());
                // Items are dispatched one after another on the current thread, so this call does
                // not return until every item has run.
                for(int iIndex = 0; iIndex < requestItems.size(); iIndex++){
                    // Each item goes back through this same method, so it can carry any request
                    // code, even another batch. An exception inside an item is caught by that
                    // inner call and becomes null, which only drops that item. An item that is not
                    // a RemoteClientRequest, however, fails this cast in the outer call and aborts
                    // the rest of the batch.
                    responseData = this.dispatchClientRequest((RemoteClientRequest)requestItems.get(iIndex));
                    // only keep the requests that produced a response
                    if(responseData != null)
                    {
                        // Example: a batch of three requests where the middle one is an inhibit
                        // setter yields two responses, those of the first and third items, in that
                        // order.
                        responseItems.add(responseData);
                    }
                }
                // Printed only once the loop completes; a batch aborted by an exception skips both
                // this line and the server callback below.
                System.out.println("Done dispatching bulk log request");
                // All collected responses go to the alarm server in a single call. The batch
                // request itself hands nothing back to its sender; it falls through to the final
                // return null.
                mAlarmServer.clientLogBatchUpdated(responseItems);
            }

            ///////////////////////////////////////////////////
            // CELL-BUNDLE-TABLE MANAGEMENT SYSTEM
            ///////////////////////////////////////////////////
            else if(iRequest == UPDATE_GRID_ADDED)
                return mAlarmServer.updateGridAdded(
                        (String)requestData.get(0));//grid name
            else if(iRequest == UPDATE_GRID_RENAMED)
                return mAlarmServer.updateGridRenamed(
                    (String)requestData.get(0),//oldGridName
                    (String)requestData.get(1)); //newGridName
            else if(iRequest == RENAME_BUNDLE)
                return mAlarmServer.updateBundleRenamed(
                    requestData.getTransactionID(),//for general broadcast use
                    (String)requestData.get(0),//oldBundleName
                    (String)requestData.get(1));//newBundleName
            else if(iRequest == BUNDLE_ADDED)
                return mAlarmServer.updateBundleAdded(
                    requestData.getTransactionID(),//for general broadcast use
                    (String)requestData.get(0));//bundle name
            else if(iRequest == SERVICE_ADDED)
                return mAlarmServer.updateServiceAdded(
                    requestData.getTransactionID(),//for general broadcast use
                    (String)requestData.get(0));//service name
            else if(iRequest == SERVICE_HARDWARE_ADDED)
                return mAlarmServer.updateServiceHardwareAdded(
                    requestData.getTransactionID(),//for general broadcast use
                    (String)requestData.get(0), //serviceName
                    (HardwareElement)requestData.get(1));//hardware element
            else if(iRequest == SERVICE_HARDWARE_DELETED)
                return mAlarmServer.updateServiceHardwareRemoved(
                    requestData.getTransactionID(),//for general broadcast use
                    (String)requestData.get(0), //serviceName
                    (HardwareElement)requestData.get(1));//hardware element
            else if(iRequest == SERVICE_ADDED_TO_BUNDLE)
                return mAlarmServer.updateServiceToBundleAddition(
                    requestData.getTransactionID(),//for general broadcast use
                    (String)requestData.get(0), //serviceName
                    (String)requestData.get(1));//bundleName
            else if(iRequest == SERVICE_REMOVED_FROM_BUNDLE)
                return mAlarmServer.updateServiceFromBundleRemoval(
                    requestData.getTransactionID(),//for general broadcast use
                    (String)requestData.get(0), //serviceName
                    (String)requestData.get(1));//bundleName
            else if(iRequest == RENAME_SERVICE)
                return mAlarmServer.updateServiceRenamed(
                    requestData.getTransactionID(),//for general broadcast use
                    (String)requestData.get(0),//oldServiceName
                    (String)requestData.get(1));//newServiceName
            else if(iRequest == SERVICE_DELETED)
                return mAlarmServer.updateServiceDeletion(
                    requestData.getTransactionID(),//for general broadcast use
                    (String)requestData.get(0),//serviceName
                    (String)requestData.get(1));//deviceName
            else if(iRequest == BUNDLE_DELETED)
                return mAlarmServer.updateBundleDeletion(
                    requestData.getTransactionID(),//for general broadcast use
                    (String)requestData.get(0));//bundle name
            else if(iRequest == UPDATE_GRID_REMOVED)
                return mAlarmServer.updateGridRemoved(
                    (String)requestData.get(0));//grid name
            else if(iRequest == UPDATE_SERVICE_ADDED_TO_GRID)
                return mAlarmServer.updateServiceAddedToGrid(
                    requestData.getTransactionID(),//for general broadcast use
                    (String)requestData.get(0),//gridName
                    (String)requestData.get(1),//serviceName
                    (Integer)requestData.get(2),//x
                    (Integer)requestData.get(3));//y

            else if(iRequest == UPDATE_SERVICE_REMOVED_FROM_GRID)
                return mAlarmServer.updateServiceRemovedFromGrid(
                    requestData.getTransactionID(),//for general broadcast use
                    (String)requestData.get(0),//gridName
                    (String)requestData.get(1));//serviceName
            else if(iRequest == UPDATE_CAPTION_ADDED_TO_GRID)
                return mAlarmServer.updateCaptionAddedToGrid(
                    (String)requestData.get(0),//gridName
                    (String)requestData.get(1),//caption text
                    (Integer)requestData.get(2),//x
                    (Integer)requestData.get(3));//y

            else if(iRequest == UPDATE_CAPTION_REMOVED_FROM_GRID)
                return mAlarmServer.updateCaptionRemovedFromGrid(
                    (String)requestData.get(0),//gridName
                    (String)requestData.get(1),//caption text
                    (Integer)requestData.get(2),//x
                    (Integer)requestData.get(3));//y

            else if(iRequest == UPDATE_GRID_PROPERTIES_CHANGED)
                return mAlarmServer.updateGridPropertiesChanged(
                    requestData.getTransactionID(),//for general broadcast use
                    (String)requestData.get(0));//gridName
            else if(iRequest == UPDATE_CELL_PROPERTIES)
                return mAlarmServer.updateCellPropertiesChanged(
                    requestData.getTransactionID(),//for general broadcast use
                    (String)requestData.get(0),//gridName
                    (Boolean)requestData.get(1),
                    (Integer)requestData.get(2),//row
                    (Integer)requestData.get(3));//column


            ///////////////////////////////////////////////
            // NCP COMMUNICATION SECTION
            ///////////////////////////////////////////////
            else if(iRequest == UPDATE_DISCOVERED_NCPS)
                return mAlarmServer.updateDiscoveredNCPs((String)requestData.get(0),
                                                         (Boolean)requestData.get(1));
            else if(iRequest == ADD_OR_UPDATE_NCP_QUICKSET)
                return mAlarmServer.updateAddOrUpdateNCPQuickSet((String)requestData.get(0),(Integer)requestData.get(1),
                                                                  (Boolean)requestData.get(2));
            else if(iRequest == DELETE_NCP_QUICKSET)
                return mAlarmServer.updateDeleteNCPQuickSet((String)requestData.get(0),(Integer)requestData.get(1),
                                                                  (Boolean)requestData.get(2));
            else if(iRequest == SEND_NCP_PRODUCT_MASKS)
                return mAlarmServer.updateNCPProductMasks((String)requestData.get(0),
                                                                        (Boolean)requestData.get(1));
            else if(iRequest == UPDATE_NCP_MANUAL_IPS)
                return mAlarmServer.updateNCPManualIPS((String)requestData.get(0),
                                                                        (Boolean)requestData.get(1));
            else if(iRequest == SEND_NCP_FRAME_MASKS)
                return mAlarmServer.updateNCPFrameMasks((String)requestData.get(0),
                                                                        (Boolean)requestData.get(1));
            else if(iRequest == SEND_NCP_PROPERTIES)
                return mAlarmServer.updateNCPProperties((String)requestData.get(0),
                                                         (String)requestData.get(1),
                                                                        (Boolean)requestData.get(2));
            else if(iRequest == SEND_NCP_SERVICES)
                return mAlarmServer.updateNCPServices((String)requestData.get(0),
                                                                        (Boolean)requestData.get(1));
            else if(iRequest == SEND_NCP_HWCONFIGURATIONS)
                return mAlarmServer.updateNCPConfigs((String)requestData.get(0),
                                                                        (Boolean)requestData.get(1));
            else if(iRequest == NCP_CLIENT_MAPPING_UPDATED)
                return mAlarmServer.ncpClientMappingUpdated((Integer)requestData.get(0));
            else if(iRequest == NCP_CLEAR_FLICKER_ON_NCP_FACE_STATE)
                return mAlarmServer.ncpClearFlickerOnNCPFace((String)requestData.get(0),
                                                                        (Boolean)requestData.get(1));
            else if(iRequest == NCP_UPDATE_FLICKER_STATE)
                return mAlarmServer.ncpFlickerStateUpdated((String)requestData.get(0),
                                                                        (Boolean)requestData.get(1));


            ///////////////////////////////////////////////
            // GRAPHICS SECTION
            ///////////////////////////////////////////////
            else if(iRequest == GRAPHICS_ADD_VIEW){
                // Graphics branches pass the request's transaction ID first and then the arguments
                // cast by position; here position 0 must be a ViewGroupElement and position 1 a
                // GfxView.
                return mAlarmServer.graphicsAddView(
                                            requestData.getTransactionID(),//general broadcast
                                            (ViewGroupElement)requestData.get(0),
                                            (GfxView)requestData.get(1));
            }
            else if(iRequest == GRAPHICS_ADD_GROUP){
                // Both arguments are ViewGroupElement here, so if the sender swapped them the
                // casts would still succeed and only the server would see the wrong order.
                return mAlarmServer.graphicsAddGroup(
                                            requestData.getTransactionID(),//general broadcast
                                            (ViewGroupElement)requestData.get(0),
                                            (ViewGroupElement)requestData.get(1));
            }
            else if(iRequest == GRAPHICS_REMOVE_GROUP){
                // Takes the same two ViewGroupElement arguments in the same order as the add-group
                // branch, with the same exposure to swapped arguments.
                return mAlarmServer.graphicsRemoveGroup(
                                            requestData.getTransactionID(),//general broadcast
                                            (ViewGroupElement)requestData.get(0),
                                            (ViewGroupElement)requestData.get(1));
            }
            else if(iRequest == GRAPHICS_REMOVE_VIEW){
                // Positions match the add-view branch: a ViewGroupElement at 0 and the GfxView at
                // 1.
                return mAlarmServer.graphicsRemoveView(
                                            requestData.getTransactionID(),//general broadcast
                                            (ViewGroupElement)requestData.get(0),
                                            (GfxView)requestData.get(1));
            }
            else if(iRequest == GRAPHICS_UPDATE_GROUP){
                // The second argument is cast to String, not parsed, so whatever text the sender
                // put at position 1 is passed through unchanged.
                return mAlarmServer.graphicsUpdateGroupProperties(
                                            requestData.getTransactionID(),//general broadcast
                                            (ViewGroupElement)requestData.get(0),
                                            (String)requestData.get(1));
            }
            else if(iRequest == GRAPHICS_RENAME_VIEW){
                // The GfxView comes from position 0 and the String from position 1; both reach the
                // server as given.
                return mAlarmServer.graphicsRenameView(
                                            requestData.getTransactionID(),//general broadcast
                                            (GfxView)requestData.get(0),
                                            (String)requestData.get(1));
            }
            else if(iRequest == GRAPHICS_MOVE_NODE){
                // The third argument is forwarded as a plain Object with no cast, so whatever the
                // sender placed at position 2, null included, reaches the server unchecked by this
                // method.
                return mAlarmServer.graphicsMoveNode(
                                            requestData.getTransactionID(),//general broadcast
                                            (ViewGroupElement)requestData.get(0),
                                            (ViewGroupElement)requestData.get(1),
                                            requestData.get(2));
            }
            else if(iRequest == GRAPHICS_UPDATE_VIEW){
                // The two Boolean flags at positions 1 and 2 stay boxed, so a null flag reaches
                // the server as null. This differs from the log flags above, which are defaulted
                // to false.
                return mAlarmServer.graphicsUpdateViewProperties(
                                            requestData.getTransactionID(),//general broadcast
                                            (GfxView)requestData.get(0),
                                            (Boolean)requestData.get(1),
                                            (Boolean)requestData.get(2));
            }
            else if(iRequest == GRAPHICS_COMPONENT_ADDED_TO_VIEW){
                // The three component branches share one layout, a GfxView at 0 and an
                // IViewComponent at 1, and differ only in which server method they call.
                return mAlarmServer.graphicsComponentAddedToView(
                                            requestData.getTransactionID(),//general broadcast
                                            (GfxView)requestData.get(0),
                                            (IViewComponent)requestData.get(1));
            }
            else if(iRequest == GRAPHICS_COMPONENT_REMOVED_FROM_VIEW){
                // Same argument layout as the added-component branch; a mismatched type at either
                // position ends in the catch block.
                return mAlarmServer.graphicsComponentRemovedFromView(
                                            requestData.getTransactionID(),//general broadcast
                                            (GfxView)requestData.get(0),
                                            (IViewComponent)requestData.get(1));
            }
            else if(iRequest == GRAPHICS_COMPONENT_UPDATED_IN_VIEW){
                // Same layout again; the server's response is returned to the caller unchanged.
                return mAlarmServer.graphicsComponentUpdatedInView(
                                            requestData.getTransactionID(),//general broadcast
                                            (GfxView)requestData.get(0),
                                            (IViewComponent)requestData.get(1));
            }
            else if(iRequest == REQUEST_IMAGE){
                // Two String arguments, positions 0 then 1, are passed in order, and the server's
                // response is returned directly, so the caller receives whatever that response
                // carries.
                return mAlarmServer.getGraphicsCanvasImage(
                                            requestData.getTransactionID(),//general broadcast
                                            (String)requestData.get(0),
                                            (String)requestData.get(1));
            }
            else if(iRequest == REQUEST_IMAGE_DIRECTORIES){
                // Needs nothing beyond the transaction ID; any positional values the request holds
                // are not read.
                return mAlarmServer.getGraphicsCanvasImageDirectories(
                                            requestData.getTransactionID());//general broadcast
            }
            else if(iRequest == CREATE_IMAGE_DIRECTORY){
                // The ImageIcon at position 1 travels inside the request, which crosses RMI, so it
                // must be serializable like every other argument; javax.swing.ImageIcon implements
                // Serializable.
                return mAlarmServer.getCreateDirectory(
                                            requestData.getTransactionID(),//general broadcast
                                            (String)requestData.get(0),
                                            (ImageIcon)requestData.get(1));
            }

            ///////////////////////////////////////////////
            // HANDHELD SECTION
            ///////////////////////////////////////////////
			else if (iRequest == AUDIO_CONFIGURATION_UPDATED)
			{
				// Handheld branches follow the same pattern of transaction ID first, then casts by
				// position; this one reads a single Boolean, passed boxed.
				return mAlarmServer.audioConfigurationUpdated(requestData.getTransactionID(),//general broadcast
							(Boolean)requestData.get(0));
			}
			else if (iRequest == PAGING_PAGE_DELETED)
			{
				// Reads one String at position 0; any further values in the request are ignored.
				return mAlarmServer.pagingPageDeleted(requestData.getTransactionID(),
										(String)requestData.get(0));
			}
			else if (iRequest == PAGING_PAGE_RENAMED)
			{
				// Two Strings are passed in request order. A swap on the sending side would not be
				// caught here, since both casts are to String.
				return mAlarmServer.pagingPageRenamed(requestData.getTransactionID(),
										(String)requestData.get(0),
										(String)requestData.get(1));
			}
			else if (iRequest == PAGING_VIEW_MOVED_IN_PAGE)
			{
				// The java.awt.Point at position 2 is forwarded as the sender built it; this
				// method does not read its coordinates.
				return mAlarmServer.pagingViewMovedInPage(requestData.getTransactionID(),
										(String)requestData.get(0),
										(String)requestData.get(1),
										(Point)requestData.get(2));
			}
			else if (iRequest == PAGING_PAGE_DIMENSION_CHANGED)
			{
				// The Integer at position 1 is passed boxed, so a null value reaches the server
				// unchanged.
				return mAlarmServer.pagingDimensionChanged(requestData.getTransactionID(),
										(String)requestData.get(0),
										(Integer)requestData.get(1));
			}
			else if (iRequest == PAGING_IMAGE_CHANGED)
			{
				// Like the image-directory branch, an ImageIcon is carried in the request and
				// handed on without inspection.
				return mAlarmServer.pagingImageChanged(requestData.getTransactionID(),
										(String)requestData.get(0),
										(ImageIcon)requestData.get(1));
			}
			else if (iRequest == PAGING_VIEW_ADDED_TO_PAGE)
			{
				// Position 1 is cast to the raw Hashtable type, so its key and value types are not
				// checked here; a mismatch would only show up inside the server.
				return mAlarmServer.pagingViewsAddedToPage(requestData.getTransactionID(),
										(String)requestData.get(0),
										(Hashtable)requestData.get(1));
			}
			else if (iRequest == PAGING_VIEW_REMOVED_FROM_PAGE)
			{
				// Two Strings, passed in order, as with the page rename branch.
				return mAlarmServer.pagingViewRemovedFromPage(requestData.getTransactionID(),
										(String)requestData.get(0),
										(String)requestData.get(1));
			}
			else if (iRequest == SERVICE_CONFIG_ADDED)
			{
				// Two Strings are passed after the transaction ID; both casts are to String, so
				// their order rests on the sender alone.
				return mAlarmServer.updateServiceConfigurationAdded(requestData.getTransactionID(),
										(String)requestData.get(0),
										(String)requestData.get(1));
			}
			else if (iRequest == SERVICE_CONFIG_DELETED)
			{
				// Reads only position 0 as a String.
				return mAlarmServer.updateServiceConfigurationDeleted(requestData.getTransactionID(),
										(String)requestData.get(0));
			}
			else if (iRequest == CONFIG_DELETED_SEVER_RELATIONS)
			{
				// Unlike the configuration branches further down, which take String identifiers,
				// this one passes a whole Configuration object.
				return mAlarmServer.updateConfigurationDeletedSeverServiceRelations(requestData.getTransactionID(),
										(Configuration)requestData.get(0));
			}

            ///////////////////////////////////////////////
            // THUMBNAIL - IMAGE INFO CONTAINER SECTION
            ///////////////////////////////////////////////
			else if (iRequest == THUMBNAIL_ADDED)
			{
                // Thumbnail branches call the server for its effect only. Each then returns a new
                // default-constructed RemoteClientResponse, so the caller gets a non-null result,
                // unlike the setters elsewhere that fall through to null.
                IThumbnailGroup parentGroup =  (IThumbnailGroup)requestData.get(0);
                IThumbnail newThumbnail      =  (IThumbnail)requestData.get(1);
                // The group from position 0 is passed first and the thumbnail from position 1
                // second, matching their order in the request.
                mAlarmServer.addThumbnail( parentGroup, newThumbnail);
				return new RemoteClientResponse();
			}
			else if (iRequest == THUMBNAIL_REMOVED)
			{
                IThumbnailGroup parentGroup =  (IThumbnailGroup)requestData.get(0);
                IThumbnail newThumbnail      =  (IThumbnail)requestData.get(1);
                // Same call shape as the add branch; the thumbnail read from position 1 is the one
                // passed to the removal call.
                mAlarmServer.removeThumbnail( parentGroup, newThumbnail);
				return new RemoteClientResponse();
			}
			else if (iRequest == THUMBNAIL_GROUP_ADDED)
			{
                IThumbnailGroup parentGroup  =  (IThumbnailGroup)requestData.get(0);
                IThumbnailGroup newGroup      =  (IThumbnailGroup)requestData.get(1);
                // Both arguments are IThumbnailGroup, so the casts cannot tell if positions 0 and
                // 1 were swapped.
                mAlarmServer.addThumbnailGroup( parentGroup, newGroup);
				return new RemoteClientResponse();
			}
			else if (iRequest == THUMBNAIL_GROUP_REMOVED)
			{
                IThumbnailGroup parentGroup =  (IThumbnailGroup)requestData.get(0);
                IThumbnailGroup newGroup      =  (IThumbnailGroup)requestData.get(1);
                // Same two-group layout as the add-group branch; the value at position 1 is the
                // one passed as the second argument for removal.
                mAlarmServer.removeThumbnailGroup( parentGroup, newGroup);
				return new RemoteClientResponse();
			}
			else if (iRequest == THUMBNAIL_MOVED)
			{
                // In both move branches, position 0 is bound to newGroup and position 1 to
                // oldGroup, and the server call keeps that order, so a sender must put newGroup's
                // value first.
                IThumbnailGroup newGroup      =  (IThumbnailGroup)requestData.get(0);
                IThumbnailGroup oldGroup =  (IThumbnailGroup)requestData.get(1);
                IThumbnail newThumbnail      =  (IThumbnail)requestData.get(2);
                // The moved thumbnail comes last, after both groups.
                mAlarmServer.moveThumbnail( newGroup, oldGroup, newThumbnail);
				return new RemoteClientResponse();
			}
			else if (iRequest == THUMBNAIL_GROUP_MOVED)
			{
                IThumbnailGroup newGroup      =  (IThumbnailGroup)requestData.get(0);
                IThumbnailGroup oldGroup =  (IThumbnailGroup)requestData.get(1);
                // The third argument here is itself cast to IThumbnailGroup, even though the local
                // keeps the thumbnail name used in the branch above.
                IThumbnailGroup newThumbnail      =  (IThumbnailGroup)requestData.get(2);
                mAlarmServer.moveThumbnailGroup( newGroup, oldGroup, newThumbnail);
				return new RemoteClientResponse();
			}

            ///////////////////////////////////////////////
            // UNIQUE ID - SERVER INFO
            ///////////////////////////////////////////////
            else if(iRequest == REQUEST_ELEMENT_ID){
                // The Integer at position 0 is passed boxed to the generator, and the server's
                // response, which carries whatever it produced, is returned as is.
                return mAlarmServer.generateUniqueID((Integer)requestData.get(0));
            }
            else if(iRequest == GET_SERVER_INFO){
                // Takes no arguments; the request's positional values are not read at all.
                return mAlarmServer.getServerInfo();
            }


            ///////////////////////////////////////////////
            // CONFIGURATION - STREAM SECTION
            ///////////////////////////////////////////////
            else if(iRequest == CONFIGURATION_ADDED)
                return mAlarmServer.addConfiguration(requestData.getTransactionID(),
                                   (String)requestData.get(0), //deviceID
                                   (String)requestData.get(1), //Parent Group ID
                                   (String)requestData.get(2)); //Configuration information
            else if(iRequest == CONFIGURATION_REMOVED)
                 return mAlarmServer.removeConfiguration(requestData.getTransactionID(),
                                   (String)requestData.get(0), //deviceID
                                   (String)requestData.get(1), //Parent Group ID
                                   (String)requestData.get(2)); //Configuration information
            else if(iRequest == CONFIGURATION_GROUP_ADDED)
                 return mAlarmServer.addConfigurationGroup(requestData.getTransactionID(),
                                   (String)requestData.get(0), //deviceID
                                   (String)requestData.get(1), //Parent Group ID
                                   (String)requestData.get(2)); //Configuration information
            else if(iRequest == CONFIGURATION_GROUP_REMOVED)
                 return mAlarmServer.removeConfigurationGroup(requestData.getTransactionID(),
                                   (String)requestData.get(0), //deviceID
                                   (String)requestData.get(1)); //Parent Group ID
            else if(iRequest == CONFIGURATION_MOVED)
                 return mAlarmServer.moveConfiguration(requestData.getTransactionID(),
                                   (String)requestData.get(0), //deviceID
                                   (String)requestData.get(1), //Parent Group ID
                                   (String)requestData.get(2)); //Configuration information
            else if(iRequest == CONFIGURATION_GROUP_MOVED)
                 return mAlarmServer.moveConfigurationGroup(requestData.getTransactionID(),
                                   (String)requestData.get(0), //deviceID
                                   (String)requestData.get(1), //Parent Group ID
                                   (String)requestData.get(2)); //Configuration information
            else if(iRequest == STREAM_ADDED)
                 return mAlarmServer.addStream(requestData.getTransactionID(),
                                   (String)requestData.get(0), //deviceID
                                   (String)requestData.get(1), //Parent group ID
                                   (String)requestData.get(2)); //Configuration information

			else if (iRequest == STREAM_UPDATED)
				return mAlarmServer.updateStream(requestData.getTransactionID(),
					(Stream)requestData.get(0));

            else if(iRequest == STREAM_REMOVED)
                 return mAlarmServer.removeStream(requestData.getTransactionID(),
                                   (String)requestData.get(0), //deviceID
                                   (String)requestData.get(1)); //Configuration information
            else if(iRequest == STREAM_GROUP_ADDED)
                 return mAlarmServer.addStreamGroup(requestData.getTransactionID(),
                                   (String)requestData.get(0), //deviceID
                                   (String)requestData.get(1), //Parent group ID
                                   (String)requestData.get(2)); //Configuration information
            else if(iRequest == STREAM_GROUP_REMOVED)
                 return mAlarmServer.removeStreamGroup(requestData.getTransactionID(),
                                   (String)requestData.get(0), //deviceID
                                   (String)requestData.get(1)); //Configuration information
            else if(iRequest == STREAM_MOVED)
                 return mAlarmServer.moveStream(requestData.getTransactionID(),
                                   (String)requestData.get(0), //deviceID
                                   (String)requestData.get(1), //Parent group ID
                                   (String)requestData.get(2)); //Configuration information
            else if(iRequest == STREAM_GROUP_MOVED)
                 return mAlarmServer.moveStreamGroup(requestData.getTransactionID(),
                                   (String)requestData.get(0), //deviceID
                                   (String)requestData.get(1), //Parent group ID
                                   (String)requestData.get(2)); //Configuration information


            // -------------------------------------------------------------------------
            // LAUNCHES ----------------------------------------------------------------
            else if(iRequest == LAUNCH_ADDED)
                 return mAlarmServer.addLaunch(requestData.getTransactionID(),
                                                    (LaunchGroup)requestData.get(0),
                                                    (Launch)requestData.get(1));

			else if (iRequest == LAUNCH_UPDATED)
				return mAlarmServer.updateLaunch(requestData.getTransactionID(),
					(Launch)requestData.get(0));

            else if(iRequest == LAUNCH_GROUP_ADDED)
                 return mAlarmServer.addLaunchGroup(requestData.getTransactionID(),
                                                    (LaunchGroup)requestData.get(0),
                                                    (LaunchGroup)requestData.get(1));
            else if(iRequest == LAUNCH_REMOVED)
                 return mAlarmServer.removeLaunch(requestData.getTransactionID(),
                                                    (LaunchGroup)requestData.get(0),
                                                    (Launch)requestData.get(1));
            else if(iRequest == LAUNCH_GROUP_REMOVED)
                 return mAlarmServer.removeLaunchGroup(requestData.getTransactionID(),
                                                    (LaunchGroup)requestData.get(0),
                                                    (LaunchGroup)requestData.get(1));
            else if(iRequest == LAUNCH_MOVED)
                 return mAlarmServer.moveLaunch(requestData.getTransactionID(),
                                                    (LaunchGroup)requestData.get(0),
                                                    (LaunchGroup)requestData.get(1),
                                                    (Launch)requestData.get(2));
            else if(iRequest == LAUNCH_GROUP_MOVED)
                 return mAlarmServer.moveLaunchGroup(requestData.getTransactionID(),
                                                    (LaunchGroup)requestData.get(0),
                                                    (LaunchGroup)requestData.get(1),
                                                    (LaunchGroup)requestData.get(2));


            // -------------------------------------------------------------------------
            // DVL -- ---------------------------------------------------------------
			else if (iRequest == DVL_ADDED)
		  {
			 // DVL branches follow the layout of the launch, stream and crosspoint branches:
			 // transaction ID, then the group, then the item.
			 return mAlarmServer.addDvl(requestData.getTransactionID(),
				(DvlGroup)requestData.get(0), (Dvl)requestData.get(1));
		  }

			else if (iRequest == DVL_UPDATED)
				return mAlarmServer.updateDvl(requestData.getTransactionID(),
					(Dvl)requestData.get(0));

			else if (iRequest == DVL_REMOVED)
		  {
			 // Same group-then-item order as the add branch, with the casts checking the types.
			 return mAlarmServer.removeDvl(requestData.getTransactionID(),
				(DvlGroup)requestData.get(0), (Dvl)requestData.get(1));
		  }

			else if (iRequest == DVL_GROUP_ADDED)
		  {
			 // Two DvlGroup arguments, so their order cannot be checked by the casts.
			 return mAlarmServer.addDvlGroup(requestData.getTransactionID(),
				(DvlGroup)requestData.get(0), (DvlGroup)requestData.get(1));
		  }

			else if (iRequest == DVL_GROUP_REMOVED)
		  {
			 // Same two-group layout as the group-add branch.
			 return mAlarmServer.removeDvlGroup(requestData.getTransactionID(),
				(DvlGroup)requestData.get(0), (DvlGroup)requestData.get(1));
		  }

			else if (iRequest == DVL_RENAMED)
		  {
			 // Renames pass the object first and the new name String second.
			 return mAlarmServer.renameDvl(requestData.getTransactionID(),
				(Dvl)requestData.get(0), (String)requestData.get(1));
		  }

			else if (iRequest == DVL_GROUP_RENAMED)
		  {
			 return mAlarmServer.renameDvlGroup(requestData.getTransactionID(),
				(DvlGroup)requestData.get(0), (String)requestData.get(1));
		  }

			else if (iRequest == DVL_MOVED)
		  {
			 // Moves read three arguments, two groups and then the moved item, and pass them in
			 // request order.
			 return mAlarmServer.moveDvl(requestData.getTransactionID(),
				(DvlGroup)requestData.get(0), (DvlGroup)requestData.get(1),
				(Dvl)requestData.get(2));
		  }

			else if (iRequest == DVL_GROUP_MOVED)
		  {
			 // As for a single DVL, but all three arguments are groups, so only their positions
			 // separate the roles.
			 return mAlarmServer.moveDvlGroup(requestData.getTransactionID(),
				(DvlGroup)requestData.get(0), (DvlGroup)requestData.get(1),
				(DvlGroup)requestData.get(2));
		  }

            // -------------------------------------------------------------------------
            // CROSSPOINTS -- ---------------------------------------------------------------
			else if (iRequest == CROSSPOINT_ADDED)
		  {
			 // Crosspoint branches repeat the DVL layout with CrosspointGroup and Crosspoint
			 // types.
			 return mAlarmServer.addCrosspoint( requestData.getTransactionID(),
				(CrosspointGroup)requestData.get(0),
				(Crosspoint)requestData.get(1) );
		  }
			else if (iRequest == CROSSPOINT_UPDATED)
				return mAlarmServer.updateCrosspoint(requestData.getTransactionID(), (Crosspoint)requestData.get(0));

			else if (iRequest == CROSSPOINT_REMOVED)
		  {
			 // Group then crosspoint, as in the add branch.
			 return mAlarmServer.removeCrosspoint( requestData.getTransactionID(),
				(CrosspointGroup)requestData.get(0), (Crosspoint)requestData.get(1) );
		  }

			else if (iRequest == CROSSPOINT_GROUP_ADDED)
		  {
			 // Both arguments are CrosspointGroup, so the casts cannot catch a swapped pair.
			 return mAlarmServer.addCrosspointGroup(requestData.getTransactionID(),
				(CrosspointGroup)requestData.get(0), (CrosspointGroup)requestData.get(1));
		  }

			else if (iRequest == CROSSPOINT_GROUP_REMOVED)
		  {
			 // Same two-group layout as the group-add branch.
			 return mAlarmServer.removeCrosspointGroup(requestData.getTransactionID(),
				(CrosspointGroup)requestData.get(0), (CrosspointGroup)requestData.get(1));
		  }

			else if (iRequest == CROSSPOINT_RENAMED)
		  {
			 // Object first, new name String second, as with DVL renames.
			 return mAlarmServer.renameCrosspoint(requestData.getTransactionID(),
				(Crosspoint)requestData.get(0), (String)requestData.get(1));
		  }

			else if (iRequest == CROSSPOINT_GROUP_RENAMED)
		  {
			 // Same rename layout, applied to a group.
			 return mAlarmServer.renameCrosspointGroup(requestData.getTransactionID(),
				(CrosspointGroup)requestData.get(0), (String)requestData.get(1));
		  }

			else if (iRequest == CROSSPOINT_MOVED)
		  {
			 // Two groups followed by the moved crosspoint, passed in request order.
			 return mAlarmServer.moveCrosspoint(requestData.getTransactionID(),
				(CrosspointGroup)requestData.get(0), (CrosspointGroup)requestData.get(1),
				(Crosspoint)requestData.get(2));
		  }

			else if (iRequest == CROSSPOINT_GROUP_MOVED)
		  {
			 // All three arguments are CrosspointGroup here, so only their positions tell them
			 // apart.
			 return mAlarmServer.moveCrosspointGroup(requestData.getTransactionID(),
				(CrosspointGroup)requestData.get(0), (CrosspointGroup)requestData.get(1),
				(CrosspointGroup)requestData.get(2));
		  }

            ///////////////////////////////////////////////////////
            // UPDATE TRAP RELAY STATUS
            ///////////////////////////////////////////////////////
            else if(iRequest == TRAP_RELAY_DESTINATION_UPDATE){
                // just tell the alarm server that a trap relay config has
                // changed and to proces all its trap relay configs
                mAlarmServer.handleTrapRelayDestinationUpdate();
            }


            ///////////////////////////////////////////////////////
            // SHOWDC ACTIVATION
            ///////////////////////////////////////////////////////
            else if(iRequest == REQUEST_REMOTE_ACTIVATION){
                // just tell the alarm server to activate this.
                mAlarmServer.requestRemoteActivation((String)requestData.get(0));
            }

            ///////////////////////////////////////////////////////
            // HEALTH POLLING STATUS
            ///////////////////////////////////////////////////////
            else if(iRequest == REQUEST_HEALTH_STATUS){
                // health polling request on the alarmserver, so return the data
                return mAlarmServer.healthPollingRequest();
            }

// -----------------------------------------------------------------------------------

            else
            {
                // Reached only when the code matched none of the branches above.
                System.out.println("AlarmServerDispatch:dispatchClientRequest:unknown request type found, returning null");
                // Returning null here gives the same result as a request with no response, so a
                // caller cannot tell an unknown code from a void request by the return value
                // alone.
                return null;
            }

            // Shared exit for branches that call the server only for its effect: the
            // severity-groups refresh, MVP acknowledgement, the inhibit and sleep setters, the
            // server message, the log batch, the trap-relay update and remote activation.
            return null;

        }
        catch( Exception e) {
            // Any exception from a cast, a null dereference or the alarm server lands here. Only
            // its message is printed on this line, and that message may itself be null.
            System.out.println("AlarmServerDispatch - exception in dispatch msg:" + e.getMessage());
            // The full stack trace goes to standard error, which is where the cause of an
            // unexpected null response can be traced.
            e.printStackTrace();
            // Failures are never raised to the caller, so a remote client using the synchronous
            // path of sendServerRequest just sees null.
            return null;
        }
    }


    ///////////////////////////////////////
    // registering methods
    ///////////////////////////////////////
    public RemoteClientResponse registerClient(RemoteClientCallbackInt aCallback) throws RemoteException, AlarmRegisterException{
        // Registration does not pass through dispatchClientRequest, so RemoteException and
        // AlarmRegisterException from the server propagate to the remote caller instead of being
        // turned into null.
        return mAlarmServer.registerClient(aCallback);
    }
    public void unregisterClient(RemoteClientCallbackInt aCallback)  throws RemoteException{
        // The client-facing unregister maps onto the server's deregisterClient; any
        // RemoteException it throws propagates.
        mAlarmServer.deregisterClient(aCallback);
    }
    public void updateClientRegisterInfo(RemoteClientCallbackInt aCallback) throws RemoteException, AlarmRegisterException{
        // Forwarded with the same callback, and exceptions propagate as they do for registration.
        mAlarmServer.updateClientRegisterInfo(aCallback);
    }

    /**
     * Takes in a RemoteClientRequest object holding the code for what is being
     * requested and its arguments. The request is either queued on the dispatch
     * thread or dispatched right away on the alarm server.
     *
     * @param  updateInformation  the request
     * @param  postToClients  true to queue the request on the dispatch thread and return null,
     *                        false to dispatch it right away and return its response
     */
    public RemoteClientResponse sendServerRequest(RemoteClientRequest updateInformation,boolean postToClients)throws RemoteException
    {
        // if it is to be handled asynchronously, put it in the dispatch queue and return
        if (postToClients)
        {
            // The request is handed to the dispatch thread object, and no response can be returned
            // at this point. Any response the request produces later does not come back through
            // this call.
            mServerDispatchThread.queueClientRequest(updateInformation);
            // The caller gets null at once on the queued path, whatever the request code.
            return null;
        }

        // On this synchronous path the request runs on the calling thread through the same
        // dispatch method, which already turns its exceptions into null, so the dispatch itself
        // never raises the declared RemoteException.
        return dispatchClientRequest(updateInformation);
	}

    // file transfer manager for snapshots
    public IFileTransferManager getSnapshotTransferer() throws RemoteException
    {
        // Returned as the alarm server gives it; this dispatcher keeps no reference of its own.
        return mAlarmServer.getSnapshotTransferer();
    }

    // file transfer manager for image snapshots
    public IFileTransferManager getImageSnapshotTransferer() throws RemoteException
    {
        // Same pass-through as the snapshot getter, for the image variant.
        return mAlarmServer.getImageSnapshotTransferer();
    }


    // transfer object for product jars
    public IProductJarTransferer getProductJarTransferer() throws RemoteException
    {
        // Also a direct pass-through; any RemoteException from the server propagates to the
        // caller.
        return mAlarmServer.getProductJarTransferer();
    }
}
