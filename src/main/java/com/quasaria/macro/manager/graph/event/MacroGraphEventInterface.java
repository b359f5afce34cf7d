/*
 * Declares the full set of macro graph callbacks. Both MacroGraphEventListener and
 * MacroGraphEventNotifier extend it, so the methods that listeners receive and the methods a
 * notifier is called with are defined in one place. Most events come as a pair: a "will" call
 * before the change and a "has"/"ed" call after it.
 */
package com.quasaria.macro.manager.graph.event;

import com.quasaria.prod.model.MacroGroup;
import com.quasaria.prod.model.ManagedMacro;

public interface MacroGraphEventInterface
{
	public void macroAdded( MacroGroup macroGroup, ManagedMacro macro );
	public void macroWillBeRemoved( MacroGroup macroGroup, ManagedMacro macro );
	public void macroRemoved( MacroGroup macroGroup, ManagedMacro macro );
	
	public void macroGroupAdded( MacroGroup parentGroup, MacroGroup macroGroup );
	public void macroGroupWillBeRemoved( MacroGroup parentGroup, MacroGroup macroGroup );
	public void macroGroupRemoved( MacroGroup parentGroup, MacroGroup macroGroup );	 
	
	/**
	 * The rename pair passes the new name before the change and the old name after it. After the
	 * change, the group's own getName() gives the new name.
	 */
	public void macroGroupWillBeRenamed( MacroGroup macroGroup, String newName );
	public void macroGroupHasBeenRenamed( MacroGroup macroGroup, String oldName );
	
	public void willMoveMacro( MacroGroup oldParentGroup, MacroGroup newParentGroup, ManagedMacro macro );
	public void hasMovedMacro( MacroGroup oldParentGroup, MacroGroup newParentGroup, ManagedMacro macro );
	
	public void willMoveMacroGroup( MacroGroup oldParentGroup, MacroGroup newParentGroup, MacroGroup macroGroup );	
	public void hasMovedMacroGroup( MacroGroup oldParentGroup, MacroGroup newParentGroup, MacroGroup macroGroup );

	public void macroWillBeUpdated( ManagedMacro macro );
	public void macroHasBeenUpdated( ManagedMacro macro );
}
