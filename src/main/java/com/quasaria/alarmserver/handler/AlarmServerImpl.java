/*
 * Serves the QuasariaAlarmServerInterface operations by passing each call to one of nineteen
 * handler objects, or by returning one of three transfer helpers. The constructor supplies all of
 * these. No method here adds logic of its own: arguments, return values and thrown exceptions pass
 * through unchanged, so the behaviour of every call is decided by the handler it reaches. The
 * handler and helper references are shared state. Only the constructor writes them and the methods
 * below only read them, so each one must be set to a usable object before any call that is routed
 * to it arrives.
 */
package com.quasaria.alarmserver.handler;

import com.quasaria.prod.containers.ViewGroupElement;
import com.quasaria.prod.interfaces.QuasariaAlarmServerInterface;
import com.quasaria.prod.interfaces.RemoteClientCallbackInt;
import com.quasaria.prod.interfaces.handler.IRemoteAlarmHandler;
import com.quasaria.prod.interfaces.handler.IRemoteAudioHandler;
import com.quasaria.prod.interfaces.handler.IRemoteClientHandler;
import com.quasaria.prod.interfaces.handler.IRemoteConfigurationHandler;
import com.quasaria.prod.interfaces.handler.IRemoteCrosspointHandler;
import com.quasaria.prod.interfaces.handler.IRemoteDvlHandler;
import com.quasaria.prod.interfaces.handler.IRemoteGeneralHandler;
import com.quasaria.prod.interfaces.handler.IRemoteGraphicsHandler;
import com.quasaria.prod.interfaces.handler.IRemoteImageHandler;
import com.quasaria.prod.interfaces.handler.IRemoteLaunchHandler;
import com.quasaria.prod.interfaces.handler.IRemoteMVPHandler;
import com.quasaria.prod.interfaces.handler.IRemoteMonitorHandler;
import com.quasaria.prod.interfaces.handler.IRemoteNCPHandler;
import com.quasaria.prod.interfaces.handler.IRemotePagingHandler;
import com.quasaria.prod.interfaces.handler.IRemoteProfileHandler;
import com.quasaria.prod.interfaces.handler.IRemoteRedundancyHandler;
import com.quasaria.prod.interfaces.handler.IRemoteServiceHandler;
import com.quasaria.prod.interfaces.handler.IRemoteStreamHandler;
import com.quasaria.prod.interfaces.handler.IRemoteThumbnailStreamHandler;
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
import com.quasaria.prod.serialized.rmi.AlarmRegisterException;
import com.quasaria.prod.serialized.rmi.RemoteClientResponse;
import com.quasaria.prod.util.filetransfer.server.IFileTransferManager;
import com.quasaria.prod.util.product.IProductJarTransferer;
import com.quasaria.thumbnail.manager.IThumbnail;
import com.quasaria.thumbnail.manager.IThumbnailGroup;

import java.awt.Point;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;

import javax.swing.ImageIcon;

/**
 * Because this concrete class implements the server interface, it must give a body to every
 * interface method that lacks one. A method added to that interface therefore needs a matching
 * forwarder here that is routed to the right handler field, or the class stops compiling.
 */
public class AlarmServerImpl implements QuasariaAlarmServerInterface {

	/**
	 * None of the three transfer helpers is ever called by this class. They are only handed out
	 * through the getters below, so whoever calls those getters decides how they are used. The
	 * snapshot and image snapshot helpers share the IFileTransferManager type, and only the
	 * constructor argument that filled each one tells them apart.
	 */
	private IFileTransferManager 	snapshotTransferer;
	private IFileTransferManager 	imageSnapshotTransferer;
	private IProductJarTransferer 	productJarTransferer;

	/**
	 * There is one handler per area of the interface. Each is assigned only in the constructor and
	 * then read by the forwarding methods in the section named after it. No field is checked for
	 * null, so a missing handler shows up only as a NullPointerException on the first call routed
	 * to it, not at construction.
	 */
	private IRemoteAlarmHandler 			alarmHandler;
	private IRemoteAudioHandler 			audioHandler;
	private IRemoteClientHandler 			clientHandler;
	private IRemoteConfigurationHandler 	configurationHandler;
	private IRemoteGeneralHandler 			generalHandler;
	private IRemoteGraphicsHandler 			graphicsHandler;
	private IRemoteImageHandler 			imageHandler;
	private IRemoteLaunchHandler 			launchHandler;
	private IRemoteDvlHandler 				dvlHandler;
	private IRemoteCrosspointHandler 		crosspointHandler;
	private IRemoteMVPHandler 				mvpHandler;
	private IRemoteMonitorHandler 			monitorHandler;
	private IRemoteNCPHandler 				ncpHandler;
	private IRemotePagingHandler 			pagingHandler;
	private IRemoteProfileHandler 			profileHandler;
	private IRemoteServiceHandler 			serviceHandler;
	private IRemoteStreamHandler 			streamHandler;
	private IRemoteRedundancyHandler 		redundancyHandler;
	private IRemoteThumbnailStreamHandler 	thumbnailHandler;



