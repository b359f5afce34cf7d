/*
 * Manages NCP units for the alarm server on a thread of its own. initialize() builds the helper
 * managers from the SQL provider and the Spring bean factory, and fills a table that gives each
 * frame IP a number. run() then waits on this object while the action buffer is empty, takes all
 * buffered actions and hands each to an NCPActionThread or only logs it. enableNCPUnit adds or
 * removes unit IPs, stores them through the startup manager, tells listeners and posts a full
 * update; the trap handlers feed into it and into the view driver. setBeanFactory has to happen
 * before initialize(), and shutdown() sets a flag and interrupts the wait.
 */
package com.quasaria.alarmserver.ncp;

import com.quasaria.alarmserver.AlarmServerConstants;
import com.quasaria.alarmserver.ServerTextMessenger;
import com.quasaria.alarmserver.client.IClientRegistry;
import com.quasaria.alarmserver.client.viewdriver.IViewDriver;
import com.quasaria.alarmserver.client.viewdriver.ViewDriver;
import com.quasaria.alarmserver.config.IAlarmServerConfig;
import com.quasaria.alarmserver.managers.ncplogs.proto.NCPLog;
import com.quasaria.alarmserver.managers.ncplogs.proto.NCPLogHelper;
import com.quasaria.alarmserver.ncp.actions.NCPBaseActionClass;
import com.quasaria.alarmserver.ncp.managers.INCPStartupManager;
import com.quasaria.alarmserver.ncp.managers.NCPActionManager;
import com.quasaria.alarmserver.ncp.managers.NCPConfigLoadManager;
import com.quasaria.alarmserver.ncp.managers.NCPStartupManager;
import com.quasaria.alarmserver.ncp.managers.NCPTableManager;
import com.quasaria.alarmserver.ncp.viewdriver.NCPViewDriver;
import com.quasaria.discovery.IHardwareQueryService;
import com.quasaria.prod.dbmanager.ISqlProvider;
import com.quasaria.prod.dbmanager.Sql;
import com.quasaria.prod.ncp.managers.flicker.INCPFlickerPersistor;
import com.quasaria.prod.ncp.managers.flicker.NCPFlickerPersistor;
import com.quasaria.prod.ncp.model.flicker.NCPFlickerData;
import com.quasaria.prod.ncp.viewdriver.INCPClientMappingStore;
import com.quasaria.prod.ncp.viewdriver.INCPClientViewMapper;
import com.quasaria.prod.ncp.viewdriver.NCPClientMappingStore;
import com.quasaria.prod.ncp.viewdriver.NCPClientViewMapper;
import com.quasaria.prod.ncp.viewdriver.ViewDriveRequest;
import com.quasaria.prod.process.manager.IProcessTarget;
import com.quasaria.prod.process.manager.ProcessItem;
import uk.co.westhawk.snmp.stack.AsnOctets;
import com.quasaria.prod.traps.manager.QuasariaTrapKey;
import com.quasaria.prod.util.agent.IAgentLookup;

import java.io.UnsupportedEncodingException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.JFrame;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;

public class NCPManager extends Thread implements IProcessTarget, INCPManager, BeanFactoryAware
{
	
	/**
	 * When true, initialize() returns at once, so the helper manager fields stay null.
	 */
	public static boolean IS_NCP_SYSTEM_DISABLED = false;	//Setting this to true shuts-off all associated NCP functionality
	public static String NCP_TRAP_OID = "1.3.6.1.4.1.6827.500.11";
	
