/*
 * Makes a service name for an interface; clone is public so instances can be copied through this
 * type.
 */
package com.quasaria.remote;

public interface IServiceNameGenerator extends Cloneable
{
    public String createServiceName(Class serviceInterface);

    public Object clone();
}
