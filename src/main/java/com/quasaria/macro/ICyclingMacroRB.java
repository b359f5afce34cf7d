/*
 * Supplies display labels and short descriptions for the three cycling properties. It returns them
 * from its getContribution override of AbstractMacroRB, in a map keyed by property name and by
 * name plus ".shortDescription".
 */
package com.quasaria.macro;

import com.quasaria.macro.ui.bean.info.AbstractMacroRB;

import java.util.HashMap;
import java.util.Map;

public class ICyclingMacroRB extends AbstractMacroRB {

    /**
     * Builds a new map on each call.
     */
    protected Map getContribution() {
        Map m = new HashMap();
        m.put("pauseBetweenSubMacros", "Sub-Macro Execution Delay");
        m.put("pauseBetweenSubMacros.shortDescription", "Period of time that should elapse prior to execution of each sub-macro.");
        m.put("pauseBetweenCycles", "Cycling Delay");
        m.put("pauseBetweenCycles.shortDescription", "Period of time that should elapse between execution of each sub-macro set.");
        m.put("cycleCount", "CycleCount");
        m.put("cycleCount.shortDescription", "The number of times this macro should be executed.  Defaults to INFINITE.");
        return m;
    }

}
