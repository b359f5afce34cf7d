/*
 * Builds macro objects from proxies through a Spring DefaultListableBeanFactory. createMacroBean
 * registers a bean definition keyed by the proxy's target class name the first time that class is
 * seen. It then pulls a fresh bean and sets the proxy's properties on it through their setters.
 * Finally it copies the proxy's ID, name and sub-macros onto the result. The factory must be
 * supplied first, either through the constructor or by Spring calling setBeanFactory; until then
 * creation fails.
 */
package com.quasaria.macro.factory.proxy.bean;

import com.quasaria.macro.IMacro;
import com.quasaria.macro.factory.proxy.IMacroProxy;
import com.quasaria.macro.factory.proxy.MacroBeanCreationException;
import com.quasaria.prod.util.reflection.MethodUtilities;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.Logger;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.beans.factory.support.DefaultListableBeanFactory;
import org.springframework.beans.factory.support.RootBeanDefinition;

public class MacroBeanCreator
	implements IMacroBeanCreator, BeanFactoryAware
{
	private static Logger logger = Logger.getLogger(MacroBeanCreator.class.getName());
	
	/**
	 * Stays null after the no-argument constructor until setBeanFactory receives a
	 * DefaultListableBeanFactory.
	 */
	private DefaultListableBeanFactory beanFactory;	
	
	public MacroBeanCreator()
	{
			
	}
	
	public MacroBeanCreator(DefaultListableBeanFactory beanFactory)
	{
		this.beanFactory = beanFactory;
	}
	
	public IMacro createMacroBean(IMacroProxy proxy) throws MacroBeanCreationException
	{
		if(beanFactory == null)
		{
			throw new MacroBeanCreationException("BeanFactory not set on macro bean creator");
		}
	
		String className = proxy.getTargetClassName();
		
		if(beanFactory == null)
		{
			return null;
		}
		
		// The class name doubles as the bean name, so each macro class is registered once and its
		// definition is reused for later proxies of the same class.
		if(!beanFactory.containsBean(className))
		{
			beanFactory.registerBeanDefinition(className, createMacroBeanDefinition(className));
		}
				
		try
		{			
			Object macroBean = beanFactory.getBean(className); //new macro bean
			
			// Properties are applied before the IMacro type check, so a bean of the wrong type has
			// already had its setters called when the check rejects it.
			applyProperties(className, macroBean, proxy.getProperties());
						
			if(!(macroBean instanceof IMacro))
			{
				// instanceof is false for null, so a null bean also lands in this branch and is
				// reported separately.
				if(macroBean == null)
				{
					throw new MacroBeanCreationException("Failed to create macro bean: got null from bean factory.");		
				}
				
				throw new MacroBeanCreationException("Create macro bean was not an IMacro.  Got this instead '" + macroBean.getClass().getName() + "'");
			}					
			
			IMacro macro = (IMacro)macroBean;
			
			// Spring builds the bean without knowing the proxy, so identity and sub-macros come
			// from the proxy only after creation.
			macro.setID(proxy.getID());
			macro.setName(proxy.getName());
			
			IMacro[] subs = proxy.getSubMacros();
			for(int x=0; x < subs.length; x++)
			{
				macro.add(subs[x]);
			}
						
			return macro;
		}
		catch (Exception ex)
		{
			logger.severe(ex.toString());
			throw new MacroBeanCreationException(ex.toString());
		}
	}

	/**
	 * Constructor autowiring makes Spring resolve the macro class's constructor arguments from
	 * other beans in the same factory.
	 */
	public BeanDefinition createMacroBeanDefinition(String className) throws MacroBeanCreationException
	{
		Class macroClass = null;
		
		try
		{
			macroClass = Class.forName(className);
		}
		catch (ClassNotFoundException e)
		{
			throw new MacroBeanCreationException("Could not find class for which to create bean. Class=" + className);
		}
		
		RootBeanDefinition beanDefinition =
			new RootBeanDefinition(
				macroClass,
				RootBeanDefinition.AUTOWIRE_CONSTRUCTOR);

		// Non-singleton (prototype) scope makes each getBean call return a new instance, so two
		// proxies of the same class never share one macro object.
		beanDefinition.setSingleton(false);			
		
		return beanDefinition;			
	}

	/* (non-Javadoc)
	 * @see org.springframework.beans.factory.BeanFactoryAware#setBeanFactory(org.springframework.beans.factory.BeanFactory)
	 */
	public void setBeanFactory(BeanFactory beanFactory) throws BeansException
	{
		// Any other BeanFactory type is ignored and the field keeps its previous value.
		if(beanFactory instanceof DefaultListableBeanFactory)
		{
			this.beanFactory = (DefaultListableBeanFactory)beanFactory;
		}		
	}
	
	/**
	 * Each key must be a String property name, and its value is passed as the single argument to
	 * the setter found for that name and value. A null map sets nothing, but the class is still
	 * loaded first. A property with no matching setter, or a setter that throws, aborts the loop,
	 * so earlier properties stay set.
	 */
	private void applyProperties(String className, Object macroBean, Map properties) throws MacroBeanCreationException
	{
		Class clazz = null;
		try
		{
			clazz = Class.forName(className);
		}
		catch (ClassNotFoundException e)
		{
			throw new MacroBeanCreationException("Failed to create class '" + className + "': could not apply macro properites.  " + e.toString(), e);
		}
		
		if(properties == null)
		{
			return;
		}
		
		Iterator iterator = properties.keySet().iterator();
		
		String propertyName = null;
		while(iterator.hasNext())
		{
			propertyName = (String)iterator.next();
			
			Object value = properties.get(propertyName);
			Method setter = MethodUtilities.getMatchingSetterMethod(clazz, propertyName, value);
			
			if(setter == null)
			{
				throw new MacroBeanCreationException("Could not find matching setter for property '" + propertyName + "' on " + clazz.getName());
			}
			
			try
			{
				setter.invoke(macroBean, new Object[]{value});
			}
			catch (Exception e)
			{
				throw new MacroBeanCreationException("Failed to set property '" + propertyName + "' on macro bean: " + e.toString(), e);
			}
		}
	}
	

}
