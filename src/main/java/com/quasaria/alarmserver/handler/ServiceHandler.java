package com.quasaria.alarmserver.handler;

import com.quasaria.alarmserver.ServerTextMessenger;
import com.quasaria.alarmserver.ncp.INCPManager;
import com.quasaria.alarmserver.ncp.managers.NCPActionManager;
import com.quasaria.prod.interfaces.RemoteClientCallbackInt;
import com.quasaria.prod.interfaces.handler.IRemoteServiceHandler;
import com.quasaria.prod.model.HardwareElement;
import com.quasaria.prod.serialized.rmi.RemoteClientRequest;
import com.quasaria.prod.serialized.rmi.RemoteClientResponse;
import com.quasaria.prod.service.IServerServiceGraphUpdater;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;

/**
 * Intercepts the client handler - remote interface pairs and implements a
 * defined strategy for remote event communication.
 * 
 */
public class ServiceHandler implements IRemoteServiceHandler, BeanFactoryAware
{
	/**
	 * Interface which defines communication to the client.
	 */
	private IClientHandler clientHandler;

	/**
	 * May be null, in which case every NCP update below is skipped. getNCPActionManager must only
	 * be called after that null check.
	 */
	private INCPManager ncpManager;

	/**
	 * Set by Spring after construction. The service graph updater is looked up through it, so any
	 * update that touches the graph fails if this was never set.
	 */
	private BeanFactory beanFactory;

	/**
	 * Constructs the ServiceHandler with the IClientHandler interface used for
	 * client communication.
	 * 
	 * @param clientHandler - the handler which defines client communication
	 * @param ncpManager - the NCP manager, may be null
	 */
	public ServiceHandler(IClientHandler clientHandler, INCPManager ncpManager)
	{
		this.clientHandler = clientHandler;
		this.ncpManager = ncpManager;
	}

	/** @see IRemoteServiceHandler#updateServiceRenamed(int, String, String) */
	public RemoteClientResponse updateServiceRenamed(int transactionID, String oldName, String newName)
	{
		// Renames reach clients and NCP but do not touch the service graph.
		serverTextMsg("Updating service name information");
		clientServiceRenameUpdated(transactionID, oldName, newName);

		/* Make sure the service information is updated for NCP. */
		if (this.ncpManager != null)
		{
			getNCPActionManager().updateNCPServiceChanged(oldName, newName, false);
		}

		return null;
	}

	/** @see IRemoteServiceHandler#updateBundleRenamed(int, String, String) */
	public RemoteClientResponse updateBundleRenamed(int transactionID, String oldName, String newName)
	{
		// Bundle changes only go to clients; there is no graph or NCP update.
		serverTextMsg("Updating bundle name information");
		clientBundleRenameUpdated(transactionID, oldName, newName);
		return null;
	}

	/** @see IRemoteServiceHandler#updateServiceAdded(int, String) */
	public RemoteClientResponse updateServiceAdded(int transactionID, String serviceName)
	{
		serverTextMsg("Updating service information");

		/* Make sure the service graph is updated. */
		getServerServiceGraphUpdater().handleServiceAddition(serviceName);

		// Clients are notified only after the graph update returns; if it throws, no request is
		// sent.
		clientServiceAdditionUpdated(transactionID, serviceName);
		return null;
	}

	/** @see IRemoteServiceHandler#updateServiceHardwareAdded(int, String, HardwareElement) */
	public RemoteClientResponse updateServiceHardwareAdded(int transactionID, String serviceName, HardwareElement hardware)
	{
		serverTextMsg("Updating service hardware information (addition)");

		/* Make sure the service graph is updated. */
		getServerServiceGraphUpdater().handleServiceUpdate(serviceName);

		clientServiceHardwareAdditionUpdated(transactionID, serviceName, hardware);

		/* Make sure the service information is updated for NCP. */
		if (this.ncpManager != null)
		{
			// A hardware change keeps the service name, so the same name is passed to NCP as both
			// the old and the new name.
			getNCPActionManager().updateNCPServiceChanged(serviceName, serviceName, false);
		}

		return null;
	}

	/** @see IRemoteServiceHandler#updateServiceHardwareRemoved(int, String, HardwareElement) */
	public RemoteClientResponse updateServiceHardwareRemoved(int transactionID, String serviceName, HardwareElement hardware)
	{
		serverTextMsg("Updating service hardware information (removal)");

		/* Make sure the service graph is updated. */
		getServerServiceGraphUpdater().handleServiceUpdate(serviceName);

		// This follows the same order as the addition: graph first, then clients, then NCP.
		clientServiceHardwareRemovalUpdated(transactionID, serviceName, hardware);

		/* Make sure the service information is updated for NCP. */
		if (this.ncpManager != null)
		{
			getNCPActionManager().updateNCPServiceChanged(serviceName, serviceName, false);
		}

		return null;
	}

