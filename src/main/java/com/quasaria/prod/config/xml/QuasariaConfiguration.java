package com.quasaria.prod.config.xml;

import java.util.Vector;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;

/**
 * Class QuasariaConfiguration.
 */
public class QuasariaConfiguration implements java.io.Serializable {


	// --------------------------/
	// - Class/Member Variables -
	// --------------------------/

	/**
	 * Field _quasariaAgentList
	 */
	private Vector _quasariaAgentList = new Vector();

	/**
	 * Field _quasariaProductList
	 */
	private Vector _quasariaProductList = new Vector();

	/**
	 * Field _quasariaProductInstanceList
	 */
	private Vector _quasariaProductInstanceList = new Vector();

	/**
	 * Field _quasariaSystemVersion
	 */
	private String _quasariaSystemVersion;


	// ----------------/
	// - Constructors -
	// ----------------/

	public QuasariaConfiguration() {
		// The three lists are created at declaration, so they exist before this constructor runs.
		// quasariaSystemVersion stays null until it is set.
		super();
	}


	// -----------/
	// - Methods -
	// -----------/

	/**
	 * Method addQuasariaAgent
	 * 
	 * @param vQuasariaAgent
	 */
	public void addQuasariaAgent(QuasariaAgent vQuasariaAgent) throws java.lang.IndexOutOfBoundsException {
		// Appends at the end; a null agent is accepted and stored.
		_quasariaAgentList.addElement(vQuasariaAgent);
	} //-- void addQuasariaAgent(QuasariaAgent) 

	/**
	 * Method addQuasariaAgent
	 * 
	 * @param index
	 * @param vQuasariaAgent
	 */
	public void addQuasariaAgent(int index, QuasariaAgent vQuasariaAgent) throws java.lang.IndexOutOfBoundsException {
		// Inserts and shifts later agents up. Valid positions run from 0 to the current size
		// inclusive, so with 2 agents, index 2 appends.
		_quasariaAgentList.insertElementAt(vQuasariaAgent, index);
	} //-- void addQuasariaAgent(int, QuasariaAgent) 

	/**
	 * Method addQuasariaProduct
	 * 
	 * @param vQuasariaProduct
	 */
	public void addQuasariaProduct(QuasariaProduct vQuasariaProduct) throws java.lang.IndexOutOfBoundsException {
		// Products are kept in their own list; adding here does not touch the agent or instance
		// lists.
		_quasariaProductList.addElement(vQuasariaProduct);
	} //-- void addQuasariaProduct(QuasariaProduct) 

	/**
	 * Method addQuasariaProduct
	 * 
	 * @param index
	 * @param vQuasariaProduct
	 */
	public void addQuasariaProduct(int index, QuasariaProduct vQuasariaProduct) throws java.lang.IndexOutOfBoundsException {
		// Same insertion rule as addQuasariaAgent(int, QuasariaAgent).
		_quasariaProductList.insertElementAt(vQuasariaProduct, index);
	} //-- void addQuasariaProduct(int, QuasariaProduct) 

	/**
	 * Method addQuasariaProductInstance
	 * 
	 * @param vQuasariaProductInstance
	 */
	public void addQuasariaProductInstance(QuasariaProductInstance vQuasariaProductInstance) throws java.lang.IndexOutOfBoundsException {
		_quasariaProductInstanceList.addElement(vQuasariaProductInstance);
	} //-- void addQuasariaProductInstance(QuasariaProductInstance) 

	/**
	 * Method addQuasariaProductInstance
	 * 
	 * @param index
	 * @param vQuasariaProductInstance
	 */
	public void addQuasariaProductInstance(int index, QuasariaProductInstance vQuasariaProductInstance) throws java.lang.IndexOutOfBoundsException {
		// Same insertion rule as addQuasariaAgent(int, QuasariaAgent).
		_quasariaProductInstanceList.insertElementAt(vQuasariaProductInstance, index);
	} //-- void addQuasariaProductInstance(int, QuasariaProductInstance) 

