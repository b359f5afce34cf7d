package com.quasaria.prod.model.builder;

import com.quasaria.prod.model.HardwareElement;

/**
 * Inverts the Type Identification process.
 * 
 * It will take XXX::XXX::XXX strings and CONSTRUCT the elements that they came from.
 */
public interface IIdentifierHardwareFactory
{
	public HardwareElement produceComponentModelElement(Class type,String identifier);
	
	/**
	 * Reuses a frame or card already in the builder's graph. It falls back to full construction
	 * when the frame is missing.
	 */
	public HardwareElement produceComponentModelElementWithExistingParent(Class type,String identifier);
}
