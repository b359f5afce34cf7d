/*
 * Registers the "RemoveDeadHardware" macro token with its implementation class name and
 * reflectively loaded interface, adding no token pairs.
 */
package com.quasaria.macro.mapping.client.discovery;

import com.quasaria.prod.util.token.TokenMapping;

public class RemoveDeadHardwareMacroMapping extends TokenMapping {

    public RemoveDeadHardwareMacroMapping() {
        // The implementation is passed only as a name string, while the interface is passed as a
        // loaded Class, so a missing interface makes this constructor throw.
        super("RemoveDeadHardware", "com.quasaria.vistalinkpro.macro.discovery.RemoveDeadHardwareMacro", interfaceClass != null ? interfaceClass :
            (interfaceClass = loadClass("com.quasaria.macro.client.discovery.IRemoveDeadHardwareMacro")));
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
