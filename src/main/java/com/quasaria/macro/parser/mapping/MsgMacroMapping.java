/*
 * Maps the message macro token to the MsgMacro class and the IMsgMacro interface, and binds its
 * one attribute token to the message property.
 */
package com.quasaria.macro.parser.mapping;

import com.quasaria.macro.IMsgMacro;
import com.quasaria.macro.MsgMacro;
import com.quasaria.macro.parser.IMacroTokens;
import com.quasaria.prod.util.token.TokenMapping;
import com.quasaria.prod.util.token.TokenPropertyPair;

public class MsgMacroMapping extends TokenMapping 
{
	public MsgMacroMapping()
	{
		super(IMacroTokens.MSG_MACRO_TEXT,MsgMacro.class.getName(),IMsgMacro.class);
		addTokenPair(new TokenPropertyPair(IMacroTokens.MSG_TEXT,"message"));
	}
}
