/*
 * Acts as the RMI proxy for RemoteClientCallbackInt: each method here forwards its arguments to a
 * remote object through the RemoteRef given at construction. A static initializer looks up each
 * remote method as a reflective Method once, when the class loads. Each call then hands that
 * Method, its boxed arguments and a per-method long hash to RemoteRef.invoke, and casts or unboxes
 * the returned Object to the declared return type. Apart from registerWithServer, every call
 * rethrows runtime and remote exceptions unchanged and wraps any other checked exception in
 * UnexpectedException. The stub keeps no state of its own beyond the inherited reference; the
 * static Method and Class fields are shared by all instances.
 */
package com.quasaria.prod.util;

import com.quasaria.macro.executor.IMacroExecutor;
import com.quasaria.macro.executor.IMacroRequest;
import com.quasaria.prod.gui.permission.User;
import com.quasaria.prod.interfaces.RemoteClientCallbackInt;
import com.quasaria.prod.serialized.rmi.AlarmRegisterException;
import com.quasaria.prod.serialized.rmi.RemoteClientKey;
import com.quasaria.prod.serialized.rmi.RemoteClientRequest;
import com.quasaria.prod.stubs.client.listeners.ClientLogonChangeListener;

import java.lang.reflect.Method;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;
import java.util.List;

/**
 * Extending RemoteStub makes instances serializable RMI stubs, and implementing Remote lets RMI
 * marshal them by reference when they are passed to another JVM.
 */
