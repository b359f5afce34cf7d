/*
 * Parses a macro script into a list of macros with the macro factory and passes each one, in list
 * order, to the executor, logging progress. Factory errors propagate unchanged. Any other
 * throwable, including one thrown by the executor, is rethrown as a MacroFactoryException that
 * carries only its toString text.
 */
package com.quasaria.macro.executor.script;

import com.quasaria.macro.IMacro;
import com.quasaria.macro.executor.IMacroExecutor;
import com.quasaria.macro.factory.IMacroFactory;
import com.quasaria.macro.factory.exception.MacroFactoryException;
import com.quasaria.prod.util.token.exception.ArgumentResolutionException;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

/**
  * Parses a macro script with the macro factory and hands each resulting
  * macro to the configured <code>IMacroExecutor</code>.
  */
public class MacroScriptExecutor implements IMacroScriptExecutor {

  private static final Logger logger = Logger.getLogger( MacroScriptExecutor.class.getName() );

  private IMacroExecutor executor;
  private IMacroFactory macroFactory;

  public MacroScriptExecutor( IMacroExecutor executor, IMacroFactory macroFactory ) {
    this.executor = executor;
    this.macroFactory = macroFactory;
  }
  
  public void executeMacros( InputStream is )
  throws MacroFactoryException {
    try {
      logger.info( "Digesting stream of macros..." );
      List macros = macroFactory.createMacroList( is );
      logger.info( "Macro factory has parsed stream and produced macros.  Begin execution..." );
      Iterator it = macros.iterator();
      while( it.hasNext() ) {
        IMacro macro = ( IMacro ) it.next();
        logger.info( "executing macro: '" + macro.getName() + "'" );
        // What execution means depends on the executor; MacroExecutor only queues the macro here.
        executor.run( macro );
      }
    } catch( MacroFactoryException mfe ) {
      throw mfe;
    } catch( Throwable ex ) {
      throw new MacroFactoryException( ex.toString(), null, null );
    }
  }
  
  public void executeMacros( String input )
  throws MacroFactoryException, ArgumentResolutionException {
    // getBytes uses the platform default charset, so how non-ASCII script text is read depends on
    // the JVM setting.
    executeMacros( new ByteArrayInputStream( input.getBytes() ) );
  }
  
}
