package com.quasaria.prod.config;

/**
 * A configuration control bound to one SNMP object of a card. The OID is the base OID; instance
 * and slot are appended when the value is got or set (see VLConfigUtilities).
 */
public interface QuasariaBaseComponent
{
	public String getOID();

	public String getComponentName();

	public String getComponentLabel();

	public String getSubGroup();

	public boolean isNCPEnabled();

	/**
	 * True once card types were added; the component then applies to those card types only.
	 */
	public boolean isMultiCardTypeComponent();

	public boolean isComponentValidForCardType(String cardType);

	public void addCardType(String cardType);

	public boolean isMultiSoftwareVersionComponent();

	public boolean isComponentValidForSoftwareVersion(String softwareVersion);

	public void addSoftwareVersion(String softwareVersion);

	public boolean isMultiHardwareBuildComponent();

	public boolean isComponentValidForHardwareBuild(String hardwareBuild);

	public void addHardwareBuild(String hardwareBuild);

	/**
	 * The component is valid for the build and, when readOnly, cannot be edited on it.
	 */
	public void addHardwareBuild(String hardwareBuild, boolean readOnly);

	/**
	 * True when the shown value differs from the one last loaded or set on the card.
	 */
	public boolean isDirty();

	public void setDirty(boolean dirty);

	public boolean isReadOnly();

	public boolean isDependent();

	/**
	 * The OID takes the product instance before the slot.
	 */
	public boolean isDynamicOIDComponent();

	/**
	 * The OID takes no slot.
	 */
	public boolean isNonSlotComponent();

	public boolean hasLogarithmicValue();
}
