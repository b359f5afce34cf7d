/*
 * Root of the update log: an ordered Vector of UpdateSet entries, and the only class here that
 * reads or writes that log as XML, through Castor.
 */
package com.quasaria.config.productlog.update.castor;

/**
 * Class UpdateLog: every product update applied by this server (config/product/UpdateLog.xml).
 */
public class UpdateLog implements java.io.Serializable {

    private java.util.Vector _updateSetList = new java.util.Vector();

    public UpdateLog() {
        super();
    }

    public void addUpdateSet(UpdateSet vUpdateSet) {
        _updateSetList.addElement(vUpdateSet);
    }

    public java.util.Enumeration enumerateUpdateSet() {
        return _updateSetList.elements();
    }

    public UpdateSet getUpdateSet(int index) throws java.lang.IndexOutOfBoundsException {
        return (UpdateSet) _updateSetList.elementAt(index);
    }

    /**
     * A new array each call, so sets added to the log later do not show in it.
     */
    public UpdateSet[] getUpdateSet() {
        UpdateSet[] mArray = new UpdateSet[_updateSetList.size()];
        _updateSetList.copyInto(mArray);
        return mArray;
    }

    public int getUpdateSetCount() {
        return _updateSetList.size();
    }

    public void setUpdateSet(UpdateSet[] updateSetArray) {
        _updateSetList.removeAllElements();
        for (int i = 0; i < updateSetArray.length; i++) {
            _updateSetList.addElement(updateSetArray[i]);
        }
    }

    /**
     * Castor's Marshaller writes this object and everything it holds as XML to the writer.
     */
    public void marshal(java.io.Writer out) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Marshaller.marshal(this, out);
    }

    /**
     * Builds a fresh UpdateLog from the reader's XML; the cast holds because UpdateLog.class is
     * the target handed to Castor.
     */
    public static UpdateLog unmarshal(java.io.Reader reader) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        return (UpdateLog) org.exolab.castor.xml.Unmarshaller.unmarshal(UpdateLog.class, reader);
    }

}
