/*
 * Contract for tearing down the exporters held in a bean factory supplied beforehand.
 */
package com.quasaria.remote.util;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanFactory;

public interface IRemoteDeregistrar
{
	public void deregister();
	public void setBeanFactory(BeanFactory beanFactory) throws BeansException;
}
