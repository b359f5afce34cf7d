/*
 * Builds dynamic macro proxies. createMacro fills a MacroProxy with ID, name, target class,
 * properties and interface. It then wraps that object in a java.lang.reflect.Proxy that implements
 * both IMacroProxy and the macro interface. createProxy turns an ordinary macro into a definition
 * with the token definition factory, builds a proxy from it with the creation strategy, and
 * proxies its sub-macros recursively. Both collaborators must be set through their setters before
 * createProxy can succeed.
 */
package com.quasaria.macro.factory.proxy;

import com.quasaria.macro.IMacro;
import com.quasaria.macro.factory.ProxiedCreationStrategy;
import com.quasaria.macro.factory.def.IMacroTokenDefinitionFactory;
import com.quasaria.macro.factory.def.MacroTokenDefinition;
import com.quasaria.macro.factory.exception.MacroFactoryException;

import java.lang.reflect.Proxy;
import java.util.Map;

public class MacroProxyFactory implements IMacroProxyFactory
{
	private IMacroTokenDefinitionFactory macroTokenDefinitionFactory;
	private ProxiedCreationStrategy proxiedCreationStrategy;

	/**
	 * @param macroTokenDefinitionFactory
	 */
	public void setMacroTokenDefinitionFactory(IMacroTokenDefinitionFactory macroTokenDefinitionFactory)
	{
		this.macroTokenDefinitionFactory = macroTokenDefinitionFactory;
	}

	public void setProxiedCreationStrategy(ProxiedCreationStrategy proxiedCreationStrategy)
    {
        this.proxiedCreationStrategy = proxiedCreationStrategy;
    }

    /**
	 * @see com.quasaria.macro.factory.proxy.IMacroProxyFactory#createMacro(java.lang.String,
	 *      java.lang.Class, java.lang.String, java.lang.String, java.util.Map)
	 */
	public IMacroProxy createMacro(String concreteMacroClass, Class macroInterface,
	    String macroID, String macroName, Map paramsToValues)
	{
		MacroProxy macroProxy = new MacroProxy();

		macroProxy.setID(macroID);
		macroProxy.setName(macroName);
		macroProxy.setTargetClassName(concreteMacroClass);
		macroProxy.setProperties(paramsToValues);
		macroProxy.setMacroInterface(macroInterface);

		// The handler and the MacroProxy share the same paramsToValues map, so property reads and
		// writes through the proxy act on the proxy's own properties.
		MacroInvocationHandler proxyInvocationHandler = new MacroInvocationHandler(macroProxy,
		    macroInterface, paramsToValues);
		// The macro interface must be visible from MacroProxy's class loader, or
		// Proxy.newProxyInstance throws IllegalArgumentException.
		IMacroProxy proxiedMacro = (IMacroProxy)Proxy.newProxyInstance(MacroProxy.class
		    .getClassLoader(), new Class[] { IMacroProxy.class, macroInterface },
		    proxyInvocationHandler);

		return proxiedMacro;
	}

	/**
	 * Performs a deep-copy and proxying of a non-proxied macro, and recursively proxies
	 * all submacros.
	 *   
	 * @see com.quasaria.macro.factory.proxy.IMacroProxyFactory#createProxy(com.quasaria.macro.IMacro)
	 */
	public IMacroProxy createProxy(IMacro macro)
	{
		// Existing proxies are returned as the same object, not copied.
		if (macro instanceof IMacroProxy)
		{
			return (IMacroProxy)macro;
		}
		else if ((macroTokenDefinitionFactory == null) || (proxiedCreationStrategy == null)) {
		    return null;
		}
		else
		{
			MacroTokenDefinition def = null;
			try
			{
				// A MacroFactoryException here is printed and null returned.
				def = macroTokenDefinitionFactory.createMacroDefinition(macro);
			}
			catch (MacroFactoryException e)
			{
				e.printStackTrace();
				return null;
			}
			
			try
            {
    			// The strategy builds the parent proxy from the definition before any sub-macro is
    			// handled.
    			IMacroProxy proxy = (IMacroProxy)proxiedCreationStrategy.createMacro(def);
    			IMacro[] subs = macro.getSubMacros();
    			for (int x = 0; x < subs.length; x++)
    			{
    				IMacro currentSub = subs[x];
    				// Each sub-macro goes through the same checks, so nested proxies are reused as
    				// they are and plain macros are converted depth-first.
    				IMacroProxy subProxy = createProxy(currentSub);
    				proxy.add(subProxy);
    			}
    
    			return proxy;
            }
            catch (MacroFactoryException e)
            {
                // A failure in the strategy, including one raised while proxying a sub-macro,
                // prints the trace and makes the whole call return null.
                e.printStackTrace();
                return null;
            }
		}
	}
}
