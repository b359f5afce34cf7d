/*
 * Registers the "ShowTree" macro token with its implementation class name and reflectively loaded
 * interface, then adds a "visible" token pair.
 */
package com.quasaria.macro.mapping.client.tree;

import com.quasaria.prod.util.token.TokenMapping;
import com.quasaria.prod.util.token.TokenPropertyPair;

public class TreeVisibilityMacroMapping extends TokenMapping {

    public TreeVisibilityMacroMapping() {
        // On first construction the assignment inside the ternary stores the loaded class and also
        // yields it as the argument to super.
        super("ShowTree", "com.quasaria.vistalinkpro.macro.tree.TreeVisibilityMacro", interfaceClass != null ? interfaceClass :
            (interfaceClass = loadClass("com.quasaria.macro.client.tree.ITreeVisibilityMacro")));
        addTokenPair(new TokenPropertyPair("visible", "visible"));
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
