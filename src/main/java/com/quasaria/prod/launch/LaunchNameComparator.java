/*
 * Orders Launch objects by name in natural String order, placing a launch with a null name before
 * a named one and treating two null names as equal.
 */
package com.quasaria.prod.launch;

import com.quasaria.prod.model.Launch;

import java.util.Comparator;

public class LaunchNameComparator
implements Comparator
{
	  public int compare(Object o1, Object o2)
	  {
	    // Returns 0 when neither argument is a Launch.
	    if ((!(o1 instanceof Launch)) && (!(o2 instanceof Launch))) {
	      return 0;
	    }
	    Launch l1 = (Launch)o1;
	    Launch l2 = (Launch)o2;

	    if ((l1.getName() == null) && (l2.getName() == null)) {
	      return 0;
	    }
	    if (l1.getName() == null) {
	      return -1;
	    }
	    if (l2.getName() == null) {
	      return 1;
	    }
	    return l1.getName().compareTo(l2.getName());
	  }
}
