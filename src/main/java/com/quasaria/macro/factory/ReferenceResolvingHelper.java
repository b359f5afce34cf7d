/*
 * Replaces RefMacro definitions with the referenceable definitions they match. It first gathers
 * every definition that has a non-empty ID and is not a RefMacro, descending only into the
 * children of such definitions. It then walks the whole tree, swapping each RefMacro for an equal
 * gathered definition and rebuilding each node's sub-definition list. Matching uses
 * MacroTokenDefinition.equals through List.indexOf, so that class decides what counts as a match.
 * The input array and its definitions are changed in place.
 */
package com.quasaria.macro.factory;

import com.quasaria.macro.factory.def.MacroTokenDefinition;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ReferenceResolvingHelper {
	public MacroTokenDefinition[] resolveReferenceDefinitions(MacroTokenDefinition[] macroTokenDefinitions) {
		// The HashSet keeps the first of any equal gathered definitions; later equal ones are not
		// added.
		Set nonRefDefs = extractNonRefs(macroTokenDefinitions, new HashSet());
		return resolveReferenceDefinitions(macroTokenDefinitions, new ArrayList(nonRefDefs));
	}
	
	public boolean isReferenceable(MacroTokenDefinition macroTokenDefinition) {
		// For example, a definition whose ID is null or "" is not referenceable, and neither is a
		// RefMacro, whatever its ID.
		return (!isReferenceDef(macroTokenDefinition) && macroTokenDefinition.getID() != null && !macroTokenDefinition.getID().equals(""));
	}
	
	private Set extractNonRefs(MacroTokenDefinition[] macroTokenDefinitions, Set nonRefDefs) {
		for (int x = 0; x < macroTokenDefinitions.length; x++) {
			// Children of a definition that is not referenceable are never searched, so a
			// referenceable definition nested under one is not gathered.
			if (isReferenceable(macroTokenDefinitions[x])) {
				nonRefDefs.add(macroTokenDefinitions[x]);
				
				Collection col = macroTokenDefinitions[x].getSubMacroTokenDefinitions();
				
				extractNonRefs((MacroTokenDefinition[])col.toArray(new MacroTokenDefinition[col.size()]), nonRefDefs);
			}
		}
		
		return nonRefDefs;
	}
	
	private	MacroTokenDefinition[] resolveReferenceDefinitions(MacroTokenDefinition[] macroTokenDefinitions,
			List nonRefDefs) {
		
		for (int x = 0; x < macroTokenDefinitions.length; x++) {
			if (isReferenceDef(macroTokenDefinitions[x])) {
				MacroTokenDefinition resolved = resolveDef(nonRefDefs, macroTokenDefinitions[x]);
				// An unmatched RefMacro stays in place unchanged.
				if (resolved != null) macroTokenDefinitions[x] = resolved;
			}
			
			// Recursion reads the slot after any replacement, so the replacement's own children
			// get their references resolved too.
			Collection col = macroTokenDefinitions[x].getSubMacroTokenDefinitions();
		
			MacroTokenDefinition[] subDefs = (MacroTokenDefinition[])col.toArray(new MacroTokenDefinition[col.size()]);
			
			// Arrays.asList gives a fixed-size list backed by the array; MacroFactory copies the
			// sub-definitions into an ArrayList before building.
			macroTokenDefinitions[x].setSubMacroTokenDefinitions(Arrays.asList(resolveReferenceDefinitions(subDefs, nonRefDefs)));
		}
		
		return macroTokenDefinitions;
	}
	private MacroTokenDefinition resolveDef(List nonRefDefs, MacroTokenDefinition refDef) {
		int index = nonRefDefs.indexOf(refDef); 
			
		// indexOf returns -1 when no gathered definition is equal, which makes this return null.
		return ((index > -1) ? (MacroTokenDefinition) nonRefDefs.get(index) : null);
	}
	
	private boolean isReferenceDef(MacroTokenDefinition macroTokenDefinition) {
		return macroTokenDefinition.getMacroToken().equals("RefMacro");
	}
}
