/*
 * Resolves running service objects for the rest of the server. It looks up process items in the
 * process manager by constant process id and casts each item's monitor object to the wanted type.
 * Most getters yield null when no item is registered for the id. getJiniManager adds its own null
 * check, getRedundancyManager consults the configuration first, and getClientRegistry reaches one
 * step further into the remoting service's bean factory.
 */
package com.quasaria.alarmserver.ioc.provision;

import com.quasaria.alarmserver.client.IClientRegistry;
import com.quasaria.alarmserver.config.IAlarmServerConfig;
import com.quasaria.alarmserver.ioc.process.service.ServiceIOCLoader;
import com.quasaria.alarmserver.jini.JiniManager;
import com.quasaria.alarmserver.jini.JiniStarter;
import com.quasaria.alarmserver.logger.IAlarmLogger;
import com.quasaria.alarmserver.redundancy.IRedundancyManager;
import com.quasaria.prod.dbmanager.ISqlProvider;
import com.quasaria.prod.interfaces.RemoteAlarmServerInt;
import com.quasaria.prod.process.manager.IProcessConstants;
import com.quasaria.prod.process.manager.IProcessManager;
import com.quasaria.prod.process.manager.ProcessItem;
import com.quasaria.prod.stubs.alarmserver.AlarmServerDispatch;

public class ProviderImpl implements ILoggerProvider, IRemoteAlarmServerProvider, IJiniManagerProvider, IRedundancyManagerProvider, IClientRegistryProvider
{
	private IProcessManager processManager;
	private IAlarmServerConfig alarmServerConfig;

	public ProviderImpl(IProcessManager processManager, IAlarmServerConfig alarmServerConfig)
	{
		this.processManager = processManager;
		this.alarmServerConfig = alarmServerConfig;
	}

	public IAlarmLogger getLoggerObject()
	{
		return (IAlarmLogger)getProcessObject(IProcessConstants.SERVICE_LOGGING_SERVER);
	}

	public ProcessItem getLoggerProcessItem()
	{
		return getProcessItem(IProcessConstants.SERVICE_LOGGING_SERVER);
	}
	
	public IClientRegistry getClientRegistry()
	{
		// Requires the remoting service item to exist: the ServiceIOCLoader from
		// getServiceIOCLoader is dereferenced directly, so a missing item ends in
		// NullPointerException.
		return (IClientRegistry) getServiceIOCLoader().getBeanFactory().getBean("clientRegistry");
	}

	private ServiceIOCLoader getServiceIOCLoader()
	{
		return (ServiceIOCLoader) getProcessObject(IProcessConstants.SERVICE_SERVER_SERVICE_REMOTING);
	}

	public RemoteAlarmServerInt getRemoteAlarmServer()
	{
		// The cast needs the monitor object to be an AlarmServerDispatch, not just any
		// RemoteAlarmServerInt; a null object passes the cast and is returned as null.
		return (AlarmServerDispatch)getProcessObject(IProcessConstants.SERVICE_DISPATCH_SERVER);
	}

	public JiniManager getJiniManager()
	{
		JiniStarter jiniStarter =(JiniStarter)getProcessObject(IProcessConstants.SERVICE_JINI_STARTER);
		return jiniStarter == null ? null : jiniStarter.getJiniManager();
	}

	public IRedundancyManager getRedundancyManager()
	{
		// With redundancy disabled the process manager is never asked, so null here can mean the
		// feature is off, not only that the process is absent.
		if(!alarmServerConfig.getDoUseRedundancy()) 
			return null;
			
		return (IRedundancyManager)getProcessObject(IProcessConstants.SERVICE_REDUNDANCY_SERVER);
	}	

	public ISqlProvider getSqlProvider()
	{
		return (ISqlProvider)getProcessObject(IProcessConstants.SERVICE_MYSQL_SERVER);
	}

	private ProcessItem getProcessItem(int iProcessId) 
	{
		return this.processManager.getProcessItem(iProcessId);
	}

	private Object getProcessObject(int iProcessId)
	{
		ProcessItem item = getProcessItem(iProcessId);
		// An unregistered id returns null instead of failing, and the callers' casts let null
		// through.
		return (item == null) ? null : item.getMonitorObject();
	}
}
