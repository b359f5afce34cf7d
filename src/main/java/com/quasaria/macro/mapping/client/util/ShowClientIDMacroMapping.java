/*
 * Registers the "ShowClientIDMacro" token with its implementation class name and reflectively
 * loaded interface, then adds one token pair.
 */
package com.quasaria.macro.mapping.client.util;

import com.quasaria.prod.util.token.TokenMapping;
import com.quasaria.prod.util.token.TokenPropertyPair;

public class ShowClientIDMacroMapping extends TokenMapping {

    public ShowClientIDMacroMapping() {
        super("ShowClientIDMacro", "com.quasaria.vistalinkpro.macro.util.ShowClientIDMacro", interfaceClass != null ? interfaceClass :
            (interfaceClass = loadClass("com.quasaria.macro.client.util.IShowClientIDMacro")));
        // Pairs "duration" with "displayDuration"; unlike the other pairs in this package, the two
        // strings differ.
        addTokenPair(new TokenPropertyPair("duration", "displayDuration"));
    }

    // Macro interface, resolved on first construction
    static Class interfaceClass;

    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // The ClassNotFoundException is kept as the cause so the failing class name stays
            // visible in the stack trace.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
}