	/**
	 * Read and written only inside synchronized(this), so run() sees the value shutdown() sets
	 * from another thread.
	 */
	private boolean isShutdown = false;										//Set by shutdown() to tell the manager thread to stop
	private ProcessItem processItem;
	/**
	 * Changed only in enableNCPUnit under the lock; getNCPUnits hands out this same list.
	 */
	private List ncpList;													//List of NCP IP's that are enabled on this server
	/**
	 * A frame's number is its position plus one. The shown code only appends, so a number stays
	 * the same once given; getRegisteredFrames returns this same Vector.
	 */
	private Vector containerIndexVector;											//Vector of frame IP's, start up will assign these numbers a unique frame # for the NCP MIB
	private NCPActionBuffer ncpActionBuffer;									//Action buffer manager
	private NCPTableManager ncpTableManager;									//Manager for tables that NCP uses
	private NCPActionManager ncpActionManager;									//Manager for sending action packets to NCP units
	private NCPConfigLoadManager ncpConfigLoadManager;							//Manager that loads configs and fills up action buffer (This never touched ncp units)
	private INCPClientViewMapper ncpClientViewMapper;										//Manager the NCPManager can ask when it recieves a trap to see if a local user should respond to a drive (Filter unwanted drives from specific users)
	private NCPViewDriver ncpViewDriver;										//View Driver for NCP driving
	private INCPFlickerPersistor ncpFlickerPersistor;									//Keeps copy of flicker server values in DB table
	private INCPStartupManager ncpStartupManager;										//Knows how to pull info for startup from DB table	
	private IAgentLookup agentLookup;
	private IHardwareQueryService hardwareQueryService;
	private NCPLog ncpActionLog;												//Provides a log of actions taken
	private NCPLog ncpDetailLog;												//Provides a log of device information
	private Logger logger = Logger.getLogger(NCPManager.class.getName());
	
	private ISqlProvider sqlProvider;
	private JFrame parentFrame;
	
	private IClientRegistry clientRegistry;
	
	private List listeners;
	private IAlarmServerConfig alarmServerConfig;
	
	private BeanFactory beanFactory;
	
	/**
	 * Stores the collaborators and creates the two logs. All other setup waits for initialize(),
	 * because the bean factory it needs arrives later through setBeanFactory.
	 */
	public NCPManager(ProcessItem processItem, IAgentLookup agentLookup, IHardwareQueryService hardwareQueryService, ISqlProvider sqlProvider, JFrame parentFrame, IClientRegistry clientRegistry, IAlarmServerConfig alarmServerConfig, NCPActionBuffer ncpActionBuffer) 
	{
		super("NCPManager Thread");
		this.hardwareQueryService = hardwareQueryService;
		this.processItem = processItem;
		this.agentLookup = agentLookup;
		this.sqlProvider = sqlProvider;
		this.parentFrame = parentFrame;
		this.clientRegistry = clientRegistry;
		this.alarmServerConfig = alarmServerConfig;
		
		listeners = new ArrayList();
		
		this.ncpActionBuffer = ncpActionBuffer;
		
		ncpList = new ArrayList();
		
		initializeNCPActionLog();
		initializeNCPDetailLog();
	}

	public void addNCPManagerListener(NCPManagerListener listener)
	{
		listeners.add(listener);
	}
	
	public void removeNCPManagerListener(NCPManagerListener listener)
	{
		listeners.remove(listener);
	}
	
	/**
	 * The order matters: the flicker persistor must exist before the table manager, which takes it
	 * in its constructor. HOLD_STATE marks it as ready; run() moves it to RUNNING_STATE.
	 */
	public void initialize()
	{
		if(IS_NCP_SYSTEM_DISABLED)
			return;
		
		//Get Startup Module Ready For Use
		initializeNCPStartupManager();
		
		//Initialize Tables Used ByNCP Manager
		initializeContainerIndexTable();
		initializeFlickerPersistor();
		initializeNCPTableManager();
		
		//Manager For Dealing With NCP Units
		initializeNCPActionManager();
		
		//Initialize Config Load Manager For Processing User Changes
		initializeNCPConfigLoadManager();
		
		//Initialize Client View Mapper
		initializeNCPClientViewMapper();
		
		processItem.setCurrentState(ProcessItem.HOLD_STATE);
	}
	
