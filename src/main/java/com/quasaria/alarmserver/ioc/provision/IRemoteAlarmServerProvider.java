/*
 * Supplies the remote alarm server interface, which ProviderImpl backs with the dispatch server
 * process.
 */
package com.quasaria.alarmserver.ioc.provision;

import com.quasaria.prod.interfaces.RemoteAlarmServerInt;

public interface IRemoteAlarmServerProvider
{
	RemoteAlarmServerInt getRemoteAlarmServer();

}
