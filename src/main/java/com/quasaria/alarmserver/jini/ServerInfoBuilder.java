/*
 * Builds the server-info record that this alarm server publishes, as a master or as a redundant
 * slave, and stamps it with host, database, port and priority settings from the exposed host and
 * the configuration. A caller either names the wanted info class, or lets the builder ask the
 * service monitor whether any master is already running. Both paths create the record first and
 * then pass it through the same property-filling step. A slave record gets a random ID that no
 * slave currently known to the service monitor is using.
 */
package com.quasaria.alarmserver.jini;

import com.quasaria.alarmserver.ServerTextMessenger;
import com.quasaria.alarmserver.config.IAlarmServerConfig;
import com.quasaria.prod.jini.JiniServiceMonitor;
import com.quasaria.prod.jini.service.IMasterServerInfo;
import com.quasaria.prod.jini.service.IServiceInfoBuilder;
import com.quasaria.prod.jini.service.ISlaveServerInfo;
import com.quasaria.prod.jini.service.IVLProService;
import com.quasaria.prod.jini.service.MasterServerInfo;
import com.quasaria.prod.jini.service.ServerInfo;
import com.quasaria.prod.jini.service.SlaveServerInfo;
import com.quasaria.prod.util.IExposedHost;

import java.util.HashSet;
import java.util.Random;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.jini.core.lookup.ServiceItem;

public class ServerInfoBuilder implements IServiceInfoBuilder {

	private Logger logger = Logger.getLogger(ServerInfoBuilder.class.getName());
	
	private JiniServiceMonitor serviceMonitor;
	private IExposedHost exposedHost;
	private IAlarmServerConfig alarmServerConfig;
	 
	public ServerInfoBuilder(JiniServiceMonitor serviceMonitor, IExposedHost exposedHost, IAlarmServerConfig alarmServerConfig) {
		this.serviceMonitor = serviceMonitor;
		this.exposedHost = exposedHost;
		this.alarmServerConfig = alarmServerConfig;
	}
	
	/**
	 * Creates the appropriate service info based on the given service class
	 */
	public IVLProService buildServiceInfo(Class vlproServiceClass) {		
		ServerInfo serverInfo = null;
		// The master check comes first, so a class assignable to both interfaces gets master info;
		// a class matching neither leaves null, which is returned without any properties set.
		if(IMasterServerInfo.class.isAssignableFrom(vlproServiceClass)) {
			serverInfo = createMasterInfo();
		} else if(ISlaveServerInfo.class.isAssignableFrom(vlproServiceClass)) {
			serverInfo = createSlaveInfo();
		} 
		
		if(serverInfo != null) {
			setServerInfoProperties(serverInfo);
		} 
		
		return serverInfo;
	}

	
	/**
	 * Creates the appropriate service info based on whether a master is found running on the network
	 */
	public IVLProService buildServiceInfo() {
		// createServerInfo catches every exception and returns null, so null here means the
		// network check for masters failed.
		ServerInfo serverInfo = createServerInfo();
		if(serverInfo == null) {
			throw new IllegalStateException("Unable to create server info: checking the network for running masters failed");
		}
		setServerInfoProperties(serverInfo);
		return serverInfo;
	}
	
	private void setServerInfoProperties(ServerInfo serverInfo) {
		serverInfo.setStartTime(System.currentTimeMillis());
		
		serverInfo.setHost(exposedHost.getHostAddress());
		serverInfo.setDatabaseHost(alarmServerConfig.getDatabaseIP());
		// The "localhost" match ignores case and is swapped for the exposed host address, which
		// other machines can reach; this only works because the host was set just above.
		if(serverInfo.getDatabaseHost().equalsIgnoreCase("localhost")) {
			serverInfo.setDatabaseHost(serverInfo.getHost());
		}
		
		serverInfo.setHostAlias(alarmServerConfig.getHostAlias());
		serverInfo.setDatabasePort(alarmServerConfig.getDatabasePort());
		serverInfo.setPort(alarmServerConfig.getRMIPort());
		serverInfo.setPriority(alarmServerConfig.getPriority());
	}
	
	private ServerInfo createServerInfo() {
		ServerInfo serverInfo = null;
		
		try {
			ServerTextMessenger.serverTextMsg("Searching for Alarm Servers on the Network");
			// A running master makes this server a slave; with no master found, it starts as
			// master.
			if(serviceMonitor.areAnyMastersRunning()) {
				String masterDiscoveryMsg = "Master Server Discovered";
				
				try {
					ServiceItem[] masters = serviceMonitor.getMasterServiceItem();
					// Adding the master's detail is best effort: only the first master's first
					// attribute set is shown, and any failure is logged while the plain "Master
					// Server Discovered" text is still sent.
					if(masters.length>0) {
						masterDiscoveryMsg+=": "+masters[0].attributeSets[0].toString();
					}
				}
				catch (Exception ex) {
					logger.log(Level.SEVERE,"Erred while attempting to extract detail from discovered master: "+ex.toString());
				}
				ServerTextMessenger.serverTextMsg(masterDiscoveryMsg);
				ServerTextMessenger.serverTextMsg("Starting as Redundant Server");
				logger.log(Level.INFO,"A master was found on the network.");
				serverInfo = createSlaveInfo();
			} else {
				ServerTextMessenger.serverTextMsg("A Master Server was not found");
				ServerTextMessenger.serverTextMsg("Starting as Master Alarm Server");
				logger.log(Level.INFO, "No master was found running on the network");
				serverInfo = createMasterInfo();
			}
		} catch(Exception e) {
			logger.log(Level.SEVERE, "Error encountered creating server info: " + e.toString());
		}
		
		return serverInfo;
	}
	
	private MasterServerInfo createMasterInfo() {
		MasterServerInfo serverInfo = new MasterServerInfo();
		return serverInfo;
	}
	
	private SlaveServerInfo createSlaveInfo() {
		SlaveServerInfo serverInfo = new SlaveServerInfo();
		serverInfo.setSlaveID(getUniqueServerSlaveID());
		return serverInfo;
	}
	
	private int getUniqueServerSlaveID() {
		ServiceItem[] slaves = serviceMonitor.getSlaveServiceItems();
		Set idSet = new HashSet();
		for(int x=0;x<slaves.length;x++) {
			// Each slave's ID is read from its first attribute set, which is cast to
			// ISlaveServerInfo.
			ISlaveServerInfo slaveInfo = (ISlaveServerInfo)slaves[x].attributeSets[0];
			idSet.add(new Integer(slaveInfo.getSlaveID()));
		}
		
		// pick a random id greater than 1 that no running slave uses yet
		int newId = 0;
		// Seeding with the current time gives a different sequence of candidates on each start.
		Random r = new Random(System.currentTimeMillis());
		// Starting at 0 forces at least one draw; Math.abs(Integer.MIN_VALUE) stays negative and
		// is rejected by the "<= 1" test, so it needs no separate check. Example: slaves hold IDs
		// 2 and 7; drawing 7, then 1, both loop again, and drawing 42 ends the loop.
		while(newId<=1 || idSet.contains(new Integer(newId))) {
			newId = Math.abs(r.nextInt());
		}
		
		return newId;
	}
	
}
