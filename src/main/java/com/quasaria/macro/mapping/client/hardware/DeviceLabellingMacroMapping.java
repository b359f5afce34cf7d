/*
 * Registers the "LabelDevice" macro token with its implementation class name and reflectively
 * loaded interface, then adds two token pairs, "hardware" and "label".
 */
package com.quasaria.macro.mapping.client.hardware;

import com.quasaria.prod.util.token.TokenMapping;
import com.quasaria.prod.util.token.TokenPropertyPair;

public class DeviceLabellingMacroMapping extends TokenMapping {

    public DeviceLabellingMacroMapping() {
        super("LabelDevice", "com.quasaria.vistalinkpro.macro.device.DeviceLabellingMacro", interfaceClass != null ? interfaceClass :
            (interfaceClass = loadClass("com.quasaria.macro.client.IDeviceLabellingMacro")));
        // The pairs are added after super returns, in this order, and each uses the same string
        // for token and property.
        addTokenPair(new TokenPropertyPair("hardware", "hardware"));
        addTokenPair(new TokenPropertyPair("label", "label"));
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
