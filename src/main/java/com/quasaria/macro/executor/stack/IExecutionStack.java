package com.quasaria.macro.executor.stack;

import com.quasaria.macro.IMacro;

import java.util.Collection;
import java.util.Iterator;

/**
 * Represents the current stack of executing macro calls.
 */
public interface IExecutionStack {

	/**
	 * Entries keep the order they were added; a null parent marks a root call.
	 */
	public void add(IMacro parentMacro, IMacro executingMacro);
	public void add(ExecutionEntry entry);
	
	public Iterator iterator();
	public Collection getStack();
	
	public int size();
}
