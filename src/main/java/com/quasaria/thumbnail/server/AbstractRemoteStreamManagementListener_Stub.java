/*
 * Client-side RMI proxy for a remote stream management listener. Each of the four callbacks
 * forwards its array argument through the RemoteRef given at construction, naming the target by a
 * reflected Method and a fixed long constant. The Method objects are resolved once in the static
 * initializer. RuntimeException and RemoteException from a call pass through unchanged, while any
 * other checked exception is wrapped in UnexpectedException, because the interface methods declare
 * only RemoteException.
 */
package com.quasaria.thumbnail.server;

import com.quasaria.thumbnail.stream.IThumbnailStream;

import java.lang.reflect.Method;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

public final class AbstractRemoteStreamManagementListener_Stub extends RemoteStub implements
        IRemoteStreamManagementListener, Remote {
    /**
     * A fixed value keeps the serialization version from being computed from the class's
     * structure.
     */
    private static final long serialVersionUID = 2L;
    private static Method $method_streamAdded_0;
    private static Method $method_streamRemoved_1;
    private static Method $method_streamSizeChanged_2;
    private static Method $method_streamStatusChanged_3;
    /**
     * Cached Class objects filled on first lookup by the static initializer; later lookups reuse
     * them instead of calling Class.forName again.
     */
    private static Class remoteStreamManagementListenerClass;
    private static Class thumbnailStreamArrayClass;
    private static Class streamSizeChangeEventArrayClass;
    private static Class streamStatusChangeEventArrayClass;

    static {
        try {
            // Each ternary loads a class only if its cache field is still null, so the interface
            // class is loaded once even though all four blocks ask for it.
            Class remoteClass = remoteStreamManagementListenerClass != null ? remoteStreamManagementListenerClass
                    : (remoteStreamManagementListenerClass = classForName("com.quasaria.thumbnail.server.IRemoteStreamManagementListener"));
            // The "[L...;" form is the JVM name of an array type, so Class.forName returns
            // IThumbnailStream[].class, the exact parameter type getMethod must match.
            Class thumbnailStreamArrayClass_ = thumbnailStreamArrayClass != null ? thumbnailStreamArrayClass
                    : (thumbnailStreamArrayClass = classForName("[Lcom.quasaria.thumbnail.stream.IThumbnailStream;"));
            $method_streamAdded_0 = remoteClass.getMethod("streamAdded",
                    new Class[] { thumbnailStreamArrayClass_ });

            remoteClass = remoteStreamManagementListenerClass != null ? remoteStreamManagementListenerClass
                    : (remoteStreamManagementListenerClass = classForName("com.quasaria.thumbnail.server.IRemoteStreamManagementListener"));
            thumbnailStreamArrayClass_ = thumbnailStreamArrayClass != null ? thumbnailStreamArrayClass
                    : (thumbnailStreamArrayClass = classForName("[Lcom.quasaria.thumbnail.stream.IThumbnailStream;"));
            $method_streamRemoved_1 = remoteClass.getMethod("streamRemoved",
                    new Class[] { thumbnailStreamArrayClass_ });

            remoteClass = remoteStreamManagementListenerClass != null ? remoteStreamManagementListenerClass
                    : (remoteStreamManagementListenerClass = classForName("com.quasaria.thumbnail.server.IRemoteStreamManagementListener"));
            // The size and status methods take different event array types, so this local is
            // reassigned for the status lookup below.
            Class changeEventArrayClass_ = streamSizeChangeEventArrayClass != null ? streamSizeChangeEventArrayClass
                    : (streamSizeChangeEventArrayClass = classForName("[Lcom.quasaria.thumbnail.server.StreamSizeChangeEvent;"));
            $method_streamSizeChanged_2 = remoteClass.getMethod("streamSizeChanged",
                    new Class[] { changeEventArrayClass_ });

            remoteClass = remoteStreamManagementListenerClass != null ? remoteStreamManagementListenerClass
                    : (remoteStreamManagementListenerClass = classForName("com.quasaria.thumbnail.server.IRemoteStreamManagementListener"));
            changeEventArrayClass_ = streamStatusChangeEventArrayClass != null ? streamStatusChangeEventArrayClass
                    : (streamStatusChangeEventArrayClass = classForName("[Lcom.quasaria.thumbnail.server.StreamStatusChangeEvent;"));
            $method_streamStatusChanged_3 = remoteClass.getMethod("streamStatusChanged",
                    new Class[] { changeEventArrayClass_ });
        } catch (NoSuchMethodException ex) {
            // A missing method makes class initialization fail with this error, so the stub cannot
            // be used at all. A missing class fails earlier, through the NoClassDefFoundError
            // thrown by classForName.
            throw new NoSuchMethodError("stub class initialization failed");
        }
    }

    /**
     * The reference passed here carries out the marshalling and transport for every call below.
     */
    public AbstractRemoteStreamManagementListener_Stub(RemoteRef remoteRef) {
        super(remoteRef);
    }

    public void streamAdded(IThumbnailStream[] streams) throws RemoteException {
        try {
            // The array is sent as the single element of the argument array, matching the
            // one-parameter method. The long constant differs per method and is passed unchanged.
            this.ref.invoke(this, $method_streamAdded_0, new Object[] { streams },
                    -3125084879748168262L);
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Exception ex) {
            // Only checked exceptions other than RemoteException reach this clause; Errors are not
            // caught at all.
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }

    public void streamRemoved(IThumbnailStream[] streams) throws RemoteException {
        try {
            this.ref.invoke(this, $method_streamRemoved_1, new Object[] { streams },
                    -4316614939213223303L);
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }

    public void streamSizeChanged(StreamSizeChangeEvent[] events) throws RemoteException {
        try {
            this.ref.invoke(this, $method_streamSizeChanged_2, new Object[] { events },
                    -6096100292269946510L);
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }

    public void streamStatusChanged(StreamStatusChangeEvent[] events) throws RemoteException {
        try {
            this.ref.invoke(this, $method_streamStatusChanged_3, new Object[] { events },
                    -2329725845396359527L);
        } catch (RuntimeException ex) {
            throw ex;
        } catch (RemoteException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }

    /**
     * Turns ClassNotFoundException into NoClassDefFoundError, an unchecked Error, so the static
     * initializer, which catches only NoSuchMethodException, lets it propagate.
     */
    static Class classForName(String str) {
        try {
            return Class.forName(str);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
