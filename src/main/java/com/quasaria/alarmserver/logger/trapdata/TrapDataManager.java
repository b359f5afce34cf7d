package com.quasaria.alarmserver.logger.trapdata;

import com.quasaria.config.IProductConfigManager;
import com.quasaria.config.ProductConfigManager;
import com.quasaria.config.ProductRegistryLoadFailure;
import com.quasaria.config.product.QuasariaConfigProduct;
import com.quasaria.config.product.QuasariaConfigProductInstance;
import com.quasaria.config.product.QuasariaConfiguration;
import com.quasaria.config.trap.TrapDataUtility;
import com.quasaria.prod.alarm.VLAlarm3rdParty;
import com.quasaria.prod.alarm.VLAlarm3rdPartyManager;
import com.quasaria.prod.dbmanager.ISqlProvider;
import com.quasaria.prod.dbmanager.Sql;
import com.quasaria.prod.snmpmanager.agentinfo.ISnmpAgent;
import com.quasaria.prod.snmpmanager.agentinfo.SnmpAgent;
import com.quasaria.prod.traps.manager.QuasariaTrapKey;
import com.quasaria.prod.util.QuasariaProductTrap;
import com.quasaria.prod.util.agent.VLAgentLookup;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.logging.Logger;

// Provide a Map of products that may be augmented with Specific Customizations.
//  This Map is used for getting Trap Info for each incoming trap.
//  This Map keeps growing as new Quasaria products are loaded on demand.
public class TrapDataManager implements ITrapDataManager
{
	// Strong reference to our Sql Provider.
	private ISqlProvider sqlProvider = null;
	
	// Trap information for each product.
	//  The key is the base OID for the product.
	//  Value is trap information for that prodcut.
	private Map trapDataMap = new Hashtable();
	
	// Specific customizations, keyed by IP-slot-productOIDBase.
	private Map trapDataSpecificCustomizations = new Hashtable();
	
	// Keep track of how many Quasaria products we have in memory.
	private int numberOfQuasariaProductsInMemory = 0;
	
	// How many are there Quasaria Agents.
	private int numberOfQuasariaAgentsInMemory = 0;
	
	//	How many are there Third Party Agents.
	private int numberOfThirdPartyAgentsInMemory = 0;
	
	// A ref to the 3rd party table manager.
	private VLAlarm3rdPartyManager thirdPartyTrapManager = null;
	
	// Lookup of the managed agents.
	private VLAgentLookup agentLookup = null;
	
	// Product configuration.
	private QuasariaConfiguration productConfiguration = null;
	
	private Logger logger = Logger.getLogger(TrapDataManager.class.getName());
	
	/**
	 * Only the product configuration is loaded here. Trap data is empty until loadTrapData is
	 * called.
	 */
	public TrapDataManager(ISqlProvider sqlProvider, VLAgentLookup agentLookup, VLAlarm3rdPartyManager thirdPartyTrapManager)
	{
		this.thirdPartyTrapManager = thirdPartyTrapManager;
		this.sqlProvider = sqlProvider;
		this.agentLookup = agentLookup;
		
		// Load the product configuration.
		init();
	}
	
	// Obtain the product configuration.
	private void init()
	{
		// First thing is to initialize the product configuration manager.
		IProductConfigManager configManager = ProductConfigManager.getInstance();
		
		try
		{
			// If this fails, productConfiguration stays null and every later product load throws
			// ProductRegistryLoadFailure.
			configManager.init();
			productConfiguration = configManager.getConfig();			
		}
		catch (ProductRegistryLoadFailure e)
		{
			e.printStackTrace();
		}
	}
	
	// Pre-load all the products into memory.
	public void loadTrapData() throws SQLException, ProductRegistryLoadFailure
	{
		// Specific customizations are independent of the map and go first. Products load last, so
		// a product whose base OID equals an agent's key replaces that agent's entry.
		try
		{
			// Load Specific Trap Customizations
			loadTrapDataSpecificCustomizations();

			// Read all Quasaria agents from agents table.
			loadQuasariaAgents();
			
			// Read all third party agents.
			loadThirdPartyAgents();

			// Load in all the quasaria product's traps.
			loadQuasariaProducts();
		}
		catch (SQLException sqe)
		{
			// Let caller deal.
			throw sqe;
		} // Failed to properly load or find a product in the config, throw error to caller.
		catch (ProductRegistryLoadFailure prlf)
		{
			// Let caller deal.
			throw prlf;
		}
	}

