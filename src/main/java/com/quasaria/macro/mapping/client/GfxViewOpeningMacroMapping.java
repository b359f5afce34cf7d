/*
 * Binds the OpenGfxViewMacro token to a macro class named in text and to IGfxViewOpeningMacro,
 * with view and whiteboard parameters.
 */
package com.quasaria.macro.mapping.client;

import com.quasaria.macro.client.IGfxViewOpeningMacro;
import com.quasaria.macro.mapping.IVLProMacroTokens;
import com.quasaria.prod.util.token.TokenMapping;
import com.quasaria.prod.util.token.TokenPropertyPair;

public class GfxViewOpeningMacroMapping extends TokenMapping
{
	public GfxViewOpeningMacroMapping()
	{
		super(IVLProMacroTokens.OPEN_GFX_VIEW_MACRO_TEXT,
				"com.quasaria.vistalinkconnect.macro.GfxViewOpeningMacro",
				IGfxViewOpeningMacro.class);
		
		// Each token's value is spelled the same as its property name, so every parameter maps to
		// the property of the same name.
		this.addTokenPair(new TokenPropertyPair(IVLProMacroTokens.GRAPHICS_VIEW_TEXT, "view"));
		this.addTokenPair(new TokenPropertyPair(IVLProMacroTokens.WHITE_BOARD_TEXT, "whiteboard"));
	}
}
