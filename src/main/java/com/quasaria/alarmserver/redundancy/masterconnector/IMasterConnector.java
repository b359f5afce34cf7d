package com.quasaria.alarmserver.redundancy.masterconnector;

import com.quasaria.prod.interfaces.RemoteAlarmServerInt;
import com.quasaria.prod.jini.service.IMasterServerInfo;
import com.quasaria.prod.stubs.client.listeners.VLRemoteImageListener;
import com.quasaria.prod.stubs.client.listeners.VLRemoteRedunantServerListener;

/**
 * Connects this server to a master alarm server, registers listeners with it and exposes the
 * remote master while connected.
 */
public interface IMasterConnector {	
	
	/**
	 * Listeners are registered with the master when start is called; any added after that are not
	 * registered until the next start.
	 */
	public abstract void addActivationListener(VLRemoteRedunantServerListener serverActivationRequestHandler);
	
	public abstract void removeActivationListener(VLRemoteRedunantServerListener serverActivationRequestHandler);
	
	public abstract void addImageUpdateListener(VLRemoteImageListener imageUpdateNotificationHandler);
	
	public abstract void removeImageUpdateListener(VLRemoteImageListener imageUpdateNotificationHandler);
	
	
	/**
	 * Replaces any existing connection. Throws if masterServer is null or the connection is not
	 * set up within ten seconds.
	 */
	public abstract void start(IMasterServerInfo masterServer) throws Exception;

	/**
	 * @return <code>true</code> if this connector is connected to the master server.
	 */
	public abstract boolean isStarted();

	/**
	 * @return <code>true</code> if this connector is not connected to the master server.
	 */
	public abstract boolean isStopped();

	public abstract void shutdown();
	
	/**
	 * If this connector is connected to the master server, this method returns a remote reference
	 * to the master alarm server.  If this connector is disconnected from the master server, 
	 * this method returns <code>null</code>.
	 */
	public abstract RemoteAlarmServerInt getMasterAlarmServer();
	
	/**
	 * Returns null before start and after shutdown.
	 */
	public abstract IMasterServerInfo getMasterServerInfo();
}
