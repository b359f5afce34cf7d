/*
 * Template for library changes that must clean up anonymous sub-macros afterwards. execute records
 * the library's current copy of the macro and everything below it, lets the subclass apply its
 * change, then records the given macro's tree again. Anonymous macros that were a child of some
 * macro before the change but not after it, and that the library then reports as having no
 * parents, are removed.
 */
package com.quasaria.alarmserver.macro;

import com.quasaria.macro.IMacro;
import com.quasaria.macro.library.IMacroLibrary;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * <p>
 * AbstractAnonymousAbortionStrategy provides a common source for logic that aims
 * to purge anonymous macros following a library operation that affects the make
 * up of predicate macros.
 * </p>
 * 
 * 
 */
public abstract class AbstractAnonymousAbortionStrategy {

	protected IMacroLibrary macroLibrary;

	protected AbstractAnonymousAbortionStrategy(IMacroLibrary macroLibrary) {
		this.macroLibrary = macroLibrary;
	}

	/**
	 * The library copy is read before doActionTemplate runs, because the action may remove or
	 * replace that copy.
	 */
	protected void execute(IMacro macro) {

		Map existingMap = new HashMap();
		IMacro existing = macroLibrary.getMacro(macro.getID());
		subMap(existing, existingMap);

		doActionTemplate(macro);

		Map postUpdateMap = new HashMap();
		subMap(macro, postUpdateMap);

		Set unsubs = identifyUnsubs(existingMap, postUpdateMap);
		Set deferenced = identifyDereferenced(unsubs);
		remove(deferenced);
	}

	protected abstract void doActionTemplate(IMacro macro);

	private Set identifyUnsubs(Map existingMap, Map postUpdateMap) {
		Set dereferenced = new HashSet();
		for (Iterator old = existingMap.keySet().iterator(); old.hasNext();) {
			String id = (String) old.next();
			if (postUpdateMap.containsKey(id)) {
				// Only IDs present in both snapshots are compared, so children of a macro that no
				// longer appears after the change are not considered.
				Set oldSubs = new HashSet(Arrays.asList((IMacro[])existingMap.get(id)));
				Set newSubs = new HashSet(Arrays.asList((IMacro[])postUpdateMap.get(id)));

				for (Iterator it = oldSubs.iterator(); it.hasNext();) {
					IMacro m = (IMacro)it.next();

					if (m.isAnonymous()) {
						if (!newSubs.contains(m)) {
							dereferenced.add(m);
						}
					}
				}
			}
		}
		return dereferenced;
	}

	private Set identifyDereferenced(Set macros) {
		Set dereferenced = new HashSet();
		for (Iterator it = macros.iterator(); it.hasNext();) {
			IMacro macro = (IMacro)it.next();
			Set parents = macroLibrary.getParents(macro);

			// A candidate that is still referenced by any parent is kept.
			if (parents.size() == 0) {
				dereferenced.add(macro);
			}
		}
		return dereferenced;
	}

	/**
	 * Maps each macro ID to its direct children; the containsKey check expands each ID only once,
	 * so shared sub-macros are walked once and cycles terminate.
	 */
	private void subMap(IMacro macro, Map map) {
		if (!map.containsKey(macro.getID())) {
			IMacro[] subs = macro.getSubMacros();
			map.put(macro.getID(), subs);

			for (int x = 0; x < subs.length; x++) {
				subMap(subs[x], map);
			}
		}
	}

	private void remove(Set macros) {
		for (Iterator it = macros.iterator(); it.hasNext();) {
			macroLibrary.removeMacro((IMacro)it.next(), true);

		}
	}

}
