/*
 * Card in one slot of a frame. It reaches its frame and card instances through hardwareGraph: with
 * no graph, the frame is null, the instance list is empty, and adds and removes do nothing.
 * Equality uses slot, frame host IP and card info label, and the hash is cached from the first
 * two. The display label appends the slot. Most descriptive getters and the crosspoint OIDs
 * delegate to cardInfo, so it must be set before they are used.
 */
package com.quasaria.prod.model;

import java.util.ArrayList;
import java.util.Iterator;

public class Card extends HardwareElement implements IConfigurable
{
	private CardInfo cardInfo;
	private int slot;
	private String frameHostIP;
	/**
	 * Built from frame host IP and slot. It stays 0 until setSlot, setHostIp or setFrameHostIP
	 * runs, and changing those values while the card is a key in a hash set leaves it under its
	 * old hash.
	 */
	private int hashCode;
	/**
	 * Display label, rebuilt by setSlot and setLabel and overwritten by setCardLabel.
	 */
	private String cardLabel;


	public Card(HardwareGraphInterface hardwareGraph) { super(hardwareGraph); }

	public String getKey()
	{
		// Frame key, slot and display label, e.g. frame key "F", slot 3 and label "Mux  [3]" give
		// "F:3-Mux  [3]".
		StringBuffer b = new StringBuffer(getFrame().getKey());

		return b.append(":").append(getSlot()).append("-").append(getLabel()).toString();
	}

	public Frame getFrame()
	{
		return hardwareGraph == null? null : hardwareGraph.getCardFrame(this);
	}

	public ArrayList getCardInstanceList()
	{
		return hardwareGraph == null? new ArrayList() : hardwareGraph.getCardInstances(getFrameHostIP(), getSlot(), false);
	}

	public void addCardInstance(CardInstance cardInstance) throws HardwareModelException
    {
		if (hardwareGraph != null)
			hardwareGraph.addCardInstance(this, cardInstance);
	}

	public void removeCardInstance(CardInstance cardInstance)
    {
		if (hardwareGraph != null)
			hardwareGraph.removeCardInstance(cardInstance);
	}

	public CardInstance getCardInstanceByLabel(String label)
	{
		ArrayList instances = getCardInstanceList();
		Iterator it = instances.iterator();

		while (it.hasNext())
		{
			CardInstance instance = (CardInstance) it.next();
			// Returns the first instance whose label matches exactly, or null if none does.
			if (instance.getLabel().equals(label)) return instance;
		}

		return null;
	}

	public int getInstanceCount() { return getCardInstanceList().size(); }
	public CardInfo getCardInfo() { return cardInfo; }
	public int getSlot() { return slot; }

	public void setCardInfo(CardInfo info)
	{
		cardInfo = info;

		buildToolTip();
	}

	public void setSlot(int iSlot)
	{
		slot = iSlot;
		buildHashCode();
		buildCardLabel();
	}

	public String getConfigViewClass()
	{
		return cardInfo.getConfigViewClass();
	}

		public String getExtendedConfigViewClass()
	{
		return cardInfo.getExtendedConfigViewClass();
	}

	public String getCardInfoLabel()
	{
		if (cardInfo == null)
		{
			return null;
		}
		return cardInfo.getLabel();
	}

	public String getOid()
	{
		return cardInfo.getOid();
	}

	public String getShortTextLabel()
	{
		return cardInfo.getShortTextLabel();
	}

	public String getCardTypeOID()
	{
		return cardInfo.getCardTypeOID();
	}

	public String getDescriptionText()
	{
		return cardInfo.getDescriptionText();
	}

	public ArrayList getMultiCardInfoList()
	{
		return cardInfo.getMultiCardInfoList();
	}

	public boolean hasMultiCardInfo()
	{
		return cardInfo.hasMultiCardInfo();
	}

	public void setHostIp(String hostIP)
	{
		super.setHostIp(hostIP);

		// Pass the new host to the card instances of this card
		ArrayList instances = getCardInstanceList();
		// Instances take the new host before the hash is rebuilt.
		for(int iCardInstIndex = 0; iCardInstIndex < instances.size(); iCardInstIndex++)
		{
			CardInstance cardInstance = (CardInstance) instances.get(iCardInstIndex);
			cardInstance.setHostIp(hostIP);
		}

		// This changes the hash only while frameHostIP is unset, because getFrameHostIP falls back
		// to the host IP.
		buildHashCode();

		buildToolTip();
	}

	public void setFrameHostIP(String frameHostIP)
	{
		this.frameHostIP = frameHostIP;

		buildHashCode();
	}

	public String getFrameHostIP()
	{
		return frameHostIP==null? getHostIp() : frameHostIP;
	}
	public boolean equals(Object obj)
	{
		if(obj == null)
		{
			System.out.println("Card - got null for comparison against " + getShortTextLabel() + " for slot " + getSlot() + " in frame " + getHostIp());

			return false;
		}

		if(!(obj instanceof Card))
			return false;

		Card card = (Card) obj;

		// Hash stays consistent with this check because equal cards share slot and frame host IP.
		return (getSlot() == card.getSlot()) && getFrameHostIP().equals(card.getFrameHostIP()) && passesInfoLabelComparison(card);
	}

	private boolean passesInfoLabelComparison(Card card)
	{
		// If the other card has no info, the labels are not compared. If it has info, this card's
		// info label must equal it, so a null label here gives false.
		boolean hasCardInfo = card.getCardInfo() != null;

		if(!hasCardInfo)
			return true;

		return card.getCardInfoLabel().equals(getCardInfoLabel());
	}

