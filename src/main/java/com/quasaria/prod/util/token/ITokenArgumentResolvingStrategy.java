/*
 * One conversion between strings and values of the type it reports, so a resolver can register it
 * under that type.
 */
package com.quasaria.prod.util.token;

import com.quasaria.prod.util.token.exception.ArgumentResolutionStrategyException;

public interface ITokenArgumentResolvingStrategy {	
	
	public Class getType();
	
	public Object resolve(String arg) throws ArgumentResolutionStrategyException;
	
	public String resolve(Object arg) throws ArgumentResolutionStrategyException;
}
