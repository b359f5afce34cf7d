/*
 * Holds an ordered list of RecipientSchedInfo items and converts it to and from XML with Castor's
 * static Marshaller and Unmarshaller, which take the element layout from the matching descriptor
 * class. Callers build the list with the add, set and remove methods, or replace it whole with the
 * array setter. The array getter hands out a copy. validate and isValid check the object against
 * the descriptor's rules, and under those rules an empty list fails because at least one item is
 * required.
 */
package com.quasaria.prod.email.scheddialog.xml;

import java.util.Vector;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;

/**
 * <br>
 * Castor Managed, Pojo that supports encapsulation and serialization to and from xml
**/
public class SchedInfoData implements java.io.Serializable {
    
    /**
     * Backing list shared by every accessor and by the descriptor's field handler, which appends
     * to it while unmarshalling.
     */
    private Vector _recipientSchedInfoList = new Vector();
    
    
    
    
    public void addRecipientSchedInfo(RecipientSchedInfo vRecipientSchedInfo) throws java.lang.IndexOutOfBoundsException  {
        _recipientSchedInfoList.addElement(vRecipientSchedInfo);
    }
    
    
    
    /**
     * Inserts at the index and shifts later items up; Vector rejects an index past the current
     * size.
     */
    public void addRecipientSchedInfo(int index, RecipientSchedInfo vRecipientSchedInfo) throws java.lang.IndexOutOfBoundsException {
        _recipientSchedInfoList.insertElementAt(vRecipientSchedInfo, index);
    }
    
    
    /**
     * The Enumeration is backed by the list itself, not a copy.
     */
    public java.util.Enumeration enumerateRecipientSchedInfo() {
        return _recipientSchedInfoList.elements();
    }
    
    
    
    public RecipientSchedInfo getRecipientSchedInfo(int index) throws java.lang.IndexOutOfBoundsException {
        if (index >= 0 && index <= _recipientSchedInfoList.size()) {
            return (RecipientSchedInfo) _recipientSchedInfoList.elementAt(index);
        } else {
            throw new java.lang.IndexOutOfBoundsException();
        }
    }
    
    

    
    
    /**
     * Copies into a new array, so changing the returned array leaves the list unchanged; an empty
     * list gives a zero-length array. The descriptor's handler calls this when marshalling.
     */
    public RecipientSchedInfo[] getRecipientSchedInfo() {
        int size = _recipientSchedInfoList.size();
        RecipientSchedInfo[] mArray = new RecipientSchedInfo[size];
        
        for (int index = 0; index < size; index++) {
            mArray[index] = (RecipientSchedInfo) _recipientSchedInfoList.elementAt(index);
        }
      
        return mArray;
    }
    
    
    public int getRecipientSchedInfoCount() {
        return _recipientSchedInfoList.size();
    }
    
    
    
    /**
     * Turns the ValidationException from validate into a boolean, so a freshly created object with
     * no items reports false.
     */
    public boolean isValid() {
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }
    

    public void marshal(java.io.Writer out) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        Marshaller.marshal(this, out);
    }

    public void marshal(org.xml.sax.ContentHandler handler) throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        Marshaller.marshal(this, handler);
    }
    
    
    public void removeAllRecipientSchedInfo() {
        _recipientSchedInfoList.removeAllElements();
    }
    
    
    
    
    
    /**
     * Returns the removed item; Vector throws for an index outside 0 to size minus one.
     */
    public RecipientSchedInfo removeRecipientSchedInfo(int index) {
        Object obj = _recipientSchedInfoList.elementAt(index);
        _recipientSchedInfoList.removeElementAt(index);
        return (RecipientSchedInfo) obj;
    }

    
    public void setRecipientSchedInfo(int index, RecipientSchedInfo vRecipientSchedInfo) throws IndexOutOfBoundsException {
        if (index >= 0 && index <= _recipientSchedInfoList.size()) {
            _recipientSchedInfoList.setElementAt(vRecipientSchedInfo, index);
        } else {
            throw new java.lang.IndexOutOfBoundsException();
        }
    }
    
    
    
    /**
     * Clears first, so afterwards the list holds exactly the array's items in the array's order.
     */
    public void setRecipientSchedInfo(RecipientSchedInfo[] recipientSchedInfoArray) {
        _recipientSchedInfoList.removeAllElements();
        for (int i = 0;i < recipientSchedInfoArray.length;i++) {
            _recipientSchedInfoList.addElement(recipientSchedInfoArray[i]);
        }
    }
    
    
    /**
     * Castor creates the instance and fills the list through the descriptor's handler, one item
     * for each element read.
     */
    public static SchedInfoData unmarshal(java.io.Reader reader) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        return (SchedInfoData) Unmarshaller.unmarshal(com.quasaria.prod.email.scheddialog.xml.SchedInfoData.class, reader);
    }
    
    
    
    /**
     * A new Validator is built on each call and checks the object against its descriptor.
     */
    public void validate() throws org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }
    
    

	
}
