/*
 * Binds the ConfigViewMacro token to a macro class named in text and to IConfigViewMacro, with
 * hardware as its only parameter.
 */
package com.quasaria.macro.mapping.client;

import com.quasaria.macro.client.IConfigViewMacro;
import com.quasaria.macro.mapping.IVLProMacroTokens;
import com.quasaria.prod.util.token.TokenMapping;
import com.quasaria.prod.util.token.TokenPropertyPair;

public class ConfigViewMacroMapping extends TokenMapping
{
	public ConfigViewMacroMapping()
	{
		// The class name is a plain string, so a typo in it still compiles.
		super(IVLProMacroTokens.CONFIG_VIEW_MACRO_TEXT,
				"com.quasaria.vistalinkpro.macro.ConfigViewMacro",
				IConfigViewMacro.class);
		
		this.addTokenPair(new TokenPropertyPair(IVLProMacroTokens.HARDWARE_TEXT, "hardware"));
	}
}
