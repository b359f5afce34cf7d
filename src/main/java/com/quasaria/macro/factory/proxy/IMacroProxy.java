/*
 * Contract for macro proxies: target class name, macro interface, property map, and the bean
 * creator used to build the concrete macro.
 */
package com.quasaria.macro.factory.proxy;

import com.quasaria.macro.IMacro;
import com.quasaria.macro.factory.proxy.bean.IMacroBeanCreator;

import java.util.Map;

/**
 * Description: An interface for the MacroProxy class.
 * 
 */
public interface IMacroProxy extends IMacro
{
	public abstract String getTargetClassName();

	public abstract Class getMacroInterface();
	
	public abstract Map getProperties();

	public abstract void setMacroBeanCreator(IMacroBeanCreator macroBeanCreator);
}
