/*
 * Supplies the redundancy manager; ProviderImpl returns null when redundancy is turned off.
 */
package com.quasaria.alarmserver.ioc.provision;

import com.quasaria.alarmserver.redundancy.IRedundancyManager;

public interface IRedundancyManagerProvider
{
	IRedundancyManager getRedundancyManager();
}
