/*
 * Base panel for configuration controls that keeps a component's SNMP identity, its flags, the
 * card types, software versions and hardware builds it applies to, and whether its shown value has
 * changed. Subclasses supply getValueObject, and isDirty compares that value with the one captured
 * by setDirty(false), so subclasses call setDirty(false) after building their control and after
 * each loaded value. An empty card-type, version or build collection means the component applies
 * everywhere. Checking a hardware build can make the component read-only, which disables its child
 * controls.
 */
package com.quasaria.prod.config;

import java.awt.Component;
import java.awt.LayoutManager;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.swing.JPanel;

/**
 * Panel holding the control of a configuration component, with the component's SNMP and validity
 * settings. Dirty means the shown value differs from the one last saved with setDirty(false).
 */
public abstract class AbstractQuasariaComponent extends JPanel implements QuasariaBaseComponent
{
	private String oid;
	private String componentName;
	private String componentLabel;
	private String subGroup;
	private boolean ncpEnabled;
	private boolean readOnly;
	private boolean dependent;
	private boolean dynamicOID;
	private boolean nonSlot;
	private boolean logarithmicValue;
	/**
	 * Forced flag: while true, isDirty reports true whatever is shown, and only setDirty(false)
	 * clears it.
	 */
	private boolean dirty;
	/**
	 * Captured by setDirty(false); it stays null until then, so a new component showing Integer 0
	 * counts as dirty until its subclass saves.
	 */
	private Object savedValue;
	/**
	 * Raw sets, so adding the same card type twice keeps one entry.
	 */
	private Set cardTypes = new HashSet();
	private Set softwareVersions = new HashSet();
	/**
	 * Hardware build to Boolean read-only.
	 */
	private Map hardwareBuilds = new HashMap();

	protected AbstractQuasariaComponent(LayoutManager layout)
	{
		super(layout);
	}

	/**
	 * The shown value, compared with the saved one for isDirty.
	 */
	protected abstract Object getValueObject();

	public String getOID()
	{
		return oid;
	}

	public void setOID(String oid)
	{
		this.oid = oid;
	}

	public String getComponentName()
	{
		return componentName;
	}

	public void setComponentName(String componentName)
	{
		this.componentName = componentName;
	}

	public String getComponentLabel()
	{
		return componentLabel;
	}

	public void setComponentLabel(String componentLabel)
	{
		this.componentLabel = componentLabel;
	}

	public String getSubGroup()
	{
		return subGroup;
	}

	public void setSubGroup(String subGroup)
	{
		this.subGroup = subGroup;
	}

	public boolean isNCPEnabled()
	{
		return ncpEnabled;
	}

	public void setIsNCPEnabled(boolean ncpEnabled)
	{
		this.ncpEnabled = ncpEnabled;
	}

	public boolean isMultiCardTypeComponent()
	{
		return !cardTypes.isEmpty();
	}

	public boolean isComponentValidForCardType(String cardType)
	{
		return !isMultiCardTypeComponent() || cardTypes.contains(cardType);
	}

	public void addCardType(String cardType)
	{
		cardTypes.add(cardType);
	}

	public boolean isMultiSoftwareVersionComponent()
	{
		return !softwareVersions.isEmpty();
	}

	public boolean isComponentValidForSoftwareVersion(String softwareVersion)
	{
		return !isMultiSoftwareVersionComponent() || softwareVersions.contains(softwareVersion);
	}

	public void addSoftwareVersion(String softwareVersion)
	{
		softwareVersions.add(softwareVersion);
	}

	public boolean isMultiHardwareBuildComponent()
	{
		return !hardwareBuilds.isEmpty();
	}

	/**
	 * A build added read-only makes the component read-only when it is found valid for it.
	 */
	public boolean isComponentValidForHardwareBuild(String hardwareBuild)
	{
		if (!isMultiHardwareBuildComponent())
			return true;
		// With builds A mapped to false and B mapped to true, "B" returns true and makes the
		// component read-only, and "C" returns false.
		Boolean buildReadOnly = (Boolean)hardwareBuilds.get(hardwareBuild);
		if (buildReadOnly == null)
			return false;
		if (buildReadOnly.booleanValue())
			setReadOnly(true);
		return true;
	}

	public void addHardwareBuild(String hardwareBuild)
	{
		addHardwareBuild(hardwareBuild, false);
	}

	public void addHardwareBuild(String hardwareBuild, boolean readOnly)
	{
		// Adding a build again replaces its read-only flag.
		hardwareBuilds.put(hardwareBuild, Boolean.valueOf(readOnly));
	}

	public boolean isDirty()
	{
		if (dirty)
			return true;
		Object value = getValueObject();
		// Uses equals, so a box saved at Integer 1 and showing 1 again is not dirty.
		return savedValue == null ? value != null : !savedValue.equals(value);
	}

	/**
	 * False saves the shown value as the card's; true marks the component dirty whatever it shows.
	 */
	public void setDirty(boolean dirty)
	{
		this.dirty = dirty;
		// setDirty(true) leaves savedValue unchanged, so once the flag is cleared the comparison
		// resumes against that value.
		if (!dirty)
			savedValue = getValueObject();
	}

	public boolean isReadOnly()
	{
		return readOnly;
	}

	/**
	 * Disables the controls of a read-only component.
	 */
	public void setReadOnly(boolean readOnly)
	{
		this.readOnly = readOnly;
		// Only direct children present now are changed, so a control added later keeps its own
		// enabled state.
		Component[] controls = getComponents();
		for (int i = 0; i < controls.length; i++)
			controls[i].setEnabled(!readOnly);
	}

	public boolean isDependent()
	{
		return dependent;
	}

	public void setIsDependent(boolean dependent)
	{
		this.dependent = dependent;
	}

	public boolean isDynamicOIDComponent()
	{
		return dynamicOID;
	}

	public void setIsDynamicOIDComponent(boolean dynamicOID)
	{
		this.dynamicOID = dynamicOID;
	}

	public boolean isNonSlotComponent()
	{
		return nonSlot;
	}

	public void setIsNonSlotComponent(boolean nonSlot)
	{
		this.nonSlot = nonSlot;
	}

	public boolean hasLogarithmicValue()
	{
		return logarithmicValue;
	}

	public void setHasLogarithmicValue(boolean logarithmicValue)
	{
		this.logarithmicValue = logarithmicValue;
	}
}
