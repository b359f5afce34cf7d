/*
 * Registers the "MinimizeApplication" macro token with its implementation class name and
 * reflectively loaded interface, adding no token pairs.
 */
package com.quasaria.macro.mapping.client.window;

import com.quasaria.prod.util.token.TokenMapping;

public class MinimizeApplicationWindowMacroMapping extends TokenMapping {

    public MinimizeApplicationWindowMacroMapping() {
        super("MinimizeApplication", "com.quasaria.vistalinkpro.macro.window.MinimizeApplicationWindowMacro", interfaceClass != null ? interfaceClass :
            (interfaceClass = loadClass("com.quasaria.macro.client.window.IMinimizeApplicationWindowMacro")));
    }

    // Macro interface, resolved on first construction
    static Class interfaceClass;

    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // NoClassDefFoundError is unchecked, so the constructor can call loadClass without
            // declaring or catching anything.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
}
