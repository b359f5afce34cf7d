/*
 * Holds one macro's token, ID, name, a private copy of its parameter map and an ordered list of
 * child definitions, so a macro tree can be described as data. Identity rests on getID alone:
 * equals and hashCode compare IDs, and for a definition whose token is "RefMacro" the ID is read
 * from its "ref" parameter rather than the stored ID. The template reference is kept in the
 * parameter map under TEMPLATE_ATT, so merging and diffing in MacroDefinitionUtility treat it like
 * any other parameter.
 */
package com.quasaria.macro.factory.def;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Represents a macro's name and type with added functionality of
 * storing info about the macro's parameters which can be
 * macro definitions, and any string primitive value. 
 *
 */
public class MacroTokenDefinition
{
    /**
     * Parameter token under which a definition's template reference is stored.
     */
    public static final String TEMPLATE_ATT = "template";
    
    private String macroToken;
    private String macroID = "";
    private String macroName = "";
    /**
     * Owned by this definition; the getter hands out this live map, so
     * MacroDefinitionUtility.merge and diff change it in place.
     */
    private Map parameterTokensToValueMapping;
    private List subMacroTokenDefinitions;
    
    public MacroTokenDefinition (String macroName, String macroToken, Map parameterTokensToValueMapping)
    {
        // The name is reused as the ID, so two definitions built this way with the same name are
        // equal.
        this(macroName, macroName, macroToken, parameterTokensToValueMapping);
    }
    
    public MacroTokenDefinition (String macroID, String macroName, String macroToken, Map parameterTokensToValueMapping)
    {
        // The given map is copied into a fresh one, so later changes to the caller's map do not
        // reach this definition; children start out empty.
        this.parameterTokensToValueMapping = new HashMap ();
        this.subMacroTokenDefinitions = new ArrayList ();
        this.parameterTokensToValueMapping.putAll(parameterTokensToValueMapping);
        this.macroToken = macroToken;
        this.macroName = macroName;
        this.macroID = macroID;
    }
    
    public void addSubMacroTokenDefinition (MacroTokenDefinition macroTokenDefinition)
    {
        subMacroTokenDefinitions.add(macroTokenDefinition);
    }

    public String getMacroToken()
    {
        return this.macroToken;
    }

    public Map getParameterTokensToValueMapping()
    {
        return this.parameterTokensToValueMapping;
    }

    public Collection getSubMacroTokenDefinitions()
    {
        return this.subMacroTokenDefinitions;
    }
    
    public void setSubMacroTokenDefinitions (List subMacroTokenDefinitions)
    {
        // Keeps the given list itself rather than a copy, so later changes to that list show up
        // here.
        this.subMacroTokenDefinitions = subMacroTokenDefinitions;
    }

    public String getMacroName()
    {
        return this.macroName;
    }

    public String getID()
    {
        // A reference definition takes its identity from the macro it points at: token "RefMacro"
        // with parameters {ref: "m7"} gives ID "m7" and so equals a definition whose stored ID is
        // "m7".
        if (getMacroToken().equals("RefMacro"))
        {
            return (String)parameterTokensToValueMapping.get("ref");
        }
        else
        {
            return macroID;
        }
    }
    
    public boolean equals (Object obj)
    {
        if (!(obj instanceof MacroTokenDefinition))
        {
            return false;
        }
        // Only IDs are compared; token, name, parameters and children are ignored, which is what
        // lets MacroDefinitionUtility.matches line up child lists by ID.
        return ((MacroTokenDefinition)obj).getID().equals(getID());
    }
    
    public int hashCode ()
    {
        return getID().hashCode();
    }
    
    public String toString ()
    {
        return "def: " + getID() + ": " + getMacroToken();
    }
    
    public boolean hasTemplate ()
    {
        return parameterTokensToValueMapping.containsKey(TEMPLATE_ATT);
    }
    
    public String getTemplate ()
    {
        return (String)parameterTokensToValueMapping.get(TEMPLATE_ATT);
    }
    
    public void setTemplate (String templateRef)
    {
        parameterTokensToValueMapping.put(TEMPLATE_ATT, templateRef);
    }

}
