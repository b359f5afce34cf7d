package com.quasaria.prod.jini.service.util;

/**
 * Any class can implement this method of retrieving extra service info.  
 * Use it in addition to the Service Item Attributes.
 */
public interface IServiceInfoProvider {
	
	/**
	 * Returns object containing info about a service
	 */
	public Object getServiceInfo();

}
