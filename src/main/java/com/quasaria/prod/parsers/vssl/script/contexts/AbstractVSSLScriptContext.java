/*
 * Base script context that stores a token ID, type string and label, plus a link to its parent and
 * a parameter map that subclasses may fill. By default it accepts no sub-contexts or assignments,
 * and getSubContexts returns a new empty Vector on each call, so a plain context prints only
 * itself. printVSSLScriptContext indents one tab per level and recurses into whatever a subclass's
 * getSubContexts returns.
 */
package com.quasaria.prod.parsers.vssl.script.contexts;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public abstract class AbstractVSSLScriptContext implements IVSSLScriptContext {
    private String tokenString;
    private int tokenID;
    private String tokenLabel;
    private IVSSLScriptContext parentContext;
    protected Map paramsToValues = new HashMap();

    public AbstractVSSLScriptContext(IVSSLScriptContext parentContext, int tokenID, String tokenString, String tokenLabel) {
        this.parentContext = parentContext;
        this.tokenString = tokenString;
        this.tokenLabel = tokenLabel;
        this.tokenID = tokenID;
    }

    public boolean addSubContext(IVSSLScriptContext context) {
        return false;
    }

    public Vector getSubContexts() {
        return new Vector();
    }

    public Map getParamsToValues() {
        return paramsToValues;
    }

    public boolean assign(String lhs, String cmd, String rhs) {
        return false;
    }

    public int getContextID() {
        return tokenID;
    }

    public String getContextTypeString() {
        return tokenString;
    }

    public String getContextLabel() {
        return tokenLabel;
    }

    public IVSSLScriptContext getParentContext() {
        return parentContext;
    }

    public void printVSSLScriptContext(int level) {
        String str = "";
        // Builds the indent prefix, for example level 2 gives two tabs and children of that node
        // print with three.
        for (int i = 0; i < level; i++) {
            str += "\t";
        }

        System.out.println(str + "Script Context - (" + tokenID + " - " + tokenString + " - " + tokenLabel + ")");

        Vector subContexts = getSubContexts();
        if (subContexts != null) {
            for (int j = 0; j < subContexts.size(); j++) {
                // The cast requires each sub-context to extend this class; an IVSSLScriptContext
                // implemented some other way throws ClassCastException here.
                AbstractVSSLScriptContext subContext = (AbstractVSSLScriptContext) subContexts.get(j);
                subContext.printVSSLScriptContext(level + 1);
            }
        }
    }
}
