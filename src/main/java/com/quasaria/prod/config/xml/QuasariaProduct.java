package com.quasaria.prod.config.xml;

import java.util.Vector;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;

/**
 * Class QuasariaProduct.
 */
public class QuasariaProduct implements java.io.Serializable {


	// --------------------------/
	// - Class/Member Variables -
	// --------------------------/

	/**
	 * Field _productTag
	 */
	private String _productTag;

	/**
	 * Field _productOID
	 */
	private String _productOID;

	/**
	 * Field _slot
	 */
	private int _slot;

	/**
	 * keeps track of state for field: _slot
	 */
	private boolean _has_slot;

	/**
	 * Field _cardShortTextLabel
	 */
	private String _cardShortTextLabel;

	/**
	 * Field _cardClass
	 */
	private String _cardClass;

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

	public QuasariaProduct() {
		super();
		// The list is built here, so a new product has zero components and getQuasariaComponent()
		// returns an empty array.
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
		_quasariaComponentList.addElement(vQuasariaComponent);
	} //-- void addQuasariaComponent(QuasariaComponent) 

	/**
	 * Method addQuasariaComponent
	 * 
	 * @param index
	 * @param vQuasariaComponent
	 */
	public void addQuasariaComponent(int index, QuasariaComponent vQuasariaComponent) throws java.lang.IndexOutOfBoundsException {
		// insertElementAt shifts later entries up. With 4 components, index 4 appends and index 0
		// puts the new one first.
		_quasariaComponentList.insertElementAt(vQuasariaComponent, index);
	} //-- void addQuasariaComponent(int, QuasariaComponent) 

	/**
	 * Method enumerateQuasariaComponent
	 * 
	 * @return Enumeration
	 */
	public java.util.Enumeration enumerateQuasariaComponent() {
		// The Enumeration walks the live Vector, so changes made during iteration show through.
		return _quasariaComponentList.elements();
	} //-- java.util.Enumeration enumerateQuasariaComponent() 

	/**
	 * Returns the value of field 'agentID'.
	 * 
	 * @return String
	 * @return the value of field 'agentID'.
	 */
	public java.lang.String getAgentID() {
		// Held apart from any QuasariaAgent; nothing here keeps this agentID in step with an agent's
		// value.
		return this._agentID;
	} //-- java.lang.String getAgentID() 

	/**
	 * Returns the value of field 'agentIP'.
	 * 
	 * @return String
	 * @return the value of field 'agentIP'.
	 */
	public java.lang.String getAgentIP() {
		// Like agentID, this is plain text with no link to an QuasariaAgent object.
		return this._agentIP;
	} //-- java.lang.String getAgentIP() 

	/**
	 * Returns the value of field 'cardClass'.
	 * 
	 * @return String
	 * @return the value of field 'cardClass'.
	 */
	public java.lang.String getCardClass() {
		// Stored as given; no class is loaded or checked here.
		return this._cardClass;
	} //-- java.lang.String getCardClass() 

	/**
	 * Returns the value of field 'cardShortTextLabel'.
	 * 
	 * @return String
	 * @return the value of field 'cardShortTextLabel'.
	 */
	public java.lang.String getCardShortTextLabel() {
		return this._cardShortTextLabel;
	} //-- java.lang.String getCardShortTextLabel() 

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

		// The cast relies on the list holding only QuasariaComponent entries.
		return (QuasariaComponent) _quasariaComponentList.elementAt(index);
	} //-- QuasariaComponent getQuasariaComponent(int) 

	/**
	 * Method getQuasariaComponent
	 * 
	 * @return QuasariaComponent[]
	 */
	public QuasariaComponent[] getQuasariaComponent() {
		// Builds a new array on each call; the components in it are shared with the list.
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
	 * Returns the value of field 'productOID'.
	 * 
	 * @return String
	 * @return the value of field 'productOID'.
	 */
	public java.lang.String getProductOID() {
		return this._productOID;
	} //-- java.lang.String getProductOID() 

	/**
	 * Returns the value of field 'productTag'.
	 * 
	 * @return String
	 * @return the value of field 'productTag'.
	 */
	public java.lang.String getProductTag() {
		return this._productTag;
	} //-- java.lang.String getProductTag() 

	/**
	 * Returns the value of field 'slot'.
	 * 
	 * @return int
	 * @return the value of field 'slot'.
	 */
	public int getSlot() {
		// Returns 0 when setSlot was never called; hasSlot tells an unset slot from slot 0.
		return this._slot;
	} //-- int getSlot() 

	/**
	 * Method hasSlot
	 * 
	 * @return boolean
	 */
	public boolean hasSlot() {
		// Becomes true on the first setSlot and then stays true, because setSlot is the only
		// method in this class that changes it.
		return this._has_slot;
	} //-- boolean hasSlot() 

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
		// The element is read before removal so it can be returned. A bad index throws before the
		// list changes.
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

	/**
	 * Sets the value of field 'cardClass'.
	 * 
	 * @param cardClass
	 *            the value of field 'cardClass'.
	 */
	public void setCardClass(java.lang.String cardClass) {
		this._cardClass = cardClass;
	} //-- void setCardClass(java.lang.String) 

	/**
	 * Sets the value of field 'cardShortTextLabel'.
	 * 
	 * @param cardShortTextLabel
	 *            the value of field 'cardShortTextLabel'.
	 */
	public void setCardShortTextLabel(java.lang.String cardShortTextLabel) {
		this._cardShortTextLabel = cardShortTextLabel;
	} //-- void setCardShortTextLabel(java.lang.String) 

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
		// The list is emptied before the loop, so a null array leaves no components and then
		// throws NullPointerException. Nulls inside the array are kept.
		for (int i = 0; i < quasariaComponentArray.length; i++) {
			_quasariaComponentList.addElement(quasariaComponentArray[i]);
		}
	} //-- void setQuasariaComponent(QuasariaComponent[]) 

	/**
	 * Sets the value of field 'productOID'.
	 * 
	 * @param productOID
	 *            the value of field 'productOID'.
	 */
	public void setProductOID(java.lang.String productOID) {
		this._productOID = productOID;
	} //-- void setProductOID(java.lang.String) 

	/**
	 * Sets the value of field 'productTag'.
	 * 
	 * @param productTag
	 *            the value of field 'productTag'.
	 */
	public void setProductTag(java.lang.String productTag) {
		this._productTag = productTag;
	} //-- void setProductTag(java.lang.String) 

	/**
	 * Sets the value of field 'slot'.
	 * 
	 * @param slot
	 *            the value of field 'slot'.
	 */
	public void setSlot(int slot) {
		// The value and its flag are set together, so setSlot(0) makes hasSlot true while getSlot
		// returns 0. Negative slots are stored unchecked.
		this._slot = slot;
		this._has_slot = true;
	} //-- void setSlot(int) 

	/**
	 * Method unmarshal
	 * 
	 * @param reader
	 * @return QuasariaProduct
	 */
	public static com.quasaria.prod.config.xml.QuasariaProduct unmarshal(java.io.Reader reader) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
		// Unmarshaller returns Object; the cast matches the class passed to it.
		return (com.quasaria.prod.config.xml.QuasariaProduct) Unmarshaller.unmarshal(com.quasaria.prod.config.xml.QuasariaProduct.class, reader);
	} //-- QuasariaProduct unmarshal(java.io.Reader) 

	/**
	 * Method validate
	 */
	public void validate() throws org.exolab.castor.xml.ValidationException {
		// A new Validator is made on each call; a failing check surfaces as ValidationException.
		org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
		validator.validate(this);
	} //-- void validate() 

}
