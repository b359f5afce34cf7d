/*
 * Looks up the single bean of a requested type in the Spring bean factory handed to it through
 * BeanFactoryAware, returning null when there is no usable factory, no match or more than one
 * match.
 */
package com.quasaria.macro.ui.editor;

import java.util.Map;
import java.util.logging.Logger;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;
import org.springframework.beans.factory.support.DefaultListableBeanFactory;

public class TypedObjectFactory implements BeanFactoryAware 
{
	private Logger logger = Logger.getLogger(TypedObjectFactory.class.getName());
	
	private DefaultListableBeanFactory beanFactory;

	public void setBeanFactory(BeanFactory beanFactory)	throws BeansException 
	{
		// Other factory kinds are ignored, which leaves the field null, so get returns null.
		if (beanFactory instanceof DefaultListableBeanFactory) 
		{
			this.beanFactory = (DefaultListableBeanFactory) beanFactory;
		}
	}
	
	public Object get(Class clz) 
	{
		if (beanFactory != null) 
		{
			Map beanMap = beanFactory.getBeansOfType(clz);
			// Two or more matches are treated as ambiguous: the case is logged and null is
			// returned rather than one being picked.
			if (beanMap.size() > 1) 
			{
				logger.severe("More than one property editor bean of type " + clz.getName() + " in bean factory!");
			} 
			else 
				if (beanMap.size() == 1) 
				{
					String beanName = (String) beanMap.keySet().iterator().next();
					return beanFactory.getBean(beanName);
				}

		}
		return null;
	}

}
