/*
 * Contract for a serializable tree of macro groups and the macros filed under them, also usable as
 * component storage. Callers change it through add, remove, move, update and rename calls and look
 * entries up by name or UID. Listeners attach through the addMacroGraphListener overloads or
 * through the notification handler.
 */
package com.quasaria.macro.manager.graph;

import com.quasaria.macro.manager.graph.event.MacroGraphEventListener;
import com.quasaria.macro.manager.graph.event.MacroGraphNotificationHandler;
import com.quasaria.prod.graph.IComponentStorage;
import com.quasaria.prod.model.MacroGroup;
import com.quasaria.prod.model.ManagedMacro;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Set;

public interface IMacroGraph extends Serializable, IComponentStorage {
	
	/**
	 * In MacroGraph, adding a macro that is already under another group first removes it from that
	 * group.
	 */
	public void addMacro(MacroGroup macroGroup, ManagedMacro macro);
	public void removeMacro(MacroGroup macroGroup, ManagedMacro macro);
	
	public void addMacroGroup(MacroGroup someParent, MacroGroup someGroup);	
	public void removeMacroGroup(MacroGroup parentGroup, MacroGroup macroGroup);

	public void moveMacro(MacroGroup from, MacroGroup to, ManagedMacro element);
	public void moveMacroGroup(MacroGroup from, MacroGroup to, MacroGroup element);
	
	public void updateMacro(ManagedMacro macro);
	
	public void renameMacroGroup(MacroGroup macroGroup, String newName);
	
	/**
	 * In MacroGraph, name lookups return the first match in insertion order, or null.
	 */
	public ManagedMacro getMacro(String macroName);
	public ManagedMacro getMacroByUID(String macroUID);
	public MacroGroup getMacroGroup(String macroGroupName);
	public MacroGroup getMacroGroupByUID(String macroGroupUID);
	
	/** gets the parent macro group of a macro -- via the macro uid */
	public MacroGroup getParentMacroGroupOfMacro(String macroUID);
	
	public int getMacroCount();
		
	public MacroGraphNotificationHandler getNotificationHandler();
	
	public ArrayList getMacroGroupsUnderGroup(MacroGroup group);
	public ArrayList getMacrosUnderGroup(MacroGroup group);
	public ArrayList getMacroGroupsDirectlyUnderGroup(MacroGroup macroGroup);
	public ArrayList getMacrosDirectlyUnderGroup(MacroGroup macroGroup);

	public Set getMacros();

	public void addMacroGraphListener(MacroGraphEventListener listener);
	public void addMacroGraphListener(MacroGraphEventListener listener, boolean sort);
	/**
	 * In MacroGraph the first flag replays the existing groups and macros to the listener as added
	 * events before registering it, and the second is passed on to the two-argument form.
	 */
	public void addMacroGraphListener(MacroGraphEventListener listener, boolean retroactive, boolean sort);
	public void removeMacroGraphListener(MacroGraphEventListener listener);

	/**
	 * Throws IllegalStateException when the flat lists of macros and groups and the relations
	 * disagree.
	 */
	public void validate();
}
