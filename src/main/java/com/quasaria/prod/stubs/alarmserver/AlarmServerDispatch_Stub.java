/*
 * Forwards each RemoteAlarmServerInt call to a remote server through the RemoteRef given to the
 * constructor, then casts the returned object to the declared type. The static initializer looks
 * up the seven interface Method objects once, and every call passes one of them with its method
 * hash to RemoteRef.invoke. Exceptions the interface method declares are rethrown unchanged; any
 * other checked exception is wrapped in UnexpectedException.
 */
package com.quasaria.prod.stubs.alarmserver;

import com.quasaria.prod.interfaces.RemoteAlarmServerInt;
import com.quasaria.prod.interfaces.RemoteClientCallbackInt;
import com.quasaria.prod.serialized.rmi.AlarmRegisterException;
import com.quasaria.prod.serialized.rmi.RemoteClientRequest;
import com.quasaria.prod.serialized.rmi.RemoteClientResponse;

import java.rmi.Remote;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

/**
 * As a RemoteStub it holds its RemoteRef in the inherited ref field, and that reference is what
 * gets serialized when the stub is passed or returned over RMI.
 */
public final class AlarmServerDispatch_Stub extends RemoteStub implements RemoteAlarmServerInt, Remote
{
    /**
     * Fixed serialization version; changing it makes stubs serialized under the old value fail to
     * deserialize.
     */
    private static final long serialVersionUID = 2;
    
    /**
     * Resolved once in the static block from RemoteAlarmServerInt and reused by every call to the
     * matching stub method.
     */
    private static java.lang.reflect.Method $method_getImageSnapshotTransferer_0;
    private static java.lang.reflect.Method $method_getProductJarTransferer_1;
    private static java.lang.reflect.Method $method_getSnapshotTransferer_2;
    private static java.lang.reflect.Method $method_registerClient_3;
    private static java.lang.reflect.Method $method_sendServerRequest_4;
    private static java.lang.reflect.Method $method_unregisterClient_5;
    private static java.lang.reflect.Method $method_updateClientRegisterInfo_6;
    
    /**
     * Lazily filled Class caches: each lookup in the static block checks the field first and calls
     * class$ only while it is still null, so each class is loaded by name once.
     */
    static java.lang.Class class$com$quasaria$prod$interfaces$RemoteAlarmServerInt;
    static java.lang.Class class$com$quasaria$prod$interfaces$RemoteClientCallbackInt;
    static java.lang.Class class$com$quasaria$prod$serialized$rmi$RemoteClientRequest;
    
