/*
 * Acts as the synchronizer's step for macros: it rebuilds a local macro's sub-macro array from an
 * incoming macro's sub-macros. Each incoming sub-macro goes back through the same synchronizer, so
 * nested levels are handled by recursion.
 */
package com.quasaria.macro.utilities;

import com.quasaria.macro.IMacro;
import com.quasaria.prod.util.reflection.synch.ISynchStrategy;
import com.quasaria.prod.util.reflection.synch.ISynchronizer;

public class MacroSynchStrategy implements ISynchStrategy {

    public void synch(Object toApply, Object toApplyTo, ISynchronizer synchronizer) {
        
        if (!(toApply instanceof IMacro)) {
            return;
        }
        
        if (!(toApplyTo instanceof IMacro)) {
            return;
        }
        
        IMacro macro = (IMacro) toApply;
        IMacro local = (IMacro) toApplyTo;

        IMacro[] subs = macro.getSubMacros();
        // The new array keeps the incoming length and order, so three incoming subs give three
        // synched subs in the same slots.
        IMacro[] synchedSubs = new IMacro[subs.length];
        
        for (int x = 0; x < subs.length; x++) {
            IMacro synchedSub = (IMacro) synchronizer.synch(subs[x]);
            synchedSubs[x] = synchedSub;
        }
        
        local.setSubMacros(synchedSubs);
        
    }

}
