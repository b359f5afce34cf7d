/*
 * Binds the ShowToolBar token to a macro class named in text and to IToolBarVisibilityMacro, with
 * one visible parameter.
 */
package com.quasaria.macro.mapping.client;

import com.quasaria.macro.client.IToolBarVisibilityMacro;
import com.quasaria.macro.mapping.IVLProMacroTokens;
import com.quasaria.prod.util.token.TokenMapping;
import com.quasaria.prod.util.token.TokenPropertyPair;

public class ToolBarVisibilityMacroMapping extends TokenMapping {

	public ToolBarVisibilityMacroMapping() 
	{
		super(IVLProMacroTokens.SHOW_TOOLBAR_MACRO_TEXT,
				"com.quasaria.vistalinkpro.macro.ToolBarVisibilityMacro",
				IToolBarVisibilityMacro.class);
		
		// MenuBarVisibilityMacroMapping also uses VISIBLE_TEXT, so renaming it affects both
		// macros.
		this.addTokenPair(new TokenPropertyPair(IVLProMacroTokens.VISIBLE_TEXT, "visible"));
	}

}
