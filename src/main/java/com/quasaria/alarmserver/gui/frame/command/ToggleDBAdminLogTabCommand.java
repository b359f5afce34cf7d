/*
 * Delegates to the frame's toggleDBAdminLogTab on every execute and holds no state of its own.
 */
package com.quasaria.alarmserver.gui.frame.command;

import com.quasaria.alarmserver.gui.frame.AlarmServerFrame;

public class ToggleDBAdminLogTabCommand implements ICommand {
	
	private AlarmServerFrame frame;
	
	public ToggleDBAdminLogTabCommand(AlarmServerFrame frame) {
		this.frame = frame;
	}

	public void execute() {
		frame.toggleDBAdminLogTab();
	}
	
}
