/*
 * Wires each menu bar item to a named command bean, so that a click looks the command up in the
 * Spring bean factory and runs it. The menu bar comes in through the constructor and the factory
 * through setBeanFactory, and init registers the listeners for the file, tools, view and help
 * items. Beans are resolved when a click happens, not when listeners are added. So the factory
 * only has to be set before the first click, and a wrong bean name shows up as a Spring exception
 * from that click.
 */
package com.quasaria.alarmserver.gui.frame.menu.actions;

import com.quasaria.alarmserver.gui.frame.command.ICommand;
import com.quasaria.alarmserver.gui.frame.menu.AlarmServerMenuBar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;

public class AlarmServerMenuBarActions implements BeanFactoryAware
{
	private AlarmServerMenuBar menu;
	/**
	 * Spring supplies this through setBeanFactory; it stays null until then, so a click before
	 * that fails with a NullPointerException in executeCommand.
	 */
	private BeanFactory beanFactory;

	public AlarmServerMenuBarActions (AlarmServerMenuBar menu)
	{
		this.menu = menu;
	}

	/**
	 * Adds one listener per menu item; calling it a second time adds a second set, and each click
	 * would then run its command twice.
	 */
	public void init ()
	{
		initFileMenuActions ();
		initToolMenuActions ();
		initHelpMenuActions ();
	}

	/**
	 * Looks the bean up on every call, so a bean defined with prototype scope yields a fresh
	 * command per click while a singleton is reused; a bean that is not an ICommand throws
	 * ClassCastException at the cast.
	 */
	private void executeCommand (String commandBeanName)
	{
		ICommand command = (ICommand) beanFactory.getBean (commandBeanName);
		command.execute ();
	}

	private void initFileMenuActions ()
	{
		menu.getFileMenu_LockServer ().addActionListener ( new ActionListener ()
		{
			public void actionPerformed (ActionEvent e)
			{
				executeCommand ("lockServerCommand");
			}
		});

		menu.getFileMenu_ClearConsole ().addActionListener (new ActionListener ()
		{
			public void actionPerformed (ActionEvent e)
			{
				executeCommand ("clearConsoleCommand");
			}
		});


		menu.getFileMenu_LookAndFeel ().addActionListener (new ActionListener ()
		{
			public void actionPerformed (ActionEvent e)
			{
				executeCommand ("lookAndFeelChangeCommand");
			}
		});

		menu.getFileMenu_ShutdownServer ().addActionListener (new ActionListener ()
		{
			public void actionPerformed (ActionEvent e)
			{
				executeCommand ("shutdownServerCommand");
			}
		});
	}

	private void initToolMenuActions ()
	{
		menu.getToolsMenu_ConfigureEmail().addActionListener (new ActionListener ()
		{
			public void actionPerformed (ActionEvent e)
			{
				executeCommand ("configureEmailCommand");
			}
		});

		menu.getToolsMenu_ConfigureLog().addActionListener (new ActionListener ()
		{
			public void actionPerformed (ActionEvent e)
			{
				executeCommand ("configureAlarmLogCommand");
			}
		});

		menu.getToolsMenu_ConfigureUsers().addActionListener (new ActionListener ()
		{
			public void actionPerformed (ActionEvent e)
			{
				executeCommand ("configureUsersCommand");
			}
		});


		menu.getToolsMenu_ConfigureServer().addActionListener (new ActionListener ()
		{
			public void actionPerformed (ActionEvent e)
			{
				executeCommand ("configureServerCommand");
			}
		});


		menu.getToolsMenu_ConfigureAlarmForwarding().addActionListener (new ActionListener ()
		{
			public void actionPerformed (ActionEvent e)
			{
				executeCommand ("configureAlarmForwardingCommand");
			}
		});


		menu.getToolsMenu_SendMessage ().addActionListener (new ActionListener ()
		{
			public void actionPerformed (ActionEvent e)
			{
				executeCommand ("messageClientsCommand");
			}
		});

		menu.getToolsMenu_PurgeAlarmDatabase ().addActionListener (new ActionListener ()
		{
			public void actionPerformed (ActionEvent e)
			{
				executeCommand ("purgeAlarmsCommand");
			}


		});

		menu.getToolsMenu_PurgeAuditSystem ().addActionListener ( new ActionListener ()
		{
			public void actionPerformed (ActionEvent e)
			{
				executeCommand ("purgeAuditsCommand");
			}

		});

		// The view menu items are wired as part of the tools step, so init has no separate call
		// for them.
		initToolViewMenuActions ();
	}

	private void initToolViewMenuActions ()
	{
		menu.getViewMenu_ViewProductLog ().addActionListener (new ActionListener ()
		{
			public void actionPerformed (ActionEvent e)
			{
				executeCommand ("toggleProductUpdateLogTabCommand");
			}
		});

		menu.getViewMenu_ViewDBAdminLog ().addActionListener (new ActionListener ()
		{
			public void actionPerformed (ActionEvent e)
			{
				executeCommand ("toggleDBAdminLogTabCommand");
			}
		});

	}

	private void initHelpMenuActions ()
	{
		menu.getHelpMenu_ActivateLicense ().addActionListener (new ActionListener ()
		{
			public void actionPerformed (ActionEvent e)
			{
				executeCommand ("applyLicenseUpdateCommand");
			}
		});


		menu.getHelpMenu_ApplyUpdate_sql ().addActionListener (new ActionListener ()
		{
			public void actionPerformed (ActionEvent e)
			{
				executeCommand ("applyDBUpdateCommand");
			}
		});

		menu.getHelpMenu_ApplyUpdate_product ().addActionListener (new ActionListener ()
		{
			public void actionPerformed (ActionEvent e)
			{
				executeCommand ("applyProductUpdateCommand");
			}
		});

		menu.getHelpMenu_About ().addActionListener (new ActionListener ()
		{
			public void actionPerformed (ActionEvent e)
			{
				executeCommand ("aboutCommand");
			}
		});
	}

	/**
	 * Spring calls this after construction because the class implements BeanFactoryAware; every
	 * listener added by init depends on it at click time.
	 */
	public void setBeanFactory (BeanFactory beanFactory) throws BeansException
	{
		this.beanFactory = beanFactory;
	}




}
