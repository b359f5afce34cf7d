package com.quasaria.alarmserver.macro;

import com.quasaria.macro.IMacro;
import com.quasaria.macro.client.IClientMacro;
import com.quasaria.macro.library.IMacroLibrary;
import com.quasaria.macro.server.IClientDrivingMacro;
import com.quasaria.prod.util.clone.CloneManager;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * <p>
 * MacroDeletionStrategy is a macro deletion strategy that employs rules of the
 * ontology in order to derive the list of macros to removed following a single
 * call to delete.
 * </p>
 * 
 * 
 */
public class MacroDeletionStrategy extends AbstractAnonymousAbortionStrategy
		implements IMacroDeletionStrategy {

	public MacroDeletionStrategy(IMacroLibrary macroLibrary) {
		super(macroLibrary);
	}

	public void delete(IMacro macro) {

		IMacro lib = macroLibrary.getMacro(macro.getID());

		// clone the library instance so clearing its sub macros does not alter the library copy
		IMacro target = (lib == macro) ? (IMacro)CloneManager.clone(macro)
				: macro;

		// With the subs cleared, every anonymous sub of the library copy counts as dropped, so the
		// orphaned ones are purged after deletion.
		target.setSubMacros(new IMacro[] {});

		execute(target);

	}

	protected void doActionTemplate(IMacro macro) {
		Set parents = new HashSet();

		// Parents are gathered only for client macros, and before the removal below.
		if (macro instanceof IClientMacro) {
			parents = macroLibrary.getParents(macro);
		}

		macroLibrary.removeMacro(macro);
		for (Iterator parentIt = parents.iterator(); parentIt.hasNext();) {
			IMacro parent = (IMacro)parentIt.next();

			if (parent instanceof IClientDrivingMacro) {
				// A client-driving parent left with no sub macros is removed as well.
				if (parent.subMacroCount() == 0) {
					macroLibrary.removeMacro(parent);
				}
			}

		}
	}

}