    static
    {
	// Runs at class initialization, before any instance exists, so all Method fields are set
	// before the first remote call.
	try {
	    $method_getImageSnapshotTransferer_0 = (class$com$quasaria$prod$interfaces$RemoteAlarmServerInt != null ? class$com$quasaria$prod$interfaces$RemoteAlarmServerInt : (class$com$quasaria$prod$interfaces$RemoteAlarmServerInt = class$("com.quasaria.prod.interfaces.RemoteAlarmServerInt"))).getMethod("getImageSnapshotTransferer", new java.lang.Class[] {});
	    $method_getProductJarTransferer_1 = (class$com$quasaria$prod$interfaces$RemoteAlarmServerInt != null ? class$com$quasaria$prod$interfaces$RemoteAlarmServerInt : (class$com$quasaria$prod$interfaces$RemoteAlarmServerInt = class$("com.quasaria.prod.interfaces.RemoteAlarmServerInt"))).getMethod("getProductJarTransferer", new java.lang.Class[] {});
	    $method_getSnapshotTransferer_2 = (class$com$quasaria$prod$interfaces$RemoteAlarmServerInt != null ? class$com$quasaria$prod$interfaces$RemoteAlarmServerInt : (class$com$quasaria$prod$interfaces$RemoteAlarmServerInt = class$("com.quasaria.prod.interfaces.RemoteAlarmServerInt"))).getMethod("getSnapshotTransferer", new java.lang.Class[] {});
	    $method_registerClient_3 = (class$com$quasaria$prod$interfaces$RemoteAlarmServerInt != null ? class$com$quasaria$prod$interfaces$RemoteAlarmServerInt : (class$com$quasaria$prod$interfaces$RemoteAlarmServerInt = class$("com.quasaria.prod.interfaces.RemoteAlarmServerInt"))).getMethod("registerClient", new java.lang.Class[] {(class$com$quasaria$prod$interfaces$RemoteClientCallbackInt != null ? class$com$quasaria$prod$interfaces$RemoteClientCallbackInt : (class$com$quasaria$prod$interfaces$RemoteClientCallbackInt = class$("com.quasaria.prod.interfaces.RemoteClientCallbackInt")))});
	    // Lookups use exact parameter types, here RemoteClientRequest plus primitive boolean
	    // (Boolean.TYPE); a mismatch with the interface fails here rather than at call time.
	    $method_sendServerRequest_4 = (class$com$quasaria$prod$interfaces$RemoteAlarmServerInt != null ? class$com$quasaria$prod$interfaces$RemoteAlarmServerInt : (class$com$quasaria$prod$interfaces$RemoteAlarmServerInt = class$("com.quasaria.prod.interfaces.RemoteAlarmServerInt"))).getMethod("sendServerRequest", new java.lang.Class[] {(class$com$quasaria$prod$serialized$rmi$RemoteClientRequest != null ? class$com$quasaria$prod$serialized$rmi$RemoteClientRequest : (class$com$quasaria$prod$serialized$rmi$RemoteClientRequest = class$("com.quasaria.prod.serialized.rmi.RemoteClientRequest"))), java.lang.Boolean.TYPE});
	    $method_unregisterClient_5 = (class$com$quasaria$prod$interfaces$RemoteAlarmServerInt != null ? class$com$quasaria$prod$interfaces$RemoteAlarmServerInt : (class$com$quasaria$prod$interfaces$RemoteAlarmServerInt = class$("com.quasaria.prod.interfaces.RemoteAlarmServerInt"))).getMethod("unregisterClient", new java.lang.Class[] {(class$com$quasaria$prod$interfaces$RemoteClientCallbackInt != null ? class$com$quasaria$prod$interfaces$RemoteClientCallbackInt : (class$com$quasaria$prod$interfaces$RemoteClientCallbackInt = class$("com.quasaria.prod.interfaces.RemoteClientCallbackInt")))});
	    $method_updateClientRegisterInfo_6 = (class$com$quasaria$prod$interfaces$RemoteAlarmServerInt != null ? class$com$quasaria$prod$interfaces$RemoteAlarmServerInt : (class$com$quasaria$prod$interfaces$RemoteAlarmServerInt = class$("com.quasaria.prod.interfaces.RemoteAlarmServerInt"))).getMethod("updateClientRegisterInfo", new java.lang.Class[] {(class$com$quasaria$prod$interfaces$RemoteClientCallbackInt != null ? class$com$quasaria$prod$interfaces$RemoteClientCallbackInt : (class$com$quasaria$prod$interfaces$RemoteClientCallbackInt = class$("com.quasaria.prod.interfaces.RemoteClientCallbackInt")))});
	} catch (NoSuchMethodException e) {
	    // Because NoSuchMethodError is an Error, it propagates as is and the class fails to
	    // initialize; any later use of the stub then throws NoClassDefFoundError.
	    throw new NoSuchMethodError(
		"stub class initialization failed");
	}
    }
    
    public AlarmServerDispatch_Stub(RemoteRef ref)
    {
	// Every method below reaches the remote endpoint only through this reference.
	super(ref);
    }
    
    static java.lang.Class class$(java.lang.String className)
    {
	try {
	    // Converts a missing class into NoClassDefFoundError and keeps its message, so the static
	    // block only has to handle NoSuchMethodException.
	    return java.lang.Class.forName(className);
	} catch (java.lang.ClassNotFoundException e) {
	    throw new java.lang.NoClassDefFoundError(((java.lang.Throwable) (e)).getMessage());
	}
    }
    
