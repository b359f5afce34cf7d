package com.quasaria.prod.util.reflection;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Finds bean getters and setters by name: a getter is a public "getX" method with no arguments that
 * returns a value, a setter a public "setX" method with one argument, and X is the property.
 */
public class MethodUtilities {

	private static final String GET_PREFIX = "get";
	private static final String SET_PREFIX = "set";

	/**
	 * Includes Object's getClass.
	 */
	public static Method[] getGetters(Class clazz) {
		Method[] methods = clazz.getMethods();
		List getters = new ArrayList();

		for (int x = 0; x < methods.length; x++) {
			if (isGetter(methods[x])) {
				getters.add(methods[x]);
			}
		}
		return (Method[]) getters.toArray(new Method[getters.size()]);
	}

	public static Method[] getSetters(Class clazz) {
		Method[] methods = clazz.getMethods();
		List setters = new ArrayList();

		for (int x = 0; x < methods.length; x++) {
			if (isSetter(methods[x])) {
				setters.add(methods[x]);
			}
		}
		return (Method[]) setters.toArray(new Method[setters.size()]);
	}

	/**
	 * The setter of the getter's property whose argument type is the getter's return type, or
	 * null.
	 */
	public static Method getSetter(Method getter, Method[] setters) {
		String setterName = SET_PREFIX + getter.getName().substring(GET_PREFIX.length());

		for (int x = 0; x < setters.length; x++) {
			if (setters[x].getName().equals(setterName)
					&& setters[x].getParameterTypes()[0].equals(getter.getReturnType())) {
				return setters[x];
			}
		}
		return null;
	}

	/**
	 * Maps each setter of the class to the getter of the same property and type. Properties that
	 * can only be read or only be written are left out.
	 */
	public static Map determineAttributeSetterGetterMethodPairs(Class clazz) {
		Map pairs = new HashMap();
		Method[] getters = getGetters(clazz);
		Method[] setters = getSetters(clazz);

		for (int x = 0; x < getters.length; x++) {
			Method setter = getSetter(getters[x], setters);
			if (setter != null) {
				pairs.put(setter, getters[x]);
			}
		}
		return pairs;
	}

	/**
	 * propertyName is matched as getMethodsPropertyName(setterName, true) gives it, e.g.
	 * "pauseInterval" for setPauseInterval.
	 */
	public static boolean hasAttributeSetterGetterMethodPair(Class clazz, String propertyName) {
		for (Iterator it = determineAttributeSetterGetterMethodPairs(clazz).keySet().iterator(); it.hasNext();) {
			Method setter = (Method) it.next();
			if (getMethodsPropertyName(setter.getName(), true).equals(propertyName)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The property's setter whose argument type accepts the value, or null. A null value matches
	 * any setter with an object argument; a primitive argument accepts its wrapper.
	 */
	public static Method getMatchingSetterMethod(Class clazz, String propertyName, Object value) {
		Method[] setters = getSetters(clazz);

		for (int x = 0; x < setters.length; x++) {
			if (getMethodsPropertyName(setters[x].getName(), true).equals(propertyName)
					&& accepts(setters[x].getParameterTypes()[0], value)) {
				return setters[x];
			}
		}
		return null;
	}

	/**
	 * Strips the "get" or "set" prefix; with lowerCaseFirst the next letter is lowered, so
	 * "setReferenceID" gives "referenceID" (or "ReferenceID" without). Other names are returned
	 * unchanged.
	 */
	public static String getMethodsPropertyName(String methodName, boolean lowerCaseFirst) {
		if (methodName.length() <= GET_PREFIX.length()
				|| !(methodName.startsWith(GET_PREFIX) || methodName.startsWith(SET_PREFIX))) {
			return methodName;
		}

		String propertyName = methodName.substring(GET_PREFIX.length());
		if (lowerCaseFirst) {
			propertyName = Character.toLowerCase(propertyName.charAt(0)) + propertyName.substring(1);
		}
		return propertyName;
	}

	private static boolean isGetter(Method method) {
		return method.getName().startsWith(GET_PREFIX) && method.getName().length() > GET_PREFIX.length()
				&& method.getParameterTypes().length == 0 && method.getReturnType() != void.class;
	}

	private static boolean isSetter(Method method) {
		return method.getName().startsWith(SET_PREFIX) && method.getName().length() > SET_PREFIX.length()
				&& method.getParameterTypes().length == 1;
	}

	private static boolean accepts(Class type, Object value) {
		if (value == null) {
			return !type.isPrimitive();
		}
		if (type.isPrimitive()) {
			return wrapperOf(type) == value.getClass();
		}
		return type.isInstance(value);
	}

	private static Class wrapperOf(Class primitive) {
		if (primitive == boolean.class) return Boolean.class;
		if (primitive == int.class) return Integer.class;
		if (primitive == long.class) return Long.class;
		if (primitive == double.class) return Double.class;
		if (primitive == float.class) return Float.class;
		if (primitive == short.class) return Short.class;
		if (primitive == byte.class) return Byte.class;
		return Character.class;
	}
}
