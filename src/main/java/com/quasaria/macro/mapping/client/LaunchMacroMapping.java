/*
 * Registers the LaunchMacro token with its macro class given as text and the ILaunchMacro
 * interface, plus one launch parameter.
 */
package com.quasaria.macro.mapping.client;

import com.quasaria.macro.client.ILaunchMacro;
import com.quasaria.macro.mapping.IVLProMacroTokens;
import com.quasaria.prod.util.token.TokenMapping;
import com.quasaria.prod.util.token.TokenPropertyPair;

/** Token String mapping for <code>{@link com.quasaria.macro.client.ILaunchMacro ILaunchMacro}</code>. */
public class LaunchMacroMapping extends TokenMapping
{
	public LaunchMacroMapping()
	{
		super(IVLProMacroTokens.LAUNCH_MACRO_TEXT,
				"com.quasaria.vistalinkpro.macro.LaunchMacro",
				ILaunchMacro.class);
		
		// Pairs the launch token with a property of the same name. This is the macro's only
		// parameter.
		this.addTokenPair(new TokenPropertyPair(IVLProMacroTokens.LAUNCH_TEXT, "launch"));
	}
}
