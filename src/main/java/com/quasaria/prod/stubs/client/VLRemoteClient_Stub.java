/*
 * Forwards every call on the RemoteClientCallbackInt interface over Java RMI to a remote object,
 * through the RemoteRef given at construction. The static initializer looks up one reflective
 * Method per interface method, once, when the class loads. Each public method passes that Method,
 * its boxed arguments and a per-method hash to RemoteRef.invoke, then casts or unboxes the reply.
 * Runtime and remote exceptions pass through unchanged, and other checked exceptions are wrapped
 * in UnexpectedException; registerWithServer is the one method that lets every exception through.
 * The only shared state is the static Method and Class caches, so calls need no order beyond
 * successful class initialization.
 */
package com.quasaria.prod.stubs.client;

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
 * As a RemoteStub, its only instance state is the inherited ref, and every method's behaviour
 * comes from invoking through that reference.
 */
public final class VLRemoteClient_Stub extends RemoteStub implements RemoteClientCallbackInt, Remote {
   /**
    * Fixed so that a stub serialized in one JVM deserializes against this class in another, rather
    * than depending on a computed identifier.
    */
   private static final long   serialVersionUID = 2;

   /**
    * Each Method field holds the matching method of the remote interface, resolved once in the
    * static block and passed to invoke so RMI knows which call is being made; all are non-null
    * after initialization succeeds.
    */
   private static Method       $method_addLogonChangeListener_0;

   private static Method       $method_addRemoteClientListener_1;

   private static Method       $method_addUser_2;

   private static Method       $method_createKey_3;

   private static Method       $method_deregisterWithServer_4;

   private static Method       $method_getClientIdentifier_5;

   private static Method       $method_getClientType_6;

   private static Method       $method_getID_7;

   private static Method       $method_getLogonChangeListeners_8;

   private static Method       $method_getRemoteClientListeners_9;

   private static Method       $method_getRemoteClientName_10;

   private static Method       $method_getUsers_11;

   private static Method       $method_noOpConnectionTest_12;

   private static Method       $method_registerWithServer_13;

   private static Method       $method_removeLogonChangeListener_14;

   private static Method       $method_removeRemoteClientListener_15;

   private static Method       $method_removeUser_16;

   private static Method       $method_runMacro_17;

   private static Method       $method_sendServerRequest_18;

   private static Method       $method_setClientIdentifier_19;

   private static Method       $method_setClientMacroExecutor_20;

   private static Method       $method_setClientType_21;

   private static Method       $method_shutdown_22;

   /**
    * Class caches filled lazily by the ternaries in the static block, so a type used by two
    * lookups is loaded only once; they stay null until the first lookup that needs them.
    */
   static Class                class$com$quasaria$prod$interfaces$RemoteClientCallbackInt;

   static Class                class$com$quasaria$prod$stubs$client$listeners$ClientLogonChangeListener;

   static Class                class$java$lang$Object;

   static Class                class$com$quasaria$prod$gui$permission$User;

   static Class                class$com$quasaria$macro$executor$IMacroRequest;

   static Class                class$com$quasaria$prod$serialized$rmi$RemoteClientRequest;

   static Class                class$com$quasaria$macro$executor$IMacroExecutor;

