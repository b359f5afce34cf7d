package com.quasaria.alarmserver;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.lang.reflect.Field;
import java.security.Permission;

import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.springframework.beans.factory.BeanFactory;

import com.quasaria.alarmserver.gui.frame.AlarmServerFrame;
import com.quasaria.alarmserver.ioc.IOCLoader;
import com.quasaria.alarmserver.lifecycle.startup.AlarmServerStarter;
import com.quasaria.alarmserver.mysql.IMySQLManager;

/**
 * Test code: starts the alarm server once in this JVM through Main, behind the licence check
 * (LicensedStart), from the project root as the README runs it, and lets tests reach its beans,
 * menus and dialogs. System.exit becomes an ExitRequested exception so a test can see it.
 */
public class ServerHarness
{
	public static class ExitRequested extends SecurityException
	{
		public final int status;

		ExitRequested(int status)
		{
			super("System.exit(" + status + ")");
			this.status = status;
		}
	}

	private static IOCLoader loader;

	public static synchronized void start(String... args) throws Exception
	{
		if (loader != null)
			return;
		System.setSecurityManager(new SecurityManager()
		{
			public void checkPermission(Permission p)
			{
			}

			public void checkExit(int status)
			{
				for (StackTraceElement e : new Throwable().getStackTrace())
					if (e.getClassName().startsWith("com.quasaria.") && !e.getClassName().startsWith(ServerHarness.class.getName()))
						throw new ExitRequested(status);
			}
		});
		final String[] mainArgs = args;
		final Exception[] failure = new Exception[1];
		Thread starter = new Thread("LicensedStart")
		{
			public void run()
			{
				try
				{
					LicensedStart.main(mainArgs);
				}
				catch (Exception e)
				{
					failure[0] = e;
				}
			}
		};
		starter.start();
		// At the end of the start the server asks for a console logon: the schema's first user.
		logOn(waitForWindow("VistaLINK PRO Logon", 180000), "admin", "admin");
		starter.join(60000);
		if (failure[0] != null)
			throw failure[0];
		Field f = Main.class.getDeclaredField("iocLoader");
		f.setAccessible(true);
		loader = (IOCLoader) f.get(LicensedStart.lastMain);
		// The database the server started goes with this JVM, as the server's own stop does it.
		Runtime.getRuntime().addShutdownHook(new Thread()
		{
			public void run()
			{
				try
				{
					((IMySQLManager) bean("mySQLManager")).stop(true);
				}
				catch (Exception e)
				{
				}
			}
		});
	}

	public static void logOn(Window logonDialog, String user, String password)
	{
		for (Component c : all(logonDialog))
			if (c.getClass() == javax.swing.JTextField.class)
				((javax.swing.JTextField) c).setText(user);
		((javax.swing.JPasswordField) findComponent(logonDialog, javax.swing.JPasswordField.class, null)).setText(password);
		pressButton(logonDialog, findComponent(logonDialog, AbstractButton.class, "Unlock") != null ? "Unlock" : "OK");
	}

	/** A bean of the server, its process factory or its core process factory. */
	public static Object bean(String name) throws Exception
	{
		BeanFactory server = loader.getFactory();
		AlarmServerStarter starter = (AlarmServerStarter) server.getBean("alarmServerStarter");
		BeanFactory core = starter.getMasterProcessBeanFactory();
		if (core.containsBean(name))
			return core.getBean(name);
		return server.getBean(name);
	}

	/** The value of a private field. */
	public static <T> T field(Object o, String name, Class<T> type) throws Exception
	{
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return type.cast(f.get(o));
	}

	/** Keeps the last uncaught exception of any thread (an ExitRequested among them) in the returned array. */
	public static Throwable[] catchUncaught()
	{
		final Throwable[] caught = new Throwable[1];
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler()
		{
			public void uncaughtException(Thread t, Throwable e)
			{
				caught[0] = e;
			}
		});
		return caught;
	}

	public static AlarmServerFrame frame()
	{
		return loader.getAlarmServerFrame();
	}

	/** The menu item (or menu) with this text, in the main frame's menu bar. */
	public static JMenuItem findMenuItem(String text)
	{
		JMenuBar bar = frame().getJMenuBar();
		if (bar == null)
			return null;
		for (int i = 0; i < bar.getMenuCount(); i++)
		{
			JMenuItem found = find(bar.getMenu(i), text);
			if (found != null)
				return found;
		}
		return null;
	}

	private static JMenuItem find(JMenuItem item, String text)
	{
		if (item == null)
			return null;
		if (text.equals(item.getText()))
			return item;
		if (item instanceof JMenu)
		{
			JMenu menu = (JMenu) item;
			for (int i = 0; i < menu.getItemCount(); i++)
			{
				JMenuItem found = find(menu.getItem(i), text);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	/** Clicks a menu item on the event thread without waiting (its command may open a modal dialog). */
	public static void clickMenu(String text)
	{
		final JMenuItem item = findMenuItem(text);
		if (item == null)
			throw new AssertionError("no menu item " + text);
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				item.doClick();
			}
		});
	}

	/** Waits for a shown window whose title contains the text. */
	public static Window waitForWindow(String title, long millis) throws InterruptedException
	{
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end)
		{
			for (Window w : Window.getWindows())
			{
				String t = w instanceof Frame ? ((Frame) w).getTitle() : w instanceof java.awt.Dialog ? ((java.awt.Dialog) w).getTitle() : null;
				if (w.isShowing() && t != null && t.contains(title))
					return w;
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no window titled " + title);
	}

	/** Clicks the button with this text inside the container, on the event thread. */
	public static void pressButton(Container c, String text)
	{
		final AbstractButton b = (AbstractButton) findComponent(c, AbstractButton.class, text);
		if (b == null)
			throw new AssertionError("no button " + text);
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				b.doClick();
			}
		});
	}

	private static java.util.List<Component> all(Container c)
	{
		java.util.List<Component> list = new java.util.ArrayList<Component>();
		for (Component child : c.getComponents())
		{
			list.add(child);
			if (child instanceof Container)
				list.addAll(all((Container) child));
		}
		return list;
	}

	/** The first component of the type inside the container (with this text, for buttons, if given). */
	public static Component findComponent(Container c, Class type, String text)
	{
		for (Component child : c.getComponents())
		{
			if (type.isInstance(child) && (text == null || (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText()))))
				return child;
			if (child instanceof Container)
			{
				Component found = findComponent((Container) child, type, text);
				if (found != null)
					return found;
			}
		}
		return null;
	}
}
