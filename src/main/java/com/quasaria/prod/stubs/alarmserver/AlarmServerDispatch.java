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
    private AlarmServerDispatchThread mServerDispatchThread;


    /**
     * basic constructor, which assigned the specific instance of the quasaria Alarm server
     * @param aServer the instance of the quasaria alarm server which will be used by this dispatch
     * @throws RemoteException
     */
    public AlarmServerDispatch(QuasariaAlarmServerInterface aServer) throws RemoteException {
        mAlarmServer = aServer;
        mServerDispatchThread = new AlarmServerDispatchThread( this );
    }

    /**
     * This starts the thread processing the msg queue
     */
    public void start(){
        mServerDispatchThread.start();
    }

    /**
     * This will shutdown the msg queue dispatcher thread and stop the thread.
     */
    public void shutdown(){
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

        try {
            // first check the request type, and then do appropiate action

            int iRequest = requestData.getRequest();

            ////////////////////////////////////////////////
            // ALARM SERVER SECTION
            ////////////////////////////////////////////////
            if(iRequest == 10)
                return mAlarmServer.updateSeverityInformation();
            else if(iRequest == 28)
                mAlarmServer.updateSeverityGroups();
            else if(iRequest == 29)
                return mAlarmServer.updateProfileInformation(
                        (Integer)requestData.get(0), //timezone
                        (Integer)requestData.get(1), //PID
                        (String)requestData.get(2));//profile name
            else if(iRequest == 151)
            {
                mAlarmServer.enableMVPAck(
                        (Boolean)requestData.get(0)); //ack state
            }
            else if(iRequest == 12)
                return mAlarmServer.updateAuditLog(
                        (Boolean)requestData.get(0), //true when whole profile is removed, false if a single devices is removed
                        (String)requestData.get(1),//affected sever name
                        (Integer)requestData.get(2));//possible effected PID
            else if(iRequest == 11)
                return mAlarmServer.updateRemoteServer();
            else if(iRequest == 31)
                return mAlarmServer.notifyProfileMessage(
                        (Date)requestData.get(0), //log date/time
                        (String)requestData.get(1),//server name
                        (String)requestData.get(2), //profile name
                        (Integer)requestData.get(3));//timezone


            else if(iRequest == 13){
                mAlarmServer.setInhibitStatus( (Integer)requestData.get(0),
                                               (IInhibitable)requestData.get(1),
                                               (Boolean)requestData.get(2),
                                               (Integer)requestData.get(3));
            }
            else if(iRequest == 47){
                mAlarmServer.setSleepStatus( (Integer)requestData.get(0),
                                               (ISleepable)requestData.get(1),
                                               (Boolean)requestData.get(2),
                                               (Integer)requestData.get(3));
            }
            else if(iRequest == 21)
                return mAlarmServer.getInhibitStatus( (Integer)requestData.get(0),
                                                      (IInhibitable)requestData.get(1));
            else if(iRequest == 46)
                return mAlarmServer.getSleepStatus( (Integer)requestData.get(0),
                                                      (ISleepable)requestData.get(1));
            else if(iRequest == 22)
                return mAlarmServer.getSeverityInfo((Integer)requestData.get(0));
            else if(iRequest == 24)
                return mAlarmServer.getSeverityInfoByArray((ArrayList)requestData.get(0));

            else if(iRequest == 7)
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
            else if(iRequest == 8)
                return mAlarmServer.updateDeviceInformation( (String)requestData.get(0),
                                                            (String)requestData.get(1),
                                                            (Integer)requestData.get(2),
                                                            (Integer)requestData.get(3),
                                                            (String)requestData.get(4));

            else if(iRequest == 23)
            {
                Boolean respondLater = (Boolean)requestData.get(4);
                if (respondLater == null) respondLater = new Boolean(false);

                return mAlarmServer.updateLogAckInformation( (Integer)requestData.get(0), //serverID
                                                            (Integer)requestData.get(1), //LogID
                                                            (Boolean)requestData.get(2), //isAcking
                                                            (String)requestData.get(3),//ack comments
                                                            respondLater.booleanValue()); //if it shoudl respond now(false) or later
            }
            else if(iRequest == 25)
            {
                Boolean respondLater = (Boolean)requestData.get(3);
                if (respondLater == null) respondLater = new Boolean(false);

                return mAlarmServer.updateLogCorrectInformation( (Integer)requestData.get(0), //serverID
                                                            (Integer)requestData.get(1), //LogID
                                                            (Boolean)requestData.get(2),
                                                            respondLater.booleanValue()); //if it shoudl respond now(false) or later
            }
            else if(iRequest == 3)
                return mAlarmServer.remoteClearAuditDatabase();
            else if(iRequest == 4)
                return mAlarmServer.remoteClearAlarmDatabase();
            else if(iRequest == 1)
                mAlarmServer.remoteServerMessage((String)requestData.get(0));
            else if(iRequest == 2)
                return mAlarmServer.remoteServerShutdown();
            else if(iRequest == 48)
                return mAlarmServer.updateNCPInformation(
                                                            (String)requestData.get(0),//device
                                                            (Boolean)requestData.get(1));//bNCPUp
            else if(iRequest == 26)
            {
                // a batch of requests is given. Dispatch all of them, then hand all the
                // responses they produced to the alarm server in one go
                RemoteClientResponse responseData = null;
                List requestItems = (List)requestData.get(0);
                ArrayList responseItems = new ArrayList();
                System.out.println("Dispatching bulk log request, request size was " +requestItems.size());
                for(int iIndex = 0; iIndex < requestItems.size(); iIndex++){
                    responseData = this.dispatchClientRequest((RemoteClientRequest)requestItems.get(iIndex));
                    // only keep the requests that produced a response
                    if(responseData != null)
                    {
                        responseItems.add(responseData);
                    }
                }
                System.out.println("Done dispatching bulk log request");
                mAlarmServer.clientLogBatchUpdated(responseItems);
            }

            ///////////////////////////////////////////////////
            // CELL-BUNDLE-TABLE MANAGEMENT SYSTEM
            ///////////////////////////////////////////////////
            else if(iRequest == 14)
                return mAlarmServer.updateGridAdded(
                        (String)requestData.get(0));//grid name
            else if(iRequest == 36)
                return mAlarmServer.updateGridRenamed(
                    (String)requestData.get(0),//oldGridName
                    (String)requestData.get(1)); //newGridName
            else if(iRequest == 68)
                return mAlarmServer.updateBundleRenamed(
                    requestData.getTransactionID(),//for general broadcast use
                    (String)requestData.get(0),//oldBundleName
                    (String)requestData.get(1));//newBundleName
            else if(iRequest == 70)
                return mAlarmServer.updateBundleAdded(
                    requestData.getTransactionID(),//for general broadcast use
                    (String)requestData.get(0));//bundle name
            else if(iRequest == 69)
                return mAlarmServer.updateServiceAdded(
                    requestData.getTransactionID(),//for general broadcast use
                    (String)requestData.get(0));//service name
            else if(iRequest == 71)
                return mAlarmServer.updateServiceHardwareAdded(
                    requestData.getTransactionID(),//for general broadcast use
                    (String)requestData.get(0), //serviceName
                    (HardwareElement)requestData.get(1));//hardware element
            else if(iRequest == 72)
                return mAlarmServer.updateServiceHardwareRemoved(
                    requestData.getTransactionID(),//for general broadcast use
                    (String)requestData.get(0), //serviceName
                    (HardwareElement)requestData.get(1));//hardware element
            else if(iRequest == 73)
                return mAlarmServer.updateServiceToBundleAddition(
                    requestData.getTransactionID(),//for general broadcast use
                    (String)requestData.get(0), //serviceName
                    (String)requestData.get(1));//bundleName
            else if(iRequest == 74)
                return mAlarmServer.updateServiceFromBundleRemoval(
                    requestData.getTransactionID(),//for general broadcast use
                    (String)requestData.get(0), //serviceName
                    (String)requestData.get(1));//bundleName
            else if(iRequest == 67)
                return mAlarmServer.updateServiceRenamed(
                    requestData.getTransactionID(),//for general broadcast use
                    (String)requestData.get(0),//oldServiceName
                    (String)requestData.get(1));//newServiceName
            else if(iRequest == 75)
                return mAlarmServer.updateServiceDeletion(
                    requestData.getTransactionID(),//for general broadcast use
                    (String)requestData.get(0),//serviceName
                    (String)requestData.get(1));//deviceName
            else if(iRequest == 76)
                return mAlarmServer.updateBundleDeletion(
                    requestData.getTransactionID(),//for general broadcast use
                    (String)requestData.get(0));//bundle name
            else if(iRequest == 15)
                return mAlarmServer.updateGridRemoved(
                    (String)requestData.get(0));//grid name
            else if(iRequest == 16)
                return mAlarmServer.updateServiceAddedToGrid(
                    requestData.getTransactionID(),//for general broadcast use
                    (String)requestData.get(0),//gridName
                    (String)requestData.get(1),//serviceName
                    (Integer)requestData.get(2),//x
                    (Integer)requestData.get(3));//y

            else if(iRequest == 17)
                return mAlarmServer.updateServiceRemovedFromGrid(
                    requestData.getTransactionID(),//for general broadcast use
                    (String)requestData.get(0),//gridName
                    (String)requestData.get(1));//serviceName
            else if(iRequest == 18)
                return mAlarmServer.updateCaptionAddedToGrid(
                    (String)requestData.get(0),//gridName
                    (String)requestData.get(1),//caption text
                    (Integer)requestData.get(2),//x
                    (Integer)requestData.get(3));//y

            else if(iRequest == 19)
                return mAlarmServer.updateCaptionRemovedFromGrid(
                    (String)requestData.get(0),//gridName
                    (String)requestData.get(1),//caption text
                    (Integer)requestData.get(2),//x
                    (Integer)requestData.get(3));//y

            else if(iRequest == 20)
                return mAlarmServer.updateGridPropertiesChanged(
                    requestData.getTransactionID(),//for general broadcast use
                    (String)requestData.get(0));//gridName
            else if(iRequest == 32)
                return mAlarmServer.updateCellPropertiesChanged(
                    requestData.getTransactionID(),//for general broadcast use
                    (String)requestData.get(0),//gridName
                    (Boolean)requestData.get(1),
                    (Integer)requestData.get(2),//row
                    (Integer)requestData.get(3));//column


            ///////////////////////////////////////////////
            // NCP COMMUNICATION SECTION
            ///////////////////////////////////////////////
            else if(iRequest == 39)
                return mAlarmServer.updateDiscoveredNCPs((String)requestData.get(0),
                                                         (Boolean)requestData.get(1));
            else if(iRequest == 41)
                return mAlarmServer.updateAddOrUpdateNCPQuickSet((String)requestData.get(0),(Integer)requestData.get(1),
                                                                  (Boolean)requestData.get(2));
            else if(iRequest == 42)
                return mAlarmServer.updateDeleteNCPQuickSet((String)requestData.get(0),(Integer)requestData.get(1),
                                                                  (Boolean)requestData.get(2));
            else if(iRequest == 49)
                return mAlarmServer.updateNCPProductMasks((String)requestData.get(0),
                                                                        (Boolean)requestData.get(1));
            else if(iRequest == 119)
                return mAlarmServer.updateNCPManualIPS((String)requestData.get(0),
                                                                        (Boolean)requestData.get(1));
            else if(iRequest == 51)
                return mAlarmServer.updateNCPFrameMasks((String)requestData.get(0),
                                                                        (Boolean)requestData.get(1));
            else if(iRequest == 50)
                return mAlarmServer.updateNCPProperties((String)requestData.get(0),
                                                         (String)requestData.get(1),
                                                                        (Boolean)requestData.get(2));
            else if(iRequest == 77)
                return mAlarmServer.updateNCPServices((String)requestData.get(0),
                                                                        (Boolean)requestData.get(1));
            else if(iRequest == 78)
                return mAlarmServer.updateNCPConfigs((String)requestData.get(0),
                                                                        (Boolean)requestData.get(1));
            else if(iRequest == 161)
                return mAlarmServer.ncpClientMappingUpdated((Integer)requestData.get(0));
            else if(iRequest == 162)
                return mAlarmServer.ncpClearFlickerOnNCPFace((String)requestData.get(0),
                                                                        (Boolean)requestData.get(1));
            else if(iRequest == 163)
                return mAlarmServer.ncpFlickerStateUpdated((String)requestData.get(0),
                                                                        (Boolean)requestData.get(1));


            ///////////////////////////////////////////////
            // GRAPHICS SECTION
            ///////////////////////////////////////////////
            else if(iRequest == 52){
                return mAlarmServer.graphicsAddView(
                                            requestData.getTransactionID(),//general broadcast
                                            (ViewGroupElement)requestData.get(0),
                                            (GfxView)requestData.get(1));
            }
            else if(iRequest == 53){
                return mAlarmServer.graphicsAddGroup(
                                            requestData.getTransactionID(),//general broadcast
                                            (ViewGroupElement)requestData.get(0),
                                            (ViewGroupElement)requestData.get(1));
            }
            else if(iRequest == 54){
                return mAlarmServer.graphicsRemoveGroup(
                                            requestData.getTransactionID(),//general broadcast
                                            (ViewGroupElement)requestData.get(0),
                                            (ViewGroupElement)requestData.get(1));
            }
            else if(iRequest == 55){
                return mAlarmServer.graphicsRemoveView(
                                            requestData.getTransactionID(),//general broadcast
                                            (ViewGroupElement)requestData.get(0),
                                            (GfxView)requestData.get(1));
            }
            else if(iRequest == 56){
                return mAlarmServer.graphicsUpdateGroupProperties(
                                            requestData.getTransactionID(),//general broadcast
                                            (ViewGroupElement)requestData.get(0),
                                            (String)requestData.get(1));
            }
            else if(iRequest == 57){
                return mAlarmServer.graphicsRenameView(
                                            requestData.getTransactionID(),//general broadcast
                                            (GfxView)requestData.get(0),
                                            (String)requestData.get(1));
            }
            else if(iRequest == 58){
                return mAlarmServer.graphicsMoveNode(
                                            requestData.getTransactionID(),//general broadcast
                                            (ViewGroupElement)requestData.get(0),
                                            (ViewGroupElement)requestData.get(1),
                                            requestData.get(2));
            }
            else if(iRequest == 65){
                return mAlarmServer.graphicsUpdateViewProperties(
                                            requestData.getTransactionID(),//general broadcast
                                            (GfxView)requestData.get(0),
                                            (Boolean)requestData.get(1),
                                            (Boolean)requestData.get(2));
            }
            else if(iRequest == 62){
                return mAlarmServer.graphicsComponentAddedToView(
                                            requestData.getTransactionID(),//general broadcast
                                            (GfxView)requestData.get(0),
                                            (IViewComponent)requestData.get(1));
            }
            else if(iRequest == 63){
                return mAlarmServer.graphicsComponentRemovedFromView(
                                            requestData.getTransactionID(),//general broadcast
                                            (GfxView)requestData.get(0),
                                            (IViewComponent)requestData.get(1));
            }
            else if(iRequest == 64){
                return mAlarmServer.graphicsComponentUpdatedInView(
                                            requestData.getTransactionID(),//general broadcast
                                            (GfxView)requestData.get(0),
                                            (IViewComponent)requestData.get(1));
            }
            else if(iRequest == 93){
                return mAlarmServer.getGraphicsCanvasImage(
                                            requestData.getTransactionID(),//general broadcast
                                            (String)requestData.get(0),
                                            (String)requestData.get(1));
            }
            else if(iRequest == 94){
                return mAlarmServer.getGraphicsCanvasImageDirectories(
                                            requestData.getTransactionID());//general broadcast
            }
            else if(iRequest == 95){
                return mAlarmServer.getCreateDirectory(
                                            requestData.getTransactionID(),//general broadcast
                                            (String)requestData.get(0),
                                            (ImageIcon)requestData.get(1));
            }

            ///////////////////////////////////////////////
            // HANDHELD SECTION
            ///////////////////////////////////////////////
			else if (iRequest == 96)
			{
				return mAlarmServer.audioConfigurationUpdated(requestData.getTransactionID(),//general broadcast
							(Boolean)requestData.get(0));
			}
			else if (iRequest == 102)
			{
				return mAlarmServer.pagingPageDeleted(requestData.getTransactionID(),
										(String)requestData.get(0));
			}
			else if (iRequest == 135)
			{
				return mAlarmServer.pagingPageRenamed(requestData.getTransactionID(),
										(String)requestData.get(0),
										(String)requestData.get(1));
			}
			else if (iRequest == 100)
			{
				return mAlarmServer.pagingViewMovedInPage(requestData.getTransactionID(),
										(String)requestData.get(0),
										(String)requestData.get(1),
										(Point)requestData.get(2));
			}
			else if (iRequest == 136)
			{
				return mAlarmServer.pagingDimensionChanged(requestData.getTransactionID(),
										(String)requestData.get(0),
										(Integer)requestData.get(1));
			}
			else if (iRequest == 137)
			{
				return mAlarmServer.pagingImageChanged(requestData.getTransactionID(),
										(String)requestData.get(0),
										(ImageIcon)requestData.get(1));
			}
			else if (iRequest == 103)
			{
				return mAlarmServer.pagingViewsAddedToPage(requestData.getTransactionID(),
										(String)requestData.get(0),
										(Hashtable)requestData.get(1));
			}
			else if (iRequest == 101)
			{
				return mAlarmServer.pagingViewRemovedFromPage(requestData.getTransactionID(),
										(String)requestData.get(0),
										(String)requestData.get(1));
			}
			else if (iRequest == 97)
			{
				return mAlarmServer.updateServiceConfigurationAdded(requestData.getTransactionID(),
										(String)requestData.get(0),
										(String)requestData.get(1));
			}
			else if (iRequest == 98)
			{
				return mAlarmServer.updateServiceConfigurationDeleted(requestData.getTransactionID(),
										(String)requestData.get(0));
			}
			else if (iRequest == 99)
			{
				return mAlarmServer.updateConfigurationDeletedSeverServiceRelations(requestData.getTransactionID(),
										(Configuration)requestData.get(0));
			}

            ///////////////////////////////////////////////
            // THUMBNAIL - IMAGE INFO CONTAINER SECTION
            ///////////////////////////////////////////////
			else if (iRequest == 123)
			{
                IThumbnailGroup parentGroup =  (IThumbnailGroup)requestData.get(0);
                IThumbnail newThumbnail      =  (IThumbnail)requestData.get(1);
                mAlarmServer.addThumbnail( parentGroup, newThumbnail);
				return new RemoteClientResponse();
			}
			else if (iRequest == 124)
			{
                IThumbnailGroup parentGroup =  (IThumbnailGroup)requestData.get(0);
                IThumbnail newThumbnail      =  (IThumbnail)requestData.get(1);
                mAlarmServer.removeThumbnail( parentGroup, newThumbnail);
				return new RemoteClientResponse();
			}
			else if (iRequest == 125)
			{
                IThumbnailGroup parentGroup  =  (IThumbnailGroup)requestData.get(0);
                IThumbnailGroup newGroup      =  (IThumbnailGroup)requestData.get(1);
                mAlarmServer.addThumbnailGroup( parentGroup, newGroup);
				return new RemoteClientResponse();
			}
			else if (iRequest == 126)
			{
                IThumbnailGroup parentGroup =  (IThumbnailGroup)requestData.get(0);
                IThumbnailGroup newGroup      =  (IThumbnailGroup)requestData.get(1);
                mAlarmServer.removeThumbnailGroup( parentGroup, newGroup);
				return new RemoteClientResponse();
			}
			else if (iRequest == 127)
			{
                IThumbnailGroup newGroup      =  (IThumbnailGroup)requestData.get(0);
                IThumbnailGroup oldGroup =  (IThumbnailGroup)requestData.get(1);
                IThumbnail newThumbnail      =  (IThumbnail)requestData.get(2);
                mAlarmServer.moveThumbnail( newGroup, oldGroup, newThumbnail);
				return new RemoteClientResponse();
			}
			else if (iRequest == 128)
			{
                IThumbnailGroup newGroup      =  (IThumbnailGroup)requestData.get(0);
                IThumbnailGroup oldGroup =  (IThumbnailGroup)requestData.get(1);
                IThumbnailGroup newThumbnail      =  (IThumbnailGroup)requestData.get(2);
                mAlarmServer.moveThumbnailGroup( newGroup, oldGroup, newThumbnail);
				return new RemoteClientResponse();
			}

            ///////////////////////////////////////////////
            // UNIQUE ID - SERVER INFO
            ///////////////////////////////////////////////
            else if(iRequest == 66){
                return mAlarmServer.generateUniqueID((Integer)requestData.get(0));
            }
            else if(iRequest == 35){
                return mAlarmServer.getServerInfo();
            }


            ///////////////////////////////////////////////
            // CONFIGURATION - STREAM SECTION
            ///////////////////////////////////////////////
            else if(iRequest == 80)
                return mAlarmServer.addConfiguration(requestData.getTransactionID(),
                                   (String)requestData.get(0), //deviceID
                                   (String)requestData.get(1), //Parent Group ID
                                   (String)requestData.get(2)); //Configuration information
            else if(iRequest == 81)
                 return mAlarmServer.removeConfiguration(requestData.getTransactionID(),
                                   (String)requestData.get(0), //deviceID
                                   (String)requestData.get(1), //Parent Group ID
                                   (String)requestData.get(2)); //Configuration information
            else if(iRequest == 82)
                 return mAlarmServer.addConfigurationGroup(requestData.getTransactionID(),
                                   (String)requestData.get(0), //deviceID
                                   (String)requestData.get(1), //Parent Group ID
                                   (String)requestData.get(2)); //Configuration information
            else if(iRequest == 83)
                 return mAlarmServer.removeConfigurationGroup(requestData.getTransactionID(),
                                   (String)requestData.get(0), //deviceID
                                   (String)requestData.get(1)); //Parent Group ID
            else if(iRequest == 84)
                 return mAlarmServer.moveConfiguration(requestData.getTransactionID(),
                                   (String)requestData.get(0), //deviceID
                                   (String)requestData.get(1), //Parent Group ID
                                   (String)requestData.get(2)); //Configuration information
            else if(iRequest == 85)
                 return mAlarmServer.moveConfigurationGroup(requestData.getTransactionID(),
                                   (String)requestData.get(0), //deviceID
                                   (String)requestData.get(1), //Parent Group ID
                                   (String)requestData.get(2)); //Configuration information
            else if(iRequest == 86)
                 return mAlarmServer.addStream(requestData.getTransactionID(),
                                   (String)requestData.get(0), //deviceID
                                   (String)requestData.get(1), //Parent group ID
                                   (String)requestData.get(2)); //Configuration information

			else if (iRequest == 92)
				return mAlarmServer.updateStream(requestData.getTransactionID(),
					(Stream)requestData.get(0));

            else if(iRequest == 87)
                 return mAlarmServer.removeStream(requestData.getTransactionID(),
                                   (String)requestData.get(0), //deviceID
                                   (String)requestData.get(1)); //Configuration information
            else if(iRequest == 88)
                 return mAlarmServer.addStreamGroup(requestData.getTransactionID(),
                                   (String)requestData.get(0), //deviceID
                                   (String)requestData.get(1), //Parent group ID
                                   (String)requestData.get(2)); //Configuration information
            else if(iRequest == 89)
                 return mAlarmServer.removeStreamGroup(requestData.getTransactionID(),
                                   (String)requestData.get(0), //deviceID
                                   (String)requestData.get(1)); //Configuration information
            else if(iRequest == 90)
                 return mAlarmServer.moveStream(requestData.getTransactionID(),
                                   (String)requestData.get(0), //deviceID
                                   (String)requestData.get(1), //Parent group ID
                                   (String)requestData.get(2)); //Configuration information
            else if(iRequest == 91)
                 return mAlarmServer.moveStreamGroup(requestData.getTransactionID(),
                                   (String)requestData.get(0), //deviceID
                                   (String)requestData.get(1), //Parent group ID
                                   (String)requestData.get(2)); //Configuration information


            // -------------------------------------------------------------------------
            // LAUNCHES ----------------------------------------------------------------
            else if(iRequest == 104)
                 return mAlarmServer.addLaunch(requestData.getTransactionID(),
                                                    (LaunchGroup)requestData.get(0),
                                                    (Launch)requestData.get(1));

			else if (iRequest == 110)
				return mAlarmServer.updateLaunch(requestData.getTransactionID(),
					(Launch)requestData.get(0));

            else if(iRequest == 106)
                 return mAlarmServer.addLaunchGroup(requestData.getTransactionID(),
                                                    (LaunchGroup)requestData.get(0),
                                                    (LaunchGroup)requestData.get(1));
            else if(iRequest == 105)
                 return mAlarmServer.removeLaunch(requestData.getTransactionID(),
                                                    (LaunchGroup)requestData.get(0),
                                                    (Launch)requestData.get(1));
            else if(iRequest == 107)
                 return mAlarmServer.removeLaunchGroup(requestData.getTransactionID(),
                                                    (LaunchGroup)requestData.get(0),
                                                    (LaunchGroup)requestData.get(1));
            else if(iRequest == 108)
                 return mAlarmServer.moveLaunch(requestData.getTransactionID(),
                                                    (LaunchGroup)requestData.get(0),
                                                    (LaunchGroup)requestData.get(1),
                                                    (Launch)requestData.get(2));
            else if(iRequest == 109)
                 return mAlarmServer.moveLaunchGroup(requestData.getTransactionID(),
                                                    (LaunchGroup)requestData.get(0),
                                                    (LaunchGroup)requestData.get(1),
                                                    (LaunchGroup)requestData.get(2));


            // -------------------------------------------------------------------------
            // DVL -- ---------------------------------------------------------------
			else if (iRequest == 139)
		  {
			 return mAlarmServer.addDvl(requestData.getTransactionID(),
				(DvlGroup)requestData.get(0), (Dvl)requestData.get(1));
		  }

			else if (iRequest == 147)
				return mAlarmServer.updateDvl(requestData.getTransactionID(),
					(Dvl)requestData.get(0));

			else if (iRequest == 140)
		  {
			 return mAlarmServer.removeDvl(requestData.getTransactionID(),
				(DvlGroup)requestData.get(0), (Dvl)requestData.get(1));
		  }

			else if (iRequest == 141)
		  {
			 return mAlarmServer.addDvlGroup(requestData.getTransactionID(),
				(DvlGroup)requestData.get(0), (DvlGroup)requestData.get(1));
		  }

			else if (iRequest == 142)
		  {
			 return mAlarmServer.removeDvlGroup(requestData.getTransactionID(),
				(DvlGroup)requestData.get(0), (DvlGroup)requestData.get(1));
		  }

			else if (iRequest == 144)
		  {
			 return mAlarmServer.renameDvl(requestData.getTransactionID(),
				(Dvl)requestData.get(0), (String)requestData.get(1));
		  }

			else if (iRequest == 145)
		  {
			 return mAlarmServer.renameDvlGroup(requestData.getTransactionID(),
				(DvlGroup)requestData.get(0), (String)requestData.get(1));
		  }

			else if (iRequest == 143)
		  {
			 return mAlarmServer.moveDvl(requestData.getTransactionID(),
				(DvlGroup)requestData.get(0), (DvlGroup)requestData.get(1),
				(Dvl)requestData.get(2));
		  }

			else if (iRequest == 146)
		  {
			 return mAlarmServer.moveDvlGroup(requestData.getTransactionID(),
				(DvlGroup)requestData.get(0), (DvlGroup)requestData.get(1),
				(DvlGroup)requestData.get(2));
		  }

            // -------------------------------------------------------------------------
            // CROSSPOINTS -- ---------------------------------------------------------------
			else if (iRequest == 152)
		  {
			 return mAlarmServer.addCrosspoint( requestData.getTransactionID(),
				(CrosspointGroup)requestData.get(0),
				(Crosspoint)requestData.get(1) );
		  }
			else if (iRequest == 160)
				return mAlarmServer.updateCrosspoint(requestData.getTransactionID(), (Crosspoint)requestData.get(0));

			else if (iRequest == 153)
		  {
			 return mAlarmServer.removeCrosspoint( requestData.getTransactionID(),
				(CrosspointGroup)requestData.get(0), (Crosspoint)requestData.get(1) );
		  }

			else if (iRequest == 154)
		  {
			 return mAlarmServer.addCrosspointGroup(requestData.getTransactionID(),
				(CrosspointGroup)requestData.get(0), (CrosspointGroup)requestData.get(1));
		  }

			else if (iRequest == 155)
		  {
			 return mAlarmServer.removeCrosspointGroup(requestData.getTransactionID(),
				(CrosspointGroup)requestData.get(0), (CrosspointGroup)requestData.get(1));
		  }

			else if (iRequest == 157)
		  {
			 return mAlarmServer.renameCrosspoint(requestData.getTransactionID(),
				(Crosspoint)requestData.get(0), (String)requestData.get(1));
		  }

			else if (iRequest == 158)
		  {
			 return mAlarmServer.renameCrosspointGroup(requestData.getTransactionID(),
				(CrosspointGroup)requestData.get(0), (String)requestData.get(1));
		  }

			else if (iRequest == 156)
		  {
			 return mAlarmServer.moveCrosspoint(requestData.getTransactionID(),
				(CrosspointGroup)requestData.get(0), (CrosspointGroup)requestData.get(1),
				(Crosspoint)requestData.get(2));
		  }

			else if (iRequest == 159)
		  {
			 return mAlarmServer.moveCrosspointGroup(requestData.getTransactionID(),
				(CrosspointGroup)requestData.get(0), (CrosspointGroup)requestData.get(1),
				(CrosspointGroup)requestData.get(2));
		  }

            ///////////////////////////////////////////////////////
            // UPDATE TRAP RELAY STATUS
            ///////////////////////////////////////////////////////
            else if(iRequest == 111){
                // just tell the alarm server that a trap relay config has
                // changed and to proces all its trap relay configs
                mAlarmServer.handleTrapRelayDestinationUpdate();
            }


            ///////////////////////////////////////////////////////
            // SHOWDC ACTIVATION
            ///////////////////////////////////////////////////////
            else if(iRequest == 117){
                // just tell the alarm server to activate this.
                mAlarmServer.requestRemoteActivation((String)requestData.get(0));
            }

            ///////////////////////////////////////////////////////
            // HEALTH POLLING STATUS
            ///////////////////////////////////////////////////////
            else if(iRequest == 118){
                // health polling request on the alarmserver, so return the data
                return mAlarmServer.healthPollingRequest();
            }

// -----------------------------------------------------------------------------------

            else
            {
                System.out.println("AlarmServerDispatch:dispatchClientRequest:unknown request type found, returning null");
                return null;
            }

            return null;

        }
        catch( Exception e) {
            System.out.println("AlarmServerDispatch - exception in dispatch msg:" + e.getMessage());
            e.printStackTrace();
            return null;
        }
    }


    ///////////////////////////////////////
    // registering methods
    ///////////////////////////////////////
    public RemoteClientResponse registerClient(RemoteClientCallbackInt aCallback) throws RemoteException, AlarmRegisterException{
        return mAlarmServer.registerClient(aCallback);
    }
    public void unregisterClient(RemoteClientCallbackInt aCallback)  throws RemoteException{
        mAlarmServer.deregisterClient(aCallback);
    }
    public void updateClientRegisterInfo(RemoteClientCallbackInt aCallback) throws RemoteException, AlarmRegisterException{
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
            mServerDispatchThread.queueClientRequest(updateInformation);
            return null;
        }

        return dispatchClientRequest(updateInformation);
	}

    // file transfer manager for snapshots
    public IFileTransferManager getSnapshotTransferer() throws RemoteException
    {
        return mAlarmServer.getSnapshotTransferer();
    }

    // file transfer manager for image snapshots
    public IFileTransferManager getImageSnapshotTransferer() throws RemoteException
    {
        return mAlarmServer.getImageSnapshotTransferer();
    }


    // transfer object for product jars
    public IProductJarTransferer getProductJarTransferer() throws RemoteException
    {
        return mAlarmServer.getProductJarTransferer();
    }
}
