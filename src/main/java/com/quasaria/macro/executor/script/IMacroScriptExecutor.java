package com.quasaria.macro.executor.script;

import com.quasaria.macro.factory.exception.MacroFactoryException;
import com.quasaria.prod.util.token.exception.ArgumentResolutionException;

import java.io.InputStream;

/**
  *
  * This component handles language dependant macro scripting for the
  * file system script macro language.
  */
public interface IMacroScriptExecutor {
	
  /**
    * Executes macros in the given input stream.
    */
  public void executeMacros( InputStream macroLines )
  throws MacroFactoryException, ArgumentResolutionException;

  /**
    * Executes macros in the given input string. How macro execution is handled
    * depend on the particular implementation.
    */
  public void executeMacros( String input )
  throws MacroFactoryException, ArgumentResolutionException;
}
