/*
 * Gathers every macro reachable from a collection, including sub-macros at any depth, into one
 * set.
 */
package com.quasaria.macro.utilities;

import com.quasaria.macro.IMacro;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class MacroUtilities {

    public static Set flatten(Collection macros) {
        
        // Starts from the top-level macros and then adds each macro's flattened subs; the set
        // drops a macro shared by several parents.
        Set flat = new HashSet(macros);
        
        Iterator it = macros.iterator();
        while (it.hasNext()) {
            IMacro macro = (IMacro) it.next();
            
            Set subs = new HashSet(Arrays.asList(macro.getSubMacros()));
            flat.addAll(flatten(subs));
        }
        
        return flat;
        
    }
    
}
