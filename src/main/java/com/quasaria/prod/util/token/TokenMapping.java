/*
 * Holds one class token's mapping: its concrete class name, the interface it targets, and a set of
 * attribute-token/property pairs seeded with the template pair. Pairs are found by a linear scan
 * with one of two matcher objects, comparing either the attribute token or the property name, and
 * validate checks each pair's property against the interface.
 */
package com.quasaria.prod.util.token;

import com.quasaria.prod.util.reflection.MethodUtilities;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class TokenMapping implements ITokenMapping {
    
    private Set tokenPairs;
    private String tokenName;
    private String concreteClass;
    private Class targetInterface;
    private PairMatcherStrategy matchByAttToken = new MatchByAttToken();
    private PairMatcherStrategy matchByPropertyName = new MatchByPropertyName();
    
    public TokenMapping(String tokenName, String concreteClass, Class targetInterface) {
        
        this.tokenName = tokenName;
        this.concreteClass = concreteClass;
        this.targetInterface = targetInterface;
        this.tokenPairs = new HashSet();
        
        //adds template property to every mapping
        addTokenPair(new TokenPropertyPair("template", "template"));
    }
    
    
    /**
     * Pair equality is by property name alone, so a pair whose property is already present is
     * ignored: adding ("tmpl", "template") after construction keeps the original template pair.
     */
    public void addTokenPair(ITokenPropertyPair pair) {
        
        tokenPairs.add(pair);
    }
    
    
    public String getTokenName() {
        
        return this.tokenName;
    }
    
    
    public String getConcreteClass() {
        
        return this.concreteClass;
    }
    
    
    public Class getInterface() {
        
        return this.targetInterface;
    }
    
    
    public Set getTokenPairs() {
        
        return this.tokenPairs;
    }
    
    
    /**
     * Checks every pair, template included, against the interface and throws on the first whose
     * property lacks a setter/getter pair there, in HashSet iteration order.
     */
    public void validate() throws TokenMappingException {
        
        Iterator it = this.tokenPairs.iterator();
        
        while(it.hasNext()) {
            
            ITokenPropertyPair pair = (ITokenPropertyPair)it.next();
            boolean isValid = this.validate(this.targetInterface, pair.getJavaProperty());
            
            if (!isValid) {
                
                throw new TokenMappingException(this, pair);
            }
        }
    }
    
    
    public ITokenPropertyPair getPairByAttToken(String attToken) {
        
        return getPair(attToken, matchByAttToken);
    }
    
    
    public ITokenPropertyPair getPairByPropertyName(String propertyName) {
        
        return getPair(propertyName, matchByPropertyName);
    }
    
    
    /**
     * Equality and hashCode use only the token name, so two mappings with the same name but
     * different interfaces are equal.
     */
    public boolean equals(Object obj) {
        
        if (!(obj instanceof TokenMapping)) { return false; }
        
        return ((TokenMapping)obj).getTokenName().equals(this.getTokenName());
    }
    
    
    public int hashCode() {
        
        return this.getTokenName().hashCode();
    }
    
    
    /**
     * Returns the first pair the matcher accepts; several pairs may share an attribute token, and
     * then which is returned depends on set order, whereas property names are unique in the set.
     */
    private ITokenPropertyPair getPair(String value, PairMatcherStrategy strategy) {
        
        Set pairs = this.getTokenPairs();
        Iterator it = pairs.iterator();
         
        while(it.hasNext()) {
            
            ITokenPropertyPair pair = (ITokenPropertyPair)it.next();
            
            if (strategy.match(pair, value)) { return pair; }
        }
        
        return null;
    }
    
    
    private boolean validate(Class target, String propertyName) {
        
        return MethodUtilities.hasAttributeSetterGetterMethodPair(target, propertyName);
    }
    
    
    interface PairMatcherStrategy {
        
        boolean match(ITokenPropertyPair pair, String value);
    }
    
    
    class MatchByAttToken implements PairMatcherStrategy {
        
        public boolean match(ITokenPropertyPair pair, String value) {
            return pair.getAttToken().equals(value);
        }
    }
    
    
    class MatchByPropertyName implements PairMatcherStrategy {
        
        public boolean match(ITokenPropertyPair pair, String value) {
            return pair.getJavaProperty().equals(value);
        }
    }
}
