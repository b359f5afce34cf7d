package com.quasaria.macro.executor;

import com.quasaria.macro.IMacro;
import com.quasaria.macro.executor.notifier.MacroExecutionListener;

/**
 * Executes the <code>IMacro</code> using the desired mechanism.
 */
public interface IMacroExecutor {

  /**
   * Executes Macro contained in the macro request.
   */
  public void run( IMacroRequest macroRequest );
  
  /**
   * Runs a macro given without a request; MacroExecutor wraps it in a default request first.
   */
  public void run( IMacro macro );

  // Register listener
  public void addMacroExecutionListener( MacroExecutionListener listener );

  // Remove listener
  public void removeMacroExecutionListener( MacroExecutionListener listener );
  
}
