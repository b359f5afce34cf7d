/*
 * Orders macros by comparing their IDs with compareTo, for use in sorting; two arguments that are
 * both non-macros compare as equal.
 */
package com.quasaria.macro.utilities;

import com.quasaria.macro.IMacro;

import java.util.Comparator;

public class MacroIDComparator implements Comparator {
    
    public int compare(Object o1, Object o2) {
        
        if (!(o1 instanceof IMacro) && !(o2 instanceof IMacro)) {
            return 0;
        }
        
        IMacro m1 = (IMacro) o1;
        IMacro m2 = (IMacro) o2;
        
        return m1.getID().compareTo(m2.getID());
        
    }
}