	/**
	 * Most parameters have concrete handler types and are stored into fields of the matching
	 * IRemote interface type, so each argument type must be assignable to its field type. The two
	 * IFileTransferManager parameters are separated by productJarTransferer and share a type, so
	 * swapping them at the call site still compiles and silently swaps what the two snapshot
	 * getters return. References are stored as given, without validation.
	 */
	public AlarmServerImpl(	 IAlarmHandler alarmHandler,
            AudioHandler  audioHandler,
            ClientHandler clientHandler,
            ConfigurationHandler configurationHandler,
            GeneralHandler generalHandler,
            GraphicsHandler graphicsHandler,
            ImageHandler imageHandler,
            LaunchHandler launchHandler,
            DvlHandler dvlHandler,
            CrosspointHandler crosspointHandler,
            MVPHandler mvpHandler,
            MonitorHandler monitorHandler,
            NCPHandler ncpHandler,
            PagingHandler pagingHandler,
            ProfileHandler profileHandler,
            ServiceHandler serviceHandler,
            StreamHandler streamHandler,
            RedundancyHandler redundancyHandler,
            ThumbnailStreamHandler thumbnailHandler,
            IFileTransferManager  snapshotTransferer,
            IProductJarTransferer productJarTransferer,
            IFileTransferManager  imageSnapshotTransferer
            ){
		// Assignment is by name rather than position, so the order of these statements does not
		// have to follow the parameter list. The transfer helpers come last in the signature but
		// are stored first, with no effect.
		this.snapshotTransferer  = snapshotTransferer;
		this.imageSnapshotTransferer = imageSnapshotTransferer;
		this.productJarTransferer = productJarTransferer;

		// Each handler reference is kept as given. If a null is passed here, it is stored and the
		// failure surfaces later, when one of that area's forwarders is invoked.
		this.alarmHandler = alarmHandler;
		this.audioHandler = audioHandler;
		this.clientHandler = clientHandler;
		this.configurationHandler = configurationHandler;
		this.generalHandler = generalHandler;
		this.graphicsHandler = graphicsHandler;
		this.imageHandler = imageHandler;
		this.launchHandler = launchHandler;
		this.dvlHandler = dvlHandler;
		this.crosspointHandler = crosspointHandler;
		this.mvpHandler = mvpHandler;
		this.monitorHandler = monitorHandler;
		this.ncpHandler = ncpHandler;
		this.pagingHandler = pagingHandler;
		this.profileHandler = profileHandler;
		this.serviceHandler = serviceHandler;
		this.streamHandler = streamHandler;
		this.redundancyHandler = redundancyHandler;
		this.thumbnailHandler = thumbnailHandler;
	}


	/**
	 * Returns the exact reference passed in as snapshotTransferer. This class does not use it, so
	 * any setup or sharing of that object is up to the code that built this instance.
	 */
	public IFileTransferManager getSnapshotTransferer() {
		return snapshotTransferer;
	}

	/**
	 * Returns the reference passed in as imageSnapshotTransferer. It has the same type as the
	 * snapshot helper and is distinct from it only by the constructor argument it came from.
	 */
	public IFileTransferManager getImageSnapshotTransferer() {
		return imageSnapshotTransferer;
	}

	/**
	 * Returns the product jar transfer helper as it was stored at construction. Nothing in this
	 * class reads it otherwise.
	 */
	public IProductJarTransferer getProductJarTransferer() {
		return productJarTransferer;
	}


	/**
	 * From here down to updateSeverityInformation, every call goes to alarmHandler except
	 * enableMVPAck, which sits among them but is routed to mvpHandler. The raw ArrayList is handed
	 * over as is; its element type is neither known nor checked here.
	 */
	public void clientLogBatchUpdated(ArrayList responseData) {
		alarmHandler.clientLogBatchUpdated(responseData);
	}
	
	public RemoteClientResponse getInhibitStatus(int inhibHashtableKey,
			IInhibitable inhibitable) {
		// The int key and the inhibitable object are forwarded separately. This class does not
		// check that they describe the same entry, so keeping them consistent is left to the
		// caller and the handler.
		return alarmHandler.getInhibitStatus(inhibHashtableKey, inhibitable);
	}
	
	public RemoteClientResponse getSeverityInfo(Integer hashtableKey) {
		return alarmHandler.getSeverityInfo(hashtableKey);
	}
	
	/**
	 * Like getSeverityInfo but for many keys at once. The untyped list is passed straight through,
	 * so any elements that are not keys fail inside the handler, not here.
	 */
	public RemoteClientResponse getSeverityInfoByArray(ArrayList hashList) {
		return alarmHandler.getSeverityInfoByArray(hashList);
	}

	public RemoteClientResponse getSleepStatus(int sleepHashtableKey,
			ISleepable sleepable) {
		// Mirrors getInhibitStatus for sleep state. The key and the sleepable object are forwarded
		// without any check that they match.
		return alarmHandler.getSleepStatus(sleepHashtableKey, sleepable);
	}
	
	public void enableMVPAck(boolean enableMVPAck) {
		// This is the only call in the class routed to mvpHandler. It is void, so the caller gets
		// no response object to inspect.
		mvpHandler.enableMVPAck(enableMVPAck);
	}
	
	public RemoteClientResponse putTrapOnLoggerBuffer(String szIp,
			String szProdShortLabel, String szProdLongLabel, int iSlot,
			int iInstance, String szInstanceDesc, int iMinTrap, int iMaxTrap,
			String szTrapDesc, int iSeverity, String szOperatorDesc, int trapID) {
		// All twelve arguments are forwarded in the order they were received. Because several
		// neighbouring parameters share a type (the label Strings, and iSlot with iInstance,
		// iMinTrap with iMaxTrap), a reordering in this call would still compile while sending
		// values to the wrong slots.
		return alarmHandler.putTrapOnLoggerBuffer(szIp, szProdShortLabel, szProdLongLabel, 
                                                  iSlot, iInstance, szInstanceDesc, iMinTrap, 
                                                  iMaxTrap, szTrapDesc, iSeverity, szOperatorDesc, 
                                                  trapID);
	}
	
	public RemoteClientResponse remoteClearAlarmDatabase() {
		// The clearing, and what it returns, is done entirely by alarmHandler. This method does
		// nothing before or after the call.
		return alarmHandler.remoteClearAlarmDatabase();
	}
	
