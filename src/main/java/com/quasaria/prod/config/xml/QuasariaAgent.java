package com.quasaria.prod.config.xml;

import java.util.Vector;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;

/**
 * Class QuasariaAgent.
 */
public class QuasariaAgent implements java.io.Serializable {


	// --------------------------/
	// - Class/Member Variables -
	// --------------------------/

	private String _configClass;

	/**
	 * Field _agentIP
	 */
	private String _agentIP;

	/**
	 * Field _agentID
	 */
	private String _agentID;

	/**
	 * Field _quasariaComponentList
	 */
	private Vector _quasariaComponentList;


	// ----------------/
	// - Constructors -
	// ----------------/

	public QuasariaAgent() {
		super();
		// The list is built here, so a new agent reports zero components and the array getter
		// returns an empty array, not null.
		_quasariaComponentList = new Vector();
	}


	// -----------/
	// - Methods -
	// -----------/

	/**
	 * Method addQuasariaComponent
	 * 
	 * @param vQuasariaComponent
	 */
	public void addQuasariaComponent(QuasariaComponent vQuasariaComponent) throws java.lang.IndexOutOfBoundsException {
		// addElement appends at the end; a null component is accepted and stored.
		_quasariaComponentList.addElement(vQuasariaComponent);
	} //-- void addQuasariaComponent(QuasariaComponent) 

	/**
	 * Method addQuasariaComponent
	 * 
	 * @param index
	 * @param vQuasariaComponent
	 */
	public void addQuasariaComponent(int index, QuasariaComponent vQuasariaComponent) throws java.lang.IndexOutOfBoundsException {
		// insertElementAt shifts later entries up by one. Valid positions run from 0 to the
		// current size, so with 3 entries, index 3 appends.
		_quasariaComponentList.insertElementAt(vQuasariaComponent, index);
	} //-- void addQuasariaComponent(int, QuasariaComponent) 

	/**
	 * Method enumerateQuasariaComponent
	 * 
	 * @return Enumeration
	 */
	public java.util.Enumeration enumerateQuasariaComponent() {
		// The Enumeration walks the live Vector, not a copy; changes made while it is in use show
		// through.
		return _quasariaComponentList.elements();
	} //-- java.util.Enumeration enumerateQuasariaComponent() 

	/**
	 * Returns the value of field 'agentID'.
	 * 
	 * @return String
	 * @return the value of field 'agentID'.
	 */
	public java.lang.String getAgentID() {
		return this._agentID;
	} //-- java.lang.String getAgentID() 

	/**
	 * Returns the value of field 'agentIP'.
	 * 
	 * @return String
	 * @return the value of field 'agentIP'.
	 */
	public java.lang.String getAgentIP() {
		return this._agentIP;
	} //-- java.lang.String getAgentIP() 

	public java.lang.String getConfigClass() {
		return this._configClass;
	}

	/**
	 * Method getQuasariaComponent
	 * 
	 * @param index
	 * @return QuasariaComponent
	 */
	public QuasariaComponent getQuasariaComponent(int index) throws java.lang.IndexOutOfBoundsException {

		if ((index < 0) || (index > _quasariaComponentList.size())) {
			throw new IndexOutOfBoundsException();
		}

		// The cast relies on the list holding only QuasariaComponent entries, which the typed add
		// and set methods keep true.
		return (QuasariaComponent) _quasariaComponentList.elementAt(index);
	} //-- QuasariaComponent getQuasariaComponent(int) 

	/**
	 * Method getQuasariaComponent
	 * 
	 * @return QuasariaComponent[]
	 */
	public QuasariaComponent[] getQuasariaComponent() {
		// Builds a new array on each call. Replacing slots in it leaves the list untouched, but
		// the components themselves are shared.
		int size = _quasariaComponentList.size();
		QuasariaComponent[] mArray = new QuasariaComponent[size];
		for (int index = 0; index < size; index++) {
			mArray[index] = (QuasariaComponent) _quasariaComponentList.elementAt(index);
		}
		return mArray;
	} //-- QuasariaComponent[] getQuasariaComponent() 

