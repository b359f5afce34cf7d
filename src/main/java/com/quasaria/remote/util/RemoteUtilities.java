/*
 * Argument checks shared by the remoting code, each throwing IllegalArgumentException with a
 * message naming the rule that failed.
 */
package com.quasaria.remote.util;

public class RemoteUtilities
{
	public static void validateAsInterface(Class serviceInterface)
		throws IllegalArgumentException
	{
		if (serviceInterface == null)
		{
			throw new IllegalArgumentException("serviceInterface must not be null");
		}

		// Concrete and abstract classes fail here; only interface types, including annotation
		// types, pass.
		if (!serviceInterface.isInterface())
		{
			throw new IllegalArgumentException("serviceInterface is not an interface");
		}
	}

	public static void validateArgOfType(Class serviceInterface, Object target)
		throws IllegalArgumentException
	{
		if (serviceInterface == null)
		{
			throw new IllegalArgumentException("serviceInterface must not be null");
		}
		if (target == null)
		{
			throw new IllegalArgumentException("target object cannot be null");
		}
		// Accepts any instance whose class implements or extends serviceInterface; for example,
		// Runnable.class with a Thread passes, while Runnable.class with a String fails.
		if (!serviceInterface.isAssignableFrom(target.getClass()))
		{
			throw new IllegalArgumentException("target object must be of serviceInterface type: " +
			                                   "serviceInterface=" + serviceInterface.getName() +
			                                   ", target type=" + target.getClass().getName());
		}
	}
}
