/*
 * Describes one card type: its OID, labels, view class names, the CardInstanceInfo entries it
 * offers and optional MultiCardInfo entries keyed by MIB string. The two shorter constructors
 * delegate to the full one. The full constructor converts the short text label through
 * CardShortTextConverter and points every instance info back at this object. equals first compares
 * the scalar properties and the multi-card entries, then walks the instances pairwise by index,
 * turning any exception along the way into false.
 */
package com.quasaria.prod.model;

import com.quasaria.prod.model.builder.util.CardShortTextConverter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

public class CardInfo implements Serializable {

	/**
	 * While true, each mismatch found during equals is printed to standard output; it starts true
	 * and no code in this class changes it.
	 */
	private boolean debug = true;
	
	private String oid; 
	private String label; 
	private String shortTextLabel;
	private String configViewClass; 
	private String descriptionText;
	private String cardTypeOID;
	private String extendedConfigViewClass;
	private String fcCardIdentifier;
	
	private ArrayList instanceList;
	private ArrayList multiCardInfoList;
	
	public CardInfo(String oid, String label, String shortTextLabel, 
			String configViewClass, String extendedConfigViewClass, ArrayList instanceList) {
		// Supplies a fresh empty multi-card list, so addMultiCardInfo and hasMultiCardInfo work,
		// and leaves type OID, description and identifier null.
		this ( oid, label, shortTextLabel, configViewClass, extendedConfigViewClass, instanceList, new ArrayList(), null, null );
	}
	
	public CardInfo(String oid, String label, String shortTextLabel, 
					String configViewClass, String extendedConfigViewClass, ArrayList instanceList, 
					ArrayList multiCardInfoList, String cardTypeOID, String descriptionText) {
		// Only the identifier is defaulted here, to null; a null multiCardInfoList passed in is
		// stored as is, and the multi-card methods then throw NullPointerException.
		this ( oid, label, shortTextLabel, configViewClass, extendedConfigViewClass, instanceList, 
			   multiCardInfoList, cardTypeOID, descriptionText, null );
	}
	
	public CardInfo(String oid, String label, String shortTextLabel, 
			String configViewClass, String extendedConfigViewClass, ArrayList instanceList, 
			ArrayList multiCardInfoList, String cardTypeOID, String descriptionText, String fcCardIdentifier) {
		
		this.oid = oid;
		this.label = label;
		this.shortTextLabel = CardShortTextConverter.getUpdatedCardShortText(shortTextLabel);
		this.configViewClass = configViewClass;
		this.instanceList = instanceList;
		this.multiCardInfoList = multiCardInfoList;
		this.cardTypeOID = cardTypeOID;
		
		// Back-links each entry to this card type; elements must be CardInstanceInfo or the cast
		// throws. A null list skips this step, but getInstanceCount then throws
		// NullPointerException.
		if ( instanceList != null ) {
			Iterator it = instanceList.iterator();
			while ( it.hasNext() ) {
				CardInstanceInfo cardInstanceInfo = (CardInstanceInfo)it.next();
				cardInstanceInfo.setCardInfo(this);
			}
		}
		
		this.descriptionText = descriptionText;
		this.extendedConfigViewClass = extendedConfigViewClass;
		this.fcCardIdentifier = fcCardIdentifier;
	}
	
	public int getInstanceCount() {
		return instanceList.size();
	}
	
	public String getLabel() {
		return label;
	}
	
	public String getOid() {
		return oid;
	}
	
	public String getShortTextLabel() {
		return shortTextLabel;
	}

	public ArrayList getInstances() {
		return instanceList;
	}
	
	public String getConfigViewClass() {
		return configViewClass;
	}
	
	public String getDescriptionText() {
		return descriptionText;
	}
	
	public ArrayList getMultiCardInfoList() {
		return multiCardInfoList;
	}
	
	public String getExtendedConfigViewClass() {
		return extendedConfigViewClass;
	}
	
	public String getFCCardIdentifier() {
		return fcCardIdentifier;
	}
	
	public void addMultiCardInfo(MultiCardInfo multiCardInfo) {
		multiCardInfoList.add(multiCardInfo);
	}
	
	public void addMultiCardInfo(String mibString, String descriptionText) {
		multiCardInfoList.add(new MultiCardInfo(mibString, descriptionText));
	}
	
