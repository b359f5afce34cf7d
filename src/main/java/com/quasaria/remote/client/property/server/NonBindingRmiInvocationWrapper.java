package com.quasaria.remote.client.property.server;

import java.lang.reflect.InvocationTargetException;

import org.springframework.remoting.rmi.RmiInvocationHandler;
import org.springframework.remoting.support.RemoteInvocation;

/**
 * The remote object exported for a service that is not itself Remote: each call arrives as a
 * RemoteInvocation and is applied to the wrapped service proxy by the exporter. Clients reach it
 * through NonBindingRmiInvocationWrapper_Stub.
 */
public class NonBindingRmiInvocationWrapper implements RmiInvocationHandler {

	private final Object wrappedObject;

	private final NonBindingRMIServiceExporter rmiExporter;

	public NonBindingRmiInvocationWrapper(Object wrappedObject, NonBindingRMIServiceExporter rmiExporter) {
		this.wrappedObject = wrappedObject;
		this.rmiExporter = rmiExporter;
	}

	public Object invoke(RemoteInvocation invocation)
			throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
		return this.rmiExporter.invoke(invocation, this.wrappedObject);
	}
}
