/*
 * Describes to the Castor XML framework how a DBAdminLogSchedInfoData object maps to an element
 * named DBAdminLogSchedInfoData in the castor.exolab.org namespace. The constructor registers one
 * field descriptor for the repeated DBAdminInterval child elements. Its handler reads the list
 * through getDBAdminInterval and, while unmarshalling, appends each parsed child through
 * addDBAdminInterval. The field is marked required and multivalued with a minimum of one
 * occurrence, so validation rejects a schedule with no intervals. Both described classes are
 * looked up by name on first use and cached in static fields.
 */
package com.quasaria.prod.gui.alarm.castor;

import org.exolab.castor.mapping.AccessMode;
import org.exolab.castor.mapping.ClassDescriptor;
import org.exolab.castor.mapping.FieldDescriptor;
import org.exolab.castor.xml.FieldValidator;
import org.exolab.castor.xml.NodeType;
import org.exolab.castor.xml.TypeValidator;
import org.exolab.castor.xml.XMLFieldDescriptor;
import org.exolab.castor.xml.XMLFieldHandler;
import org.exolab.castor.xml.util.XMLClassDescriptorImpl;
import org.exolab.castor.xml.util.XMLFieldDescriptorImpl;

public class DBAdminLogSchedInfoDataDescriptor extends XMLClassDescriptorImpl {

    private String  nsPrefix;

    private String  nsURI = "http://castor.exolab.org/";

    private String  xmlName = "DBAdminLogSchedInfoData";

    private XMLFieldDescriptor identity;

    public  DBAdminLogSchedInfoDataDescriptor() {
        super();
        //-- set grouping compositor
        setCompositorAsSequence();
        XMLFieldDescriptorImpl desc           = null;
        XMLFieldHandler        handler        = null;
        FieldValidator         fieldValidator = null;

        //-- _dBAdminIntervalList
        desc = new XMLFieldDescriptorImpl((dbAdminIntervalClass == null) ? (dbAdminIntervalClass = classForName("com.quasaria.prod.gui.alarm.castor.DBAdminInterval")) : dbAdminIntervalClass, "_DBAdminIntervalList", "DBAdminInterval", NodeType.Element);
        // Castor calls newInstance to create each child object, then calls setValue once per
        // DBAdminInterval element, so the list grows one item at a time in document order.
        handler = new XMLFieldHandler() {
            public Object getValue(Object object) 
                throws IllegalStateException
            {
                DBAdminLogSchedInfoData target = (DBAdminLogSchedInfoData) object;
                return target.getDBAdminInterval();
            }
            public void setValue(Object object, Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    DBAdminLogSchedInfoData target = (DBAdminLogSchedInfoData) object;
                    target.addDBAdminInterval( (com.quasaria.prod.gui.alarm.castor.DBAdminInterval) value);
                }
                catch (Exception ex) {
                    // Any failure while adding, including a ClassCastException from a value of the
                    // wrong type, is rethrown as IllegalStateException carrying only the cause's
                    // text.
                    throw new IllegalStateException(ex.toString());
                }
            }
            public Object newInstance(Object parent) {
                return new DBAdminInterval();
            }
        };
        desc.setHandler(handler);
        desc.setNameSpaceURI("http://castor.exolab.org/");
        desc.setRequired(true);
        desc.setMultivalued(true);
        addFieldDescriptor(desc);

        //-- validation code for: _dBAdminIntervalList
        fieldValidator = new FieldValidator();
        { //-- local scope
            // At least one DBAdminInterval must be present; the schedule dialog disables Remove
            // below two rows, which keeps to this rule.
            fieldValidator.setMinOccurs(1);
        }
        desc.setValidator(fieldValidator);
    }

    public AccessMode getAccessMode()
    {
        return null;
    }

    public ClassDescriptor getExtends() {
        return null;
    }

    public FieldDescriptor getIdentity() {
        return identity;
    }

    public Class getJavaClass() {
        return  (dbAdminLogSchedInfoDataClass == null) ? (dbAdminLogSchedInfoDataClass = classForName("com.quasaria.prod.gui.alarm.castor.DBAdminLogSchedInfoData")) : dbAdminLogSchedInfoDataClass;
    }

    public String getNameSpacePrefix() {
        return nsPrefix;
    }

    public String getNameSpaceURI() {
        return nsURI;
    }

    public TypeValidator getValidator() {
        // The descriptor itself serves as the type validator for the class.
        return this;
    }

    public String getXMLName() {
        return xmlName;
    }
    static Class dbAdminIntervalClass;
    static Class dbAdminLogSchedInfoDataClass;
    /**
     * Fills the static class caches used by the constructor and getJavaClass; a missing class
     * surfaces as NoClassDefFoundError with the ClassNotFoundException attached as its cause.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        }
        catch(ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }

}
