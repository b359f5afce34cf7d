/*
 * Declares the builder that HardwareBuilderFactory returns and IdentifierHardwareFactory drives.
 * IdentifierHardwareFactory reads getHardwareGraph to find existing frames and cards, then calls
 * the createAgent, createCard and createCardInstance overloads to create whatever is missing.
 */
package com.quasaria.prod.model.builder;

import com.quasaria.prod.model.BaseAgent;
import com.quasaria.prod.model.Card;
import com.quasaria.prod.model.CardInstance;
import com.quasaria.prod.model.Frame;
import com.quasaria.prod.model.HardwareGraphInterface;
import com.quasaria.prod.snmpmanager.SnmpDiscoverData;
import com.quasaria.prod.snmpmanager.agentinfo.SnmpAgentBaseInfo;
import com.quasaria.prod.snmpmanager.agentinfo.SnmpAgentFrameInfo;

/**
 * It covers creating new Cards, Agents, Cardinstances, and base snmp infos.
 */
public interface IHardwareBuilder
{
	public Card createCard(Frame frame,String agentIP,String newCardOID,String label,String shortLabel,int newCardSlot,String cardType);
	
	/**
	 * Same as the seven-argument createCard, plus contact personnel, service level and serial
	 * number.
	 */
	public Card createCard(Frame frame,String agentIP,String newCardOID,String label,String shortLabel,int newCardSlot,String cardType,String contactPersonnel,String serviceLevel,String serialNumber);
	
	public BaseAgent createAgent(String newAgentIP);
	
	/**
	 * IdentifierHardwareFactory calls this with a card or card-instance class and casts the result
	 * to Frame.
	 */
	public BaseAgent createAgent(String newAgentIP,Class type);
	
	/**
	 * IdentifierHardwareFactory passes the second "::" token of an agent identifier as idString.
	 */
	public BaseAgent createAgent(String newAgentIP,String idString);
	
	public BaseAgent createAgent(SnmpAgentBaseInfo baseInfo);
	
	public CardInstance createCardInstance(Card parentCard,SnmpDiscoverData data);
	
	public CardInstance createCardInstance(Card parentCard,int newCardInstanceSlot,int newCardInstanceInstance,String label,String agentIP,String cardInstanceType);
	
	public CardInstance createCardInstance(Card parentCard,int newCardInstanceSlot,int newCardInstanceInstance,String label,String agentIP,String cardInstanceType,String contactPersonnel,String serviceLevel);

    public Card createCard( SnmpDiscoverData discoveredData, SnmpAgentFrameInfo frameInfo );

	/**
	 * The graph consulted for existing frames by IP and for cards by IP and slot.
	 */
	public HardwareGraphInterface getHardwareGraph();
	
	public SnmpAgentBaseInfo createBaseInfo(String IP,String objectID);
}
