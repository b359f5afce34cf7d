/*
 * Binds the AlarmViewMacro token to a macro class named in text and to IAlarmViewMacro, with
 * hardware as its only parameter.
 */
package com.quasaria.macro.mapping.client;

import com.quasaria.macro.client.IAlarmViewMacro;
import com.quasaria.macro.mapping.IVLProMacroTokens;
import com.quasaria.prod.util.token.TokenMapping;
import com.quasaria.prod.util.token.TokenPropertyPair;

public class AlarmViewMacroMapping extends TokenMapping
{
	public AlarmViewMacroMapping()
	{
		super(IVLProMacroTokens.ALARM_VIEW_MACRO_TEXT,
				"com.quasaria.vistalinkpro.macro.AlarmViewMacro",
				IAlarmViewMacro.class);
		
		// ConfigViewMacroMapping uses the same token and property name.
		this.addTokenPair(new TokenPropertyPair(IVLProMacroTokens.HARDWARE_TEXT, "hardware"));
	}
}