	private boolean isShutdown()
	{
		synchronized(this)
		{
			return isShutdown;
		}
	}
	
	//Ask the NCP Manager Thread to shutdown
	public void shutdown()
	{		
		logger.info("NCPMANAGER - shutdown called...posting action");
		synchronized(this)
		{
			isShutdown = true;
			// Breaks run() out of wait() so the loop rechecks the flag and exits.
			interrupt();
		}
	}
	
	private void initializeNCPStartupManager()
	{
		ncpStartupManager = new NCPStartupManager(sqlProvider.getSQLConnection());
	}
	
	private void initializeFlickerPersistor()
	{
		ncpFlickerPersistor = new NCPFlickerPersistor(sqlProvider.getSQLConnection());
	}
	
	private void initializeNCPActionLog()
	{
		ncpActionLog = new NCPLog(AlarmServerConstants.ACTIONS_LOG_LIMIT);
	}
	
	private void initializeNCPDetailLog()
	{
		ncpDetailLog = new NCPLog(AlarmServerConstants.DETAILS_LOG_LIMIT);
	}
	
	private void initializeNCPTableManager()
	{
		ncpTableManager = new NCPTableManager(sqlProvider, ncpFlickerPersistor);
		
		ncpTableManager.initializeTables();
	}
	
	private void initializeNCPActionManager()
	{
		// Needs setBeanFactory to have run first; a null beanFactory throws NullPointerException
		// here.
		ncpActionManager = (NCPActionManager)beanFactory.getBean("ncpActionManager");
	}
	
	private void initializeNCPConfigLoadManager()
	{
		ncpConfigLoadManager = new NCPConfigLoadManager(hardwareQueryService, this, parentFrame, alarmServerConfig);
		ncpConfigLoadManager.start();
	}
	
	private void initializeNCPClientViewMapper()
	{
		INCPClientMappingStore ncpClientMappingStore = new NCPClientMappingStore(sqlProvider.getSQLConnection());
		
		ncpClientViewMapper = new NCPClientViewMapper(ncpClientMappingStore);
	}
	
	private void initializeContainerIndexTable()
	{
	
		logger.info("NCPManager - Initialize frame number(unique ID) table");
		
		containerIndexVector = new Vector();
		
		// Add all the possible frames
		ResultSet rsDevices = null, rsProductMasks = null, rsFrameMasks = null;
		try
		{
			
			//	**** DEVICE LOOKUP TABLE ******
			rsDevices = sqlProvider.getSQLConnection().getResultSet("select device_Tag from device_lookup;");
			while(rsDevices.next()) 
			{
				
				String szDeviceKey = rsDevices.getString("device_Tag");
				
				String frameIP = getDeviceLabelKeyFrame(szDeviceKey);
				
				if(frameIP != null)
				{
					if(!containerIndexVector.contains(frameIP))
					{
						containerIndexVector.add(frameIP);
						// indexOf plus one is the frame number reported to the MIB.
						logger.info("NCPManager - Adding frame" + frameIP + " as instance " + (containerIndexVector.indexOf(frameIP)+1));
					}
				}
			}
			rsDevices.close();
			
			//	**** PRODUCT MASK IP TABLE ******
			rsProductMasks = sqlProvider.getSQLConnection().getResultSet("SELECT IP FROM product_masks");
			
			while(rsProductMasks.next())
			{
				String frameIP = rsProductMasks.getString("IP");
				
				if(frameIP != null)
				{
					if(!containerIndexVector.contains(frameIP))
					{
						containerIndexVector.add(frameIP);
					}
				}
			}
			rsProductMasks.close();
			
			// **** FRAME MASK IP TABLE ******
			rsFrameMasks = sqlProvider.getSQLConnection().getResultSet("SELECT IP FROM frame_masks");
			
			while(rsFrameMasks.next())
			{
				String frameIP = rsFrameMasks.getString("IP");
				
				if(frameIP != null)
				{
					if(!containerIndexVector.contains(frameIP))
					{
						containerIndexVector.add(frameIP);
					}
				}
			}
			rsFrameMasks.close();
			
		}
		catch(SQLException e)
		{
			logger.severe("NCPManager - SQL error while initializing frame number table");
		}
		finally
		{
			// Closes any set that was left open when an exception skipped the explicit close;
			// closeResultSet ignores null.
			closeResultSet(rsDevices);
			closeResultSet(rsProductMasks);
			closeResultSet(rsFrameMasks);
		}
	}
	
