/*
 * Links one class token to a concrete class name, an interface and attribute-token/property pairs
 * searchable from either side.
 */
package com.quasaria.prod.util.token;

import java.util.Set;

public interface ITokenMapping {
	
	public String getTokenName();
	
	public String getConcreteClass();
	
	public Class getInterface();
	
	public Set getTokenPairs();
	
	public ITokenPropertyPair getPairByAttToken(String attToken);
        
    public ITokenPropertyPair getPairByPropertyName(String property);
}
