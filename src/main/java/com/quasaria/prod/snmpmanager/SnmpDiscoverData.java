package com.quasaria.prod.snmpmanager;

import java.util.Hashtable;

/**
 * Discovery's description of one product (a card, or one instance of a card): what the product
 * configuration says about it, plus where and in what state it was found. Read-only here; changes
 * are made on a copy from createCopy.
 */
public class SnmpDiscoverData extends SnmpBaseHardwareInfo
{
	public static final int STATUS_UNKNOWN = 0;
	public static final int STATUS_ACTIVE = 1;

	protected String productOid;
	protected String productShortTextLabel;
	protected String productProductLabel;
	protected String productDescriptionText;
	protected String productAlarmViewClass;
	protected String productConfigViewClass;
	protected String productExtendedConfigViewClass;
	protected String productCardTypeOID;
	protected String fcCardIdentifier;
	protected int productMinTrapNumber;
	protected int productMaxTrapNumber;
	protected int productSlotInstance;

	protected String productAgentIP;
	protected int productSlot;
	protected int productStatus = STATUS_UNKNOWN;

	/**
	 * Instance label to SnmpDiscoverData, for a product with instances.
	 */
	protected Hashtable productInstances = new Hashtable();

	/**
	 * MIB string to SnmpDiscoverData, for a product that stands for several card types.
	 */
	protected Hashtable multipleProducts = new Hashtable();

	protected SnmpDiscoverData(String productOid, String productShortTextLabel)
	{
		this.productOid = productOid;
		this.productShortTextLabel = productShortTextLabel;
	}

	/**
	 * The copy has its own instance and product tables, holding the same entries as this one.
	 */
	public MutableSnmpDiscoverData createCopy()
	{
		MutableSnmpDiscoverData copy = new MutableSnmpDiscoverData(productOid, productShortTextLabel);
		copy.copyHardwareInfo(this);
		copy.productProductLabel = productProductLabel;
		copy.productDescriptionText = productDescriptionText;
		copy.productAlarmViewClass = productAlarmViewClass;
		copy.productConfigViewClass = productConfigViewClass;
		copy.productExtendedConfigViewClass = productExtendedConfigViewClass;
		copy.productCardTypeOID = productCardTypeOID;
		copy.fcCardIdentifier = fcCardIdentifier;
		copy.productMinTrapNumber = productMinTrapNumber;
		copy.productMaxTrapNumber = productMaxTrapNumber;
		copy.productSlotInstance = productSlotInstance;
		copy.productAgentIP = productAgentIP;
		copy.productSlot = productSlot;
		copy.productStatus = productStatus;
		copy.productInstances = new Hashtable(productInstances);
		copy.multipleProducts = new Hashtable(multipleProducts);
		return copy;
	}

	public String getProductOid()
	{
		return productOid;
	}

	public String getProductShortTextLabel()
	{
		return productShortTextLabel;
	}

	public String getProductProductLabel()
	{
		return productProductLabel;
	}

	public String getProductDesciptionText()
	{
		return productDescriptionText;
	}

	public String getProductAlarmViewClass()
	{
		return productAlarmViewClass;
	}

	public String getProductConfigViewClass()
	{
		return productConfigViewClass;
	}

	public String getProductExtendedConfigViewClass()
	{
		return productExtendedConfigViewClass;
	}

	public String getProductCardTypeOID()
	{
		return productCardTypeOID;
	}

	public String getFCCardIdentifier()
	{
		return fcCardIdentifier;
	}

	public int getProductMinTrapNumber()
	{
		return productMinTrapNumber;
	}

	public int getProductMaxTrapNumber()
	{
		return productMaxTrapNumber;
	}

	public int getProductSlotInstance()
	{
		return productSlotInstance;
	}

	public String getProductAgentIP()
	{
		return productAgentIP;
	}

	public int getProductSlot()
	{
		return productSlot;
	}

	public int getProductStatus()
	{
		return productStatus;
	}

	public Hashtable getProductInstances()
	{
		return productInstances;
	}

	public int getProductInstanceCount()
	{
		return productInstances.size();
	}

	public Hashtable getMultipleProducts()
	{
		return multipleProducts;
	}

	public int getMultipleProductCount()
	{
		return multipleProducts.size();
	}

	public String toString()
	{
		return productShortTextLabel + " (" + productOid + ") slot " + productSlot + " at " + productAgentIP;
	}
}
