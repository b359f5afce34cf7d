package com.quasaria.prod.config.xml;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;

/**
 * Class QuasariaComponent.
 */
public class QuasariaComponent implements java.io.Serializable {


	// --------------------------/
	// - Class/Member Variables -
	// --------------------------/

	/**
	 * Field _OID
	 */
	private String _OID;

	/**
	 * Field _compname
	 */
	private String _compname;

	private String _compgroup;

	/**
	 * Field _intvalue
	 */
	private String _intvalue;

	/**
	 * Field _stringvalue
	 */
	private String _stringvalue;

	/**
	 * Field _textmaxlength
	 */
	private String _textmaxlength;

	/**
	 * Field _stringcolorvalue
	 */
	private String _stringcolorvalue;

	/**
	 * Field _stringunicodevalue
	 */
	private String _stringunicodevalue;

	/**
	 * Field _stringipaddressvalue
	 */
	private String _stringipaddressvalue;

	/**
	 * Field _nonverify
	 */
	private boolean _nonverify;

	/**
	 * keeps track of state for field: _nonverify
	 */
	private boolean _has_nonverify;

	/**
	 * Field _nonSlotComponent
	 */
	private boolean _nonSlotComponent = false;

	/**
	 * keeps track of state for field: _nonSlotComponent
	 */
	private boolean _has_nonSlotComponent;

	/**
	 * The initializer and the constructor both store this same text. Every new component starts in
	 * "Default Container" until setContainerName or unmarshalling replaces it.
	 */
	private String _containerName = "Default Container"; 

	// ----------------/
	// - Constructors -
	// ----------------/

	public QuasariaComponent() {
		super();
		// Repeats the field initializer; keep the two strings equal when changing the default.
		setContainerName("Default Container");
	}


	// -----------/
	// - Methods -
	// -----------/

	/**
	 * Method deleteNonSlotComponent
	 */
	public void deleteNonSlotComponent() {
		// Clears only the presence flag. _nonSlotComponent keeps its last value, so
		// getNonSlotComponent can still return true after this call.
		this._has_nonSlotComponent = false;
	} //-- void deleteNonSlotComponent() 

	/**
	 * Method deleteNonverify
	 */
	public void deleteNonverify() {
		// As with deleteNonSlotComponent, the flag is cleared but the stored value is not.
		this._has_nonverify = false;
	} //-- void deleteNonverify() 

	public java.lang.String getCompgroup() {
		return (this._compgroup);
	}

	/**
	 * Returns the value of field 'compname'.
	 * 
	 * @return String
	 * @return the value of field 'compname'.
	 */
	public java.lang.String getCompname() {
		return this._compname;
	} //-- java.lang.String getCompname() 

	public java.lang.String getContainerName() {
		return this._containerName;
	}
	
	/**
	 * Returns the value of field 'intvalue'.
	 * 
	 * @return String
	 * @return the value of field 'intvalue'.
	 */
	public java.lang.String getIntvalue() {
		// Value fields are held as strings and never parsed here, so a non-numeric intvalue such
		// as "abc" is stored and returned unchanged. Null stands for no value.
		return this._intvalue;
	} //-- java.lang.String getIntvalue() 

	/**
	 * Returns the value of field 'nonSlotComponent'.
	 * 
	 * @return boolean
	 * @return the value of field 'nonSlotComponent'.
	 */
	public boolean getNonSlotComponent() {
		// Returns false both when the value was set to false and when it was never set;
		// hasNonSlotComponent tells the two apart.
		return this._nonSlotComponent;
	} //-- boolean getNonSlotComponent() 

	/**
	 * Returns the value of field 'nonverify'.
	 * 
	 * @return boolean
	 * @return the value of field 'nonverify'.
	 */
	public boolean getNonverify() {
		// Returns false, the Java default for boolean, when setNonverify was never called.
		return this._nonverify;
	} //-- boolean getNonverify() 

	/**
	 * Returns the value of field 'OID'.
	 * 
	 * @return String
	 * @return the value of field 'OID'.
	 */
	public java.lang.String getOID() {
		return this._OID;
	} //-- java.lang.String getOID() 

	/**
	 * Returns the value of field 'stringcolorvalue'.
	 * 
	 * @return String
	 * @return the value of field 'stringcolorvalue'.
	 */
	public java.lang.String getStringcolorvalue() {
		return this._stringcolorvalue;
	} //-- java.lang.String getStringcolorvalue() 

	/**
	 * Returns the value of field 'stringipaddressvalue'.
	 * 
	 * @return String
	 * @return the value of field 'stringipaddressvalue'.
	 */
	public java.lang.String getStringipaddressvalue() {
		return this._stringipaddressvalue;
	} //-- java.lang.String getStringipaddressvalue() 

	/**
	 * Returns the value of field 'stringunicodevalue'.
	 * 
	 * @return String
	 * @return the value of field 'stringunicodevalue'.
	 */
	public java.lang.String getStringunicodevalue() {
		return this._stringunicodevalue;
	} //-- java.lang.String getStringunicodevalue() 

	/**
	 * Returns the value of field 'stringvalue'.
	 * 
	 * @return String
	 * @return the value of field 'stringvalue'.
	 */
	public java.lang.String getStringvalue() {
		return this._stringvalue;
	} //-- java.lang.String getStringvalue() 

	/**
	 * Returns the value of field 'textmaxlength'.
	 * 
	 * @return String
	 * @return the value of field 'textmaxlength'.
	 */
	public java.lang.String getTextmaxlength() {
		// Held as text like the other values; nothing here compares it with the length of
		// stringvalue.
		return this._textmaxlength;
	} //-- java.lang.String getTextmaxlength() 

