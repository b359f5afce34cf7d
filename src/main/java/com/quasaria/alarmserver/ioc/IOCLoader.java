/*
 * Builds a Spring bean factory from an XML definition on the classpath and hands out typed beans
 * from it by fixed bean names. load must run before any getter or dispose, because each of them
 * dereferences the factory field that createFactory sets. Each getter casts the bean, so a
 * definition of the wrong type fails with ClassCastException. dispose destroys the singletons the
 * factory has cached.
 */
package com.quasaria.alarmserver.ioc;

import com.quasaria.alarmserver.gui.frame.AlarmServerFrame;
import com.quasaria.alarmserver.gui.frame.infopanels.console.IConsoleInformationPanel;
import com.quasaria.alarmserver.lifecycle.startup.IServerStarter;
import com.quasaria.prod.util.lookandfeel.ILookAndFeelManager;

import org.springframework.beans.factory.xml.XmlBeanFactory;
import org.springframework.core.io.ClassPathResource;

public class IOCLoader implements IIOCLoader
{	
	protected static final String CLASS_CONFIGURATIONS = "com/quasaria/alarmserver/ioc/spring_server.xml";
	protected XmlBeanFactory factory;

	public void load()
	{
		createFactory();
	}

	public void dispose()
	{
		factory.destroySingletons();
	}
	
	public XmlBeanFactory getFactory()
	{
		return factory;
	}

	protected void createFactory()
 	{
		factory = new XmlBeanFactory(new ClassPathResource(CLASS_CONFIGURATIONS));
	}

	public IServerStarter getServerStarter()
	{
		return (IServerStarter) factory.getBean("alarmServerStarter");
	}

	public AlarmServerFrame getAlarmServerFrame()
	{
		return (AlarmServerFrame) factory.getBean("alarmServerFrame");
	}

	public ILookAndFeelManager getLookAndFeelManager()
	{
		return (ILookAndFeelManager) factory.getBean("lookAndFeelManager");
    }
    
    public IConsoleInformationPanel getConsole()
    {
        return (IConsoleInformationPanel) factory.getBean("consoleInformationPanel");
    }
    
}
