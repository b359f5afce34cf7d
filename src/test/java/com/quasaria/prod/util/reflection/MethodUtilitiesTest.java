/*
 * Exercises MethodUtilities on a small bean that has one complete property, one getter-only
 * property and one setter-only property. It checks the derivation of property names, the test for
 * a matching getter and setter, the map of setter to getter, and setter lookup by argument type.
 */
package com.quasaria.prod.util.reflection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;
import java.util.Map;

import org.junit.Test;

/**
 * Token mappings name bean properties as "pauseInterval" for setPauseInterval/getPauseInterval,
 * and only properties with both a getter and a setter take part.
 */
public class MethodUtilitiesTest
{
	/**
	 * Only pauseInterval has both accessors, which is why the pair map further down holds exactly
	 * one entry.
	 */
	public static class Bean
	{
		public int getPauseInterval() { return 0; }
		public void setPauseInterval(int pauseInterval) { }
		public String getReadOnly() { return null; }
		public void setWriteOnly(String value) { }
	}

	@Test
	public void pairsAreFoundByTokenPropertyName() throws Exception
	{
		assertEquals("pauseInterval", MethodUtilities.getMethodsPropertyName("setPauseInterval", true));
		assertTrue(MethodUtilities.hasAttributeSetterGetterMethodPair(Bean.class, "pauseInterval"));
		assertFalse(MethodUtilities.hasAttributeSetterGetterMethodPair(Bean.class, "readOnly"));
		assertFalse(MethodUtilities.hasAttributeSetterGetterMethodPair(Bean.class, "writeOnly"));

		// The map is keyed by the setter Method, and each value is the getter of the same
		// property.
		Map pairs = MethodUtilities.determineAttributeSetterGetterMethodPairs(Bean.class);
		Method setter = Bean.class.getMethod("setPauseInterval", new Class[] { int.class });
		assertEquals(1, pairs.size());
		assertEquals(Bean.class.getMethod("getPauseInterval", new Class[0]), pairs.get(setter));

		// An Integer argument matches the int parameter, but the string "5" finds no setter, so
		// the lookup does not convert text to a number.
		assertEquals(setter, MethodUtilities.getMatchingSetterMethod(Bean.class, "pauseInterval", new Integer(5)));
		assertNull(MethodUtilities.getMatchingSetterMethod(Bean.class, "pauseInterval", "5"));
	}
}
