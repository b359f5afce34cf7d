/*
 * Registers the "CascadeViews" macro token with its implementation class name and reflectively
 * loaded interface, adding no token pairs.
 */
package com.quasaria.macro.mapping.client.window;

import com.quasaria.prod.util.token.TokenMapping;

public class CascadeViewsMacroMapping extends TokenMapping {

    public CascadeViewsMacroMapping() {
        // A failed lookup throws before the assignment and leaves interfaceClass null, so every
        // later construction retries the load.
        super("CascadeViews", "com.quasaria.vistalinkpro.macro.window.CascadeViewsMacro", interfaceClass != null ? interfaceClass :
            (interfaceClass = loadClass("com.quasaria.macro.client.window.ICascadeViewsMacro")));
    }

    // Macro interface, resolved on first construction
    static Class interfaceClass;

    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
}
