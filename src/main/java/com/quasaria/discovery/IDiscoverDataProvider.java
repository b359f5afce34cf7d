package com.quasaria.discovery;

import com.quasaria.config.product.QuasariaConfigProduct;
import com.quasaria.prod.snmpmanager.SnmpDiscoverData;

import java.util.List;
import java.util.Map;

/**
 * Source of SNMP discovery data, looked up by host IP or by config product, or fetched all at
 * once. The map form is keyed by host IP.
 */
public interface IDiscoverDataProvider
{

	/**
	 * Gets discovery data for the agent denoted by the given hostIP.
	 * @param hostIp The host IP adress
	 * @return
	 */
	public SnmpDiscoverData getDiscoverData(String hostIp);
	
	/**
	 * Gets discovery data for a product.
	 * @param binaryProduct An QuasariaConfigProduct instance
	 * @return
	 */
	public SnmpDiscoverData getDiscoverData(QuasariaConfigProduct binaryProduct);
	
	/**
	 * Gets all discovery data objects.
	 * @return
	 */
	public List getDiscoverData();
	
	/**
	 * Get all discovery data objects into a Map that is indexed by hostIp.
	 * @return
	 */
	public Map getDiscoverDataMap();


}
