/*
 * Checks that a macro source holds at most one object per macro ID, across its top-level macros
 * and all nested sub-macros. A first pass records each top-level macro in an ID map and fails on a
 * second, different instance. A second pass walks each sub-macro tree depth-first against the same
 * map, so a nested copy that differs from a top-level macro with the same ID also fails. A failure
 * is logged as severe and yields false.
 */
package com.quasaria.macro.utilities;

import com.quasaria.macro.IMacro;
import com.quasaria.macro.library.IMacroSource;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

public class SingleInstanceChecker {
    
    /**
     * The logger is named after this class, which is looked up by name and cached in ownClass.
     */
    private static final Logger logger = Logger.getLogger((SingleInstanceChecker.ownClass == null ? (SingleInstanceChecker.ownClass = loadClass("com.quasaria.macro.utilities.SingleInstanceChecker")) : SingleInstanceChecker.ownClass).getName());
    
    
    public static boolean validate(IMacroSource source) {
        
        Set macros = source.getMacros();
        Map map = new HashMap();
        
        Iterator it = macros.iterator();
        while (it.hasNext()) {
            IMacro macro = (IMacro) it.next();
            // A duplicate top-level ID with a different instance fails the check.
            Object previous = map.put(macro.getID(), macro);
            if (previous != null && previous != macro) {
                logger.severe("More than one instance for macro of id '" + macro.getID() + "' in source!");
                return false;
            }
        }
        
        // The second pass reuses the filled map, so nested macros are compared against the
        // top-level ones.
        it = macros.iterator();
        
        while (it.hasNext()) {
            IMacro macro = (IMacro) it.next();
            if (!visitSubMacros(macro,map)) {
                return false;
            }
        }
                    
        return true;
    }
    
    private static boolean visitSubMacros(IMacro macro, Map map) {
        
        IMacro[] subs = macro.getSubMacros(); 
            for (int x = 0; x < subs.length; x++) {
            IMacro m = subs[x];
            
            // The first sighting of an ID registers it; any later sighting must be the same
            // object, checked by reference.
            if (!map.containsKey(m.getID())) {
                map.put(m.getID(), m);
            }
            else {
                if (m != map.get(m.getID())) {
                    logger.severe("More than one instance for macro of id '" + m.getID() + "' in source!");
                    
                    // forces an exception so the current stack trace gets printed
                    try {
                        int z = 0/0;
                        z++;
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    
                    return false;
                }
            }
            
            // Descends into the child only after it passes, so the check covers every depth and
            // the first failure returns false up the chain.
            if (!visitSubMacros(m, map)) {
                return false;
            }
        }
            return true;
            }
    
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
    
    static Class ownClass;
    
}