	// Add a 3rd party agent to management, update the 3rd party trap table
	//  and create a QuasariaLoggerTrapData object holding the agent's 3rd party traps.
	public void addThirdPartyAgentToManagement(String snmpAgent, String identifier, String OIDBase)
	{
		// Add the agent to management and get the ISnmpAgent for this OIDBase
		ISnmpAgent agentToAdd = agentLookup.addAgentFromThirdPartyTable(snmpAgent, identifier, OIDBase);
		
		// Add the agent's traps to the 3rd party trap table.
		try
		{
			 // A failure to update the trap table is only logged. The agent is still added to the
			 // map with whatever traps the table holds.
			 thirdPartyTrapManager.updateTableWithTrapsFromAgent(snmpAgent, identifier, OIDBase);
		}
		catch (Exception e)
		{
			logger.severe("TrapDataManager - Error building traps for new third party agent");	
		}
		
		// Use the agent to get fullText, description and oidBase.
		QuasariaLoggerTrapData thirdPartyData = produceThirdPartyProductData(agentToAdd);
		
		// Synchronize access.
		synchronized(this)
		{
			// Increment the number of agents.
			numberOfThirdPartyAgentsInMemory++;
			
			// Put into the map now.
			trapDataMap.put(agentToAdd.getOidBase(), thirdPartyData);
		}
	}
	
	// Remove an agent from memory.
	public void removeThirdPartyAgentFromManagement(String snmpAgent, String identifier, String OIDBase)
	{
		// Start by removing agent from management.
		ISnmpAgent agentToRemove = agentLookup.removeAgentFromThirdPartyTable(snmpAgent, identifier, OIDBase);

		// Remove the agent's traps from the 3rd party trap table.
		try
		{
			thirdPartyTrapManager.updateTableRemoveTrapsForAgent(snmpAgent, identifier, OIDBase);
		}
		catch (Exception e)
		{
			logger.severe("TrapDataManager - Error removing traps for new third party agent");	
		}

		// Synchronize access.
		synchronized(this)
		{
			// The counter and the map change only when the lookup actually removed an agent.
			if (agentToRemove != null)
			{
				// Decrement the number of agents.
				numberOfThirdPartyAgentsInMemory--;
				
				// Remove from the map.
				trapDataMap.remove(agentToRemove.getOidBase());
			}
		}
	}
	
	// Using the key information that is passed in, return the
	//  QuasariaLoggerTrapData object, which will have all the approp
	//  data for the context that is specified in the key.
	//  If UserObject1 of the key already holds the Product Information, it is used as is.
	public QuasariaLoggerTrapData getTrapProductInformation(QuasariaTrapKey key)
	{
		QuasariaLoggerTrapData productAlarm = null;
					
		// Trap data already attached to the key is returned as it is, before any specific
		// customization is applied. Only keys without it get the ip/slot overrides applied below.
		if (key.getUserObject1() instanceof QuasariaLoggerTrapData)
		{
			// Product information is already placed in the user object, so
			//  we can just use it.
			productAlarm = (QuasariaLoggerTrapData)key.getUserObject1();
			
	        logger.info(new StringBuffer().
	                append("TrapDataManager - Get Product Information - (").
					append(productAlarm.getProductTrapOid()).append(")").toString());
			
			return productAlarm;
		}
		
		// This will return the base OID for all traps for any given product.
		//  May be a third party product, or a enterprise level trap for a product.
		String productOID = TrapDataUtility.getBaseOID(key.getOid());
			
	    logger.info(new StringBuffer().
	            append("TrapDataManager - Get Product Information - ").
				append(key.getOid()).toString());

		// Non Quasaria traps are already in memory, we look for the oid base that starts their
		//  entire trap oid.
		if (TrapDataUtility.isQuasariaOID(productOID) == false)
		{
			// Look through all the product oid bases in our map.  The trap oid must start with their
			//  base oid.
			synchronized(this)
			{
			Iterator keyIt = trapDataMap.keySet().iterator();
			
			// Non-Quasaria entries are never loaded on demand. The first map key that is a prefix of
			// the trap's base OID wins, and Hashtable iteration order decides between overlapping
			// keys. If nothing matches, productAlarm stays null and the method returns null.
			while (keyIt.hasNext())
			{
				String key2 = (String)keyIt.next();
				
				if (productOID.startsWith(key2))
				{
					productAlarm = (QuasariaLoggerTrapData)trapDataMap.get(key2);
					break;
				}
			}
			}
		}
		else
		{
			// Try and get out of memory product.
			productAlarm =  (QuasariaLoggerTrapData)trapDataMap.get(productOID);
			
			// If the product is not in memory, we need to load it and then use it.
			if (productAlarm == null)
			{
				logger.info(new StringBuffer().
					append("TrapDataManager - Product was not in memory, Loading Product - ").
					append(productOID).toString());
													
				// Produce the trap data for the product.  This returns a full QuasariaLoggerTrapData object.
				QuasariaLoggerTrapData newQuasariaProduct = null;
				
				// Load in the new product, and put into memory.
				try
				{
					newQuasariaProduct = produceLoggerProductTrapData(productOID);
				}
				catch (Exception e)
				{
					// Will not be able to step any further.  Null
					//  will be returned.
					logger.severe(new StringBuffer().
						append("TrapDataManager - Error on Load Quasaria Product with product OID - ").
						append(productOID).toString());

					e.printStackTrace();
				
					// Nothing is cached on failure, so every later trap for this product retries
					// the load.
					return null;
				}

                logger.info(new StringBuffer().
                        append("TrapDataManager - Loaded Quasaria Product - ").
						append(newQuasariaProduct.getProductLongLabel()).
						append(" key baseOID - ").
						append(productOID).toString());
						
				// Get the base OID of the loaded product.
				String baseOID = TrapDataUtility.getBaseOID(newQuasariaProduct.getProductTrapOid());
							
				// Synchronize on add to map and add to persistant memory.
				synchronized(this)
				{
					// Another thread may have loaded the same product meanwhile.
					if (trapDataMap.containsKey(baseOID))
					{
						productAlarm = (QuasariaLoggerTrapData)trapDataMap.get(baseOID);
					}
					else
					{
					// Increment the number of quasaria products in memory.
					numberOfQuasariaProductsInMemory++;
					
					// Put the product object in a map.
					trapDataMap.put(baseOID, newQuasariaProduct);

					// Insert a new row into our trap data startup table
					//  for fast loading.  
					insertProductOIDBaseIntoStartup(baseOID);
					
					productAlarm = newQuasariaProduct;					
					}
				}
			}
		}

	    logger.info(new StringBuffer().
	            append("TrapDataManager - Get Product Information returned product - ").
				append(productAlarm != null ? productAlarm.getProductLongLabel() : "Unknown Product").
	    		append(" key baseOID - ").
	    		append(productOID).toString());
					
		// Apply specific customizations for this context, if any.  Returns a copy, so as to never change
		//  anything in the general storage.
		productAlarm = augmentTrapDataWithSpecificCustomizations(key.getIP(), key.getSlot(), productAlarm, productOID);

		return productAlarm;
	}
	