    public com.quasaria.prod.util.filetransfer.server.IFileTransferManager getImageSnapshotTransferer() throws java.rmi.RemoteException
    {
	try {
	    // There are no arguments, so null is passed as the parameter array; the long is the method
	    // hash the server side uses to select the method.
	    java.lang.Object returnValue = ref.invoke(this, $method_getImageSnapshotTransferer_0, null,
	    				5475855597684305230L);
	    // The cast is inside the try, so a wrong return type raises ClassCastException, which the
	    // RuntimeException clause rethrows unchanged.
	    return ((com.quasaria.prod.util.filetransfer.server.IFileTransferManager) returnValue);
	} catch (java.lang.RuntimeException e) {
	    // Runtime and remote exceptions must be caught before the generic Exception clause, or
	    // they would be wrapped as well.
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    // Any other checked exception is not declared by this method, so it is wrapped in
	    // UnexpectedException, itself a RemoteException, which the signature allows.
	    throw new java.rmi.UnexpectedException("undeclared checked exception",
						   e);
	}
    }
    
    public com.quasaria.prod.util.product.IProductJarTransferer getProductJarTransferer() throws java.rmi.RemoteException
    {
	try {
	    java.lang.Object returnValue = ref.invoke(this, $method_getProductJarTransferer_1, null,
	    				-3441064506893914289L);
	    // Same flow as getImageSnapshotTransferer, but the result is cast to
	    // IProductJarTransferer.
	    return ((com.quasaria.prod.util.product.IProductJarTransferer) returnValue);
	} catch (java.lang.RuntimeException e) {
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception",
						   e);
	}
    }
    
    public com.quasaria.prod.util.filetransfer.server.IFileTransferManager getSnapshotTransferer() throws java.rmi.RemoteException
    {
	try {
	    // Shares its return type with getImageSnapshotTransferer but uses a separate Method and
	    // hash, so the server can tell the two calls apart.
	    java.lang.Object returnValue = ref.invoke(this, $method_getSnapshotTransferer_2, null,
	    				-1104920956296607537L);
	    return ((com.quasaria.prod.util.filetransfer.server.IFileTransferManager) returnValue);
	} catch (java.lang.RuntimeException e) {
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception",
						   e);
	}
    }
    
    public RemoteClientResponse registerClient(RemoteClientCallbackInt clientCallback) throws AlarmRegisterException, java.rmi.RemoteException
    {
	try {
	    // The callback is the single argument; if it is an exported remote object, RMI marshals it
	    // as a remote reference, which lets the server call back to the client.
	    java.lang.Object returnValue = ref.invoke(this, $method_registerClient_3,
						      new java.lang.Object[] { clientCallback },
	    	-1091816508920150090L);
	    return ((RemoteClientResponse) returnValue);
	} catch (java.lang.RuntimeException e) {
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (AlarmRegisterException e) {
	    // registerClient declares AlarmRegisterException, so it reaches the caller unchanged
	    // instead of being wrapped; this clause must also precede the generic one.
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception",
						   e);
	}
    }
    
    public RemoteClientResponse sendServerRequest(RemoteClientRequest request, boolean asyncRequest) throws java.rmi.RemoteException
    {
	try {
	    java.lang.Object returnValue = ref.invoke(this, $method_sendServerRequest_4,
						      new java.lang.Object[] { request,
						    		  Boolean.valueOf(asyncRequest)},
	    	4196527802053754555L);
	    return ((RemoteClientResponse) returnValue);
	} catch (java.lang.RuntimeException e) {
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception",
						   e);
	}
    }
    
    public void unregisterClient(RemoteClientCallbackInt clientCallback) throws java.rmi.RemoteException
    {
	try {
	    // The method is void, so the value returned by invoke is ignored.
	    ref.invoke(this, $method_unregisterClient_5,
						      new java.lang.Object[] { clientCallback },
	    	-6175333144066443429L);
	} catch (java.lang.RuntimeException e) {
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    // Unlike registerClient, this method declares no AlarmRegisterException, so any such
	    // checked exception from the server arrives wrapped in UnexpectedException.
	    throw new java.rmi.UnexpectedException("undeclared checked exception",
						   e);
	}
    }
    
    public void updateClientRegisterInfo(RemoteClientCallbackInt clientCallback) throws AlarmRegisterException, java.rmi.RemoteException
    {
	try {
	    // Same argument shape as unregisterClient, but the server's AlarmRegisterException is
	    // declared here and passes through unwrapped.
	    ref.invoke(this, $method_updateClientRegisterInfo_6,
						      new java.lang.Object[] { clientCallback },
	    	7027515910396104748L);
	} catch (java.lang.RuntimeException e) {
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (AlarmRegisterException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception",
						   e);
	}
    }
}
