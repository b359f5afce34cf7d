/*
 * Builds a service URL for an interface from a settable host and port; instances can be copied
 * through clone.
 */
package com.quasaria.remote;

public interface IServiceURLBuilder extends Cloneable
{
    public String createServiceURL(Class serviceInterface) throws IllegalArgumentException;

    public void setHost(String host);

    public void setPort(int port);

    public Object clone();
}
