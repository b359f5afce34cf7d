package com.quasaria.prod.traps.manager;

/**
 * Receives the failure message prefixed with a fixed description.
 */
public interface ITrapManagerCallback {

	/**
	 * called if binding fails
	 */
	public void trapManagerInitFailure( String msg );
}
