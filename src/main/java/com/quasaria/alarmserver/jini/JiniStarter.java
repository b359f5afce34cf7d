/*
 * Starts and stops this server's Jini side through a JiniManager and reports other servers joining
 * or leaving as server text messages. startup brings up Reggie, then the Jini server; shutdown
 * stops them in the reverse order. The graph listener is registered in the constructor, so the
 * manager passed in must already have had init called.
 */
package com.quasaria.alarmserver.jini;

import com.quasaria.alarmserver.ServerTextMessenger;
import com.quasaria.alarmserver.config.AlarmServerConfig;
import com.quasaria.prod.jini.ReggieStartupException;
import com.quasaria.prod.jini.graph.IJiniServiceGraph;
import com.quasaria.prod.jini.graph.JiniService;
import com.quasaria.prod.jini.graph.listener.JiniGraphAdapter;
import com.quasaria.prod.jini.service.IMasterServerInfo;
import com.quasaria.prod.jini.service.IServerInfo;
import com.quasaria.prod.jini.service.IVLProService;
import com.quasaria.prod.process.manager.IProcessTarget;

import java.rmi.RemoteException;
import java.util.logging.Logger;

public class JiniStarter implements IProcessTarget 
{
	private Logger logger = Logger.getLogger(JiniStarter.class.getName());
 
	private JiniManager jiniManager;
	private JiniGraphHandler jiniGraphHandler;
	private AlarmServerConfig alarmServerConfig;
	
	public JiniStarter(JiniManager jiniManager, AlarmServerConfig alarmServerConfig) {
	    
		this.jiniManager = jiniManager;
		this.alarmServerConfig = alarmServerConfig;
		
		// Register a listener for the jini graph so we can notify the user when others
		// join or leave the environment.
		jiniGraphHandler = new JiniGraphHandler();
		IJiniServiceGraph jiniGraph = jiniManager.getJiniServiceManager().getJiniServiceGraph();
		jiniGraph.addJiniServiceGraphListener(jiniGraphHandler, true);
		
	}
	
	public JiniManager getJiniManager() {
		return jiniManager;
	}
	
	public void startup() throws JiniStartupException {

		logger.info("Starting Jini Starter");
		try 
		{
			logger.info("Starting Reggie...");
			// Reggie starts first; if it fails, the Jini server is never attempted.
			jiniManager.startReggie(alarmServerConfig);
			
		} catch (ReggieStartupException e) {
			// The cause reaches callers only as text in the message.
			throw new JiniStartupException("Failed to start Jini Service Registrar (Reggie): " + e.toString());
		}
		
		try 
		{
			logger.info("Starting Jini Server...");
			// Any exception from building the server, checked or unchecked, becomes a
			// JiniStartupException.
			jiniManager.startJiniServer(alarmServerConfig);
			
		} catch (Exception e) {
			throw new JiniStartupException("Error starting Jini Server: " + e.toString());
		}
	}
	
	public void shutdown() throws Exception
	{		
		logger.info("Stopping Jini Server");
		// The server stops before Reggie; an exception from stopping the server propagates before
		// stopReggie is reached.
		this.jiniManager.stopJiniServer();
		
		logger.info("Stopping Reggie process");
		this.jiniManager.stopReggie();
	}


	private class JiniGraphHandler extends JiniGraphAdapter {

		public void serviceAdded(JiniService jiniService) throws RemoteException
		{
			// Every service in the graph must be an IVLProService, or this cast throws
			// ClassCastException before any check runs.
			IVLProService service = (IVLProService) jiniService.getServiceObject();
			
			// Reports only other servers' info, and nothing until this server's own info is known:
			// before startJiniServer, getServerInfo is null, so joins go unannounced. Example
			// message: "Master Discovered: " followed by the info's toString.
			if( (service instanceof IServerInfo) && (getServerInfo() != null) && !getServerInfo().equals(service))
			{
				IServerInfo serverInfo = (IServerInfo)service;
				ServerTextMessenger.serverTextMsg("" + getServerDescription(serverInfo) + " Discovered: " + serverInfo.toString());
			}
		}

		public void serviceRemoved(JiniService jiniService) throws RemoteException
		{
			IVLProService service = (IVLProService) jiniService.getServiceObject();
			
			if( (service instanceof IServerInfo) && (getServerInfo() != null) && !getServerInfo().equals(service))
			{
				IServerInfo serverInfo = (IServerInfo)service;
				ServerTextMessenger.serverTextMsg("" + getServerDescription(serverInfo) + " Departed: " + serverInfo.toString());
			}
		}

		private String getServerDescription(IServerInfo serverInfo)
		{
			// Any info that is not a master info is described as a redundant server.
			return (serverInfo instanceof IMasterServerInfo) ? "Master" : "Redundant Server"; 
		}
		
		private IServerInfo getServerInfo()
		{
			// Read fresh on each call, so the filter follows whatever the manager currently
			// reports as published.
			return jiniManager.getServerInfo();
		}
	}
}
