/*
 * Registers the "RefreshDiscovery" macro token with its implementation class name and reflectively
 * loaded interface; no token pairs are added.
 */
package com.quasaria.macro.mapping.client.discovery;

import com.quasaria.prod.util.token.TokenMapping;

public class RefreshDiscoveryMacroMapping extends TokenMapping {

    public RefreshDiscoveryMacroMapping() {
        super("RefreshDiscovery", "com.quasaria.vistalinkpro.macro.discovery.RefreshDiscoveryMacro", interfaceClass != null ? interfaceClass :
            (interfaceClass = loadClass("com.quasaria.macro.client.discovery.IRefreshDiscoveryMacro")));
    }

    // Macro interface, resolved on first construction
    static Class interfaceClass;

    /**
     * Looks up the class by fully qualified name through Class.forName, which also runs the
     * class's static initialization.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
}
