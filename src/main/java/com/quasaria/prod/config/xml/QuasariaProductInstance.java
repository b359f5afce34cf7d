/*
 * Holds one product instance's attributes (product tag and OID, card and instance labels and
 * classes, agent IP and ID, an optional slot) together with an ordered list of QuasariaComponent
 * objects, and converts itself to and from XML through Castor. Accessors read and write the fields
 * directly, except that setSlot also records that a slot was given. The component list is reached
 * by index, as a fresh array or as an enumeration. validate runs a Castor Validator over the
 * object and isValid turns a failure into false, while the static unmarshal builds a new instance
 * from a Reader.
 */
package com.quasaria.prod.config.xml;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;

/** 
 * A product instance and the list of its components, bound to XML.
 */
public class QuasariaProductInstance implements java.io.Serializable {
    
	
    private String _productTag;
    private String _productOID;
    private int _slot;
    /**
     * Tells a slot of 0 that was set apart from one never set; only setSlot makes it true and
     * nothing here resets it.
     */
    private boolean _has_slot;
    private String _cardShortTextLabel;
    private String _cardClass;
    private String _instance;
    private String _instanceTextLabel;
    private String _instanceClass;
    private String _agentIP;
    private String _agentID;
    /**
     * Components are kept in document order. Readers cast each element, so only QuasariaComponent
     * objects belong here.
     */
    private java.util.Vector _quasariaComponentList = new java.util.Vector();
	
    public QuasariaProductInstance() {
        super();
    }
	
    public void addQuasariaComponent(QuasariaComponent vQuasariaComponent) throws java.lang.IndexOutOfBoundsException {
        _quasariaComponentList.addElement(vQuasariaComponent);
    }
	
    public void addQuasariaComponent(int index, QuasariaComponent vQuasariaComponent)
        throws java.lang.IndexOutOfBoundsException {
        // insertElementAt shifts later components up by one; an index equal to the count appends,
        // and one below zero or above the count throws ArrayIndexOutOfBoundsException, a subclass
        // of the declared exception.
        _quasariaComponentList.insertElementAt(vQuasariaComponent, index);
    }
	
    public java.util.Enumeration enumerateQuasariaComponent() {
        // The enumeration walks the live Vector rather than a copy, so components added or removed
        // while it is in use show through.
        return _quasariaComponentList.elements();
    }
	
    public String getAgentID() {
        return this._agentID;
    }
	
    public String getAgentIP() {
        return this._agentIP;
    }
	
    public String getCardClass() {
        return this._cardClass;
    }
	
    public String getCardShortTextLabel() {
        return this._cardShortTextLabel;
    }
	
    public QuasariaComponent getQuasariaComponent(int index)
        throws java.lang.IndexOutOfBoundsException {
        if (index < 0 || index > _quasariaComponentList.size()) {
            throw new IndexOutOfBoundsException();
        }
		
        return (QuasariaComponent) _quasariaComponentList.elementAt(index);
    }
	
    public QuasariaComponent[] getQuasariaComponent() {
        int size = _quasariaComponentList.size();
        // Copies into a new array sized to the current count, so writing into the result leaves
        // the list unchanged; an empty list yields a zero-length array.
        QuasariaComponent[] mArray = new QuasariaComponent[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (QuasariaComponent) _quasariaComponentList.elementAt(index);
        }
        return mArray;
    }
	
    public int getQuasariaComponentCount() {
        return _quasariaComponentList.size();
    }
	
    public String getInstance() {
        return this._instance;
    }
	
    public String getInstanceClass() {
        return this._instanceClass;
    }
	
    public String getInstanceTextLabel() {
        return this._instanceTextLabel;
    }
	
    public String getProductOID() {
        return this._productOID;
    }
	
    public String getProductTag() {
        return this._productTag;
    }
	
    public int getSlot() {
        return this._slot;
    }
	
    public boolean hasSlot() {
        return this._has_slot;
    }
	
    public boolean isValid() {
        try {
            this.validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }
	
    public void marshal(java.io.Writer out)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // Castor's static marshal writes this object as an XML document to the writer; unmarshal
        // reads the same form back.
        Marshaller.marshal(this, out);
    }
	
    public void marshal(org.xml.sax.ContentHandler handler)
        throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        Marshaller.marshal(this, handler);
    }
	
    public void removeAllQuasariaComponent() {
        _quasariaComponentList.removeAllElements();
    }
	
    public QuasariaComponent removeQuasariaComponent(int index) {
        // Reads the element before removing it so it can be returned; a bad index fails in
        // elementAt before the list changes.
        java.lang.Object obj = _quasariaComponentList.elementAt(index);
        _quasariaComponentList.removeElementAt(index);
        return (QuasariaComponent) obj;
    }
	
    public void setAgentID(String agentID) {
        this._agentID = agentID;
    }
	
    public void setAgentIP(String agentIP) {
        this._agentIP = agentIP;
    }
	
    public void setCardClass(String cardClass) {
        this._cardClass = cardClass;
    }
	
    public void setCardShortTextLabel(String cardShortTextLabel) {
        this._cardShortTextLabel = cardShortTextLabel;
    }
	
    public void setQuasariaComponent(int index, QuasariaComponent vQuasariaComponent)
        throws java.lang.IndexOutOfBoundsException {
        if (index < 0 || index > _quasariaComponentList.size()) {
            throw new IndexOutOfBoundsException();
        }
        // setElementAt only replaces an existing element, so the index must be below the count.
        _quasariaComponentList.setElementAt(vQuasariaComponent, index);
    }
	
    public void setQuasariaComponent(QuasariaComponent[] quasariaComponentArray) {
        // The list is cleared before the array is read, so a null array throws
        // NullPointerException after the old components are already gone.
        _quasariaComponentList.removeAllElements();
        for (int i = 0; i < quasariaComponentArray.length; i++) {
            _quasariaComponentList.addElement(quasariaComponentArray[i]);
        }
    }
	
    public void setInstance(String instance) {
        this._instance = instance;
    }
	
    public void setInstanceClass(String instanceClass) {
        this._instanceClass = instanceClass;
    }
	
    public void setInstanceTextLabel(String instanceTextLabel) {
        this._instanceTextLabel = instanceTextLabel;
    }
	
    public void setProductOID(String productOID) {
        this._productOID = productOID;
    }
	
    public void setProductTag(String productTag) {
        this._productTag = productTag;
    }
	
    public void setSlot(int slot) {
        this._slot = slot;
        // Setting any value, including 0, marks the slot as present for hasSlot.
        this._has_slot = true;
    }
	
    public static com.quasaria.prod.config.xml.QuasariaProductInstance unmarshal(java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // The class object is looked up once and kept in the static field for later calls; Castor
        // then creates a new instance and fills it from the reader.
        return (com.quasaria.prod.config.xml.QuasariaProductInstance) Unmarshaller.unmarshal(
            (productInstanceClass == null
                ? (productInstanceClass =
                        loadClass("com.quasaria.prod.config.xml.QuasariaProductInstance"))
                : productInstanceClass),
            reader);
    }
	
    public void validate() throws org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }
	
    // Fields
    static java.lang.Class productInstanceClass;
	
    static java.lang.Class loadClass(java.lang.String className) {
        try {
            // A missing class becomes NoClassDefFoundError with the original exception as its
            // cause, so unmarshal need not declare a checked exception.
            return java.lang.Class.forName(className);
        } catch (java.lang.ClassNotFoundException ex) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
        }
    }
}
