/*
 * Exposes a local RemoteMIBControlSetGraphListenerImpl through the property remoter and registers
 * the resulting handle with the control set manager, so graph events from the manager reach the
 * local listener. start and stop are synchronized and share remoteHandle, which is non-null only
 * while the wiring is in place. stop clears it, so start can wire again afterwards.
 */
package com.quasaria.mibcontrol.management.persistors.graph.remote;

import com.quasaria.mibcontrol.management.IMIBControlSetManager;
import com.quasaria.mibcontrol.management.persistors.graph.listener.MIBControlSetGraphListener;
import com.quasaria.remote.client.property.IPropertyRemoter;
import com.quasaria.remote.server.RemotingException;

import java.util.logging.Logger;

/**
 * Remotes the local graph listener and registers the remote handle with the mib control set manager.
 */
public class MIBControlSetUpdateWirer {

	private IMIBControlSetManager mibControlSetManager;
	private RemoteMIBControlSetGraphListenerImpl mibControlSetGraphListener;
	private IPropertyRemoter propertyRemoter;
	/**
	 * Proxy returned by the remoter; it also serves as the "already started" flag.
	 */
	private MIBControlSetGraphListener remoteHandle;
	private Logger logger = Logger.getLogger(MIBControlSetUpdateWirer.class.getName());

	public MIBControlSetUpdateWirer(IMIBControlSetManager mibControlSetManager,
		    RemoteMIBControlSetGraphListenerImpl mibControlSetGraphListener,
	        IPropertyRemoter propertyRemoter) {
		this.mibControlSetGraphListener = mibControlSetGraphListener;
		this.mibControlSetManager = mibControlSetManager;
		this.propertyRemoter = propertyRemoter;
	}

	public synchronized void start() {
		logger.info("Initializing wiring for mib control set graph update propogation");

		// A second start without a stop is refused, so the manager never receives two handles for
		// one listener.
		if (remoteHandle != null) {
			logger.severe("Remote handle for mib control set graph event listener already " +
					"exists.  This suggests multiple starts of the mib control set wire updater; aborting call.");
			return;
		}
		try {
			remoteHandle = (MIBControlSetGraphListener) propertyRemoter.remoteProperty(mibControlSetGraphListener, MIBControlSetGraphListener.class);
		} catch (RemotingException e) {
			logger.severe("Failed to remote mib control set graph event listener: " + e.toString());
			return;
		}

		mibControlSetManager.addMIBControlSetGraphListener(remoteHandle);
	}

	public synchronized void stop() {
		if (mibControlSetManager != null && remoteHandle != null) {
			mibControlSetManager.removeMIBControlSetGraphListener(remoteHandle);
		}

		remoteHandle = null;
	}


}
