package com.quasaria.config.interfaces;

public interface IExtendedStringComponent extends IExtendedBaseComponent
{
	/** @return the value at the component's current position */
	public String getInPosition();
}
