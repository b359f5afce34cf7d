/*
 * Defines the macro contract: an ID, name and description, an ordered tree of sub-macros with
 * lookup, add and remove operations, and a template reference. It also declares run methods that
 * extend Runnable with a callback and an execution stack. The plain run comes from Runnable, while
 * protectedRun is the variant a parent calls on each child so that failures propagate upward.
 */
package com.quasaria.macro;

import com.quasaria.macro.executor.notifier.IMacroExecutionCallback;
import com.quasaria.macro.executor.stack.IExecutionStack;

import java.util.Collection;
import java.util.Iterator;

public interface IMacro extends Runnable {

    /**
     * A name containing this marker anywhere makes AbstractMacro.isAnonymous return true.
     */
    public static final String ANON = "_ANON";

    // -- identity related methods

    public String getID();

    public void setID(String id);

    public String getName();

    public void setName(String name);

    public String getDesc();

    // -- hierarchy related methods

    public IMacro get(int index);

    public boolean contains(IMacro macro);

    public IMacro[] getSubMacros();
    
    public void setSubMacros(IMacro[] macros);
    
    public IMacro getSubMacroByName(String macroName);

    public IMacro getSubMacroByID(String macroID);

    public int subMacroCount();

    public Iterator getSubMacroIterator();

    // -- template related methods

    public String getTemplate();

    public void setTemplate(String templateUID);

    // -- add and remove methods

    public void add(int index, IMacro macro);

    public void add(IMacro macro);

    public Object remove(int index);

    public void remove(IMacro macro);

    public void addAll(int index, Collection collection);

    public void clear();

    // -- additional methods

    public boolean validateAddition(IMacro macro);

    public boolean isAnonymous();

    // -- Runnable related methods

    public void run();

    public void run(IMacroExecutionCallback callback, IExecutionStack callStack);

    public void protectedRun(IMacroExecutionCallback callback, IExecutionStack callStack);
}
