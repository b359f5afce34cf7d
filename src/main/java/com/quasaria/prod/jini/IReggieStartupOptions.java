/*
 * Combines Jini group and server startup options with a service registrar port.
 */
package com.quasaria.prod.jini;

import com.quasaria.prod.jini.group.IJiniGroupProvider;

public interface IReggieStartupOptions extends IJiniGroupProvider, IJiniServerStartupOptions
{
	public int getServiceRegistrarPort();
}