	public void setInhibitStatus(int inhibHashtableKey,
			IInhibitable inhibitable, boolean bInhibit, int inhibitValue) {
		// This is a setter with no response. Unlike getInhibitStatus, the caller receives nothing
		// back to confirm the change, and both the flag and the int value are forwarded untouched.
		alarmHandler.setInhibitStatus(inhibHashtableKey, inhibitable, bInhibit, inhibitValue);
	}
	
	public void setSleepStatus(int sleepHashtableKey, ISleepable sleepable,
			boolean bSleep, int sleepValue) {
		// Sleep counterpart of setInhibitStatus. It is void, and the key, object, flag and value
		// are passed on in the same order.
		alarmHandler.setSleepStatus(sleepHashtableKey, sleepable, bSleep, sleepValue);		
	}
	
	public RemoteClientResponse updateLogAckInformation(Integer eventId,
			Integer hashcodeKey, Boolean ackSetting, String user) {
		// The four-argument form calls the handler's own four-argument overload instead of filling
		// in a bRespondLater value here. Whatever default applies is therefore chosen by the
		// handler.
		return alarmHandler.updateLogAckInformation(eventId, hashcodeKey, ackSetting, user);
	}


	public RemoteClientResponse updateLogAckInformation(Integer eventId,
			Integer hashcodeKey, Boolean ackSetting, String user,
			boolean bRespondLater) {
		// Same acknowledgement update, with the caller choosing bRespondLater. The five-argument
		// handler overload receives that flag unchanged.
		return alarmHandler.updateLogAckInformation(eventId, hashcodeKey, ackSetting, user, bRespondLater);
	}


	public RemoteClientResponse updateLogCorrectInformation(Integer eventId,
			Integer hashcodeKey, Boolean corSetting) {
		// As with the acknowledgement overloads, this three-argument form leaves any bRespondLater
		// default to the handler's matching overload.
		return alarmHandler.updateLogCorrectInformation(eventId, hashcodeKey, corSetting);
	}


	public RemoteClientResponse updateLogCorrectInformation(Integer eventId,
			Integer hashcodeKey, Boolean corSetting, boolean bRespondLater) {
		// Correction update with an explicit bRespondLater. The flag and the three boxed values
		// reach the handler exactly as received.
		return alarmHandler.updateLogCorrectInformation(eventId, hashcodeKey, corSetting, bRespondLater);
	}
	
	public void updateSeverityGroups() {
		// This is void, unlike updateSeverityInformation just below, so a caller that needs a
		// response must use that method instead.
		alarmHandler.updateSeverityGroups();		
	}
	
	public RemoteClientResponse updateSeverityInformation() {
		return alarmHandler.updateSeverityInformation();
	}

	//
	// Audio handler
	//
	public RemoteClientResponse audioConfigurationUpdated(int transactionID,
			boolean isIntelligentSounds) {
		// The transactionID is passed through unchanged. This class neither generates nor checks
		// transaction ids in any section.
		return audioHandler.audioConfigurationUpdated(transactionID, isIntelligentSounds);
	}


	//
	// Client handler
	//
	public RemoteClientResponse registerClient(RemoteClientCallbackInt client)
			throws AlarmRegisterException {
		// Any AlarmRegisterException thrown by the handler reaches the remote caller unchanged,
		// since nothing here catches it. The same applies to updateClientRegisterInfo.
		return clientHandler.registerClient(client);
	}

	public void deregisterClient(RemoteClientCallbackInt client)
			throws RemoteException {
		// Declares RemoteException rather than AlarmRegisterException, matching the handler call
		// it forwards to. Deregistration returns nothing to the caller.
		clientHandler.deregisterClient(client);
	}

	public void updateClientRegisterInfo(RemoteClientCallbackInt client)
			throws AlarmRegisterException {
		// The client callback is handed to the handler as the same reference this method received.
		// Re-registration failures propagate as AlarmRegisterException.
		clientHandler.updateClientRegisterInfo(client);
	}


	//
	// Configuration handler
	//
	public RemoteClientResponse addConfiguration(int transactionID,
			String configurationGroupUID, String configurationName,
			String configurationUID) {
		// In the configuration section, groups and items are named by String UIDs rather than
		// model objects. The caller's transactionID always leads the argument list, and the
		// configuration name is forwarded alongside the UID without being checked against it.
		return configurationHandler.addConfiguration(transactionID, configurationGroupUID, configurationName, configurationUID);
	}

	public RemoteClientResponse addConfigurationGroup(int transactionID,
			String parentGroupUID, String configurationGroupName,
			String configurationGroupUID) {
		return configurationHandler.addConfigurationGroup(transactionID, parentGroupUID, configurationGroupName, configurationGroupUID);
	}

	public RemoteClientResponse moveConfiguration(int transactionID,
			String oldParentGroupUID, String newParentGroupUID,
			String configurationUID) {
		// Both the old and new parent group UIDs are forwarded. This class does not check that
		// they differ, or that the configuration currently sits under the old one.
		return configurationHandler.moveConfiguration(transactionID, oldParentGroupUID, newParentGroupUID, configurationUID);
	}

	public RemoteClientResponse moveConfigurationGroup(int transactionID,
			String oldParentGroupUID, String newParentGroupUID,
			String configurationGroupUID) {
		return configurationHandler.moveConfigurationGroup(transactionID, oldParentGroupUID, newParentGroupUID, configurationGroupUID);
	}

	public RemoteClientResponse removeConfiguration(int transactionID,
			String configurationGroupUID, String configurationName,
			String configurationUID) {
		// Removal takes both name and UID, while removeConfigurationGroup below takes only UIDs.
		// Any rule about which one identifies the item lives in the handler.
		return configurationHandler.removeConfiguration(transactionID, configurationGroupUID, configurationName, configurationUID);
	}

