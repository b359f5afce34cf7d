package com.quasaria.config.interfaces;

public interface IExtendedIntegerComponent extends IExtendedBaseComponent
{
	/** @return the value at the component's current position */
	public int getInPosition();
}
