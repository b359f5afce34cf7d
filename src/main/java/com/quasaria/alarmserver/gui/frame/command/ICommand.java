/*
 * Parameterless action whose implementations receive all their dependencies through their
 * constructors.
 */
package com.quasaria.alarmserver.gui.frame.command;

public interface ICommand {

	public void execute();
	
}