	public RemoteClientResponse removeConfigurationGroup(int transactionID,
			String parentGroupUID, String configurationGroupUID) {
		return configurationHandler.removeConfigurationGroup(transactionID, parentGroupUID, configurationGroupUID);
	}

	public RemoteClientResponse updateConfigurationDeletedSeverServiceRelations(
			int transactionID, Configuration configuration) {
		// This is the one configuration call that forwards a whole Configuration object instead of
		// UID strings.
		return configurationHandler.updateConfigurationDeletedSeverServiceRelations(transactionID, configuration);
	}

	public RemoteClientResponse updateServiceConfigurationAdded(
			int transactionID, String serviceName, String configUID) {
		return configurationHandler.updateServiceConfigurationAdded(transactionID, serviceName, configUID);
	}

	public RemoteClientResponse updateServiceConfigurationDeleted(
			int transactionID, String serviceName) {
		return configurationHandler.updateServiceConfigurationDeleted(transactionID, serviceName);
	}


	//
	// General handler
	//	
	public RemoteClientResponse generateUniqueID(int elementType) {
		// From here to updateRemoteServer, every call goes to generalHandler. The elementType int
		// is passed on unchanged, and any meaning of its values is defined by the handler.
		return generalHandler.generateUniqueID(elementType);
	}

	public RemoteClientResponse getServerInfo() {
		return generalHandler.getServerInfo();
	}

	public void handleTrapRelayDestinationUpdate() {
		// Void, with no arguments. Nothing tells the caller whether the relay destinations were
		// reloaded.
		generalHandler.handleTrapRelayDestinationUpdate();		
	}

	public RemoteClientResponse remoteClearAuditDatabase() {
		// Clears the audit store through generalHandler, unlike remoteClearAlarmDatabase, which is
		// routed to alarmHandler.
		return generalHandler.remoteClearAuditDatabase();
	}

	public void remoteServerMessage(String szMessage) {
		// The message string is forwarded unchanged, and the call returns nothing.
		generalHandler.remoteServerMessage(szMessage);
	}

	public RemoteClientResponse remoteServerShutdown() {
		// Shutdown is requested of the handler, and its response is returned as is. This class
		// does no work of its own around the call.
		return generalHandler.remoteServerShutdown();
	}

	public RemoteClientResponse updateAuditLog(boolean bNotify, String szNotifyString, int iEventId) {
		return generalHandler.updateAuditLog(bNotify, szNotifyString, iEventId);
	}

	public RemoteClientResponse updateDeviceInformation(String szHostIp, String szProductOID, int iSlot, int iInstance, String szProductShortText) {
		// The five device fields are forwarded in order. szHostIp, szProductOID and
		// szProductShortText are all Strings, so reordering them would still compile.
		return generalHandler.updateDeviceInformation(szHostIp, szProductOID, iSlot, iInstance, szProductShortText);
	}

	public RemoteClientResponse updateRemoteServer() {
		return generalHandler.updateRemoteServer();
	}
	
	//
	// Graphics handler
	//
	public RemoteClientResponse graphicsAddGroup(int transactionID,
			ViewGroupElement parentGroup, ViewGroupElement groupToAdd) {
		// In the graphics section, groups are ViewGroupElement objects, views are GfxView and
		// components are IViewComponent. These are passed as object references, unlike the UID
		// strings used by the configuration and stream sections.
		return graphicsHandler.graphicsAddGroup(transactionID, parentGroup, groupToAdd);
	}

	public RemoteClientResponse graphicsRemoveGroup(int transactionID,
			ViewGroupElement parentGroup, ViewGroupElement groupToRemove) {
		return graphicsHandler.graphicsRemoveGroup(transactionID, parentGroup, groupToRemove);
	}

	public RemoteClientResponse graphicsUpdateGroupProperties(
			int transactionID, ViewGroupElement elementToUpdate,
			String newGroupName) {
		return graphicsHandler.graphicsUpdateGroupProperties(transactionID, elementToUpdate, newGroupName);
	}


	public RemoteClientResponse graphicsComponentAddedToView(int transactionID,
			GfxView viewToAdd, IViewComponent componentToAdd) {
		return graphicsHandler.graphicsComponentAddedToView(transactionID, viewToAdd, componentToAdd);
	}

	public RemoteClientResponse graphicsComponentUpdatedInView(
			int transactionID, GfxView viewToUpdate,
			IViewComponent componentToUpdate) {
		return graphicsHandler.graphicsComponentUpdatedInView(transactionID, viewToUpdate, componentToUpdate);
	}

	public RemoteClientResponse graphicsComponentRemovedFromView(
			int transactionID, GfxView viewToRemove,
			IViewComponent componentToRemove) {
		return graphicsHandler.graphicsComponentRemovedFromView(transactionID, viewToRemove, componentToRemove);
	}

	public RemoteClientResponse graphicsAddView(int transactionID,
			ViewGroupElement parentGroup, GfxView viewToAdd) {
		return graphicsHandler.graphicsAddView(transactionID, parentGroup, viewToAdd);
	}

	public RemoteClientResponse graphicsMoveNode(int transactionID,
			ViewGroupElement oldParentGroupElement,
			ViewGroupElement newParentGroupElement, Object objToMove) {
		// objToMove is typed as Object, so a view, a group or anything else compiles here. Sorting
		// out which kind of node it is happens in the handler.
		return graphicsHandler.graphicsMoveNode(transactionID, oldParentGroupElement, newParentGroupElement, objToMove);
	}


	public RemoteClientResponse graphicsUpdateViewProperties(int transactionID,
			GfxView viewToUpdate, boolean iconUpdated, boolean imageUpdated) {
		// iconUpdated and imageUpdated are adjacent booleans, so swapping them compiles while
		// reporting the wrong change to the handler.
		return graphicsHandler.graphicsUpdateViewProperties(transactionID, viewToUpdate, iconUpdated, imageUpdated);
	}

