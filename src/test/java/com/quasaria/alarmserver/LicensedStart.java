package com.quasaria.alarmserver;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import com.quasaria.alarmserver.ioc.IOCLoader;
import com.quasaria.prod.licensing.TestLicenseManager;

/**
 * Test code only: starts the alarm server through Main exactly as the program does, with the one
 * bean "licenseManager" replaced by a licence made in code, so that a try begins behind the
 * licence check. Arguments are Main's.
 */
public class LicensedStart
{
	static Main lastMain;

	public static void main(String[] args) throws Exception
	{
		Main main = new Main();
		lastMain = main;
		Field loader = Main.class.getDeclaredField("iocLoader");
		loader.setAccessible(true);
		((IOCLoader) loader.get(main)).getFactory().registerSingleton("licenseManager", new TestLicenseManager());
		call(main, "processArguments", new Class[] {String[].class}, new Object[] {args});
		call(main, "startup", new Class[0], new Object[0]);
	}

	private static void call(Main main, String name, Class[] types, Object[] values) throws Exception
	{
		Method m = Main.class.getDeclaredMethod(name, types);
		m.setAccessible(true);
		m.invoke(main, values);
	}
}
