package com.quasaria.macro.library;

import com.quasaria.dependency.feature.IFeature;
import com.quasaria.macro.IMacro;
import com.quasaria.macro.library.notifier.IMacroLibraryListener;

import java.util.Set;

public interface IMacroLibrary
	extends IMacroSource
{	
	/**
	 * How many macros are in the library (doesn't count recursive submacro
	 * indexes - ie if A has sub-macro B, it's counted once).
	 */
	public int getMacroCount();
	
	/**
	 * Returns true if add was successful, false if the parent already contains the sub-macro
	 * @param parent
	 * @param subMacro
	 */
	public boolean addSubMacro(IMacro parent, IMacro subMacro);
	
	/**
	 * Both macros must already be in the library.
	 */
	public void removeSubMacro(IMacro parent, IMacro subMacro);
	
	/**
	 * Macros that directly contain the given macro.
	 */
	public Set getParents(IMacro macro);
	
	/**
	 * All ancestors: direct parents, their parents, and so on upward.
	 */
	public Set getDependents(IMacro macro);
	
	public Set getMacros(IFeature feature);

	public Set getDependents(IFeature feature);	
	
	public void addMacro(IMacro macro);	
	
	public void removeMacro(IMacro macro);
	
	/**
	 * With doRecurseRemoval true, the macro's sub-macros are removed as well.
	 */
	public void removeMacro(IMacro macro, boolean doRecurseRemoval);
	
	public void removeMacros(IFeature feature);
	
	/**
	 * Removes every macro in the library.
	 */
	public void purgeMacros();
	
	public void updateMacro(IMacro macro);
	
	public void addListener(IMacroLibraryListener libraryListener);
	
	public void removeListener(IMacroLibraryListener libraryListener);
}