	/**
	 * Method getQuasariaComponentCount
	 * 
	 * @return int
	 */
	public int getQuasariaComponentCount() {
		return _quasariaComponentList.size();
	} //-- int getQuasariaComponentCount() 

	/**
	 * Method isValid
	 * 
	 * @return boolean
	 */
	public boolean isValid() {
		// Only ValidationException becomes false; any other exception from validate() reaches the
		// caller.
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

	/**
	 * Method removeAllQuasariaComponent
	 */
	public void removeAllQuasariaComponent() {
		_quasariaComponentList.removeAllElements();
	} //-- void removeAllQuasariaComponent() 

	/**
	 * Method removeQuasariaComponent
	 * 
	 * @param index
	 * @return QuasariaComponent
	 */
	public QuasariaComponent removeQuasariaComponent(int index) {
		// The element is read before removal so it can be returned. A bad index throws from
		// elementAt before the list changes.
		Object obj = _quasariaComponentList.elementAt(index);
		_quasariaComponentList.removeElementAt(index);
		return (QuasariaComponent) obj;
	} //-- QuasariaComponent removeQuasariaComponent(int) 

	/**
	 * Sets the value of field 'agentID'.
	 * 
	 * @param agentID
	 *            the value of field 'agentID'.
	 */
	public void setAgentID(java.lang.String agentID) {
		this._agentID = agentID;
	} //-- void setAgentID(java.lang.String) 

	/**
	 * Sets the value of field 'agentIP'.
	 * 
	 * @param agentIP
	 *            the value of field 'agentIP'.
	 */
	public void setAgentIP(java.lang.String agentIP) {
		this._agentIP = agentIP;
	} //-- void setAgentIP(java.lang.String) 

	public void setConfigClass(java.lang.String configClass) {
		this._configClass = configClass;
	}

	/**
	 * Method setQuasariaComponent
	 * 
	 * @param index
	 * @param vQuasariaComponent
	 */
	public void setQuasariaComponent(int index, QuasariaComponent vQuasariaComponent) throws java.lang.IndexOutOfBoundsException {
		// check bounds for index
		if ((index < 0) || (index > _quasariaComponentList.size())) {
			throw new IndexOutOfBoundsException();
		}
		// setElementAt replaces an existing entry; the list size does not change.
		_quasariaComponentList.setElementAt(vQuasariaComponent, index);
	} //-- void setQuasariaComponent(int, QuasariaComponent) 

	/**
	 * Method setQuasariaComponent
	 * 
	 * @param quasariaComponentArray
	 */
	public void setQuasariaComponent(QuasariaComponent[] quasariaComponentArray) {
		//-- copy array
		_quasariaComponentList.removeAllElements();
		// The list is emptied before the loop, so a null array leaves the agent with no components
		// and then throws NullPointerException. Entries are copied by reference, and nulls are
		// kept.
		for (int i = 0; i < quasariaComponentArray.length; i++) {
			_quasariaComponentList.addElement(quasariaComponentArray[i]);
		}
	} //-- void setQuasariaComponent(QuasariaComponent[]) 

	/**
	 * Method unmarshal
	 * 
	 * @param reader
	 * @return QuasariaAgent
	 */
	public static com.quasaria.prod.config.xml.QuasariaAgent unmarshal(java.io.Reader reader) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
		// Unmarshaller returns Object; the cast matches the class passed to it.
		return (com.quasaria.prod.config.xml.QuasariaAgent) Unmarshaller.unmarshal(com.quasaria.prod.config.xml.QuasariaAgent.class, reader);
	} //-- QuasariaAgent unmarshal(java.io.Reader) 

	/**
	 * Method validate
	 */
	public void validate() throws org.exolab.castor.xml.ValidationException {
		// A new Validator is made on each call; a failing check surfaces as ValidationException.
		org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
		validator.validate(this);
	} //-- void validate() 

}
