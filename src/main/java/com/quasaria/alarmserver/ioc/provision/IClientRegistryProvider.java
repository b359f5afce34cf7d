/*
 * Supplies the client registry; ProviderImpl fetches it from the service bean factory.
 */
package com.quasaria.alarmserver.ioc.provision;

import com.quasaria.alarmserver.client.IClientRegistry;

public interface IClientRegistryProvider
{
	IClientRegistry getClientRegistry();
}
