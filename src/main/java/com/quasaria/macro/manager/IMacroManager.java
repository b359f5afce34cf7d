package com.quasaria.macro.manager;

import com.quasaria.macro.IMacro;
import com.quasaria.macro.manager.graph.IMacroGraph;
import com.quasaria.macro.manager.graph.event.MacroGraphEventListener;
import com.quasaria.prod.model.MacroGroup;
import com.quasaria.prod.model.ManagedElement;
import com.quasaria.prod.model.ManagedMacro;

import java.util.Set;

/**
 * A structure for holding macros organized into groups.
 */
public interface IMacroManager {

	/** adds a macro to a group */
	public void addMacro(MacroGroup macroGroup, ManagedMacro macro);
	
	/** removes a macro */
	public void deleteMacro(ManagedMacro macro);
	
	/**
	 * changes a macro in some arbitrary way
	 * 
	 * @param macro
	 */
	public void updateMacro(ManagedMacro macro);
	
	/** adds group someGroup, with a parent someParent
	 * @param someParent
	 * @param someGroup
	 */
	public void addMacroGroup(MacroGroup someParent, MacroGroup someGroup);
	
	/**
	 * removes a group, and all other components underneath that group
	 */
	public void removeMacroGroup(MacroGroup group, MacroGroup removals);
	
	/** tree alteration; move object somehow */
	public void moveMacro(MacroGroup from, MacroGroup to, ManagedMacro element);
	
	/** tree alteration; move object somehow */
	public void moveMacroGroup(MacroGroup from, MacroGroup to, MacroGroup element);
	
	/** tree alteration; invoke modification on the group's name
	 * 
	 * @param newName
	 */
	public void renameMacroGroup(MacroGroup group, String newName);
	
	/**
	 * Returns a group with the given name.
	 */
	public MacroGroup createMacroGroup(String name);

	/**
	 * Exposes the graph that holds the macros, the groups and their parent-child links.
	 */
	public IMacroGraph getMacroGraph();

	public void purgeAllMacros();

	/** gets the parents of a macro */
	public Set getParents(IMacro macro);

	/** gets all dependents of a macro */
	public Set getDependents(IMacro macro);

	/** returns all macros that have the element in their macro tree. */
	public Set getMacros(ManagedElement element);
	
	/** returns all dependents of an element */
	public Set getDependents(ManagedElement element);
	
	/**
	 * notifies macros that an element has been deleted
	 */
	public void notifyForElementDeletion(ManagedElement element);

	/**
	 * Registers a listener for graph events such as groups and macros being added.
	 */
	public void addGraphListener(MacroGraphEventListener listener);
	/**
	 * Unregisters a listener added through addGraphListener.
	 */
	public void removeGraphListener(MacroGraphEventListener listener);

}
