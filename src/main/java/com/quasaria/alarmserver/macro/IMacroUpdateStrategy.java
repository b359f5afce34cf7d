/*
 * Strategy contract that performs an update for the given macro.
 */
package com.quasaria.alarmserver.macro;

import com.quasaria.macro.IMacro;

public interface IMacroUpdateStrategy {
	public void update(IMacro macro);
}