	public RemoteClientResponse graphicsRemoveView(int transactionID,
			ViewGroupElement parentGroup, GfxView viewToRemove) {
		return graphicsHandler.graphicsRemoveView(transactionID, parentGroup, viewToRemove);
	}

	public RemoteClientResponse graphicsRenameView(int transactionID,
			GfxView viewToRename, String newName) {
		return graphicsHandler.graphicsRenameView(transactionID, viewToRename, newName);
	}


	//
	// Image handler
	//
	public RemoteClientResponse getCreateDirectory(int transactionID,
			String categoryName, ImageIcon icon) {
		// The image section always forwards the transactionID. The ImageIcon is passed on as the
		// same reference this method received.
		return imageHandler.getCreateDirectory(transactionID, categoryName, icon);
	}

	public RemoteClientResponse getGraphicsCanvasImage(int transactionID,
			String imageFileName, String category) {
		return imageHandler.getGraphicsCanvasImage(transactionID, imageFileName, category);
	}

	public RemoteClientResponse getGraphicsCanvasImageDirectories(
			int transactionID) {
		// Takes only a transactionID and returns the handler's response, which holds whatever
		// directory listing it builds.
		return imageHandler.getGraphicsCanvasImageDirectories(transactionID);
	}

	//
	// Monitor handler
	//

	public RemoteClientResponse updateCaptionAddedToGrid(String gridName, String caption, int row, int col) {
		// Monitor calls are not uniform. Caption changes and grid add, remove and rename take no
		// transactionID. Cell and grid property changes and service add or remove do take one, and
		// it is forwarded unchanged.
		return monitorHandler.updateCaptionAddedToGrid(gridName, caption, row, col);		
	}

	public RemoteClientResponse updateCaptionRemovedFromGrid(String gridName, String caption, int row, int col) {
		return monitorHandler.updateCaptionRemovedFromGrid(gridName, caption, row, col);
	}

	public RemoteClientResponse updateCellPropertiesChanged(int transactionID, String gridName, boolean isSingleScreen, int row, int col) {
		// isSingleScreen sits between gridName and row. The row and col ints are adjacent, so they
		// must keep their order.
		return monitorHandler.updateCellPropertiesChanged(transactionID, gridName, isSingleScreen, row, col);		
	}

	public RemoteClientResponse updateGridAdded(String gridName) {
		return monitorHandler.updateGridAdded(gridName);		
	}

	public RemoteClientResponse updateGridPropertiesChanged(int transactionID, String gridName) {
		return monitorHandler.updateGridPropertiesChanged(transactionID, gridName);		
	}

	public RemoteClientResponse updateGridRemoved(String gridName) {
		return monitorHandler.updateGridRemoved(gridName);		
	}

	public RemoteClientResponse updateGridRenamed(String gridName, String newGridName) {
		// The old name and the new name are both Strings, so the argument order is the only thing
		// keeping a rename from running backwards.
		return monitorHandler.updateGridRenamed(gridName, newGridName);		
	}

	public RemoteClientResponse updateServiceAddedToGrid(int transactionID,	String gridName, String serviceName, int row, int col) {
		return monitorHandler.updateServiceAddedToGrid(transactionID, gridName, serviceName, row, col);		
	}

	public RemoteClientResponse updateServiceRemovedFromGrid(int transactionID, String gridName, String serviceName) {
		// Unlike updateServiceAddedToGrid, removal gives no row or col. Only the grid and service
		// names reach the handler.
		return monitorHandler.updateServiceRemovedFromGrid(transactionID, gridName, serviceName);		
	}

	//
	// NCP handler
	//

	public RemoteClientResponse updateAddOrUpdateNCPQuickSet(String ncpIP, int quickSetButtonID, boolean isVirtualNCP) {
		// NCP calls mostly pair an ncpIP string with isVirtualNCP and forward both in order. A
		// second NCP section further down also routes to the same ncpHandler.
		return ncpHandler.updateAddOrUpdateNCPQuickSet(ncpIP, quickSetButtonID, isVirtualNCP);		
	}

	public RemoteClientResponse updateDeleteNCPQuickSet(String ncpIP, int quickSetButtonID, boolean isVirtualNCP) {
		return ncpHandler.updateDeleteNCPQuickSet(ncpIP, quickSetButtonID, isVirtualNCP);
	}

	public RemoteClientResponse updateDiscoveredNCPs(String szNCPIP, boolean bEnable) {
		// This takes bEnable instead of isVirtualNCP. The flag has a different role from the one
		// in the neighbouring NCP methods.
		return ncpHandler.updateDiscoveredNCPs(szNCPIP, bEnable);		
	}

	public RemoteClientResponse updateNCPConfigs(String ncpIP, boolean isVirtualNCP) {
		return ncpHandler.updateNCPConfigs(ncpIP, isVirtualNCP);		
	}

	public RemoteClientResponse updateNCPFrameMasks(String ncpIP, boolean isVirtualNCP) {
		return ncpHandler.updateNCPFrameMasks(ncpIP, isVirtualNCP);
	}

	public RemoteClientResponse updateNCPInformation(String szHostIp, boolean isVirtualNCP) {
		return ncpHandler.updateNCPInformation(szHostIp, isVirtualNCP);
	}

	public RemoteClientResponse updateNCPProductMasks(String ncpIP, boolean isVirtualNCP) {
		return ncpHandler.updateNCPProductMasks(ncpIP, isVirtualNCP);
	}

	public RemoteClientResponse updateNCPManualIPS(String ncpIP, boolean isVirtualNCP) {
		return ncpHandler.updateNCPManualIPS(ncpIP, isVirtualNCP);
	}

