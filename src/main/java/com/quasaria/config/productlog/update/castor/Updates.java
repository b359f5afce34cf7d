/*
 * Lists the updated rows of one table as Change entries in add order, in the same Vector-backed
 * shape as Inserts and Deletes.
 */
package com.quasaria.config.productlog.update.castor;

/**
 * Class Updates: rows updated in one table.
 */
public class Updates implements java.io.Serializable {

    private java.util.Vector _updateList = new java.util.Vector();

    public Updates() {
        super();
    }

    public void addUpdate(Change vUpdate) {
        _updateList.addElement(vUpdate);
    }

    /**
     * The enumeration reads the live Vector rather than a copy, so entries added while it runs can
     * appear in it.
     */
    public java.util.Enumeration enumerateUpdate() {
        return _updateList.elements();
    }

    public Change getUpdate(int index) throws java.lang.IndexOutOfBoundsException {
        return (Change) _updateList.elementAt(index);
    }

    public Change[] getUpdate() {
        Change[] mArray = new Change[_updateList.size()];
        _updateList.copyInto(mArray);
        return mArray;
    }

    public int getUpdateCount() {
        return _updateList.size();
    }

    /**
     * Old entries are cleared first, then the array's elements are copied in order.
     */
    public void setUpdate(Change[] updateArray) {
        _updateList.removeAllElements();
        for (int i = 0; i < updateArray.length; i++) {
            _updateList.addElement(updateArray[i]);
        }
    }

}
