/*
 * Builds notifiers as dynamic proxies that implement INotifier together with every listener type
 * of the underlying notifier. One object therefore both manages listeners and receives
 * listener-method calls, which go to the chosen invocation handler. The handler picks the
 * behaviour: the default one with this factory's exception-swallowing setting, an asynchronous
 * one, or a filtering one wrapping an existing notifier. Proxy.newProxyInstance rejects listener
 * types that are not interfaces.
 */
package com.quasaria.prod.util.notifier;

import com.quasaria.prod.util.notifier.async.AsynchronousInvocationHandler;
import com.quasaria.prod.util.notifier.filter.INotificationFilter;
import com.quasaria.prod.util.notifier.filter.NotifierFilteringInvocationHandler;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

public class NotifierFactory {
	/**
	 * Swallow exceptions is set to true by default.
	 */
	private boolean swallowExceptions = true;

	public NotifierFactory() {
	};

	public NotifierFactory(boolean swallowExceptions) {
		this.swallowExceptions = swallowExceptions;
	}

	public INotifier createNotifier(Class listenerInterface)
			throws ListenerIsNotAnInterfaceException {
		// A single type gives a strict notifier, since relaxed is false.
		return createNotifier(new Class[] { listenerInterface }, false);
	}

	public INotifier createNotifier(Class[] listenerInterfaces, boolean isRelaxed)
			throws ListenerIsNotAnInterfaceException {
		return createProxiedNotifier(new Notifier(listenerInterfaces, isRelaxed));
	}

	public INotifier createAsynchronousNotifier(Class[] interfaces,
			boolean isRelaxed) throws ListenerIsNotAnInterfaceException {
		Notifier notifier = new Notifier(interfaces, isRelaxed);
		return createProxiedNotifier(notifier,
				new AsynchronousInvocationHandler(notifier));
	}

	public INotifier createFilteredNotifier(INotificationFilter filter,
			INotifier notifier) throws ListenerIsNotAnInterfaceException {
		// The filtered proxy takes its listener types from the wrapped notifier, which may itself
		// be a proxy built here.
		return createProxiedNotifier(notifier,
				new NotifierFilteringInvocationHandler(filter, notifier));
	}

	private INotifier createProxiedNotifier(INotifier notifier) {
		return createProxiedNotifier(notifier,
				new NotifierInvocationHandler(notifier, swallowExceptions));
	}

	private INotifier createProxiedNotifier(INotifier notifier,
			InvocationHandler invocationHandler) {
		// INotifier goes first, e.g. listener types {L} give {INotifier, L}; these interfaces must
		// be visible from this class's class loader.
		Class[] classes = prepend(INotifier.class, notifier
				.getSupportedListenerTypes());

		return (INotifier) Proxy.newProxyInstance(NotifierFactory.class
				.getClassLoader(), classes, invocationHandler);
	}

	private Class[] prepend(Class first, Class[] classes) {
		// One extra slot at index 0; e.g. two listener types give an array of length three.
		Class[] cArr = new Class[classes.length + 1];
		cArr[0] = first;
		System.arraycopy(classes, 0, cArr, 1, classes.length);
		return cArr;
	}
}
