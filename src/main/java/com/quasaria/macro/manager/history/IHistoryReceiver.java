/*
 * Single callback through which a macro is handed over to history.
 */
package com.quasaria.macro.manager.history;

import com.quasaria.macro.IMacro;

public interface IHistoryReceiver {

	public void add(IMacro macro);
}
