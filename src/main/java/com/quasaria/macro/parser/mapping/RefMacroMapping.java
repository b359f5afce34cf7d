/*
 * Maps the reference macro token to the RefMacro class and the IRefMacro interface, and binds its
 * one attribute token to the referenceID property.
 */
package com.quasaria.macro.parser.mapping;

import com.quasaria.macro.IRefMacro;
import com.quasaria.macro.RefMacro;
import com.quasaria.macro.parser.IMacroTokens;
import com.quasaria.prod.util.token.TokenMapping;
import com.quasaria.prod.util.token.TokenPropertyPair;

public class RefMacroMapping extends TokenMapping 
{
	public RefMacroMapping()
	{
		super(IMacroTokens.REF_MACRO_TEXT,RefMacro.class.getName(),IRefMacro.class);
		addTokenPair(new TokenPropertyPair(IMacroTokens.REF_TEXT,"referenceID"));
	}
}
