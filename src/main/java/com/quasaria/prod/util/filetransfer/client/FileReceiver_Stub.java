/*
 * Client-side proxy that turns calls on a remote FileReceiver into RMI invocations. Each method
 * passes the reflected Method, the argument array and a method hash to RemoteRef.invoke and
 * returns once the remote call finishes. RuntimeException and RemoteException pass through
 * unchanged. Any other checked exception is wrapped in UnexpectedException, because the interface
 * methods declare only RemoteException. The static initializer resolves the four Method objects
 * once at class load and caches the Class objects it needs along the way.
 */
package com.quasaria.prod.util.filetransfer.client;

import java.lang.reflect.Method;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

public final class FileReceiver_Stub
    extends RemoteStub
    implements FileReceptionListener, IFileReceiver, Remote
{

    public FileReceiver_Stub(RemoteRef ref)
    {
        // The RemoteRef passed in becomes the inherited ref field that every method below calls.
        super(ref);
    }

    public void fileReceptionCompleted()
        throws RemoteException
    {
        try
        {
            // The method has no parameters, so a null argument array is sent; the long is the
            // method hash that RMI uses to pick the operation on the far side.
            ref.invoke(this, $method_fileReceptionCompleted_0, null, -2442902026286195819L);
            return;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    public void fileReceptionFailed(String msg)
        throws RemoteException
    {
        try
        {
            // The argument array has to match the parameter list of fileReceptionFailed, which is
            // a single String.
            ref.invoke(this, $method_fileReceptionFailed_1, new Object[] {
                msg
            }, -6361255492459213715L);
            return;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    public void fileReceptionStarted()
        throws RemoteException
    {
        try
        {
            ref.invoke(this, $method_fileReceptionStarted_2, null, -1430293122785880766L);
            return;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    public void receiveBytes(byte[] bytes)
        throws RemoteException
    {
        try
        {
            // The whole byte array is marshalled in one call, so each chunk the server sends costs
            // one round trip.
            ref.invoke(this, $method_receiveBytes_3, new Object[] {
                bytes
            }, -366450997073830522L);
            return;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Turns ClassNotFoundException into NoClassDefFoundError, an Error, so the static initializer
     * can call it without handling a checked exception.
     */
    static Class class$(String s)
    {
        try
        {
            return Class.forName(s);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }

    /**
     * Pins the serialized form's version so that stub instances sent across the wire deserialize
     * against this class.
     */
    private static final long serialVersionUID = 2L;
    private static Method $method_fileReceptionCompleted_0;
    private static Method $method_fileReceptionFailed_1;
    private static Method $method_fileReceptionStarted_2;
    private static Method $method_receiveBytes_3;
    /**
     * Cached Class objects; each lookup below fills its field on first use and reuses it after
     * that.
     */
    static Class class$com$quasaria$prod$util$filetransfer$client$FileReceptionListener; /* synthetic field */
    static Class class$java$lang$String; /* synthetic field */
    static Class class$com$quasaria$prod$util$filetransfer$client$IFileReceiver; /* synthetic field */
    static Class class$byteArray; /* synthetic field */

    static 
    {
        try
        {
            // Resolved against FileReceptionListener, where the three status methods are declared.
            $method_fileReceptionCompleted_0 = (class$com$quasaria$prod$util$filetransfer$client$FileReceptionListener != null ? class$com$quasaria$prod$util$filetransfer$client$FileReceptionListener : (class$com$quasaria$prod$util$filetransfer$client$FileReceptionListener = class$("com.quasaria.prod.util.filetransfer.client.FileReceptionListener"))).getMethod("fileReceptionCompleted", new Class[0]);
            $method_fileReceptionFailed_1 = (class$com$quasaria$prod$util$filetransfer$client$FileReceptionListener != null ? class$com$quasaria$prod$util$filetransfer$client$FileReceptionListener : (class$com$quasaria$prod$util$filetransfer$client$FileReceptionListener = class$("com.quasaria.prod.util.filetransfer.client.FileReceptionListener"))).getMethod("fileReceptionFailed", new Class[] {
                class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))
            });
            $method_fileReceptionStarted_2 = (class$com$quasaria$prod$util$filetransfer$client$FileReceptionListener != null ? class$com$quasaria$prod$util$filetransfer$client$FileReceptionListener : (class$com$quasaria$prod$util$filetransfer$client$FileReceptionListener = class$("com.quasaria.prod.util.filetransfer.client.FileReceptionListener"))).getMethod("fileReceptionStarted", new Class[0]);
            // receiveBytes is declared on IFileReceiver, and "[B" is the JVM name for byte[].
            $method_receiveBytes_3 = (class$com$quasaria$prod$util$filetransfer$client$IFileReceiver != null ? class$com$quasaria$prod$util$filetransfer$client$IFileReceiver : (class$com$quasaria$prod$util$filetransfer$client$IFileReceiver = class$("com.quasaria.prod.util.filetransfer.client.IFileReceiver"))).getMethod("receiveBytes", new Class[] {
                class$byteArray != null ? class$byteArray : (class$byteArray = class$("[B"))
            });
        }
        catch(NoSuchMethodException nosuchmethodexception)
        {
            // A missing method makes class initialization fail, so the stub cannot be used at all.
            throw new NoSuchMethodError("stub class initialization failed");
        }
    }
}
