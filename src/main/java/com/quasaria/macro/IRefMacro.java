/*
 * Declares a macro that holds a settable reference ID string.
 */
package com.quasaria.macro;

public interface IRefMacro extends IMacro {

    public String getReferenceID();

    public void setReferenceID(String referenceID);
}
