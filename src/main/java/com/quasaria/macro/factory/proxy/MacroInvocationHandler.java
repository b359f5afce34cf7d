/*
 * Handles calls on dynamic macro proxies. A call goes to the MacroProxy object when its name is
 * equals, toString or hashCode or it is found on IMacroProxy. Otherwise, a get or set method found
 * on the macro interface reads or writes the shared property map. Any other call is logged and
 * fails. Exceptions from calls on the MacroProxy object are rethrown as they are if they are
 * MacroExceptions, and wrapped in RuntimeExceptions otherwise.
 */
package com.quasaria.macro.factory.proxy;

import com.quasaria.macro.MacroException;
import com.quasaria.prod.util.reflection.MethodUtilities;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.logging.Logger;

import org.springframework.beans.BeanUtils;

/**
 * Description: Handles macro proxy invocations by modifying macro property values
 * on invocation of related getter/setters, and deferring proxied method invocations
 * to the macro definition instance.
 * 
 */
public class MacroInvocationHandler implements InvocationHandler, Serializable
{
	/**
	 * Transient, so it is null after deserialization; getLogger recreates it lazily.
	 */
	private transient Logger logger;
	private IMacroProxy macroProxy;
	/**
	 * MacroProxyFactory passes this same map to MacroProxy.setProperties, so a setter called
	 * through the proxy is visible through getProperties and getTemplate.
	 */
	private Map paramsToValues;
	private Class macroInterface;

	public MacroInvocationHandler(IMacroProxy macroProxy, Class macroInterface,
	    Map paramsToValues) throws IllegalArgumentException
	{
		if (!macroInterface.isInterface())
		{
			throw new IllegalArgumentException("macroInterface arg must be an interface");
		}

		this.macroProxy = macroProxy;
		this.paramsToValues = paramsToValues;
		this.macroInterface = macroInterface;
	}

	/**
	 * @see java.lang.reflect.InvocationHandler#invoke(java.lang.Object, java.lang.reflect.Method, java.lang.Object[])
	 */
	public Object invoke(Object proxy, Method method, Object[] args)
	    throws Throwable
	{
		// Checked first, so a method found on both IMacroProxy and the macro interface is served
		// by the MacroProxy object, not by the map.
		if (isMacroProxyMethod(method))
		{
			return doMacroProxyInvocation(method, args);
		}
		else if (isTargetInterfaceGetter_Setter(method))
		{
			Object returnVal = doGetterSetterInvocation(method, args);

			// unset int properties are reported as -1
			if (returnVal == null && method.getReturnType().isPrimitive())
			{
				// int gets -1; any other primitive getter gets its type's zero value (false, 0).
				if (method.getReturnType() == Integer.TYPE)
				{
					// A Proxy handler returning null for a primitive return type causes a
					// NullPointerException, so an unset int getter yields -1 instead.
					returnVal = new Integer(-1);
				}
				else if (method.getReturnType() != Void.TYPE)
				{
					returnVal = Array.get(Array.newInstance(method.getReturnType(), 1), 0);
				}
			}

			return returnVal;
		}

		String error = "Method not supported on proxy-version of class: " + method.getName();
		getLogger().severe(error);
		throw new RuntimeException(error);
	}

	/**
	 * Determines if the incoming method is a method of IMacroProxy
	 * @param method
	 * @return true if the method is equals, toString or hashCode, or is
	 * declared by IMacroProxy.
	 */
	public boolean isMacroProxyMethod(Method method)
	{
		String name = method.getName();

		if (name.equals("equals") || name.equals("toString") || name.equals("hashCode"))
		{
			return true;
		}
		else
		{
			// findMethod tries the public methods first, which for an interface include inherited
			// ones, so IMacro methods inherited by IMacroProxy also count.
			return BeanUtils.findMethod(IMacroProxy.class, method.getName(), method
			    .getParameterTypes()) != null;
		}
	}

	public Object doMacroProxyInvocation(Method method, Object[] args)
	{
		try
		{
			return method.invoke(macroProxy, args);
		}
		catch (InvocationTargetException ex)
		{
			// MacroException is rethrown unwrapped; doMacroProxyInvocation declares no checked
			// exceptions, so it must be unchecked.
			if (ex.getCause() instanceof MacroException)
			{
				getLogger().severe(
				    "Macro invocation generated macro exception: " + ex.toString());
				throw (MacroException)ex.getCause();
			}
			else
			{
				// handleMacroInvocationError always throws, so the return below never runs.
				handleMacroInvocationError(ex);
				return null; // won't ever get here.
			}
		}
		catch (Exception ex)
		{
			handleMacroInvocationError(ex);
			return null; // won't ever get here.
		}
	}

	/**
	 * @param ex
	 * @throws java.lang.RuntimeException
	 */
	private void handleMacroInvocationError(Exception ex) throws RuntimeException
	{
		String err = "Failed to invoke method on macro proxy: " + ex.toString();

		// For an InvocationTargetException the cause is the exception thrown by the target method,
		// so its text is appended to the message.
		if (ex.getCause() != null)
		{
			err += ": " + ex.getCause();
		}

		getLogger().severe(err);
		throw new RuntimeException(err, ex);
	}

	public boolean isTargetInterfaceGetter_Setter(Method method)
	{
		// Only get and set prefixes qualify; an is-style boolean getter falls through to the
		// unsupported-method error.
		if (!method.getName().startsWith("get") && !method.getName().startsWith("set"))
		{
			return false;
		}
		else
		{
			return BeanUtils.findMethod(macroInterface, method.getName(), method.getParameterTypes()) != null;
		}
	}

	public Object doGetterSetterInvocation(Method method, Object[] args)
	{
		// Any qualifying method that does not start with get is treated as a setter.
		boolean isGetter = method.getName().startsWith("get");

		if (isGetter && args != null && args.length > 0)
		{
			throw new RuntimeException("Attempted getter invocation with more than one arg: "
			    + args.length);
		}
		else if (!isGetter && args.length != 1)
		{
			throw new RuntimeException("Attempted setter invocation with arg length != 1: "
			    + args.length);
		}

		// Getters and setters of one property must derive the same key here, or a set value is
		// never read back.
		String propertyName = MethodUtilities.getMethodsPropertyName(method.getName(), true);

		if (isGetter)
		{
			return paramsToValues.get(propertyName);
		}
		else
		{
			// The raw argument is stored, so primitives arrive boxed; the null return suits void
			// setters.
			paramsToValues.put(propertyName, args[0]);
			return null;
		}
	}

	private Logger getLogger()
	{
		if (logger == null)
		{
			logger = Logger.getLogger(MacroInvocationHandler.class.getName());
		}

		return logger;
	}

}
