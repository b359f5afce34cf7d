/*
 * Assigns string type identifiers to model classes and builds identity strings for model objects.
 * A static initializer loads each known class by name and maps it to an identifier, then fills a
 * reverse map from identifier to class. produceTypeDescriptor looks up a class by assignability in
 * the forward map, produceType finds a class from an identifier in the reverse map, and
 * produceIdentifier joins an object's fields into a "::"-separated key. registerIdentifier lets
 * callers add new pairs to both maps after startup.
 */
package com.quasaria.prod.model.builder;

import com.quasaria.prod.graph.IUIDEquality;
import com.quasaria.prod.model.BaseAgent;
import com.quasaria.prod.model.Card;
import com.quasaria.prod.model.CardInstance;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.logging.Logger;

public class IdentifierFactory {

	/**
	 * Type identifiers stored as values in typesToIdentifiers; produceTypeDescriptor returns them
	 * and produceType accepts them.
	 */
	private static final String AGENT_7700_FRAME_IDENTIFIER = "AGENT-7700-FRAME";
	private static final String AGENT_3000_FRAME_IDENTIFIER = "AGENT-3000-FRAME";
	private static final String AGENT_500_FRAME_IDENTIFIER = "AGENT-500-FRAME";
	private static final String AGENT_GLINK_ROUTER_IDENTIFIER = "AGENT-GLINK-ROUTER";
	private static final String AGENT_LBAND_ROUTER_IDENTIFIER = "AGENT-LBAND-ROUTER";
	private static final String AGENT_THIRD_PARTY_IDENTIFIER = "AGENT-THIRD-PARTY";
	private static final String AGENT_HD_SWITCH_IDENTIFIER = "AGENT-HD-SWITCH";
	private static final String AGENT_NCP9000_IDENTIFIER = "AGENT-NCP-9000";
	private static final String AGENT_NCP2RU_IDENTIFIER = "AGENT-NCP-2RU";
	private static final String AGENT_PTX_IDENTIFIER = "AGENT-PTX";
	private static final String AGENT_VIP_IDENTIFIER = "AGENT-VIP";
	private static final String AGENT_MSC_IDENTIFIER = "AGENT-MSC";
	private static final String AGENT_ACO_IDENTIFIER = "AGENT-ACO";
	private static final String AGENT_X0401_ROUTER_IDENTIFIER = "AGENT-X0401";
	private static final String AGENT_MVP_SERVER_IDENTIFIER = "AGENT-MVP-SERVER";
	private static final String CARD_7700_IDENTIFIER = "CARD-7700";
	private static final String CARD_3000_IDENTIFIER = "CARD-3000";
	private static final String CARD_500_IDENTIFIER = "CARD-500";
	private static final String PTX_PORT_IDENTIFIER = "PTX-PORT";
	private static final String VIP_INPUT_IDENTIFIER = "VIP-INPUT";
	private static final String INSTANCE_7700_IDENTIFIER = "INSTANCE-7700";
	private static final String INSTANCE_3000_IDENTIFIER = "INSTANCE-3000";
	private static final String INSTANCE_500_IDENTIFIER = "INSTANCE-500";
	private static final String CONFIGURATION_IDENTIFIER = "CONFIGURATION";
	private static final String CROSSPOINT_IDENTIFIER = "CROSSPOINT";
	private static final String THUMBNAIL_IDENTIFIER = "THUMBNAIL";
	private static final String SERVICE_IDENTIFIER = "SERVICE";
	private static final String BUNDLE_IDENTIFIER = "BUNDLE";
	private static final String STREAM_IDENTIFIER = "STREAM";
	private static final String LAUNCH_IDENTIFIER = "LAUNCH";
	private static final String DVL_IDENTIFIER = "MVPDVL";
	private static final String MACRO_IDENTIFIER = "MACRO";
	private static final String MIB_CONTROLSET_GROUP_IDENTIFIER = "MIB-CONTROL-SET-GROUP";
	private static final String MIB_CONTROLSET_IDENTIFIER = "MIB-CONTROL-SET";
	private static final String MIB_CONTROL_IDENTIFIER = "MIB_CONTROL";
	private static final String GRAPHICS_VIEW_IDENTIFIER = "GFX-VIEW";
	private static final String GRAPHICS_GROUP_IDENTIFIER = "GFX-VIEW-GROUP";
	private static final String GRAPHICS_CUSTOM_ICON_IDENTIFIER = "GFX-CUSTOM-ICON";
	private static final String GRAPHICS_THUMBNAIL_IDENTIFIER = "GFX-THUMBNAIL";
	private static final String GRAPHICS_CONTROL_IDENTIFIER = "GFX-CONTROL";
	private static final String GRAPHICS_CLOCK_IDENTIFIER = "GFX-CLOCK";
	private static final String GRAPHICS_BLOCK_IDENTIFIER = "GFX-BLOCK";
	private static final String GRAPHICS_ICON_IDENTIFIER = "GFX-ICON";
	
