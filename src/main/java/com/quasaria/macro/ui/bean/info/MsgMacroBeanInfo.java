/*
 * Adds the "message" property, in its own category, to the common macro properties for IMsgMacro.
 */
package com.quasaria.macro.ui.bean.info;

import com.quasaria.macro.IMsgMacro;

public class MsgMacroBeanInfo extends AbstractMacroBeanInfo
{
	
	public MsgMacroBeanInfo()
	{
		super(IMsgMacro.class);
	}
	
	protected void addPropertyContributions()
	{
		addProperty("message").setCategory("MessageMacro");
	}
}
