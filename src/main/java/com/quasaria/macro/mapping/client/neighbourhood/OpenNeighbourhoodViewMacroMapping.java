/*
 * Registers the "OpenNeighbourhoodView" macro token with its implementation class name and
 * reflectively loaded interface, adding no token pairs.
 */
package com.quasaria.macro.mapping.client.neighbourhood;

import com.quasaria.prod.util.token.TokenMapping;

public class OpenNeighbourhoodViewMacroMapping extends TokenMapping {

    public OpenNeighbourhoodViewMacroMapping() {
        // Both class names are strings the compiler does not check; a wrong interface name fails
        // at first construction through loadClass.
        super("OpenNeighbourhoodView", "com.quasaria.vistalinkpro.macro.neighbourhood.OpenNeighbourhoodViewMacro", interfaceClass != null ? interfaceClass :
            (interfaceClass = loadClass("com.quasaria.macro.client.neighbourhood.IOpenNeighbourhoodView")));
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