	// Read all of the specific customizations that may have been made.  
	private void loadTrapDataSpecificCustomizations() throws SQLException
	{
		// Clear what is in memory, this reloads it all.
		restoreSpecificTrapCustomizationsToDefaults();
		
		logger.info("TrapDataManager - Load Specific Customizations into memory");
		
		StringBuffer sb = new StringBuffer();

		// The first select joins customizations to Quasaria trap rows and the second to third-party
		// trap rows. A customization whose trap number and OID match neither table produces no
		// row. The aliases are the column names read below.
		sb.append("( select ");
		sb.append("trapdata_specific_customizations.trapdata_trapid as TRAPNUMBER,");
		sb.append("trapdata_specific_customizations.trapdata_productOID as PRODUCTOID,");
		sb.append("trapdata_specific_customizations.trapdata_hostip as HOSTIP,");
		sb.append("trapdata_specific_customizations.trapData_slot as SLOT,");
		sb.append("trapdata_specific_customizations.trapdata_severity as SEVERITY,");
		sb.append("trapdata_specific_customizations.trapdata_notes as NOTES,");
		sb.append("trapdata_specific_customizations.trapdata_autoack as ACK,");
		sb.append("trapdata_specific_customizations.trapdata_emailstatus as EMAIL,");
		sb.append("trapdata_specific_customizations.trapdata_customdesc as CDESC,");
		sb.append("trapdata.trapdata_desc as DESCR,");
		sb.append("trapdata.trapdata_trapLink as LINK,");
		sb.append("trapdata.trapdata_instance as INST,");
		sb.append("trapdata.trapdata_loggingstatus as LSTATUS");
		sb.append(" from ");
		sb.append("trapdata_specific_customizations,");
		sb.append("trapdata");
		sb.append(" where ");
		sb.append("trapdata.trapdata_trapid=");
		sb.append("trapdata_specific_customizations.trapdata_trapid");
		sb.append(" and ");
		sb.append("trapdata.trapdata_productOID=");
		sb.append("trapdata_specific_customizations.trapdata_productOID)"); 
		sb.append(" union ");
		sb.append("( select ");
		sb.append("trapdata_specific_customizations.trapdata_trapid as TRAPNUMBER,");
		sb.append("trapdata_specific_customizations.trapdata_productOID as PRODUCTOID,");
		sb.append("trapdata_specific_customizations.trapdata_hostip as HOSTIP,");
		sb.append("trapdata_specific_customizations.trapData_slot as SLOT,");
		sb.append("trapdata_specific_customizations.trapdata_severity as SEVERITY,");
		sb.append("trapdata_specific_customizations.trapdata_notes as NOTES,");
		sb.append("trapdata_specific_customizations.trapdata_autoack as ACK,");
		sb.append("trapdata_specific_customizations.trapdata_emailstatus as EMAIL,");
		sb.append("trapdata_specific_customizations.trapdata_customdesc as CDESC,");
		sb.append("trapdata_third_party.description  as DESCR,");
		sb.append("trapdata_third_party.trapLink as LINK,");
		sb.append("trapdata_third_party.instance as INST,");
		sb.append("trapdata_third_party.loggingstatus as LSTATUS");
		sb.append(" from ");
		sb.append("trapdata_specific_customizations,");
		sb.append("trapdata_third_party");
		sb.append(" where ");
		sb.append("trapdata_third_party.trapNumber=");
		sb.append("trapdata_specific_customizations.trapdata_trapid");
		sb.append(" and ");
		sb.append("trapdata_third_party.trapOID=");
		sb.append("trapdata_specific_customizations.trapdata_productOID");
		sb.append(");");

		ResultSet rs = getSQLConnection().getResultSet(sb.toString());

		try
		{
			QuasariaProductTrap newTrap;

			while(rs.next())
			{
				// Get the OIDbase of the product as it will be saved
				//  in map with only its base level key.
				String productOID = TrapDataUtility.getBaseOID(rs.getString("PRODUCTOID"));

				// Get this particular trap data key.
				String specificKey = getSpecificTrapDataKey(rs.getString("HOSTIP"), rs.getInt("SLOT"), productOID);

		        // Create the trap data object.
		        newTrap = new QuasariaProductTrap(rs.getInt("TRAPNUMBER"),rs.getInt("LINK"),
		                rs.getInt("SEVERITY"),rs.getString("DESCR"),rs.getString("CDESC"),
		                rs.getInt("INST"), rs.getInt("ACK"), rs.getInt("LSTATUS"), rs.getInt("EMAIL"));

		        // Put in storage.
		        insertCustomTrap(specificKey, newTrap);
			}

			rs.close();
		}
		catch (SQLException sqe)
		{
			sqe.printStackTrace();
			throw sqe;
		}
	}
	
