package com.quasaria.prod.stubs.client;

import com.quasaria.prod.containers.ViewGroupElement;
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
import com.quasaria.prod.serialized.rmi.RemoteClientRequest;
import com.quasaria.thumbnail.manager.IThumbnail;
import com.quasaria.thumbnail.manager.IThumbnailGroup;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ImageIcon;

/**
 * Worker thread that queues server callbacks and handles them one at a time, in arrival order, by
 * calling into the remote client. Callers only enqueue, so they never run the client handlers
 * themselves.
 */
public class VLRemoteClientDispatch extends Thread
{

	private VLRemoteClient mRemoteClient = null;
	/**
	 * Pending requests, oldest first. Entries are added by dispatchRequest and removed only by
	 * run.
	 */
	private Vector mServerCallbackBuffer = new Vector();
	/**
	 * Once set, run stops after finishing at most one more request. Anything still queued is never
	 * handled.
	 */
	private boolean bShutdown = false;

	public VLRemoteClientDispatch(VLRemoteClient remoteClient)
	{
		// The thread name makes this worker easy to spot in thread dumps.
		super("VLRemoteClientDispatch");
		mRemoteClient = remoteClient;
	}

	/**
	 * Private, so it cannot be used outside this class. It leaves mRemoteClient null, so any
	 * request dispatched through such an instance would fail in processServerCallback.
	 */
	private VLRemoteClientDispatch()
	{
		System.out.println("Invalid constructor called on remote client dispatcher");
	}

	/**
	 * Handles one request per pass. It waits on this object's monitor while the queue is empty,
	 * and dispatchRequest or shutdown wakes it.
	 */
	public void run()
	{
		while (bShutdown == false)
		{
			synchronized (this)
			{
				if (mServerCallbackBuffer.size() == 0 && bShutdown == false)
				{
					try
					{
						// Woken by notifyAll from dispatchRequest or shutdown, or by an interrupt.
						// None of these guarantees a request is queued, so the size is checked
						// again below.
						wait();
					}
					catch (InterruptedException iex)
					{
						// An interrupt does not stop the thread. Only shutdown ends the loop.
						System.out.println(iex.getMessage());
						System.out.println("REMOTE CLIENT DISPATCH THREAD -  out of wait due to interrupt");
					}
				}
			}

			// Handle the next pending callback request
			if (mServerCallbackBuffer.size() > 0)
			{
				// Only this thread removes entries, so the queue cannot empty between the size
				// check and this read.
				RemoteClientRequest requestData = (RemoteClientRequest) mServerCallbackBuffer.firstElement();
				// The request is removed before it is handled, so one that throws is dropped
				// rather than retried.
				mServerCallbackBuffer.remove(requestData);

				try
				{
					// Any exception is caught here, including a ClassCastException from a payload
					// that does not match its code, so one bad request cannot kill the worker.
					processServerCallback(requestData);
				}
				catch (Exception ex)
				{
					System.out.println("VLRemoteClientDispatch: callback failure: " + ex.toString());
				}
			}
		}
	}

	/**
	 * Can be called from any thread. It sets the flag under the monitor and wakes run so an idle
	 * worker exits instead of waiting forever.
	 */
	public void shutdown()
	{
		synchronized (this)
		{
			bShutdown = true;
			notifyAll();
		}
	}

	// Queue callback requests to be handled on this thread
	public void dispatchRequest(RemoteClientRequest requestData)
	{
		mServerCallbackBuffer.add(requestData);

		synchronized (this)
		{
			// Wakes run if it is waiting on an empty queue.
			notifyAll();
		}
	}