	/**
	 * Raw Hashtables keyed by identifier string and by Class; Hashtable rejects null keys and
	 * values with a NullPointerException, so a null type or identifier cannot be registered.
	 */
	private static Hashtable identifiersToTypes = new Hashtable();
	private static Hashtable typesToIdentifiers = new Hashtable();
	
	/**
	 * Set at the end of the static initializer, so it is ready before any static method can run.
	 */
	private static Logger logger;
	
	/**
	 * Adds a pair only when the type has no identifier yet, so re-registering a known class
	 * changes neither map. A new type that reuses an existing identifier still overwrites that
	 * identifier's reverse entry, so produceType then returns the new type.
	 */
	public static void registerIdentifier(Class type, String identifier) {
		if (!typesToIdentifiers.keySet().contains(type)) {
			typesToIdentifiers.put(type, identifier);
			identifiersToTypes.put(identifier, type);
		}
	}
	
	/**
	 * Cached Class objects for the known model types; each is null until the static initializer
	 * loads it through loadClass.
	 */
	static Class quasariaFrameClass = null;
	static Class mvpFrameClass = null;
	static Class quasaria500FrameClass = null;
	static Class gLinkRouterClass = null;
	static Class thirdPartyAgentClass = null;
	static Class hdswAgentClass = null;
	static Class ncpAgentClass = null;
	static Class ncp2ruAgentClass = null;
	static Class ptxClass = null;
	static Class vipClass = null;
	static Class mscClass = null;
	static Class acoClass = null;
	static Class lBandRouterClass = null;
	static Class x0401RouterClass = null;
	static Class mvpServerClass = null;
	static Class quasariaCardClass = null;
	static Class mvpCardClass = null;
	static Class quasaria500CardClass = null;
	static Class ptxPortClass = null;
	static Class vipInputClass = null;
	static Class quasariaCardInstanceClass = null;
	static Class mvpCardInstanceClass = null;
	static Class quasaria500CardInstanceClass = null;
	static Class configurationClass = null;
	static Class thumbnailClass = null;
	static Class crosspointClass = null;
	static Class serviceClass = null;
	static Class bundleClass = null;
	static Class streamClass = null;
	static Class launchClass = null;
	static Class dvlClass = null;
	static Class managedMacroClass = null;
	static Class mibControlSetGroupClass = null;
	static Class mibControlSetClass = null;
	static Class mibControlClass = null;
	static Class gfxViewClass = null;
	static Class viewGroupElementClass = null;
	static Class viewCustomIconClass = null;
	static Class viewThumbnailClass = null;
	static Class viewControlClass = null;
	static Class viewClockClass = null;
	static Class viewBlockClass = null;
	static Class viewIconClass = null;
	static Class viewLegacyControlClass = null;
	/**
	 * Holds this class's own Class object, used only to name the logger.
	 */
	static Class identifierFactoryClass = null;
	
