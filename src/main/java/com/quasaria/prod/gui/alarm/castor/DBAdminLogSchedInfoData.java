package com.quasaria.prod.gui.alarm.castor;

import java.util.Vector;

import org.exolab.castor.xml.Marshaller;

/**
 * Class DBAdminLogSchedInfoData.
 */
public class DBAdminLogSchedInfoData implements java.io.Serializable {
    // ----------------/
    // - Private Fields -/
    // ----------------/

    /**
     * Field _DBAdminIntervalList
     */
    private Vector _DBAdminIntervalList = new Vector();

    // ---------------/
    // - Constructors -/
    // ---------------/

    public DBAdminLogSchedInfoData() {
        super();
    }

    // -----------/
    // - Methods -/
    // -----------/

    /**
     * Method addDBAdminInterval.
     * 
     * @param vDBAdminInterval
     */
    public void addDBAdminInterval(DBAdminInterval vDBAdminInterval) {
        _DBAdminIntervalList.addElement(vDBAdminInterval);
    }

    /**
     * Method enumerateDBAdminInterval.
     * 
     * @return an Enumeration over all DBAdminInterval elements, in document order
     */
    public java.util.Enumeration enumerateDBAdminInterval() {
        return _DBAdminIntervalList.elements();
    }

    /**
     * Method getDBAdminInterval.
     * 
     * @return a copy of the list as an array, which Castor writes one element per entry
     */
    public DBAdminInterval[] getDBAdminInterval() {
        DBAdminInterval[] mArray = new DBAdminInterval[_DBAdminIntervalList.size()];
        _DBAdminIntervalList.copyInto(mArray);
        return mArray;
    }

    /**
     * 
     * 
     * @param out
     * @throws org.exolab.castor.xml.MarshalException
     *             if object is null or if any SAXException is thrown during marshaling
     * @throws org.exolab.castor.xml.ValidationException
     *             if this object is an invalid instance according to the schema
     */
    public void marshal(java.io.Writer out) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        Marshaller.marshal(this, out);
    }
}
