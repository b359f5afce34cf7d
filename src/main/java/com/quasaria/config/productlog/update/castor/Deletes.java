/*
 * Holds the deleted rows of one table as an ordered Vector of Change entries that can be added one
 * at a time, read by index or array, or replaced as a whole.
 */
package com.quasaria.config.productlog.update.castor;

/**
 * Class Deletes: rows deleted in one table.
 */
public class Deletes implements java.io.Serializable {

    private java.util.Vector _deleteList = new java.util.Vector();

    public Deletes() {
        super();
    }

    public void addDelete(Change vDelete) {
        _deleteList.addElement(vDelete);
    }

    public java.util.Enumeration enumerateDelete() {
        return _deleteList.elements();
    }

    public Change getDelete(int index) throws java.lang.IndexOutOfBoundsException {
        return (Change) _deleteList.elementAt(index);
    }

    /**
     * Each call builds a new array, so editing the array leaves the list alone, though the Change
     * objects in it are shared.
     */
    public Change[] getDelete() {
        Change[] mArray = new Change[_deleteList.size()];
        _deleteList.copyInto(mArray);
        return mArray;
    }

    public int getDeleteCount() {
        return _deleteList.size();
    }

    /**
     * The list is emptied first, so a null array throws NullPointerException with the old entries
     * already gone.
     */
    public void setDelete(Change[] deleteArray) {
        _deleteList.removeAllElements();
        for (int i = 0; i < deleteArray.length; i++) {
            _deleteList.addElement(deleteArray[i]);
        }
    }

}
