/*
 * Lifecycle contract: load builds a bean container, dispose releases what it created.
 */
package com.quasaria.alarmserver.ioc;

public interface IIOCLoader
{
	public void load();
	public void dispose();
}
