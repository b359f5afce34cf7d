/*
 * Supplies the Jini manager; ProviderImpl returns null when no Jini starter process exists.
 */
package com.quasaria.alarmserver.ioc.provision;

import com.quasaria.alarmserver.jini.JiniManager;

public interface IJiniManagerProvider
{
	JiniManager getJiniManager();
}
