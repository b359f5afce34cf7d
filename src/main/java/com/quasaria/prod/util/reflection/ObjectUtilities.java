package com.quasaria.prod.util.reflection;

import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

/**
 * Equality is judged by comparing the values returned by getters, not by calling equals on the
 * objects themselves.
 */
public class ObjectUtilities {

	static Class objectUtilitiesClass;
	static Class objectClass;

	private static Logger logger = Logger.getLogger((objectUtilitiesClass != null ? objectUtilitiesClass : (objectUtilitiesClass = classForName("com.quasaria.prod.util.reflection.ObjectUtilities"))).getName());

	/**
	 * Produces a comparison based on <b>common</b> getters on the two
	 * objects. Any getter methods that exist on one object <b>but</b> not on
	 * the other, are ignored.
	 */
	public static boolean areCommonGettersEqual(final Object o1, final Object o2) throws Exception {
		// The identity check also makes two nulls compare equal.
		if (o1 == o2) {
			return true;
		}

		if ((o1 == null) || (o2 == null)) { return false; }

		//build set of common getters between the two objects
		final Set commonGetters = getCommonGetters(o1, o2);

		// If getClass is the only getter the objects share, the set is empty and the objects
		// compare equal.
		return areEqual(o1, o2, commonGetters);
	}

	/**
	 * Produces a comparison based on values returned by the supplied class
	 * arguments getters against each object.  Requires both objects to be
	 * assignable to the supplied clazz.
	 */
	public static boolean areEqual(final Object o1, final Object o2, final Class clazz) throws Exception {
		if (o1 == o2) {
			return true;
		}

		if ((o1 == null) || (o2 == null)) { return false; }

		// Both objects must be instances of clazz, or invoking clazz's getters on them would fail.
		if (!clazz.isAssignableFrom(o1.getClass())) { throw new IllegalArgumentException("ObjectUtilities.areEqual: first object's class is not assignable from supplied clazz arg."); }
		if (!clazz.isAssignableFrom(o2.getClass())) { throw new IllegalArgumentException("ObjectUtilities.areEqual: second object's class is not assignable from supplied clazz arg."); }

		//build set of getters of the supplied class
		final Set commonGetters = produceGetterSet(clazz);

		return areEqual(o1, o2, commonGetters);
	}

	/**
	 * @param o1
	 * @param o2
	 * @return a Set with Method objects representing the set of common getters
	 *         between o1 and o2, based on the objects' common inheritance.
	 */
	public static Set getCommonGetters(final Object o1, final Object o2) {
		//first determine any interfaces mutually implemented between the two objects.
		final Set o1_ifc = getAllInterfacesAsSet(o1.getClass());
		final Set o2_ifc = getAllInterfacesAsSet(o2.getClass());
		final Set commonIFC = produceIntersection(o1_ifc, o2_ifc);

		//map of the getter methods between the two classes of objects
		final Map getterMap = new HashMap();

		//this is the common set of interfaces that both objects are known to
		//have
		for (final Iterator it = commonIFC.iterator(); it.hasNext();) {
			final Class ifc = (Class) it.next();
			final Method[] getters = MethodUtilities.getGetters(ifc);

			for (int x = 0; x < getters.length; x++) {
				// The map is keyed by method name, so a same-named getter from a later interface
				// replaces the earlier one. Only one Method per name is invoked.
				getterMap.put(getters[x].getName(), getters[x]);
			}
		}

		//Set of classes of which the objects are both extending
		//also check to see if the actual classes have any common getter methods.
		//Check these now to obtain common methods
		final Set o1_clazz = getAllClassesAsSet(o1.getClass());
		final Set o2_clazz = getAllClassesAsSet(o2.getClass());
		// Every object has Object in its class chain. getClass is removed below because it would
		// make objects of different classes always unequal.
		final Set commonClazz = produceIntersection(o1_clazz, o2_clazz);

		for (final Iterator clazzIt = commonClazz.iterator(); clazzIt.hasNext();) {
			final Class clazz = (Class) clazzIt.next();
			final Method[] getters = MethodUtilities.getGetters(clazz);

			for (int x = 0; x < getters.length; x++) {
				if (!getterMap.containsKey(getters[x])) {
					getterMap.put(getters[x].getName(), getters[x]);
				}
			}
		}

		//remove Object getClass method if it manages to get in there.
		getterMap.remove("getClass");

		//produce set of common methods from the above sets of interfaces and
		// classes
		//from the supplied objects.
		return new HashSet(getterMap.values());
	}