	public RemoteClientResponse updateNCPProperties(String ncpIP, String serverIP, boolean isVirtualNCP) {
		// ncpIP and serverIP are adjacent Strings, so swapping them compiles while targeting the
		// wrong address.
		return ncpHandler.updateNCPProperties(ncpIP, serverIP, isVirtualNCP);
	}

	public RemoteClientResponse updateNCPServices(String ncpIP, boolean isVirtualNCP) {
		return ncpHandler.updateNCPServices(ncpIP, isVirtualNCP);
	}

	//
	// Paging handler
	//
	public RemoteClientResponse pagingPageDeleted(int transactionID, String pageUniqueID) {
		// Paging calls identify a page by its pageUniqueID string and always lead with the
		// transactionID.
		return pagingHandler.pagingPageDeleted(transactionID, pageUniqueID);
	}

	public RemoteClientResponse pagingPageRenamed(int transactionID, String pageUniqueID, String newPageName) {
		return pagingHandler.pagingPageRenamed(transactionID, pageUniqueID, newPageName);
	}

	public RemoteClientResponse pagingViewsAddedToPage(int transactionID, String pageUniqueID, Hashtable viewsToAdd) {
		// viewsToAdd is a raw Hashtable. Neither its key type nor its value type is known or
		// checked here.
		return pagingHandler.pagingViewsAddedToPage(transactionID, pageUniqueID, viewsToAdd);
	}

	public RemoteClientResponse pagingViewMovedInPage(int transactionID, String pageUniqueID, String uniqueViewID, Point location) {
		// The Point is passed on as the same reference this method received, together with the
		// view's unique id inside the page.
		return pagingHandler.pagingViewMovedInPage(transactionID, pageUniqueID, uniqueViewID, location);
	}

	public RemoteClientResponse pagingDimensionChanged(int transactionID, String pageUniqueID, int dimension) {
		// The dimension int is forwarded unchanged. Any range check on it is left to the handler.
		return pagingHandler.pagingDimensionChanged(transactionID, pageUniqueID, dimension);
	}

	public RemoteClientResponse pagingImageChanged(int transactionID, String pageUniqueID, ImageIcon pageImage) {
		return pagingHandler.pagingImageChanged(transactionID, pageUniqueID, pageImage);
	}

	public RemoteClientResponse pagingViewRemovedFromPage(int transactionID, String pageUniqueID, String uniqueViewID) {
		return pagingHandler.pagingViewRemovedFromPage(transactionID, pageUniqueID, uniqueViewID);		
	}

	//
	// Profile handler
	//

	public RemoteClientResponse notifyProfileMessage(Date date, String szProfileName, String szProfileMessage, int iMessageType) {
		// Profile calls carry no transactionID. The Date, both strings and the message type are
		// forwarded unchanged.
		return profileHandler.notifyProfileMessage(date, szProfileName, szProfileMessage, iMessageType);
	}

	public RemoteClientResponse updateProfileInformation(int iManagerId, int iProfileAction, String szProfileName) {
		// iManagerId and iProfileAction are adjacent ints, so reordering them would compile
		// without complaint.
		return profileHandler.updateProfileInformation(iManagerId, iProfileAction, szProfileName);
	}


	//
	// Service handler
	//

	public RemoteClientResponse updateBundleAdded(int transactionID, String bundleName) {
		// In the service section, bundles and services are named by strings, and every call leads
		// with the transactionID.
		return serviceHandler.updateBundleAdded(transactionID, bundleName);		
	}

	public RemoteClientResponse updateBundleDeletion(int transactionID, String bundleName) {
		return serviceHandler.updateBundleDeletion(transactionID, bundleName);
	}

	public RemoteClientResponse updateBundleRenamed(int transactionID, String oldBundleName,String newBundleName) {
		// oldBundleName and newBundleName are adjacent Strings, so their order alone decides the
		// direction of the rename.
		return serviceHandler.updateBundleRenamed(transactionID, oldBundleName, newBundleName);
	}

	public RemoteClientResponse updateServiceAdded(int transactionID, String serviceName) {
		return serviceHandler.updateServiceAdded(transactionID, serviceName);
	}

	public RemoteClientResponse updateServiceDeletion(int transactionID, String serviceName, String serviceUniqueID) {
		// Deletion forwards both the service name and its unique id. This class does not check
		// that they agree.
		return serviceHandler.updateServiceDeletion(transactionID, serviceName, serviceUniqueID);
	}

	public RemoteClientResponse updateServiceFromBundleRemoval(int transactionID, String serviceName, String bundleName) {
		return serviceHandler.updateServiceFromBundleRemoval(transactionID, serviceName, bundleName);
	}

	public RemoteClientResponse updateServiceHardwareAdded(int transactionID, String serviceName, HardwareElement hardwareElement) {
		// The HardwareElement is forwarded as the same reference. The matching removal call below
		// takes the same three arguments.
		return serviceHandler.updateServiceHardwareAdded(transactionID, serviceName, hardwareElement);
	}

	public RemoteClientResponse updateServiceHardwareRemoved(int transactionID, String serviceName, HardwareElement hardwareElement) {
		return serviceHandler.updateServiceHardwareRemoved(transactionID, serviceName, hardwareElement);
	}

	public RemoteClientResponse updateServiceRenamed(int transactionID, String oldServiceName,	String newServiceName) {
		return serviceHandler.updateServiceRenamed(transactionID, oldServiceName, newServiceName);
	}

	public RemoteClientResponse updateServiceToBundleAddition(int transactionID, String serviceName, String bundleName) {
		return serviceHandler.updateServiceToBundleAddition(transactionID, serviceName, bundleName);
	}