	//Get the container index # for the NCP MIB to use in a table request
	public int getContainerIndex(String uniqueContainerID)
	{
		
		int containerIndex;
		
		synchronized(this)
		{
			containerIndex = containerIndexVector.indexOf(uniqueContainerID);
		}
		
		if(containerIndex < 0)
		{
			synchronized(this)
			{
				// Index # was not found add a default one
				containerIndexVector.add(uniqueContainerID);
				// indexOf returns the first match, so the number comes from the earliest entry for
				// that ID.
				containerIndex = containerIndexVector.indexOf(uniqueContainerID);
			}
		}
		
		//NCP MIB indexes start at 1, Vector indexes start at 0
		containerIndex = containerIndex + 1;
		
		return containerIndex;
	}
	
	
	public NCPTableManager getNCPTableManager()
	{
		return ncpTableManager;
	}
	
	public NCPActionManager getNCPActionManager()
	{
		return ncpActionManager;
	}
	
	public NCPLog getNCPActionLog()
	{
		return ncpActionLog;
	}
	
	public NCPLog getNCPDetailLog()
	{
		return ncpDetailLog;
	}
	
	public NCPConfigLoadManager getNCPConfigLoadManager()
	{
		return ncpConfigLoadManager;
	}
	
	public INCPClientViewMapper getNCPClientViewMapper()
	{
		return ncpClientViewMapper;
	}
	
	public NCPViewDriver getNCPViewDriver()
	{
		// Built on first use from a ViewDriver over the client registry and the client view
		// mapper; later calls reuse it.
		if(ncpViewDriver == null)
		{
			IViewDriver viewDriver = new ViewDriver(clientRegistry);
			
			ncpViewDriver = new NCPViewDriver(viewDriver, getNCPClientViewMapper());
		}
		return ncpViewDriver;
	}
	
	/**
	 * Maps each hostIP to a HashSet of Integer slots, taken from the hardware rows of the service
	 * with this hash code whose OID the table manager reports as NCP enabled. For example, rows
	 * (h1, slot 2) and (h1, slot 5) give {h1=[2, 5]}. No rows or an SQL error gives an empty
	 * table. It needs initialize() to have created the table manager.
	 */
	public Hashtable getNCPEnabledProductsForService(String serviceUID)
	{
		
		Hashtable products = new Hashtable();
		
		try
		{
			ResultSet rsServices = sqlProvider.getSQLConnection().getResultSet(
				"SELECT hostIP, oid, slot FROM service_hardware, service WHERE " 
					+"service.serviceHashCodeString='" 
					+Sql.fixStrForWrite(serviceUID) 
					+"' AND service.serviceName=service_hardware.serviceName"
			);
			
			if(rsServices != null)
			{
				while(rsServices.next())
				{
					String hostIP = rsServices.getString("hostIP");
					String oid = rsServices.getString("oid");
					int slot = rsServices.getInt("slot");
					
					if(getNCPTableManager().getNCPEnabledProducts().isOIDNCPEnabled(oid))
					{
						// The first slot seen for a host creates its set; the same slot seen again
						// leaves the set unchanged.
						if(!products.keySet().contains(hostIP))
						{
							products.put(hostIP, new HashSet());
						}
						HashSet slots = (HashSet)products.get(hostIP);
						slots.add(new Integer(slot));
					}
				}
			}
			closeResultSet(rsServices);
			
		} 
		catch(SQLException e)
		{
			e.printStackTrace();
		}
		
		return products;
	}
	