	/**
	 * Method enumerateQuasariaAgent
	 * 
	 * @return Enumeration
	 */
	public java.util.Enumeration enumerateQuasariaAgent() {
		// Walks the live Vector rather than a copy.
		return _quasariaAgentList.elements();
	} //-- java.util.Enumeration enumerateQuasariaAgent() 

	/**
	 * Method enumerateQuasariaProduct
	 * 
	 * @return Enumeration
	 */
	public java.util.Enumeration enumerateQuasariaProduct() {
		return _quasariaProductList.elements();
	} //-- java.util.Enumeration enumerateQuasariaProduct() 

	/**
	 * Method enumerateQuasariaProductInstance
	 * 
	 * @return Enumeration
	 */
	public java.util.Enumeration enumerateQuasariaProductInstance() {
		return _quasariaProductInstanceList.elements();
	} //-- java.util.Enumeration enumerateQuasariaProductInstance() 

	/**
	 * Method getQuasariaAgent
	 * 
	 * @param index
	 * @return QuasariaAgent
	 */
	public QuasariaAgent getQuasariaAgent(int index) throws java.lang.IndexOutOfBoundsException {

		if ((index < 0) || (index > _quasariaAgentList.size())) {
			throw new IndexOutOfBoundsException();
		}

		// The cast relies on the list holding only QuasariaAgent entries, as the typed adders and
		// setters keep true.
		return (QuasariaAgent) _quasariaAgentList.elementAt(index);
	} //-- QuasariaAgent getQuasariaAgent(int) 

	/**
	 * Method getQuasariaAgent
	 * 
	 * @return QuasariaAgent[]
	 */
	public QuasariaAgent[] getQuasariaAgent() {
		// A fresh array on each call, so zero agents gives an empty array, not null. The array is
		// a copy, but the agents in it are shared.
		int size = _quasariaAgentList.size();
		QuasariaAgent[] mArray = new QuasariaAgent[size];
		for (int index = 0; index < size; index++) {
			mArray[index] = (QuasariaAgent) _quasariaAgentList.elementAt(index);
		}
		return mArray;
	} //-- QuasariaAgent[] getQuasariaAgent() 

	/**
	 * Method getQuasariaAgentCount
	 * 
	 * @return int
	 */
	public int getQuasariaAgentCount() {
		// Counts null entries too, since the adders accept null.
		return _quasariaAgentList.size();
	} //-- int getQuasariaAgentCount() 

	/**
	 * Method getQuasariaProduct
	 * 
	 * @param index
	 * @return QuasariaProduct
	 */
	public QuasariaProduct getQuasariaProduct(int index) throws java.lang.IndexOutOfBoundsException {

		if ((index < 0) || (index > _quasariaProductList.size())) {
			throw new IndexOutOfBoundsException();
		}

		return (QuasariaProduct) _quasariaProductList.elementAt(index);
	} //-- QuasariaProduct getQuasariaProduct(int) 

	/**
	 * Method getQuasariaProduct
	 * 
	 * @return QuasariaProduct[]
	 */
	public QuasariaProduct[] getQuasariaProduct() {
		// A fresh array on each call, as with getQuasariaAgent(); the products are shared.
		int size = _quasariaProductList.size();
		QuasariaProduct[] mArray = new QuasariaProduct[size];
		for (int index = 0; index < size; index++) {
			mArray[index] = (QuasariaProduct) _quasariaProductList.elementAt(index);
		}
		return mArray;
	} //-- QuasariaProduct[] getQuasariaProduct() 

	/**
	 * Method getQuasariaProductCount
	 * 
	 * @return int
	 */
	public int getQuasariaProductCount() {
		return _quasariaProductList.size();
	} //-- int getQuasariaProductCount() 

	/**
	 * Method getQuasariaProductInstance
	 * 
	 * @param index
	 * @return QuasariaProductInstance
	 */
	public QuasariaProductInstance getQuasariaProductInstance(int index) throws java.lang.IndexOutOfBoundsException {

		if ((index < 0) || (index > _quasariaProductInstanceList.size())) {
			throw new IndexOutOfBoundsException();
		}

		return (QuasariaProductInstance) _quasariaProductInstanceList.elementAt(index);
	} //-- QuasariaProductInstance getQuasariaProductInstance(int) 