	//
	// Stream handler
	//
	public RemoteClientResponse addStream(int transactionID,
			String streamGroupUID, String streamName, String streamUID) {
		// The stream section mirrors the configuration section, with String UIDs and a leading
		// transactionID. The difference is removeStream, which takes no name, while
		// removeConfiguration does.
		return streamHandler.addStream(transactionID, streamGroupUID, streamName, streamUID);
	}

	public RemoteClientResponse addStreamGroup(int transactionID,
			String parentGroupUID, String streamGroupName,
			String streamGroupUID) {
		return streamHandler.addStreamGroup(transactionID, parentGroupUID, streamGroupName, streamGroupUID);
	}

	public RemoteClientResponse moveStream(int transactionID,
			String oldParentGroupUID, String newParentGroupUID,
			String streamUID) {
		return streamHandler.moveStream(transactionID, oldParentGroupUID, newParentGroupUID, streamUID);
	}

	public RemoteClientResponse moveStreamGroup(int transactionID,
			String oldParentGroupUID, String newParentGroupUID,
			String streamGroupUID) {
		return streamHandler.moveStreamGroup(transactionID, oldParentGroupUID, newParentGroupUID, streamGroupUID);
	}

	public RemoteClientResponse removeStream(int transactionID,
			String streamGroupUID, String streamUID) {
		return streamHandler.removeStream(transactionID, streamGroupUID, streamUID);
	}

	public RemoteClientResponse removeStreamGroup(int transactionID,
			String parentGroupUID, String streamGroupUID) {
		return streamHandler.removeStreamGroup(transactionID, parentGroupUID, streamGroupUID);
	}

	public RemoteClientResponse updateStream(int transactionID, Stream stream) {
		// This is the one stream call that forwards a whole Stream object instead of UIDs.
		return streamHandler.updateStream(transactionID, stream);
	}



	//
	// Redundancy handler
	//
	public void requestRemoteActivation(String slaveServiceID) throws Exception {
		// Declares throws Exception, so any exception from the handler, checked or not, reaches
		// the caller. There is no return value.
		redundancyHandler.requestRemoteActivation(slaveServiceID);		
	}

	public RemoteClientResponse healthPollingRequest() {
		// Takes no arguments and returns the handler's response unchanged.
		return redundancyHandler.healthPollingRequest();
	}


	//
	// Launch Handler
	//

	public RemoteClientResponse addLaunch(int transactionID, LaunchGroup parentGroup, Launch launch) {
		// Launch calls pass LaunchGroup and Launch objects. Unlike the DVL and crosspoint sections
		// there is no rename call, so changes go through updateLaunch.
		return launchHandler.addLaunch(transactionID, parentGroup, launch);		
	}


	public RemoteClientResponse addLaunchGroup(int transactionID, LaunchGroup parentGroup, LaunchGroup launchGroup) {
		return launchHandler.addLaunchGroup(transactionID, parentGroup, launchGroup);		
	}


	public RemoteClientResponse moveLaunch(int transactionID, LaunchGroup oldParentGroup, LaunchGroup newParentGroup, Launch launch) {
		// Both parents are forwarded. This class does not compare them or check where the launch
		// currently sits.
		return launchHandler.moveLaunch(transactionID, oldParentGroup, newParentGroup, launch);
	}


	public RemoteClientResponse moveLaunchGroup(int transactionID, LaunchGroup oldParentGroup, LaunchGroup newParentGroup, LaunchGroup launchGroup) {
		return launchHandler.moveLaunchGroup(transactionID, oldParentGroup, newParentGroup, launchGroup);
	}


	public RemoteClientResponse removeLaunch(int transactionID, LaunchGroup parentGroup, Launch launchToRemove) {
		return launchHandler.removeLaunch(transactionID, parentGroup, launchToRemove);
	}


	public RemoteClientResponse removeLaunchGroup(int transactionID, LaunchGroup parentGroup, LaunchGroup groupToRemove) {
		return launchHandler.removeLaunchGroup(transactionID, parentGroup, groupToRemove);
	}


	public RemoteClientResponse updateLaunch(int transactionID, Launch launch) {
		return launchHandler.updateLaunch(transactionID, launch);
	}


	//
	// DVL Handler
	//

	public RemoteClientResponse addDvl(int transactionID, DvlGroup parentGroup, Dvl dvl) {
		// The DVL section offers add, remove, rename, update and move for items and groups, each
		// one forwarded with the transactionID first.
		return dvlHandler.addDvl(transactionID, parentGroup, dvl);		
	}


	public RemoteClientResponse addDvlGroup(int transactionID, DvlGroup parentGroup, DvlGroup groupToAdd) {
		return dvlHandler.addDvlGroup(transactionID, parentGroup, groupToAdd);		
	}


	public RemoteClientResponse removeDvl(int transactionID, DvlGroup parentGroup, Dvl dvlToRemove) {
		return dvlHandler.removeDvl(transactionID, parentGroup, dvlToRemove);
	}


	public RemoteClientResponse removeDvlGroup(int transactionID, DvlGroup parentGroup, DvlGroup groupToRemove) {
		return dvlHandler.removeDvlGroup(transactionID, parentGroup, groupToRemove);
	}


	public RemoteClientResponse renameDvl(int transactionID, Dvl dvlToRename, String newName) {
		// A rename carries the Dvl object and the new name string. Groups use renameDvlGroup, just
		// below.
		return dvlHandler.renameDvl(transactionID, dvlToRename, newName);
	}


	public RemoteClientResponse renameDvlGroup(int transactionID, DvlGroup groupToRename, String newName) {
		return dvlHandler.renameDvlGroup(transactionID, groupToRename, newName);
	}


