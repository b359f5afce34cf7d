package com.quasaria.macro.executor.stack;

import com.quasaria.macro.IMacro;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import org.springframework.util.StringUtils;

/**
 * This represents the execution context of a macro. You can compare
 * two <code>ExecutionStack</code> instances to discover if two instances 
 * of macros execute identical paths.
 */
public class ExecutionStack implements IExecutionStack {

    private Vector callStack;
    
    public ExecutionStack() {
    	this.callStack = new Vector();
    }
    
    // copy constructor
    public ExecutionStack( IExecutionStack executionStack ) {
    	this.callStack = new Vector();
    	// Copies the list only; the entries themselves are shared with the source stack.
    	this.callStack.addAll(executionStack.getStack());
    }
    
	public void add(IMacro parentMacro, IMacro executingMacro) {
		add(new ExecutionEntry(parentMacro, executingMacro));
	}
	
    /**
     * Appends the entry to the calling stack; null entries are ignored.
     */
    public void add(ExecutionEntry entry) {
    	synchronized(this) {
    		if (entry != null)    	
    			callStack.add(entry);			
    	}
    }

    /**
     * Creates an iterator for the stack data structure.
     */
    public Iterator iterator() {
      // Iterates the live list, not a copy; adding during iteration makes it throw
      // ConcurrentModificationException.
      return callStack.iterator();
    }

    /**
     * Returns a copy of the entries in the stack.
     */
    public Collection getStack() {
			return new Vector(callStack);
    }
    
    /**
     * Retrieves the size of the stack.
     */
    public int size() {
    	return callStack.size();
    }
    
    public boolean equals(Object object) {
			if (!(object instanceof ExecutionStack)) {
				return false;
			}
			// Equal when both hold equal entries in the same order.
			return ((ExecutionStack)object).getStack().equals(getStack());
    }

    public int hashCode() {
			// Entries compare by their macros but keep identity hashes, so only the size is hashed.
			return getStack().size();
    }

    /**
     * Lists the calls in the order they were added, joined by arrows.
     */
    public String toString() {
    	Collection stack = getStack();
    	String[] calls = new String[stack.size()];
    	int counter = 0;
    	for (Iterator iterator = stack.iterator(); iterator.hasNext();) {
					calls[counter++] = iterator.next().toString();
				}
			
			// Example: entries named A, B and C give "A -> B -> C"; an empty stack gives an empty
			// string.
			String chain = StringUtils.arrayToDelimitedString(calls, " -> ");
			return chain;
    }
}