	private void loadQuasariaProducts() throws SQLException, ProductRegistryLoadFailure
	{
		// Load in all startup products.
		logger.info("TrapDataManager - Load Startup Quasaria Products into memory");
		
		StringBuffer sb = new StringBuffer();

		sb.append(" select productOID from ");
		sb.append("trapdata_startup");
		
		ResultSet rs = getSQLConnection().getResultSet(sb.toString());

		try
		{
			// Create the QuasariaLoggerTrapData object for the startup products.
			while(rs.next())
			{
				// Get the product OID to be used for looking up the product information.
				String productOID = rs.getString("productOID");
				
				// Produce the trap data for the product.  This returns a full QuasariaLoggerTrapData object.
				QuasariaLoggerTrapData trapproductData = produceLoggerProductTrapData(productOID);
								
				// Get the base OID of the product.
				String baseOID = TrapDataUtility.getBaseOID(trapproductData.getProductTrapOid());
				

                logger.info(new StringBuffer().
                        append("TrapDataManager - Load Quasaria Product - ").
						append(trapproductData.getProductLongLabel()).
						append(" key baseOID - ").
						append(baseOID).toString());
	
				// Synchronize access to the map for putting a product in it.				
				synchronized(this)
				{
					// Increment the number of quasaria products in memory.
					numberOfQuasariaProductsInMemory++;

					// Put into map.
					trapDataMap.put(baseOID, trapproductData);
				}
			}
		}
		catch (SQLException sqe)
		{
			throw sqe;
		}
		finally
		{
			rs.close();
		}
	}
	
