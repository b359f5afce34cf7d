/*
 * Rebuilds hardware elements from "::"-separated identifier strings. It splits the identifier,
 * picks a branch from the requested class (agent, card or card instance), and creates each missing
 * level through the shared IHardwareBuilder. Existing frames and cards are first looked up in the
 * builder's hardware graph. produceComponentModelElement creates a missing parent in place.
 * produceComponentModelElementWithExistingParent falls back to that method when no frame exists,
 * and otherwise recurses once to build a missing parent card.
 */
package com.quasaria.prod.model.builder;

import com.quasaria.prod.model.BaseAgent;
import com.quasaria.prod.model.Card;
import com.quasaria.prod.model.CardInstance;
import com.quasaria.prod.model.Frame;
import com.quasaria.prod.model.HardwareElement;

import java.util.logging.Logger;

public class IdentifierHardwareFactory implements IIdentifierHardwareFactory
{
	private Logger logger = Logger.getLogger(IdentifierHardwareFactory.class.getName());
	
	private IHardwareBuilder hardwareBuilder;
	
	public IdentifierHardwareFactory(IHardwareBuilder builder)
	{
		this.hardwareBuilder = builder;
	}
	
	public HardwareElement produceComponentModelElement(Class type,String identifier)
	{
		HardwareElement returnedElement = null;
		
		// A null identifier or type is logged as severe and yields null before any splitting.
		if(identifier == null)
		{
			logger.severe("IdentifierHardwareFactory - Create Type Failed - Identifier - " + identifier + "Class - " + type);
			
			return null;
		}
		
		if(type == null)
		{
			logger.severe("IdentifierHardwareFactory - Create Type Failed - Identifier - " + identifier + "Class - " + type);
			
			return null;
		}
		
		// String.split drops trailing empty strings, so an identifier with fewer fields than its
		// branch reads throws ArrayIndexOutOfBoundsException.
		String[] tokens = identifier.split("::");
		
		// Branches are tried in order with isAssignableFrom, so subclasses match too; agent
		// identifiers are read as ip::idString.
		if(BaseAgent.class.isAssignableFrom(type))
		{
			returnedElement = this.hardwareBuilder.createAgent(tokens[0],tokens[1]);
			
			logger.info("IdentifierHardwareFactory - Constructed - " + returnedElement);
		}
		else if(Card.class.isAssignableFrom(type))
		{
			// Card layout is ip::slot::oid::label::shortLabel; for example "A::3::X::Long::Short"
			// gives slot 3, and a non-numeric slot throws NumberFormatException.
			String ip = tokens[0];
			
			int slot = Integer.parseInt(tokens[1]);
			
			String oid = tokens[2];
			String label = tokens[3];
			String shortLabel = tokens[4];
			
			Frame frame = getFrame(ip);
			
			if(frame == null)
			{
				// With no frame in the graph, one is created from the card class and cast to
				// Frame.
				frame = (Frame)this.hardwareBuilder.createAgent(ip,type);
			}
			
			// If frame creation returned null, no card is built and null is returned.
			if(frame != null)
			{
				
				returnedElement = this.hardwareBuilder.createCard(frame,ip,oid,label,shortLabel,slot,type.getName());
			}
			
			logger.info("IdentifierHardwareFactory - Constructed - " + returnedElement);
		}
		else if(CardInstance.class.isAssignableFrom(type))
		{
			// Instance layout is
			// ip::slot::instance::oid::cardClass::label::shortLabel::instanceLabel, eight fields
			// in all.
			String ip = tokens[0];
			
			int slot = Integer.parseInt(tokens[1]);
			
			int slotInstance = Integer.parseInt(tokens[2]);
			
			String oid = tokens[3];
			
			// The class named in the fifth field is used both to create a missing frame and as the
			// type of a missing parent card.
			Class cardClass = IdentifierFactory.produceType(tokens[4]);
			
			String label = tokens[5];
			String shortLabel = tokens[6];
			
			String instanceLabel = tokens[7];
			
			Frame frame = getFrame(ip);
			
			if(frame == null)
			{
				frame = (Frame)this.hardwareBuilder.createAgent(ip,cardClass);
			}
			
			Card parentCard = null;
			
			if(frame != null)
			{
				parentCard = getCard(ip,slot);
				
				if(parentCard == null)
				{
					parentCard = this.hardwareBuilder.createCard(frame,ip,oid,label,shortLabel,slot,cardClass.getName());
				}
			}
			
			if(parentCard != null)
			{
				// The new instance reuses the parent card's slot, and the requested type's class
				// name becomes its type string.
				returnedElement = this.hardwareBuilder.createCardInstance(parentCard,slot,slotInstance,instanceLabel,ip,type.getName());
			}
			
			logger.info("IdentifierHardwareFactory - Constructed - " + returnedElement);
		}
		else
		{
			logger.info("IdentifierHardwareFactory - Unknown element type for construction - " + type + " " + identifier);
		}
		
		return returnedElement;
	}
	
