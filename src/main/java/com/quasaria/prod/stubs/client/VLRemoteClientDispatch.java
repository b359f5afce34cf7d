/*
 * Queues server callback requests and replays them on a single background thread, one at a time
 * and in arrival order, by calling the matching handler on a VLRemoteClient. Callers hand requests
 * to dispatchRequest, which appends them to a shared Vector and wakes the thread. run takes the
 * oldest request, and processServerCallback reads its integer type and casts its positional
 * elements to the argument types of one handler. The thread's own monitor guards the empty check,
 * the wait and the shutdown flag, while the Vector guards its own contents. shutdown sets the flag
 * and wakes the thread so run can leave its loop.
 */
package com.quasaria.prod.stubs.client;

import com.quasaria.prod.containers.ViewGroupElement;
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
 * A Thread that is the only consumer of its request buffer. Callers may enqueue from any thread,
 * but handlers are only invoked from run. They therefore never run at the same time as each other,
 * and a slow handler delays every request queued behind it.
 */
public class VLRemoteClientDispatch extends Thread
{

	/**
	 * Receiver of every recognized callback. Only the public constructor sets it; the private
	 * constructor leaves it null.
	 */
	private VLRemoteClient mRemoteClient = null;
	/**
	 * Raw Vector of pending requests, oldest first. dispatchRequest appends to the end and run
	 * removes from the front. dispatchRequest only accepts RemoteClientRequest, which is what
	 * makes the cast on removal in run hold.
	 */
	private Vector mServerCallbackBuffer = new Vector();
	/**
	 * Set to true by shutdown and never reset. run reads it at the top of each pass, and again
	 * under the monitor before waiting.
	 */
	private boolean bShutdown = false;

	/**
	 * Gives the thread a fixed name, so every dispatcher instance shows up under the same name in
	 * thread listings.
	 */
	public VLRemoteClientDispatch(VLRemoteClient remoteClient)
	{
		super("VLRemoteClientDispatch");
		mRemoteClient = remoteClient;
	}

	/**
	 * Only prints a warning. It leaves mRemoteClient null and the thread with a default name. Any
	 * recognized callback processed by such an instance would throw NullPointerException, which
	 * run catches and prints.
	 */
	private VLRemoteClientDispatch()
	{
		System.out.println("Invalid constructor called on remote client dispatcher");
	}

	/**
	 * Consumer loop. Each pass waits only while the buffer is empty, then handles at most one
	 * request. Example: with A and B queued, pass one handles A; pass two sees size 1, skips the
	 * wait and handles B; pass three waits.
	 */
	public void run()
	{
		while (bShutdown == false)
		{
			synchronized (this)
			{
				// bShutdown is tested here as well as at the loop head. If shutdown ran its
				// notifyAll before this thread reached wait, no later notify would come and wait
				// would block for good. The test and the wait happen under the same monitor that
				// dispatchRequest and shutdown take to notify, so no notify can slip in between
				// them.
				if (mServerCallbackBuffer.size() == 0 && bShutdown == false)
				{
					try
					{
						// wait releases the monitor, which lets dispatchRequest and shutdown enter
						// their synchronized blocks to notify. A wakeup with nothing queued, such
						// as a spurious one, does no harm: the size test below fails and the next
						// pass waits again.
						wait();
					}
					catch (InterruptedException iex)
					{
						// An interrupt is only printed and the loop carries on, so interrupting
						// this thread does not stop it. Only the shutdown flag ends the loop.
						System.out.println(iex.getMessage());
						System.out.println("REMOTE CLIENT DISPATCH THREAD -  out of wait due to interrupt");
					}
				}
			}

			// Handle the next pending callback request
			if (mServerCallbackBuffer.size() > 0)
			{
				// firstElement takes the oldest request, which gives first-in first-out order. The
				// size test before it is needed because firstElement throws NoSuchElementException
				// on an empty Vector. Since run is the only code that removes, the buffer cannot
				// shrink between that test and this call.
				RemoteClientRequest requestData = (RemoteClientRequest) mServerCallbackBuffer.firstElement();
				// remove(Object) drops the first element equal to requestData, which is the one
				// just read from the front. Example: buffer [A, B] becomes [B].
				mServerCallbackBuffer.remove(requestData);

				try
				{
					// Handling happens outside the synchronized block. Callers can therefore
					// enqueue and notify while a handler runs, and their requests are picked up on
					// later passes without a wait.
					processServerCallback(requestData);
				}
				catch (Exception ex)
				{
					// Any Exception is printed and that request is dropped while the loop keeps
					// going. This covers one thrown by a handler, and a ClassCastException from a
					// payload element that does not match its expected type. An Error is not
					// caught here and would end the thread.
					System.out.println("VLRemoteClientDispatch: callback failure: " + ex.toString());
				}
			}
		}
	}

