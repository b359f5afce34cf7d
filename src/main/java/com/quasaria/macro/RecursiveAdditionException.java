/*
 * Reports an addition that would form a cycle, holding the parent, the macro being added (child)
 * and the offender that closed the loop. The message is built on each call from the IDs of
 * whichever of the three are non-null. Child is settable because the inner search that finds the
 * offender does not know the originally added macro.
 */
package com.quasaria.macro;

public class RecursiveAdditionException extends MacroException {

    private IMacro parent;
    private IMacro child;
    private IMacro offender;

    /**
     * Leaves child null until setChild fills it in.
     */
    public RecursiveAdditionException(IMacro parent, IMacro offender) {
        this(parent, null, offender);
    }

    public RecursiveAdditionException(IMacro parent, IMacro child, IMacro offender) {
        this.parent = parent;
        this.child = child;
        this.offender = offender;
    }

    public void setChild(IMacro child) {
        this.child = child;
    }

    public IMacro getChild() {
        return this.child;        
    }

    public IMacro getParent() {
        return this.parent;
    }

    public IMacro getOffender() {
        return this.offender;
    }

    public String getMessage() {
        StringBuffer buf = new StringBuffer();
        buf.append("Recursive addition detected: could not add child macro to parent due to circular reference.  ");
        if (child != null) {
            buf.append("Child: '" + child.getID() + "' ");
        }
        if (parent != null) {
            buf.append("Parent: '" + parent.getID() + "' ");
        }
        if (offender != null) {
            buf.append("Offender: '" + offender.getID() + "' ");
        }
        return buf.toString();
    }
}