	/**
	 * Returns "WILSERVICE" when no row matches or the query fails; if several rows match, the last
	 * one read wins.
	 */
	public String getServiceNameForUID(String serviceUID)
	{
		String returnString = "WILSERVICE";
		
		ResultSet rsServices = null;
		try
		{
			rsServices = sqlProvider.getSQLConnection().getResultSet("SELECT ServiceName FROM service " 
					+"WHERE serviceHashCodeString='" 
					+Sql.fixStrForWrite(serviceUID) 
					+"'"
			);
			
			while(rsServices.next()) 
			{
				returnString = rsServices.getString("ServiceName");
			}
			rsServices.close();	
			
		} 
		catch(SQLException e)
		{
			e.printStackTrace();
		}
		finally
		{
			closeResultSet(rsServices);
		}
		
		return returnString;
	}
	
	//Closes a result set if one is present, logging any error from the close
	private void closeResultSet(ResultSet rs)
	{
		if(rs == null)
			return;
		
		try
		{
			rs.close();
		}
		catch(SQLException e)
		{
			logger.warning("NCPManager - SQL error while closing result set: " + e.toString());
		}
	}
	
	public List getNCPUnits()
	{
		return ncpList;
	}
	
	/**
	 * Linear scan with equals; a null argument throws NullPointerException.
	 */
	public boolean isNCPUnitRegistered(String szNCPIP) 
	{
		
		for(int iIndex = 0; iIndex < ncpList.size(); iIndex++) 
		{
			
			if(szNCPIP.equals((String)ncpList.get(iIndex))) 
			{
				return true;
			}
		}
		
		return false;
	}
	
	
	public String getDeviceLabelKeyFrame(String szDeviceLabelKey) 
	{
		
		int iFrameIpEndIndex = szDeviceLabelKey.indexOf(":");
		
		if(iFrameIpEndIndex == -1) 
		{
			return szDeviceLabelKey;
		}
		
		return szDeviceLabelKey.substring(0, iFrameIpEndIndex);
	}
	
	public int getDeviceLabelKeySlot(String szDeviceLabelKey) 
	{
		
		// Skip past frame ip
		int iSlotStartIndex = szDeviceLabelKey.indexOf(":");
		
		if(iSlotStartIndex == -1) 
		{
			return -1;
		}
		
		iSlotStartIndex++;
		
		String szSlotDeviceKey = szDeviceLabelKey.substring(iSlotStartIndex);
		
		int iSlotEndIndex = szSlotDeviceKey.indexOf(":");
		
		if(iSlotEndIndex == -1) 
		{
			return Integer.parseInt(szSlotDeviceKey);
		}
		
		return Integer.parseInt(szSlotDeviceKey.substring(0, iSlotEndIndex));
	}
	
	public String getDeviceLabelKeyChannel(String szDeviceLabelKey) 
	{
		return null;
	}
	
	public Vector getRegisteredFrames()
	{
		return containerIndexVector;
	}
	
