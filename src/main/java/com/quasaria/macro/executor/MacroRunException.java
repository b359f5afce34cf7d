/*
 * A runtime exception that carries the macro whose run failed, so toString can prefix the message
 * with that macro's ID and description.
 */
package com.quasaria.macro.executor;

import com.quasaria.macro.IMacro;

/**
 * An exception was detected during macro run
 */
public class MacroRunException extends RuntimeException {

    private IMacro macro;
    
    public MacroRunException(String msg, IMacro macro) {
        super(msg);
        this.macro = macro;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    public String toString() {
        // Needs a non-null macro. For example, ID 7, description copy and message boom give "Macro
        // execution failure: [7: copy] boom".
        return new StringBuffer().
            append("Macro execution failure: [").
            append(macro.getID()).
            append(": ").
            append(macro.getDesc()).
            append("] ").
            append(getMessage()).
            toString();
    }

}