	/**
	 * Holding the monitor makes setting the flag and notifying atomic with respect to run's
	 * check-then-wait.
	 */
	public void shutdown()
	{
		synchronized (this)
		{
			bShutdown = true;
			// Wakes run if it is waiting. Once run sees the flag, it handles at most one more
			// request and then returns; anything still buffered is never handed to mRemoteClient.
			notifyAll();
		}
	}

	// Queue callback requests to be handled on this thread
	public void dispatchRequest(RemoteClientRequest requestData)
	{
		// The element must be in the buffer before the notify, because a woken run decides what to
		// do only from the buffer size. If run is between its empty check and its wait, this
		// thread cannot get the monitor to notify until run is waiting, so the wakeup is not lost.
		// Vector's add locks the Vector itself, so concurrent callers do not interleave inside it.
		mServerCallbackBuffer.add(requestData);

		synchronized (this)
		{
			// notifyAll must be called while holding this object's monitor; otherwise it throws
			// IllegalMonitorStateException.
			notifyAll();
		}
	}

	/**
	 * Decodes one request. Branches are tested in order and the first whose constant equals the
	 * type wins, so if two constants ever shared a value, only the earlier branch would run. Each
	 * branch reads payload elements by position and casts them to the handler's argument types. A
	 * mismatch throws ClassCastException before the handler is called, while a null element passes
	 * any cast unchanged.
	 */
	private void processServerCallback(RemoteClientRequest requestData)
	{
		// The type code, compared by value against each RemoteClientCallbackInt constant below.
		int iCallbackType = requestData.getRequest();

		// Handle the appropriate callback type
		if (iCallbackType == RemoteClientCallbackInt.LOG_UPDATE_CALLBACK)
		{
			// This callback takes two Integers and a HardwareElement.
			mRemoteClient.logUpdatedDispatch((Integer) requestData.get(0), (Integer) requestData.get(1),
					(HardwareElement) requestData.get(2));
		}
		// Handle a Log audit update on the server
		else if (iCallbackType == RemoteClientCallbackInt.LOG_AUDIT_UPDATE_CALLBACK)
		{
			// Order is Boolean, String, Integer, which differs from the layout of
			// LOG_UPDATE_CALLBACK above.
			mRemoteClient.logAuditUpdatedDispatch((Boolean) requestData.get(0), (String) requestData.get(1),
					(Integer) requestData.get(2));
		}

		// Handle a server shutdown notification
		else if (iCallbackType == RemoteClientCallbackInt.SERVER_SHUTDOWN_CALLBACK)
		{
			// No payload element is read; anything the request carries is ignored.
			mRemoteClient.serverShutdownDispatch();
		}

		// Handles a server remote message
		else if (iCallbackType == RemoteClientCallbackInt.SERVER_MSG_CALLBACK)
		{
			mRemoteClient.remoteClientMsgDispatch((String) requestData.get(0));
		}

		// Handle a Log ack update on the server
		else if (iCallbackType == RemoteClientCallbackInt.LOG_ACK_UPDATE_CALLBACK)
		{
			// This callback takes five elements: Integer, Boolean, String, Long, Long.
			mRemoteClient.logAckUpdatedDispatch((Integer) requestData.get(0), (Boolean) requestData.get(1),
					(String) requestData.get(2), (Long) requestData.get(3), (Long) requestData.get(4));
		}

		// Handle a log correct/incorrect update
		else if (iCallbackType == RemoteClientCallbackInt.LOG_CORRECTED_UPDATE_CALLBACK)
		{
			// This callback takes six elements. It has the same first four types as
			// LOG_ACK_UPDATE_CALLBACK apart from the String, and adds a Boolean and a HardwareElement.
			mRemoteClient.logCorrectUpdatedDispatch((Integer) requestData.get(0), (Boolean) requestData.get(1),
					(Long) requestData.get(2), (Long) requestData.get(3), (Boolean) requestData.get(4),
					(HardwareElement) requestData.get(5));
		}

		// Handle an inhbit status change on the server
		else if (iCallbackType == RemoteClientCallbackInt.INHIBIT_UPDATE_CALLBACK)
		{
			// This callback and SLEEP_UPDATE_CALLBACK share the layout Integer, target, Boolean,
			// Integer. Only the target type differs.
			mRemoteClient.inhibitStatusUpdatedDispatch((Integer) requestData.get(0), (IInhibitable) requestData.get(1),
					(Boolean) requestData.get(2), (Integer) requestData.get(3));
		}
		else if (iCallbackType == RemoteClientCallbackInt.SLEEP_UPDATE_CALLBACK)
		{
			mRemoteClient.sleepStatusUpdatedDispatch((Integer) requestData.get(0), (ISleepable) requestData.get(1),
					(Boolean) requestData.get(2), (Integer) requestData.get(3));
		}
		// Handle a refresh call on the server
		else if (iCallbackType == RemoteClientCallbackInt.LOG_REFRESH_CALLBACK)
		{
			// Like the shutdown branch, this reads no payload elements.
			mRemoteClient.logRefreshDispatch();
		}

		else if (iCallbackType == RemoteClientCallbackInt.DEVICE_INFO_UPDATE_CALLBACK)
		{
			// Five elements in order: String, String, Integer, Integer, String.
			mRemoteClient.deviceInfoUpdatedDispatch((String) requestData.get(0), (String) requestData.get(1),
					(Integer) requestData.get(2), (Integer) requestData.get(3), (String) requestData.get(4));
		}

		// Service event handlers
		else if (iCallbackType == RemoteClientCallbackInt.SERVICE_RENAME_UPDATE_CALLBACK)
		{
			// The callbacks from 100 to 109 cover services and bundles. This one and
			// BUNDLE_RENAME_UPDATE_CALLBACK each pass two Strings.
			mRemoteClient.serverServiceRenamed((String) requestData.get(0), (String) requestData.get(1));
		}

		else if (iCallbackType == RemoteClientCallbackInt.BUNDLE_RENAME_UPDATE_CALLBACK)
		{
			mRemoteClient.serverBundleRenamed((String) requestData.get(0), (String) requestData.get(1));
		}
		else if (iCallbackType == RemoteClientCallbackInt.SERVICE_DELETED_UPDATE_CALLBACK)
		{
			// The deleted and added branches for services and bundles each read a single String.
			mRemoteClient.serverServiceDeleted((String) requestData.get(0));
		}

		else if (iCallbackType == RemoteClientCallbackInt.SERVICE_ADDED_UPDATE_CALLBACK)
		{
			mRemoteClient.serverServiceAdded((String) requestData.get(0));
		}
		else if (iCallbackType == RemoteClientCallbackInt.SERVICE_HARDWARE_ADDED_UPDATE_CALLBACK)
		{
			// Hardware added and removed both take a String followed by a HardwareElement.
			mRemoteClient.serverServiceHardwareAdded((String) requestData.get(0),
					(HardwareElement) requestData.get(1));
		}
		else if (iCallbackType == RemoteClientCallbackInt.SERVICE_HARDWARE_DELETED_UPDATE_CALLBACK)
		{
			mRemoteClient.serverServiceHardwareRemoved((String) requestData.get(0),
					(HardwareElement) requestData.get(1));
		}
		else if (iCallbackType == RemoteClientCallbackInt.BUNDLE_DELETED_UPDATE_CALLBACK)
		{
			mRemoteClient.serverBundleDeleted((String) requestData.get(0));
		}
		else if (iCallbackType == RemoteClientCallbackInt.BUNDLE_ADDED_UPDATE_CALLBACK)
		{
			mRemoteClient.serverBundleAdded((String) requestData.get(0));
		}
		else if (iCallbackType == RemoteClientCallbackInt.SERVICE_REMOVED_FROM_BUNDLE_UPDATE_CALLBACK)
		{
			mRemoteClient.serverServiceRemovedFromBundle((String) requestData.get(0), (String) requestData.get(1));
		}
		else if (iCallbackType == RemoteClientCallbackInt.SERVICE_ADDED_TO_BUNDLE_UPDATE_CALLBACK)
		{
			mRemoteClient.serverServiceAddedToBundle((String) requestData.get(0), (String) requestData.get(1));
		}
		// GFX service event handlers
		else if (iCallbackType == RemoteClientCallbackInt.GRID_ADDED_CALLBACK)
		{
			// Grid added and removed each read only one String.
			mRemoteClient.gridAddedDispatch((String) requestData.get(0));
		}

		else if (iCallbackType == RemoteClientCallbackInt.GRID_REMOVED_CALLBACK)
		{
			mRemoteClient.gridRemovedDispatch((String) requestData.get(0));
		}

		else if (iCallbackType == RemoteClientCallbackInt.SERVICE_ADDED_TO_GRID_CALLBACK)
		{
			// This branch and the two caption branches take two Strings followed by two Integers.
			// Removing a service from a grid, below, takes only the two Strings.
			mRemoteClient.serviceAddedToGridDispatch((String) requestData.get(0), (String) requestData.get(1),
					(Integer) requestData.get(2), (Integer) requestData.get(3));
		}

		else if (iCallbackType == RemoteClientCallbackInt.SERVICE_REMOVED_FROM_GRID_CALLBACK)
		{
			mRemoteClient.serviceRemovedFromGridDispatch((String) requestData.get(0), (String) requestData.get(1));
		}

		else if (iCallbackType == RemoteClientCallbackInt.CAPTION_ADDED_TO_GRID_CALLBACK)
		{
			mRemoteClient.captionAddedToGridDispatch((String) requestData.get(0), (String) requestData.get(1),
					(Integer) requestData.get(2), (Integer) requestData.get(3));
		}

		else if (iCallbackType == RemoteClientCallbackInt.CAPTION_REMOVED_FROM_GRID_CALLBACK)
		{
			mRemoteClient.captionRemovedFromGridDispatch((String) requestData.get(0), (String) requestData.get(1),
					(Integer) requestData.get(2), (Integer) requestData.get(3));
		}

		else if (iCallbackType == RemoteClientCallbackInt.GRID_PROPERTIES_CHANGED_CALLBACK)
		{
			mRemoteClient.gridPropertiesChangedDispatch((String) requestData.get(0));
		}

		else if (iCallbackType == RemoteClientCallbackInt.CELL_PROPERTIES_CHANGED_CALLBACK)
		{
			// Unlike the grid branches above, the second element here is a Boolean.
			mRemoteClient.cellPropertiesChangedDispatch((String) requestData.get(0), (Boolean) requestData.get(1),
					(Integer) requestData.get(2), (Integer) requestData.get(3));
		}
		else if (iCallbackType == RemoteClientCallbackInt.GRAPHICS_VIEW_ADDED)
		{
			// The graphics branches pass model objects such as ViewGroupElement, GfxView and
			// IViewComponent, rather than String identifiers.
			mRemoteClient.addViewDispatch((ViewGroupElement) requestData.get(0), (GfxView) requestData.get(1));
		}
		else if (iCallbackType == RemoteClientCallbackInt.GRAPHICS_GROUP_ADDED)
		{
			mRemoteClient.addGroupDispatch((ViewGroupElement) requestData.get(0),
					(ViewGroupElement) requestData.get(1));
		}
		else if (iCallbackType == RemoteClientCallbackInt.GRAPHICS_GROUP_REMOVED)
		{
			mRemoteClient.removeGroupDispatch((ViewGroupElement) requestData.get(0),
					(ViewGroupElement) requestData.get(1));
		}
		else if (iCallbackType == RemoteClientCallbackInt.GRAPHICS_VIEW_REMOVED)
		{
			mRemoteClient.removeViewDispatch((ViewGroupElement) requestData.get(0), (GfxView) requestData.get(1));
		}
		else if (iCallbackType == RemoteClientCallbackInt.GRAPHICS_VIEW_RENAMED)
		{
			// A GfxView followed by a String.
			mRemoteClient.renameViewDispatch((GfxView) requestData.get(0), (String) requestData.get(1));
		}
		else if (iCallbackType == RemoteClientCallbackInt.GRAPHICS_GROUP_UPDATED)
		{
			mRemoteClient.updateGroupPropertiesDispatch((ViewGroupElement) requestData.get(0),
					(String) requestData.get(1));
		}
		else if (iCallbackType == RemoteClientCallbackInt.GRAPHICS_NODE_MOVED)
		{
			// This callback passes its third element uncast, as a plain Object.
			mRemoteClient.moveNodeDispatch((ViewGroupElement) requestData.get(0),
					(ViewGroupElement) requestData.get(1), requestData.get(2));
		}
		else if (iCallbackType == RemoteClientCallbackInt.GRAPHICS_VIEW_UPDATED)
		{
			// A GfxView followed by two Booleans.
			mRemoteClient.updateViewPropertiesDispatch((GfxView) requestData.get(0), (Boolean) requestData.get(1),
					(Boolean) requestData.get(2));
		}
		else if (iCallbackType == RemoteClientCallbackInt.GRAPHICS_COMPONENT_ADDED_TO_VIEW)
		{
			mRemoteClient.componentAddedToViewDispatch((GfxView) requestData.get(0),
					(IViewComponent) requestData.get(1));
		}
		else if (iCallbackType == RemoteClientCallbackInt.GRAPHICS_COMPONENT_REMOVED_FROM_VIEW)
		{
			mRemoteClient.componentRemovedFromViewDispatch((GfxView) requestData.get(0),
					(IViewComponent) requestData.get(1));
		}
		else if (iCallbackType == RemoteClientCallbackInt.GRAPHICS_COMPONENT_UPDATED_IN_VIEW)
		{
			mRemoteClient.componentUpdatedInViewDispatch((GfxView) requestData.get(0),
					(IViewComponent) requestData.get(1));
		}
		else if (iCallbackType == RemoteClientCallbackInt.ADD_CONFIGURATION)
		{
			// The configuration and stream branches identify items by Strings: add and move take
			// three, remove takes two. UPDATE_STREAM is the exception and passes an object.
			mRemoteClient.updateAddConfigurationDispatch((String) requestData.get(0), (String) requestData.get(1),
					(String) requestData.get(2));
		}
		else if (iCallbackType == RemoteClientCallbackInt.REMOVE_CONFIGURATION)
		{
			mRemoteClient.updateRemoveConfigurationDispatch((String) requestData.get(0), (String) requestData.get(1));
		}
		else if (iCallbackType == RemoteClientCallbackInt.ADD_CONFIGURATION_GROUP)
		{
			mRemoteClient.updateAddConfigurationGroupDispatch((String) requestData.get(0), (String) requestData.get(1),
					(String) requestData.get(2));
		}
		else if (iCallbackType == RemoteClientCallbackInt.REMOVE_CONFIGURATION_GROUP)
		{
			mRemoteClient.updateRemoveConfigurationGroupDispatch((String) requestData.get(0),
					(String) requestData.get(1));
		}
		else if (iCallbackType == RemoteClientCallbackInt.MOVE_CONFIGURATION)
		{
			mRemoteClient.updateMoveConfigurationDispatch((String) requestData.get(0), (String) requestData.get(1),
					(String) requestData.get(2));
		}
		else if (iCallbackType == RemoteClientCallbackInt.MOVE_CONFIGURATION_GROUP)
		{
			mRemoteClient.updateMoveConfigurationGroupDispatch((String) requestData.get(0),
					(String) requestData.get(1), (String) requestData.get(2));
		}
		else if (iCallbackType == RemoteClientCallbackInt.ADD_STREAM)
		{
			mRemoteClient.updateAddStreamDispatch((String) requestData.get(0), (String) requestData.get(1),
					(String) requestData.get(2));
		}
		else if (iCallbackType == RemoteClientCallbackInt.UPDATE_STREAM)
		{
			// Passes a whole Stream object instead of String identifiers.
			mRemoteClient.updateUpdateStreamDispatch((Stream) requestData.get(0));
		}
		else if (iCallbackType == RemoteClientCallbackInt.REMOVE_STREAM)
		{
			mRemoteClient.updateRemoveStreamDispatch((String) requestData.get(0), (String) requestData.get(1));
		}
		else if (iCallbackType == RemoteClientCallbackInt.ADD_STREAM_GROUP)
		{
			mRemoteClient.updateAddStreamGroupDispatch((String) requestData.get(0), (String) requestData.get(1),
					(String) requestData.get(2));
		}
		else if (iCallbackType == RemoteClientCallbackInt.REMOVE_STREAM_GROUP)
		{
			mRemoteClient.updateRemoveStreamGroupDispatch((String) requestData.get(0), (String) requestData.get(1));
		}
		else if (iCallbackType == RemoteClientCallbackInt.MOVE_STREAM)
		{
			mRemoteClient.updateMoveStreamDispatch((String) requestData.get(0), (String) requestData.get(1),
					(String) requestData.get(2));
		}
		else if (iCallbackType == RemoteClientCallbackInt.MOVE_STREAM_GROUP)
		{
			mRemoteClient.updateMoveStreamGroupDispatch((String) requestData.get(0), (String) requestData.get(1),
					(String) requestData.get(2));
		}
		else if (iCallbackType == RemoteClientCallbackInt.ADD_LAUNCH)
		{
			// The launch, DVL, crosspoint and thumbnail branches share one shape. Add and remove
			// take a group and then an item, and move takes two groups and then an item. The group
			// variants use group objects in every position.
			mRemoteClient.updateAddLaunchDispatch((LaunchGroup) requestData.get(0), (Launch) requestData.get(1));
		}
		else if (iCallbackType == RemoteClientCallbackInt.UPDATE_LAUNCH)
		{
			mRemoteClient.updateUpdateLaunchDispatch((Launch) requestData.get(0));
		}
		else if (iCallbackType == RemoteClientCallbackInt.REMOVE_LAUNCH)
		{
			mRemoteClient.updateRemoveLaunchDispatch((LaunchGroup) requestData.get(0), (Launch) requestData.get(1));
		}
		else if (iCallbackType == RemoteClientCallbackInt.ADD_LAUNCH_GROUP)
		{
			mRemoteClient.updateAddLaunchGroupDispatch((LaunchGroup) requestData.get(0),
					(LaunchGroup) requestData.get(1));
		}
		else if (iCallbackType == RemoteClientCallbackInt.REMOVE_LAUNCH_GROUP)
		{
			mRemoteClient.updateRemoveLaunchGroupDispatch((LaunchGroup) requestData.get(0),
					(LaunchGroup) requestData.get(1));
		}
		else if (iCallbackType == RemoteClientCallbackInt.MOVE_LAUNCH)
		{
			mRemoteClient.updateMoveLaunchDispatch((LaunchGroup) requestData.get(0),
					(LaunchGroup) requestData.get(1), (Launch) requestData.get(2));
		}
		else if (iCallbackType == RemoteClientCallbackInt.MOVE_LAUNCH_GROUP)
		{
			mRemoteClient.updateMoveLaunchGroupDispatch((LaunchGroup) requestData.get(0),
					(LaunchGroup) requestData.get(1), (LaunchGroup) requestData.get(2));
		}
		// DVL UPDATES
		else if (iCallbackType == RemoteClientCallbackInt.ADD_DVL)
		{
			mRemoteClient.updateAddDvlDispatch((DvlGroup) requestData.get(0), (Dvl) requestData.get(1));
		}
		else if (iCallbackType == RemoteClientCallbackInt.ADD_DVL_GROUP)
		{
			mRemoteClient.updateAddDvlGroupDispatch((DvlGroup) requestData.get(0), (DvlGroup) requestData.get(1));
		}
		else if (iCallbackType == RemoteClientCallbackInt.REMOVE_DVL)
		{
			mRemoteClient.updateRemoveDvlDispatch((DvlGroup) requestData.get(0), (Dvl) requestData.get(1));
		}
		else if (iCallbackType == RemoteClientCallbackInt.REMOVE_DVL_GROUP)
		{
			mRemoteClient.updateRemoveDvlGroupDispatch((DvlGroup) requestData.get(0), (DvlGroup) requestData.get(1));
		}
		else if (iCallbackType == RemoteClientCallbackInt.RENAME_DVL)
		{
			// Rename branches pass the object first and a String second.
			mRemoteClient.updateRenameDvlDispatch((Dvl) requestData.get(0), (String) requestData.get(1));
		}
		else if (iCallbackType == RemoteClientCallbackInt.RENAME_DVL_GROUP)
		{
			mRemoteClient.updateRenameDvlGroupDispatch((DvlGroup) requestData.get(0), (String) requestData.get(1));
		}
		else if (iCallbackType == RemoteClientCallbackInt.UPDATE_DVL)
		{
			mRemoteClient.updateUpdateDvlDispatch((Dvl) requestData.get(0));
		}
		else if (iCallbackType == RemoteClientCallbackInt.MOVE_DVL)
		{
			// Order is two DvlGroups and then the Dvl; the handler receives them in the same
			// order.
			mRemoteClient.updateMoveDvlDispatch((DvlGroup) requestData.get(0), (DvlGroup) requestData.get(1), (Dvl) requestData.get(2));
		}
		else if (iCallbackType == RemoteClientCallbackInt.MOVE_DVL_GROUP)
		{
			mRemoteClient.updateMoveDvlGroupDispatch((DvlGroup) requestData.get(0), (DvlGroup) requestData.get(1), (DvlGroup) requestData.get(2));
		}		
		// CROSSPOINT UPDATES
		else if (iCallbackType == RemoteClientCallbackInt.ADD_CROSSPOINT)
		{
			mRemoteClient.updateAddCrosspointDispatch((CrosspointGroup) requestData.get(0), (Crosspoint) requestData.get(1));
		}
		else if (iCallbackType == RemoteClientCallbackInt.ADD_CROSSPOINT_GROUP)
		{
			mRemoteClient.updateAddCrosspointGroupDispatch((CrosspointGroup) requestData.get(0), (CrosspointGroup) requestData.get(1));
		}
		else if (iCallbackType == RemoteClientCallbackInt.REMOVE_CROSSPOINT)
		{
			mRemoteClient.updateRemoveCrosspointDispatch((CrosspointGroup) requestData.get(0), (Crosspoint) requestData.get(1));
		}
		else if (iCallbackType == RemoteClientCallbackInt.REMOVE_CROSSPOINT_GROUP)
		{
			mRemoteClient.updateRemoveCrosspointGroupDispatch((CrosspointGroup) requestData.get(0), (CrosspointGroup) requestData.get(1));
		}
		else if (iCallbackType == RemoteClientCallbackInt.RENAME_CROSSPOINT)
		{
			mRemoteClient.updateRenameCrosspointDispatch((Crosspoint) requestData.get(0), (String) requestData.get(1));
		}
		else if (iCallbackType == RemoteClientCallbackInt.RENAME_CROSSPOINT_GROUP)
		{
			mRemoteClient.updateRenameCrosspointGroupDispatch((CrosspointGroup) requestData.get(0), (String) requestData.get(1));
		}
		else if (iCallbackType == RemoteClientCallbackInt.UPDATE_CROSSPOINT)
		{
			mRemoteClient.updateUpdateCrosspointDispatch((Crosspoint) requestData.get(0));
		}
		else if (iCallbackType == RemoteClientCallbackInt.MOVE_CROSSPOINT)
		{
			mRemoteClient.updateMoveCrosspointDispatch((CrosspointGroup) requestData.get(0), (CrosspointGroup) requestData.get(1), (Crosspoint) requestData.get(2));
		}
		else if (iCallbackType == RemoteClientCallbackInt.MOVE_CROSSPOINT_GROUP)
		{
			mRemoteClient.updateMoveCrosspointGroupDispatch((CrosspointGroup) requestData.get(0), (CrosspointGroup) requestData.get(1), (CrosspointGroup) requestData.get(2));
		}
		else if (iCallbackType == RemoteClientCallbackInt.AUDIO_CONFIGURATION_UPDATED)
		{
			// A single Boolean is the whole payload.
			mRemoteClient.updateAudioConfigurationUpdateDispatch((Boolean) requestData.get(0));
		}
		else if (iCallbackType == RemoteClientCallbackInt.AUDIT_REFRESH_CALLBACK)
		{
			mRemoteClient.auditRefreshDispatch();
		}
		else if (iCallbackType == RemoteClientCallbackInt.LOG_BATCH_UPDATE_CALLBACK)
		{
			// This callback passes a raw ArrayList as its only element. The element type is not
			// checked here.
			mRemoteClient.logBatchUpdatedDispatch((ArrayList) requestData.get(0));
		}
		else if (iCallbackType == RemoteClientCallbackInt.PROFILE_INFO_UPDATE_CALLBACK)
		{
			mRemoteClient.profileInfoUpdatedDispatch((Integer) requestData.get(0), (Integer) requestData.get(1),
					(String) requestData.get(2));
		}
		else if (iCallbackType == RemoteClientCallbackInt.PROFILE_NOTIFY_MESSAGE_CALLBACK)
		{
			// This callback takes a Date, two Strings and an Integer.
			mRemoteClient
					.profileNotificationMessageUpdatedDispatch((Date) requestData.get(0), (String) requestData.get(1),
							(String) requestData.get(2), (Integer) requestData.get(3));
		}
		else if (iCallbackType == RemoteClientCallbackInt.GRID_RENAMED_CALLBACK)
		{
			// Two Strings in order.
			mRemoteClient.gridRenamedDispatch((String) requestData.get(0), (String) requestData.get(1));

		}
		else if (iCallbackType == RemoteClientCallbackInt.UPDATE_CLIENT_STATE_CALLBACK)
		{
			// A String followed by an Integer.
			mRemoteClient.updateClientStateDispatch((String) requestData.get(0), (Integer) requestData.get(1));
		}
		else if (iCallbackType == RemoteClientCallbackInt.SERVER_UPDATE_ALARM_DB)
		{
			// No payload element is read.
			mRemoteClient.serverAlarmDBUpdated();
		}
		else if (iCallbackType == RemoteClientCallbackInt.SERVER_ALERT_MESSAGE)
		{
			// Reads a single String, like the server message branch above.
			mRemoteClient.remoteClientAlertMsgDispatch((String) requestData.get(0));
		}
		else if (iCallbackType == RemoteClientCallbackInt.SERVICE_CONFIG_ADDED_UPDATED)
		{
			mRemoteClient.serverServiceConfigurationAdded((String) requestData.get(0), (String) requestData.get(1));
		}
		else if (iCallbackType == RemoteClientCallbackInt.CONFIGURATION_DELETED_SEVER_SERVICE_RELATIONS_UPDATED)
		{
			// Takes a Configuration object as its only element.
			mRemoteClient.serverConfigurationDeletedSevertServiceRelations((Configuration) requestData.get(0));
		}
		else if (iCallbackType == RemoteClientCallbackInt.PAGING_PAGE_DELETED)
		{
			// A single String; the renamed branch below takes two.
			mRemoteClient.pagingPageDeleted((String) requestData.get(0));
		}
		else if (iCallbackType == RemoteClientCallbackInt.PAGING_PAGE_RENAMED)
		{
			mRemoteClient.pagingPageRenamed((String) requestData.get(0), (String) requestData.get(1));
		}
		else if (iCallbackType == RemoteClientCallbackInt.PAGING_VIEW_MOVED_IN_PAGE)
		{
			// This callback takes two Strings and a java.awt.Point.
			mRemoteClient.pagingViewMovedInPage((String) requestData.get(0), (String) requestData.get(1),
					(Point) requestData.get(2));
		}
		else if (iCallbackType == RemoteClientCallbackInt.PAGING_PAGE_DIMENSION_CHANGED)
		{
			// A String followed by an Integer.
			mRemoteClient.pagingDimensionChanged((String) requestData.get(0), (Integer) requestData.get(1));
		}
		else if (iCallbackType == RemoteClientCallbackInt.PAGING_IMAGE_CHANGED)
		{
			// This callback carries a Swing ImageIcon as its payload.
			mRemoteClient.pagingImageChanged((String) requestData.get(0), (ImageIcon) requestData.get(1));
		}
		else if (iCallbackType == RemoteClientCallbackInt.PAGING_VIEW_ADDED_TO_PAGE)
		{
			// This callback passes a raw Hashtable, handed on unchecked.
			mRemoteClient.pagingViewAddedToPage((String) requestData.get(0), (Hashtable) requestData.get(1));
		}
		else if (iCallbackType == RemoteClientCallbackInt.PAGING_VIEW_REMOVED_FROM_PAGE)
		{
			mRemoteClient.pagingViewRemovedFromPage((String) requestData.get(0), (String) requestData.get(1));
		}
		else if (iCallbackType == RemoteClientCallbackInt.SERVICE_CONFIG_DELETED_UPDATED)
		{
			mRemoteClient.serverServiceConfigurationDeleted((String) requestData.get(0));
		}
		else if (iCallbackType == RemoteClientCallbackInt.ACTIVATE_SERVER)
		{
			// Reads a single String.
			mRemoteClient.updateRemoteServerActivationDispatch((String) requestData.get(0));
		}
		else if (iCallbackType == RemoteClientCallbackInt.ADD_THUMBNAIL)
		{
			mRemoteClient.updateAddThumbnailDispatch((IThumbnailGroup) requestData.get(0), (IThumbnail) requestData.get(1));
		}
		else if (iCallbackType == RemoteClientCallbackInt.REMOVE_THUMBNAIL)
		{
			mRemoteClient.updateRemoveThumbnailDispatch((IThumbnailGroup) requestData.get(0), (IThumbnail) requestData.get(1));
		}
		else if (iCallbackType == RemoteClientCallbackInt.ADD_THUMBNAIL_GROUP)
		{
			mRemoteClient.updateAddThumbnailGroupDispatch((IThumbnailGroup) requestData.get(0), (IThumbnailGroup) requestData.get(1));
		}
		else if (iCallbackType == RemoteClientCallbackInt.REMOVE_THUMBNAIL_GROUP)
		{
			mRemoteClient.updateRemoveThumbnailGroupDispatch((IThumbnailGroup) requestData.get(0), (IThumbnailGroup) requestData.get(1));
		}
		else if (iCallbackType == RemoteClientCallbackInt.MOVE_THUMBNAIL)
		{
			mRemoteClient.updateMoveThumbnailDispatch((IThumbnailGroup) requestData.get(0), (IThumbnailGroup) requestData.get(1), (IThumbnail) requestData.get(2));
		}
		else if (iCallbackType == RemoteClientCallbackInt.MOVE_THUMBNAIL_GROUP)
		{
			mRemoteClient.updateMoveThumbnailGroupDispatch((IThumbnailGroup) requestData.get(0), (IThumbnailGroup) requestData.get(1), (IThumbnailGroup) requestData.get(2));
		}
		else if (iCallbackType == RemoteClientCallbackInt.DRIVE_VIEW)
		{
			// The whole ViewDriveRequest is handed on as the only element.
			mRemoteClient.driveClientViewDispatch((ViewDriveRequest) requestData.get(0));
		}
		else if (iCallbackType == RemoteClientCallbackInt.CUSTOM_IMAGE_DIR_CREATED)
		{
			// Reads a single String.
			mRemoteClient.customImageDirCreatedDispatch((String) requestData.get(0));
		}
		else
		{
			// An unrecognized type is reported without its value and then dropped. No exception is
			// raised, so run moves on to the next request.
			System.out.println("Unkown callback type found in dispatcher");
		}
	}
}
