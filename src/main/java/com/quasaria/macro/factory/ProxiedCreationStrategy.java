/*
 * Builds a macro through a proxy factory instead of instantiating its class directly. The macro
 * token selects a mapping, and each parameter token in the definition must have both a property
 * pair and a setter in that mapping. The string value is converted to the setter's first parameter
 * type and stored under the mapping's Java property name. The concrete class, interface, ID, name
 * and converted property map then go to the proxy factory in one call. setMacroProxyFactory has to
 * be called before createMacro, because the constructor leaves the proxy factory unset.
 */
package com.quasaria.macro.factory;

import com.quasaria.macro.IMacro;
import com.quasaria.macro.factory.def.MacroTokenDefinition;
import com.quasaria.macro.factory.exception.MacroFactoryException;
import com.quasaria.macro.factory.proxy.IMacroProxyFactory;
import com.quasaria.prod.util.token.ITokenArgumentResolver;
import com.quasaria.prod.util.token.ITokenMap;
import com.quasaria.prod.util.token.ITokenMapping;
import com.quasaria.prod.util.token.ITokenPropertyPair;
import com.quasaria.prod.util.token.exception.ArgumentResolutionException;
import com.quasaria.prod.util.token.exception.ArgumentResolutionStrategyException;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ProxiedCreationStrategy implements IMacroCreationStrategy {
	private ITokenMap scriptTokenMapping;
	private ITokenArgumentResolver tokenArgumentResolver;
	private IMacroProxyFactory macroProxyFactory;
	
	public ProxiedCreationStrategy(ITokenMap scriptTokenMapping,
									ITokenArgumentResolver tokenArgumentResolver) {
		this.scriptTokenMapping = scriptTokenMapping;
		this.tokenArgumentResolver = tokenArgumentResolver;
	}
	
	public void setMacroProxyFactory(IMacroProxyFactory macroProxyFactory) {
		this.macroProxyFactory = macroProxyFactory;
	}
	
	public IMacro createMacro(MacroTokenDefinition def) throws MacroFactoryException {
		String macroToken = def.getMacroToken();
		String macroName = def.getMacroName();
		String macroID = def.getID();
		Map paramsToValues = def.getParameterTokensToValueMapping();
		
		IMacro macro = null;
		
		ITokenMapping mapping = scriptTokenMapping.getMapping(macroToken);
		
		// An unknown token returns null instead of throwing. MacroFactory then skips this
		// definition and its children.
		if (mapping == null) return null;
		
		// This is kept outside the loop so every error below can name the parameter being
		// processed when it failed.
		String attToken = null;
		
		// Converted values are keyed by the mapped Java property name, not by the script's
		// attribute token.
		Map resolvedParamsToValues = new HashMap();
		
		try {
			for (Iterator iterator = paramsToValues.keySet().iterator(); iterator.hasNext(); ) {
				attToken = (String)iterator.next();
				
				String value = (String)paramsToValues.get(attToken);
				
				ITokenPropertyPair pair = mapping.getPairByAttToken(attToken);
				
				// A parameter needs both a property pair and a setter; a known attribute without a
				// setter still fails below.
				if (pair == null) throw new MacroFactoryException("Method Not Found", macroToken, attToken);
				
				Method method = 
					scriptTokenMapping.getMethod(macroToken, attToken);
				
				if (method == null) throw new MacroFactoryException("Method Not Found", macroToken, attToken);
				
				// Only the setter's first parameter type is used, as the target type for
				// converting the string value.
				Class parameterTypes[] = method.getParameterTypes();
				
				Object val = tokenArgumentResolver.resolve(value, parameterTypes[0]);
				
				resolvedParamsToValues.put(pair.getJavaProperty(), val);
			}
		
			macro  = macroProxyFactory.createMacro(mapping.getConcreteClass(), 
				mapping.getInterface(), macroID, macroName, resolvedParamsToValues);
		}
		catch (ArgumentResolutionStrategyException e) {
			throw new MacroFactoryException(
					new ArgumentResolutionException(e, macroToken, attToken));
		}
		catch (Exception e) {
			e.printStackTrace();
			throw new MacroFactoryException(e.toString(), macroToken, attToken);
		}
		
		return macro;
	}
}