	private void loadQuasariaAgents() throws SQLException, ProductRegistryLoadFailure
	{
		// Load in all startup agents.
		logger.info("TrapDataManager - Load Startup Quasaria Agents into memory");
		
		StringBuffer sb = new StringBuffer();

		sb.append(" select name, oidBase ");
		sb.append(" from ");
		sb.append("agents;");
		
		ResultSet rs = getSQLConnection().getResultSet(sb.toString());

		try
		{
			// Create the QuasariaLoggerTrapData object for the agents.
			while(rs.next())
			{
				// Get the product OID to be used for looking up the product information.
				String productOID = rs.getString("oidBase");				
				String productName = rs.getString("name");
				
				// Not all agents like our 3rd parties are guaranteed to have an OID base.
				if (productOID != null && productOID.length() > 0)
				{
					// Produce the trap data for the product.  This returns a full QuasariaLoggerTrapData object.
					QuasariaLoggerTrapData trapproductData = produceLoggerAgentTrapData(productOID, productName, productName);
									
					// Get the base OID of the agent.
					String baseOID = TrapDataUtility.getBaseOID(trapproductData.getProductTrapOid());
					
	                logger.info(new StringBuffer().
							append("TrapDataManager - Load Quasaria Agent   - ").
							append(trapproductData.getProductShortLabel()).
	                        append(" key baseOID - ").
							append(baseOID).toString());
							
					// Synchronize access to the map for putting a product in it.				
					synchronized(this)
					{
						// Increment the number of quasaria agents in memory.
						numberOfQuasariaAgentsInMemory++;
						
						// Put into map.
						trapDataMap.put(baseOID, trapproductData);					
					}
				}
			}
			
			rs.close();
		}
		catch (SQLException sqe)
		{
			throw sqe;
		}
	}
	
	// Store trap data for the third party agents into the map.
	private void loadThirdPartyAgents()
	{
		logger.info("TrapDataManager - Load Startup Third Party Agents into memory");
		
		ArrayList agents = agentLookup.lookupAgentTypes();
		
		Iterator it = agents.iterator();
		while (it.hasNext())
		{
			SnmpAgent anAgent = (SnmpAgent)it.next();
		
			// Only third-party agents are added here. Their key is the agent's OID base exactly as
			// stored, without getBaseOID.
			if (anAgent.isThirdPartyAgent())
			{
				// Use the agent to get fullText, description and oidBase.
				QuasariaLoggerTrapData thirdPartyData = produceThirdPartyProductData(anAgent);
				
		        logger.info(new StringBuffer().
						append("TrapDataManager - Load Third Party Agent   - ").
						append(thirdPartyData.getProductShortLabel()).
		                append(" key baseOID - ").
						append(thirdPartyData.getProductTrapOid()).toString());
						
				// Synchronize access.
				synchronized(this)
				{
					// Increment the number of agents.
					numberOfThirdPartyAgentsInMemory++;
					
					// Put into the map now.
					trapDataMap.put(thirdPartyData.getProductTrapOid(), thirdPartyData);
				}
			}
		}
	}
	
	// Produces a QuasariaLoggerTrapData object for one Product, with general
	//  trap customizations applied.  Specific customizations are not applied.
	private QuasariaLoggerTrapData produceLoggerProductTrapData(String productBaseOID) throws SQLException, ProductRegistryLoadFailure
	{
		// Resulting product.
		QuasariaLoggerTrapData retVal = null;
		
		// Get the product information from the configuration.
		//  The OID passed in has not neccesarily had the last digit stripped.
		QuasariaConfigProduct productConfig = getProductConfiguration(productBaseOID);

		// Should have found it.
		if (productConfig == null)
		{
			logger.severe(new StringBuffer().
				append("TrapDataManager - Production of Configuration Failed for product OID - ").
				append(productBaseOID).toString());

			// During startup this aborts the whole loadTrapData, so one unknown startup row stops
			// the load. The on-demand path catches it and returns null.
			throw new ProductRegistryLoadFailure(new StringBuffer().
					append("Unable to find product for product oid - ").
					append(productBaseOID).toString());
		}

		// Create the new product object.
		retVal = new QuasariaLoggerTrapData(productConfig.getTrapoid(), productConfig.getDesc(), productConfig.getFulltext());
		
		// Get the number of instances for the product.
		int instanceCount = productConfig.getQuasariaConfigProductInstanceCount();
		
		// Configure all the instances.
		for(int i=0; i<instanceCount; i++)
		{
			QuasariaConfigProductInstance instance = productConfig.getQuasariaConfigProductInstance(i);
			
			// Create our product instance.
			retVal.addInstance(instance.getTexttag(), instance.getOid(), instance.getMinTrapNum(), instance.getMaxTrapNum());
		}
		
		// Now setup the trap information from the database tables.
		populateTrapDataWithProductTraps(retVal);

		return retVal;
	}
	
	// Produces a QuasariaLoggerTrapData object for one Agent, with general
	//  trap customizations applied.  Specific customizations are not applied.
	private QuasariaLoggerTrapData produceLoggerAgentTrapData(String oidBase, String description, String fullText) throws SQLException, ProductRegistryLoadFailure
	{
		// Resulting product.
		QuasariaLoggerTrapData retVal = null;
		
		// An agent without an OID base cannot be loaded.
		if (oidBase == null)
		{
			throw new ProductRegistryLoadFailure(new StringBuffer().
					append("Product OID was null for product - ").
					append(description).toString());
		}

		// Create the new product object.
		retVal = new QuasariaLoggerTrapData(oidBase, description, fullText);
		
		// Now setup the trap information from the database tables.
		populateTrapDataWithProductTraps(retVal);

		return retVal;
	}
	
