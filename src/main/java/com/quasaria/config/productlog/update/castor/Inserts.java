/*
 * Keeps the inserted rows of one table as an ordered Vector of Change entries, added singly or
 * replaced as a whole, and read by index, enumeration or array copy.
 */
package com.quasaria.config.productlog.update.castor;

/**
 * Class Inserts: rows inserted in one table.
 */
public class Inserts implements java.io.Serializable {

    private java.util.Vector _insertList = new java.util.Vector();

    public Inserts() {
        super();
    }

    public void addInsert(Change vInsert) {
        _insertList.addElement(vInsert);
    }

    public java.util.Enumeration enumerateInsert() {
        return _insertList.elements();
    }

    /**
     * Index 0 is the first Change added; an index at or past getInsertCount throws
     * ArrayIndexOutOfBoundsException from the Vector.
     */
    public Change getInsert(int index) throws java.lang.IndexOutOfBoundsException {
        return (Change) _insertList.elementAt(index);
    }

    public Change[] getInsert() {
        Change[] mArray = new Change[_insertList.size()];
        _insertList.copyInto(mArray);
        return mArray;
    }

    public int getInsertCount() {
        return _insertList.size();
    }

    public void setInsert(Change[] insertArray) {
        _insertList.removeAllElements();
        for (int i = 0; i < insertArray.length; i++) {
            _insertList.addElement(insertArray[i]);
        }
    }

}
