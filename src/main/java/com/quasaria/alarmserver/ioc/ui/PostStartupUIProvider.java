package com.quasaria.alarmserver.ioc.ui;

import com.quasaria.alarmserver.lifecycle.startup.IMasterProcessBeanFactoryProvider;

import org.springframework.beans.factory.xml.XmlBeanFactory;
import org.springframework.core.io.ClassPathResource;

/**
 * Child bean factory for UI beans. init must run before getBean or dispose.
 */
public class PostStartupUIProvider
{
	private IMasterProcessBeanFactoryProvider factoryHandle;

	private XmlBeanFactory beanFactory;

	public PostStartupUIProvider(IMasterProcessBeanFactoryProvider factoryHandle)
	{
		this.factoryHandle = factoryHandle;
	}
	
	// Loads the post startup UI beans into a new factory whose parent is the master process bean factory.
	public void init()
	{
		// Names not defined in this file resolve from the master factory, so UI beans can refer to
		// master beans.
		beanFactory = new XmlBeanFactory(new ClassPathResource("com/quasaria/alarmserver/ioc/ui/spring_ui_post_startup.xml"), factoryHandle.getMasterProcessBeanFactory());
	}

	public void dispose()
	{
		// Destroys only this child factory's singletons; the master factory's beans remain.
		beanFactory.destroySingletons();
	}

	public Object getBean(String beanName)
	{
		return beanFactory.getBean(beanName);
	}

}