public final class RemoteClientWrapper_Stub extends RemoteStub
   implements RemoteClientCallbackInt, Remote
{
   /**
    * RemoteStub is Serializable, so this value governs whether a serialized stub can be read back
    * against this class definition.
    */
   private static final long serialVersionUID = 2L;
   /**
    * These Method fields are written only by the static initializer below; each one selects which
    * remote operation a call performs when passed to ref.invoke.
    */
   private static Method addLogonChangeListenerMethod;
   private static Method addRemoteClientListenerMethod;
   private static Method addUserMethod;
   private static Method createKeyMethod;
   private static Method deregisterWithServerMethod;
   private static Method getClientIdentifierMethod;
   private static Method getClientTypeMethod;
   private static Method getIDMethod;
   private static Method getLogonChangeListenersMethod;
   private static Method getRemoteClientListenersMethod;
   private static Method getRemoteClientNameMethod;
   private static Method getUsersMethod;
   private static Method noOpConnectionTestMethod;
   private static Method registerWithServerMethod;
   private static Method removeLogonChangeListenerMethod;
   private static Method removeRemoteClientListenerMethod;
   private static Method removeUserMethod;
   private static Method runMacroMethod;
   private static Method sendServerRequestMethod;
   private static Method setClientIdentifierMethod;
   private static Method setClientMacroExecutorMethod;
   private static Method setClientTypeMethod;
   private static Method shutdownMethod;
   /**
    * These Class fields act as a cache for the static initializer: the null checks there mean each
    * class name is looked up through classForName only the first time it is needed, and later
    * lookups reuse the stored Class.
    */
   static Class remoteClientCallbackIntClass;
   static Class clientLogonChangeListenerClass;
   static Class objectClass;
   static Class userClass;
   static Class macroRequestClass;
   static Class remoteClientRequestClass;
   static Class macroExecutorClass;

   // Resolve the remote interface methods once; they are passed to every invocation.
   static
   {
      // Only NoSuchMethodException is caught here; a class that cannot be found has already been
      // turned into NoClassDefFoundError by classForName and propagates as is.
      try
      {
         // Each lookup uses the exact parameter types of the interface method, so getMethod finds
         // it only if the interface declares that signature; for example, this one takes a
         // ClientLogonChangeListener and nothing else.
         addLogonChangeListenerMethod = (remoteClientCallbackIntClass != null ? remoteClientCallbackIntClass : (remoteClientCallbackIntClass = classForName("com.quasaria.prod.interfaces.RemoteClientCallbackInt"))).getMethod("addLogonChangeListener", new Class[] { clientLogonChangeListenerClass != null ? clientLogonChangeListenerClass : (clientLogonChangeListenerClass = classForName("com.quasaria.prod.stubs.client.listeners.ClientLogonChangeListener")) });
         // The parameter type here is Object, so the lookup matches an interface method declared
         // with an Object parameter, not one with a narrower listener type.
         addRemoteClientListenerMethod = (remoteClientCallbackIntClass != null ? remoteClientCallbackIntClass : (remoteClientCallbackIntClass = classForName("com.quasaria.prod.interfaces.RemoteClientCallbackInt"))).getMethod("addRemoteClientListener", new Class[] { objectClass != null ? objectClass : (objectClass = classForName("java.lang.Object")) });
         addUserMethod = (remoteClientCallbackIntClass != null ? remoteClientCallbackIntClass : (remoteClientCallbackIntClass = classForName("com.quasaria.prod.interfaces.RemoteClientCallbackInt"))).getMethod("addUser", new Class[] { userClass != null ? userClass : (userClass = classForName("com.quasaria.prod.gui.permission.User")) });
         // An empty Class array selects the no-argument overload of the method.
         createKeyMethod = (remoteClientCallbackIntClass != null ? remoteClientCallbackIntClass : (remoteClientCallbackIntClass = classForName("com.quasaria.prod.interfaces.RemoteClientCallbackInt"))).getMethod("createKey", new Class[0]);
         deregisterWithServerMethod = (remoteClientCallbackIntClass != null ? remoteClientCallbackIntClass : (remoteClientCallbackIntClass = classForName("com.quasaria.prod.interfaces.RemoteClientCallbackInt"))).getMethod("deregisterWithServer", new Class[0]);
         getClientIdentifierMethod = (remoteClientCallbackIntClass != null ? remoteClientCallbackIntClass : (remoteClientCallbackIntClass = classForName("com.quasaria.prod.interfaces.RemoteClientCallbackInt"))).getMethod("getClientIdentifier", new Class[0]);
         getClientTypeMethod = (remoteClientCallbackIntClass != null ? remoteClientCallbackIntClass : (remoteClientCallbackIntClass = classForName("com.quasaria.prod.interfaces.RemoteClientCallbackInt"))).getMethod("getClientType", new Class[0]);
         getIDMethod = (remoteClientCallbackIntClass != null ? remoteClientCallbackIntClass : (remoteClientCallbackIntClass = classForName("com.quasaria.prod.interfaces.RemoteClientCallbackInt"))).getMethod("getID", new Class[0]);
         getLogonChangeListenersMethod = (remoteClientCallbackIntClass != null ? remoteClientCallbackIntClass : (remoteClientCallbackIntClass = classForName("com.quasaria.prod.interfaces.RemoteClientCallbackInt"))).getMethod("getLogonChangeListeners", new Class[0]);
         getRemoteClientListenersMethod = (remoteClientCallbackIntClass != null ? remoteClientCallbackIntClass : (remoteClientCallbackIntClass = classForName("com.quasaria.prod.interfaces.RemoteClientCallbackInt"))).getMethod("getRemoteClientListeners", new Class[0]);
         getRemoteClientNameMethod = (remoteClientCallbackIntClass != null ? remoteClientCallbackIntClass : (remoteClientCallbackIntClass = classForName("com.quasaria.prod.interfaces.RemoteClientCallbackInt"))).getMethod("getRemoteClientName", new Class[0]);
         getUsersMethod = (remoteClientCallbackIntClass != null ? remoteClientCallbackIntClass : (remoteClientCallbackIntClass = classForName("com.quasaria.prod.interfaces.RemoteClientCallbackInt"))).getMethod("getUsers", new Class[0]);
         noOpConnectionTestMethod = (remoteClientCallbackIntClass != null ? remoteClientCallbackIntClass : (remoteClientCallbackIntClass = classForName("com.quasaria.prod.interfaces.RemoteClientCallbackInt"))).getMethod("noOpConnectionTest", new Class[0]);
         // Integer.TYPE is the primitive int class, so this matches registerWithServer(int) and
         // not a method taking java.lang.Integer.
         registerWithServerMethod = (remoteClientCallbackIntClass != null ? remoteClientCallbackIntClass : (remoteClientCallbackIntClass = classForName("com.quasaria.prod.interfaces.RemoteClientCallbackInt"))).getMethod("registerWithServer", new Class[] { Integer.TYPE });
         removeLogonChangeListenerMethod = (remoteClientCallbackIntClass != null ? remoteClientCallbackIntClass : (remoteClientCallbackIntClass = classForName("com.quasaria.prod.interfaces.RemoteClientCallbackInt"))).getMethod("removeLogonChangeListener", new Class[] { clientLogonChangeListenerClass != null ? clientLogonChangeListenerClass : (clientLogonChangeListenerClass = classForName("com.quasaria.prod.stubs.client.listeners.ClientLogonChangeListener")) });
         removeRemoteClientListenerMethod = (remoteClientCallbackIntClass != null ? remoteClientCallbackIntClass : (remoteClientCallbackIntClass = classForName("com.quasaria.prod.interfaces.RemoteClientCallbackInt"))).getMethod("removeRemoteClientListener", new Class[] { objectClass != null ? objectClass : (objectClass = classForName("java.lang.Object")) });
         removeUserMethod = (remoteClientCallbackIntClass != null ? remoteClientCallbackIntClass : (remoteClientCallbackIntClass = classForName("com.quasaria.prod.interfaces.RemoteClientCallbackInt"))).getMethod("removeUser", new Class[] { userClass != null ? userClass : (userClass = classForName("com.quasaria.prod.gui.permission.User")) });
         runMacroMethod = (remoteClientCallbackIntClass != null ? remoteClientCallbackIntClass : (remoteClientCallbackIntClass = classForName("com.quasaria.prod.interfaces.RemoteClientCallbackInt"))).getMethod("runMacro", new Class[] { macroRequestClass != null ? macroRequestClass : (macroRequestClass = classForName("com.quasaria.macro.executor.IMacroRequest")) });
         sendServerRequestMethod = (remoteClientCallbackIntClass != null ? remoteClientCallbackIntClass : (remoteClientCallbackIntClass = classForName("com.quasaria.prod.interfaces.RemoteClientCallbackInt"))).getMethod("sendServerRequest", new Class[] { remoteClientRequestClass != null ? remoteClientRequestClass : (remoteClientRequestClass = classForName("com.quasaria.prod.serialized.rmi.RemoteClientRequest")) });
         setClientIdentifierMethod = (remoteClientCallbackIntClass != null ? remoteClientCallbackIntClass : (remoteClientCallbackIntClass = classForName("com.quasaria.prod.interfaces.RemoteClientCallbackInt"))).getMethod("setClientIdentifier", new Class[] { Integer.TYPE });
         setClientMacroExecutorMethod = (remoteClientCallbackIntClass != null ? remoteClientCallbackIntClass : (remoteClientCallbackIntClass = classForName("com.quasaria.prod.interfaces.RemoteClientCallbackInt"))).getMethod("setClientMacroExecutor", new Class[] { macroExecutorClass != null ? macroExecutorClass : (macroExecutorClass = classForName("com.quasaria.macro.executor.IMacroExecutor")) });
         setClientTypeMethod = (remoteClientCallbackIntClass != null ? remoteClientCallbackIntClass : (remoteClientCallbackIntClass = classForName("com.quasaria.prod.interfaces.RemoteClientCallbackInt"))).getMethod("setClientType", new Class[] { Integer.TYPE });
         shutdownMethod = (remoteClientCallbackIntClass != null ? remoteClientCallbackIntClass : (remoteClientCallbackIntClass = classForName("com.quasaria.prod.interfaces.RemoteClientCallbackInt"))).getMethod("shutdown", new Class[0]);
      } catch (NoSuchMethodException e) {
         // Because this is an Error thrown from a static initializer, it leaves the class
         // uninitialized, and every later attempt to use the stub class in this JVM fails as well.
         throw new NoSuchMethodError("stub class initialization failed"); }
   }

   /**
    * The RemoteRef carries the connection details for the remote object; every method below sends
    * its call through this.ref, so the stub does nothing useful without a live reference.
    */
   public RemoteClientWrapper_Stub(RemoteRef ref) {
      super(ref); }

   public void addLogonChangeListener(ClientLogonChangeListener paramClientLogonChangeListener) throws RemoteException {
      // The catch order matters: RuntimeException and RemoteException are rethrown as they are,
      // and only other checked exceptions from invoke reach the last clause, where
      // UnexpectedException, itself a RemoteException, lets them satisfy the throws clause. The
      // listener is marshalled by RMI, so it must be serializable or an exported remote object.
      try { this.ref.invoke(this, addLogonChangeListenerMethod, new Object[] { paramClientLogonChangeListener }, 6959592596393939375L); return; } catch (RuntimeException localRuntimeException) { throw localRuntimeException; } catch (RemoteException localRemoteException) { throw localRemoteException; } catch (Exception localException) { throw new UnexpectedException("undeclared checked exception", localException); }
   }

   public void addRemoteClientListener(Object paramObject) throws RemoteException {
      // The argument is declared as Object, but RMI still has to marshal it, so an argument that
      // is neither serializable nor remote fails during the call.
      try { this.ref.invoke(this, addRemoteClientListenerMethod, new Object[] { paramObject }, 4147753392479328961L); return; } catch (RuntimeException localRuntimeException) { throw localRuntimeException; } catch (RemoteException localRemoteException) { throw localRemoteException; } catch (Exception localException) { throw new UnexpectedException("undeclared checked exception", localException); }
   }

   public void addUser(User paramUser) throws RemoteException {
      // The User object is marshalled for the call, so changes the remote side makes to its copy
      // are not seen in the caller's object.
      try { this.ref.invoke(this, addUserMethod, new Object[] { paramUser }, -2342248879164234552L); return; } catch (RuntimeException localRuntimeException) { throw localRuntimeException; } catch (RemoteException localRemoteException) { throw localRemoteException; } catch (Exception localException) { throw new UnexpectedException("undeclared checked exception", localException); }
   }

   // Loads a class by name, turning a missing class into a linkage error.
   static Class classForName(String paramString) {
      // Converting the checked ClassNotFoundException to NoClassDefFoundError lets the static
      // initializer call this inside expressions without declaring or catching the checked
      // exception.
      try { return Class.forName(paramString); } catch (ClassNotFoundException localClassNotFoundException) { throw new NoClassDefFoundError(localClassNotFoundException.getMessage()); }
   }

   public RemoteClientKey createKey() throws RemoteException {
      // A no-argument call passes null instead of an empty array as the argument list; the
      // returned Object is cast straight to RemoteClientKey, so a result of another type raises
      // ClassCastException, which passes through the RuntimeException clause.
      try { return (RemoteClientKey)this.ref.invoke(this, createKeyMethod, null, 6467819010829018029L); } catch (RuntimeException localRuntimeException) { throw localRuntimeException; } catch (RemoteException localRemoteException) { throw localRemoteException; } catch (Exception localException) { throw new UnexpectedException("undeclared checked exception", localException); }
   }

   public void deregisterWithServer() throws RemoteException {
      // Returns only after the remote call completes, so any failure on the remote side reaches
      // the caller as an exception from this method.
      try { this.ref.invoke(this, deregisterWithServerMethod, null, -5801747347857849603L); return; } catch (RuntimeException localRuntimeException) { throw localRuntimeException; } catch (RemoteException localRemoteException) { throw localRemoteException; } catch (Exception localException) { throw new UnexpectedException("undeclared checked exception", localException); }
   }

   public int getClientIdentifier() throws RemoteException {
      // The remote int arrives boxed as an Integer and is unboxed here; a null result would raise
      // NullPointerException, which passes out unchanged through the RuntimeException clause.
      try { Object localObject = this.ref.invoke(this, getClientIdentifierMethod, null, -8695529429853395574L); return ((Integer)localObject).intValue(); } catch (RuntimeException localRuntimeException) { throw localRuntimeException; } catch (RemoteException localRemoteException) { throw localRemoteException; } catch (Exception localException) { throw new UnexpectedException("undeclared checked exception", localException); }
   }

   public int getClientType() throws RemoteException {
      // Same unboxing path as getClientIdentifier: the Integer from invoke becomes the primitive
      // return value.
      try { Object localObject = this.ref.invoke(this, getClientTypeMethod, null, -3810277188073352902L); return ((Integer)localObject).intValue(); } catch (RuntimeException localRuntimeException) { throw localRuntimeException; } catch (RemoteException localRemoteException) { throw localRemoteException; } catch (Exception localException) { throw new UnexpectedException("undeclared checked exception", localException); }
   }

   public String getID() throws RemoteException {
      // The returned Object is cast to String without a check; null passes through the cast and is
      // returned as null.
      try { return (String)this.ref.invoke(this, getIDMethod, null, -3973066801809333383L); } catch (RuntimeException localRuntimeException) { throw localRuntimeException; } catch (RemoteException localRemoteException) { throw localRemoteException; } catch (Exception localException) { throw new UnexpectedException("undeclared checked exception", localException); }
   }

   public List getLogonChangeListeners() throws RemoteException {
      // The List is a copy built from the remote call's result, so adding or removing entries in
      // it does not change the listeners held by the remote object.
      try { return (List)this.ref.invoke(this, getLogonChangeListenersMethod, null, 5765484570183319165L); } catch (RuntimeException localRuntimeException) { throw localRuntimeException; } catch (RemoteException localRemoteException) { throw localRemoteException; } catch (Exception localException) { throw new UnexpectedException("undeclared checked exception", localException); }
   }

   public List getRemoteClientListeners() throws RemoteException {
      // As with getLogonChangeListeners, the raw List is returned unchecked, and its element types
      // are whatever the remote side serialized.
      try { return (List)this.ref.invoke(this, getRemoteClientListenersMethod, null, 1776471906992338024L); } catch (RuntimeException localRuntimeException) { throw localRuntimeException; } catch (RemoteException localRemoteException) { throw localRemoteException; } catch (Exception localException) { throw new UnexpectedException("undeclared checked exception", localException); }
   }

   public String getRemoteClientName() throws RemoteException {
      // The name is fetched from the remote object on every call; nothing is cached in the stub.
      try { return (String)this.ref.invoke(this, getRemoteClientNameMethod, null, 7948664054328028482L); } catch (RuntimeException localRuntimeException) { throw localRuntimeException; } catch (RemoteException localRemoteException) { throw localRemoteException; } catch (Exception localException) { throw new UnexpectedException("undeclared checked exception", localException); }
   }

   public User[] getUsers() throws RemoteException {
      // The cast to User[] succeeds only if the remote side sent a User array or null.
      try { return (User[])this.ref.invoke(this, getUsersMethod, null, 794404892750047404L); } catch (RuntimeException localRuntimeException) { throw localRuntimeException; } catch (RemoteException localRemoteException) { throw localRemoteException; } catch (Exception localException) { throw new UnexpectedException("undeclared checked exception", localException); }
   }

   public void noOpConnectionTest() throws RemoteException {
      // Takes no arguments and returns nothing, so a normal return only shows that a full round
      // trip to the remote object succeeded; a broken connection surfaces as a RemoteException.
      try { this.ref.invoke(this, noOpConnectionTestMethod, null, 2805637812390062804L); return; } catch (RuntimeException localRuntimeException) { throw localRuntimeException; } catch (RemoteException localRemoteException) { throw localRemoteException; } catch (Exception localException) { throw new UnexpectedException("undeclared checked exception", localException); }
   }

   /**
    * Unlike the other methods, this declares Exception itself, so it has no try block: every
    * exception from invoke, checked or not, reaches the caller unwrapped, including
    * AlarmRegisterException.
    */
   public int registerWithServer(int paramInt)
     throws AlarmRegisterException, Exception, RemoteException
   {
      // The int argument is boxed into an Integer because invoke takes an Object array; the remote
      // side unboxes it to match the int parameter recorded in registerWithServerMethod.
      Object localObject = this.ref.invoke(this, registerWithServerMethod, new Object[] { new Integer(paramInt) }, 3751307779713716869L);

      // For example, a remote result of 7 arrives as Integer 7 and is returned as 7; a null result
      // would raise NullPointerException here.
      return ((Integer)localObject).intValue();
   }

   /**
    * Removal happens on the remote side, which receives a marshalled form of this listener, not
    * the caller's object itself.
    */
   public void removeLogonChangeListener(ClientLogonChangeListener paramClientLogonChangeListener)
     throws RemoteException
   {
      try
      {
        // The same wrapping rules apply as in addLogonChangeListener; only the Method and hash
        // select the remove operation instead of add.
        this.ref.invoke(this, removeLogonChangeListenerMethod, new Object[] { paramClientLogonChangeListener }, -2107900344970803578L);

        return; } catch (RuntimeException localRuntimeException) { throw localRuntimeException; } catch (RemoteException localRemoteException) { throw localRemoteException; } catch (Exception localException) {
      throw new UnexpectedException("undeclared checked exception", localException); }
   }

   /**
    * Mirrors addRemoteClientListener: the Object argument is marshalled and the remote side
    * decides what counts as a match.
    */
   public void removeRemoteClientListener(Object paramObject)
     throws RemoteException
   {
      try
      {
        this.ref.invoke(this, removeRemoteClientListenerMethod, new Object[] { paramObject }, -6515063178994440699L);

        return; } catch (RuntimeException localRuntimeException) { throw localRuntimeException; } catch (RemoteException localRemoteException) { throw localRemoteException; } catch (Exception localException) {
      throw new UnexpectedException("undeclared checked exception", localException); }
   }

   /**
    * Mirrors addUser, sending the marshalled User to the remove operation.
    */
   public void removeUser(User paramUser)
     throws RemoteException
   {
      try
      {
        this.ref.invoke(this, removeUserMethod, new Object[] { paramUser }, 7389601307005717141L);

        return; } catch (RuntimeException localRuntimeException) { throw localRuntimeException; } catch (RemoteException localRemoteException) { throw localRemoteException; } catch (Exception localException) {
      throw new UnexpectedException("undeclared checked exception", localException); }
   }

   /**
    * The macro request is marshalled for the call; the method returns nothing, so any result of
    * the macro has to reach the caller by some other path, such as a callback or listener.
    */
   public void runMacro(IMacroRequest paramIMacroRequest)
     throws RemoteException
   {
      try
      {
        this.ref.invoke(this, runMacroMethod, new Object[] { paramIMacroRequest }, 4038093824401826542L);

        return; } catch (RuntimeException localRuntimeException) { throw localRuntimeException; } catch (RemoteException localRemoteException) { throw localRemoteException; } catch (Exception localException) {
      throw new UnexpectedException("undeclared checked exception", localException); }
   }

   /**
    * The request object is marshalled and sent; the call returns nothing, so success means only
    * that invoke completed without an exception.
    */
   public void sendServerRequest(RemoteClientRequest paramRemoteClientRequest)
     throws RemoteException
   {
      try
      {
        this.ref.invoke(this, sendServerRequestMethod, new Object[] { paramRemoteClientRequest }, -4128106484181833414L);

        return; } catch (RuntimeException localRuntimeException) { throw localRuntimeException; } catch (RemoteException localRemoteException) { throw localRemoteException; } catch (Exception localException) {
      throw new UnexpectedException("undeclared checked exception", localException); }
   }

   /**
    * Like setClientType, this boxes the int argument into an Integer for the argument array.
    */
   public void setClientIdentifier(int paramInt)
     throws RemoteException
   {
      try
      {
        // The boxed value is unboxed on the remote side to the int parameter of
        // setClientIdentifier.
        this.ref.invoke(this, setClientIdentifierMethod, new Object[] { new Integer(paramInt) }, 85466538914746369L);

        return; } catch (RuntimeException localRuntimeException) { throw localRuntimeException; } catch (RemoteException localRemoteException) { throw localRemoteException; } catch (Exception localException) {
      throw new UnexpectedException("undeclared checked exception", localException); }
   }

   /**
    * The executor is marshalled for the call, so it must be serializable or an exported remote
    * object.
    */
   public void setClientMacroExecutor(IMacroExecutor paramIMacroExecutor)
     throws RemoteException
   {
      try
      {
        this.ref.invoke(this, setClientMacroExecutorMethod, new Object[] { paramIMacroExecutor }, 3046598392352606072L);

        return; } catch (RuntimeException localRuntimeException) { throw localRuntimeException; } catch (RemoteException localRemoteException) { throw localRemoteException; } catch (Exception localException) {
      throw new UnexpectedException("undeclared checked exception", localException); }
   }

   /**
    * The int is boxed for the argument array and the call returns nothing; the remote side unboxes
    * the value back to an int.
    */
   public void setClientType(int paramInt)
     throws RemoteException
   {
      try
      {
        this.ref.invoke(this, setClientTypeMethod, new Object[] { new Integer(paramInt) }, -5143944926368639873L);

        return; } catch (RuntimeException localRuntimeException) { throw localRuntimeException; } catch (RemoteException localRemoteException) { throw localRemoteException; } catch (Exception localException) {
      throw new UnexpectedException("undeclared checked exception", localException); }
   }

   public void shutdown()
     throws RemoteException
   {
      try
      {
        // The remote shutdown runs as one call and the stub is not marked closed afterwards; later
        // calls still go through this.ref and fail only if the remote side no longer answers.
        this.ref.invoke(this, shutdownMethod, null, -7207851917985848402L);

        return; } catch (RuntimeException localRuntimeException) { throw localRuntimeException; } catch (RemoteException localRemoteException) { throw localRemoteException; } catch (Exception localException) {
      throw new UnexpectedException("undeclared checked exception", localException); }
   }
}
