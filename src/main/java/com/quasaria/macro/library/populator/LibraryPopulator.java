/*
 * Loads all stored macros from the persistor and adds each one to the library. A failure to load
 * the set propagates to the caller, but an exception while adding one macro is caught and recorded
 * in the report, so the remaining macros are still added.
 */
package com.quasaria.macro.library.populator;

import com.quasaria.macro.IMacro;
import com.quasaria.macro.factory.exception.MacroFactoryException;
import com.quasaria.macro.library.IMacroLibrary;
import com.quasaria.macro.persistence.db.IMacroPersistor;

import java.util.Iterator;
import java.util.Set;

public class LibraryPopulator implements ILibraryPopulator {
	
	private IMacroLibrary library;
	private IMacroPersistor persistor;
	
	public LibraryPopulator(IMacroLibrary library, IMacroPersistor persistor) {
		this.library = library;
		this.persistor = persistor;
	}
	
	public PopulationReport populate() throws MacroFactoryException {
		PopulationReport report = new PopulationReport();
		Set macros = persistor.loadMacros();
		
		Iterator macroIt = macros.iterator();
		while (macroIt.hasNext()) {
			IMacro macro = (IMacro) macroIt.next();
			try {
				library.addMacro(macro);

			} catch (Exception ex) {
				report.addMacroFailureMessage(macro, ex.toString());
			}
		}
		
		return report;
	}

}
