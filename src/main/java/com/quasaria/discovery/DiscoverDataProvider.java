/*
 * Builds, once at construction, a map from product OID to SNMP discover data by walking every
 * product in the configuration held by the config manager. For each product, doCreateDiscoverData
 * fills a mutable record from the product fields. It then adds one derived copy per configured
 * instance, keyed by the instance text tag, and one per multiple product, keyed by its MIB string,
 * before setting crosspoint and multi-config details. The instance path and the product path share
 * the crosspoint and multi-config helpers. After construction the map is only read; the public
 * getters return single lookups or fresh collections built from it.
 */
package com.quasaria.discovery;

import com.quasaria.config.IProductConfigManager;
import com.quasaria.config.product.QuasariaConfigProduct;
import com.quasaria.config.product.QuasariaConfigProductInstance;
import com.quasaria.config.product.QuasariaConfigProductMultiple;
import com.quasaria.config.product.QuasariaConfiguration;
import com.quasaria.config.product.QuasariaCrosspointRouter;
import com.quasaria.config.product.QuasariaMultiConfig;
import com.quasaria.prod.snmpmanager.MutableSnmpDiscoverData;
import com.quasaria.prod.snmpmanager.SnmpDiscoverData;
import com.quasaria.prod.snmpmanager.SnmpMultiConfigData;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.logging.Logger;

public class DiscoverDataProvider implements IDiscoverDataProvider
{
	private Logger logger = Logger.getLogger(DiscoverDataProvider.class.getName());
	/**
	 * Must be non-null, since the constructor calls getConfig on it through initLookupMap.
	 */
	private IProductConfigManager configManager;
	
	
	/**
	 * OID -> SnmpDiscoverData, created from the product configuration
	 */
	private Map discoverDataMap;
	

	/**
	 * must have IProductConfigManager passed in
	 */
	public DiscoverDataProvider(IProductConfigManager configManager) 
	{
		this.configManager = configManager;
		// Runs after the field assignment because initLookupMap reads configManager; the map is
		// complete once the constructor returns.
		initLookupMap();
	}

	
	/**
	 * Returns the discover data for the given product OID, or null if there is none.
	 */
	public SnmpDiscoverData getDiscoverData( String productOID)
	{
		// Returns null for an unknown OID, and for every OID when the configuration was not
		// loaded. A null OID throws NullPointerException, because Hashtable rejects null keys.
		return (SnmpDiscoverData)discoverDataMap.get( productOID);	
	}
	
	/**
	 * Returns the discover data for the OID of the given product configuration.
	 */
	public SnmpDiscoverData getDiscoverData( QuasariaConfigProduct productConfig)
	{
		return getDiscoverData( productConfig.getOid());
	}


	public List getDiscoverData()
	{
		// A new list on each call, so callers can change it without touching the map; the records
		// in it are the same objects the map holds.
		return new ArrayList( discoverDataMap.values());
	}

	public Map getDiscoverDataMap()
	{		
		// A shallow copy: adding or removing entries leaves the provider's map unchanged, but the
		// values are shared.
		return new HashMap( discoverDataMap);
	}
		