	static {
		
		
		
		// Each ternary loads the class on first use and stores it in its field; the fields are
		// declared above this block, so they are still null here and each name is loaded once. A
		// missing class stops initialization through loadClass's error.
		typesToIdentifiers.put(quasariaFrameClass == null ? (quasariaFrameClass = loadClass("com.quasaria.prod.model.QuasariaFrame")) : quasariaFrameClass, AGENT_7700_FRAME_IDENTIFIER);
		typesToIdentifiers.put(mvpFrameClass == null ? (mvpFrameClass = loadClass("com.quasaria.prod.model.MVPFrame")) : mvpFrameClass, AGENT_3000_FRAME_IDENTIFIER);
		typesToIdentifiers.put(quasaria500FrameClass == null ? (quasaria500FrameClass = loadClass("com.quasaria.prod.model.Quasaria500Frame")) : quasaria500FrameClass, AGENT_500_FRAME_IDENTIFIER);
		typesToIdentifiers.put(gLinkRouterClass == null ? (gLinkRouterClass = loadClass("com.quasaria.prod.model.GLinkRouter")) : gLinkRouterClass, AGENT_GLINK_ROUTER_IDENTIFIER);
		typesToIdentifiers.put(thirdPartyAgentClass == null ? (thirdPartyAgentClass = loadClass("com.quasaria.prod.model.ThirdPartyAgent")) : thirdPartyAgentClass, AGENT_THIRD_PARTY_IDENTIFIER);
		typesToIdentifiers.put(hdswAgentClass == null ? (hdswAgentClass = loadClass("com.quasaria.prod.model.HDSWAgent")) : hdswAgentClass, AGENT_HD_SWITCH_IDENTIFIER);
		typesToIdentifiers.put(ncpAgentClass == null ? (ncpAgentClass = loadClass("com.quasaria.prod.model.NCPAgent")) : ncpAgentClass, AGENT_NCP9000_IDENTIFIER);
		typesToIdentifiers.put(ncp2ruAgentClass == null ? (ncp2ruAgentClass = loadClass("com.quasaria.prod.model.NCP2RUAgent")) : ncp2ruAgentClass, AGENT_NCP2RU_IDENTIFIER);
		typesToIdentifiers.put(ptxClass == null ? (ptxClass = loadClass("com.quasaria.prod.model.PTX")) : ptxClass, AGENT_PTX_IDENTIFIER);
		typesToIdentifiers.put(vipClass == null ? (vipClass = loadClass("com.quasaria.prod.model.VIP")) : vipClass, AGENT_VIP_IDENTIFIER);
		typesToIdentifiers.put(mscClass == null ? (mscClass = loadClass("com.quasaria.prod.model.MSC")) : mscClass, AGENT_MSC_IDENTIFIER);
		typesToIdentifiers.put(acoClass == null ? (acoClass = loadClass("com.quasaria.prod.model.ACO")) : acoClass, AGENT_ACO_IDENTIFIER);
		typesToIdentifiers.put(lBandRouterClass == null ? (lBandRouterClass = loadClass("com.quasaria.prod.model.LBandRouter")) : lBandRouterClass, AGENT_LBAND_ROUTER_IDENTIFIER);
		typesToIdentifiers.put(x0401RouterClass == null ? (x0401RouterClass = loadClass("com.quasaria.prod.model.X0401Router")) : x0401RouterClass, AGENT_X0401_ROUTER_IDENTIFIER);
		typesToIdentifiers.put(mvpServerClass == null ? (mvpServerClass = loadClass("com.quasaria.prod.model.MVPServer")) : mvpServerClass, AGENT_MVP_SERVER_IDENTIFIER);
		typesToIdentifiers.put(quasariaCardClass == null ? (quasariaCardClass = loadClass("com.quasaria.prod.model.QuasariaCard")) : quasariaCardClass, CARD_7700_IDENTIFIER);
		typesToIdentifiers.put(mvpCardClass == null ? (mvpCardClass = loadClass("com.quasaria.prod.model.MVPCard")) : mvpCardClass, CARD_3000_IDENTIFIER);
		typesToIdentifiers.put(quasaria500CardClass == null ? (quasaria500CardClass = loadClass("com.quasaria.prod.model.Quasaria500Card")) : quasaria500CardClass, CARD_500_IDENTIFIER);
		typesToIdentifiers.put(ptxPortClass == null ? (ptxPortClass = loadClass("com.quasaria.prod.model.PTXPort")) : ptxPortClass, PTX_PORT_IDENTIFIER);
		typesToIdentifiers.put(vipInputClass == null ? (vipInputClass = loadClass("com.quasaria.prod.model.VIPInput")) : vipInputClass, VIP_INPUT_IDENTIFIER);
		typesToIdentifiers.put(quasariaCardInstanceClass == null ? (quasariaCardInstanceClass = loadClass("com.quasaria.prod.model.QuasariaCardInstance")) : quasariaCardInstanceClass, INSTANCE_7700_IDENTIFIER);
		typesToIdentifiers.put(mvpCardInstanceClass == null ? (mvpCardInstanceClass = loadClass("com.quasaria.prod.model.MVPCardInstance")) : mvpCardInstanceClass, INSTANCE_3000_IDENTIFIER);
		typesToIdentifiers.put(quasaria500CardInstanceClass == null ? (quasaria500CardInstanceClass = loadClass("com.quasaria.prod.model.Quasaria500CardInstance")) : quasaria500CardInstanceClass, INSTANCE_500_IDENTIFIER);

		// Configuration and related model types that are not agents, cards or card instances.
		typesToIdentifiers.put(configurationClass == null ? (configurationClass = loadClass("com.quasaria.prod.model.Configuration")) : configurationClass, CONFIGURATION_IDENTIFIER);
		typesToIdentifiers.put(thumbnailClass == null ? (thumbnailClass = loadClass("com.quasaria.prod.model.Thumbnail")) : thumbnailClass, THUMBNAIL_IDENTIFIER);
		typesToIdentifiers.put(crosspointClass == null ? (crosspointClass = loadClass("com.quasaria.prod.model.Crosspoint")) : crosspointClass, CROSSPOINT_IDENTIFIER);
		typesToIdentifiers.put(serviceClass == null ? (serviceClass = loadClass("com.quasaria.prod.model.Service")) : serviceClass, SERVICE_IDENTIFIER);
		typesToIdentifiers.put(bundleClass == null ? (bundleClass = loadClass("com.quasaria.prod.model.Bundle")) : bundleClass, BUNDLE_IDENTIFIER);
		typesToIdentifiers.put(streamClass == null ? (streamClass = loadClass("com.quasaria.prod.model.Stream")) : streamClass, STREAM_IDENTIFIER);
		typesToIdentifiers.put(launchClass == null ? (launchClass = loadClass("com.quasaria.prod.model.Launch")) : launchClass, LAUNCH_IDENTIFIER);
		typesToIdentifiers.put(dvlClass == null ? (dvlClass = loadClass("com.quasaria.prod.model.dvl.Dvl")) : dvlClass, DVL_IDENTIFIER);
		typesToIdentifiers.put(managedMacroClass == null ? (managedMacroClass = loadClass("com.quasaria.prod.model.ManagedMacro")) : managedMacroClass, MACRO_IDENTIFIER);
		
		// Control-set hierarchy types, each with its own identifier.
		typesToIdentifiers.put(mibControlSetGroupClass == null ? (mibControlSetGroupClass = loadClass("com.quasaria.prod.model.mibcontrol.MIBControlSetGroup")) : mibControlSetGroupClass, MIB_CONTROLSET_GROUP_IDENTIFIER);
		typesToIdentifiers.put(mibControlSetClass == null ? (mibControlSetClass = loadClass("com.quasaria.prod.model.mibcontrol.MIBControlSet")) : mibControlSetClass, MIB_CONTROLSET_IDENTIFIER);
		typesToIdentifiers.put(mibControlClass == null ? (mibControlClass = loadClass("com.quasaria.prod.model.mibcontrol.MIBControl")) : mibControlClass, MIB_CONTROL_IDENTIFIER);

		// Graphics view types; ViewGroupElement is loaded from the containers package rather than
		// the model package.
		typesToIdentifiers.put(gfxViewClass == null ? (gfxViewClass = loadClass("com.quasaria.prod.model.gfx.view.GfxView")) : gfxViewClass, GRAPHICS_VIEW_IDENTIFIER);
		typesToIdentifiers.put(viewGroupElementClass == null ? (viewGroupElementClass = loadClass("com.quasaria.prod.containers.ViewGroupElement")) : viewGroupElementClass, GRAPHICS_GROUP_IDENTIFIER);
		typesToIdentifiers.put(viewCustomIconClass == null ? (viewCustomIconClass = loadClass("com.quasaria.prod.model.gfx.view.components.ViewCustomIcon")) : viewCustomIconClass, GRAPHICS_CUSTOM_ICON_IDENTIFIER);
		typesToIdentifiers.put(viewThumbnailClass == null ? (viewThumbnailClass = loadClass("com.quasaria.prod.model.gfx.view.components.ViewThumbnail")) : viewThumbnailClass, GRAPHICS_THUMBNAIL_IDENTIFIER);
		typesToIdentifiers.put(viewControlClass == null ? (viewControlClass = loadClass("com.quasaria.prod.model.gfx.view.components.ViewControl")) : viewControlClass, GRAPHICS_CONTROL_IDENTIFIER);
		typesToIdentifiers.put(viewClockClass == null ? (viewClockClass = loadClass("com.quasaria.prod.model.gfx.view.components.ViewClock")) : viewClockClass, GRAPHICS_CLOCK_IDENTIFIER);
		typesToIdentifiers.put(viewBlockClass == null ? (viewBlockClass = loadClass("com.quasaria.prod.model.gfx.view.components.ViewBlock")) : viewBlockClass, GRAPHICS_BLOCK_IDENTIFIER);
		typesToIdentifiers.put(viewIconClass == null ? (viewIconClass = loadClass("com.quasaria.prod.model.gfx.view.components.ViewIcon")) : viewIconClass, GRAPHICS_ICON_IDENTIFIER);
		
		// Inverts the forward map so each identifier points back to its class. Up to this point
		// each identifier string is used by just one class, so no reverse entry is overwritten.
		Iterator loader = typesToIdentifiers.keySet().iterator();
		
		while (loader.hasNext()) {
			Class type = (Class) loader.next();
			String identifier = (String) typesToIdentifiers.get(type);
			identifiersToTypes.put(identifier, type);
		}
	
		// registered after the reverse map is built, so the control identifier still resolves to ViewControl
		typesToIdentifiers.put(viewLegacyControlClass == null ? (viewLegacyControlClass = loadClass("com.quasaria.prod.model.gfx.view.components.ViewLegacyControl")) : viewLegacyControlClass, GRAPHICS_CONTROL_IDENTIFIER);
		
		
		// Logger named after this class, resolved through the same cached-load pattern as the
		// model types.
		logger = Logger.getLogger((identifierFactoryClass == null ? (identifierFactoryClass = loadClass("com.quasaria.prod.model.builder.IdentifierFactory")) : identifierFactoryClass).getName());
	}

