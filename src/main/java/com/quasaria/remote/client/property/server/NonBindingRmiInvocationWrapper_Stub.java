/*
 * Client-side RMI stub that presents RmiInvocationHandler to callers and forwards each invoke call
 * through the RemoteRef it was built with. A static initializer resolves the remote Method once,
 * loading the needed classes by name and caching them in static fields. invoke then hands that
 * Method and the single invocation argument to the reference and sorts the outcome into the
 * exceptions the interface declares.
 */
package com.quasaria.remote.client.property.server;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

import org.springframework.remoting.rmi.RmiInvocationHandler;
import org.springframework.remoting.support.RemoteInvocation;

/**
 * RMI stub for NonBindingRmiInvocationWrapper.
 */
public final class NonBindingRmiInvocationWrapper_Stub extends RemoteStub implements RmiInvocationHandler {
    private static final long serialVersionUID = 2L;
    private static Method $method_invoke_0;
    static Class class$org$springframework$remoting$support$RemoteInvocation;
    static Class class$org$springframework$remoting$rmi$RmiInvocationHandler;

    static {
        try {
            // Each class$ field is checked for null and filled by loadClass on first use, so the
            // lookup of invoke(RemoteInvocation) works even when nothing set those fields
            // beforehand.
            $method_invoke_0 = (class$org$springframework$remoting$rmi$RmiInvocationHandler == null ? (class$org$springframework$remoting$rmi$RmiInvocationHandler = loadClass("org.springframework.remoting.rmi.RmiInvocationHandler")) : class$org$springframework$remoting$rmi$RmiInvocationHandler).getMethod("invoke", (class$org$springframework$remoting$support$RemoteInvocation == null ? (class$org$springframework$remoting$support$RemoteInvocation = loadClass("org.springframework.remoting.support.RemoteInvocation")) : class$org$springframework$remoting$support$RemoteInvocation));
        } catch (NoSuchMethodException e) {
            throw new NoSuchMethodError("stub class initialization failed");
        }
    }

    // constructors
    public NonBindingRmiInvocationWrapper_Stub(RemoteRef ref) {
        super(ref);
    }

    /**
     * Runtime exceptions and the exceptions the interface declares pass through unchanged; any
     * other checked exception is wrapped in UnexpectedException, so callers only see declared
     * types.
     */
    public Object invoke(RemoteInvocation invocation) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException, RemoteException {
        try {
            return ref.invoke(this, $method_invoke_0, new Object[]{invocation}, -5752512342587169831L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (IllegalAccessException e) {
            throw e;
        } catch (NoSuchMethodException e) {
            throw e;
        } catch (InvocationTargetException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // A missing class surfaces as an error with the ClassNotFoundException as its cause,
            // which makes the static initializer fail.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }

}
