package com.quasaria.prod.jini.service.util;

import com.quasaria.prod.jini.service.ClientInfo;
import com.quasaria.prod.jini.service.IClientInfo;
import com.quasaria.prod.jini.service.IMasterServerInfo;
import com.quasaria.prod.jini.service.ISlaveServerInfo;
import com.quasaria.prod.jini.service.IThumbnailServerInfo;
import com.quasaria.prod.jini.service.IVLProService;
import com.quasaria.prod.jini.service.MasterServerInfo;
import com.quasaria.prod.jini.service.SlaveServerInfo;
import com.quasaria.prod.jini.service.ThumbnailServerInfo;
import com.quasaria.prod.jini.service.VLProService;

import net.jini.core.entry.Entry;
import net.jini.core.lookup.ServiceID;
import net.jini.core.lookup.ServiceTemplate;

/**
 * Use this class to provide various ServiceTemplates (e.g. need a template for both VLPro and MasterVLPro - Pass in VLPro)
 */
public class ServiceTemplateProvider {
	/**
	 * Each template entry is created once and the same instance is returned on every call, so all
	 * templates built here share these objects.
	 */
	private IMasterServerInfo master;
	ISlaveServerInfo slave;
	/**
	 * Unlike the other entries, this one is created at declaration. It is the fallback for any
	 * class not matched in getEntryTemplate.
	 */
	VLProService vlproService = new VLProService();
	IClientInfo client;
	IThumbnailServerInfo thumbnail;
	
	/**
	 * Instantiates this class's member vars.
	 */
	public ServiceTemplateProvider() {
		master = new MasterServerInfo();
		slave = new SlaveServerInfo();
		client = new ClientInfo();
		thumbnail = new ThumbnailServerInfo();
	}
	
	/**
	 * Get a template to look for this service given that Id was already found
	 * @param serviceClazz the class
	 * @param serviceId the service id previously found
	 * @param serviceImplementations for restricting service to only certain types (e.g. VLProService)
	 * @return returns a service template
	 */
	public ServiceTemplate getServiceTemplate(Class serviceClazz, ServiceID serviceId, Class[] serviceImplementations) {
		// Every template carries exactly one attribute entry. A null serviceId or null
		// serviceImplementations is passed straight to ServiceTemplate, where a null field matches
		// any service.
		Entry entry = getEntryTemplate(serviceClazz);
		return new ServiceTemplate(serviceId, serviceImplementations, new Entry[] { entry } );
	}

	/**
	 * Get a template to look for this service given that Id was already found
	 * @param serviceClazz the class
	 * @param serviceId the service id previously found
	 * @return returns a service template 
	 */
	public ServiceTemplate getServiceTemplate(Class serviceClazz, ServiceID serviceId) {
		return getServiceTemplate(serviceClazz, serviceId, null);
	}

	/**
	 * Get a template to look for this service
	 * @param serviceClazz the class
	 * @param serviceImplementations for restricting service to only certain types (e.g. VLProService)
	 * @return returns a service template 
	 */
	public ServiceTemplate getServiceTemplate(Class serviceClazz, Class[] serviceImplementations) {
		return getServiceTemplate(serviceClazz, null, serviceImplementations);
	}

	/**
	 * Get a template to look for this service
	 * @param serviceClazz the class
	 * @return returns a service template 
	 */
	public ServiceTemplate getServiceTemplate(Class serviceClazz) {
		return getServiceTemplate(serviceClazz, null, null);
	}

	/**
	 * Gets an entry template for use in match sets.
	 * @param serviceClazz the class of the entity
	 * @return Returns the Entry for use in creating lookup templates
	 */
	public Entry getEntryTemplate(Class serviceClazz) {
		// The checks run in order and the first interface the class is assignable to wins. A class
		// implementing both IMasterServerInfo and IClientInfo gets the master template. Classes
		// matching none of the four get the VLPro template.
		if (IMasterServerInfo.class.isAssignableFrom(serviceClazz)) {
			return getMasterTemplate();
		} else if (ISlaveServerInfo.class.isAssignableFrom(serviceClazz)) {
			return getSlaveTemplate();
		} else if (IClientInfo.class.isAssignableFrom(serviceClazz)) {
			return getClientTemplate();
		} else if (IThumbnailServerInfo.class.isAssignableFrom(serviceClazz)) {
			return getThumbnailTemplate();
		}
		return getIVLProServiceTemplate();
	}
	
	public Entry getEntryTemplate(IVLProService serviceInfo) {
		// This goes by the runtime class of serviceInfo, not its declared type. A null argument
		// throws NullPointerException.
		return getEntryTemplate(serviceInfo.getClass());
	}
	
	/**
	 * @return Returns the VLPro template for use in match sets.
	 */
	private Entry getIVLProServiceTemplate() {
		return vlproService;
	}
	
	/**
	 * @return Returns the Master type template for use in match sets.
	 */
	private Entry getMasterTemplate() {
		return master;
	}
	
	/**
	 * @return Returns the SLave type template for use in math sets.
	 */
	private Entry getSlaveTemplate() {
		return slave;
	}

	/**
	 * @return Returns the Client type template for use in math sets.
	 */
	private Entry getClientTemplate() {
		return client;
	}

	/**
	 * @return Returns the Thumbnail type template for use in math sets.
	 */
	private Entry getThumbnailTemplate() {
		return thumbnail;
	}
}
