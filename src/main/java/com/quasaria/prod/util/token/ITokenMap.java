/*
 * Registry of token mappings, looked up by class token or by a mapped object, giving the
 * interface, concrete class name, setter or attribute token.
 */
package com.quasaria.prod.util.token;

import java.lang.reflect.Method;

public interface ITokenMap {
	
    public void addTokenMapping(ITokenMapping mapping);		
    
	public String getConcreteClassName(String classToken);
	
	public Class getInterfaceClass(String classToken);
	
	public ITokenMapping getMapping(String classToken);
		
	public Method getMethod(String classToken, String attributeToken);
	
	public ITokenMapping[] getMappings();			
	
    public String getClassToken(Object o);
    
    public String getAttributeToken(Object o, String methodName);
}