	/**
	 * The order matters. General customizations only change traps that are already present,
	 * because rows for traps not loaded by the first step are skipped.
	 */
	private void populateTrapDataWithProductTraps(QuasariaLoggerTrapData quasariaTrapProduct) throws SQLException, ProductRegistryLoadFailure
	{
		// First get the config data from the tables, if any.
		populateUnCustomizedTrapDataForProduct(quasariaTrapProduct);
		
		//	Now that we have the base un-customized trap-data from the products table, 
		//   we need to override these defaults with our user defined customized defaults.
		augmentTrapDataWithGeneralCustomizations(quasariaTrapProduct);
	}
	
	/**
	 * Throws when the configuration never loaded, rather than returning null. Null means only that
	 * no product matched.
	 */
	private QuasariaConfigProduct getProductConfiguration(String productOIDBase) throws ProductRegistryLoadFailure
	{
		// First thing to do is get all of the elements.
		if (productConfiguration == null)
		{
			logger.severe("TrapDataManager - Product Configuration is null.");
			
			throw new ProductRegistryLoadFailure("Product Configuration is null.");
		}

		for(Enumeration i = productConfiguration.enumerateQuasariaConfigProduct(); i.hasMoreElements(); )
		{				
			QuasariaConfigProduct product = (QuasariaConfigProduct)i.nextElement();
			
			// Is this the product that passed in OID matches?
			if (product.getTrapoid().startsWith(productOIDBase))
			{
				return product;
			}
		}
		
		return null;	
	}

	private void populateUnCustomizedTrapDataForProduct(QuasariaLoggerTrapData quasariaTrapProduct) throws SQLException, ProductRegistryLoadFailure
	{
		String productOID = TrapDataUtility.getBaseOID(quasariaTrapProduct.getProductTrapOid());
		StringBuffer sb = new StringBuffer();
		
		sb.append(" select ");
		sb.append("trapdata_trapId, trapdata_desc, trapdata_severity, ");
		sb.append("trapdata_instance, trapdata_autoack, trapdata_customdesc, ");
		sb.append("trapdata_loggingstatus, trapdata_trapLink, trapdata_emailstatus");
		sb.append(" from ");
		sb.append("trapdata");
		sb.append(" where ");
		// LIKE with a trailing % selects every row whose productOID starts with the base OID. All
		// of them are added under the base OID, not under the row's own OID.
		sb.append(new StringBuffer().append(" trapdata_productOID LIKE '").append(productOID).append("%';").toString());

		ResultSet rs = getSQLConnection().getResultSet(sb.toString());

		try
		{
			while(rs.next())
			{
				quasariaTrapProduct.addTrap(productOID,
						rs.getInt("trapdata_trapid"),
						rs.getInt("trapdata_trapLink"),
						rs.getInt("trapdata_severity"),
						rs.getString("trapdata_desc"),
						rs.getString("trapdata_customdesc"),
						rs.getInt("trapdata_instance"),
						rs.getInt("trapdata_autoack"),
						rs.getInt("trapdata_loggingstatus"),
						rs.getInt("trapdata_emailstatus"));
			}

			rs.close();
		}
		catch (SQLException sqe)
		{
			throw sqe;
		}
	}
	
	// Augment the trap data with the general customizations for a product.
	//  Specific customizations are not applied here.
	private void augmentTrapDataWithGeneralCustomizations(QuasariaLoggerTrapData quasariaTrapProduct)
	{
		String basePortOID = TrapDataUtility.getBaseOID(quasariaTrapProduct.getProductTrapOid());
		
		// Now try to merge in any customizing data.  This data has been setup by the
		//  user, and will over-ride default data.
		//  Get all of the customer data from the customization table so that it can
		//  over-ride the general data.
		StringBuffer sb = new StringBuffer();

		sb.append(" select * from ");
		sb.append("trapdata_customizations");
		sb.append(" where ");
		sb.append(new StringBuffer().append("trapdata_productOID LIKE '").append(basePortOID).append("%';").toString());

		try
		{
			ResultSet rs = getSQLConnection().getResultSet(sb.toString());

			if (rs != null)
			{
				while(rs.next())
				{
					int trapNumber = rs.getInt("trapdata_trapId");
					String productOID = rs.getString("trapdata_productOID");
					int severity = rs.getInt("trapdata_severity");
					int autoAck = rs.getInt("trapdata_autoack");
					int baseEmailStatus = rs.getInt("trapdata_emailstatus");
					String customDesc = rs.getString("trapdata_customdesc");

					// Only severity, auto-ack, email status and custom description are overridden.
					// Description, link, instance and logging status keep the values from
					// trapdata.
					QuasariaProductTrap quasariaProduct = quasariaTrapProduct.getTrap(TrapDataUtility.getBaseOID(productOID), trapNumber);

					if (productOID != null && quasariaProduct != null)
					{
						quasariaProduct.setTrapSeverity(severity);
						quasariaProduct.setTrapAutoack(autoAck);
						quasariaProduct.setTrapEmail(baseEmailStatus);
						quasariaProduct.setTrapDescCustom(customDesc);
					}
				}

				rs.close();
			}
		}
		catch (SQLException sqe)
		{
			// A failed customization query is only printed. The product still loads, with its
			// uncustomized values.
			sqe.printStackTrace();
		}
	}
	
