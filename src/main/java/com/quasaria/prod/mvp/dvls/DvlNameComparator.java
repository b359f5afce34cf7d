/*
 * Sorts Dvl objects by name in natural String order, placing null names first; two non-Dvl
 * arguments compare as equal.
 */
package com.quasaria.prod.mvp.dvls;

import com.quasaria.prod.model.dvl.Dvl;

import java.util.Comparator;

/**
 * Compares dvls using their name
 */
public class DvlNameComparator implements Comparator
{
    public int compare(Object o1, Object o2)
    {
        if (!(o1 instanceof Dvl) && !(o2 instanceof Dvl))
            return 0;
        
        Dvl dvl1 = (Dvl)o1;
        Dvl dvl2 = (Dvl)o2;
        
        if (dvl1.getName() == null && dvl2.getName() == null)
            return 0;
        
        // With exactly one null name, for example null against "a", the null side sorts first.
        if (dvl1.getName() == null)
            return -1;
        
        if (dvl2.getName() == null)
            return 1;
        
        return dvl1.getName().compareTo(dvl2.getName());
    }
}
