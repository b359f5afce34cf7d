/*
 * Finds the BeanInfo class for a macro by naming convention. The short class name, with a leading
 * "I" removed from interface names, gets "BeanInfo" appended and is tried under each registered
 * package prefix in order. The default prefix is always tried first, and the first class that
 * loads and instantiates is returned. Proxied macros are resolved through the interface they proxy
 * rather than their runtime class.
 */
package com.quasaria.macro.ui.bean.info;

import com.quasaria.macro.IMacro;
import com.quasaria.macro.factory.proxy.IMacroProxy;
import com.l2fprod.common.model.DefaultBeanInfoResolver;

import java.beans.BeanInfo;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

import org.springframework.util.ClassUtils;

public class MacroBeanInfoResolver extends DefaultBeanInfoResolver
{
	private Logger logger = Logger.getLogger( MacroBeanInfoResolver.class.getName() );
	private static final String DEFAULT_PACKAGE_PREFIX = "com.quasaria.macro.ui.bean.info.";
	/**
	 * Holds package prefixes in search order; a prefix may be given with or without a trailing
	 * dot.
	 */
	private List pkgs = new ArrayList();
	
	public MacroBeanInfoResolver()
	{
		pkgs.add(DEFAULT_PACKAGE_PREFIX);
	}
	
	public void addPackageLocation(String packageLoc)
	{
		pkgs.add(packageLoc);
	}
	
	public BeanInfo getBeanInfo(IMacro macro)
	{
		// A proxy's runtime class would not follow the naming scheme, so the proxied interface is
		// used instead.
		Class clazz = macro instanceof IMacroProxy?((IMacroProxy)macro).getMacroInterface():macro.getClass();
		return getBeanInfo(clazz);
	}
	
	public BeanInfo getBeanInfo( Class clazz )
	{
		if (clazz==null) return null;
		
		String shortName = ClassUtils.getShortName( clazz );
		// For example, interface IMsgMacro becomes "MsgMacro", and the default prefix yields
		// com.quasaria.macro.ui.bean.info.MsgMacroBeanInfo.
		if(clazz.isInterface() && shortName.startsWith("I"))
			shortName = shortName.substring(1);
		
		Iterator it = pkgs.iterator();
		boolean isDefault = true;
		while(it.hasNext())
		{
			String pkgPrefix = (String)it.next();
			if(!pkgPrefix.endsWith("."))
				pkgPrefix = pkgPrefix+".";
			String fqn = pkgPrefix + shortName + "BeanInfo";
			try
			{
				BeanInfo beanInfo = (BeanInfo)Class.forName(fqn).newInstance();
				return beanInfo;
			}
			catch (Exception e)
			{
				// a miss in the default package is expected, so only later misses are logged
				if(!isDefault) 
					logger.info("Failed to locate info class at '"+fqn+"'");
				isDefault = false;
			}	
		}
		
		logger.severe( "Failed to locate info class for bean '" + shortName + "'");
		// Returns null when no prefix yields a loadable class, so callers must handle a missing
		// BeanInfo.
		return null;
	}
}
