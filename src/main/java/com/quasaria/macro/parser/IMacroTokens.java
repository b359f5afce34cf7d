/*
 * Holds the token names used in macro scripts: each macro type's name, plus the attribute token
 * its mapping accepts where it has one.
 */
package com.quasaria.macro.parser;

public interface IMacroTokens 
{
	public static final String MSG_MACRO_TEXT = "MsgMacro";
	public static final String MSG_TEXT = "msg";
	
	public static final String SHELL_MACRO_TEXT = "ShellMacro";	
	
	public static final String REF_MACRO_TEXT = "RefMacro";
	public static final String REF_TEXT = "ref";
	
	public static final String FEATURE_TEST_MACRO_TEXT = "FeatureTestMacro";
	public static final String FEATURE_TEXT = "feat";	
}
