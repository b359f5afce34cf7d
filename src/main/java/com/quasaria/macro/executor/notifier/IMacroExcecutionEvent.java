/*
 * Three lifecycle events shared by listeners and the notifier: start and success carry the macro,
 * failure carries the call stack and reason.
 */
package com.quasaria.macro.executor.notifier;

import com.quasaria.macro.IMacro;
import com.quasaria.macro.executor.stack.IExecutionStack;

public interface IMacroExcecutionEvent {

  public void macroExecutionStarted( IMacro macro );
  
  public void macroExecutionCompletedWithSuccess( IMacro macro );

  public void macroExecutionCompletedWithFailure( IExecutionStack callStack, String failureReason );
}
