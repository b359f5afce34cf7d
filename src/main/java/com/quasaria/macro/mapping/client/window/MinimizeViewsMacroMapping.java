/*
 * Registers the "MinimizeViews" macro token with its implementation class name and reflectively
 * loaded interface, adding no token pairs.
 */
package com.quasaria.macro.mapping.client.window;

import com.quasaria.prod.util.token.TokenMapping;

public class MinimizeViewsMacroMapping extends TokenMapping {

    public MinimizeViewsMacroMapping() {
        // The cache belongs to this class alone; the static fields in other mapping classes are
        // separate, so each class loads its own interface once.
        super("MinimizeViews", "com.quasaria.vistalinkpro.macro.window.MinimizeViewsMacro", interfaceClass != null ? interfaceClass :
            (interfaceClass = loadClass("com.quasaria.macro.client.window.IMinimizeViewsMacro")));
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
