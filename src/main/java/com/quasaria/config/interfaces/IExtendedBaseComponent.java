package com.quasaria.config.interfaces;

import com.quasaria.prod.config.QuasariaBaseComponent;

/**
 * A component whose value is read and set through the OID of the component that launched it.
 */
public interface IExtendedBaseComponent
{
	public QuasariaBaseComponent getLaunchExtendedComponent();

	public String getComponentName();

	public void setDirty(boolean dirty);
}
