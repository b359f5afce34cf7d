package com.quasaria.macro.manager.persistence;

import com.quasaria.macro.IMacro;
import com.quasaria.macro.manager.graph.IMacroGraph;
import com.quasaria.macro.persistence.db.IMacroPersistor;
import com.quasaria.prod.model.MacroGroup;

import java.util.Set;

public interface IVLProMacroPersistor extends IMacroPersistor {

	/**
	 * The group is placed at the root, with no parent link.
	 */
	void addMacroGroup(MacroGroup macroGroup);
	
	void addMacro(MacroGroup parent, IMacro child);
	
	void removeMacro(MacroGroup parent, IMacro child);
	
	void addMacroGroup(MacroGroup parent, MacroGroup newGroup);
	
	/**
	 * Removes the group row and every ancestry link that names it, as parent or child.
	 */
	void removeMacroGroup(MacroGroup child);
	
	void removeMacroGroup(MacroGroup parent, MacroGroup child);
	
	/**
	 * Move an Macro from one Parent group to another.
	 * 
	 * @param currentParent - The Macro Group that wil have the macro removed. null
	 * means the root node.
	 * @param newParent - The Macro Group that wil have the macro added. null
	 * means the root node.
	 */
	void moveMacro(MacroGroup currentParent, MacroGroup newParent, IMacro child);
	
	/**
	 * Move an Macro Group from one Parent group to another.
	 * 
	 * @param currentParent - The Macro Group that wil have the macro removed. null
	 * means the root node.
	 * @param newParent - The Macro Group that wil have the macro added. null
	 * means the root node.
	 */
	void moveMacroGroup(MacroGroup currentParent, MacroGroup newParent, MacroGroup newChild);
	
	/**
	 * Returns every stored group without its parent links.
	 */
	Set loadGroupings();
	
	/**
	 * Gets the Macro Groups and Macros loads them into 
	 * appropriate locations /hierarchies in graph as
	 * per persistent store.  It will be a depth first traversal 
	 * of the Relationships between Macros
	 * @param macroGraph
	 */
	void loadGroupings(IMacroGraph macroGraph);
	
	/*
	 * Update a Macro group
	 */
	void updateMacroGroup (MacroGroup group);
}
