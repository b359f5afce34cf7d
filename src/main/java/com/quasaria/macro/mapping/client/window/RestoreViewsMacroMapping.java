/*
 * Registers the "RestoreViews" macro token with its implementation class name and reflectively
 * loaded interface, adding no token pairs.
 */
package com.quasaria.macro.mapping.client.window;

import com.quasaria.prod.util.token.TokenMapping;

public class RestoreViewsMacroMapping extends TokenMapping {

    public RestoreViewsMacroMapping() {
        // Passing the cached class when it is non-null avoids repeating the reflective lookup for
        // each new instance.
        super("RestoreViews", "com.quasaria.vistalinkpro.macro.window.RestoreViewsMacro", interfaceClass != null ? interfaceClass :
            (interfaceClass = loadClass("com.quasaria.macro.client.window.IRestoreViewsMacro")));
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
