/*
 * Declares a macro that carries a settable text message.
 */
package com.quasaria.macro;

public interface IMsgMacro extends IMacro {

    public void setMessage(String msg);

    public String getMessage();
}