	/**
	 * Builds an identity string by testing the argument against BaseAgent, Card, CardInstance and
	 * IUIDEquality in that order; the first match decides the format, so an object that is both a
	 * Card and an IUIDEquality gets the card format. Any other object, or null, yields an empty
	 * string.
	 */
	public static String produceIdentifier(Object instance) {
		StringBuffer identifier = new StringBuffer();
		
		// Agent key is host IP plus agent-info identifier, e.g. host "hostA" and identifier "X1"
		// give "hostA::X1". Each call also logs at info level.
		if (instance instanceof BaseAgent) {
			BaseAgent agent = (BaseAgent) instance;
			logger.info("IdentifierFactory - Settings for Agent identifier - " + agent.getHostIp() + "::" + agent.getAgentInfo().getIdentifier());
			identifier.append(agent.getHostIp() + "::" + agent.getAgentInfo().getIdentifier());
		} else if (instance instanceof Card) {
			Card card = (Card) instance;
			logger.info("IdentifierFactory - Settings for Card identifier - " + card.getFrameHostIP() + "::" + card.getSlot());
			logger.info("IdentifierFactory - Settings for Card identifier - " + card.getOid() + "::" + card.getCardInfoLabel() + "::" + card.getShortTextLabel());
			identifier.append(card.getFrameHostIP() + "::" + card.getSlot() + "::" + card.getOid() + "::" + card.getCardInfoLabel() + "::" + card.getShortTextLabel());
		} else if (instance instanceof CardInstance) {
			CardInstance cardInstance = (CardInstance) instance;
			Card card = cardInstance.getCard();
			logger.info("IdentifierFactory - Settings for Instance identifier - " + cardInstance.getFrameHostIP() + "::" + cardInstance.getSlot());
			// The card's type descriptor comes from the forward map, e.g. a QuasariaCard gives
			// "CARD-7700".
			logger.info("IdentifierFactory - Settings for Instance identifier - " + card.getOid() + "::" + card + "::" + produceTypeDescriptor(card));
			logger.info("IdentifierFactory - Settings for Instance identifier - " + card.getCardInfoLabel() + "::" + card.getShortTextLabel());
			logger.info("IdentifierFactory - Settings for Instance identifier - " + cardInstance.getCardInstanceInfo().getLabel());
			// Eight parts: host, slot, slot instance, card OID, card type descriptor, card-info
			// label, short label and instance label, e.g.
			// "hostA::3::1::oid::CARD-7700::info::short::inst".
			identifier.append(cardInstance.getFrameHostIP() + "::" + cardInstance.getSlot() + "::" + cardInstance.getSlotInstance() + "::" + card.getOid() + "::" + produceTypeDescriptor(card) + "::" + card.getCardInfoLabel() + "::" + card.getShortTextLabel() + "::" + cardInstance.getCardInstanceInfo().getLabel());
		} else if (instance instanceof IUIDEquality) {
			//if we were sent an object implementing the IUIDEquality, grab its UID
			identifier.append(((IUIDEquality) instance).getUID());
		}
		
		//do we want to do something about objects that have no UID set, like getting a hashcode or something?
		
		return identifier.toString();
	}
	
