/*
 * Checked exception thrown by TokenMapping.validate, naming the mapping and the pair whose
 * property lacks a setter/getter pair, and keeping both for the caller.
 */
package com.quasaria.prod.util.token;

public class TokenMappingException extends Exception {
    
    private ITokenMapping mapping;
    private ITokenPropertyPair pair;
    
    /**
     * The message reads the token name, attribute token, property and the interface's class name,
     * so mapping, pair and interface must all be non-null.
     */
    public TokenMappingException(ITokenMapping mapping, ITokenPropertyPair pair) {
        
        super(new StringBuffer().append("Invalid token mapping attribute: token=")
            .append(mapping.getTokenName())
            .append(" Faulty attribute=")
            .append(pair.getAttToken())
            .append(" where property '")
            .append(pair.getJavaProperty())
            .append("' not found as get/set pair on interface ")
            .append(mapping.getInterface().getName())
            .toString());
        
        this.mapping = mapping;
        this.pair = pair;
    }
    
    
    public ITokenMapping getMapping() {
        
        return this.mapping;
    }
    
    
    public ITokenPropertyPair getPair() {
        
        return this.pair;
    }
}
