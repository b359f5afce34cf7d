/*
 * Client-side proxy for a remote FileTransferManager. It sends requestFileTransfer through
 * RemoteRef.invoke, passing the client's receiver and listener, so the server can call back into
 * them. The Method is resolved once in the static initializer from IFileTransferManager.
 * RuntimeException and RemoteException are rethrown unchanged, and any other checked exception is
 * wrapped in UnexpectedException.
 */
package com.quasaria.prod.util.filetransfer.server;

import com.quasaria.prod.util.filetransfer.client.FileReceptionListener;
import com.quasaria.prod.util.filetransfer.client.IFileReceiver;

import java.lang.reflect.Method;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

public final class FileTransferManager_Stub
    extends RemoteStub
    implements IFileTransferManager, Remote
{

    public FileTransferManager_Stub(RemoteRef ref)
    {
        super(ref);
    }

    public void requestFileTransfer(IFileReceiver fileReceiver, FileReceptionListener receptionListener)
        throws RemoteException
    {
        try
        {
            // The arguments must follow the parameter order: receiver first, then listener; as
            // remote objects they reach the server as references it can call back on.
            ref.invoke(this, $method_requestFileTransfer_0, new Object[] {
                fileReceiver, receptionListener
            }, 82057182510772698L);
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
            // The interface declares only RemoteException, so other checked exceptions must be
            // wrapped to be rethrown.
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    /**
     * Lets Class lookups in the static initializer fail as an Error rather than a checked
     * exception.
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

    private static final long serialVersionUID = 2L;
    private static Method $method_requestFileTransfer_0;
    static Class class$com$quasaria$prod$util$filetransfer$server$IFileTransferManager; /* synthetic field */
    static Class class$com$quasaria$prod$util$filetransfer$client$IFileReceiver; /* synthetic field */
    static Class class$com$quasaria$prod$util$filetransfer$client$FileReceptionListener; /* synthetic field */

    static 
    {
        try
        {
            // The two parameter types resolved here must match the interface's declaration
            // exactly, or getMethod throws.
            $method_requestFileTransfer_0 = (class$com$quasaria$prod$util$filetransfer$server$IFileTransferManager != null ? class$com$quasaria$prod$util$filetransfer$server$IFileTransferManager : (class$com$quasaria$prod$util$filetransfer$server$IFileTransferManager = class$("com.quasaria.prod.util.filetransfer.server.IFileTransferManager"))).getMethod("requestFileTransfer", new Class[] {
                class$com$quasaria$prod$util$filetransfer$client$IFileReceiver != null ? class$com$quasaria$prod$util$filetransfer$client$IFileReceiver : (class$com$quasaria$prod$util$filetransfer$client$IFileReceiver = class$("com.quasaria.prod.util.filetransfer.client.IFileReceiver")), class$com$quasaria$prod$util$filetransfer$client$FileReceptionListener != null ? class$com$quasaria$prod$util$filetransfer$client$FileReceptionListener : (class$com$quasaria$prod$util$filetransfer$client$FileReceptionListener = class$("com.quasaria.prod.util.filetransfer.client.FileReceptionListener"))
            });
        }
        catch(NoSuchMethodException nosuchmethodexception)
        {
            // If the lookup fails, the stub class cannot initialize.
            throw new NoSuchMethodError("stub class initialization failed");
        }
    }
}
