/*
 * Registers the "RestoreApplication" macro token with its implementation class name and
 * reflectively loaded interface, adding no token pairs.
 */
package com.quasaria.macro.mapping.client.window;

import com.quasaria.prod.util.token.TokenMapping;

public class RestoreApplicationWindowMacroMapping extends TokenMapping {

    public RestoreApplicationWindowMacroMapping() {
        super("RestoreApplication", "com.quasaria.vistalinkpro.macro.window.RestoreApplicationWindowMacro", interfaceClass != null ? interfaceClass :
            (interfaceClass = loadClass("com.quasaria.macro.client.window.IRestoreApplicationWindowMacro")));
    }

    // Macro interface, resolved on first construction
    static Class interfaceClass;

    /**
     * Class.forName resolves the name through the class loader that loaded this mapping class and
     * initializes the class it finds.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
}
