/*
 * Registers the "OpenAuditView" macro token with its implementation class name and its
 * reflectively loaded interface class, which is cached across instances.
 */
package com.quasaria.macro.mapping.client.audit;

import com.quasaria.prod.util.token.TokenMapping;

public class OpenAuditViewMacroMapping extends TokenMapping {

    public OpenAuditViewMacroMapping() {
        super("OpenAuditView", "com.quasaria.vistalinkpro.macro.audit.OpenAuditViewMacro", interfaceClass != null ? interfaceClass : (interfaceClass = loadClass("com.quasaria.macro.client.audit.IOpenAuditViewMacro")));
    }

    // Macro interface, resolved on first construction
    static Class interfaceClass;

    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // A missing interface becomes an unchecked NoClassDefFoundError with the
            // ClassNotFoundException as cause; initCause returns Throwable, hence the cast.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
}
