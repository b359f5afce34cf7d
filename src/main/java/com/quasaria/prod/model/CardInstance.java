/*
 * Models one instance inside a card slot of a frame, reading its label, view classes, trap range
 * and slot instance from a CardInstanceInfo. Its Card comes from the hardware graph when the graph
 * knows it, otherwise from the directly set card. The hash code is cached and rebuilt by the
 * setters for slot, instance info and frame host IP, while equals compares slot instance, slot and
 * frame host IP. Instances whose info label starts with "Quadrant" get their slot instance folded
 * into 1–4 and, by default, shifted to 5–8, a value that also feeds the dynamic crosspoint OIDs.
 */
package com.quasaria.prod.model;

public class CardInstance extends HardwareElement implements IConfigurable {

	private boolean debug = false;
	
	private CardInstanceInfo cardInstanceInfo;
	private Card card;

	private String frameHostIP;
	private int slot;
	
	/**
	 * Cached result of buildHashCode; stays 0 until setSlot, setCardInstanceInfo or setFrameHostIP
	 * runs.
	 */
	private int hashCode;
	
	public CardInstance (HardwareGraphInterface hardwareGraph) {
		super(hardwareGraph);
	}

	public String getKey() {
		return getCard().getKey() + ":" + getCardInstanceInfo().getLabel();
	}

	public void setCard(Card card) {
		this.card = card;
	}
	
	/**
	 * A card found in the graph replaces the stored one, so the field also caches the latest graph
	 * answer; a missing graph or a null lookup leaves the stored card in place.
	 */
	public Card getCard() {
		
		if(hardwareGraph != null) {
			Card graphCard = hardwareGraph.getCard (this );
			if (graphCard != null)
				card = graphCard;
		}
		
		return card;
	}
	
	public void setHardwareGraph(HardwareGraphInterface hardwareGraph) {
		// The graph must be set first so the following getCard call can refresh the cached card
		// from it.
		super.setHardwareGraph(hardwareGraph);
		
		// get card reference from the graph
		getCard();
	}

	public void setSlot (int slot) {
		this.slot = slot;
		buildHashCode();
		buildToolTip();
	}
	
	public CardInstanceInfo getCardInstanceInfo() {
		return cardInstanceInfo;
	}
	
	public void setCardInstanceInfo(CardInstanceInfo cardInstanceInfo) {
		this.cardInstanceInfo = cardInstanceInfo;
		// Copies the info's label into the element label, so the argument must not be null.
		setLabel(cardInstanceInfo.getLabel());
		buildHashCode();
		buildToolTip();
	}
	
	public String getConfigViewClass() {
		return cardInstanceInfo.getConfigViewClass();
	}
	
	public String getExtendedConfigViewClass() {
		return cardInstanceInfo.getExtendedConfigViewClass();
	}
	
	/**
	 * A null or empty element label falls back to the instance info's label.
	 */
	public String getLabel() {
		String superLabel = super.getLabel();
		if ( superLabel != null && !superLabel.equals("")) {
			return superLabel;
		} else {
			return cardInstanceInfo.getLabel();
		}
	}
	
	public int getSlot() {
		return slot;
	}
	
	public int getSlotInstance() {
		
		return getSlotInstance(true);
	}
	
	public int getSlotInstance(boolean applyQuadrantHack) {
		
		return getSlotInstance ( this, applyQuadrantHack, 
			cardInstanceInfo.getSlotInstance() );
	}

	public String getOID() {		

		return getCard() == null ? null : getCard().getCardInfo().getOid();
	}
	
	/**
	 * The slot instance compared here is the quadrant-adjusted value; a null frame host IP on this
	 * side throws NullPointerException.
	 */
	public boolean equals(Object obj) {
		if (!(obj instanceof CardInstance)) {
			return false;
		}
		CardInstance instance = (CardInstance)obj;
	
		return (getSlotInstance() == instance.getSlotInstance() 
			&& getSlot() == instance.getSlot() && getFrameHostIP().equals(instance.getFrameHostIP()));
	}
	
	/**
	 * @see com.quasaria.prod.model.HardwareElement#hasTrueEquality(com.quasaria.prod.model.HardwareElement)
	 */
	public boolean hasTrueEquality(HardwareElement element) {
		
		// Compares the instance infos by label, slot instance and config view class instead of by
		// position; the other element's info must not be null.
		if (!(element instanceof CardInstance)) {
			return false;
		}
		
		CardInstance cardInstance = (CardInstance) element;
		CardInstanceInfo cardInstanceInfo = cardInstance.getCardInstanceInfo();

		if(cardInstanceInfo.equals(getCardInstanceInfo())) {
			return true;
		} else {
			if(debug) {
				System.out.println("CardInstanceInfo's differ...");
			}
			return false;
		}
	}
	
	public int getMaxTrapNumber() {
		return cardInstanceInfo.getMaxTrapNumber();
	}

	public int getMinTrapNumber() {
		return cardInstanceInfo.getMinTrapNumber();
	}
	
