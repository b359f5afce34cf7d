/*
 * Marker subtype of ISystemEvent with no members of its own.
 */
package com.quasaria.macro.dependency.event;

public interface IDeletionEvent extends ISystemEvent {

	
}
