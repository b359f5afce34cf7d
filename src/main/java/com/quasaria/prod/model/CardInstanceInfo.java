/*
 * Describes one instance position of a card type: its slot instance number, label, view class
 * names and a trap number range. It also holds a back-reference to the owning CardInfo, which that
 * CardInfo's constructor sets through the protected setter. Equality looks only at label, slot
 * instance and config view class.
 */
package com.quasaria.prod.model;

import java.io.Serializable;

public class CardInstanceInfo implements Serializable {

	/**
	 * Defaults to false and has no setter here, so mismatch printing stays off.
	 */
	private boolean debug;
	
	private int slotInstance;
	private String label;
	private String configViewClass;
	private String extendedConfigViewClass;
	private int maxTrapNumber;
	private int minTrapNumber;
	
	private CardInfo cardInfo; 
	
	public CardInstanceInfo( int slotInstance, String label, 
							 String configViewClass,
							 String extendedConfigViewClass ) {
		
		// Both trap numbers default to 0.
		this(slotInstance, label, configViewClass, extendedConfigViewClass, 0, 0);
	}
	
	public CardInstanceInfo( int slotInstance, String label, 
							 String configViewClass,
							 String extendedConfigViewClass,
							 int maxTrapNumber, int minTrapNumber) {

		this.slotInstance = slotInstance;
		this.label = label;
		this.configViewClass = configViewClass;
		this.extendedConfigViewClass = extendedConfigViewClass;
		this.maxTrapNumber = maxTrapNumber;
		this.minTrapNumber = minTrapNumber;
	}
	
	public String getLabel() {
		return label;
	}
	
	public int getSlotInstance() {
		return slotInstance;
	}
	
	public int getMaxTrapNumber() {
		return maxTrapNumber;
	}
	
	public int getMinTrapNumber() {
		return minTrapNumber;
	}

	public CardInfo getCardInfo() {
		return cardInfo;
	}
	
	protected void setCardInfo(CardInfo cardInfo) {
		this.cardInfo = cardInfo;
	}
	
	public String getConfigViewClass() {
		return configViewClass;
	}

	public String getExtendedConfigViewClass() {
		return extendedConfigViewClass;
	}
	
	/**
	 * A wrong type or null argument, or a null property on it, raises an exception that is caught
	 * and returned as false.
	 */
	public boolean equals(Object obj) {
		try {
			CardInstanceInfo info = (CardInstanceInfo)obj;
	
			if (compareInstanceInfoProperties(info)) {
				return true;
			}
		return false;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * All three checks run even after a mismatch so each difference can be printed; extended view
	 * class, trap numbers and owner are not compared.
	 */
	private boolean compareInstanceInfoProperties(CardInstanceInfo info) {
		
		boolean matches = true;
		
		if (!info.getLabel().equals(this.getLabel())) {
			if (debug) {
				System.out.println(
					"labels differ: " + info.getLabel() + " : " + getLabel());
			}
			matches = false;
		}
	
		if (info.getSlotInstance() != this.getSlotInstance()) {
			if (debug) {
				System.out.println(
					"slot instances differ: "
						+ info.getSlotInstance()
						+ " : "
						+ getSlotInstance());
			}
			matches = false;
		}
	
		if (!info.getConfigViewClass().equals(this.getConfigViewClass())) {
			if (debug) {
				System.out.println(
					"config views differ: "
						+ info.getConfigViewClass()
						+ " : "
						+ getConfigViewClass());
			}
			matches = false;
		}
		
		return matches;
	}
	
}
