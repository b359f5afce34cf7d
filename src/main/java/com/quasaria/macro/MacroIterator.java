package com.quasaria.macro;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Walks every descendant depth-first in pre-order, not including the root: A with children B
 * (holding C) and D yields B, C, D.
 */
public class MacroIterator implements Iterator {

    private IMacro macro;

    public MacroIterator(IMacro macro) {
        this.macro = macro;
    }

    /**
     * Index of the current direct child; -1 before the first call to next.
     */
    private int index = -1;

    private IMacro sub;
    private Iterator subIt;

    public void remove() {
        throw new UnsupportedOperationException();
    }

    public synchronized boolean hasNext() {

        // if we've iterated to a macro and
        // created an iterator for that kid
        // should we traverse down the tree
        if ((subIt != null) && subIt.hasNext()) {
            return true;
        }

        // we don't have a kid iterator
        // check if we have any kids to iterate
        return (index + 1) < macro.subMacroCount();
    }

    public synchronized Object next() {

        if (sub == null) {
            index++;
            if (index > (macro.subMacroCount() - 1)) {
                throw new NoSuchElementException();
            }
            sub = macro.get(index);
            subIt = sub.getSubMacroIterator();
            return sub;
        }

        if (subIt.hasNext()) {
            return subIt.next();
        } else {
            // Current child's subtree is done; recursing moves to the next direct child or throws
            // when none is left.
            subIt = null;
            sub = null;

            Object next = next();
            if (next == null) {
                throw new NoSuchElementException();
            }
            return next;
        }
    }
}