	/**
	 * Picks the client handler by the request code and passes the payload by position. Element 0
	 * is get(0), element 1 is get(1), and so on. Each element is cast to the type that handler
	 * takes, so the sender must use the same order and types for each code. A null element passes
	 * through the cast and reaches the handler as null. The codes are not in numeric order, and
	 * each may appear only once, since the first matching branch wins.
	 */
	private void processServerCallback(RemoteClientRequest requestData)
	{
		int iCallbackType = requestData.getRequest();

		// Handle the appropriate callback type
		if (iCallbackType == 1)
		{
			// Code 1 takes two Integers and a HardwareElement.
			mRemoteClient.logUpdatedDispatch((Integer) requestData.get(0), (Integer) requestData.get(1),
					(HardwareElement) requestData.get(2));
		}
		// Handle a Log audit update on the server
		else if (iCallbackType == 10)
		{
			mRemoteClient.logAuditUpdatedDispatch((Boolean) requestData.get(0), (String) requestData.get(1),
					(Integer) requestData.get(2));
		}

		// Handle a server shutdown notification
		else if (iCallbackType == 2)
		{
			mRemoteClient.serverShutdownDispatch();
		}

		// Handles a server remote message
		else if (iCallbackType == 3)
		{
			mRemoteClient.remoteClientMsgDispatch((String) requestData.get(0));
		}

		// Handle a Log ack update on the server
		else if (iCallbackType == 4)
		{
			// Code 4 takes five elements: Integer, Boolean, String, Long, Long.
			mRemoteClient.logAckUpdatedDispatch((Integer) requestData.get(0), (Boolean) requestData.get(1),
					(String) requestData.get(2), (Long) requestData.get(3), (Long) requestData.get(4));
		}

		// Handle a log correct/incorrect update
		else if (iCallbackType == 8)
		{
			// Code 8 takes six elements. It has the same first four types as code 4 apart from the
			// String, and adds a Boolean and a HardwareElement.
			mRemoteClient.logCorrectUpdatedDispatch((Integer) requestData.get(0), (Boolean) requestData.get(1),
					(Long) requestData.get(2), (Long) requestData.get(3), (Boolean) requestData.get(4),
					(HardwareElement) requestData.get(5));
		}

		// Handle an inhbit status change on the server
		else if (iCallbackType == 9)
		{
			// Code 9 and code 30 share the layout Integer, target, Boolean, Integer. Only the
			// target type differs.
			mRemoteClient.inhibitStatusUpdatedDispatch((Integer) requestData.get(0), (IInhibitable) requestData.get(1),
					(Boolean) requestData.get(2), (Integer) requestData.get(3));
		}
		else if (iCallbackType == 30)
		{
			mRemoteClient.sleepStatusUpdatedDispatch((Integer) requestData.get(0), (ISleepable) requestData.get(1),
					(Boolean) requestData.get(2), (Integer) requestData.get(3));
		}
		// Handle a refresh call on the server
		else if (iCallbackType == 5)
		{
			mRemoteClient.logRefreshDispatch();
		}

		else if (iCallbackType == 6)
		{
			mRemoteClient.deviceInfoUpdatedDispatch((String) requestData.get(0), (String) requestData.get(1),
					(Integer) requestData.get(2), (Integer) requestData.get(3), (String) requestData.get(4));
		}

		// Service event handlers
		else if (iCallbackType == 107)
		{
			// The codes from 100 to 109 cover services and bundles. Code 107 and code 108 each
			// pass two Strings.
			mRemoteClient.serverServiceRenamed((String) requestData.get(0), (String) requestData.get(1));
		}

		else if (iCallbackType == 108)
		{
			mRemoteClient.serverBundleRenamed((String) requestData.get(0), (String) requestData.get(1));
		}
		else if (iCallbackType == 100)
		{
			mRemoteClient.serverServiceDeleted((String) requestData.get(0));
		}

		else if (iCallbackType == 101)
		{
			mRemoteClient.serverServiceAdded((String) requestData.get(0));
		}
		else if (iCallbackType == 102)
		{
			mRemoteClient.serverServiceHardwareAdded((String) requestData.get(0),
					(HardwareElement) requestData.get(1));
		}
		else if (iCallbackType == 103)
		{
			mRemoteClient.serverServiceHardwareRemoved((String) requestData.get(0),
					(HardwareElement) requestData.get(1));
		}
		else if (iCallbackType == 104)
		{
			mRemoteClient.serverBundleDeleted((String) requestData.get(0));
		}
		else if (iCallbackType == 105)
		{
			mRemoteClient.serverBundleAdded((String) requestData.get(0));
		}
		else if (iCallbackType == 106)
		{
			mRemoteClient.serverServiceRemovedFromBundle((String) requestData.get(0), (String) requestData.get(1));
		}
		else if (iCallbackType == 109)
		{
			mRemoteClient.serverServiceAddedToBundle((String) requestData.get(0), (String) requestData.get(1));
		}
		// GFX service event handlers
		else if (iCallbackType == 11)
		{
			mRemoteClient.gridAddedDispatch((String) requestData.get(0));
		}

		else if (iCallbackType == 12)
		{
			mRemoteClient.gridRemovedDispatch((String) requestData.get(0));
		}

		else if (iCallbackType == 13)
		{
			mRemoteClient.serviceAddedToGridDispatch((String) requestData.get(0), (String) requestData.get(1),
					(Integer) requestData.get(2), (Integer) requestData.get(3));
		}

		else if (iCallbackType == 14)
		{
			mRemoteClient.serviceRemovedFromGridDispatch((String) requestData.get(0), (String) requestData.get(1));
		}

		else if (iCallbackType == 15)
		{
			mRemoteClient.captionAddedToGridDispatch((String) requestData.get(0), (String) requestData.get(1),
					(Integer) requestData.get(2), (Integer) requestData.get(3));
		}

		else if (iCallbackType == 16)
		{
			mRemoteClient.captionRemovedFromGridDispatch((String) requestData.get(0), (String) requestData.get(1),
					(Integer) requestData.get(2), (Integer) requestData.get(3));
		}

		else if (iCallbackType == 17)
		{
			mRemoteClient.gridPropertiesChangedDispatch((String) requestData.get(0));
		}

		else if (iCallbackType == 22)
		{
			mRemoteClient.cellPropertiesChangedDispatch((String) requestData.get(0), (Boolean) requestData.get(1),
					(Integer) requestData.get(2), (Integer) requestData.get(3));
		}
		else if (iCallbackType == 31)
		{
			mRemoteClient.addViewDispatch((ViewGroupElement) requestData.get(0), (GfxView) requestData.get(1));
		}
		else if (iCallbackType == 32)
		{
			mRemoteClient.addGroupDispatch((ViewGroupElement) requestData.get(0),
					(ViewGroupElement) requestData.get(1));
		}
		else if (iCallbackType == 33)
		{
			mRemoteClient.removeGroupDispatch((ViewGroupElement) requestData.get(0),
					(ViewGroupElement) requestData.get(1));
		}
		else if (iCallbackType == 34)
		{
			mRemoteClient.removeViewDispatch((ViewGroupElement) requestData.get(0), (GfxView) requestData.get(1));
		}
		else if (iCallbackType == 36)
		{
			mRemoteClient.renameViewDispatch((GfxView) requestData.get(0), (String) requestData.get(1));
		}
		else if (iCallbackType == 35)
		{
			mRemoteClient.updateGroupPropertiesDispatch((ViewGroupElement) requestData.get(0),
					(String) requestData.get(1));
		}
		else if (iCallbackType == 37)
		{
			// Code 37 passes its third element uncast, as a plain Object.
			mRemoteClient.moveNodeDispatch((ViewGroupElement) requestData.get(0),
					(ViewGroupElement) requestData.get(1), requestData.get(2));
		}
		else if (iCallbackType == 44)
		{
			mRemoteClient.updateViewPropertiesDispatch((GfxView) requestData.get(0), (Boolean) requestData.get(1),
					(Boolean) requestData.get(2));
		}
		else if (iCallbackType == 41)
		{
			mRemoteClient.componentAddedToViewDispatch((GfxView) requestData.get(0),
					(IViewComponent) requestData.get(1));
		}
		else if (iCallbackType == 42)
		{
			mRemoteClient.componentRemovedFromViewDispatch((GfxView) requestData.get(0),
					(IViewComponent) requestData.get(1));
		}
		else if (iCallbackType == 43)
		{
			mRemoteClient.componentUpdatedInViewDispatch((GfxView) requestData.get(0),
					(IViewComponent) requestData.get(1));
		}
		else if (iCallbackType == 45)
		{
			mRemoteClient.updateAddConfigurationDispatch((String) requestData.get(0), (String) requestData.get(1),
					(String) requestData.get(2));
		}
		else if (iCallbackType == 46)
		{
			mRemoteClient.updateRemoveConfigurationDispatch((String) requestData.get(0), (String) requestData.get(1));
		}
		else if (iCallbackType == 47)
		{
			mRemoteClient.updateAddConfigurationGroupDispatch((String) requestData.get(0), (String) requestData.get(1),
					(String) requestData.get(2));
		}
		else if (iCallbackType == 48)
		{
			mRemoteClient.updateRemoveConfigurationGroupDispatch((String) requestData.get(0),
					(String) requestData.get(1));
		}
		else if (iCallbackType == 49)
		{
			mRemoteClient.updateMoveConfigurationDispatch((String) requestData.get(0), (String) requestData.get(1),
					(String) requestData.get(2));
		}
		else if (iCallbackType == 50)
		{
			mRemoteClient.updateMoveConfigurationGroupDispatch((String) requestData.get(0),
					(String) requestData.get(1), (String) requestData.get(2));
		}
		else if (iCallbackType == 51)
		{
			mRemoteClient.updateAddStreamDispatch((String) requestData.get(0), (String) requestData.get(1),
					(String) requestData.get(2));
		}
		else if (iCallbackType == 57)
		{
			mRemoteClient.updateUpdateStreamDispatch((Stream) requestData.get(0));
		}
		else if (iCallbackType == 52)
		{
			mRemoteClient.updateRemoveStreamDispatch((String) requestData.get(0), (String) requestData.get(1));
		}
		else if (iCallbackType == 53)
		{
			mRemoteClient.updateAddStreamGroupDispatch((String) requestData.get(0), (String) requestData.get(1),
					(String) requestData.get(2));
		}
		else if (iCallbackType == 54)
		{
			mRemoteClient.updateRemoveStreamGroupDispatch((String) requestData.get(0), (String) requestData.get(1));
		}
		else if (iCallbackType == 55)
		{
			mRemoteClient.updateMoveStreamDispatch((String) requestData.get(0), (String) requestData.get(1),
					(String) requestData.get(2));
		}
		else if (iCallbackType == 56)
		{
			mRemoteClient.updateMoveStreamGroupDispatch((String) requestData.get(0), (String) requestData.get(1),
					(String) requestData.get(2));
		}
		else if (iCallbackType == 66)
		{
			mRemoteClient.updateAddLaunchDispatch((LaunchGroup) requestData.get(0), (Launch) requestData.get(1));
		}
		else if (iCallbackType == 72)
		{
			mRemoteClient.updateUpdateLaunchDispatch((Launch) requestData.get(0));
		}
		else if (iCallbackType == 67)
		{
			mRemoteClient.updateRemoveLaunchDispatch((LaunchGroup) requestData.get(0), (Launch) requestData.get(1));
		}
		else if (iCallbackType == 68)
		{
			mRemoteClient.updateAddLaunchGroupDispatch((LaunchGroup) requestData.get(0),
					(LaunchGroup) requestData.get(1));
		}
		else if (iCallbackType == 69)
		{
			mRemoteClient.updateRemoveLaunchGroupDispatch((LaunchGroup) requestData.get(0),
					(LaunchGroup) requestData.get(1));
		}
		else if (iCallbackType == 70)
		{
			mRemoteClient.updateMoveLaunchDispatch((LaunchGroup) requestData.get(0),
					(LaunchGroup) requestData.get(1), (Launch) requestData.get(2));
		}
		else if (iCallbackType == 71)
		{
			mRemoteClient.updateMoveLaunchGroupDispatch((LaunchGroup) requestData.get(0),
					(LaunchGroup) requestData.get(1), (LaunchGroup) requestData.get(2));
		}
		// DVL UPDATES
		else if (iCallbackType == 95)
		{
			mRemoteClient.updateAddDvlDispatch((DvlGroup) requestData.get(0), (Dvl) requestData.get(1));
		}
		else if (iCallbackType == 96)
		{
			mRemoteClient.updateAddDvlGroupDispatch((DvlGroup) requestData.get(0), (DvlGroup) requestData.get(1));
		}
		else if (iCallbackType == 97)
		{
			mRemoteClient.updateRemoveDvlDispatch((DvlGroup) requestData.get(0), (Dvl) requestData.get(1));
		}
		else if (iCallbackType == 98)
		{
			mRemoteClient.updateRemoveDvlGroupDispatch((DvlGroup) requestData.get(0), (DvlGroup) requestData.get(1));
		}
		else if (iCallbackType == 99)
		{
			mRemoteClient.updateRenameDvlDispatch((Dvl) requestData.get(0), (String) requestData.get(1));
		}
		else if (iCallbackType == 110)
		{
			mRemoteClient.updateRenameDvlGroupDispatch((DvlGroup) requestData.get(0), (String) requestData.get(1));
		}
		else if (iCallbackType == 111)
		{
			mRemoteClient.updateUpdateDvlDispatch((Dvl) requestData.get(0));
		}
		else if (iCallbackType == 112)
		{
			// Move requests for DVLs, crosspoints, launches and thumbnails pass the groups first
			// and the moved item last.
			mRemoteClient.updateMoveDvlDispatch((DvlGroup) requestData.get(0), (DvlGroup) requestData.get(1), (Dvl) requestData.get(2));
		}
		else if (iCallbackType == 113)
		{
			mRemoteClient.updateMoveDvlGroupDispatch((DvlGroup) requestData.get(0), (DvlGroup) requestData.get(1), (DvlGroup) requestData.get(2));
		}		
		// CROSSPOINT UPDATES
		else if (iCallbackType == 114)
		{
			mRemoteClient.updateAddCrosspointDispatch((CrosspointGroup) requestData.get(0), (Crosspoint) requestData.get(1));
		}
		else if (iCallbackType == 115)
		{
			mRemoteClient.updateAddCrosspointGroupDispatch((CrosspointGroup) requestData.get(0), (CrosspointGroup) requestData.get(1));
		}
		else if (iCallbackType == 116)
		{
			mRemoteClient.updateRemoveCrosspointDispatch((CrosspointGroup) requestData.get(0), (Crosspoint) requestData.get(1));
		}
		else if (iCallbackType == 117)
		{
			mRemoteClient.updateRemoveCrosspointGroupDispatch((CrosspointGroup) requestData.get(0), (CrosspointGroup) requestData.get(1));
		}
		else if (iCallbackType == 118)
		{
			mRemoteClient.updateRenameCrosspointDispatch((Crosspoint) requestData.get(0), (String) requestData.get(1));
		}
		else if (iCallbackType == 119)
		{
			mRemoteClient.updateRenameCrosspointGroupDispatch((CrosspointGroup) requestData.get(0), (String) requestData.get(1));
		}
		else if (iCallbackType == 120)
		{
			mRemoteClient.updateUpdateCrosspointDispatch((Crosspoint) requestData.get(0));
		}
		else if (iCallbackType == 121)
		{
			mRemoteClient.updateMoveCrosspointDispatch((CrosspointGroup) requestData.get(0), (CrosspointGroup) requestData.get(1), (Crosspoint) requestData.get(2));
		}
		else if (iCallbackType == 122)
		{
			mRemoteClient.updateMoveCrosspointGroupDispatch((CrosspointGroup) requestData.get(0), (CrosspointGroup) requestData.get(1), (CrosspointGroup) requestData.get(2));
		}
		else if (iCallbackType == 58)
		{
			mRemoteClient.updateAudioConfigurationUpdateDispatch((Boolean) requestData.get(0));
		}
		else if (iCallbackType == 18)
		{
			mRemoteClient.auditRefreshDispatch();
		}
		else if (iCallbackType == 19)
		{
			// Code 19 passes a raw ArrayList as its only element. The element type is not checked
			// here.
			mRemoteClient.logBatchUpdatedDispatch((ArrayList) requestData.get(0));
		}
		else if (iCallbackType == 20)
		{
			mRemoteClient.profileInfoUpdatedDispatch((Integer) requestData.get(0), (Integer) requestData.get(1),
					(String) requestData.get(2));
		}
		else if (iCallbackType == 21)
		{
			// Code 21 takes a Date, two Strings and an Integer.
			mRemoteClient
					.profileNotificationMessageUpdatedDispatch((Date) requestData.get(0), (String) requestData.get(1),
							(String) requestData.get(2), (Integer) requestData.get(3));
		}
		else if (iCallbackType == 24)
		{
			mRemoteClient.gridRenamedDispatch((String) requestData.get(0), (String) requestData.get(1));

		}
		else if (iCallbackType == 27)
		{
			mRemoteClient.updateClientStateDispatch((String) requestData.get(0), (Integer) requestData.get(1));
		}
		else if (iCallbackType == 28)
		{
			mRemoteClient.serverAlarmDBUpdated();
		}
		else if (iCallbackType == 29)
		{
			mRemoteClient.remoteClientAlertMsgDispatch((String) requestData.get(0));
		}
		else if (iCallbackType == 59)
		{
			mRemoteClient.serverServiceConfigurationAdded((String) requestData.get(0), (String) requestData.get(1));
		}
		else if (iCallbackType == 61)
		{
			mRemoteClient.serverConfigurationDeletedSevertServiceRelations((Configuration) requestData.get(0));
		}
		else if (iCallbackType == 62)
		{
			mRemoteClient.pagingPageDeleted((String) requestData.get(0));
		}
		else if (iCallbackType == 89)
		{
			mRemoteClient.pagingPageRenamed((String) requestData.get(0), (String) requestData.get(1));
		}
		else if (iCallbackType == 65)
		{
			// Code 65 takes two Strings and a java.awt.Point.
			mRemoteClient.pagingViewMovedInPage((String) requestData.get(0), (String) requestData.get(1),
					(Point) requestData.get(2));
		}
		else if (iCallbackType == 90)
		{
			mRemoteClient.pagingDimensionChanged((String) requestData.get(0), (Integer) requestData.get(1));
		}
		else if (iCallbackType == 91)
		{
			// Code 91 carries a Swing ImageIcon as its payload.
			mRemoteClient.pagingImageChanged((String) requestData.get(0), (ImageIcon) requestData.get(1));
		}
		else if (iCallbackType == 64)
		{
			// Code 64 passes a raw Hashtable, handed on unchecked.
			mRemoteClient.pagingViewAddedToPage((String) requestData.get(0), (Hashtable) requestData.get(1));
		}
		else if (iCallbackType == 63)
		{
			mRemoteClient.pagingViewRemovedFromPage((String) requestData.get(0), (String) requestData.get(1));
		}
		else if (iCallbackType == 60)
		{
			mRemoteClient.serverServiceConfigurationDeleted((String) requestData.get(0));
		}
		else if (iCallbackType == 73)
		{
			mRemoteClient.updateRemoteServerActivationDispatch((String) requestData.get(0));
		}
		else if (iCallbackType == 77)
		{
			mRemoteClient.updateAddThumbnailDispatch((IThumbnailGroup) requestData.get(0), (IThumbnail) requestData.get(1));
		}
		else if (iCallbackType == 78)
		{
			mRemoteClient.updateRemoveThumbnailDispatch((IThumbnailGroup) requestData.get(0), (IThumbnail) requestData.get(1));
		}
		else if (iCallbackType == 79)
		{
			mRemoteClient.updateAddThumbnailGroupDispatch((IThumbnailGroup) requestData.get(0), (IThumbnailGroup) requestData.get(1));
		}
		else if (iCallbackType == 80)
		{
			mRemoteClient.updateRemoveThumbnailGroupDispatch((IThumbnailGroup) requestData.get(0), (IThumbnailGroup) requestData.get(1));
		}
		else if (iCallbackType == 81)
		{
			mRemoteClient.updateMoveThumbnailDispatch((IThumbnailGroup) requestData.get(0), (IThumbnailGroup) requestData.get(1), (IThumbnail) requestData.get(2));
		}
		else if (iCallbackType == 82)
		{
			mRemoteClient.updateMoveThumbnailGroupDispatch((IThumbnailGroup) requestData.get(0), (IThumbnailGroup) requestData.get(1), (IThumbnailGroup) requestData.get(2));
		}
		else if (iCallbackType == 123)
		{
			mRemoteClient.driveClientViewDispatch((ViewDriveRequest) requestData.get(0));
		}
		else if (iCallbackType == 124)
		{
			mRemoteClient.customImageDirCreatedDispatch((String) requestData.get(0));
		}
		else
		{
			// An unrecognised code is reported and the request dropped, and the worker moves on to
			// the next request.
			System.out.println("Unkown callback type found in dispatcher");
		}
	}
}
