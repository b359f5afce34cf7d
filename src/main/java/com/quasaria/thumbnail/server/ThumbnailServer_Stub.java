/*
 * Client-side proxy for IThumbnailServer over Java RMI. Each interface method packs its arguments
 * into an Object array and passes them, with a cached reflective Method and a fixed long key, to
 * the inherited RemoteRef, which performs the call on the remote object. The static initializer
 * fills the Method fields once, so every call depends on it having found all five methods.
 * Exceptions are handled the same way in each method: runtime and remote exceptions pass through,
 * and any other checked exception is wrapped in UnexpectedException.
 */
package com.quasaria.thumbnail.server;

import com.quasaria.thumbnail.stream.IThumbnailStream;

import java.lang.reflect.Method;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;
import java.util.List;

public final class ThumbnailServer_Stub extends RemoteStub implements IThumbnailServer, Remote
{
  /**
   * Fixed serialization version for the stub; a serialized stub can only be read back by a class
   * with the same value.
   */
  private static final long serialVersionUID = 2;
  /**
   * Reflective handles to the remote interface methods. They are set once by the static
   * initializer and passed to ref.invoke to name the call being made.
   */
  private static Method $method_addStreamManagementListener_0;
  private static Method $method_deregisterAsThumbnailViewer_1;
  private static Method $method_getThumbnailStreams_2;
  private static Method $method_registerAsThumbnailViewer_3;
  private static Method $method_removeStreamManagementListener_4;
  /**
   * Class objects cached while the Method fields are resolved; each is loaded the first time it is
   * found null and is reused by the later lookups.
   */
  static Class class$com$quasaria$thumbnail$server$IThumbnailServer;
  static Class class$com$quasaria$thumbnail$server$IRemoteStreamManagementListener;
  static Class class$com$quasaria$thumbnail$server$IThumbnailUpdateListener;
  /**
   * Holds the array class IThumbnailStream[], which is loaded by its binary array name because two
   * methods take an array parameter.
   */
  static Class class$$Lcom$quasaria$thumbnail$stream$IThumbnailStream;

  /**
   * RemoteStub stores the given reference as the inherited ref field, and every call is routed
   * through it.
   */
  public ThumbnailServer_Stub(RemoteRef ref)
  {
    super(ref);
  }

