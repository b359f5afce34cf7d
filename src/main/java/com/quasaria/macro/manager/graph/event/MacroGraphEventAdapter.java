/*
 * Provides an empty body for every macro graph callback, so a subclass overrides only the events
 * it needs, as CacheUpdater does for three of them.
 */
package com.quasaria.macro.manager.graph.event;

import com.quasaria.prod.model.MacroGroup;
import com.quasaria.prod.model.ManagedMacro;

/**
 * Because the class is concrete, every method added to MacroGraphEventInterface needs a matching
 * empty method here or this class stops compiling. Each inherited method does nothing and returns
 * at once, so an event a subclass does not override is silently ignored.
 */
public class MacroGraphEventAdapter implements MacroGraphEventListener
{	
	public void macroAdded( MacroGroup macroGroup, ManagedMacro macro )
	{	
			
	}
	
	public void macroWillBeRemoved( MacroGroup macroGroup, ManagedMacro macro )
	{
		
	}
	
	public void macroRemoved( MacroGroup macroGroup, ManagedMacro macro )
	{
		
	}	
	
	public void macroGroupAdded( MacroGroup parentGroup, MacroGroup macroGroup )
	{
		
	}
	
	public void macroGroupWillBeRemoved( MacroGroup parentGroup, MacroGroup macroGroup )
	{
		
	}
	
	public void macroGroupRemoved( MacroGroup parentGroup, MacroGroup macroGroup )
	{
		
	}
	
	public void willMoveMacro( MacroGroup oldParentGroup, MacroGroup newParentGroup, ManagedMacro macro )
	{
		
	}
	
	public void hasMovedMacro( MacroGroup oldParentGroup, MacroGroup newParentGroup, ManagedMacro macro )
	{
		
	}
	
	public void willMoveMacroGroup( MacroGroup oldParentGroup, MacroGroup newParentGroup, MacroGroup macroGroup )
	{
		
	}
	
	public void hasMovedMacroGroup( MacroGroup oldParentGroup, MacroGroup newParentGroup, MacroGroup macroGroup )
	{
		
	}	

	public void macroWillBeUpdated( ManagedMacro macro )
	{
		
	}

	public void macroHasBeenUpdated( ManagedMacro macro )
	{
		
	}
	
    public void macroGroupWillBeRenamed( MacroGroup macroGroup, String newName )
    {
    	
    }    
    
    public void macroGroupHasBeenRenamed( MacroGroup macroGroup, String oldName )
    {
    	
    }    	
}