	/**
	 * Linear search returning the first entry whose MIB string equals the argument, or null when
	 * none does; an entry with a null MIB string throws NullPointerException.
	 */
	public MultiCardInfo getMultiCardInfoByMibString(String mibString) {
		Iterator it = multiCardInfoList.iterator();
		while (it.hasNext()) {
			MultiCardInfo multiCardInfo = (MultiCardInfo)it.next();
			if (multiCardInfo.getMibString().equals(mibString)) {
				return multiCardInfo;
			}
		}
		return null;
	}
	
	public boolean hasMultiCardInfo() {
		return multiCardInfoList.size() > 0;
	}
	
	public String getCardTypeOID() {
		return cardTypeOID;
	}
	
	/**
	 * A non-CardInfo argument fails the cast and a null one fails in the property check; both are
	 * caught and give false. Instances are walked only up to this object's count: if the other has
	 * fewer, the index error gives false, and extra ones on its side are not examined.
	 */
	public boolean equals(Object obj) {
		try {
			CardInfo info = (CardInfo)obj;
			
			if (!doCardInfoPropertyComparison(info)) {
				return false;
			}
		
			int instanceCount = getInstanceCount();
			for (int x = 0; x < instanceCount; x++) {
				CardInstanceInfo thisInfo = (CardInstanceInfo)getInstances().get(x);
				CardInstanceInfo objInfo = (CardInstanceInfo)info.getInstances().get(x);
			
				if (!thisInfo.equals(objInfo)) {
					return false;
				}
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}
	
	/**
	 * Mixes oid, label, configViewClass and shortTextLabel with the 17/31 scheme, a null counting
	 * as 0; with all four null the result is 17·31⁴ = 15699857. The lists play no part.
	 */
	public int hashCode() {
		int result = 17;
		result = 31 * result + (oid == null ? 0 : oid.hashCode());
		result = 31 * result + (label == null ? 0 : label.hashCode());
		result = 31 * result + (configViewClass == null ? 0 : configViewClass.hashCode());
		result = 31 * result + (shortTextLabel == null ? 0 : shortTextLabel.hashCode());
		return result;
	}
	
	/**
	 * Runs every check even after a mismatch so all differences get printed. The other object's
	 * values are the receivers, so a null there throws, which equals turns into false.
	 */
	private boolean doCardInfoPropertyComparison(CardInfo info) {
		boolean matches = true;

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
	
		if (!info.getLabel().equals(this.getLabel())) {
			if (debug) {
				System.out.println(
					"labels differ: " + info.getLabel() + " : " + getLabel());
			}
			matches = false;
		}
	
		if (!info.getOid().equals(this.getOid())) {
			if (debug) {
				System.out.println("oids differ: " + info.getOid() + " : " + getOid());
			}
			matches = false;
		}
	
		if (!info.getShortTextLabel().equals(this.getShortTextLabel())) {
			if (debug) {
				System.out.println(
					"short text labels differ: "
						+ info.getShortTextLabel()
						+ " : "
						+ getShortTextLabel());
			}
			matches = false;
		}
		
		if (!doMultiCardComparison(info)) {
			matches = false;
		}
		
		return matches;
	}
	
	/**
	 * Both sides must agree on having entries; then each entry here needs an equal entry with the
	 * same MIB string on the other side, stopping at the first failure. Entries only on the other
	 * side are not looked up, so [A] here against [A, B] there still matches.
	 */
	private boolean doMultiCardComparison(CardInfo info) {
		boolean matches = true;
		if (hasMultiCardInfo() != info.hasMultiCardInfo()) {
			if (debug) {
				System.out.println("disagreement on having multi card info");
			}
			matches = false;
		}
		Iterator it = multiCardInfoList.iterator();
		while (it.hasNext()) {
			MultiCardInfo multiCardInfo = (MultiCardInfo)it.next();
			MultiCardInfo objMultiCardInfo = info.getMultiCardInfoByMibString(multiCardInfo.getMibString());
			if (objMultiCardInfo == null || !multiCardInfo.equals(objMultiCardInfo)) {
				if (debug) {
					System.out.println("multi cards not equal");
				}
				matches = false;
				break;
			}
		}
		return matches;
	}
	
}