	/**
	 * Method getQuasariaProductInstance
	 * 
	 * @return QuasariaProductInstance[]
	 */
	public QuasariaProductInstance[] getQuasariaProductInstance() {
		// A fresh array on each call, as with getQuasariaAgent(); the instances are shared.
		int size = _quasariaProductInstanceList.size();
		QuasariaProductInstance[] mArray = new QuasariaProductInstance[size];
		for (int index = 0; index < size; index++) {
			mArray[index] = (QuasariaProductInstance) _quasariaProductInstanceList.elementAt(index);
		}
		return mArray;
	} //-- QuasariaProductInstance[] getQuasariaProductInstance() 

	/**
	 * Method getQuasariaProductInstanceCount
	 * 
	 * @return int
	 */
	public int getQuasariaProductInstanceCount() {
		return _quasariaProductInstanceList.size();
	} //-- int getQuasariaProductInstanceCount() 

	/**
	 * Returns the value of field 'quasariaSystemVersion'.
	 * 
	 * @return String
	 * @return the value of field 'quasariaSystemVersion'.
	 */
	public java.lang.String getQuasariaSystemVersion() {
		// Null until setQuasariaSystemVersion or unmarshalling supplies a value.
		return this._quasariaSystemVersion;
	} //-- java.lang.String getQuasariaSystemVersion() 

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

	/**
	 * Method removeAllQuasariaAgent
	 */
	public void removeAllQuasariaAgent() {
		// Empties only the agent list; products and instances stay.
		_quasariaAgentList.removeAllElements();
	} //-- void removeAllQuasariaAgent() 

	/**
	 * Method removeAllQuasariaProduct
	 */
	public void removeAllQuasariaProduct() {
		_quasariaProductList.removeAllElements();
	} //-- void removeAllQuasariaProduct() 

	/**
	 * Method removeAllQuasariaProductInstance
	 */
	public void removeAllQuasariaProductInstance() {
		_quasariaProductInstanceList.removeAllElements();
	} //-- void removeAllQuasariaProductInstance() 

	/**
	 * Method removeQuasariaAgent
	 * 
	 * @param index
	 * @return QuasariaAgent
	 */
	public QuasariaAgent removeQuasariaAgent(int index) {
		// The agent is read before removal so it can be returned. An invalid index throws before
		// the list changes.
		Object obj = _quasariaAgentList.elementAt(index);
		_quasariaAgentList.removeElementAt(index);
		return (QuasariaAgent) obj;
	} //-- QuasariaAgent removeQuasariaAgent(int) 

	/**
	 * Method removeQuasariaProduct
	 * 
	 * @param index
	 * @return QuasariaProduct
	 */
	public QuasariaProduct removeQuasariaProduct(int index) {
		Object obj = _quasariaProductList.elementAt(index);
		_quasariaProductList.removeElementAt(index);
		return (QuasariaProduct) obj;
	} //-- QuasariaProduct removeQuasariaProduct(int) 

	/**
	 * Method removeQuasariaProductInstance
	 * 
	 * @param index
	 * @return QuasariaProductInstance
	 */
	public QuasariaProductInstance removeQuasariaProductInstance(int index) {
		Object obj = _quasariaProductInstanceList.elementAt(index);
		_quasariaProductInstanceList.removeElementAt(index);
		return (QuasariaProductInstance) obj;
	} //-- QuasariaProductInstance removeQuasariaProductInstance(int) 

	/**
	 * Method setQuasariaAgent
	 * 
	 * @param index
	 * @param vQuasariaAgent
	 */
	public void setQuasariaAgent(int index, QuasariaAgent vQuasariaAgent) throws java.lang.IndexOutOfBoundsException {
		// check bounds for index
		if ((index < 0) || (index > _quasariaAgentList.size())) {
			throw new IndexOutOfBoundsException();
		}
		// Replaces an existing agent in place; the list size does not change.
		_quasariaAgentList.setElementAt(vQuasariaAgent, index);
	} //-- void setQuasariaAgent(int, QuasariaAgent) 

