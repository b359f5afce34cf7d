package com.quasaria.remote.client;

import com.quasaria.remote.IRemoteSet;
import com.quasaria.remote.server.RemotingException;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;
import org.springframework.beans.factory.config.ConfigurableBeanFactory;

/**
 * Service acquisition manager; registers the acquired handles in the
 * bean factory supplied by Spring
 */
public class ServiceAcquisitionManager implements IServiceAcquisitionManager, BeanFactoryAware {
	private IServiceAcquirer serviceAcquirer;
	private ConfigurableBeanFactory beanFactory;
	private IRemoteSet serviceSet;
	
	/**
	 * Constructor
	 * 
	 * @param serviceAcquirer  The service acquirer (required)
	 * @param serviceSet  The remote set (required)
	 */
	public ServiceAcquisitionManager(IServiceAcquirer serviceAcquirer, 
									 IRemoteSet serviceSet) {
		this.serviceAcquirer = serviceAcquirer;
		this.serviceSet = serviceSet;
	}
	
	/**
	 * Acquire all services defined in the remote set
	 */
	public void acquireServiceHandles() throws RemotingException {
		// Without a configurable factory this does nothing, and the caller gets no error.
		if(beanFactory != null) {
			serviceAcquirer.acquireServiceHandles(serviceSet, beanFactory);
		}
	}

	/**
	 * Set the bean factory
	 */
	public void setBeanFactory(BeanFactory beanFactory) throws BeansException {
		// Spring calls this during bean setup. A factory that is not configurable is ignored, and
		// beanFactory keeps its earlier value, which may be null.
		if(beanFactory instanceof ConfigurableBeanFactory) {
			this.beanFactory = (ConfigurableBeanFactory) beanFactory;
		}
	}	
}
