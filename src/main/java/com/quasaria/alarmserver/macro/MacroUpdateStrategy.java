/*
 * Updates a macro in the library by running it through the inherited execute, with
 * doActionTemplate as the hook that calls the library's updateMacro.
 */
package com.quasaria.alarmserver.macro;

import com.quasaria.macro.IMacro;
import com.quasaria.macro.library.IMacroLibrary;

public class MacroUpdateStrategy extends AbstractAnonymousAbortionStrategy implements IMacroUpdateStrategy
{
	public MacroUpdateStrategy( IMacroLibrary macroLibrary )
	{
		super( macroLibrary );
	}
	
	public void update (IMacro macro)
	{
		execute( macro );
	}
	
	protected void doActionTemplate(IMacro macro)
	{
		macroLibrary.updateMacro( macro );
	}
}
