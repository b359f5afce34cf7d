package com.quasaria.remote.client.property.server;

import java.lang.reflect.InvocationTargetException;
import java.rmi.NotBoundException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.RMIClientSocketFactory;
import java.rmi.server.RMIServerSocketFactory;
import java.rmi.server.UnicastRemoteObject;

import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.remoting.support.RemoteInvocation;
import org.springframework.remoting.support.RemoteInvocationBasedExporter;

/**
 * RmiServiceExporter that does not bind itself to
 * the RMI registry, but exports the service directly.
 */
public class NonBindingRMIServiceExporter extends RemoteInvocationBasedExporter implements InitializingBean, DisposableBean {

	/**
	 * Port 0 lets RMI choose any free port at export time.
	 */
	private int servicePort = 0;  // anonymous port
	private RMIClientSocketFactory clientSocketFactory;
	private RMIServerSocketFactory serverSocketFactory;
	private RMIClientSocketFactory registryClientSocketFactory;
	private RMIServerSocketFactory registryServerSocketFactory;

	private Remote exportedObject;

	/**
	 * Set the port that the exported RMI service will use.
	 * Default is 0 (anonymous port).
	 * @see java.rmi.server.UnicastRemoteObject#UnicastRemoteObject(int)
	 */
	public void setServicePort(int servicePort) {
		this.servicePort = servicePort;
	}

	/**
	 * Set a custom RMI client socket factory to use for exporting
	 * the RMI object.
	 * <p>If this is specified, a corresponding custom server socket
	 * factory must be specified as well.
	 * @see #setServerSocketFactory
	 * @see java.rmi.server.UnicastRemoteObject#UnicastRemoteObject(int, RMIClientSocketFactory, RMIServerSocketFactory)
	 */
	public void setClientSocketFactory(RMIClientSocketFactory clientSocketFactory) {
		this.clientSocketFactory = clientSocketFactory;
	}

	/**
	 * Set a custom RMI server socket factory to use for exporting
	 * the RMI object.
	 * <p>If this is specified, a corresponding custom client socket
	 * factory must be specified as well.
	 * @see #setClientSocketFactory
	 * @see java.rmi.server.UnicastRemoteObject#UnicastRemoteObject(int, RMIClientSocketFactory, RMIServerSocketFactory)
	 */
	public void setServerSocketFactory(RMIServerSocketFactory serverSocketFactory) {
		this.serverSocketFactory = serverSocketFactory;
	}

	/**
	 * Set the RMIClientSocketFactory for the RMI registry.
	 */
	public void setRegistryClientSocketFactory(RMIClientSocketFactory registryClientSocketFactory) {
		this.registryClientSocketFactory = registryClientSocketFactory;
	}

	/**
	 * Set the RMIServerSocketFactory for the RMI registry.
	 */
	public void setRegistryServerSocketFactory(RMIServerSocketFactory registryServerSocketFactory) {
		this.registryServerSocketFactory = registryServerSocketFactory;
	}

	/**
	 * Initialize this service exporter: validate the socket factories,
	 * fetch the object to expose by calling {@link #getObjectToExport()}
	 * and export it directly, without binding it to a registry.
	 * @throws java.rmi.RemoteException if service export failed
	 * @see #setService
	 * @see #getObjectToExport
	 */
	public void afterPropertiesSet() throws RemoteException {
		// Fails early if no service has been set, before any socket factory checks.
		checkService();

		// A client factory that also implements RMIServerSocketFactory serves both roles and
		// replaces any server factory set separately.
		if (this.clientSocketFactory instanceof RMIServerSocketFactory) {
			this.serverSocketFactory = (RMIServerSocketFactory) this.clientSocketFactory;
		}
		// Export uses custom factories only as a pair; a lone client or server factory is rejected
		// here.
		if ((this.clientSocketFactory != null && this.serverSocketFactory == null) ||
				(this.clientSocketFactory == null && this.serverSocketFactory != null)) {
			throw new IllegalArgumentException(
					"Both RMIClientSocketFactory and RMIServerSocketFactory or none required");
		}
		if (this.registryClientSocketFactory instanceof RMIServerSocketFactory) {
			this.registryServerSocketFactory = (RMIServerSocketFactory) this.registryClientSocketFactory;
		}
		// A registry client factory on its own is accepted, but a registry server factory on its
		// own is not.
		if (this.registryClientSocketFactory == null && this.registryServerSocketFactory != null) {
			throw new IllegalArgumentException(
					"RMIServerSocketFactory without RMIClientSocketFactory for registry not supported");
		}

		// Kept so that destroy unexports the same object that was exported.
		this.exportedObject = getObjectToExport();

		// Export RMI stub.
		if (this.clientSocketFactory != null) {
			// With custom factories, both must be non-null here, as enforced by the check above.
			UnicastRemoteObject.exportObject(this.exportedObject, this.servicePort,
					this.clientSocketFactory, this.serverSocketFactory);
		}
		else {
			UnicastRemoteObject.exportObject(exportedObject, this.servicePort);
		}
	}

	/**
	 * Return the object to export: the plain service if it is a conventional
	 * RMI service, otherwise the service proxy wrapped in an invocation wrapper.
	 * @see #setService
	 */
	protected Remote getObjectToExport() {
		// determine remote object
		if (getService() instanceof Remote &&
				(getServiceInterface() == null || Remote.class.isAssignableFrom(getServiceInterface()))) {
			// conventional RMI service
			return (Remote) getService();
		}
		else {
			// RMI invoker
			return new NonBindingRmiInvocationWrapper(getProxyForService(), this);
		}
	}

    /**
     * Null until afterPropertiesSet has run.
     */
    public Remote getExportedObject() {
        return exportedObject;
    }

    /**
     * Public override of the inherited invoke, so the invocation wrapper built with this exporter
     * can dispatch calls to the service.
     */
    public Object invoke(RemoteInvocation invocation, Object targetObject)
            throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {

        return super.invoke(invocation, targetObject);
    }

    public void destroy() throws RemoteException, NotBoundException {
        if (logger.isInfoEnabled()) {
            logger.info("Unexporting target");
        }

        // Passing true unexports the object even while calls to it are still in progress.
        UnicastRemoteObject.unexportObject(this.exportedObject, true);
    }

}