	//When the NCP Manager thread is 'Run'
	public void run() 
	{
		
		// Stays RUNNING_STATE until the loop ends.
		processItem.setCurrentState(ProcessItem.RUNNING_STATE);
		
		while(!isShutdown()) 
		{
			
			//Need to allow buffer manager to post notifications of new events...
			synchronized(this) 
			{
				
				try 
				{
					
					// Waits only while the buffer is empty. enableNCPUnit and shutdown end the
					// wait with interrupt(), and the loop then checks again.
					if(!ncpActionBuffer.hasActions()) 
					{
						logger.info("NCPManager - Going into wait");
						wait();
					}
					
				}
				catch (InterruptedException iex) 
				{
					logger.info("NCPMANAGER - Comming out of wait");
				}
				
			}
			
			// Leaves straight after a wake-up, so actions still buffered at shutdown are not run.
			if(isShutdown()) break;
			
			Vector presentActions = new Vector();
			
			synchronized(this) 
			{
				//Grab a list of all the present events to trigger
				presentActions.addAll(ncpActionBuffer.getAllActions(true));
			}
			
			logger.info("NCPManager - Retrieved " + presentActions.size() + " action events to launch event threads for");
			
			for(int iIndex = 0; iIndex < presentActions.size(); iIndex++) 
			{	
				logger.info("NCPManager - Performing Action Number - " + iIndex);
				
				NCPBaseActionClass action = (NCPBaseActionClass)presentActions.get(iIndex);
				
				// Each action gets its own NCPActionThread, which decides whether there is
				// anything to set.
				NCPActionThread actionThread = new NCPActionThread(agentLookup, this, action, alarmServerConfig);
				
				// An action with nothing to set is only logged. Virtual units get a started and a
				// completed entry; others get an error entry with a message, then a completed entry.
				if(actionThread.hasSetActions()) 
				{
					actionThread.runSetActions();
				}
				else 
				{
					if(action.isVirtualNCP) 
					{
						NCPLogHelper.addLogEntry(ncpActionLog, AlarmServerConstants.ACTION_STARTED_IDENTIFIER, action);
						
						NCPLogHelper.addLogEntry(ncpActionLog, AlarmServerConstants.ACTION_COMPLETED_IDENTIFIER, action);
					}
					else 
					{
						//Has nothing to post to NCP
						NCPLogHelper.addLogEntry(ncpActionLog, AlarmServerConstants.ACTION_ERROR_IDENTIFIER, action.ncpIP, "No information to post to NCP");
						
						NCPLogHelper.addLogEntry(ncpActionLog, AlarmServerConstants.ACTION_COMPLETED_IDENTIFIER, action);
					}
				}
			}
			
			logger.info("NCPManager - Compeleted all action events");
			
		}
		
		// Reached only after shutdown() has set the flag.
		processItem.setCurrentState(ProcessItem.SHUTDOWN_STATE);
		
		logger.info("NCPManager - Manager is shutting down");
		
	}
	
	//Registers (enable) or unregisters (disable) the NCP unit at the given IP
	public void enableNCPUnit(String ncpIP, boolean enable) 
	{
		
		// The whole body runs under the lock; the nested synchronized below re-enters the same
		// monitor.
		synchronized(this)
		{
			if(enable)
			{
				// Without a buffer the unit is not registered and no update is posted.
				if(ncpActionBuffer == null) 
				{
					System.out.println("NCPManager - Trying to add action to manager but did not start it");
					return;
				}
				
				//This is a new NCP unit that was not previously configured
				if(!ncpList.contains(ncpIP))
				{
					logger.info("NCPManager - Adding ncp unit(" + ncpIP + ")");
						
					ncpList.add(ncpIP);
					
					//Save For DB
					ncpStartupManager.addNCPDeviceIPToStartup(ncpIP);
					
					//NCP Unit Added
					notifyNCPAdded(ncpIP);
					
					ServerTextMessenger.serverTextMsg("NCP Device(" + ncpIP + ") Registered");
				}
				else //Already previously added
				{	
					ServerTextMessenger.serverTextMsg("NCP Device(" + ncpIP + ") Re-Registered");
				}
				
				ServerTextMessenger.serverTextMsg("NCP Device (" + ncpIP + ") Posted for full update");
				
				//Post entire config for that NCP
				synchronized(this)
				{
					//Always posting full update
					getNCPActionManager().postFullUpdateToNCP(ncpIP, false);
					logger.info("NCPManager - Posting full update to NCP on (re)register");
					this.interrupt();
				}
				
			}
			else if(!enable && ncpList.contains(ncpIP))
			{
				logger.info("NCPManager - Removing ncp unit(" + ncpIP + ")");
				
				ncpList.remove(ncpIP);
				
				//Remove From Storage
				ncpStartupManager.removeNCPDeviceIPFromStartup(ncpIP);
				
				notifyNCPRemoved(ncpIP);
				
				ServerTextMessenger.serverTextMsg("NCP Device(" + ncpIP + ") Un-Registered");
			}
		}
	}
	