	/** @see IRemoteServiceHandler#updateServiceToBundleAddition(int, String, String) */
	public RemoteClientResponse updateServiceToBundleAddition(int transactionID, String serviceName, String bundleName)
	{
		// Bundling changes only go to clients, with no graph or NCP update.
		serverTextMsg("Updating service bundling information (addition)");
		clientServiceBundleAdditionUpdated(transactionID, serviceName, bundleName);
		return null;
	}

	/** @see IRemoteServiceHandler#updateServiceFromBundleRemoval(int, String, String) */
	public RemoteClientResponse updateServiceFromBundleRemoval(int transactionID, String serviceName, String bundleName)
	{
		serverTextMsg("Updating service bundling information (removal)");
		clientServiceBundleRemovalUpdated(transactionID, serviceName, bundleName);
		return null;
	}

	/** @see IRemoteServiceHandler#updateServiceDeletion(int, String, String) */
	public RemoteClientResponse updateServiceDeletion(int transactionID, String serviceName, String serviceUniqueID)
	{
		serverTextMsg("Updating service information (deletion)");

		/* Make sure the service graph is updated. */
		getServerServiceGraphUpdater().handleServiceRemoval(serviceName);

		// Clients receive only the name. The unique ID is used only for the NCP deletion.
		clientServiceDeleteUpdated(transactionID, serviceName);

		/* Make sure the service information is updated for NCP. */
		if (ncpManager != null)
		{
			getNCPActionManager().updateOnServiceDeletion(serviceName, serviceUniqueID, false);
		}

		return null;
	}

	/** @see IRemoteServiceHandler#updateBundleDeletion(int, String) */
	public RemoteClientResponse updateBundleDeletion(int transactionID, String bundleName)
	{
		serverTextMsg("Updating bundle information (deletion)");
		clientBundleDeleteUpdated(transactionID, bundleName);
		return null;
	}

	/** @see IRemoteServiceHandler#updateBundleAdded(int, String) */
	public RemoteClientResponse updateBundleAdded(int transactionID, String bundleName)
	{
		serverTextMsg("Updating bundle information");
		clientBundleAdditionUpdated(transactionID, bundleName);
		return null;
	}

	/**
	 * Constructs and sends the request to the client. The client information is
	 * always updated.
	 * 
	 * @param transactionID - the ids of the transaction
	 * @param oldName - the old service name
	 * @param newName - the new service name
	 */
	private void clientServiceRenameUpdated(int transactionID, String oldName, String newName)
	{
		// Service and bundle requests carry the transaction id along with the request type. Values
		// follow in the order added, here the old name then the new one.
		RemoteClientRequest requestData = new RemoteClientRequest(RemoteClientCallbackInt.SERVICE_RENAME_UPDATE_CALLBACK, transactionID);
		requestData.add(oldName);
		requestData.add(newName);
		sendServerRequestToClients(requestData);
	}

	/**
	 * Constructs and sends the request to the client. The client information is
	 * always updated.
	 * 
	 * @param transactionID - the ids of the transaction
	 * @param bundleName - the new bundle name
	 */
	private void clientBundleAdditionUpdated(int transactionID, String bundleName)
	{
		RemoteClientRequest requestData = new RemoteClientRequest(RemoteClientCallbackInt.BUNDLE_ADDED_UPDATE_CALLBACK, transactionID);
		requestData.add(bundleName);
		sendServerRequestToClients(requestData);
	}

	/**
	 * Constructs and sends the request to the client. The client information is
	 * always updated.
	 * 
	 * @param transactionID - the ids of the transaction
	 * @param serviceName - the new service name
	 */
	private void clientServiceAdditionUpdated(int transactionID, String serviceName)
	{
		RemoteClientRequest requestData = new RemoteClientRequest(RemoteClientCallbackInt.SERVICE_ADDED_UPDATE_CALLBACK, transactionID);
		requestData.add(serviceName);
		sendServerRequestToClients(requestData);
	}

	/**
	 * Constructs and sends the request to the client. The client information is
	 * always updated.
	 * 
	 * @param transactionID - the ids of the transaction
	 * @param serviceName - the name of th services added to
	 * @param hardware - the resulting hardware element
	 */
	private void clientServiceHardwareAdditionUpdated(int transactionID, String serviceName, HardwareElement hardware)
	{
		// Addition and removal send the same payload shape, name then hardware element, and differ
		// only in request type.
		RemoteClientRequest requestData = new RemoteClientRequest(RemoteClientCallbackInt.SERVICE_HARDWARE_ADDED_UPDATE_CALLBACK, transactionID);
		requestData.add(serviceName);
		requestData.add(hardware);
		sendServerRequestToClients(requestData);
	}

