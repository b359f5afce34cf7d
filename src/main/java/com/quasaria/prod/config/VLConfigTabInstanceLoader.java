package com.quasaria.prod.config;

import java.util.Hashtable;

import javax.swing.JTabbedPane;

/**
 * This is basically a singleton class for holding and retrieving instances of VLConfigTabs
 * 
 * Use getInstance to retrieve the shared instance.
 * 
 * By calling getTabInstance with an available string class name, this thing will load the class and return
 * instance of it.
 */
public class VLConfigTabInstanceLoader
{
	/**
	 * Created eagerly when the class loads. getInstance always returns this one object.
	 */
	private static final VLConfigTabInstanceLoader INSTANCE = new VLConfigTabInstanceLoader();
	
	/**
	 * Maps a class name to its pane. Entries are never removed, so each later request for a name
	 * gets the same pane object.
	 */
	private Hashtable instanceTable = new Hashtable();
	
	 private boolean mbDebug = false;
	
	public static VLConfigTabInstanceLoader getInstance()
	{
		return INSTANCE;
	}

	
	/**
	 * Will get an instance for the passed config tab class depending on the instance string passed
	 * 
	 * The first time this is called with an instance the class will be instantiated and that instance will
	 * be returned.  The instantiated class will be stored away and every subsequent call with the instance
	 * string passed will return the same instance.
	 * 
	 * If the string is blank, null will be returned 
	 * @param szConfigTabClassName
	 * @return
	 */
	public JTabbedPane getTabInstance(String szConfigTabClassName)
	{
		if(mbDebug)
			System.out.println("--CONFIGTABINSTANCELOADER-- request for instance of "+szConfigTabClassName);
			
		// A null name throws NullPointerException here. An empty name returns null and nothing is
		// cached.
		if(szConfigTabClassName.equals(""))
		{
			if(mbDebug)
				System.out.println("No config tab class string present");				
			
			return null;
		}
		
		//already have the tab?  then use
		if(instanceTable.containsKey(szConfigTabClassName))
		{
			if(mbDebug)
				System.out.println("--CONFIGTABINSTANCELOADER-- already created, returning from list "+szConfigTabClassName);
			return (JTabbedPane)instanceTable.get(szConfigTabClassName);
		}
		
		//don't have an instance, use reflection to get an instance
		try
		{
			JTabbedPane instanceTabPane = null;
			
			// The class must be loadable, have an accessible no-argument constructor and extend
			// JTabbedPane. Otherwise a catch below returns null. A ClassCastException lands in the
			// general catch. Failures are not cached, so each call retries the load.
			Class configTabClass = Class.forName(szConfigTabClassName);
			
			instanceTabPane = (JTabbedPane)configTabClass.newInstance();
			
			if(mbDebug)
				System.out.println("--CONFIGTABINSTANCELOADER-- created new instance of "+szConfigTabClassName);
			
			//save away the created instance for future retrievil

			instanceTable.put(szConfigTabClassName, instanceTabPane);
			
			return instanceTabPane;
		}
		catch(ClassNotFoundException cnfe)
		{
			System.out.println("Unable to retrieve config tab class");
			System.out.println(cnfe.getMessage());			
		}
		catch(IllegalAccessException iae)
		{
			System.out.println("Unable to access config tab class");
			System.out.println(iae.getMessage());						
		}
		catch(InstantiationException ie)
		{
			System.out.println("Unable to instantaite config tab class");
			System.out.println(ie.getMessage());						
		}	
		catch(Exception ex)
		{
			System.out.println("General exception in creating instance of tabbed pane");
			System.out.println(ex.getMessage());	
			ex.printStackTrace();
		}
		
		return null;
	}
	
	
}