	/**
	 * Performs actual comparison based on the supplied set of getters.
	 */
	private static boolean areEqual(final Object o1, final Object o2, final Set commonGetters) throws Exception {
		//compare values returned by each of the methods
		for (final Iterator it = commonGetters.iterator(); it.hasNext();) {
			// Getters whose name contains Iterator, and getDesc, are never compared.
			final Method get = (Method) it.next();

			//skip getters dealing with Iterator objects
			if (get.getName().indexOf("Iterator") != -1) {
				continue;
			}

			//don't compare description for equality
			if (get.getName().equals("getDesc")) {
				continue;
			}

			Object result1 = null;
			Object result2 = null;
			try {
				logger.fine("testing method: " + get.getName() + ", declaring class=" + get.getDeclaringClass().getName());
				// A null argument array calls the no-argument getter. An exception from either
				// getter aborts the comparison and propagates, rather than yielding false.
				result1 = get.invoke(o1, null);
				result2 = get.invoke(o2, null);
			} catch (final Exception e) {
				throw e;
			}

			// If both values are null, this getter counts as equal. If only one is null, it is a
			// mismatch.
			if (result1 == null && result2 == null) {
				continue;
			} else if (result1 == null || result2 == null) {
				return false;
			} else {
				//handle array returns specially
				if (result1.getClass().isArray()) {
					// Arrays, including primitive arrays such as int[], are compared element by
					// element through List equality.
					result1 = arrayToList(result1);
				}

				if (result2.getClass().isArray()) {
					result2 = arrayToList(result2);
				}
			}

			// Returns false at the first differing getter. HashSet order is unspecified, so which
			// getter gets logged can vary.
			if (!result1.equals(result2)) {
				logger.info("Reflective getter comparison failed on '" + get.getName() + "'");
				return false;
			}
		}

		return true;
	}

	/**
	 * Produces a set of all getters for the supplied class, then removes
	 * Object getClass().
	 */
	private static Set produceGetterSet(final Class clazz) {
		final Set set = new HashSet(Arrays.asList(MethodUtilities.getGetters(clazz)));
		//remove getClass method
		try {
			// getClass is removed by Method equality. If lookup fails, a message is printed and
			// the set is returned with getClass still in it.
			final Method getClassMethod = (objectClass != null ? objectClass : (objectClass = classForName("java.lang.Object"))).getMethod("getClass", null);
			set.remove(getClassMethod);

		} catch (final Exception e) {

			System.out.println("Failed to remove getClass method when producing getters.");
		}

		return set;
	}

	/**
	 * Retrieves the set of all known interfaces that may be implemented.
	 */
	private static Set getAllInterfacesAsSet(Class clazz) {
		final Set interfaces = new HashSet();
		// Only interfaces declared directly on each class in the superclass chain are collected.
		// Superinterfaces of those interfaces are not added.
		while (clazz != null) {
			for (int x = 0; x < clazz.getInterfaces().length; x++) {
				final Class ifc = clazz.getInterfaces()[x];
				interfaces.add(ifc);
			}

			clazz = clazz.getSuperclass();
		}

		return interfaces;
	}

	/**
	 * Retrieves set of all classes extended by the supplied class.
	 */
	private static Set getAllClassesAsSet(Class clazz) {
		final Set classes = new HashSet();
		while (clazz != null) {
			// The set includes the class itself and Object.
			classes.add(clazz);

			clazz = clazz.getSuperclass();
		}

		return classes;
	}

	/**
	 * Produces intersection of two sets of Classes.
	 */
	private static Set produceIntersection(final Set s1, final Set s2) {
		// s1 minus (s1 minus s2) leaves the elements of s1 that are also in s2. Both input sets
		// are left unchanged.
		final Set s1_a = new HashSet(s1);
		final Set s1_b = new HashSet(s1);

		s1_a.removeAll(s2);
		s1_b.removeAll(s1_a);
		return s1_b;
	}

	private static List arrayToList(final Object array) {
		final List list = new ArrayList();
		for (int i = 0; i < Array.getLength(array); i++) {
			list.add(Array.get(array, i));
		}
		return list;
	}

	static Class classForName(final String className) {
		try {
			return Class.forName(className);
		} catch (final ClassNotFoundException ex) {
			// initCause keeps the ClassNotFoundException attached as the cause.
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
		}
	}
}
