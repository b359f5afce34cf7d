package com.quasaria.prod.util.lookandfeel.persistence.parameters;

import java.io.Reader;
import java.io.Writer;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.xml.sax.ContentHandler;

/**
 * Class StyleSettings.
 */
public class StyleSettings implements java.io.Serializable {

	// --------------------------/ Members /--/

	/**
	 * Field _lookAndFeel.
	 */
	private String _lookAndFeel;

	// -----------/ Methods /--/

	/**
	 * Returns the value of field 'lookAndFeel'.
	 * 
	 * @return the value of field 'LookAndFeel'.
	 */
	public String getLookAndFeel() {
		// Null when the value was never set or was absent from the XML. LookAndFeelManager treats
		// null as the default.
		return this._lookAndFeel;
	}

	/**
	 * Method isValid.
	 * 
	 * @return true if this object is valid according to the schema
	 */
	public boolean isValid() {
		// A ValidationException becomes false. Other runtime exceptions from validation still
		// propagate.
		try {
			validate();
		} catch (org.exolab.castor.xml.ValidationException vex) {
			return false;
		}
		return true;
	}

	/**
	 * Method marshal.
	 * 
	 * @param out
	 * @throws org.exolab.castor.xml.MarshalException if object is null or if
	 *             any SAXException is thrown during marshaling
	 * @throws org.exolab.castor.xml.ValidationException if this object is an
	 *             invalid instance according to the schema
	 */
	public void marshal(Writer out) throws org.exolab.castor.xml.MarshalException,
			org.exolab.castor.xml.ValidationException {
		// LookAndFeelManager calls Marshaller and Unmarshaller directly rather than these methods.
		// Changes here therefore do not alter how it reads or writes the file.
		Marshaller.marshal(this, out);
	}

	/**
	 * Method marshal.
	 * 
	 * @param handler
	 * @throws java.io.IOException if an IOException occurs during marshaling
	 * @throws org.exolab.castor.xml.ValidationException if this object is an
	 *             invalid instance according to the schema
	 * @throws org.exolab.castor.xml.MarshalException if object is null or if
	 *             any SAXException is thrown during marshaling
	 */
	public void marshal(ContentHandler handler)
			throws java.io.IOException, org.exolab.castor.xml.MarshalException,
			org.exolab.castor.xml.ValidationException {
		// Emits SAX events to the handler instead of writing text, so the caller controls where
		// output goes.
		Marshaller.marshal(this, handler);
	}

	/**
	 * Sets the value of field 'lookAndFeel'.
	 * 
	 * @param lookAndFeel the value of field 'lookAndFeel'.
	 */
	public void setLookAndFeel(String lookAndFeel) {
		this._lookAndFeel = lookAndFeel;
	}

	/**
	 * Method unmarshal.
	 * 
	 * @param reader
	 * @throws org.exolab.castor.xml.MarshalException if object is null or if
	 *             any SAXException is thrown during marshaling
	 * @throws org.exolab.castor.xml.ValidationException if this object is an
	 *             invalid instance according to the schema
	 * @return the unmarshaled
	 *         com.quasaria.prod.util.lookandfeel.persistence.parameters.StyleSettings
	 */
	public static com.quasaria.prod.util.lookandfeel.persistence.parameters.StyleSettings unmarshal(
			Reader reader) throws org.exolab.castor.xml.MarshalException,
			org.exolab.castor.xml.ValidationException {
		// Static factory that needs no instance. It makes the same Unmarshaller call that
		// getCurrentLookAndFeelName makes.
		return (com.quasaria.prod.util.lookandfeel.persistence.parameters.StyleSettings) Unmarshaller
				.unmarshal(
						com.quasaria.prod.util.lookandfeel.persistence.parameters.StyleSettings.class,
						reader);
	}

	/**
	 * Method validate.
	 * 
	 * @throws org.exolab.castor.xml.ValidationException if this object is an
	 *             invalid instance according to the schema
	 */
	public void validate() throws org.exolab.castor.xml.ValidationException {
		// A new Validator is made on every call, so no state is kept between validations.
		org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
		validator.validate(this);
	}

}
