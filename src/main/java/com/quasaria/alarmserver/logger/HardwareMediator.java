/*
 * Resolves where a trap came from into an element of the hardware graph: an agent, a card in a
 * frame slot, or a card instance. Agents, cards and card instances are rebuilt through the
 * hardware builder when the graph lacks them or holds stale ones. The trap-key overload only
 * builds a hardware address and hands it to the OID-and-address overload, which does all the work.
 * The agent identifier comes from the product config or the agent lookup, and frame cards get
 * their slot data from the discover-data provider. The graph is taken from the builder once, in
 * the constructor.
 */
package com.quasaria.alarmserver.logger;

import com.quasaria.config.IProductConfigManager;
import com.quasaria.config.product.QuasariaConfigProduct;
import com.quasaria.config.trap.TrapDataUtility;
import com.quasaria.discovery.IDiscoverDataProvider;
import com.quasaria.prod.model.BaseAgent;
import com.quasaria.prod.model.Card;
import com.quasaria.prod.model.CardInstance;
import com.quasaria.prod.model.Frame;
import com.quasaria.prod.model.HardwareAddress;
import com.quasaria.prod.model.HardwareElement;
import com.quasaria.prod.model.HardwareGraphInterface;
import com.quasaria.prod.model.builder.IHardwareBuilder;
import com.quasaria.prod.snmpmanager.MutableSnmpDiscoverData;
import com.quasaria.prod.snmpmanager.SnmpDiscoverData;
import com.quasaria.prod.snmpmanager.agentinfo.ISnmpAgent;
import com.quasaria.prod.snmpmanager.agentinfo.SnmpAgentBaseInfo;
import com.quasaria.prod.snmpmanager.agentinfo.SnmpAgentFrameInfo;
import com.quasaria.prod.traps.manager.QuasariaTrapKey;
import com.quasaria.prod.util.QuasariaProductTrap;
import com.quasaria.prod.util.agent.IAgentLookup;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class HardwareMediator implements IHardwareMediator {

	private HardwareGraphInterface hardwareGraph;
	
	private IHardwareBuilder hardwareBuilder;
	private IProductConfigManager productConfigManager;
	private IDiscoverDataProvider discoverDataProvider;
	private IAgentLookup agentLookup;
	
	public HardwareMediator(IProductConfigManager productConfigManager, IHardwareBuilder hardwareBuilder, 
			IDiscoverDataProvider dataProvider, IAgentLookup agentLookup)
	{
		this.hardwareBuilder = hardwareBuilder;
		this.productConfigManager = productConfigManager;
		this.discoverDataProvider = dataProvider;
		this.agentLookup = agentLookup;
		
		this.hardwareGraph = hardwareBuilder.getHardwareGraph();
	}
	
	public HardwareElement produceHardware(QuasariaTrapKey trapEventInfo, QuasariaProductTrap trap) {
		
		HardwareAddress addy = new HardwareAddress();
		
		addy.setHostIP(trapEventInfo.getIP());
		addy.setSlot(trapEventInfo.getSlot());
		
		// With no trap the slot instance is -1. For a frame, the main overload treats that like 0
		// and returns the card rather than a card instance.
		int slotInstance = trap == null ? -1 : trap.getTrapInstance();
		
		addy.setSlotInstance(slotInstance);
		
		return produceHardware(trapEventInfo.getOid(), addy);
	}
	
	public HardwareElement produceHardware(
			String productOID, HardwareAddress address) {
		
		// Both the agent identifier and the config product are looked up by this base OID, not by
		// the full trap OID.
		String oid = TrapDataUtility.getBaseOID(productOID);
		
		//get ip and agent identifier
		String ip = address.getHostIP();
		// Quasaria OIDs get the agent type from the product config; other OIDs go through the agent
		// lookup and may give null.
		String agentIdentifier = this.getAgentID(oid);
		
		//if any of the atts are invalid return null
		if(ip == null || agentIdentifier == null) return null;
		
		//see if the server is in the graph
		
		BaseAgent agent = this.hardwareGraph.getAgent(ip);
		
		//does server alarmInfo match the alarm alarmInfo?
		if(agent == null || !agent.getAgentInfo().getIdentifier().equals(agentIdentifier))
		{
			//otherwise, remove the server from the graph and build it from scratch
			if(agent != null)
				this.hardwareGraph.removeAgent(agent);
			
			agent = hardwareBuilder.createAgent(ip, agentIdentifier);
		}
		
		if(agent == null) return null;
		
		//return if we found the desired object
		if(!(agent instanceof Frame)) return agent;
		
		//a frame needs the config product to find the card
		
		QuasariaConfigProduct configProduct = getConfigProduct(oid);
		
		// A frame needs the config product for the card label and the discover data, so without it
		// nothing is returned.
		if(configProduct == null) return null;
		
		int slot = address.getSlot();
		
		Card card = this.hardwareGraph.getCardAtSlot(ip, slot);
		
		// Slot and IP are set on the object from createCopy, not on the one the provider returns.
		MutableSnmpDiscoverData discoverData = discoverDataProvider.getDiscoverData(configProduct).createCopy();
		
		if(discoverData == null) return null;
		
		discoverData.setProductSlot(slot);
		discoverData.setProductAgentIP(ip);
		
		if(card != null)
		{
			// A card whose label differs from the config product's full text is treated as stale:
			// it is removed from the graph and rebuilt below.
			if(!card.getCardInfoLabel().equals(configProduct.getFulltext()))
			{
				this.hardwareGraph.removeCard(card);
				card = null;
			}
		}

		if(card == null)
		{
			SnmpAgentBaseInfo info = hardwareBuilder.createBaseInfo(ip, agentIdentifier);
			
			// Any info that is not frame info, null included, cannot be used to create a card, so
			// nothing is returned.
			if(!(info instanceof SnmpAgentFrameInfo)) return null;
			
			card = hardwareBuilder.createCard(discoverData, (SnmpAgentFrameInfo)info);
			
		}
		
		// A slot instance of 0 or below, e.g. -1 when no trap was given, asks for the card itself.
		// That card is null if createCard gave null.
		if(address.getSlotInstance() <= 0 ) return card;

		if(card == null) return null;
		
		//do we have to make the cardInstance?
		
		int instanceNum = address.getSlotInstance();
		
		List instances = card.getCardInstanceList();
		Iterator it = instances.iterator();
		
		CardInstance instance = null;
		
		// The loop does not stop at a match, so if several instances share the number, the last
		// one in the list is used.
		while(it.hasNext())
		{
			CardInstance thisInstance = (CardInstance)it.next();
			
			if(thisInstance.getSlotInstance() == instanceNum) instance = thisInstance;
		}
		
		if(instance != null) return instance;
		
		//we have to create the instance.

		Collection instanceDatum = discoverData.getProductInstances().values();
		Iterator instanceIt = instanceDatum.iterator();
		
		// Builds the instance from the first product instance in the copied discover data whose
		// slot instance matches. For example, number 3 needs an entry with slot instance 3; with
		// no such entry the result is null.
		while(instanceIt.hasNext())
		{
			SnmpDiscoverData instanceData = (SnmpDiscoverData)instanceIt.next();
			
			if(instanceData.getProductSlotInstance() == instanceNum)
				return hardwareBuilder.createCardInstance(card, instanceData);
		}
		
		//we can't get an instance with that number
 		
		return null;
	}
	
	/**
	 * Either path gives null when no config product or agent matches the OID, and the main
	 * overload then returns null.
	 */
	private String getAgentID(String oid)
	{
		if(TrapDataUtility.isQuasariaOID(oid))
		{
			QuasariaConfigProduct product = getConfigProduct(oid);
			return product == null ? null : product.getAgentType();
		}
		
		ISnmpAgent agent = agentLookup.getAgentByOID(oid);
		
		if(agent == null) return null;
		
		return agent.getIdentifier();
	}
	
	private QuasariaConfigProduct getConfigProduct(String oid)
	{
		return productConfigManager.getProductByProductOID(oid);
	}

}