	private SnmpDiscoverData doCreateDiscoverData( QuasariaConfigProduct productConfig)
	{
		if( productConfig == null)
		{
			logger.severe( "DISCOVERY MANAGER - got null for product config when creating discover data");
			return null;
		}
					
		// The text tag becomes the short label; the full text is set below as the product label.
		MutableSnmpDiscoverData productSnmpData = new MutableSnmpDiscoverData( productConfig.getOid(), productConfig.getTexttag());
		productSnmpData.setProductAlarmViewClass( productConfig.getAlarmclass());
		productSnmpData.setProductConfigViewClass( productConfig.getConfigclass());
		productSnmpData.setProductExtendedConfigViewClass( productConfig.getExtendedconfigclass());
		productSnmpData.setProductUpgradeClass( productConfig.getUpgradeclass());
		productSnmpData.setProductProductLabel( productConfig.getFulltext());
		productSnmpData.setProductDescriptionText( productConfig.getDesc());
		productSnmpData.setProductMinTrapNumber( productConfig.getMinTrapNum());
		productSnmpData.setProductMaxTrapNumber( productConfig.getMaxTrapNum());
		productSnmpData.setFCCardIdentifier( productConfig.getFcIdentifier());

		
		// Instances are built before the multiples loop sets a card type OID, so each instance
		// copy starts from the product record as it stands here.
		int count = productConfig.getQuasariaConfigProductInstanceCount();
		for ( int x = 0; x < count; x++)
		{			
			QuasariaConfigProductInstance instance = productConfig.getQuasariaConfigProductInstance( x);			
			MutableSnmpDiscoverData instanceSnmpData = createDiscoverData( instance, productSnmpData);
			productSnmpData.addInstance( instance.getTexttag(), instanceSnmpData);
		}
		
		
		count = productConfig.getQuasariaConfigProductMultipleCount();
		for (int x = 0; x < count; x++)
		{
			QuasariaConfigProductMultiple multiProduct = productConfig.getQuasariaConfigProductMultiple( x);				
			// Set on the product record before copying, so each copy carries its own multiple's
			// card type OID. With multiples A then B, A's copy gets A's value, B's copy gets B's,
			// and the product record keeps B's.
			productSnmpData.setProductCardTypeOID( multiProduct.getCardTypeoid());			

			// Copies are made before the crosspoint and multi-config steps below, so they reflect
			// the product data only up to this point.
			MutableSnmpDiscoverData multipleProdSnmpData = productSnmpData.createCopy();
			
			multipleProdSnmpData.setProductShortTextLabel( multiProduct.getTexttag());
			multipleProdSnmpData.setProductProductLabel( multiProduct.getFulltext());
			multipleProdSnmpData.setProductDescriptionText( multiProduct.getDesc());

			productSnmpData.addProduct(multiProduct.getMibString(), multipleProdSnmpData);
		}
		
		
		// Both flags start false so that the record reports a crosspoint role only when the
		// configuration declares one.
		productSnmpData.setCrosspointInput(false);
		productSnmpData.setCrosspointOutput(false);

		// The else-if makes the roles exclusive for a product: an output reference marks it as a
		// crosspoint input and skips the router details, even if a router is also configured.
		if (productConfig.getQuasariaCrosspointRouterOutputReference() != null)
		{
			productSnmpData.setCrosspointInput(true);
		}
		else if (productConfig.getQuasariaCrosspointRouter() != null)
		{
			productSnmpData.setCrosspointOutput(true);
			
			QuasariaCrosspointRouter crosspointRouter = productConfig.getQuasariaCrosspointRouter();
			updateCrosspointRouterInformation(crosspointRouter, productSnmpData);							
		}

		// Guarded so the helper is only called when at least one multi-config entry exists.
		if (productConfig.getQuasariaMultiConfigCount() > 0)
		{
			updateMultipleConfigurationInformation(productConfig.getQuasariaMultiConfig(), productSnmpData);
		}
		
		return productSnmpData;		
	}

			
	/**
	 * Starts from a copy of the product record, then overrides the slot instance, short label,
	 * view classes and trap range with the instance's own values.
	 */
	private MutableSnmpDiscoverData createDiscoverData( QuasariaConfigProductInstance instance, SnmpDiscoverData productSnmpData)
	{
		MutableSnmpDiscoverData instanceSnmpData = productSnmpData.createCopy();

		instanceSnmpData.setProductSlotInstance( instance.getOid());
		instanceSnmpData.setProductShortTextLabel( instance.getTexttag());
		instanceSnmpData.setProductConfigViewClass( instance.getConfigclass());
		instanceSnmpData.setProductExtendedConfigViewClass( instance.getExtendedconfigclass());
		instanceSnmpData.setProductMinTrapNumber( instance.getMinTrapNum());
		instanceSnmpData.setProductMaxTrapNumber( instance.getMaxTrapNum());

		instanceSnmpData.setCrosspointInput(false);
		instanceSnmpData.setCrosspointOutput(false);

		if (instance.getQuasariaCrosspointRouterOutputReference() != null)
		{
			instanceSnmpData.setCrosspointInput(true);
		}
		
		// Unlike the product path, these are two independent checks, so an instance with both an
		// output reference and a router is flagged as both crosspoint input and output.
		if (instance.getQuasariaCrosspointRouter() != null)
		{
			instanceSnmpData.setCrosspointOutput(true);
			
			QuasariaCrosspointRouter crosspointRouter = instance.getQuasariaCrosspointRouter();
			updateCrosspointRouterInformation(crosspointRouter, instanceSnmpData);							
		}
		
		if (instance.getQuasariaMultiConfigCount() > 0)
		{
			updateMultipleConfigurationInformation(instance.getQuasariaMultiConfig(), instanceSnmpData);
		}
			
		return instanceSnmpData;
	}
	
	
	/**
	 * Copies the router's eight OID settings onto the record; used by both the product and the
	 * instance paths whenever a router is configured.
	 */
	private void updateCrosspointRouterInformation(QuasariaCrosspointRouter crosspointRouter, MutableSnmpDiscoverData snmpData)
	{
		snmpData.setCrosspointOutput_NumberOfInputsOID(crosspointRouter.getNumInputOID());
		snmpData.setCrosspointOutput_NumberOfOutputsOID(crosspointRouter.getNumOutputOID());
		snmpData.setCrosspointOutputs_InputBaseOID(crosspointRouter.getOutputsInputOIDBase());
		snmpData.setCrosspointOutput_InputLabelBaseOID(crosspointRouter.getInputLabelOIDBase());
		snmpData.setCrosspointOutput_OutputLabelBaseOID(crosspointRouter.getOutputLabelOIDBase());
		snmpData.setCrosspointOutput_SetInputOID(crosspointRouter.getSetInputOID());
		snmpData.setCrosspointOutputOIDsDynamic(crosspointRouter.getDynamicOIDs());
		snmpData.setCrosspointLabelTrackedOutputInputOIDBase(crosspointRouter.getLabelTrackedOutputInputOIDBase());
	}	

	
	/**
	 * Produces one SnmpMultiConfigData per array entry, in array order, and stores the whole list
	 * on the record in a single call.
	 */
	private void updateMultipleConfigurationInformation(QuasariaMultiConfig[] configs, MutableSnmpDiscoverData snmpData)
	{
		Vector multiConfigList = new Vector();
		
		for (int configIndex = 0; configIndex < configs.length; configIndex++)
		{
			QuasariaMultiConfig multiConfig = configs[configIndex];
			
			SnmpMultiConfigData snmpMultiConfig = new SnmpMultiConfigData(multiConfig.getConfigClassName(),multiConfig.getConfigLabel(),multiConfig.getIsExtendedConfig());
			multiConfigList.add(snmpMultiConfig);
		}
		
		snmpData.setMultipleConfigurations(multiConfigList);		
	}

	private void initLookupMap()
	{		
		// Assigned before the config check, so the getters work on an empty map when the
		// configuration is missing.
		discoverDataMap = new Hashtable();
		
		QuasariaConfiguration config = configManager.getConfig();
		
		// With no configuration, the method logs and leaves the map empty, and every lookup then
		// returns null.
		if( config == null)
		{
			logger.severe( "Product configuration not loaded.");
			return;
		}
		
		Enumeration productEnum = config.enumerateQuasariaConfigProduct();
		
		while( productEnum.hasMoreElements())
		{
			QuasariaConfigProduct productConfig = (QuasariaConfigProduct)productEnum.nextElement();
			
			// A later product with the same OID replaces the earlier entry. A null OID would throw
			// here, because Hashtable rejects null keys.
			discoverDataMap.put( productConfig.getOid(), doCreateDiscoverData( productConfig));
		}		
	}	
}
