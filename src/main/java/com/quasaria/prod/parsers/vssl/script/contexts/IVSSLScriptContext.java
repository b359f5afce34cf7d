/*
 * Contract for one node in a tree of script contexts: adding children, applying an assignment,
 * exposing its ID, type and label, and printing itself at an indent level.
 */
package com.quasaria.prod.parsers.vssl.script.contexts;

import java.util.Vector;

public interface IVSSLScriptContext {
    boolean addSubContext(IVSSLScriptContext script);
    boolean assign(String lhs, String cmd, String rhs);
    int getContextID();
    String getContextTypeString();
    String getContextLabel();
    Vector getSubContexts();
    void printVSSLScriptContext(int level);
}
