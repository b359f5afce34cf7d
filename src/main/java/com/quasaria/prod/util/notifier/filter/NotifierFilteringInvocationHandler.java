/*
 * Wraps a notifier behind a dynamic proxy so that callers see only the listeners a filter allows.
 * A getListeners call is answered with a new filtered list, and any other method is passed on to
 * the wrapped notifier.
 */
package com.quasaria.prod.util.notifier.filter;

import com.quasaria.prod.util.notifier.INotifier;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NotifierFilteringInvocationHandler implements InvocationHandler 
{
	private INotifier notifier;
	private INotificationFilter filter;
	
	public NotifierFilteringInvocationHandler(INotificationFilter filter, INotifier notifier)
	{
		this.notifier = notifier;
		this.filter = filter;
	}
		
	/*
	 * (non-Javadoc)
	 * @see java.lang.reflect.InvocationHandler#invoke(java.lang.Object, java.lang.reflect.Method, java.lang.Object[])
	 */
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable 
	{
		// Only the method name is checked, so an overload of getListeners with parameters would
		// also get the filtered list.
		if (method.getName().equals("getListeners"))
		{
			return getFilteredListeners();
		}
		else
		{
			// Just call the method on the wrapped notifier
			try
			{
				return method.invoke(notifier, args);
			}
			catch (InvocationTargetException e)
			{
				// Rethrowing the cause means proxy callers see the notifier's own exception, not
				// the reflection wrapper.
				throw e.getTargetException();
			}
		}
	}
	
	/**
	 * Builds a fresh list on each call, keeping the notifier's order and holding only the
	 * listeners the filter accepts.
	 */
	private List getFilteredListeners()
	{
		List filteredList = new ArrayList();
		
		for (Iterator iterator = notifier.getListeners().iterator(); iterator.hasNext();) 
		{
			Object o = iterator.next();
			if (filter.allow(o))
			{
				filteredList.add(o);
			}
		}
		
		return filteredList;
	}
}