	/**
	 * Uses the object's runtime class; a null argument throws a NullPointerException from
	 * getClass.
	 */
	public static String produceTypeDescriptor(Object instance) {
		return produceTypeDescriptor(instance.getClass());
	}
	
	/**
	 * Returns the identifier of the first registered type the given class can be assigned to, so
	 * subclasses and anonymous implementations resolve to their registered supertype. Both
	 * ViewControl and ViewLegacyControl map to "GFX-CONTROL" in this direction.
	 */
	public static String produceTypeDescriptor(Class type) {	
		String descriptor = null;
		
		//iterate through our collection of created descriptors and set the desired identifier if its a match
		//note, that we are really just doing an isAssignableFrom here, we should be good even if its an 
		//anonymous implementation cause of this loop.
		
		Iterator identifyTypes = typesToIdentifiers.keySet().iterator();
		
		// Hashtable iteration order is not fixed by this code, so when a class is assignable to
		// more than one registered type, which identifier comes back depends on that order.
		while (identifyTypes.hasNext()) {
			Class identifiedType = (Class) identifyTypes.next();
			
			if(identifiedType.isAssignableFrom(type)) {
				descriptor = (String) typesToIdentifiers.get(identifiedType);
				break;
			}
		}
		
		// With no assignable registered type, e.g. for String.class, the fixed text "TYPE-UNKNOWN"
		// is returned.
		return descriptor != null ? descriptor : "TYPE-UNKNOWN";
	}
	
