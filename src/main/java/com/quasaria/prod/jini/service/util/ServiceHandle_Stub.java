/*
 * Forwards getServiceInfo and test to a remote object through the RemoteRef kept by RemoteStub,
 * using Method objects resolved once when the class loads. Runtime and remote exceptions pass
 * through unchanged, and any other checked exception is wrapped in an UnexpectedException, because
 * the interface declares only RemoteException.
 */
package com.quasaria.prod.jini.service.util;

import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

/**
 * Stub object of a RemoteObject on the other side of the JVM.
 */
public final class ServiceHandle_Stub extends RemoteStub implements IRemoteServiceHandle {
	private static final long serialVersionUID = 2L;

	private static Method $method_getServiceInfo_0;
	private static Method $method_test_1;
	static Class remoteServiceHandleClass;

	static {
		try {
			// The interface class is looked up once and cached in remoteServiceHandleClass, so the
			// next line reuses it.
			$method_getServiceInfo_0 = (remoteServiceHandleClass != null ? remoteServiceHandleClass : (remoteServiceHandleClass = classForName("com.quasaria.prod.jini.service.util.IRemoteServiceHandle"))).getMethod("getServiceInfo", new Class[]{});
			$method_test_1 = (remoteServiceHandleClass != null ? remoteServiceHandleClass : (remoteServiceHandleClass = classForName("com.quasaria.prod.jini.service.util.IRemoteServiceHandle"))).getMethod("test", new Class[]{});
		} catch (NoSuchMethodException e) {
			// A missing method becomes an error, so the class fails to initialize rather than
			// running with a null Method.
			throw new NoSuchMethodError("stub class initialization failed");
		}
	}

	public ServiceHandle_Stub(RemoteRef ref) {
		super(ref);
	}

	 static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	public Object getServiceInfo() throws RemoteException {
		try {
			// Neither method takes arguments, so the argument array is null.
			Object obj = ref.invoke(this, $method_getServiceInfo_0, null, 6784036685899253088L);
			return obj;
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}

	public void test() throws RemoteException {
		try {
			// A RemoteException raised by the remote call reaches the caller through the catch
			// below.
			ref.invoke(this, $method_test_1, null, -7986479998679492778L);
		} catch (RuntimeException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw new UnexpectedException("undeclared checked exception", e);
		}
	}
	
}
