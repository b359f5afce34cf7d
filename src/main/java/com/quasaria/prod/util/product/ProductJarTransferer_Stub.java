/*
 * Client-side RMI proxy for IProductJarTransferer: each interface call is forwarded through the
 * inherited RemoteRef, which marshals the arguments and sends them to the remote object. The
 * static initializer looks up the two reflective Method handles once, when the class loads, and
 * both remote methods depend on them being set. Exceptions are filtered so callers only ever see a
 * RuntimeException, a RemoteException, or an UnexpectedException wrapping any other checked
 * exception.
 */
package com.quasaria.prod.util.product;

import com.quasaria.config.productlog.castor.ProductLog;
import com.quasaria.config.productlog.diff.ILogDiff;
import com.quasaria.prod.util.filetransfer.client.FileReceptionListener;
import com.quasaria.prod.util.filetransfer.client.IFileReceiver;

import java.lang.reflect.Method;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

public final class ProductJarTransferer_Stub extends RemoteStub implements IProductJarTransferer, Remote {

    private static final long serialVersionUID = 2L;

    private static Method $method_getJarUpdate_0;
    private static Method $method_getLogDifferences_1;

    /**
     * Class handles are cached lazily: each is looked up by name only while still null, so the
     * interface class is loaded once and reused for both method lookups.
     */
    static Class productJarTransfererClass;
    static Class stringClass;
    static Class fileReceiverClass;
    static Class fileReceptionListenerClass;
    static Class productLogClass;

    static {
        try {
            // The lookup uses the exact parameter types; if the interface signature changes,
            // getMethod throws and class loading fails with NoSuchMethodError.
            $method_getJarUpdate_0 = (productJarTransfererClass != null ? productJarTransfererClass : (productJarTransfererClass = classForName("com.quasaria.prod.util.product.IProductJarTransferer"))).getMethod("getJarUpdate", new Class[]{(stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))),(fileReceiverClass != null ? fileReceiverClass : (fileReceiverClass = classForName("com.quasaria.prod.util.filetransfer.client.IFileReceiver"))),(fileReceptionListenerClass != null ? fileReceptionListenerClass : (fileReceptionListenerClass = classForName("com.quasaria.prod.util.filetransfer.client.FileReceptionListener")))});
            $method_getLogDifferences_1 = (productJarTransfererClass != null ? productJarTransfererClass : (productJarTransfererClass = classForName("com.quasaria.prod.util.product.IProductJarTransferer"))).getMethod("getLogDifferences", new Class[]{(productLogClass != null ? productLogClass : (productLogClass = classForName("com.quasaria.config.productlog.castor.ProductLog")))});
        } catch (final NoSuchMethodException e) {
            throw new NoSuchMethodError("stub class initialization failed");
        }
    }

    public ProductJarTransferer_Stub(final RemoteRef ref) {
        super(ref);
    }

    /**
     * Converts the checked ClassNotFoundException into NoClassDefFoundError so the static
     * initializer only has to catch NoSuchMethodException.
     */
    static Class classForName(final String className) {
        try {
            return Class.forName(className);
        } catch (final ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    public void getJarUpdate(final String name, final IFileReceiver receiver, final FileReceptionListener listener) throws RemoteException {
        try {
            this.ref.invoke(this, $method_getJarUpdate_0, new Object[]{name,receiver,listener}, -3398201061585211472L);
            return; }
        catch (final RuntimeException e) {
            throw e; }
        catch (final RemoteException e) {
            throw e; }
        catch (final Exception e) {
            // Any other checked exception from invoke is not declared by the interface, so it is
            // wrapped in UnexpectedException, which is a RemoteException subtype.
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public ILogDiff getLogDifferences(final ProductLog log) throws RemoteException {
        try {
            final Object result = this.ref.invoke(this, $method_getLogDifferences_1, new Object[]{log}, 8459308026523681772L);
            // If the remote result does not implement ILogDiff, this cast throws
            // ClassCastException, which the RuntimeException branch passes straight to the caller.
            return ((ILogDiff)result); }
        catch (final RuntimeException e) {
            throw e; }
        catch (final RemoteException e) {
            throw e; }
        catch (final Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
}
