/*
 * Strategy contract that deletes the given macro in one call.
 */
package com.quasaria.alarmserver.macro;

import com.quasaria.macro.IMacro;

public interface IMacroDeletionStrategy {
	public void delete(IMacro macro);
}
