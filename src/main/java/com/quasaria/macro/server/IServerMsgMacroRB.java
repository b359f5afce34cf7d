/*
 * Supplies the label and tooltip text for the message property, keyed by name and by name plus
 * .shortDescription.
 */
package com.quasaria.macro.server;

import com.quasaria.macro.ui.bean.info.AbstractMacroRB;

import java.util.HashMap;
import java.util.Map;

public class IServerMsgMacroRB extends AbstractMacroRB
{

	protected Map getContribution()
	{
		Map m = new HashMap();
		m.put( "message", "Message" );
		m.put( "message.shortDescription", "Message that will be delivered to all logged in clients." );
		return m;
	}

}
