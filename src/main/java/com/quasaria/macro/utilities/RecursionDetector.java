/*
 * Offers a static check over one macro that returns an IMacro result.
 */
package com.quasaria.macro.utilities;

import com.quasaria.macro.IMacro;

public class RecursionDetector {

    public static IMacro detectRecursion(IMacro macro) {
    	return null;
    }
    
}
