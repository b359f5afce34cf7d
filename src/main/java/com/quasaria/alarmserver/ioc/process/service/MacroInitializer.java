package com.quasaria.alarmserver.ioc.process.service;

import com.quasaria.alarmserver.macro.cycling.CyclingMacroMonitor;
import com.quasaria.macro.executor.IMacroExecutor;

import org.springframework.beans.factory.BeanFactory;

/**
 * Starts macro support by creating the registrar beans and linking the cycling monitor to the
 * executor.
 */
public class MacroInitializer
{

	private BeanFactory beanFactory;
	
	public MacroInitializer(BeanFactory beanFactory)
	{
		this.beanFactory = beanFactory;
	}

	public void start()
	{
		// These classes perform registration in their init method so just get them to start up and self register.
		beanFactory.getBean("mappingRegistrar");
		beanFactory.getBean("argumentResolverRegistrar");
		beanFactory.getBean("vlproFeatureRegistrar");
		
		
		CyclingMacroMonitor cyclingMonitor = (CyclingMacroMonitor)beanFactory.getBean("cyclingMacroMonitor");
		IMacroExecutor executor = (IMacroExecutor)beanFactory.getBean("macroExecutor");
		
		// Each call to start adds the monitor as a listener again.
		executor.addMacroExecutionListener(cyclingMonitor);
	}
	
	
}