   static {
      try {
         // All lookups go through the interface class rather than this stub, so the Method objects
         // describe the remote interface's declared methods.
         Class callbackInterface = class$com$quasaria$prod$interfaces$RemoteClientCallbackInt != null
               ? class$com$quasaria$prod$interfaces$RemoteClientCallbackInt
               : (class$com$quasaria$prod$interfaces$RemoteClientCallbackInt = classForName("com.quasaria.prod.interfaces.RemoteClientCallbackInt"));

         // On first use the listener cache is null, so classForName loads it and stores it;
         // removeLogonChangeListener further down then finds it set and reuses it.
         $method_addLogonChangeListener_0 = callbackInterface.getMethod("addLogonChangeListener", new Class[] {
               class$com$quasaria$prod$stubs$client$listeners$ClientLogonChangeListener != null
                     ? class$com$quasaria$prod$stubs$client$listeners$ClientLogonChangeListener
                     : (class$com$quasaria$prod$stubs$client$listeners$ClientLogonChangeListener = classForName("com.quasaria.prod.stubs.client.listeners.ClientLogonChangeListener")) });

         // The parameter type is Object, so the lookup needs java.lang.Object exactly; a narrower
         // listener type would not match the interface signature.
         $method_addRemoteClientListener_1 = callbackInterface.getMethod("addRemoteClientListener", new Class[] {
               class$java$lang$Object != null
                     ? class$java$lang$Object
                     : (class$java$lang$Object = classForName("java.lang.Object")) });

         $method_addUser_2 = callbackInterface.getMethod("addUser", new Class[] {
               class$com$quasaria$prod$gui$permission$User != null
                     ? class$com$quasaria$prod$gui$permission$User
                     : (class$com$quasaria$prod$gui$permission$User = classForName("com.quasaria.prod.gui.permission.User")) });

         // An empty Class array selects the overload with no parameters.
         $method_createKey_3 = callbackInterface.getMethod("createKey", new Class[0]);

         $method_deregisterWithServer_4 = callbackInterface.getMethod("deregisterWithServer", new Class[0]);

         $method_getClientIdentifier_5 = callbackInterface.getMethod("getClientIdentifier", new Class[0]);

         $method_getClientType_6 = callbackInterface.getMethod("getClientType", new Class[0]);

         $method_getID_7 = callbackInterface.getMethod("getID", new Class[0]);

         $method_getLogonChangeListeners_8 = callbackInterface.getMethod("getLogonChangeListeners", new Class[0]);

         $method_getRemoteClientListeners_9 = callbackInterface.getMethod("getRemoteClientListeners", new Class[0]);

         $method_getRemoteClientName_10 = callbackInterface.getMethod("getRemoteClientName", new Class[0]);

         $method_getUsers_11 = callbackInterface.getMethod("getUsers", new Class[0]);

         $method_noOpConnectionTest_12 = callbackInterface.getMethod("noOpConnectionTest", new Class[0]);

         // Integer.TYPE is the primitive int class; looking up with Integer.class instead would
         // not match an int parameter and would raise NoSuchMethodException.
         $method_registerWithServer_13 = callbackInterface.getMethod("registerWithServer", new Class[] { Integer.TYPE });

         $method_removeLogonChangeListener_14 = callbackInterface.getMethod("removeLogonChangeListener", new Class[] {
               class$com$quasaria$prod$stubs$client$listeners$ClientLogonChangeListener != null
                     ? class$com$quasaria$prod$stubs$client$listeners$ClientLogonChangeListener
                     : (class$com$quasaria$prod$stubs$client$listeners$ClientLogonChangeListener = classForName("com.quasaria.prod.stubs.client.listeners.ClientLogonChangeListener")) });

         // The Object cache was filled by the addRemoteClientListener lookup above, so this branch
         // only reads it.
         $method_removeRemoteClientListener_15 = callbackInterface.getMethod("removeRemoteClientListener", new Class[] {
               class$java$lang$Object != null
                     ? class$java$lang$Object
                     : (class$java$lang$Object = classForName("java.lang.Object")) });

         $method_removeUser_16 = callbackInterface.getMethod("removeUser", new Class[] {
               class$com$quasaria$prod$gui$permission$User != null
                     ? class$com$quasaria$prod$gui$permission$User
                     : (class$com$quasaria$prod$gui$permission$User = classForName("com.quasaria.prod.gui.permission.User")) });

         $method_runMacro_17 = callbackInterface.getMethod("runMacro", new Class[] {
               class$com$quasaria$macro$executor$IMacroRequest != null
                     ? class$com$quasaria$macro$executor$IMacroRequest
                     : (class$com$quasaria$macro$executor$IMacroRequest = classForName("com.quasaria.macro.executor.IMacroRequest")) });

         $method_sendServerRequest_18 = callbackInterface.getMethod("sendServerRequest", new Class[] {
               class$com$quasaria$prod$serialized$rmi$RemoteClientRequest != null
                     ? class$com$quasaria$prod$serialized$rmi$RemoteClientRequest
                     : (class$com$quasaria$prod$serialized$rmi$RemoteClientRequest = classForName("com.quasaria.prod.serialized.rmi.RemoteClientRequest")) });

         $method_setClientIdentifier_19 = callbackInterface.getMethod("setClientIdentifier", new Class[] { Integer.TYPE });

         $method_setClientMacroExecutor_20 = callbackInterface.getMethod("setClientMacroExecutor", new Class[] {
               class$com$quasaria$macro$executor$IMacroExecutor != null
                     ? class$com$quasaria$macro$executor$IMacroExecutor
                     : (class$com$quasaria$macro$executor$IMacroExecutor = classForName("com.quasaria.macro.executor.IMacroExecutor")) });

         $method_setClientType_21 = callbackInterface.getMethod("setClientType", new Class[] { Integer.TYPE });

         $method_shutdown_22 = callbackInterface.getMethod("shutdown", new Class[0]);
      } catch (NoSuchMethodException e) {
         // Converting to an Error makes class initialization fail outright, so the stub cannot be
         // used at all if the interface lacks any of these signatures.
         throw new NoSuchMethodError("stub class initialization failed");
      }
   }

