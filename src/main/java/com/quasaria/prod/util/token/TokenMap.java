/*
 * Indexes token mappings twice, by token name and by interface, so tokens read from input resolve
 * to an interface and a setter, while live objects resolve back to their class token and attribute
 * tokens through the interfaces their class implements directly. addTokenMapping fills both
 * indexes; each lookup reads one of them.
 */
package com.quasaria.prod.util.token;

import com.quasaria.prod.util.reflection.MethodUtilities;

import java.lang.reflect.Method;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class TokenMap implements ITokenMap{	
	
	private Map mappingsByName;
	private Map mappingsByInterface;
	
	public TokenMap() {
		
		this.mappingsByName = new HashMap();
		this.mappingsByInterface = new HashMap();
	}
	
	
    public String getConcreteClassName(String tokenName) {
        
        ITokenMapping mapping = (ITokenMapping)mappingsByName.get(tokenName);
        
        if (mapping != null) { 
            
            return mapping.getConcreteClass();
        }
		
		return null;
	}
	
	
	public ITokenMapping getMapping(String tokenName) {
		
		return (ITokenMapping)mappingsByName.get(tokenName);
	}
	
	
    /**
     * Finds the setter for an attribute token: a matching pair turns the token into a property
     * name, otherwise the token itself is used, and the first public method named "set" plus that
     * name, ignoring case, is returned. For example, pair ("nm", "name") makes the search look for
     * "setname", which matches setName. An unknown class token throws IllegalArgumentException.
     */
    public Method getMethod(String classToken, String methodToken) {
        
        Class clazz = this.getInterfaceClass(classToken);
        
        if (clazz == null) {
            
            throw new IllegalArgumentException("clazz argument must not be null");
        }
        
        ITokenMapping mapping = getMappingForInterface(clazz);
        
        if (mapping == null) { return null; }
        
        Method[] methods = clazz.getMethods();
        String defaultMethodName = new StringBuffer().append("set").append(methodToken).toString();
        String methodName = defaultMethodName;
        
        ITokenPropertyPair pair = mapping.getPairByAttToken(methodToken);
        
        if (pair != null) { methodName = new StringBuffer().append("set").append(pair.getJavaProperty()).toString(); }
        
        for(int index = 0; index < methods.length; index++){
            
            if (methods[index].getName().equalsIgnoreCase(methodName)) {
                
                return methods[index];
            }
        }

        return null;
    }
	
	
    public Class getInterfaceClass(String classToken) {
        
        ITokenMapping mapping = (ITokenMapping)mappingsByName.get(classToken);
        
        return mapping == null ? null : mapping.getInterface();
    }
	
	
    public String getClassToken(Object o) {
        
        ITokenMapping mapping = getMapping(o);
        
        return mapping == null ? null : mapping.getTokenName();
    }
    
    /**
     * The setter name is turned into a property name before the search, so pairs are matched by
     * property, not by attribute token; null when the object has no mapping or no pair.
     */
    public String getAttributeToken(Object o, String methodName) {
        
        ITokenMapping mapping = getMapping(o);
        
        if (mapping == null) { return null; }
        
        methodName = MethodUtilities.getMethodsPropertyName(methodName, true);
        
        ITokenPropertyPair pair = mapping.getPairByPropertyName(methodName);
        
        return pair == null ? null : pair.getAttToken();
    }
    
	
	/**
	 * A later mapping with the same token name or the same interface replaces the earlier one in
	 * that index only, so the two indexes can then disagree.
	 */
	public void addTokenMapping(ITokenMapping mapping) {
		
		mappingsByName.put(mapping.getTokenName(), mapping);
		mappingsByInterface.put(mapping.getInterface(), mapping);
	}	
	
	
	public ITokenMapping[] getMappings() {
		
		Collection mappings = mappingsByName.values();
		
		return (ITokenMapping[])mappings.toArray(new ITokenMapping[mappings.size()]);
	}
    
    /**
     * Only interfaces the runtime class declares directly are checked, not those of superclasses
     * or superinterfaces, and the first with a mapping wins.
     */
    private ITokenMapping getMapping(Object o) {
        
        if (o == null) { return null; }
        
        Class clazz = o.getClass();
        Class[] interfaces = clazz.getInterfaces();
        
        if (interfaces == null || interfaces.length == 0) { return null; }
        
        for(int x = 0; x < interfaces.length; x++) {
            
            ITokenMapping mapping = getMappingForInterface(interfaces[x]);
            
            if (mapping != null) { return mapping; }
        }
        
        return null;
    }
    
    private ITokenMapping getMappingForInterface(Class targetInterface) {
        
        return (ITokenMapping)mappingsByInterface.get(targetInterface);
    }
}