  public void addStreamManagementListener(IRemoteStreamManagementListener listener)
    throws RemoteException
  {
    try
    {
      // Sends the listener as the only argument; the long literal identifies this method to the
      // remote side for this call.
      this.ref.invoke(this, $method_addStreamManagementListener_0, new Object[] { listener }, -1185368498475873909L);
    }
    catch (RuntimeException e)
    {
      // Runtime exceptions, including those reported back from the remote call, propagate
      // unchanged.
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      // The interface declares only RemoteException, so any other checked exception is wrapped
      // rather than thrown directly.
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  public void deregisterAsThumbnailViewer(IThumbnailUpdateListener listener, IThumbnailStream[] streams)
    throws RemoteException
  {
    try
    {
      // The listener and the stream array are sent together as the two arguments, in the order the
      // interface method declares them.
      this.ref.invoke(this, $method_deregisterAsThumbnailViewer_1, new Object[] { listener, streams }, 6126805987358992863L);
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  public List getThumbnailStreams()
    throws RemoteException
  {
    try
    {
      // A method with no parameters passes null in place of an argument array. The returned object
      // is cast to List without checking its elements, and a ClassCastException here falls through
      // the RuntimeException branch.
      Object result = this.ref.invoke(this, $method_getThumbnailStreams_2, null, 5083280122727159671L);
      return (List)result;
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  public void registerAsThumbnailViewer(IThumbnailUpdateListener listener, IThumbnailStream[] streams)
    throws RemoteException
  {
    try
    {
      this.ref.invoke(this, $method_registerAsThumbnailViewer_3, new Object[] { listener, streams }, 5762014821214321742L);
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  public void removeStreamManagementListener(IRemoteStreamManagementListener listener)
    throws RemoteException
  {
    try
    {
      this.ref.invoke(this, $method_removeStreamManagementListener_4, new Object[] { listener }, -3781881022065117220L);
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }

  /**
   * Looks up a class by binary name and turns ClassNotFoundException into NoClassDefFoundError
   * with the cause attached, so a failed lookup during static initialization surfaces as an Error.
   */
  static Class loadClass(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      throw ((NoClassDefFoundError)new NoClassDefFoundError().initCause(e));
    }
  }

  // Resolves the remote interface methods invoked through the remote reference.
  static
  {
    try
    {
      // The null-check-then-load pattern loads IThumbnailServer only once, and the remaining four
      // lookups reuse it.
      $method_addStreamManagementListener_0 = (class$com$quasaria$thumbnail$server$IThumbnailServer == null ? (class$com$quasaria$thumbnail$server$IThumbnailServer = loadClass("com.quasaria.thumbnail.server.IThumbnailServer")) : class$com$quasaria$thumbnail$server$IThumbnailServer).getMethod("addStreamManagementListener", new Class[] { class$com$quasaria$thumbnail$server$IRemoteStreamManagementListener == null ? (class$com$quasaria$thumbnail$server$IRemoteStreamManagementListener = loadClass("com.quasaria.thumbnail.server.IRemoteStreamManagementListener")) : class$com$quasaria$thumbnail$server$IRemoteStreamManagementListener });

      // The parameter classes must match the interface signature exactly, or getMethod throws
      // NoSuchMethodException.
      $method_deregisterAsThumbnailViewer_1 = (class$com$quasaria$thumbnail$server$IThumbnailServer == null ? (class$com$quasaria$thumbnail$server$IThumbnailServer = loadClass("com.quasaria.thumbnail.server.IThumbnailServer")) : class$com$quasaria$thumbnail$server$IThumbnailServer).getMethod("deregisterAsThumbnailViewer", new Class[] { class$com$quasaria$thumbnail$server$IThumbnailUpdateListener == null ? (class$com$quasaria$thumbnail$server$IThumbnailUpdateListener = loadClass("com.quasaria.thumbnail.server.IThumbnailUpdateListener")) : class$com$quasaria$thumbnail$server$IThumbnailUpdateListener, class$$Lcom$quasaria$thumbnail$stream$IThumbnailStream == null ? (class$$Lcom$quasaria$thumbnail$stream$IThumbnailStream = loadClass("[Lcom.quasaria.thumbnail.stream.IThumbnailStream;")) : class$$Lcom$quasaria$thumbnail$stream$IThumbnailStream });

      // An empty Class array selects the method that takes no parameters.
      $method_getThumbnailStreams_2 = (class$com$quasaria$thumbnail$server$IThumbnailServer == null ? (class$com$quasaria$thumbnail$server$IThumbnailServer = loadClass("com.quasaria.thumbnail.server.IThumbnailServer")) : class$com$quasaria$thumbnail$server$IThumbnailServer).getMethod("getThumbnailStreams", new Class[0]);

      $method_registerAsThumbnailViewer_3 = (class$com$quasaria$thumbnail$server$IThumbnailServer == null ? (class$com$quasaria$thumbnail$server$IThumbnailServer = loadClass("com.quasaria.thumbnail.server.IThumbnailServer")) : class$com$quasaria$thumbnail$server$IThumbnailServer).getMethod("registerAsThumbnailViewer", new Class[] { class$com$quasaria$thumbnail$server$IThumbnailUpdateListener == null ? (class$com$quasaria$thumbnail$server$IThumbnailUpdateListener = loadClass("com.quasaria.thumbnail.server.IThumbnailUpdateListener")) : class$com$quasaria$thumbnail$server$IThumbnailUpdateListener, class$$Lcom$quasaria$thumbnail$stream$IThumbnailStream == null ? (class$$Lcom$quasaria$thumbnail$stream$IThumbnailStream = loadClass("[Lcom.quasaria.thumbnail.stream.IThumbnailStream;")) : class$$Lcom$quasaria$thumbnail$stream$IThumbnailStream });

      $method_removeStreamManagementListener_4 = (class$com$quasaria$thumbnail$server$IThumbnailServer == null ? (class$com$quasaria$thumbnail$server$IThumbnailServer = loadClass("com.quasaria.thumbnail.server.IThumbnailServer")) : class$com$quasaria$thumbnail$server$IThumbnailServer).getMethod("removeStreamManagementListener", new Class[] { class$com$quasaria$thumbnail$server$IRemoteStreamManagementListener == null ? (class$com$quasaria$thumbnail$server$IRemoteStreamManagementListener = loadClass("com.quasaria.thumbnail.server.IRemoteStreamManagementListener")) : class$com$quasaria$thumbnail$server$IRemoteStreamManagementListener });
    }
    catch (NoSuchMethodException e)
    {
      // A missing method becomes an Error, which fails class initialization so that no stub can be
      // created.
      throw new NoSuchMethodError("stub class initialization failed");
    }
  }
}
