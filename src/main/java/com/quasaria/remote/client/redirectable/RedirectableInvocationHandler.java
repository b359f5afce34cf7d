/*
 * Dispatches calls on a redirectable proxy. Methods declared by IRedirectable swap in a new
 * service through the IServiceRedirector. Every other method, including Object methods the proxy
 * routes here, runs on whatever target the ISwappable currently holds. A writer-preference
 * read-write lock lets ordinary calls run together, while a redirection waits for them to finish
 * and blocks new ones until the swap is done.
 */
package com.quasaria.remote.client.redirectable;

import EDU.oswego.cs.dl.util.concurrent.ReentrantWriterPreferenceReadWriteLock;
import EDU.oswego.cs.dl.util.concurrent.Sync;

import com.quasaria.remote.server.RemotingException;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Invocation handler for a swappable service.
 * 
 * Uses lock to serialize access while redirection is occuring.
 * Redirection calls take the write lock; all other calls take the read lock.
 * 
 */
public class RedirectableInvocationHandler implements InvocationHandler {

	private ISwappable swappable;
	
	private IServiceRedirector redirector;
	
	private ReentrantWriterPreferenceReadWriteLock lock;
	
	public RedirectableInvocationHandler(ISwappable swappable, IServiceRedirector redirector) {
		this.swappable = swappable;
		this.redirector = redirector;
		
		lock = new ReentrantWriterPreferenceReadWriteLock();
	}

    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
    	
    	if(isRedirectionCall(method)) {
    		
    		Sync sync = lock.writeLock();
        	sync.acquire();
        		
        	try {
        	
        		doRedirection(args);
        		
    		} catch(Exception ex) {
    			throw ex;
    		} finally {
    			sync.release();
    		}
        	
    		// Redirect returns void, so the proxy expects null here.
    		return null;
    		
    	} else {
    	
	    	Sync sync = lock.readLock();
	    	sync.acquire();
	    	
	    	try {
	    	
	    		return method.invoke(swappable.getSwappable(), args);
	    		
			} catch(InvocationTargetException ite) {
				// Unwrapping gives the proxy caller the exception the target threw instead of the
				// reflection wrapper.
				throw ite.getCause();
			} catch (Throwable t) {
				throw t;
			} finally {
				
				sync.release();
			}
    	}
    }

	private void doRedirection(Object[] args) throws RemotingException {
		
		// The proxy passes redirect's arguments in declared order, with the int port boxed as an
		// Integer.
		redirector.redirect((String) args[0], ((Integer) args[1]).intValue(), swappable);
	}
	
	private boolean isRedirectionCall(Method method) {
		return IRedirectable.class.isAssignableFrom(method.getDeclaringClass());
	}

}
