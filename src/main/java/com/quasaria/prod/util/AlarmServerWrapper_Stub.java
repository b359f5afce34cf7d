/*
 * Client-side RMI proxy for AlarmServerWrapper. Each RemoteAlarmServerInt method packs its
 * arguments into an Object array and hands them, with a static Method object and a fixed
 * per-method long, to the RemoteRef supplied at construction. Results are cast back to the
 * declared return type. Runtime errors, RemoteException and any declared AlarmRegisterException
 * pass through unchanged, while other checked exceptions are wrapped. The Method objects are
 * resolved once in the static initializer, which must succeed before any call can be made.
 */
package com.quasaria.prod.util;

import com.quasaria.prod.interfaces.RemoteAlarmServerInt;
import com.quasaria.prod.interfaces.RemoteClientCallbackInt;
import com.quasaria.prod.serialized.rmi.AlarmRegisterException;
import com.quasaria.prod.serialized.rmi.RemoteClientRequest;
import com.quasaria.prod.serialized.rmi.RemoteClientResponse;
import com.quasaria.prod.util.filetransfer.server.IFileTransferManager;
import com.quasaria.prod.util.product.IProductJarTransferer;

import java.lang.reflect.Method;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

public final class AlarmServerWrapper_Stub
    extends RemoteStub
    implements RemoteAlarmServerInt, Remote
{
    /**
     * RemoteStub stores ref in the inherited ref field that every method below invokes through.
     */
    public AlarmServerWrapper_Stub(RemoteRef ref) {
	super(ref);
    }

    /**
     * Convenience method to get the {@link Class} of an object by its class name.
     * This method needs to be used by the Stub for symbolic references to a class.
     * @param name The name of the class to get the reference for.
     * @return Returns the reference to the named class.
     * @throws NoClassDefFoundError The exception thrown if there is an error assoc
     * with finding the reference to the class.
     */
    static Class loadClass( String name )
    {
    	try {
    		// Resolves by name through Class.forName, so the named type must be loadable from this
    		// class's loader.
    		return Class.forName( name );
    	} catch( ClassNotFoundException e ) {
    		// Rethrown as an unchecked Error so the static initializer, which may not throw
    		// checked exceptions, can call this; a missing class then stops the stub from
    		// initializing.
    		throw new NoClassDefFoundError(e.getMessage());
    	}
    }
    
    public IFileTransferManager getImageSnapshotTransferer() throws RemoteException {
	try {
	    // Takes no arguments, so null is passed in place of the argument array.
	    Object $result = ref.invoke(this, $method_getImageSnapshotTransferer_4, null, 5475855597684305230L);
	    return ((IFileTransferManager) $result);
	} catch (RuntimeException e) {
	    // RuntimeExceptions, including a ClassCastException from the cast above, are rethrown
	    // unchanged before the broader Exception clause can wrap them.
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    // Any other checked exception is not declared by the interface method, so it is wrapped in
	    // java.rmi.UnexpectedException, which is itself a RemoteException.
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    public IProductJarTransferer getProductJarTransferer() throws RemoteException {
	try {
	    Object $result = ref.invoke(this, $method_getProductJarTransferer_5, null, -3441064506893914289L);
	    return ((IProductJarTransferer) $result);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    public IFileTransferManager getSnapshotTransferer() throws RemoteException {
	try {
	    Object $result = ref.invoke(this, $method_getSnapshotTransferer_6, null, -1104920956296607537L);
	    return ((IFileTransferManager) $result);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    public RemoteClientResponse registerClient(RemoteClientCallbackInt $param_RemoteClientCallbackInt_1) throws AlarmRegisterException, RemoteException {
	try {
	    Object $result = ref.invoke(this, $method_registerClient_7, new Object[] {$param_RemoteClientCallbackInt_1}, -1091816508920150090L);
	    return ((RemoteClientResponse) $result);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (AlarmRegisterException e) {
	    // AlarmRegisterException is declared by registerClient, so it reaches the caller
	    // unchanged; this catch has to precede the Exception clause.
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    public RemoteClientResponse sendServerRequest(RemoteClientRequest $param_RemoteClientRequest_1, boolean $param_boolean_2) throws RemoteException {
	try {
	    // The boolean is boxed into a Boolean because the argument array holds only objects;
	    // argument order must match the Method's parameter types.
	    Object $result = ref.invoke(this, $method_sendServerRequest_8, new Object[] {$param_RemoteClientRequest_1, new Boolean($param_boolean_2)}, 4196527802053754555L);
	    return ((RemoteClientResponse) $result);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    public void unregisterClient(RemoteClientCallbackInt $param_RemoteClientCallbackInt_1) throws RemoteException {
	try {
	    // The result of invoke is ignored because unregisterClient returns void.
	    ref.invoke(this, $method_unregisterClient_9, new Object[] {$param_RemoteClientCallbackInt_1}, -6175333144066443429L);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    public void updateClientRegisterInfo(RemoteClientCallbackInt $param_RemoteClientCallbackInt_1) throws AlarmRegisterException, RemoteException {
	try {
	    ref.invoke(this, $method_updateClientRegisterInfo_10, new Object[] {$param_RemoteClientCallbackInt_1}, 7027515910396104748L);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (AlarmRegisterException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * Fixed serialization version for the stub, which is Serializable through RemoteStub; changing
     * it makes stubs serialized with the old value fail to deserialize.
     */
    private static final long serialVersionUID = 2;
    
    private static Method $method_getImageSnapshotTransferer_4;
    private static Method $method_getProductJarTransferer_5;
    private static Method $method_getSnapshotTransferer_6;
    private static Method $method_registerClient_7;
    private static Method $method_sendServerRequest_8;
    private static Method $method_unregisterClient_9;
    private static Method $method_updateClientRegisterInfo_10;
    /**
     * Cache of loaded Class objects, each null until the static initializer first needs it.
     */
    static Class remoteAlarmServerIntClass;
    static Class remoteClientCallbackIntClass;
    static Class remoteClientRequestClass;

    static {
	try {
	    // Each lookup reuses a cached Class once it is loaded. This line loads
	    // RemoteAlarmServerInt and the next six lookups reuse it. RemoteClientCallbackInt is
	    // loaded once at registerClient and reused by the two later lookups.
	    $method_getImageSnapshotTransferer_4 = ( remoteAlarmServerIntClass != null?remoteAlarmServerIntClass:( remoteAlarmServerIntClass = loadClass("com.quasaria.prod.interfaces.RemoteAlarmServerInt") ) ).getMethod("getImageSnapshotTransferer", new Class[] {});
	    $method_getProductJarTransferer_5 = ( remoteAlarmServerIntClass != null?remoteAlarmServerIntClass:( remoteAlarmServerIntClass = loadClass("com.quasaria.prod.interfaces.RemoteAlarmServerInt") ) ).getMethod("getProductJarTransferer", new Class[] {});
	    $method_getSnapshotTransferer_6 = ( remoteAlarmServerIntClass != null?remoteAlarmServerIntClass:( remoteAlarmServerIntClass = loadClass("com.quasaria.prod.interfaces.RemoteAlarmServerInt") ) ).getMethod("getSnapshotTransferer", new Class[] {});
	    $method_registerClient_7 = ( remoteAlarmServerIntClass != null?remoteAlarmServerIntClass:( remoteAlarmServerIntClass = loadClass("com.quasaria.prod.interfaces.RemoteAlarmServerInt") ) ).getMethod("registerClient", new Class[] {remoteClientCallbackIntClass != null?remoteClientCallbackIntClass:( remoteClientCallbackIntClass = loadClass("com.quasaria.prod.interfaces.RemoteClientCallbackInt") )});
	    // getMethod needs the exact parameter types, here RemoteClientRequest followed by
	    // primitive boolean.class, or it throws NoSuchMethodException.
	    $method_sendServerRequest_8 = ( remoteAlarmServerIntClass != null?remoteAlarmServerIntClass:( remoteAlarmServerIntClass = loadClass("com.quasaria.prod.interfaces.RemoteAlarmServerInt") ) ).getMethod("sendServerRequest", new Class[] {remoteClientRequestClass != null?remoteClientRequestClass:( remoteClientRequestClass = loadClass("com.quasaria.prod.serialized.rmi.RemoteClientRequest") ), boolean.class});
	    $method_unregisterClient_9 = ( remoteAlarmServerIntClass != null?remoteAlarmServerIntClass:( remoteAlarmServerIntClass = loadClass("com.quasaria.prod.interfaces.RemoteAlarmServerInt") ) ).getMethod("unregisterClient", new Class[] {remoteClientCallbackIntClass != null?remoteClientCallbackIntClass:( remoteClientCallbackIntClass = loadClass("com.quasaria.prod.interfaces.RemoteClientCallbackInt") )});
	    $method_updateClientRegisterInfo_10 = ( remoteAlarmServerIntClass != null?remoteAlarmServerIntClass:( remoteAlarmServerIntClass = loadClass("com.quasaria.prod.interfaces.RemoteAlarmServerInt") ) ).getMethod("updateClientRegisterInfo", new Class[] {remoteClientCallbackIntClass != null?remoteClientCallbackIntClass:( remoteClientCallbackIntClass = loadClass("com.quasaria.prod.interfaces.RemoteClientCallbackInt") )});
	} catch (NoSuchMethodException e) {
	    // A method missing from the interface becomes a NoSuchMethodError, which fails class
	    // initialization, so the stub cannot be used at all.
	    throw new NoSuchMethodError(
		"stub class initialization failed"); 
	}
    }
}