	/**
	 * Maps an identifier back to its class by scanning the reverse map's keys. Because
	 * ViewLegacyControl was added after the reverse map was built, "GFX-CONTROL" resolves to
	 * ViewControl. An unknown or null descriptor returns null, since equals(null) is false.
	 */
	public static Class produceType(String descriptor) {
		Class type = null;
		
		Iterator types = identifiersToTypes.keySet().iterator();
		
		while (types.hasNext()) {
			String comparisonType = (String) types.next();
			
			// An exact, case-sensitive match: "gfx-control" finds nothing.
			if (comparisonType.equals(descriptor)) {
				type = (Class) identifiersToTypes.get(descriptor);
				break;
			}
		}
		
		return type;
	}
	
	/**
	 * Loads and initializes a class by fully qualified name through Class.forName.
	 */
	static Class loadClass(String name) {
		Class clazz = null;
		
		try {
			clazz = Class.forName(name);
		} catch (ClassNotFoundException exception) {
			// Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError and
			// keeps the original as its cause. Because it is an Error, a failure in the static
			// initializer propagates as is and leaves this factory unusable.
			NoClassDefFoundError cnfe = new NoClassDefFoundError();
			cnfe.initCause(exception);
			throw cnfe;
		}
		
		return clazz;
	}
}
