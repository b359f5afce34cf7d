/*
 * Client-side RMI stub that forwards RemoteEventListener.notify calls through the RemoteRef
 * supplied at construction. A static initializer resolves the notify(RemoteEvent) Method once,
 * loading the listener interface and event class through __loadClass$ and caching them in the two
 * class fields. Each call then passes that Method, the event argument and a fixed method hash to
 * the reference's invoke. Declared exceptions pass through unchanged and any other checked
 * exception is wrapped.
 */
package com.quasaria.prod.jini.manager;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

import net.jini.core.event.RemoteEvent;
import net.jini.core.event.RemoteEventListener;
import net.jini.core.event.UnknownEventException;

public final class RemoteEventHandler_Stub extends RemoteStub implements RemoteEventListener, Remote {
	private static final long serialVersionUID = 2L;
	private static java.lang.reflect.Method $method_notify_0;

	static {
		try {
			// A missing class surfaces as NoClassDefFoundError and a missing notify method as
			// NoSuchMethodError, so lookup problems stop class initialization instead of appearing
			// later at call time.
			$method_notify_0 = (RemoteEventHandler_Stub.__$mthclass$ == null ? (__$mthclass$ = __loadClass$("net.jini.core.event.RemoteEventListener")) : RemoteEventHandler_Stub.__$mthclass$).getMethod("notify", new java.lang.Class[] { (RemoteEventHandler_Stub.__$class$ == null ? (__$class$ = __loadClass$("net.jini.core.event.RemoteEvent")) : RemoteEventHandler_Stub.__$class$) });
		} catch (java.lang.NoSuchMethodException e) {
			throw new java.lang.NoSuchMethodError("stub class initialization failed");
		}
	}

	// constructors
	public RemoteEventHandler_Stub(final RemoteRef ref) {
		super(ref);
	}

	public void notify(RemoteEvent event) throws RemoteException, UnknownEventException {
		try {
			ref.invoke(this, RemoteEventHandler_Stub.$method_notify_0, new java.lang.Object[] { event }, 1042791172444620860L);
		} catch (java.lang.RuntimeException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (UnknownEventException e) {
			throw e;
		} catch (java.lang.Exception e) {
			// Wrapping in UnexpectedException, a RemoteException subtype, keeps the thrown types
			// within notify's declared throws clause.
			throw new java.rmi.UnexpectedException("undeclared checked exception", e);
		}
	}

	// class variables
	static java.lang.Class __$mthclass$;
	static java.lang.Class __$class$;
	static java.lang.Class __loadClass$(final String className) {
		try {
			return java.lang.Class.forName(className);
		} catch (java.lang.ClassNotFoundException e) {
			throw new java.lang.NoClassDefFoundError(e.getMessage());
		}
	}
}