	/**
	 * Method setQuasariaAgent
	 * 
	 * @param quasariaAgentArray
	 */
	public void setQuasariaAgent(QuasariaAgent[] quasariaAgentArray) {
		//-- copy array
		_quasariaAgentList.removeAllElements();
		// Clears first, then copies references in array order. A null array throws after the
		// clear, leaving no agents.
		for (int i = 0; i < quasariaAgentArray.length; i++) {
			_quasariaAgentList.addElement(quasariaAgentArray[i]);
		}
	} //-- void setQuasariaAgent(QuasariaAgent[]) 

	/**
	 * Method setQuasariaProduct
	 * 
	 * @param index
	 * @param vQuasariaProduct
	 */
	public void setQuasariaProduct(int index, QuasariaProduct vQuasariaProduct) throws java.lang.IndexOutOfBoundsException {
		// check bounds for index
		if ((index < 0) || (index > _quasariaProductList.size())) {
			throw new IndexOutOfBoundsException();
		}
		_quasariaProductList.setElementAt(vQuasariaProduct, index);
	} //-- void setQuasariaProduct(int, QuasariaProduct) 

	/**
	 * Method setQuasariaProduct
	 * 
	 * @param quasariaProductArray
	 */
	public void setQuasariaProduct(QuasariaProduct[] quasariaProductArray) {
		//-- copy array
		_quasariaProductList.removeAllElements();
		// Same clear-then-copy order as setQuasariaAgent(QuasariaAgent[]).
		for (int i = 0; i < quasariaProductArray.length; i++) {
			_quasariaProductList.addElement(quasariaProductArray[i]);
		}
	} //-- void setQuasariaProduct(QuasariaProduct[]) 

	/**
	 * Method setQuasariaProductInstance
	 * 
	 * @param index
	 * @param vQuasariaProductInstance
	 */
	public void setQuasariaProductInstance(int index, QuasariaProductInstance vQuasariaProductInstance) throws java.lang.IndexOutOfBoundsException {
		// check bounds for index
		if ((index < 0) || (index > _quasariaProductInstanceList.size())) {
			throw new IndexOutOfBoundsException();
		}
		_quasariaProductInstanceList.setElementAt(vQuasariaProductInstance, index);
	} //-- void setQuasariaProductInstance(int, QuasariaProductInstance) 

	/**
	 * Method setQuasariaProductInstance
	 * 
	 * @param quasariaProductInstanceArray
	 */
	public void setQuasariaProductInstance(QuasariaProductInstance[] quasariaProductInstanceArray) {
		//-- copy array
		_quasariaProductInstanceList.removeAllElements();
		// Same clear-then-copy order as setQuasariaAgent(QuasariaAgent[]).
		for (int i = 0; i < quasariaProductInstanceArray.length; i++) {
			_quasariaProductInstanceList.addElement(quasariaProductInstanceArray[i]);
		}
	} //-- void setQuasariaProductInstance(QuasariaProductInstance[]) 

	/**
	 * Sets the value of field 'quasariaSystemVersion'.
	 * 
	 * @param quasariaSystemVersion
	 *            the value of field 'quasariaSystemVersion'.
	 */
	public void setQuasariaSystemVersion(java.lang.String quasariaSystemVersion) {
		// Stored as given, with no format check.
		this._quasariaSystemVersion = quasariaSystemVersion;
	} //-- void setQuasariaSystemVersion(java.lang.String) 

	/**
	 * Method unmarshal
	 * 
	 * @param reader
	 * @return QuasariaConfiguration
	 */
	public static com.quasaria.prod.config.xml.QuasariaConfiguration unmarshal(java.io.Reader reader) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
		// Unmarshaller returns Object; the cast matches the class passed to it.
		return (com.quasaria.prod.config.xml.QuasariaConfiguration) Unmarshaller.unmarshal(com.quasaria.prod.config.xml.QuasariaConfiguration.class, reader);
	} //-- QuasariaConfiguration unmarshal(java.io.Reader) 

	/**
	 * Method validate
	 */
	public void validate() throws org.exolab.castor.xml.ValidationException {
		// A new Validator is made on each call. Failures come back as ValidationException, which
		// isValid turns into false.
		org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
		validator.validate(this);
	} //-- void validate() 

}
