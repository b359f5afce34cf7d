/*
 * Combines the VSSL semantics contract with the macro token constants.
 */
package com.quasaria.macro.parser.vssl.semantics;

import com.quasaria.macro.parser.IMacroTokens;
import com.quasaria.prod.parsers.vssl.semantics.ISemantics;

public interface IMacroSemantics extends ISemantics, IMacroTokens 
{
}