	public void enableNCPUnitOnTrap(String ncpIP, boolean enable) 
	{
		ServerTextMessenger.serverTextMsg("NCP Device(" + ncpIP + ") Start UP detected");
		
		logger.info("NCPManager - Start Up Trap From NCP" + enable);
		
		enableNCPUnit(ncpIP, enable);
		
	}
	
	/**
	 * Varbind 0 holds the target IP as octets, and varbinds 1 to 3 hold the slot, instance and
	 * view type as numbers. Any failure (a short list, a non-number, a wrong type) is logged, and
	 * whatever steps remain, including the flicker post, are skipped.
	 */
	public void driveViewOnTrap(QuasariaTrapKey trapEventInfo)
	{
		String ncpIP = trapEventInfo.getIP();
		List varBinds = trapEventInfo.getVarbinds();
		
		try
		{
			String ip = extractIP(varBinds);
			int slot = Integer.parseInt(varBinds.get(1).toString());
			int instance = Integer.parseInt(varBinds.get(2).toString());
			int viewType = Integer.parseInt(varBinds.get(3).toString());
			
			ViewDriveRequest viewDriveRequest = new ViewDriveRequest(ip, slot, instance, viewType);
			getNCPViewDriver().driveView(ncpIP, viewDriveRequest);
			
			// Post the flicker state closest to the driven product.
			NCPFlickerData flickerState = getNCPTableManager().getFlickerTableFromDatabase().getClosestFlickerData(ncpIP, ip, slot, instance);
			// When there is no flicker data for this unit and product, nothing is posted.
			if(flickerState != null)
			{
				getNCPActionManager().postNCPUnitFlickerState(flickerState, false);
			}			
		}
		catch(Exception ex)
		{
			logger.severe("Failed to process ncp view driving trap: " + ex.toString());
		}
	}
	
	/**
	 * Each stored IP goes through the same path as a live registration, so each one notifies
	 * listeners and gets a full update. It needs initialize() to have created the startup manager.
	 */
	public void loadKnownNCPDevicesFromDatabase() 
	{
		String[] ncpIPs = ncpStartupManager.getKnownNCPDeviceIPsFromDatabase();
		
		if(ncpIPs != null && ncpIPs.length >= 0) 
		{
			
			for(int index = 0; index < ncpIPs.length; index++) 
			{
				enableNCPUnit(ncpIPs[index], true);
			}
			
		}
	}
	
	private String extractIP(List varbinds) throws UnsupportedEncodingException
	{
		// Decodes the octets as UTF-8, and trim() removes the leading and trailing characters up
		// to space, such as NUL padding.
		return new String(((AsnOctets)varbinds.get(0)).getBytes(), "UTF-8").trim();
	}
	
	/**
	 * Listeners run in order on the caller's thread, while enableNCPUnit still holds the lock.
	 */
	private void notifyNCPAdded(String ip)
	{
		for(int x = 0; x < listeners.size(); x++)
		{
			((NCPManagerListener)listeners.get(x)).ncpAdded(ip);
		}
	}
	
	private void notifyNCPRemoved(String ip)
	{
		for(int x = 0; x < listeners.size(); x++)
		{
			((NCPManagerListener)listeners.get(x)).ncpRemoved(ip);
		}
	}

	/**
	 * Has to be called before initialize(), which fetches the action manager from this factory.
	 */
	public void setBeanFactory(BeanFactory beanFactory) throws BeansException
	{
		this.beanFactory = beanFactory;
	}
}
