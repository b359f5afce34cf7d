/*
 * Fills a library in one call and returns a report of what failed.
 */
package com.quasaria.macro.library.populator;

import com.quasaria.macro.factory.exception.MacroFactoryException;

public interface ILibraryPopulator {

	public PopulationReport populate() throws MacroFactoryException;
	
}
