package com.quasaria.prod.util.notifier;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.UndeclaredThrowableException;
import java.rmi.ConnectException;
import java.rmi.RemoteException;
import java.util.Iterator;
import java.util.logging.Logger;

import org.springframework.remoting.RemoteConnectFailureException;

/**
 * INotifier methods go to the wrapped notifier. Listener-interface methods are broadcast to every
 * listener.
 */
public class NotifierInvocationHandler implements InvocationHandler {
	@SuppressWarnings( value = { "unused" } )
	protected transient Logger logger;

	protected INotifier notifier;

	protected boolean swallowExceptions = true;

	public NotifierInvocationHandler(INotifier notifier) {
		this(notifier, true);
	}

	public NotifierInvocationHandler(INotifier notifier, boolean swallowExceptions) {
		this.notifier = notifier;
		this.swallowExceptions = swallowExceptions;
	}

	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		if (INotifier.class.isAssignableFrom(method.getDeclaringClass())) {
			try {
				return method.invoke(notifier, args);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
		} else if (method.getDeclaringClass() == Object.class && method.getName().equals("equals")) {
			return Boolean.valueOf(proxy == args[0]);
		} else if (method.getDeclaringClass() == Object.class && method.getName().equals("hashCode")) {
			return Integer.valueOf(System.identityHashCode(proxy));
		} else if (isAssignableToAny(method.getDeclaringClass(), notifier.getSupportedListenerTypes())) {
			issueNotifications(method, args);
			return null;
		} else {
			throw new UnsupportedNotificationMethodException(method);
		}
	}

	/**
	 * True if toCheck equals or is a supertype of any target, so methods inherited from a listener
	 * type's superinterfaces are broadcast too.
	 */
	protected boolean isAssignableToAny(Class toCheck, Class[] targets) {
		for (int x = 0; x < targets.length; x++) {
			if (toCheck.isAssignableFrom(targets[x])) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Issue the notification on behalf of the notifier, catching and logging
	 * all exceptions that pop up in the process.
	 * 
	 * @param method
	 * @param args
	 */
	protected void issueNotifications(Method method, Object[] args) throws Throwable {
		// Notifier returns a copy here, so handleConnectException can remove a listener mid-loop
		// without ConcurrentModificationException.
		Iterator it = notifier.getListeners().iterator();

		while (it.hasNext()) {
			issueNotification(method, args, it.next());
		}
	}

	protected void issueNotification(Method method, Object[] args, Object object) throws Throwable {
		// In relaxed mode, listeners lacking the method's interface are skipped. In strict mode
		// the invoke throws IllegalArgumentException, which is logged.
		if (!method.getDeclaringClass().isAssignableFrom(object.getClass()) && notifier.isRelaxed()) {
			return;
		}

		try {
			method.invoke(object, args);
		} catch (IllegalArgumentException e) {
			issueDebug(method, e, object);
		} catch (IllegalAccessException e) {
			issueDebug(method, e, object);
		} catch (InvocationTargetException e) {
			Throwable throwable = e.getTargetException();

			// Test-framework failures, matched by class name, are rethrown so assertions inside
			// listeners fail the test. The cast requires an Error subclass.
			if (throwable.getClass().getName().indexOf("junit") != -1) {
				throw (Error) throwable;
			}

			// unwrap exceptions wrapped by proxies and remoting
			if (e.getTargetException() instanceof UndeclaredThrowableException) {
				throwable = ((UndeclaredThrowableException) e.getTargetException()).getCause();
			}

			// Spring wraps RMI connect failures, so the cause is checked for ConnectException
			// below.
			if (throwable instanceof RemoteConnectFailureException) {
				throwable = throwable.getCause();
			}

			if (throwable instanceof ConnectException) {
				handleConnectException(method, (ConnectException) throwable, object);
			} else if (throwable instanceof RemoteException) {
				issueDebug(method, throwable, object);
			} else {
				issueDebug(method, throwable, object);

				// Rethrowing ends the loop, so later listeners are not notified.
				if (!swallowExceptions) {
					throw throwable;
				}

			}
		}
	}

	/**
	 * Handle the connection exception by checking to see if it was thrown
	 * because the RMIServer on the other end is down for some reason, in which
	 * case the listener is removed from this notifier's list. In any other
	 * case, an error debug statement should be logged and processing
	 * continued.
	 * 
	 * @param method
	 *            the method tat was being invoked
	 * @param ex
	 *            the exception
	 * @param listener
	 *            the listener for which the notification failed
	 */
	protected void handleConnectException(Method method, ConnectException ex, Object listener) {
		// Only this exact detail text removes the listener; any other connect error is just
		// logged.
		String connectString = "java.net.ConnectException: Connection refused: connect";

		if (ex.detail.toString().equals(connectString)) {
			getLogger().info("Removing defunct listener from notifier listener list: " + listener.getClass().getName());
			getLogger().info("Exception that triggered removal of listener: " + ex.toString());
			notifier.removeListener(listener);
		} else {
			issueDebug(method, ex, listener);
		}
	}

	protected void issueDebug(Method method, Throwable t, Object listener) {
		// Exceptions while building or logging the message are caught here, so they never escape
		// into the broadcast loop.
		try {
			StringBuffer msg = new StringBuffer();
			msg.append("Encountered error issuing event notification: ").append(method.getDeclaringClass().getName())
					.append(": ").append(method.getName()).append(": ").append(t.toString()).append(
							": Notification recipient: ").append(listener.getClass().getName()).append(": ").append(
							listener.toString());
			getLogger().severe(msg.toString());
		} catch (Exception ex) {
			getLogger()
					.severe(
							"Invocation handler encountered an error, then encountered a further error when attempting to issue a debug statement: "
									+ ex.toString());
			ex.printStackTrace();
		}
	}

	protected Logger getLogger() {
		return Logger.getLogger(NotifierInvocationHandler.class.getName());
	}
}
