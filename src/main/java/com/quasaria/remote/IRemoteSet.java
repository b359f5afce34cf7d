/*
 * A set of service interface classes, which can be counted and listed.
 */
package com.quasaria.remote;

public interface IRemoteSet
{

    public Class[] getServiceInterfaces();

    public int getCount();

    public void addServiceInterface(Class serviceInterface) throws IllegalArgumentException;
}
