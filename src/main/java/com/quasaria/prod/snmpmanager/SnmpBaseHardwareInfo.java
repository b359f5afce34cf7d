/*
 * Holds upgrade and crosspoint settings, which are read and written through bean-style accessors
 * with no checks. SnmpDiscoverData extends this class, and its createCopy calls copyHardwareInfo
 * so that a copy starts with the same settings. Because the class is Serializable, every field
 * travels when an instance is serialized, so elements put into the configuration vector must be
 * serializable too.
 */
package com.quasaria.prod.snmpmanager;

import java.io.Serializable;
import java.util.Vector;

/**
 * What discovery knows of a piece of hardware beyond its identity, shared by agent types and
 * discovered products: upgrade class, crosspoint participation and multiple configurations.
 */
public class SnmpBaseHardwareInfo implements Serializable
{
	private String productUpgradeClass;

	private boolean crosspointInput;
	private boolean crosspointOutput;
	/**
	 * This flag is only stored and returned here, and no method in this class treats the OID
	 * fields differently when it is set.
	 */
	private boolean crosspointOutputOIDsDynamic;
	/**
	 * Each OID is kept in its text form and is null until set; none is parsed or checked here.
	 */
	private String crosspointOutput_NumberOfInputsOID;
	private String crosspointOutput_NumberOfOutputsOID;
	private String crosspointOutputs_InputBaseOID;
	private String crosspointOutput_InputLabelBaseOID;
	private String crosspointOutput_OutputLabelBaseOID;
	private String crosspointOutput_SetInputOID;
	private String crosspointLabelTrackedOutputInputOIDBase;

	/**
	 * SnmpMultiConfigData elements, or null when the hardware has a single configuration.
	 */
	private Vector multipleConfigurations;

	/**
	 * Copies every field of source into this object. The configuration vector is shared.
	 */
	protected void copyHardwareInfo(SnmpBaseHardwareInfo source)
	{
		// Copying is done field by field, so a field added to this class must also be added here,
		// or copies made through createCopy lose it.
		productUpgradeClass = source.productUpgradeClass;
		crosspointInput = source.crosspointInput;
		crosspointOutput = source.crosspointOutput;
		crosspointOutputOIDsDynamic = source.crosspointOutputOIDsDynamic;
		crosspointOutput_NumberOfInputsOID = source.crosspointOutput_NumberOfInputsOID;
		crosspointOutput_NumberOfOutputsOID = source.crosspointOutput_NumberOfOutputsOID;
		crosspointOutputs_InputBaseOID = source.crosspointOutputs_InputBaseOID;
		crosspointOutput_InputLabelBaseOID = source.crosspointOutput_InputLabelBaseOID;
		crosspointOutput_OutputLabelBaseOID = source.crosspointOutput_OutputLabelBaseOID;
		crosspointOutput_SetInputOID = source.crosspointOutput_SetInputOID;
		crosspointLabelTrackedOutputInputOIDBase = source.crosspointLabelTrackedOutputInputOIDBase;
		// Adding to or removing from the vector of a copy therefore also changes the source, and
		// only setMultipleConfigurations on one object detaches the two.
		multipleConfigurations = source.multipleConfigurations;
	}

	public String getProductUpgradeClass()
	{
		return productUpgradeClass;
	}

	public void setProductUpgradeClass(String productUpgradeClass)
	{
		this.productUpgradeClass = productUpgradeClass;
	}

	public boolean isCrosspointInput()
	{
		return crosspointInput;
	}

	public void setCrosspointInput(boolean crosspointInput)
	{
		this.crosspointInput = crosspointInput;
	}

	public boolean isCrosspointOutput()
	{
		return crosspointOutput;
	}

	public void setCrosspointOutput(boolean crosspointOutput)
	{
		this.crosspointOutput = crosspointOutput;
	}

	public boolean isCrosspointOutputOIDsDynamic()
	{
		return crosspointOutputOIDsDynamic;
	}

	public void setCrosspointOutputOIDsDynamic(boolean crosspointOutputOIDsDynamic)
	{
		this.crosspointOutputOIDsDynamic = crosspointOutputOIDsDynamic;
	}

	public String getCrosspointOutput_NumberOfInputsOID()
	{
		return crosspointOutput_NumberOfInputsOID;
	}

	public void setCrosspointOutput_NumberOfInputsOID(String oid)
	{
		crosspointOutput_NumberOfInputsOID = oid;
	}

	public String getCrosspointOutput_NumberOfOutputsOID()
	{
		return crosspointOutput_NumberOfOutputsOID;
	}

	public void setCrosspointOutput_NumberOfOutputsOID(String oid)
	{
		crosspointOutput_NumberOfOutputsOID = oid;
	}

	public String getCrosspointOutputs_InputBaseOID()
	{
		return crosspointOutputs_InputBaseOID;
	}

	public void setCrosspointOutputs_InputBaseOID(String oid)
	{
		crosspointOutputs_InputBaseOID = oid;
	}

	public String getCrosspointOutput_InputLabelBaseOID()
	{
		return crosspointOutput_InputLabelBaseOID;
	}

	public void setCrosspointOutput_InputLabelBaseOID(String oid)
	{
		crosspointOutput_InputLabelBaseOID = oid;
	}

	public String getCrosspointOutput_OutputLabelBaseOID()
	{
		return crosspointOutput_OutputLabelBaseOID;
	}

	public void setCrosspointOutput_OutputLabelBaseOID(String oid)
	{
		crosspointOutput_OutputLabelBaseOID = oid;
	}

	public String getCrosspointOutput_SetInputOID()
	{
		return crosspointOutput_SetInputOID;
	}

	public void setCrosspointOutput_SetInputOID(String oid)
	{
		crosspointOutput_SetInputOID = oid;
	}

	public String getCrosspointLabelTrackedOutputInputOIDBase()
	{
		return crosspointLabelTrackedOutputInputOIDBase;
	}

	public void setCrosspointLabelTrackedOutputInputOIDBase(String oid)
	{
		crosspointLabelTrackedOutputInputOIDBase = oid;
	}

	public boolean hasMultipleConfigurations()
	{
		// Returns false for both null and an empty vector, so this is the test to use before
		// iterating getMultipleConfigurations.
		return multipleConfigurations != null && multipleConfigurations.size() > 0;
	}

	/**
	 * Returns the stored reference, possibly null, not a copy, so changes made through it reach
	 * this object and any object sharing the vector.
	 */
	public Vector getMultipleConfigurations()
	{
		return multipleConfigurations;
	}

	/**
	 * Stores the given reference; hasMultipleConfigurations treats null and empty alike, as a
	 * single configuration.
	 */
	public void setMultipleConfigurations(Vector multipleConfigurations)
	{
		this.multipleConfigurations = multipleConfigurations;
	}
}
