/*
 * Client-side RMI stub that forwards the three update-listener calls to a remote object through
 * its RemoteRef. A static initializer resolves each remote method's reflective Method once,
 * loading the interface, parameter and array classes lazily into shared static fields. Each call
 * then hands that Method, its arguments and a fixed hash to ref.invoke. Runtime and remote
 * exceptions pass through unchanged, and any other checked exception is wrapped in
 * UnexpectedException.
 */
package com.quasaria.thumbnail.viewer;

import com.quasaria.thumbnail.server.IMachineIdentity;
import com.quasaria.thumbnail.server.IRemoteThumbnailUpdateListener;
import com.quasaria.thumbnail.server.ImageUpdate;
import com.quasaria.thumbnail.stream.IThumbnailStream;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

public final class AbstractThumbnailUpdateManager_Stub extends RemoteStub
        implements IRemoteThumbnailUpdateListener, Remote {

    /**
     * Pinned so the serialized form's version check does not depend on a computed default.
     */
    private static final long serialVersionUID = 2L;

    private static java.lang.reflect.Method getMachineIdentityMethod;
    private static java.lang.reflect.Method thumbnailTranferFailedMethod;
    private static java.lang.reflect.Method thumbnailUpdatedMethod;

    /**
     * Cached Class objects; each is loaded at most once because every use first checks for null.
     */
    static Class listenerClass;
    static Class thumbnailStreamClass;
    static Class stringClass;
    static Class imageUpdateArrayClass;

    static {

        try {
            getMachineIdentityMethod =
                (listenerClass != null ? listenerClass :
                 (listenerClass = loadClass("com.quasaria.thumbnail.server.IThumbnailUpdateListener"))).
                    getMethod("getMachineIdentity", new Class[] {});
            thumbnailTranferFailedMethod =
                (listenerClass != null ? listenerClass :
                 (listenerClass = loadClass("com.quasaria.thumbnail.server.IThumbnailUpdateListener"))).
                    getMethod("thumbnailTranferFailed", new Class[] {
                        (thumbnailStreamClass != null ? thumbnailStreamClass :
                         (thumbnailStreamClass = loadClass("com.quasaria.thumbnail.stream.IThumbnailStream"))),
                        (stringClass != null ? stringClass :
                         (stringClass = loadClass("java.lang.String")))});
            // The JVM array name form lets Class.forName return the ImageUpdate[] class needed to
            // find the single-parameter method.
            thumbnailUpdatedMethod = 
                (listenerClass != null ? listenerClass :
                 (listenerClass = loadClass("com.quasaria.thumbnail.server.IThumbnailUpdateListener"))).
                    getMethod("thumbnailUpdated", new Class[] {
                        (imageUpdateArrayClass != null ? imageUpdateArrayClass :
                         (imageUpdateArrayClass = loadClass("[Lcom.quasaria.thumbnail.server.ImageUpdate;")))});
        } catch (NoSuchMethodException e) {
            // A missing method surfaces as an Error during class initialization, so the stub class
            // cannot be used at all.
            throw new NoSuchMethodError("stub class initialization failed");
        }
    }

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, which the static
     * initializer can throw without declaring it.
     */
    static Class loadClass(String s) {
        try {
            return Class.forName(s);
        }catch(ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }


    public AbstractThumbnailUpdateManager_Stub(RemoteRef ref) {
        super(ref);
    }

    public IMachineIdentity getMachineIdentity() throws RemoteException {
        try {
            // Passes null arguments for the no-arg call; the long is the operation hash argument
            // that RemoteRef.invoke takes alongside the Method.
            Object $result = ref.invoke(this, getMachineIdentityMethod, null, -5960689188270783285L);
            return (IMachineIdentity) $result;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public void thumbnailTranferFailed(IThumbnailStream stream, String msg) throws RemoteException {
        try {
            // Arguments go in the same order as the Method's parameter types: stream, then
            // message.
            ref.invoke(this, thumbnailTranferFailedMethod, new Object[] { stream, msg }, -4509660917479894507L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public void thumbnailUpdated(ImageUpdate[] updates) throws RemoteException {
        try {
            // The whole array is passed as one element of the argument array, matching the single
            // ImageUpdate[] parameter.
            ref.invoke(this, thumbnailUpdatedMethod, new Object[] { updates }, -2230351224266952743L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
}
