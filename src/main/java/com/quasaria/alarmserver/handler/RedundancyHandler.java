package com.quasaria.alarmserver.handler;

import com.quasaria.alarmserver.redundancy.polling.poller.MasterPollingResult;
import com.quasaria.prod.interfaces.RemoteClientCallbackInt;
import com.quasaria.prod.interfaces.handler.IRemoteRedundancyHandler;
import com.quasaria.prod.process.manager.ProcessMonitor;
import com.quasaria.prod.serialized.rmi.RemoteClientRequest;
import com.quasaria.prod.serialized.rmi.RemoteClientResponse;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Receives redundancy related requests from the rmi clients.
 *
 */

public class RedundancyHandler implements IRemoteRedundancyHandler
{
	private Logger logger = Logger.getLogger(RedundancyHandler.class.getName());

	/** Interface used for client communication. */
	private IClientHandler clientHandler;
	/**
	 * Its status messages are read and then cleared on every health poll, so each poll reports
	 * only what happened since the previous one.
	 */
	private ProcessMonitor processMonitor;

	/**
	 * Constructs the RedundancyHandler.
	 *
	 * @param clientHandler - the handler which defines client communication
	 * @param processMonitor - the monitor used to check process health
	 */
	public RedundancyHandler(IClientHandler clientHandler, ProcessMonitor processMonitor)
	{
		this.clientHandler = clientHandler;
		this.processMonitor = processMonitor;
	}

	/** @see IRemoteRedundancyHandler */
	public void requestRemoteActivation(String slaveServiceID) throws Exception
	{
		RemoteClientRequest requestData = new RemoteClientRequest(RemoteClientCallbackInt.ACTIVATE_SERVER);
		requestData.add(slaveServiceID);
		clientHandler.sendServerRequestToClients(requestData);
	}

	/** @see IRemoteRedundancyHandler */
	public RemoteClientResponse healthPollingRequest()
	{
		logger.log(Level.INFO, "Responding to Health Polling Request");
		RemoteClientResponse response = new RemoteClientResponse();

		// The response always holds exactly one polling result, whether the server is alive or
		// not.
		MasterPollingResult masterPollingResult = new MasterPollingResult();
		response.add(masterPollingResult);

		boolean doExtendedProcessTesting = true;

		/* The process monitor's status decides whether this server reports itself alive. */
		boolean isAlive = !processMonitor.haveAnyProcessesFailed(doExtendedProcessTesting);

		masterPollingResult.setAlive(isAlive);
		if (!isAlive)
		{
			// The error text is only filled when a process has failed. It must be read before the
			// reset below, or the failure text would be empty.
			masterPollingResult.setErrorMessage(processMonitor.getStatusMessagesAsString());
		}

		/* Reset the status messages in preparation for next iteration. */
		processMonitor.resetStatusMessages();

		return response;
	}

}
