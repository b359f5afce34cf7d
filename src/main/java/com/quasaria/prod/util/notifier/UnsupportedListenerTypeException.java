/*
 * Runtime exception raised when a listener matching none of a notifier's types is added; it keeps
 * the accepted types and the rejected class for its text.
 */
package com.quasaria.prod.util.notifier;

public class UnsupportedListenerTypeException extends RuntimeException {
	
	private Class[] supportedTypes;
	private Class offendingType;
	
	public UnsupportedListenerTypeException(Class[] supportedTypes, Class offendingType){
		this.supportedTypes = supportedTypes;
		this.offendingType = offendingType;
	}
	
	public String toString(){
		StringBuffer buf = new StringBuffer();
		buf.append("Attempted to add a listener of type '")
			.append(offendingType.getName())
			.append("' which is not supported by this notifier.\n")
			.append("Supported types include: ");
		
		// Each Class is appended through its toString, which adds 'interface ' or 'class ' before
		// the name and leaves a trailing space.
		for( int x = 0; x < supportedTypes.length; x++ ){
			buf.append( supportedTypes[x] ).append(' ');
		}
		
		return buf.toString();
	}

}
