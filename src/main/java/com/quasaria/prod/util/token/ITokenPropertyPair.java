/*
 * Pairs one attribute token with the Java property it maps to.
 */
package com.quasaria.prod.util.token;

public interface ITokenPropertyPair {
	
	public String getAttToken();
	
	public String getJavaProperty();

}
