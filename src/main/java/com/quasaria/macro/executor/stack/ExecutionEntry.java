package com.quasaria.macro.executor.stack;

import com.quasaria.macro.IMacro;

/**
 * Representation of a single macro call. This entry is used by the
 * macro executor to maintain the call hierarchy for a given macro execution.
 */
public class ExecutionEntry {

    public IMacro parentMacro;
    public IMacro executingMacro;
    
    public ExecutionEntry( IMacro parentMacro, IMacro executingMacro ) {
        this.executingMacro = executingMacro;
        this.parentMacro = parentMacro;
    }
  
    /**
     * Two roots (null parent) or two children are equal when their executing macros are equal; a
     * root never equals a child, and parents themselves are not compared.
     */
    public boolean equals( Object object ) {
        if ( ! ( object instanceof ExecutionEntry ) ) {
            return false;
        }
       ExecutionEntry entry = ( ExecutionEntry ) object;
       // check if root node
       if ( this.parentMacro == null && entry.parentMacro == null ) {
         return entry.executingMacro.equals( this.executingMacro );
       // check if this is the root node and entry is not
       } else if ( this.parentMacro == null && entry.parentMacro != null ) {
         return false;
       // check if entry is the root node and this is not
       } else if ( this.parentMacro != null && entry.parentMacro == null ) {
         return false;
       } else {
         return entry.executingMacro.equals( executingMacro );
       }
    }
    
    public String toString() {
      // The stack joins these names with arrows in its own text form.
      return executingMacro.getName();
    }
  }
