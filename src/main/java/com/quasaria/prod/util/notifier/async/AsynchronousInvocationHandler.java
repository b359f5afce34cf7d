package com.quasaria.prod.util.notifier.async;

import com.quasaria.prod.util.notifier.INotifier;
import com.quasaria.prod.util.notifier.NotifierInvocationHandler;

import java.lang.reflect.Method;
import java.util.Iterator;

/**
 * 
 * This invocation handler will create a new thread for each listener when notifying 
 * them of an event. Therefore the method calls will be asynchronous.
 *
 */
public class AsynchronousInvocationHandler extends NotifierInvocationHandler 
{
	public AsynchronousInvocationHandler(INotifier notifier)
	{
		super(notifier);
	}	

	protected void issueNotifications(final Method method, final Object[] args)
	{
		Iterator listenerIterator = notifier.getListeners().iterator();
		while(listenerIterator.hasNext())
		{
			final Object object= listenerIterator.next();
			new Thread(new Runnable() 
				{
					public void run() 
					{
						try 
						{
							issueNotification(method, args, object);
						} 
						catch (Throwable e) 
						{
							e.printStackTrace();
						}
					}
				}, "Asynchronous Notification").start();
		}					
	}
	
	
}
