/*
 * Binds the ShowMenuBar token to a macro class named in text and to IMenuBarVisibilityMacro, with
 * one visible parameter.
 */
package com.quasaria.macro.mapping.client;

import com.quasaria.macro.client.IMenuBarVisibilityMacro;
import com.quasaria.macro.mapping.IVLProMacroTokens;
import com.quasaria.prod.util.token.TokenMapping;
import com.quasaria.prod.util.token.TokenPropertyPair;

public class MenuBarVisibilityMacroMapping extends TokenMapping {

	public MenuBarVisibilityMacroMapping() 
	{
		super(IVLProMacroTokens.SHOW_MENUBAR_MACRO_TEXT,
				"com.quasaria.vistalinkpro.macro.MenuBarVisibilityMacro",
				IMenuBarVisibilityMacro.class);
		
		// ToolBarVisibilityMacroMapping also uses VISIBLE_TEXT, so renaming it affects both
		// macros.
		this.addTokenPair(new TokenPropertyPair(IVLProMacroTokens.VISIBLE_TEXT, "visible"));
	}

}
