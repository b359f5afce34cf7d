/*
 * Registers the "RefreshAgent" macro token with its implementation class name and reflectively
 * loaded interface, then adds one token pair named "agent" on both sides.
 */
package com.quasaria.macro.mapping.client.discovery;

import com.quasaria.prod.util.token.TokenMapping;
import com.quasaria.prod.util.token.TokenPropertyPair;

public class RefreshAgentDiscoveryMacroMapping extends TokenMapping {

    public RefreshAgentDiscoveryMacroMapping() {
        // Class.forName runs only while the static field is null, so the interface class is loaded
        // and initialized once and reused by later instances.
        super("RefreshAgent", "com.quasaria.vistalinkpro.macro.discovery.RefreshAgentDiscoveryMacro", interfaceClass != null ? interfaceClass :
            (interfaceClass = loadClass("com.quasaria.macro.client.discovery.IRefreshAgentDiscoveryMacro")));
        addTokenPair(new TokenPropertyPair("agent", "agent"));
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
