/*
 * Name, UID and equality are all delegated to the wrapped macro. The UID is the macro's ID, and
 * renaming the wrapper renames the macro itself.
 */
package com.quasaria.prod.model;

import com.quasaria.macro.IMacro;
import com.quasaria.prod.graph.IUIDEquality;

/**
 * ManagedMacro 
 * 	Wraps around IMacro.
 */
public class ManagedMacro extends ManagedElement implements IUIDEquality, IWebSuppressed, INamedElement 
{
    private IMacro macro;
	
	public ManagedMacro(IMacro macro)
	{
		this.macro = macro;
	}
	
	public IMacro getMacro()
	{
		return macro;
	}
	
	public void setMacro(IMacro macro)
	{
		this.macro = macro;
	}
	
    /**
     * Unwraps another wrapper before comparing, so two wrappers around equal macros are equal. A
     * bare macro equal to the wrapped one also matches, and hashCode uses the same macro so the
     * two methods agree.
     */
    public boolean equals(Object obj)
    {
        // compare against the wrapped macro when given another wrapper
        if(obj instanceof ManagedMacro) {
            obj = ((ManagedMacro)obj).getMacro();
        }
        
        return macro.equals(obj);
    }
    
    public int hashCode()
    {
    	return macro.hashCode();
    }
    
    public String getTypeLabel()
    {
        return "A Macro";
    }
    
    public String toString()
    {
        return macro.getName();
    }

    public String getUID()
    {
        return macro.getID();
    }

    public String getName()
    {
        return macro.getName();
    }
    
    public void setName(String name)
    {
       macro.setName(name);
    }

}
