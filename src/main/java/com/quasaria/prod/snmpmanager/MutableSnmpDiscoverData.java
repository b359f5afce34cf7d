/*
 * Adds a setter for each SnmpDiscoverData field by writing the protected fields directly, and adds
 * entries to the instance and multiple-product tables. No setter checks its value, so nothing
 * stops, for example, a minimum trap number above the maximum.
 */
package com.quasaria.prod.snmpmanager;

/**
 * SnmpDiscoverData that can be filled in: built from the product configuration, then copied and
 * given the slot, agent IP and status where the product was found.
 */
public class MutableSnmpDiscoverData extends SnmpDiscoverData
{
	public MutableSnmpDiscoverData(String productOid, String productShortTextLabel)
	{
		super(productOid, productShortTextLabel);
	}

	public void setProductShortTextLabel(String label)
	{
		productShortTextLabel = label;
	}

	public void setProductProductLabel(String label)
	{
		productProductLabel = label;
	}

	public void setProductDescriptionText(String text)
	{
		productDescriptionText = text;
	}

	public void setProductAlarmViewClass(String viewClass)
	{
		productAlarmViewClass = viewClass;
	}

	public void setProductConfigViewClass(String viewClass)
	{
		productConfigViewClass = viewClass;
	}

	public void setProductExtendedConfigViewClass(String viewClass)
	{
		productExtendedConfigViewClass = viewClass;
	}

	public void setProductCardTypeOID(String oid)
	{
		productCardTypeOID = oid;
	}

	public void setFCCardIdentifier(String identifier)
	{
		fcCardIdentifier = identifier;
	}

	public void setProductMinTrapNumber(int trapNumber)
	{
		productMinTrapNumber = trapNumber;
	}

	public void setProductMaxTrapNumber(int trapNumber)
	{
		productMaxTrapNumber = trapNumber;
	}

	public void setProductSlotInstance(int slotInstance)
	{
		productSlotInstance = slotInstance;
	}

	public void setProductAgentIP(String agentIP)
	{
		productAgentIP = agentIP;
	}

	public void setProductSlot(int slot)
	{
		productSlot = slot;
	}

	/**
	 * SnmpDiscoverData defines STATUS_UNKNOWN (0, the default) and STATUS_ACTIVE (1), but any
	 * other int is stored as given.
	 */
	public void setProductStatus(int status)
	{
		productStatus = status;
	}

	/**
	 * Hashtable put means a second call with the same label replaces the earlier entry, and a null
	 * label or data throws NullPointerException. On a copy from createCopy, this changes only the
	 * copy's table.
	 */
	public void addInstance(String instanceLabel, SnmpDiscoverData instanceData)
	{
		productInstances.put(instanceLabel, instanceData);
	}

	/**
	 * Follows the same rules as addInstance, keyed by MIB string.
	 */
	public void addProduct(String mibString, SnmpDiscoverData productData)
	{
		multipleProducts.put(mibString, productData);
	}
}
