/*
 * Client-side RMI proxy for AuditListenerInterface: each interface call goes through the RemoteRef
 * given at construction to the remote listener object. The static initializer looks up both
 * interface Method objects once and caches the interface Class in a static field. Each method then
 * passes its Method, its boxed arguments and a fixed long to ref.invoke. Runtime and remote
 * exceptions pass through unchanged. Any other exception is wrapped in UnexpectedException,
 * because the interface methods declare only RemoteException.
 */
package com.quasaria.prod.audit;

import java.lang.reflect.Method;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

public final class VLAuditUpdater$AuditListenerImpl_Stub
    extends RemoteStub
    implements AuditListenerInterface, Remote
{

    // constructors
    public VLAuditUpdater$AuditListenerImpl_Stub(RemoteRef ref)
    {
        super(ref);
    }

    /**
     * Turns a missing class into an Error, because it runs from the static initializer, where a
     * checked exception cannot be thrown.
     */
    static Class loadClass(String $s)
    {
        try
        {
            return Class.forName($s);
        }
        catch(ClassNotFoundException $e)
        {
            throw new NoClassDefFoundError($e.getMessage());
        }
    }

    // methods
    public void auditPending(int $i1) throws RemoteException
    {
        try
        {
            // The int argument is boxed into an Object array, because RemoteRef.invoke takes its
            // arguments as objects.
            ref.invoke(this, $method_auditPending_0, new Object[] {
                new Integer($i1)
            }, 6559632115356478964L);
        }
        catch(RuntimeException $e)
        {
            throw $e;
        }
        catch(RemoteException $e)
        {
            throw $e;
        }
        catch(Exception $e)
        {
            throw new UnexpectedException("undeclared checked exception", $e);
        }
    }

    public String getUserRepresentedByListener() throws RemoteException
    {
        try
        {
            // The call takes no arguments, so null is passed. The Object returned is cast to the
            // declared String result.
            String $s = (String)ref.invoke(this, $method_getUserRepresentedByListener_1, null, 6040975060182191312L);
            return $s;
        }
        catch(RuntimeException $e)
        {
            throw $e;
        }
        catch(RemoteException $e)
        {
            throw $e;
        }
        catch(Exception $e)
        {
            throw new UnexpectedException("undeclared checked exception", $e);
        }
    }

    // fields
    static Class class$com$quasaria$prod$audit$AuditListenerInterface;
    private static final long serialVersionUID = 2L;
    private static Method $method_auditPending_0;
    private static Method $method_getUserRepresentedByListener_1;

    static
    {
        try
        {
            // Loads the interface class only while the cached field is still null. auditPending is
            // then found by its primitive int parameter type.
            $method_auditPending_0 = (class$com$quasaria$prod$audit$AuditListenerInterface != null ? class$com$quasaria$prod$audit$AuditListenerInterface : (class$com$quasaria$prod$audit$AuditListenerInterface = loadClass("com.quasaria.prod.audit.AuditListenerInterface"))).getMethod("auditPending", new Class[] {
                Integer.TYPE
            });
            $method_getUserRepresentedByListener_1 = (class$com$quasaria$prod$audit$AuditListenerInterface != null ? class$com$quasaria$prod$audit$AuditListenerInterface : (class$com$quasaria$prod$audit$AuditListenerInterface = loadClass("com.quasaria.prod.audit.AuditListenerInterface"))).getMethod("getUserRepresentedByListener", new Class[0]);
        }
        catch(NoSuchMethodException e)
        {
            // If a method is missing, class initialization fails with an error, so no instance of
            // the stub can be created.
            throw new NoSuchMethodError("stub class initialization failed");
        }
    }
}