	// Returns a COPY of the passed in product trap data in which any specific
	//  customizations for this ip, slot and base OID override the general customizations.
	//  If there are none, the passed in product trap data is returned.
	private QuasariaLoggerTrapData augmentTrapDataWithSpecificCustomizations(String snmpAgent, int slot, QuasariaLoggerTrapData quasariaTrapProduct, String trapOIDbaseToAugment)
	{
		// An unknown product stays unknown; no customization is attempted.
		if (quasariaTrapProduct == null)
		{
			return null;
		}
		
		// Need the base OID to lookup specific customizations.
		String baseOIDforTrap = TrapDataUtility.getBaseOID(trapOIDbaseToAugment);
		
		// Get the specifically customized traps, trap number -> QuasariaProductTrap.
		Hashtable overRidingTrapData = getTrapsForSpecificProduct(getSpecificTrapDataKey(snmpAgent, slot, baseOIDforTrap));
		
		// If no overriding traps are there, just return the base trap that has been passed in.
		if (overRidingTrapData == null || overRidingTrapData.size() <= 0)
		{
			return quasariaTrapProduct;
		}

		// A temporary clone to augment the new data to over-ride the base trap data.
		QuasariaLoggerTrapData clonedQuasariaTrapProduct = (QuasariaLoggerTrapData)quasariaTrapProduct.clone();
		
		// Overwrite the cloned traps with the specifically customized ones.
		Iterator it = overRidingTrapData.keySet().iterator();
		
		while (it.hasNext())
		{
			Integer trapNumber = (Integer)it.next();
			
			QuasariaProductTrap overRidingTrap = (QuasariaProductTrap)overRidingTrapData.get(trapNumber);
			
			// The whole customized trap, keyed by its trap number, is passed to addTrap. None of
			// its fields are merged.
			clonedQuasariaTrapProduct.addTrap(baseOIDforTrap, overRidingTrap);
		}
		
		quasariaTrapProduct = clonedQuasariaTrapProduct;

		return quasariaTrapProduct;
	}
	
	// Produces a QuasariaLoggerTrapData object for a third party agent, holding
	//  the agent's traps from the third party trap table.
	private QuasariaLoggerTrapData produceThirdPartyProductData(ISnmpAgent agent)
	{
		QuasariaLoggerTrapData retVal = null;
		
		if (agent == null)
		{
			return null;
		}
				
		// Create the new product object.
		retVal = new QuasariaLoggerTrapData(agent.getOidBase(), agent.getIdentifier(), agent.getName());
				
		// Walk through the third party trap table and add all of the traps
		//  that belong to this product.
		List oidList = thirdPartyTrapManager.getTrapOIDList();
		
		Iterator itOIDList = oidList.iterator();
		
		Vector trapVector = new Vector();
		
		while (itOIDList.hasNext())
		{
			String thirdPartyTrapOID = (String)itOIDList.next();
			
			// Every third-party trap OID under the agent's base is collected, so one agent gathers
			// traps from several trap OIDs.
			if (thirdPartyTrapOID.startsWith(agent.getOidBase()))
			{
				trapVector.addAll(thirdPartyTrapManager.getThirdPartyTrapList(thirdPartyTrapOID));
			}
		}
		
		// Go through all the 3rd party traps, and get the data from the table and place in product data level.
		if (trapVector != null)
		{				
			for(int i=0; i<trapVector.size(); i++)
			{
				VLAlarm3rdParty tpa = (VLAlarm3rdParty)trapVector.get(i);
				
				// Null entries from the third-party list are logged and skipped rather than
				// stopping the build.
				if (tpa == null)
				{
					logger.severe("TrapDataManager - Got null for a third party alarm to add to product data list, skipping");
				}
				else
				{
					// Get the real baseOID for this trap.
					String trapBaseOID = TrapDataUtility.getBaseOID(tpa.getTrapOID());

					// Add the alarm to the product data list.
					retVal.addTrap(trapBaseOID,
									tpa.getTrapNumber(),
									tpa.getTrapLink(),
									tpa.getSeverity(),
									tpa.getDescription(),
									tpa.getCustomDesc(),
									tpa.getInstance(),
									tpa.getAutoAck(),
									tpa.getLoggingStatus(),
									tpa.getEmailStatus());
				}
			}
		}

		// Now try to merge in any customizing data.  This data has been setup by the
		//  user, and will over-ride default data.
		augmentTrapDataWithGeneralCustomizations(retVal);

		// Third-party data is marked as not an Quasaria product after customization.
		retVal.setIsQuasariaProduct(false);
		
		return retVal;
	}
	
