/*
 * Registers the "TileViews" macro token with its implementation class name and reflectively loaded
 * interface, adding no token pairs.
 */
package com.quasaria.macro.mapping.client.window;

import com.quasaria.prod.util.token.TokenMapping;

public class TileViewsMacroMapping extends TokenMapping {

    public TileViewsMacroMapping() {
        super("TileViews", "com.quasaria.vistalinkpro.macro.window.TileViewsMacro", interfaceClass != null ? interfaceClass :
            (interfaceClass = loadClass("com.quasaria.macro.client.window.ITileViewsMacro")));
    }

    // Macro interface, resolved on first construction
    static Class interfaceClass;

    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // Only ClassNotFoundException is caught; a LinkageError or initializer failure from
            // Class.forName passes through unchanged.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
}