	public boolean hasConfiguration() { return getConfigViewClass() != null && !getConfigViewClass().equals(""); }

	public boolean hasExtendedConfiguration() { return getExtendedConfigViewClass() != null && !getExtendedConfigViewClass().equals(""); }

	public int hashCode() { return hashCode; }

	public String getLabel() { return cardLabel; }

	/**
	 * Raw label without the slot suffix.
	 */
	public String getLabelWithNoAppending() { return super.getLabel(); }

	public void setLabel(String label)
	{
		super.setLabel(label);

		buildCardLabel();
	}

	protected String getToolTipBody()
	{
		StringBuffer buf = new StringBuffer();

		buf.append("<tr><td>" + getHostIp()+ "</td></tr>");

		if(getCardInfo() != null)
		{
			// Non-empty description text is preferred over the info label. Slot 4 gives "<text>
			// [4]".
			String cardDesc = (getDescriptionText() != null && !getDescriptionText().equals(""))? getDescriptionText() : getCardInfoLabel();

			buf.append("<tr><td>"+ cardDesc + " [" + getSlot() + "]</td></tr>");
		}

		return buf.toString();
	}

	private void buildHashCode()
	{
		// Keys on the string "CARD:<frame IP>:<slot>" so cards in different frames with the same
		// slot hash apart.
		hashCode = (new StringBuffer("CARD:").append(getFrameHostIP()).append(":").append(getSlot())).toString().hashCode();
	}

	protected void buildCardLabel()
	{
		StringBuffer label = new StringBuffer(super.getLabel() == null? "" : super.getLabel());

		// Slot 0 gets no suffix. Label "Mux" in slot 3 becomes "Mux  [3]" with two spaces, and a
		// null base label becomes "  [3]".
		if (getSlot() != 0)
		{
			label.append("  ["+ getSlot() +"]");
		}

		cardLabel = label.toString();
	}

	public void setCardLabel(String newLabel)
	{
		// The value holds until the next setSlot or setLabel rebuilds it.
		cardLabel = newLabel;
	}

	public String getTypeLabel()
	{
		String label = getDescriptionText();

		// A blank description falls back to the card info label.
		if(label == null || label.trim().length() == 0)
			label = cardInfo.getLabel();

		return label;
	}

	public String getCrosspointOutputSetInputOID(int output)
	{
		String defaultOID = crosspointOutput_SetInputOID;

		// Dynamic OIDs get the slot and output appended, e.g. slot 2 and output 5 give base +
		// ".2.5".
		if (isCrosspointOutOIDsDynamic())
			defaultOID = defaultOID+"."+getSlot()+"."+output;

		return defaultOID;
	}

	public String getCrosspointOutputNumInputsOID()
	{
		String defaultOID = super.getCrosspointOutputNumInputsOID();
		// An empty base stays empty, so no bare ".<slot>" OID is produced. The same rule holds for
		// the OIDs below.
		if (defaultOID.length() > 0 && isCrosspointOutOIDsDynamic())
			defaultOID = defaultOID+"."+getSlot();
		return defaultOID;
	}

	public String getCrosspointOutputNumOutputsOID()
	{
		String defaultOID = super.getCrosspointOutputNumOutputsOID();
		if (defaultOID.length() > 0 && isCrosspointOutOIDsDynamic())
			defaultOID = defaultOID+"."+getSlot();
		return defaultOID;
	}

	public String getCrosspointOutputsInputBaseOID()
	{
		String defaultOID = super.getCrosspointOutputsInputBaseOID();
		if (defaultOID.length() > 0 && isCrosspointOutOIDsDynamic())
			defaultOID = defaultOID+"."+getSlot();
		return defaultOID;
	}

	public String getCrosspointOutputInputLabelBaseOID()
	{
		String defaultOID = super.getCrosspointOutputInputLabelBaseOID();
		if (defaultOID.length() > 0 && isCrosspointOutOIDsDynamic())
			defaultOID = defaultOID+"."+getSlot();
		return defaultOID;
	}

	public String getCrosspointOutputOutputLabelBaseOID()
	{
		String defaultOID = super.getCrosspointOutputOutputLabelBaseOID();
		if (defaultOID.length() > 0 && isCrosspointOutOIDsDynamic())
			defaultOID = defaultOID+"."+getSlot();
		return defaultOID;
	}

	public String getCrosspointLabelTrackedOutputInputOIDBase()
	{
		String tracked = super.getCrosspointLabelTrackedOutputInputOIDBase();
		// The tracked OID is extended only when it is available, non-empty and dynamic.
		if (isCrosspointLabelTrackedOutputInputOIDBaseAvailable() && tracked.length() > 0 && isCrosspointOutOIDsDynamic())
			tracked = tracked+"."+getSlot();
		return tracked;
	}

	public void setMasked(boolean isMasked)
	{
		super.setMasked(isMasked);

        ArrayList instances = getCardInstanceList();

		if(instances == null)
		{
			return;
		}

        // The masked state set on the card is copied to each of its instances.
        for (int index = 0; index < instances.size(); index++)
        {
            CardInstance instance = (CardInstance) instances.get(index);
            instance.setMasked(isMasked);
        }
	}

	/**
	 * Returns a label describing this card and its frame.
	 * @return a label describing this card and its frame.
	 */
	public String getFullLabel()
	{
		// Label "Mux  [3]" in frame "Rack" gives "Mux  [3]: Rack". With no frame, only the card
		// label is returned.
		return getLabel() + (getFrame() == null ? "" : ": " + getFrame().getLabel());
	}
}
