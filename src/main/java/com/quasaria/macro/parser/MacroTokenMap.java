/*
 * Builds a token map preloaded with the message, reference and shell macro mappings, so looking up
 * those macro names finds a mapping.
 */
package com.quasaria.macro.parser;

import com.quasaria.macro.parser.mapping.MsgMacroMapping;
import com.quasaria.macro.parser.mapping.RefMacroMapping;
import com.quasaria.macro.parser.mapping.ShellMacroMapping;
import com.quasaria.prod.util.token.TokenMap;

public class MacroTokenMap extends TokenMap 
{
	public MacroTokenMap()
	{
		addTokenMapping(new MsgMacroMapping());
		addTokenMapping(new RefMacroMapping());		
		addTokenMapping(new ShellMacroMapping());
	}	
}
