/*
 * Maps the shell macro token to the ShellMacro class and the IShellMacro interface, and adds no
 * attribute token pairs.
 */
package com.quasaria.macro.parser.mapping;

import com.quasaria.macro.IShellMacro;
import com.quasaria.macro.ShellMacro;
import com.quasaria.macro.parser.IMacroTokens;
import com.quasaria.prod.util.token.TokenMapping;

public class ShellMacroMapping extends TokenMapping 
{
	public ShellMacroMapping()
	{
		super(IMacroTokens.SHELL_MACRO_TEXT,ShellMacro.class.getName(),IShellMacro.class);
	}

}
