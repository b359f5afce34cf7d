/*
 * Orders macros by name through String.compareTo, placing macros with a null name before named
 * ones; two arguments that are both non-macros compare as equal.
 */
package com.quasaria.macro.utilities;

import com.quasaria.macro.IMacro;

import java.util.Comparator;

public class MacroNameComparator implements Comparator {
    
    public int compare(Object o1, Object o2) {
        
        if (!(o1 instanceof IMacro) && !(o2 instanceof IMacro)) {
            return 0;
        }
        
        IMacro m1 = (IMacro) o1;
        IMacro m2 = (IMacro) o2;
        
        // Two null names tie; for example, null against "A" gives -1, so unnamed macros sort
        // first.
        if (m1.getName() == null && m2.getName() == null) {
            return 0;
        }
        else if (m1.getName() == null) {
            return -1;
        }
        else if (m2.getName() == null) {
            return 1;
        }
        
        return m1.getName().compareTo(m2.getName());
        
    }
}
