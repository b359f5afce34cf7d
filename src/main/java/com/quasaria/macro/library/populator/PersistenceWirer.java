/*
 * Mirrors library changes into the persistor by keeping a listener registered on the library
 * between start and stop. Added macros become persistor adds and removed macros become deletes,
 * while updates and sub-macro changes rewrite the updated macro or the parent through updateMacro.
 * start and stop are synchronized and share the persistenceFeeder field. A second start without a
 * stop logs a severe message and changes nothing, and stop unregisters the feeder and clears the
 * field so start can run again.
 */
package com.quasaria.macro.library.populator;

import com.quasaria.macro.IMacro;
import com.quasaria.macro.library.IMacroLibrary;
import com.quasaria.macro.library.notifier.MacroLibraryEventAdapter;
import com.quasaria.macro.persistence.db.IMacroPersistor;

import java.util.logging.Logger;

public class PersistenceWirer {

	private Logger logger = Logger.getLogger(PersistenceWirer.class.getName());
	
	private IMacroLibrary macroLibrary;
	private IMacroPersistor persistor;
	private PersistenceFeeder persistenceFeeder;

	public PersistenceWirer(IMacroLibrary macroLibrary, IMacroPersistor persistor) {
		super();
		
		this.macroLibrary = macroLibrary;
		this.persistor = persistor;
	}
	
	public synchronized void start() {
		logger.info("Initializing wiring for applying library changes to data store");
		
		if (persistenceFeeder != null) {
			logger.severe("Library->Datastore wiring already initialized.  This suggests multiple " +
					"wiring starts without a wiring stop.  Aborting call.");
			return;
		}
		
		persistenceFeeder = new PersistenceFeeder();
		macroLibrary.addListener(persistenceFeeder);
	}
	
	public synchronized void stop() {
		if (persistenceFeeder != null && macroLibrary != null) {
			macroLibrary.removeListener(persistenceFeeder);
		}
		
		persistenceFeeder = null;
	}

	class PersistenceFeeder extends MacroLibraryEventAdapter {

		public void macroAdded(IMacro macro) {
			persistor.addMacro(macro);
		}

		/**
		 * Left empty, so the store is changed only once macroRemoved fires.
		 */
		public void macroWillBeRemoved(IMacro macro) {}

		public void macroRemoved(IMacro macro) {
			persistor.deleteMacro(macro);
		}
		
		/**
		 * Only the parent is rewritten; the sub-macro argument is not used.
		 */
		public void addedSubMacro(IMacro parent, IMacro convert) {
			persistor.updateMacro(parent);
		}

		public void removedSubMacro(IMacro parent, IMacro subMacro) {
			persistor.updateMacro(parent);
		}

		public void macroUpdated(IMacro macro) {
			persistor.updateMacro(macro);
		}
	}
}
