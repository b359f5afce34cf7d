/*
 * Collects the OIDs of products whose configuration marks them NCP enabled when the thread runs,
 * and answers lookups under the same lock. Lookups return false until run has filled the list.
 */
package com.quasaria.prod.ncp;

import com.quasaria.config.IProductConfigManager;
import com.quasaria.config.product.QuasariaConfigProduct;
import com.quasaria.config.product.QuasariaConfiguration;

import java.io.Serializable;
import java.util.ArrayList;

public class NCPEnabledProducts extends Thread implements Serializable, Cloneable
{

	private ArrayList ncpEnabledCardOIDs;
	/**
	 * Not serialized, so a deserialized instance needs setConfigManager before run, or getConfig
	 * fails on null.
	 */
	private transient IProductConfigManager configManager;

	public NCPEnabledProducts(IProductConfigManager aConfigManager)
	{
		super("NCPEnabledProducts");
		ncpEnabledCardOIDs = new ArrayList();
		configManager = aConfigManager;
	}
	
	public void setConfigManager(IProductConfigManager aConfigManager)
	{
		configManager = aConfigManager;
	}
	
	public IProductConfigManager getConfigManager()
	{
		return configManager;
	}
	
	public void run()
	{
		synchronized(this)
		{
			QuasariaConfiguration config = configManager.getConfig();
			QuasariaConfigProduct[] products = config.getQuasariaConfigProduct();
			QuasariaConfigProduct product;
			for (int productIndex = 0; productIndex < products.length; productIndex++)
			{
				product = products[productIndex];
				if (product.getNcpEnabled() == true)
				{
					ncpEnabledCardOIDs.add(product.getOid());
				}
			}
		}
	}
	
	public boolean isOIDNCPEnabled(String OID)
	{
		synchronized(this)
		{
	
			if (ncpEnabledCardOIDs.contains(OID))
				return true;
			else
				return false;
		}
	}
	
	public Object clone()
	{
		// Gives a fresh instance with an empty OID list sharing this config manager; it must run
		// itself to be filled.
		return new NCPEnabledProducts(configManager);
	}
	
}
