/*
 * Returns a sorted copy of a list, leaving the caller's list unchanged. Entries that are not
 * IPrioritizable come first in their original order, followed by IPrioritizable entries from
 * highest to lowest priority level.
 */
package com.quasaria.prod.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Sorts lists so that prioritizable entries come in order of descending priority.
 */
public class Prioritizer
{

    private static Comparator prioritizedComparator = new PrioritizedComparator();

    public static List prioritize( List unprioritizedListOfListeners )
    {
        List list = new ArrayList( unprioritizedListOfListeners );
        Collections.sort( list, prioritizedComparator );
        return list;
    }

    static class PrioritizedComparator implements Comparator
    {

        public int compare( Object o1, Object o2 )
        {
            if ( ( o1 instanceof IPrioritizable ) && ( o2 instanceof IPrioritizable ) )
            {
                Integer p1 = new Integer( ( ( IPrioritizable ) o1 ).getPriorityLevel() );
                Integer p2 = new Integer( ( ( IPrioritizable ) o2 ).getPriorityLevel() );
                // Reversed operands give descending order: levels 5 and 10 return a positive
                // value, placing 10 first. compareTo avoids the overflow that subtraction would
                // hit with MAX_PRIORITY.
                return p2.compareTo( p1 );
            }
            if ( ( o1 instanceof IPrioritizable ) && ( !( o2 instanceof IPrioritizable ) ) )
            {
                // A positive result puts a prioritizable o1 after a non-prioritizable o2; null
                // entries fail instanceof and count as non-prioritizable.
                return 1;
            }
            if ( ( o2 instanceof IPrioritizable ) && ( !( o1 instanceof IPrioritizable ) ) )
            {
                return -1;
            }
            return 0;
        }
    }

}
