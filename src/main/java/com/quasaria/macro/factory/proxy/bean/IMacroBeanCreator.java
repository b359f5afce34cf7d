/*
 * Contract for turning a macro proxy into a live macro instance, reporting failure through
 * MacroBeanCreationException.
 */
package com.quasaria.macro.factory.proxy.bean;

import com.quasaria.macro.IMacro;
import com.quasaria.macro.factory.proxy.IMacroProxy;
import com.quasaria.macro.factory.proxy.MacroBeanCreationException;

public interface IMacroBeanCreator
{
	public IMacro createMacroBean(IMacroProxy proxy) throws MacroBeanCreationException; 
}
