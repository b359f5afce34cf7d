package com.quasaria.macro.factory.proxy;

import com.quasaria.macro.IMacro;

import java.util.Map;

/**
 * Description: Creates dynamic proxies implementing IMacroProxy and the
 * macro's interface, either from a class name and property values or from
 * an existing macro.
 * 
 */
public interface IMacroProxyFactory
{
	/**
	 * interfaceClass must be an interface. The returned proxy implements both it and IMacroProxy.
	 */
	public abstract IMacroProxy createMacro(String concreteMacroClass, Class interfaceClass,
	    String macroID, String macroName, Map paramsToValues);

	public abstract IMacroProxy createProxy(IMacro macro);
}
