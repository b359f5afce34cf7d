/*
 * Wraps a single macro in a request with fixed description text; MacroExecutor builds one for each
 * bare macro it runs.
 */
package com.quasaria.macro.executor;

import com.quasaria.macro.IMacro;

public class DefaultRequest implements IMacroRequest {

    private IMacro macro;

    public DefaultRequest(IMacro macro) {
        this.macro = macro;
    }

    public IMacro getMacro() {
        return macro;
    }

    public String getDescription() {
        return "Simple request used for testing";
    }
    
}
