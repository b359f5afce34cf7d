/*
 * Describes SchedInfoData to Castor: its XML name, its namespace and its single multivalued
 * RecipientSchedInfo child element. The constructor registers a field descriptor whose handler
 * reads the list as an array when writing and appends one item per call when reading. It also
 * attaches a validator that requires at least one item. The getters report the class, name and
 * namespace to Castor, which finds this descriptor by adding "Descriptor" to the class name.
 */
package com.quasaria.prod.email.scheddialog.xml;

/*
 * Class SchedInfoDataDescriptor.
**/
public class SchedInfoDataDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {
    
    private java.lang.String nsPrefix;
    private java.lang.String nsURI = "http://castor.exolab.org/";
    private java.lang.String xmlName = "SchedInfoData";
    private org.exolab.castor.xml.XMLFieldDescriptor identity;
    
    public SchedInfoDataDescriptor() {
        super();
        // Child elements are expected in declared order; with one field this only fixes the
        // layout.
        setCompositorAsSequence();
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.xml.XMLFieldHandler         handler        = null;
        org.exolab.castor.xml.FieldValidator          fieldValidator = null;
        
        //-- initialize element descriptors
        
        //-- _recipientSchedInfoList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(recipientSchedInfoClass == null ? (recipientSchedInfoClass = classForName("com.quasaria.prod.email.scheddialog.xml.RecipientSchedInfo")) : recipientSchedInfoClass, "_recipientSchedInfoList", "RecipientSchedInfo", org.exolab.castor.xml.NodeType.Element);
        // Bridges Castor to SchedInfoData's accessors; getValue yields the array copy, so the
        // marshaller never touches the Vector.
        handler = (new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                SchedInfoData target = (SchedInfoData) object;
                return target.getRecipientSchedInfo();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    SchedInfoData target = (SchedInfoData) object;
                    // Appends rather than replaces, because Castor hands a multivalued field its
                    // items one at a time while reading.
                    target.addRecipientSchedInfo( (RecipientSchedInfo) value);
                } catch (Exception ex) {
                    // Only the cause's text survives; the original exception object is not
                    // attached.
                    throw new IllegalStateException(ex.toString());
                }
            }
            // Gives the unmarshaller an empty RecipientSchedInfo to fill from the element's
            // content.
            public java.lang.Object newInstance(java.lang.Object parent) {
                return new RecipientSchedInfo();
            }
        } );
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://castor.exolab.org/");
        // Together with min occurs 1 below, this makes a SchedInfoData with an empty list fail
        // validation, so its isValid returns false.
        desc.setRequired(true);
        desc.setMultivalued(true);
        addFieldDescriptor(desc);
        
        //-- validation code for: _recipientSchedInfoList
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        { //-- local scope
            fieldValidator.setMinOccurs(1);
        }
        desc.setValidator(fieldValidator);
    }
    
    
    public org.exolab.castor.mapping.AccessMode getAccessMode() {
        return null;
    }
    
    
    public org.exolab.castor.mapping.ClassDescriptor getExtends() {
        return null;
    }
    
    
    /**
     * identity is never assigned in this class, so this returns null, meaning no identity field.
     */
    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        return identity;
    }
    
    public java.lang.Class getJavaClass() {
        return com.quasaria.prod.email.scheddialog.xml.SchedInfoData.class;
    }
    
    
    public java.lang.String getNameSpacePrefix() {
        return nsPrefix;
    }
    
    
    public java.lang.String getNameSpaceURI() {
        return nsURI;
    }
    
    
    /**
     * The descriptor itself serves as the type validator and applies the field validators
     * registered in the constructor.
     */
    public org.exolab.castor.xml.TypeValidator getValidator() {
        return this;
    }
    
    
    public java.lang.String getXMLName() {
        return xmlName;
    }
    
              /**
               * Cache for the RecipientSchedInfo class, filled on first use by the constructor.
               */
              static Class  recipientSchedInfoClass;
    
    
    
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        }
        catch (final ClassNotFoundException e) {
            // A missing class becomes an Error that carries the original exception as its cause.
            throw ((NoClassDefFoundError) new NoClassDefFoundError().initCause(e));
        }
    }
    
}