	//  Get the number of products in memory for the map.
	public int getNumberOfProductsInMemory()
	{
		// This is the count of distinct keys. It can differ from the sum of the three counters
		// when a key is overwritten, because the counters still count each put.
		return trapDataMap.keySet().size();	
	}

	// Get the keys into the data array.
	public String [] getProductBaseOIDsForProductsInMemory()
	{
		String [] retVal;
		
		// The array is a snapshot of the keys at this moment. Products loaded later are not
		// reflected.
		retVal = new String[trapDataMap.keySet().size()];
		
		trapDataMap.keySet().toArray(retVal);
		
		return retVal;
	}

	public int getNumberOfQuasariaAgentsInMemory()
	{
		return this.numberOfQuasariaAgentsInMemory;
	}
	
	public int getNumberOfQuasariaProductsInMemory()
	{
		return this.numberOfQuasariaProductsInMemory;
	}

	public int getNumberOfThirdPartyAgentsInMemory()
	{
		return this.numberOfThirdPartyAgentsInMemory;
	}

	// Get the key into the hash table for specific customizations: ip-slot-productOIDBase.
	private String getSpecificTrapDataKey(String snmpAgent, int slot, String productOIDBase)
	{
		return new StringBuffer().
					append(snmpAgent).
					append("-").
					append(slot).
					append("-").
					append(productOIDBase).toString();
	}
	
	// The incoming QuasariaProductTrap is placed into a hashtable keyed by trap number,
	//  and that hashtable is placed into the customization mapping table based on the key.
	private void insertCustomTrap(String key, QuasariaProductTrap quasariaProductTrap)
	{
		// The inner table is created on the first trap for a key and reused for later traps with
		// the same key.
		Hashtable traps = (Hashtable)trapDataSpecificCustomizations.get(key);
		
		// Create the storage for the traps.
		if (traps == null)
		{
			traps = new Hashtable();

			trapDataSpecificCustomizations.put(key, traps);
		}
		
		// Now store into the hashtable the trap number to the product trap, that may hold, 
		//  specifically customized trap data from the database for this one trap.
		traps.put(new Integer(quasariaProductTrap.getTrapValue()), quasariaProductTrap);
	}

	// Get the specifically customized traps for one product, if no customization exists then null is returned.
	private Hashtable getTrapsForSpecificProduct(String key)
	{
		if (key == null)
		{
			return null;
		}
		else
		{
			// Will return null if key does not exist, which is fine.
			return (Hashtable)trapDataSpecificCustomizations.get(key);
		}
	}

	// Will clear all specific customizations for all traps for all products.
	private void restoreSpecificTrapCustomizationsToDefaults()
	{
		// The inner tables are cleared as well, so anyone still holding one of them sees it empty.
		if (trapDataSpecificCustomizations.size() > 0)
		{
			Iterator topLevel = trapDataSpecificCustomizations.keySet().iterator();
			
			while (topLevel.hasNext())
			{
				String trapKey = (String)topLevel.next();
				
				Hashtable productTraps = (Hashtable)trapDataSpecificCustomizations.get(trapKey);
				
				if (productTraps != null)
				{
					// Clear each trap that is stored in memory.
					productTraps.clear();
				}
			}
		}
				
		// Now rip out all products.
		trapDataSpecificCustomizations.clear();
	}
	
	// Add a row for new product base oid into trapdata_startup.
	private void insertProductOIDBaseIntoStartup(String productOIDbase)
	{
		StringBuffer sb = new StringBuffer();
		
		sb.append(" insert into ");
		sb.append("trapdata_startup");
		sb.append(" values ");
		// A single value is inserted, the base OID as a quoted string.
		sb.append(new StringBuffer().append("('").append(productOIDbase).append("');").toString());

		sqlProvider.getSQLConnection().writeEvent(sb.toString());
	}
	
	/**
	 * A connection is fetched from the provider on every query, not kept in this class.
	 */
	private Sql getSQLConnection()
	{
		return sqlProvider.getSQLConnection();
	}
}