	/**
	 * Constructs and sends the request to the client. The client information is
	 * always updated.
	 * 
	 * @param transactionID - the ids of the transaction
	 * @param serviceName - the name of the service removed from
	 * @param hardware - the resulting hardware element
	 */
	private void clientServiceHardwareRemovalUpdated(int transactionID, String serviceName, HardwareElement hardware)
	{
		RemoteClientRequest requestData = new RemoteClientRequest(RemoteClientCallbackInt.SERVICE_HARDWARE_DELETED_UPDATE_CALLBACK, transactionID);
		requestData.add(serviceName);
		requestData.add(hardware);
		sendServerRequestToClients(requestData);
	}

	/**
	 * Constructs and sends the request to the client. The client information is
	 * always updated.
	 * 
	 * @param transactionID - the ids of the transaction
	 * @param serviceName - the name of the service added to
	 * @param bundleName - the resulting bundle name
	 */
	private void clientServiceBundleAdditionUpdated(int transactionID, String serviceName, String bundleName)
	{
		// The service name comes before the bundle name; the removal request below uses the same
		// order.
		RemoteClientRequest requestData = new RemoteClientRequest(RemoteClientCallbackInt.SERVICE_ADDED_TO_BUNDLE_UPDATE_CALLBACK, transactionID);
		requestData.add(serviceName);
		requestData.add(bundleName);
		sendServerRequestToClients(requestData);
	}

	/**
	 * Constructs and sends the request to the client. The client information is
	 * always updated.
	 * 
	 * @param transactionID - the ids of the transaction
	 * @param serviceName - the name of the service removed from
	 * @param bundleName - the resulting bundle name
	 */
	private void clientServiceBundleRemovalUpdated(int transactionID, String serviceName, String bundleName)
	{
		RemoteClientRequest requestData = new RemoteClientRequest(RemoteClientCallbackInt.SERVICE_REMOVED_FROM_BUNDLE_UPDATE_CALLBACK, transactionID);
		requestData.add(serviceName);
		requestData.add(bundleName);
		sendServerRequestToClients(requestData);
	}

	/**
	 * Constructs and sends the request to the client. The client information is
	 * always updated.
	 * 
	 * @param transactionID - the ids of the transaction
	 * @param serviceName - the name of the service deleted
	 */
	private void clientServiceDeleteUpdated(int transactionID, String serviceName)
	{
		RemoteClientRequest requestData = new RemoteClientRequest(RemoteClientCallbackInt.SERVICE_DELETED_UPDATE_CALLBACK, transactionID);
		requestData.add(serviceName);
		sendServerRequestToClients(requestData);
	}

	/**
	 * Constructs and sends the request to the client. The client information is
	 * always updated.
	 * 
	 * @param transactionID - the ids of the transaction
	 * @param bundleName - the name of the bundle deleted
	 */
	private void clientBundleDeleteUpdated(int transactionID, String bundleName)
	{
		RemoteClientRequest requestData = new RemoteClientRequest(RemoteClientCallbackInt.BUNDLE_DELETED_UPDATE_CALLBACK, transactionID);
		requestData.add(bundleName);
		sendServerRequestToClients(requestData);
	}

	/**
	 * Constructs and sends the request to the client. The client information is
	 * always updated.
	 * 
	 * @param transactionID - the ids of the transaction
	 * @param oldName - the previous bundle name
	 * @param newName - the new bundle name
	 */
	private void clientBundleRenameUpdated(int transactionID, String oldName, String newName)
	{
		RemoteClientRequest requestData = new RemoteClientRequest(RemoteClientCallbackInt.BUNDLE_RENAME_UPDATE_CALLBACK, transactionID);
		requestData.add(oldName);
		requestData.add(newName);
		sendServerRequestToClients(requestData);
	}

	/** Sends the message to the server text window */
	private void serverTextMsg(String msg)
	{
		ServerTextMessenger.serverTextMsg(msg);
	}

	/**
	 * Sends the request to the client handler
	 * 
	 * @param requestData - the request to send
	 */
	private void sendServerRequestToClients(RemoteClientRequest requestData)
	{
		clientHandler.sendServerRequestToClients(requestData);
	}

	/**
	 * Gets the NCP action manager(handles bulk of NCP interaction).
	 * 
	 * @return the NCP action manager
	 */
	private NCPActionManager getNCPActionManager()
	{
		// Throws NullPointerException when no NCP manager was given, which is why every caller
		// checks ncpManager first.
		return ncpManager.getNCPActionManager();
	}

	/**
	 * Returns an interface to perform updates on the service graph
	 * 
	 * @return the service graph updater bean
	 */
	private IServerServiceGraphUpdater getServerServiceGraphUpdater()
	{
		// Looked up by bean name on every call rather than cached, so the name must match the bean
		// definition.
		return (IServerServiceGraphUpdater) this.beanFactory.getBean("serverServiceGraphUpdater");
	}

	/** @see BeanFactoryAware#setBeanFactory(BeanFactory) */
	public void setBeanFactory(BeanFactory beanFactory) throws BeansException
	{
		this.beanFactory = beanFactory;
	}

}
