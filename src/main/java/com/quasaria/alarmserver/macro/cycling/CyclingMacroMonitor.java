/*
 * Tracks the cycling macros that are running and tells registered CyclingMacroListener objects
 * when one starts, finishes, fails or is stopped. Execution events add or remove a MacroWrapper
 * built around a proxy of the macro. activeCyclers keeps these wrappers in start order, and
 * wrapperToMacroMap maps each wrapper back to the real macro so terminate can stop it. Listener
 * calls go through a notifier made by createAsynchronousNotifier, which is cast to the listener
 * interface.
 */
package com.quasaria.alarmserver.macro.cycling;

import com.quasaria.macro.ICyclingMacro;
import com.quasaria.macro.IMacro;
import com.quasaria.macro.executor.notifier.MacroExecutionListener;
import com.quasaria.macro.executor.stack.ExecutionEntry;
import com.quasaria.macro.executor.stack.IExecutionStack;
import com.quasaria.macro.factory.proxy.IMacroProxy;
import com.quasaria.macro.factory.proxy.IMacroProxyFactory;
import com.quasaria.macro.manager.MacroWrapper;
import com.quasaria.macro.manager.cycling.CyclingMacroListener;
import com.quasaria.macro.manager.cycling.ICyclingMacroMonitor;
import com.quasaria.prod.util.notifier.INotifier;
import com.quasaria.prod.util.notifier.NotifierFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

public class CyclingMacroMonitor implements MacroExecutionListener, ICyclingMacroMonitor {

    private static final Logger logger=Logger.getLogger(CyclingMacroMonitor.class.getName());

    /**
     * Holds the wrappers of running cyclers in the order they started, so a macro that starts
     * twice has two entries.
     */
    private ArrayList activeCyclers;

    private INotifier notifier;
    private IMacroProxyFactory macroProxyFactory;
    /**
     * Maps each wrapper to the original ICyclingMacro rather than its proxy; add and remove keep
     * it in step with activeCyclers.
     */
    private Map wrapperToMacroMap;
    
    public CyclingMacroMonitor(IMacroProxyFactory macroProxyFactory) {
        this.macroProxyFactory=macroProxyFactory;
        activeCyclers=new ArrayList();

        notifier=new NotifierFactory().createAsynchronousNotifier(new Class[] { CyclingMacroListener.class }, false);
        wrapperToMacroMap=new HashMap();
    }

    public void addCyclingListener(CyclingMacroListener listener) {
        notifier.addListener(listener);
    }

    public void removeCyclingListener(CyclingMacroListener listener) {
        notifier.removeListener(listener);
    }

    public void macroExecutionStarted(IMacro macro) {
        if( macro instanceof ICyclingMacro ) {
            MacroWrapper wrapper=add((ICyclingMacro)macro);
            // add returns null when no proxy could be made, and in that case the macro is not
            // tracked and no event fires.
            if( wrapper!=null ) //! todo... ? will this handle duplicates properly and not double fire something we've already fired
                fire().cyclingMacroActivated(wrapper);
        }
    }

    public void macroExecutionCompletedWithSuccess(IMacro macro) {
        // ! maybe we don't want to do anything here... wil probably become stuck cycling otherwise
        if( macro instanceof ICyclingMacro ) {
            // This removes only the most recently added wrapper for this exact instance, as found
            // by find(ICyclingMacro).
            MacroWrapper w=remove((ICyclingMacro)macro);
            if( w!=null )
                fire().cyclingMacroTerminated(w);
        }
    }

    public void macroExecutionCompletedWithFailure(IExecutionStack callStack, String failureReason) {
        //all we care about is if it was a cycling macro that failed....
        List listStack=new ArrayList(callStack.getStack());
        // The stack copy is walked in the reverse of getStack() order. Only the first cycling
        // macro that is still tracked is reported, and then the loop stops; untracked cycling
        // entries are skipped.
        Collections.reverse(listStack);
        for( Iterator it=listStack.iterator(); it.hasNext(); ) {
            ExecutionEntry entry=(ExecutionEntry)it.next();
            if( !(entry.executingMacro instanceof ICyclingMacro) )
                continue;
            ICyclingMacro failedMacro=(ICyclingMacro)entry.executingMacro;
            MacroWrapper w=remove(failedMacro);
            if( w!=null ) {
                fire().cyclingMacroFailed(w);
                break;
            }
        }
    }

    public List getActiveCyclingMacros() {
        // Returns a copy so that callers cannot change the tracked list.
        return new ArrayList(activeCyclers);
    }

    public void terminate(MacroWrapper macro) {
        // Swaps the caller's wrapper for the stored equal instance, so the event carries the
        // tracked object.
        MacroWrapper w=find(macro);
        if( w!=null ) {
            ICyclingMacro cycler=(ICyclingMacro)wrapperToMacroMap.get(w);
            if( cycler!=null ) {
                cycler.terminate();
                remove(w);
                fire().cyclingMacroTerminated(w);
            }
        }
    }

    public void terminateAll() {
        // Always takes index 0, because each terminate removes that wrapper and shrinks the list.
        while( activeCyclers.size() > 0 )
            terminate((MacroWrapper)activeCyclers.get(0));
    }

    public void terminate(ICyclingMacro macro) {
        // Iterates over a clone because terminate removes entries from activeCyclers. Unlike find,
        // this matches by equals against getMacro() and stops every matching wrapper.
        List copy=(List)activeCyclers.clone();
        for( Iterator it=copy.iterator(); it.hasNext(); ) {
            MacroWrapper wrapper=(MacroWrapper)it.next();
            if( wrapper.getMacro().equals(macro) ) {
                terminate(wrapper);
            }
        }

    }

    private MacroWrapper add(ICyclingMacro macro) {
        IMacroProxy proxy=macroProxyFactory.createProxy(macro);
        if( proxy==null ) {
            logger.severe("Failed to create a proxy for cycling macro: " + macro.getName());
            return null;
        }
        MacroWrapper wrapper=new MacroWrapper(proxy);
        activeCyclers.add(wrapper);
        wrapperToMacroMap.put(wrapper, macro);
        return wrapper;
    }

    private MacroWrapper remove(ICyclingMacro macro) {
        return remove(find(macro));
    }

    private MacroWrapper remove(MacroWrapper w) {
        if( w!=null ) {
            activeCyclers.remove(w);
            wrapperToMacroMap.remove(w);
        }
        return w;
    }

    private MacroWrapper find(MacroWrapper w) {
        int index=activeCyclers.indexOf(w);
        return index==-1?null:(MacroWrapper)activeCyclers.get(index);

    }

    private MacroWrapper find(ICyclingMacro macro) {
        for( int x=activeCyclers.size() - 1; x >= 0; x-- ) {
            MacroWrapper w=(MacroWrapper)activeCyclers.get(x);
            // Compares by identity from the end of the list, so when there are duplicates the
            // newest wrapper is returned.
            if( w.getMacro()==macro )
                return w;
        }
        return null;
    }

    private CyclingMacroListener fire() {
        // The notifier was created for the CyclingMacroListener interface, so this cast lets
        // callers invoke listener methods on it directly.
        return (CyclingMacroListener)notifier;
    }

}
