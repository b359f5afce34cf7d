package com.quasaria.prod.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.ResultSet;

import org.junit.Test;

/**
 * QuasariaLogger counts a logged trap under the key built from its fields and reloads the counts
 * under the key built from the grouped traplog row: both must be the same key.
 */
public class SeverityHashcodeBuilderTest
{
	@Test
	public void groupedRowGivesTheKeyOfTheLoggedTrap() throws Exception
	{
		final Object[] row = { "10.0.0.5", "7700FC", new Integer(3), new Integer(2), new Integer(-41) };
		ResultSet rs = (ResultSet) Proxy.newProxyInstance(ResultSet.class.getClassLoader(), new Class[] { ResultSet.class },
			new InvocationHandler() {
				public Object invoke(Object proxy, Method method, Object[] args) {
					return row[((Integer) args[0]).intValue() - 1];
				}
			});

		assertEquals(SeverityHashcodeBuilder.createHashcode("10.0.0.5", "7700FC", 3, 2, -41), SeverityHashcodeBuilder.createHashcode(rs));
		assertTrue(SeverityHashcodeBuilder.createHashcode("10.0.0.5", "7700FC", 3, 1, -41) != SeverityHashcodeBuilder.createHashcode(rs));
	}

}