	public void setFrameHostIP(String frameHostIP) {
		this.frameHostIP = frameHostIP;
		buildHashCode();
	}
	
	public String getFrameHostIP() {
		return frameHostIP;
	}
	
	private static String QUADRANT = "Quadrant";

	public boolean isQuadrant() {
		
		if ( getLabel() == null ) {
			return false;
		}
		
		return getLabel().startsWith(QUADRANT);
	}
	
	// quadrant instances get their slot instance remapped
	private int getSlotInstance(CardInstance instance, boolean applyHack, int value) {
	
		// Tests the info's own label, not getLabel, so a label set through setLabel does not
		// change the remapping.
		if ( instance.getCardInstanceInfo().getLabel().startsWith(QUADRANT) ) {
			return calculateSlotInstance(value, applyHack);
		}
		
		return value;
	}
	
	/**
	 * Maps a slot instance onto 1–4, a remainder of 0 being read as 4, then adds 4 when applyHack
	 * is set: 6 gives 2, or 6 with the hack; 8 gives 4, or 8. Java's remainder keeps the sign, so
	 * -1 stays -1, or becomes 3 with the hack.
	 */
	private int calculateSlotInstance(int slotInstance, boolean applyHack) {
		
		int x = slotInstance;
		x = x % 4;
	
		if ( x == 0 ) {
			x = 4;
		}
		
		if ( applyHack ) {
			x+= 4;
		}

		return x;
	}

	public boolean hasConfiguration() {
		return getConfigViewClass() != null && !getConfigViewClass().equals("");
	}	
	
	public boolean hasExtendedConfiguration() {	
		return getExtendedConfigViewClass() != null && !getExtendedConfigViewClass().equals("");
	}
	
	public int hashCode() {
		return hashCode;
	}
	
    /**
     * Builds HTML table rows. When a card is known, it adds the host IP and the card description
     * (or card info label) with the slot in brackets. It then adds this instance's label when its
     * info is set.
     */
    protected String getToolTipBody() {
       StringBuffer buf = new StringBuffer();

        if (getCard() != null) {
            buf.append ("<tr><td>" + getCard().getHostIp() + "</td></tr>" );

            Card card = getCard();

            if (card.getCardInfo() != null) {

                String cardDesc = ( card.getDescriptionText() != null && !card.getDescriptionText().equals("")) ?
                    card.getDescriptionText() : card.getCardInfoLabel();

                buf.append ("<tr><td>" + cardDesc + " [" + getSlot() + "]</td></tr>");
            }
        }

        if (getCardInstanceInfo() != null) {
            buf.append ("<tr><td>" + getLabel() + "</td></tr>");
        }

        return buf.toString();
    }
	
	private void buildHashCode() {
		
		String label = "";
	
		if ( getCardInstanceInfo() != null ) {
			label = getCardInstanceInfo().getLabel();
		}
		
		// Hashes a string built from the frame host IP, slot and info label; a null host IP is
		// rendered as "null" and a missing info as an empty label.
		hashCode = ("CARDINSTANCE" + ":" 
					 + getFrameHostIP()  + ":"
					 + slot + ":"
					 + label).hashCode();					 
	}
	
	/**
	 * @see com.quasaria.prod.model.HardwareElement#getTypeLabel()
	 */
	public String getTypeLabel() {
		return getCardInstanceInfo().getLabel();
	}
	
	public String getCrosspointOutputSetInputOID(int output) {
		// When dynamic, appends slot instance, slot and output: slot instance 5, slot 3 and output
		// 2 give the base OID followed by ".5.3.2". A Quadrant instance whose info slot instance
		// is 1 contributes 5, because getSlotInstance applies the shift.
		String defaultOID = crosspointOutput_SetInputOID;
		
		if ( isCrosspointOutOIDsDynamic() ) {
			defaultOID += "." + 
				getSlotInstance() + "." +  
				getSlot() + "." + 
				output;
		}
		
		return defaultOID;
	}	

	public String getCrosspointOutputNumInputsOID() {
		
		String defaultOID = super.getCrosspointOutputNumInputsOID();		

		if ( isCrosspointOutOIDsDynamic() ) {
			defaultOID += "." + 
				getSlotInstance() + "." +
				getSlot();
		}
		
		return defaultOID;
	}
	
	public String getCrosspointOutputsInputBaseOID() {
		
		String defaultOID = super.getCrosspointOutputsInputBaseOID();

		// only add dynamic information if something exists for the router
		if ( defaultOID.length() > 0 && isCrosspointOutOIDsDynamic() ) {
			defaultOID += "." + 
				getSlotInstance() + "." +
				getSlot();
		}
		
		return defaultOID;
	}
	
	/**
	 * Returns the full label with the label of the card associated with this card instance
	 */
	public String getFullLabel () {
		// Without a card, only this instance's label is returned.
		return getLabel() + (getCard() == null ? "" : ": " + getCard().getFullLabel());
	}

	
}
