/*
 * Immutable attribute-token/property pair whose equality and hash use only the property name,
 * which makes a HashSet of pairs keep one attribute token per property.
 */
package com.quasaria.prod.util.token;

public class TokenPropertyPair implements ITokenPropertyPair {
	
	private String attToken;
	private String propertyName;
	
	public TokenPropertyPair(String attToken, String propertyName) {
		
		this.attToken = attToken;
		this.propertyName = propertyName;
	}
	
	public String getAttToken() {
		
		return this.attToken;
	}
	
	public String getJavaProperty() {
		
		return this.propertyName;
	}
	
	public boolean equals(Object obj) {
		
		if (!(obj instanceof TokenPropertyPair)) { return false; }
		
		return ((TokenPropertyPair)obj).getJavaProperty().equals(this.getJavaProperty());
	}
        
    public int hashCode() {
        
        return this.getJavaProperty().hashCode();
    }
}
