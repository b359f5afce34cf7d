/*
 * Named element with a UID whose type label is fixed as "Macro Group".
 */
package com.quasaria.prod.model;

public class MacroGroup extends NamedElement {

    public MacroGroup(String macroGroupName, String uid)
    {
        super(macroGroupName, uid);
    }

    public String getTypeLabel()
    {
        return "Macro Group";
    }

}