   /**
    * The ref carries the remote endpoint; it is stored by RemoteStub and used by every method
    * below.
    */
   public VLRemoteClient_Stub(RemoteRef ref) {
      super(ref);
   }

   public void addLogonChangeListener(ClientLogonChangeListener listener) throws RemoteException {
      try {
         // Arguments travel as an Object array in parameter order; the long is the method hash
         // RemoteRef.invoke sends to identify the method to the remote side.
         this.ref.invoke(this, $method_addLogonChangeListener_0, new Object[] { listener }, 6959592596393939375L);
      } catch (RuntimeException e) {
         // Unchecked exceptions are rethrown as they are, so a failure thrown remotely keeps its
         // own type instead of being wrapped by the final clause.
         throw e;
      } catch (RemoteException e) {
         // RemoteException covers transport failures and anything the remote method declares, so
         // it too is passed through unchanged.
         throw e;
      } catch (Exception e) {
         // Any other checked exception is not allowed by this method's throws clause, so it is
         // wrapped in UnexpectedException, itself a RemoteException, keeping the signature valid.
         throw new UnexpectedException("undeclared checked exception", e);
      }
   }

   public void addRemoteClientListener(Object listener) throws RemoteException {
      try {
         // The listener is sent as an Object, so it must be serializable or exported for the call
         // to succeed.
         this.ref.invoke(this, $method_addRemoteClientListener_1, new Object[] { listener }, 4147753392479328961L);
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (Exception e) {
         throw new UnexpectedException("undeclared checked exception", e);
      }
   }

   public void addUser(User user) throws RemoteException {
      try {
         // The User is marshalled for the remote side, so changes made there do not come back
         // through this argument.
         this.ref.invoke(this, $method_addUser_2, new Object[] { user }, -2342248879164234552L);
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (Exception e) {
         throw new UnexpectedException("undeclared checked exception", e);
      }
   }

   /**
    * Turns the checked ClassNotFoundException into NoClassDefFoundError so the static
    * initializer's ternaries can call it without a try block; a missing class then fails
    * initialization with that error.
    */
   static Class classForName(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }

   public RemoteClientKey createKey() throws RemoteException {
      try {
         // A null argument array is passed for methods without parameters, and the reply is cast
         // to the declared type; a reply of another type raises ClassCastException, which leaves
         // through the RuntimeException clause.
         return (RemoteClientKey) this.ref.invoke(this, $method_createKey_3, null, 6467819010829018029L);
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (Exception e) {
         throw new UnexpectedException("undeclared checked exception", e);
      }
   }

   public void deregisterWithServer() throws RemoteException {
      try {
         // A void call ignores invoke's return value and completes normally only when the remote
         // call does.
         this.ref.invoke(this, $method_deregisterWithServer_4, null, -5801747347857849603L);
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (Exception e) {
         throw new UnexpectedException("undeclared checked exception", e);
      }
   }
   public int getClientIdentifier() throws RemoteException {
      try {
         // Primitive results come back boxed, so the Integer is unwrapped here; a null reply would
         // throw NullPointerException, which the first catch rethrows.
         Integer result = (Integer) this.ref.invoke(this, $method_getClientIdentifier_5, null, -8695529429853395574L);return result.intValue();
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (Exception e) {
         throw new UnexpectedException("undeclared checked exception", e);
      }
   }
 
   public int getClientType()
   throws RemoteException
 {
     try
     {
       // The same unboxing as getClientIdentifier: for example, a remote reply of Integer 3
       // becomes the int 3 returned below.
       Integer result = (Integer)this.ref.invoke(
         this, $method_getClientType_6, null, -3810277188073352902L);
       return result.intValue();
     }
     catch (RuntimeException e) {
       throw e;
     } catch (RemoteException e) {
       throw e;
     } catch (Exception e) {
       throw new UnexpectedException("undeclared checked exception", 
         e);
     }
   }

   public String getID() throws RemoteException {
      try {
         // The remote String arrives as a deserialized copy.
         return (String) this.ref.invoke(this, $method_getID_7, null, -3973066801809333383L);
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (Exception e) {
         throw new UnexpectedException("undeclared checked exception", e);
      }
   }

   public List getLogonChangeListeners() throws RemoteException {
      try {
         // The raw List is returned as received, with its elements deserialized; changes to it
         // stay local.
         return (List) this.ref.invoke(this, $method_getLogonChangeListeners_8, null, 5765484570183319165L);
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (Exception e) {
         throw new UnexpectedException("undeclared checked exception", e);
      }
   }

   public List getRemoteClientListeners() throws RemoteException {
      try {
         // Like getLogonChangeListeners, this returns a local deserialized List, not a live view
         // of the remote collection.
         return (List) this.ref.invoke(this, $method_getRemoteClientListeners_9, null, 1776471906992338024L);
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (Exception e) {
         throw new UnexpectedException("undeclared checked exception", e);
      }
   }

   public String getRemoteClientName() throws RemoteException {
      try {
         return (String) this.ref.invoke(this, $method_getRemoteClientName_10, null, 7948664054328028482L);
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (Exception e) {
         throw new UnexpectedException("undeclared checked exception", e);
      }
   }

   public User[] getUsers() throws RemoteException {
      try {
         // The reply is cast to User[], so the remote side must send an array of exactly that type
         // or a subtype.
         return (User[]) this.ref.invoke(this, $method_getUsers_11, null, 794404892750047404L);
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (Exception e) {
         throw new UnexpectedException("undeclared checked exception", e);
      }

   }

   public void noOpConnectionTest() throws RemoteException {
      try {
         // Sends no arguments and discards the reply, so the call's only result is whether it
         // completes or throws RemoteException.
         this.ref.invoke(this, $method_noOpConnectionTest_12, null, 2805637812390062804L);
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (Exception e) {
         throw new UnexpectedException("undeclared checked exception", e);
      }
   }

   public int registerWithServer(int value) throws AlarmRegisterException, Exception, RemoteException {
      // Without a try block, every exception from invoke, checked or not, reaches the caller
      // unchanged, which the throws Exception clause allows; AlarmRegisterException is not wrapped
      // either.
      Integer result = (Integer) this.ref.invoke(this, $method_registerWithServer_13, new Object[] { new Integer(value) }, 
              3751307779713716869L);
         // The reply is unboxed outside any handler, so a null result surfaces directly as
         // NullPointerException.
         return result.intValue();
   }

   public void removeLogonChangeListener(ClientLogonChangeListener listener) throws RemoteException {
      try {
         // Removal on the remote side works on the deserialized listener argument; whether it
         // matches a registered one depends on the remote object's equality rules.
         this.ref.invoke(this, $method_removeLogonChangeListener_14, new Object[] { listener }, -2107900344970803578L);
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (Exception e) {
         throw new UnexpectedException("undeclared checked exception", e);
      }

   }

   public void removeRemoteClientListener(Object listener) throws RemoteException {
      try {
         // Sent as an Object, mirroring addRemoteClientListener.
         this.ref.invoke(this, $method_removeRemoteClientListener_15, new Object[] { listener }, -6515063178994440699L);
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (Exception e) {
         throw new UnexpectedException("undeclared checked exception", e);
      }

   }

   public void removeUser(User user) throws RemoteException {
      try {
         // Sends a copy of the User, as addUser does.
         this.ref.invoke(this, $method_removeUser_16, new Object[] { user }, 7389601307005717141L);
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (Exception e) {
         throw new UnexpectedException("undeclared checked exception", e);
      }

   }

   public void runMacro(IMacroRequest request) throws RemoteException {
      try {
         // The request is marshalled for the remote side; the call returns once invoke completes,
         // and any result of the macro is not returned.
         this.ref.invoke(this, $method_runMacro_17, new Object[] { request }, 4038093824401826542L);
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (Exception e) {
         throw new UnexpectedException("undeclared checked exception", e);
      }
   }

   public void sendServerRequest(RemoteClientRequest request) throws RemoteException {
      try {
         // The request is serialized and sent, and no reply value is read.
         this.ref.invoke(this, $method_sendServerRequest_18, new Object[] { request }, -4128106484181833414L);
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (Exception e) {
         throw new UnexpectedException("undeclared checked exception", e);
      }
   }

   public void setClientIdentifier(int clientIdentifier) throws RemoteException {
      try {
         // The int is boxed because invoke takes an Object array; the remote side unboxes it to
         // match the primitive parameter found with Integer.TYPE.
         this.ref.invoke(this, $method_setClientIdentifier_19, new Object[] { new Integer(clientIdentifier) }, 85466538914746369L);
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (Exception e) {
         throw new UnexpectedException("undeclared checked exception", e);
      }
   }

   public void setClientMacroExecutor(IMacroExecutor executor) throws RemoteException {
      try {
         // The executor is passed as an ordinary argument, so it reaches the remote side
         // serialized or as a remote reference, according to its own type.
         this.ref.invoke(this, $method_setClientMacroExecutor_20, new Object[] { executor }, 3046598392352606072L);
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (Exception e) {
         throw new UnexpectedException("undeclared checked exception", e);
      }
   }

   public void setClientType(int clientType) throws RemoteException
   {
     try
     {
       // Boxed as in setClientIdentifier; for example, 2 travels as Integer 2 and reaches the int
       // parameter as 2.
       this.ref.invoke(this, $method_setClientType_21, new Object[] { new Integer(clientType) }, -5143944926368639873L);
     }
     catch (RuntimeException e)
     {
       throw e;
     } catch (RemoteException e) {
       throw e;
     } catch (Exception e) {
       throw new UnexpectedException("undeclared checked exception", e); }
   }

   public void shutdown() throws RemoteException {
      try {
         // Carries no arguments; once invoke completes, this stub still holds its ref, so later
         // calls are still attempted.
         this.ref.invoke(this, $method_shutdown_22, null, -7207851917985848402L);
      } catch (RuntimeException e) {
         throw e;
      } catch (RemoteException e) {
         throw e;
      } catch (Exception e) {
         throw new UnexpectedException("undeclared checked exception", e);
      }

   }

}