	/**
	 * Method hasNonSlotComponent
	 * 
	 * @return boolean
	 */
	public boolean hasNonSlotComponent() {
		// True only after setNonSlotComponent has run and before deleteNonSlotComponent; a new
		// component starts with it false.
		return this._has_nonSlotComponent;
	} //-- boolean hasNonSlotComponent() 

	/**
	 * Method hasNonverify
	 * 
	 * @return boolean
	 */
	public boolean hasNonverify() {
		return this._has_nonverify;
	} //-- boolean hasNonverify() 

	/**
	 * Method isValid
	 * 
	 * @return boolean
	 */
	public boolean isValid() {
		// Only ValidationException maps to false; other exceptions propagate.
		try {
			validate();
		} catch (org.exolab.castor.xml.ValidationException vex) {
			return false;
		}
		return true;
	} //-- boolean isValid() 

	/**
	 * Method marshal
	 * 
	 * @param out
	 */
	public void marshal(java.io.Writer out) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
		Marshaller.marshal(this, out);
	} //-- void marshal(java.io.Writer) 

	/**
	 * Method marshal
	 * 
	 * @param handler
	 */
	public void marshal(org.xml.sax.ContentHandler handler) throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
		Marshaller.marshal(this, handler);
	} //-- void marshal(org.xml.sax.ContentHandler) 

	public void setCompgroup(java.lang.String compgroup) {
		this._compgroup = compgroup;
	}

	/**
	 * Sets the value of field 'compname'.
	 * 
	 * @param compname
	 *            the value of field 'compname'.
	 */
	public void setCompname(java.lang.String compname) {
		this._compname = compname;
	} //-- void setCompname(java.lang.String) 

	public void setContainerName(java.lang.String containerName) {
		this._containerName = containerName;
	}

	/**
	 * Sets the value of field 'intvalue'.
	 * 
	 * @param intvalue
	 *            the value of field 'intvalue'.
	 */
	public void setIntvalue(java.lang.String intvalue) {
		this._intvalue = intvalue;
	} //-- void setIntvalue(java.lang.String) 

	/**
	 * Sets the value of field 'nonSlotComponent'.
	 * 
	 * @param nonSlotComponent
	 *            the value of field 'nonSlotComponent'.
	 */
	public void setNonSlotComponent(boolean nonSlotComponent) {
		// The value and its presence flag are set together. A setter that skipped the flag would
		// leave hasNonSlotComponent false.
		this._nonSlotComponent = nonSlotComponent;
		this._has_nonSlotComponent = true;
	} //-- void setNonSlotComponent(boolean) 

	/**
	 * Sets the value of field 'nonverify'.
	 * 
	 * @param nonverify
	 *            the value of field 'nonverify'.
	 */
	public void setNonverify(boolean nonverify) {
		// Setting nonverify to false still marks it present, so hasNonverify becomes true.
		this._nonverify = nonverify;
		this._has_nonverify = true;
	} //-- void setNonverify(boolean) 

	/**
	 * Sets the value of field 'OID'.
	 * 
	 * @param OID
	 *            the value of field 'OID'.
	 */
	public void setOID(java.lang.String OID) {
		this._OID = OID;
	} //-- void setOID(java.lang.String) 

	/**
	 * Sets the value of field 'stringcolorvalue'.
	 * 
	 * @param stringcolorvalue
	 *            the value of field 'stringcolorvalue'.
	 */
	public void setStringcolorvalue(java.lang.String stringcolorvalue) {
		this._stringcolorvalue = stringcolorvalue;
	} //-- void setStringcolorvalue(java.lang.String) 

	/**
	 * Sets the value of field 'stringipaddressvalue'.
	 * 
	 * @param stringipaddressvalue
	 *            the value of field 'stringipaddressvalue'.
	 */
	public void setStringipaddressvalue(java.lang.String stringipaddressvalue) {
		this._stringipaddressvalue = stringipaddressvalue;
	} //-- void setStringipaddressvalue(java.lang.String) 

	/**
	 * Sets the value of field 'stringunicodevalue'.
	 * 
	 * @param stringunicodevalue
	 *            the value of field 'stringunicodevalue'.
	 */
	public void setStringunicodevalue(java.lang.String stringunicodevalue) {
		this._stringunicodevalue = stringunicodevalue;
	} //-- void setStringunicodevalue(java.lang.String) 

	/**
	 * Sets the value of field 'stringvalue'.
	 * 
	 * @param stringvalue
	 *            the value of field 'stringvalue'.
	 */
	public void setStringvalue(java.lang.String stringvalue) {
		this._stringvalue = stringvalue;
	} //-- void setStringvalue(java.lang.String) 

	/**
	 * Sets the value of field 'textmaxlength'.
	 * 
	 * @param textmaxlength
	 *            the value of field 'textmaxlength'.
	 */
	public void setTextmaxlength(java.lang.String textmaxlength) {
		this._textmaxlength = textmaxlength;
	} //-- void setTextmaxlength(java.lang.String) 

	/**
	 * Method unmarshal
	 * 
	 * @param reader
	 * @return QuasariaComponent
	 */
	public static com.quasaria.prod.config.xml.QuasariaComponent unmarshal(java.io.Reader reader) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
		// Unmarshaller returns Object; the cast matches the class passed to it.
		return (com.quasaria.prod.config.xml.QuasariaComponent) Unmarshaller.unmarshal(com.quasaria.prod.config.xml.QuasariaComponent.class, reader);
	} //-- QuasariaComponent unmarshal(java.io.Reader) 

	/**
	 * Method validate
	 */
	public void validate() throws org.exolab.castor.xml.ValidationException {
		org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
		validator.validate(this);
	} //-- void validate() 


}
