/*
 * Provides the shared base for macros: an ID-keyed, named node that holds an ordered list of
 * sub-macros, plus the execution path that runs it and its children. Adding through add or addAll
 * first runs a recursion check that walks the candidate's whole sub-tree. Execution starts at run,
 * which calls protectedRun. protectedRun asks the callback willStart, calls doRun, runs each
 * child's protectedRun in list order through the overridable hooks callToRunSubMacros,
 * runSubMacros and callToExecuteSubMacro, and then reports success. A failure is passed to the
 * callback once and then bubbles up as MacroExecutionException, which run swallows.
 */
package com.quasaria.macro;

import com.quasaria.macro.executor.notifier.IMacroExecutionCallback;
import com.quasaria.macro.executor.stack.IExecutionStack;
import com.quasaria.macro.library.MacroLookupHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public abstract class AbstractMacro implements IMacro, Serializable {

    /**
     * Defaults to the empty string so equals and hashCode, which use only the ID, work before
     * setID is called.
     */
    private String id = "";
    private String name = "";
    private String templateUID;
    /**
     * Direct children only, in run order; the casts in get, getSubMacros and addAll expect every
     * element to be an IMacro.
     */
    private List macros = new ArrayList();

    public AbstractMacro() {
    }

    public AbstractMacro(String id) {
        this.id = id;
    }

    public String getID() {
        return id;
    }

    public void setID(String id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTemplate() {
        return templateUID;
    }

    public void setTemplate(String templateUID) {
        this.templateUID = templateUID;
    }

    public void add(int index, IMacro macro) {
        disallowRecursion(macro);
        macros.add(index, macro);
    }

    public void add(IMacro macro) {
        disallowRecursion(macro);
        macros.add(macro);
    }

    /**
     * Elements are checked and inserted one at a time, so when a later element fails, the earlier
     * ones stay added. A non-macro is reported as MacroException, while a cycle surfaces as the
     * RecursiveAdditionException itself.
     */
    public void addAll(int index, Collection collection) {
        Iterator it = collection.iterator();
        while (it.hasNext()) {
            try {
                IMacro macro = (IMacro) it.next();
                disallowRecursion(macro);
                macros.add(index, macro);
            } catch (ClassCastException cce) {
                throw new MacroException("Object in collection is not a macro.  AbstractMacro.addAll failed: " + cce.toString());
            }
        }
    }

    /**
     * Matches by equals, so the first child with the same ID is removed, even if it is a different
     * object.
     */
    public void remove(IMacro macro) {
        macros.remove(macro);
    }

    public void clear() {
        macros.clear();
    }

    public Object remove(int index) {
        return macros.remove(index);
    }

    public IMacro get(int index) {
        return (IMacro) macros.get(index);
    }

    public boolean contains(IMacro macro) {
        return macros.contains(macro);
    }

    public int subMacroCount() {
        return macros.size();
    }

    /**
     * Returns a fresh array, so changing it does not change this macro's children.
     */
    public IMacro[] getSubMacros() {
        return (IMacro[]) macros.toArray(new IMacro[macros.size()]);
    }

    /**
     * Walks all descendants depth-first, each child followed by its own sub-tree, not only the
     * direct children.
     */
    public Iterator getSubMacroIterator() {
        return new MacroIterator(this);
    }

    public IMacro getSubMacroByName(String macroName) {
        return new MacroLookupHelper().getByName(macros, macroName);
    }

    public IMacro getSubMacroByID(String macroID) {
        return new MacroLookupHelper().getByID(macros, macroID);
    }

    /**
     * Replaces the children with a copy of the array, or with an empty list for null; unlike add,
     * no recursion check is made.
     */
    public void setSubMacros(IMacro[] macros) {
    	List subs = new ArrayList();
    	if (macros != null) {
    		subs.addAll( Arrays.asList(macros));
    	}
		this.macros = subs;
    }

    /**
     * Identity is the ID alone: any IMacro with an equal ID is equal, even one of another class.
     * The same test drives contains, remove and the recursion check.
     */
    public boolean equals(Object obj) {
        if (!(obj instanceof IMacro)) {
            return false;
        }
        IMacro toCompare = (IMacro) obj;
        return getID().equals(toCompare.getID());
    }

    public int hashCode() {
        return getID().hashCode();
    }

    public String toString() {
        return getName();
    }

    public boolean validateAddition(IMacro macro) {
        try {
            disallowRecursion(macro);
        } catch (RecursiveAdditionException ex) {
            return false;
        }
        return true;
    }

    /**
     * True when the name contains ANON anywhere, e.g. "step_ANON2"; the default empty name is not
     * anonymous.
     */
    public boolean isAnonymous() {
        return (getName().indexOf(ANON) != -1);
    }

    // -- Runnable related methods

    public void run() {
        // Uses a callback that approves every start and ignores all events, and passes no call
        // stack, so nothing is recorded.
        run(new NullMacroExecutionCallback(), null);
    }

    /**
     * MacroExecutionException means the failure was already reported, so catching it here ends the
     * run quietly; other exceptions still propagate.
     */
    public void run(IMacroExecutionCallback callback, IExecutionStack callStack) {
        try {
            protectedRun(callback, callStack);
        } catch (MacroExecutionException ex) {
            // ignore - this is used to explcitly terminate macro operation
        }
    }

    public void protectedRun(IMacroExecutionCallback callback, IExecutionStack callStack) {
        // If the callback vetoes, nothing runs and neither success nor failure is reported.
        final boolean proceed = callback.willStart(this);
        if (!proceed) {
            return;
        }

        // manipulate this macro's exeuction stack to reflect that we are now
        // pushing ourself onto the stack...

        if (callStack != null && callStack.size() == 0) {
            // don't add ourself to the stack if we're not top-level!
            callStack.add(null, this);
        }

        // start is called only after willStart approved and, at the top level, after this macro is
        // on the stack with a null parent.
        callback.start(this);

        // make sure the inner run method doesn't let any exceptions escape...
        // if it throws an exception, we report the callstack up the chain of
        // callbacks
        // and the macro chain is terminated

        try {
            // This macro's own work runs before any sub-macro, and its failure stops the
            // sub-macros and the success report.
            doRun();
        } catch (Throwable e) {
            callback.failure(callStack, e.getMessage());
            throw new MacroExecutionException("Macro Execution Failed");
        }

        // Reached only if doRun succeeded; sub-classes may redirect sub-macro execution here, e.g.
        // onto another thread.
        callToRunSubMacros(callback, callStack);

        // Also sent when runSubMacros has reported and absorbed a failure that was not a
        // MacroExecutionException.
        signifyCompletion(callback);
    }

    protected void signifyCompletion(IMacroExecutionCallback callback) {
        callback.success(this);
    }

    // this method is intended for use by sub-classes

    protected void doRun() {
        // do nothing
    }

    protected void callToRunSubMacros(IMacroExecutionCallback callback, IExecutionStack callStack) {
        // postSubMacros runs only if runSubMacros returned normally.
        runSubMacros(callback, callStack);
        postSubMacros();   
    }
    
    protected void postSubMacros() {
        // do nothing
    }
    

    

    // execute each sub-macro in turn

    protected void runSubMacros(IMacroExecutionCallback callback, IExecutionStack callStack) throws MacroExecutionException {
        Iterator it = macros.iterator();
        IMacro subMacro = null;
        try {
            while (it.hasNext()) {
                subMacro = (IMacro) it.next();
                if (callStack != null) {
                    // Each child is recorded against this parent before it runs.
                    callStack.add(this, subMacro);
                }
                callToExecuteSubMacro(subMacro, callback, callStack);
            }
        } catch (MacroExecutionException ex) {
            // Already reported further down, so it is passed up untouched rather than reported
            // again.
            throw ex;
        } catch (Throwable ex) {
            // A wrapped MacroExecutionException is unwrapped and handled the same way.
            if (ex.getCause() instanceof MacroExecutionException) {
                throw (MacroExecutionException) ex.getCause();
            }
            // Other failures are reported with the name of the sub-macro being run and are not
            // rethrown, so the loop ends and later sub-macros are skipped.
            if (subMacro != null) {
                callback.failure(callStack, "Failure in Sub Macro - " + subMacro.getName() + " - " + ex.getMessage());
            } else {
                callback.failure(callStack, "Failure in unknown Sub Macro - " + ex.getMessage());
            }
        }
    }

    protected void callToExecuteSubMacro(IMacro subMacro, IMacroExecutionCallback callback, IExecutionStack callStack)
            throws MacroExecutionException {
        // Calls protectedRun, not run, so the child's MacroExecutionException reaches the loop
        // instead of being swallowed.
        subMacro.protectedRun(callback, callStack);    	
    }

    // guards against recursion at the time macros are added
    // as sub macros

    private void disallowRecursion(IMacro macro) throws RecursiveAdditionException {

        // Direct check to see this shouldn't be added to itself. That it can't
        // possible become a child
        if(macro.equals(this)) {
            // E.g. adding A to itself, or adding another object whose ID equals this one's, is
            // rejected here with the candidate as parent, child and offender.
            throw new RecursiveAdditionException(macro, macro, macro);            
        }
        
        // do not allow macro to be added if it's macro hierarchy 
        // encompasses this object
        Set macros = new HashSet();
        // Seeding the set with this catches any descendant of the candidate that equals this
        // macro.
        macros.add(this);
        try {
            disallowRecursion(macros, macro);
        } catch (RecursiveAdditionException ex) {
            // The inner search only knows the offender, so the candidate is attached as child
            // here.
            ex.setChild(macro);
            throw ex;
        }

    }

    private void disallowRecursion(Set macros, IMacro macro) {
        // The set keeps every visited macro, not only the current path, so a macro appearing twice
        // anywhere under the candidate is rejected too; e.g. adding B that holds C twice throws
        // with C as offender.
        macros.add(macro);
        IMacro[] subs = macro.getSubMacros();
        for (int x = 0; x < subs.length; x++) {
            IMacro subMacro = subs[x];
            if (macros.contains(subMacro)) {
                throw new RecursiveAdditionException(this, null, subMacro);
            } else {
                disallowRecursion(macros, subMacro);
            }
        }
    }

    /**
     * Approves every start and ignores all events; used by run() when no callback is given.
     */
    protected class NullMacroExecutionCallback implements IMacroExecutionCallback {

        public boolean willStart(IMacro macro) {
            return true;
        }

        public void start(IMacro macro) {
        }

        public void success(IMacro macro) {
        }

        public void failure(IExecutionStack callStack, String failureReason) {
        }
    }

    // exception used to bubble up from sub-macro that fails

    protected class MacroExecutionException extends MacroException {

        /**
         * Thrown by protectedRun only after the failure has gone to the callback; run and
         * runSubMacros treat it as a stop signal.
         */
        public MacroExecutionException(String msg) {
            super(msg);
        }
    }
}
