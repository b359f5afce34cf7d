package com.quasaria.macro.factory.def;

/**
 * Exception thrown when macro definition cannot be
 * linked to any macro via ID or name.
 *
 */
public class MacroResolvingException extends Exception
{
    private String    refID;
    private MacroTokenDefinition def;

    public MacroResolvingException(String refID, MacroTokenDefinition def)
    {
        this (refID, def, "");
    }

    public MacroResolvingException(String refID, MacroTokenDefinition def, String msg)
    {
        // msg follows the referencing definition's ID, and def must not be null. The two-argument
        // form passes an empty message.
        super ( "Could not resolved macro of uid/name '" + refID + "' referenced by macro " + def.getID() + " " + msg);
        this.refID = refID;
        this.def = def;
    }
    
    public MacroTokenDefinition getDef()
    {
        return def;
    }

    public String getRefID()
    {
        return this.refID;
    } 
}
