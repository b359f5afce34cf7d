/*
 * Builds a macro by instantiating the mapping's concrete class through its no-argument
 * constructor. It then calls the mapped setter for each parameter token, with the string value
 * converted to the setter's first parameter type. After all setters run, the object must implement
 * IMacro; its name and ID come from the definition, and its template from the raw "template"
 * parameter. An unknown macro token yields null. Missing classes, missing setters, conversion
 * failures and reflective errors are reported as MacroFactoryException.
 */
package com.quasaria.macro.factory;

import com.quasaria.macro.IMacro;
import com.quasaria.macro.factory.def.MacroTokenDefinition;
import com.quasaria.macro.factory.exception.MacroFactoryException;
import com.quasaria.prod.util.token.ITokenArgumentResolver;
import com.quasaria.prod.util.token.ITokenMap;
import com.quasaria.prod.util.token.ITokenMapping;
import com.quasaria.prod.util.token.exception.ArgumentResolutionException;
import com.quasaria.prod.util.token.exception.ArgumentResolutionStrategyException;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.Map;

public class UnproxiedCreationStrategy implements IMacroCreationStrategy {
	private ITokenMap scriptTokenMapping;
	private ITokenArgumentResolver tokenArgumentResolver;
	
	public UnproxiedCreationStrategy(ITokenMap scriptTokenMapping,
									ITokenArgumentResolver tokenArgumentResolver) {
		this.scriptTokenMapping = scriptTokenMapping;
		this.tokenArgumentResolver = tokenArgumentResolver;
	}
	
	public IMacro createMacro(MacroTokenDefinition def) throws MacroFactoryException {
		String macroToken = def.getMacroToken();
		String macroName = def.getMacroName();
		String macroID = def.getID();
		Map paramsToValues = def.getParameterTokensToValueMapping();

		IMacro macro = null;
		
		ITokenMapping mapping = scriptTokenMapping.getMapping(macroToken);
		
		// An unknown token returns null, so MacroFactory skips this definition and its children.
		if (mapping == null) return null;
		
		Class clazz = null;
		
		try {
			// The class name from the mapping is loaded by name, and a failure is reported with
			// the macro token.
			clazz = Class.forName(mapping.getConcreteClass());
		}
		catch (ClassNotFoundException e1) {
			throw new MacroFactoryException("Failed to find class def for macro: " + e1.toString(), macroToken, "");
		}
		
		if (clazz == null) return null;
		
		String methodToken = null;
		
		try {
			// A null argument here means no parameter types, so the mapped class needs a public
			// no-argument constructor.
			Object object = clazz.getConstructor(null).newInstance(null);
			
			for (Iterator iterator = paramsToValues.keySet().iterator(); iterator.hasNext(); ) {
				methodToken = (String)iterator.next();
				
				String value = (String)paramsToValues.get(methodToken);
				
				Method method = 
					scriptTokenMapping.getMethod(macroToken, methodToken);
			
				// Every parameter in the definition needs a mapped setter; a single unmapped
				// parameter fails the whole macro.
				if (method == null) throw new MacroFactoryException("Method Not Found", macroToken, methodToken);
				
				Class parameterTypes[] = method.getParameterTypes();
				
				// Setters run in whatever order the parameter map iterates.
				method.invoke(object, 
					new Object[] {tokenArgumentResolver.resolve(value, parameterTypes[0])});
			}
		
			// The type is checked only after construction and all setters, so a class that is not
			// a macro is fully configured before it is rejected.
			if (!(object instanceof IMacro)) throw new MacroFactoryException("Created non Macro Class", macroToken, methodToken);
			
			macro = (IMacro) object;
			macro.setName(macroName);
			macro.setID(macroID);			
			// The raw string is set after any mapped "template" setter has run. A definition
			// without a "template" parameter gets null here.
			macro.setTemplate((String)paramsToValues.get("template"));
		}
		catch (ArgumentResolutionStrategyException e) {
			throw new MacroFactoryException(
					new ArgumentResolutionException(e, macroToken, methodToken));
		}
		catch (Exception e) {
			e.printStackTrace();
			throw new MacroFactoryException(e.toString(), macroToken, methodToken);
		}
		
		return macro;
	}
}
