/*
 * Unchecked base exception for macro errors, whose toString prefixes the message with "Macro
 * error: ".
 */
package com.quasaria.macro;

public class MacroException extends RuntimeException {

    public MacroException() {
    }

    public MacroException(String msg) {
        super(msg);
    }

    public String toString() {
        return "Macro error: " + getMessage();
    }
}