	private Frame getFrame(String IP)
	{
		return this.hardwareBuilder.getHardwareGraph().getFrame(IP);
	}
	
	private Card getCard(String IP,int slot)
	{
		return this.hardwareBuilder.getHardwareGraph().getCardAtSlot(IP,slot);
	}
	
	/**
	 * Unlike produceComponentModelElement, reuses an existing frame directly and builds only the
	 * levels beneath it that are missing.
	 */
	public HardwareElement produceComponentModelElementWithExistingParent(Class type,String identifier)
	{
		HardwareElement returnedElement = null;
		
		if(identifier == null)
		{
			logger.severe("IdentifierHardwareFactory - Create Type Failed - Identifier - " + identifier + "Class - " + type);
			
			return null;
		}
		
		if(type == null)
		{
			logger.severe("IdentifierHardwareFactory - Create Type Failed - Identifier - " + identifier + "Class - " + type);
			
			return null;
		}
		
		String[] tokens = identifier.split("::");
		
		if(BaseAgent.class.isAssignableFrom(type))
		{
			returnedElement = this.hardwareBuilder.createAgent(tokens[0],tokens[1]);
			
			logger.info("IdentifierHardwareFactory - Constructed - " + returnedElement);
		}
		else if(Card.class.isAssignableFrom(type))
		{
			String ip = tokens[0];
			
			int slot = Integer.parseInt(tokens[1]);
			
			String oid = tokens[2];
			String label = tokens[3];
			String shortLabel = tokens[4];
			
			Frame frame = this.hardwareBuilder.getHardwareGraph().getFrame(ip);
			
			if(frame == null)
			{
				// With no frame, the whole identifier goes to produceComponentModelElement, which
				// creates the frame and then the card.
				return this.produceComponentModelElement(type,identifier);
			}
			
			returnedElement = this.hardwareBuilder.createCard(frame,ip,oid,label,shortLabel,slot,type.getName());
			
			logger.info("IdentifierHardwareFactory - Constructed - " + returnedElement);
		}
		else if(CardInstance.class.isAssignableFrom(type))
		{
			String ip = tokens[0];
			
			int slot = Integer.parseInt(tokens[1]);
			
			int slotInstance = Integer.parseInt(tokens[2]);
			
			String oid = tokens[3];
			
			Class cardClass = IdentifierFactory.produceType(tokens[4]);
			
			String label = tokens[5];
			String shortLabel = tokens[6];
			
			String instanceLabel = tokens[7];
			
			Card parentCard = this.hardwareBuilder.getHardwareGraph().getCardAtSlot(ip,slot);
			
			if(parentCard == null)
			{
				Frame frame = this.hardwareBuilder.getHardwareGraph().getFrame(ip);
				
				if(frame == null)
				{
					return this.produceComponentModelElement(type,identifier);
				}
				
				// Rebuilds a card identifier from the instance fields in card order. For example,
				// "A::3::1::X::T::Long::Short::Inst" becomes "A::3::X::Long::Short", so the
				// recursive call takes the card branch.
				StringBuffer parentCardIdentifier = new StringBuffer(ip).append("::");
				parentCardIdentifier.append(slot).append("::");
				parentCardIdentifier.append(oid).append("::");
				parentCardIdentifier.append(label).append("::");
				parentCardIdentifier.append(shortLabel);
				
				// The frame was found just above, so the recursion creates the card without
				// falling back again.
				parentCard = (Card)this.produceComponentModelElementWithExistingParent(cardClass,parentCardIdentifier.toString());
			}
			
			// If no parent card results, null is returned and no construction is logged.
			if(parentCard != null)
			{
				returnedElement = this.hardwareBuilder.createCardInstance(parentCard,slot,slotInstance,instanceLabel,ip,type.getName());
				
				logger.info("IdentifierHardwareFactory - Constructed - " + returnedElement);
			}
		}
		else
		{
			logger.info("IdentifierHardwareFactory - Unknown element type for construction - " + type + " " + identifier);
		}
		
		return returnedElement;
	}
}