	public RemoteClientResponse updateDvl(int transactionID, Dvl dvl) {
		return dvlHandler.updateDvl(transactionID, dvl);
	}


	public RemoteClientResponse moveDvl(int transactionID, DvlGroup oldParentGroup, DvlGroup newParentGroup, Dvl dvl) {
		return dvlHandler.moveDvl(transactionID, oldParentGroup, newParentGroup, dvl);
	}


	public RemoteClientResponse moveDvlGroup(int transactionID, DvlGroup oldParentGroup, DvlGroup newParentGroup, DvlGroup groupToMove) {
		return dvlHandler.moveDvlGroup(transactionID, oldParentGroup, newParentGroup, groupToMove);		
	}



	//
	// Crosspoint Handler
	//

	public RemoteClientResponse addCrosspoint(int transactionID, CrosspointGroup parentGroup, Crosspoint crosspoint) {
		// The crosspoint section has the same set of operations as the DVL section, each one
		// routed to crosspointHandler with the transactionID first.
		return crosspointHandler.addCrosspoint(transactionID, parentGroup, crosspoint);		
	}


	public RemoteClientResponse addCrosspointGroup(int transactionID, CrosspointGroup parentGroup, CrosspointGroup groupToAdd) {
		return crosspointHandler.addCrosspointGroup(transactionID, parentGroup, groupToAdd);		
	}


	public RemoteClientResponse removeCrosspoint(int transactionID, CrosspointGroup parentGroup, Crosspoint crosspointToRemove) {
		return crosspointHandler.removeCrosspoint(transactionID, parentGroup, crosspointToRemove);
	}


	public RemoteClientResponse removeCrosspointGroup(int transactionID, CrosspointGroup parentGroup, CrosspointGroup groupToRemove) {
		return crosspointHandler.removeCrosspointGroup(transactionID, parentGroup, groupToRemove);
	}


	public RemoteClientResponse renameCrosspoint(int transactionID, Crosspoint crosspointToRename, String newName) {
		return crosspointHandler.renameCrosspoint(transactionID, crosspointToRename, newName);
	}


	public RemoteClientResponse renameCrosspointGroup(int transactionID, CrosspointGroup groupToRename, String newName) {
		return crosspointHandler.renameCrosspointGroup(transactionID, groupToRename, newName);
	}


	public RemoteClientResponse updateCrosspoint(int transactionID, Crosspoint crosspoint) {
		return crosspointHandler.updateCrosspoint(transactionID, crosspoint);
	}


	public RemoteClientResponse moveCrosspoint(int transactionID, CrosspointGroup oldParentGroup, CrosspointGroup newParentGroup, Crosspoint crosspoint) {
		// Old and new parent groups are forwarded as given, with no check that the crosspoint
		// belongs to the old one.
		return crosspointHandler.moveCrosspoint(transactionID, oldParentGroup, newParentGroup, crosspoint);
	}


	public RemoteClientResponse moveCrosspointGroup(int transactionID, CrosspointGroup oldParentGroup,	CrosspointGroup newParentGroup,	CrosspointGroup groupToMove) {
		return crosspointHandler.moveCrosspointGroup(transactionID, oldParentGroup, newParentGroup, groupToMove);		
	}

	//
	// NCP handler
	//

	public RemoteClientResponse ncpClientMappingUpdated(int clientID) {
		// This second NCP section is still routed to ncpHandler. This method takes only a client
		// id int.
		return ncpHandler.ncpClientMappingUpdated(clientID);
	}
	
	public RemoteClientResponse ncpClearFlickerOnNCPFace(String ncpIP, boolean isVirtualNCP) {
		// Uses the same ncpIP and isVirtualNCP pair as the earlier NCP section, forwarded in that
		// order.
		return ncpHandler.ncpClearFlickerOnNCPFace(ncpIP, isVirtualNCP);
	}

	public RemoteClientResponse ncpFlickerStateUpdated(String ncpIP, boolean isVirtualNCP) {
		return ncpHandler.ncpFlickerStateUpdated(ncpIP, isVirtualNCP);
	}


	//
	// Thumbnail Handler
	//
	public void addThumbnail(IThumbnailGroup parentGroup, IThumbnail thumbnail) {
		// Thumbnail calls are void and take no transactionID, unlike the other tree edits. No
		// throws clause is declared, so only unchecked exceptions from the handler can tell the
		// caller that something failed.
		thumbnailHandler.addThumbnail(parentGroup, thumbnail);		
	}


	public void addThumbnailGroup(IThumbnailGroup parentGroup, IThumbnailGroup groupToAdd) {
		thumbnailHandler.addThumbnailGroup(parentGroup, groupToAdd);		
	}


	public void moveThumbnail(IThumbnailGroup oldParentGroup, IThumbnailGroup newParentGroup, IThumbnail thumbnail) {
		// Old and new parent groups are passed on without comparison, and the call returns
		// nothing.
		thumbnailHandler.moveThumbnail(oldParentGroup, newParentGroup, thumbnail);		
	}


	public void moveThumbnailGroup(IThumbnailGroup oldParentGroup, IThumbnailGroup newParentGroup, IThumbnailGroup groupToMove) {
		thumbnailHandler.moveThumbnailGroup(oldParentGroup, newParentGroup, groupToMove);		
	}


	public void removeThumbnail(IThumbnailGroup parentGroup, IThumbnail thumbnailToRemove) {
		thumbnailHandler.removeThumbnail(parentGroup, thumbnailToRemove);		
	}

	public void removeThumbnailGroup(IThumbnailGroup parentGroup, IThumbnailGroup groupToRemove) {
		// This is the last forwarder. Group removal reaches the handler with the parent group and
		// the group to remove, in that order.
		thumbnailHandler.removeThumbnailGroup(parentGroup, groupToRemove);		
	}

	
}
