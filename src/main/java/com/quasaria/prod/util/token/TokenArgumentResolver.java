/*
 * Keeps resolving strategies in a map keyed by the type each reports, and converts in either
 * direction by finding a strategy for a type: an exact key first, else any registered supertype.
 * Without a strategy, strings pass through unchanged and other values become null.
 */
package com.quasaria.prod.util.token;

import com.quasaria.prod.util.token.exception.ArgumentResolutionStrategyException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class TokenArgumentResolver implements ITokenArgumentResolver {

    private Map resolvingStrategies = new HashMap();

    /**
     * A null type yields null. Any strategy exception is rewrapped with the type and raw value;
     * when no strategy covers the type, the raw string is returned even if the type is not String.
     */
    public Object resolve(String argValue, Class argType) throws ArgumentResolutionStrategyException {

    	if(argType == null) {
    		return null;
    	}
    	
        ITokenArgumentResolvingStrategy strategy = this.getResolvingStrategy(argType);
        
        if (strategy != null) {

        	try {
        		
                return strategy.resolve(argValue);
			}
        	catch(Exception ex) {

        		throw new ArgumentResolutionStrategyException(ex.toString(), argType, argValue, null);
        	}
        }
        
        //Strings can still be set regardless of whether a resolving strategy has been added
        return argValue;
    }

    /**
     * Strategy exceptions propagate unwrapped here. An Integer with no strategy for Integer or a
     * supertype returns null, so AttributeMapProvider drops it.
     */
    public String resolve(Object argValue) throws ArgumentResolutionStrategyException {

    	if(argValue == null) {
    		return null;
    	}
    	
        ITokenArgumentResolvingStrategy strategy = this.getResolvingStrategy(argValue.getClass());
        
        if (strategy != null) {
        	
        	return strategy.resolve(argValue);

        }
        
        /*
         * String values are still returned even if a resolving strategy has not been added.
         */
        if(argValue instanceof String) {
        	
        	return argValue.toString();
        }

        return null;
    }

    public void addResolvingStrategy(ITokenArgumentResolvingStrategy argumentResolvingStrategy) {

        // A later strategy reporting the same type replaces the earlier one.
        this.resolvingStrategies.put(argumentResolvingStrategy.getType(), argumentResolvingStrategy);
    }

	public ITokenArgumentResolvingStrategy getResolvingStrategy(Class type)
	{
		if(type == null)
		{
			return null;
		}
		
		if(this.resolvingStrategies.containsKey(type))
		{
			return (ITokenArgumentResolvingStrategy)this.resolvingStrategies.get(type);
		}
		else
		{
		    // Falls back to the first registered type assignable from the requested one; with
		    // several candidates, such as Object and Number for an Integer, the winner depends on
		    // HashMap iteration order.
		    for (Iterator typeIt = this.resolvingStrategies.keySet().iterator(); typeIt.hasNext();)
            {
                Class thisType = (Class) typeIt.next();

                if (thisType.isAssignableFrom(type))
                {
                    return (ITokenArgumentResolvingStrategy) this.resolvingStrategies.get(thisType);
                }
            }
		}
		
		return null;
	}
}
