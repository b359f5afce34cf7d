/*
 * Wraps another macro source and adds a local set of macros that addMacro fills, leaving the
 * wrapped source untouched. Lookups by ID or name try the local set first and then the wrapped
 * source. contains(String) turns an ID into a RefMacro probe and checks both collections by
 * object. getMacros builds a new set that joins both.
 */
package com.quasaria.macro.factory.def;

import com.quasaria.macro.IMacro;
import com.quasaria.macro.IRefMacro;
import com.quasaria.macro.RefMacro;
import com.quasaria.macro.library.IMacroSource;
import com.quasaria.macro.library.MacroLookupHelper;

import java.util.HashSet;
import java.util.Set;

/**
 * Composite-buddy implementation of an updateable macro source.
 * Added additional functionality for updating and default name lookup
 * support.
 * 
 */
public class UpdateableMacroSource implements IMacroSource
{
    
    private IMacroSource    macroSource;
    /**
     * Macros added through addMacro; as a HashSet it keeps one entry per IMacro equality.
     */
    private Set             macros;
    private MacroLookupHelper lookupHelper;

    public UpdateableMacroSource(IMacroSource macroSource)
    {
        this.macroSource = macroSource;
        this.lookupHelper = new MacroLookupHelper ();
        this.macros = new HashSet();
    }

    public boolean contains(IMacro macro)
    {
        return macroSource.contains(macro) || macros.contains(macro);
    }

    public boolean contains(String macroID)
    {
        // The answer depends on how the wrapped source and the HashSet compare the RefMacro probe
        // carrying this ID against stored macros.
        return contains(createLookup(macroID));
    }

    public boolean containsName(String macroName)
    {
        // Shares the local-first lookup of getMacroByName, so a name is found if either collection
        // has it.
        return getMacroByName(macroName) != null;
    }

    public IMacro getMacroByName(String macroName)
    {
        IMacro m = lookupHelper.getByName(macros, macroName);
        return m != null ? m : macroSource.getMacroByName(macroName);
    }

    public IMacro getMacro(String macroID)
    {
        //Check the locally added macros first.
        IMacro m = lookupHelper.getByID(macros, macroID);
        if (m != null)
        {
            return m;
        }
        // Fall back to the wrapped source.
        else if (macroSource.contains(macroID))
        {
            return macroSource.getMacro(macroID);
        }
        else
        {
            return null;
        }
    }

    public void addMacro(IMacro macro)
    {
        macros.add(macro);
    }

    public Set getMacros()
    {
        // A new set on each call; entries that are equal in both collections are kept once.
        Set all = new HashSet(macros);
        all.addAll(macroSource.getMacros());
        return all;
    }

    private IMacro createLookup(String macroID)
    {
        IRefMacro macro = new RefMacro();
        macro.setReferenceID(macroID);
        return macro;
    }

}
