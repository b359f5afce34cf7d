package com.quasaria.remote;

import com.quasaria.remote.util.RemoteUtilities;

/**
 * Builds "rmi://host:port/serviceName", the name coming from the service name generator.
 */
public class RMIServiceURLBuilder implements IServiceURLBuilder
{
    private String host;
    private int port;
    private IServiceNameGenerator serviceNameGenerator;

    public RMIServiceURLBuilder(String host, int port, IServiceNameGenerator serviceNameGenerator)
    {
        this.host = host;
        this.port = port;
        this.serviceNameGenerator = serviceNameGenerator;
    }

    /**
     * Throws IllegalArgumentException when serviceInterface is not an interface.
     */
    public String createServiceURL(Class serviceInterface) throws IllegalArgumentException
    {
        RemoteUtilities.validateAsInterface(serviceInterface);

        return (new StringBuffer("rmi://")).append(host).append(':').append(port).append('/')
                .append(serviceNameGenerator.createServiceName(serviceInterface)).toString();
    }

    public void setHost(String host)
    {
        this.host = host;
    }

    public void setPort(int port)
    {
        this.port = port;
    }

    /**
     * The name generator is cloned too, so the copy can be redirected on its own.
     */
    public Object clone()
    {
        return new RMIServiceURLBuilder(host, port, (IServiceNameGenerator) serviceNameGenerator.clone());
    }
}
