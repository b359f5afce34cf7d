package com.quasaria.macro.server;

import com.quasaria.macro.ui.bean.info.AbstractMacroRB;

import java.util.HashMap;
import java.util.Map;

/**
 * Interface for macros that drive clients.  This RB class specifies the requirement 
 * for a clients name, short name, description, and verbose description
 * 
 */
public class IClientDrivingMacroRB extends AbstractMacroRB
{
	/**
	 * Keys are the bean property name "clients" and "clients.shortDescription" for its longer
	 * text.
	 */
	protected Map getContribution()
	{
		Map m = new HashMap();
		m.put( "clients", "Clients" );
		m.put( "clients.shortDescription", "Clients, represented by client identifiers, to which this macro's sub-macros will be driven."  );
		return m;
	}
	
}
