package com.quasaria.prod.config.advance;

import com.quasaria.prod.model.BaseAgent;
import com.quasaria.prod.model.Card;
import com.quasaria.prod.model.CardInstance;
import com.quasaria.prod.model.Frame;
import com.quasaria.prod.model.ManagedElement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * Holds the agents, cards, instances and titles chosen for a configuration. It also holds
 * two-level property tables: propertyMapping maps a hash key to a table of element to property
 * list, and hardwareMapping maps the same key to the element.
 */
public class AdvancedHardwareConfiguration extends ManagedElement
{
	private boolean mbDebug = false;

	private String name;
	// main objects - added to configuration
	private ArrayList _configurationAgentList;
	private ArrayList _configurationCardList;
	private ArrayList _configurationCardInstanceList;
	private ArrayList _configurationTitleList;

	// all heirachical objects added to configuration
	// the following hashes store the following:
	// (Elements that can be added directly to an elements),(All assciociated elements)
	private HashMap propertyMapping;
	// maps each property key to the element it was created from
	private HashMap hardwareMapping;

	public AdvancedHardwareConfiguration(String name)
	{
		this();
		this.name = name;
	}

	public AdvancedHardwareConfiguration()
	{
		propertyMapping = new HashMap();
		hardwareMapping = new HashMap();
		_configurationAgentList = new ArrayList();
		_configurationCardList = new ArrayList();
		_configurationCardInstanceList = new ArrayList();
		_configurationTitleList = new ArrayList();
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	/**
	 * An element qualifies if it has properties, or if it is a Frame with cards or a Card with
	 * instances. Any other type without properties does not qualify.
	 */
	public boolean isElementValidForConfiguration(Object element)
	{
		ArrayList properties = getPropertiesForElement(element);
		if(properties != null && properties.size() > 0)
		{
			return true;
		}
		else
		{
			ArrayList children = null;
			if(element instanceof Frame)
			{
				children = ((Frame)element).getCardList();
			}
			else if(element instanceof Card)
			{
				children = ((Card)element).getCardInstanceList();
			}

			if(children == null || children.size() < 1)
			{
				return false;
			}

			return true;
		}
	}

	/**
	 * Add agent to the Configuraiton, will only add if the agent is not already in the
	 * configuraiton
	 *
	 * @param agent BaseAgent
	 */
	public void addAgent(BaseAgent agent)
	{
		// Duplicates are judged by the agent's equals.
		if(!_configurationAgentList.contains(agent))
		{
			_configurationAgentList.add(agent);
		}
	}

	/**
	 * Removes the agent from the configuration, agent will be removed from configuration even if
	 * it is the parent of a contained element
	 *
	 * @param agent BaseAgent
	 */
	public void removeAgent(BaseAgent agent)
	{
		// remove all titles
		if(!getTitles().isEmpty())
			removeTitlesFromConfiguration(agent);

		// remove all sub items
		if((agent instanceof Frame) && ((Frame)agent).getCardList().size() > 0)
		{
			int numberCards = ((Frame)agent).getCardList().size();
			ArrayList cardList = ((Frame)agent).getCardList();
			for(int iCardIndex = 0 ; iCardIndex < numberCards; iCardIndex ++)
			{
				removeCard((Card)cardList.get(iCardIndex));
			}
		}
		// remove from properties
		removeAllPropertiesFromElement(agent);


		// finally, remove from configuraiton list
		_configurationAgentList.remove(agent);
	}
	
	public ArrayList getAgents()
	{
		return _configurationAgentList;
	}

	/**
	 * Return agent hostip from the configuration
	 *
	 * @param agentIP -string representation of Ip address
	 * @return BaseAgent - null if not BaseAgent not found
	 */
	public BaseAgent getAgent(String agentIP)
	{
		// Returns the first agent whose host IP matches, or null if none does.
		for(int iAgentIndex = 0; iAgentIndex < _configurationAgentList.size(); iAgentIndex++)
		{
			BaseAgent agent = (BaseAgent)_configurationAgentList.get(iAgentIndex);
			if(agent.getHostIp().equals(agentIP))
			{
				return agent;
			}
		}
		return null;
	}

	/**
	 * Adds a card to the configuration
	 *
	 * @param card Card
	 */
	public void addCard(Card card)
	{
		if(!_configurationCardList.contains(card))
			_configurationCardList.add(card);
	}

	/**
	* Removes a card to the configuration
	* Remove the card object from configuration
	*
	* @param card Card
	*/
	public void removeCard(Card card)
	{
		// remove all titles
		if(!getTitles().isEmpty())
			removeTitlesFromConfiguration(card);

		// remove all sub items
		if(card.getInstanceCount() > 0)
		{
			int numberInstances = card.getInstanceCount();
			ArrayList cardInstanceList = card.getCardInstanceList();
			for(int x = 0 ; x < numberInstances; x++)
			{
				removeCardInstance((CardInstance)cardInstanceList.get(x));
			}
		}

		// remove this card from its frame
		Frame frame = card.getFrame();
		// The card is detached from its frame before its properties are removed.
		// removeElementFromParent accepts a null frame and then only clears the card's own
		// entries.
		if(frame != null)
		{
			frame.removeCard(card);
		}

		// remove from properties
		removeElementFromParent(frame,card);
		// remove from configuratin list
		_configurationCardList.remove(card);
	}


	public ArrayList getCards()
	{
		return _configurationCardList;
	}
	/**
	 * Gets the card from the configuration
	 *
	 * @param szAgentIP String - ip of agent to find the card
	 * @param iSlot int  - slot of the card to grab
	 * @return Card
	 */
	public Card getCard(String szAgentIP, int iSlot)
	{
		for (int iCardIndex = 0; iCardIndex < _configurationCardList.size() ; iCardIndex ++)
		{
			Card card = (Card) _configurationCardList.get(iCardIndex);
			// Matches on frame host IP and slot. The first match wins.
			if( (card.getFrameHostIP()).equals(szAgentIP) && card.getSlot() == iSlot)
			{
				return card;
			}
		}
		return null;
	}

	/**
	*  Add cardInstance to the Configuration
	*
	*
	* @param cardInstance CardInstance
	*/
	public void addCardInstance(CardInstance cardInstance)
	{
		if(!_configurationCardInstanceList.contains(cardInstance))
		{
			if(mbDebug)
			{
				System.out.println("Configuration addCardInstance :" + cardInstance.getTooltipText());
			}
			_configurationCardInstanceList.add(cardInstance);
		}
	}

	/**
	 * Removes the card instance from its card, its titles and its properties,
	 * then from the configuration
	 *
	 * @param cardInstance CardInstance
	 */
	public void removeCardInstance(CardInstance cardInstance)
	{
		// remove self from parent
		Card card = cardInstance.getCard();

		// remove all titles
		if(!getTitles().isEmpty())
			removeTitlesFromConfiguration(cardInstance);

		// Titles are removed before the instance is detached, because title matching reads the
		// instance's card.
		if(card != null)
		{
			card.removeCardInstance(cardInstance);
		}
		// remove from properties
		removeElementFromParent(card, cardInstance);
		// remove cardInstance from Configuraiton
		_configurationCardInstanceList.remove(cardInstance);

	}

	public ArrayList getCardInstances()
	{
		return _configurationCardInstanceList;
	}
	/**
	 * Return cardInstance from the configuraiton
	 *
	 * @param szAgentIP String
	 * @param iSlot int
	 * @param iInstance int
	 * @return CardInstance
	 */
	public CardInstance getCardInstance(String szAgentIP, int iSlot, int iInstance)
	{
		for(int iInstanceIndex = 0; iInstanceIndex < _configurationCardInstanceList.size(); iInstanceIndex++)
		{
			CardInstance cardInstance = (CardInstance)_configurationCardInstanceList.get(iInstanceIndex);
			// All three must match: frame host IP, slot and slot instance.
			if(cardInstance.getFrameHostIP().equals(szAgentIP) && cardInstance.getSlot() == iSlot &&
			  cardInstance.getSlotInstance() == iInstance)
			{
				return cardInstance;
			}
		}
		return null;
	}

	/**
	*  Add titleContainer to the Configuration, do nothing if it is already there
	*
	*
	* @param title AdvancedConfigElementsContainer
	*/
	public void addTitle(AdvancedConfigElementsContainer title)
	{
		// Duplicates are judged by AdvancedConfigElementsContainer.equals, which compares title
		// text and cached hash.
		if(!_configurationTitleList.contains(title))
		{
			_configurationTitleList.add(title);
		}
	}

	/**
	*  Removes title from configuration and parent
	*
	*
	* @param parent Object
	* @param title  AdvancedConfigElementsContainer
	*/
	public void removeTitle(Object parent, AdvancedConfigElementsContainer title)
	{
		// The title's property entries are cleared before it leaves the title list.
		removeElementFromParent(parent, title);
		_configurationTitleList.remove(title);
	}

	/**
	*  Removes all instances of Titles by being passed a Menu ManagedElmeent
	*
	*
	* @param element Object
	*/
	private void removeTitlesFromConfiguration(ManagedElement element)
	{
		// For agents, slot stays -1 and instance stays 0. Only view class, host IP and frame ID
		// are compared.
		String viewClass = "";
		String hostip = "";
		String frameID = "";
		int slot = -1;
		int instanceID = 0;
		// special handling for cards
		Card card = null;

		if(element instanceof BaseAgent)
		{
			BaseAgent agent = (BaseAgent)element;
			viewClass = agent.getAgentInfo().getConfigViewClass();
			hostip = agent.getHostIp();
			frameID = agent.getAgentInfo().getIdentifier();
		}
		else if(element instanceof Card)
		{
			card = (Card)element;
			viewClass = card.getConfigViewClass();
			hostip = card.getHostIp();
			if(card.getFrame() != null)
			{
				frameID = card.getFrame().getAgentInfo().getIdentifier();
			}
			slot = card.getSlot();
		}
		else if(element instanceof CardInstance)
		{
			card = ((CardInstance)element).getCard();
			viewClass = ((CardInstance)element).getConfigViewClass();
			instanceID = ((CardInstance)element).getSlotInstance(false);
			if(card != null)
			{
				hostip = card.getHostIp();
				if(card.getFrame() != null)
				{
					frameID = card.getFrame().getAgentInfo().getIdentifier();
				}
				slot = card.getSlot();
			}
		}

		// get a clone so that we can remove items from configTItleList
		ArrayList tmpListContainers =(ArrayList)_configurationTitleList.clone();

		for(int iTitleIndex = 0; iTitleIndex < tmpListContainers.size() ; iTitleIndex ++)
		{
			AdvancedConfigElementsContainer titleContainer =
				(AdvancedConfigElementsContainer)tmpListContainers.get(iTitleIndex);
			if(titleContainer.getConfigViewClass().equals(viewClass))
			{
				if(titleContainer.getHostIp().equals(hostip))
				{
					if(titleContainer.getFrameID().equals(frameID))
					{
						if(element instanceof Card || element instanceof CardInstance)
						{
							// slot or instance differ, skip this title
							if(titleContainer.getSlot() != slot || titleContainer.getInstanceID() != instanceID)
							{
								continue;
							}
						}
						// remove titleContainer
						_configurationTitleList.remove(titleContainer);
					}
				}
			}
		}
	}
	/**
	*  Return list of all titles in AdvancedConfigElementsContainer format
	*
	*
	* @return ArrayList  (list of AdvancedConfigElementsContainers
	*/
	public ArrayList getTitles()
	{
		return _configurationTitleList;
	}

	/**
	*  Returns the given titleContainer if the configuration holds a title with the same
	*  text, slot, instance and frame host ip, otherwise null
	*
	* @param titleContainer AdvancedConfigElementsContainer
	* @return AdvancedConfigElementsContainer
	*/
	public AdvancedConfigElementsContainer getTitle(AdvancedConfigElementsContainer titleContainer)
	{
		// Matches on text, slot, instance and frame host IP rather than on the hash. It returns
		// the argument itself, not the stored container.
		for(int iTitleIndex = 0; iTitleIndex < _configurationTitleList.size(); iTitleIndex ++)
		{
			AdvancedConfigElementsContainer titleContainerFromConfig =
			(AdvancedConfigElementsContainer) _configurationTitleList.get(iTitleIndex);
			if(titleContainerFromConfig.getText().equals(titleContainer.getText()))
			{
				if(titleContainerFromConfig.getSlot() == titleContainer.getSlot())
				{
					if(titleContainerFromConfig.getInstanceID() == titleContainer.getInstanceID())
					{
						if(titleContainerFromConfig.getFrameHostIp().equals(titleContainer.getFrameHostIp()))
						{
							return titleContainer;
						}
					}
				}
			}
		}
		return null;
	}

	/**
	 * Returns a collection of properties assocaited with this element
	 *
	 * @return ArrayList
	 */
	public ArrayList getPropertiesForElement(Object element)
	{
		// Never returns null. When properties exist, the stored list is returned, so changing it
		// changes the mapping.
		ArrayList list = new ArrayList();
		if(propertyMapping.isEmpty())
		{
			return list;
		}
        // First level is the element's hash key; second level maps the element to its property
        // list.
        Hashtable tblProperties = (Hashtable)propertyMapping.get(getPropertyKey(element));
        if(tblProperties == null || tblProperties.isEmpty())
        {
            return list;
        }
		if(tblProperties.get(element) == null)
		{
        	return list;
		}

		return (ArrayList)tblProperties.get(element);
	}
	/**
	 * Sets all properties for an element
	 *
	 * @param element Object
	 * @param tblProperties Hashtable
	 */
	public void setPropertiesToElement(Object element,  Hashtable tblProperties)
    {
		// Replaces any existing table for this element's key.
		propertyMapping.put(getPropertyKey(element), tblProperties);
		hardwareMapping.put(getPropertyKey(element), element);
	}

	public void addPropertyToElement(Object element, Object elementProperty)
	{
		ArrayList list = new ArrayList();

		// Creates the table and list on first use. Property elements already present by name and
		// view class are skipped. Values that are not AdvancedConfigElements are always appended.
		Hashtable tblTitles = (Hashtable)propertyMapping.get(getPropertyKey(element));
    	if(tblTitles == null || tblTitles.isEmpty())
    	{
           	tblTitles = new Hashtable();
		}
        else
        {
        	list = (ArrayList)tblTitles.get(element);
			if(list == null)
			{
				list = new ArrayList();
			}
		}

		if(!isElementInList(list,elementProperty))
		{
			list.add(elementProperty);
	    }
		// Stores the result back, so a newly created table or list becomes visible.
		tblTitles.put(element, list);
		propertyMapping.put(getPropertyKey(element), tblTitles);
		hardwareMapping.put(getPropertyKey(element), element);
	}
    /**
    * Checks to see if element is in the array list with same text and configviewclass
    * The reason we do this instead of just equals() is that we want to be able to add
    * identical elements to list, but they may have different propertyTooltipText's and binderMethodHolders
    *
    * @param list ArrayList
    * @param element Object
    * @return boolean
    */
    private boolean isElementInList(ArrayList list, Object element)
    {
        AdvancedConfigElement testedElement;
        if(! (element     instanceof AdvancedConfigElement))
        {
            return false;
        }
        testedElement = (AdvancedConfigElement) element;

        for(int indexElement = 0; indexElement < list.size(); indexElement ++)
        {
            AdvancedConfigElement elementFromList = (AdvancedConfigElement)list.get(indexElement);
            if(elementFromList.getElementName().equals(testedElement.getElementName()))
            {
                if(elementFromList.getConfigViewClass().equals(testedElement.getConfigViewClass()))
                {
                    return true;
                }
            }
        }
        return false;
    }

	/**
	 * Children are cleared first, because their keys are only reachable through this element's
	 * table.
	 */
	public void removeAllPropertiesFromElement(Object element)
	{
        // walk down the children tree rather than predict any property keys
        removeChildrenProperitesForElement(element);

        //now you know for sure that if element choosen
        // is in no list it is not added, so just remove from the hash
        propertyMapping.remove(getPropertyKey(element));
		hardwareMapping.remove(getPropertyKey(element));
	}

	private void removeKeyFromPropertyMap(Vector list)
	{
		for(int index = 0; index < list.size(); index ++)
		{
			Object o = list.get(index);
			propertyMapping.remove(getPropertyKey(o));
			hardwareMapping.remove(getPropertyKey(o));
		}
	}
    /**
     * Depth-first: each property's own subtree and keys are removed before the property leaves its
     * parent's list.
     */
    private void removeChildrenProperitesForElement(Object parent)
    {
        Object keyElement;
		Hashtable tblPropForParent = (Hashtable)propertyMapping.get(getPropertyKey(parent));
        if(tblPropForParent == null)
        {
            return;
        }
        ArrayList listProperties = null;
        Iterator it = tblPropForParent.keySet().iterator();
        Object  itemFromArray;
        while(it.hasNext())
        {
            keyElement = it.next();
            listProperties = (ArrayList)tblPropForParent.get(keyElement);
            if(listProperties.isEmpty())
            {
                continue;
            }

            for(int i = listProperties.size() - 1; i >= 0; i --)
            {
                itemFromArray = listProperties.get(i);
                removeChildrenProperitesForElement(itemFromArray);
                propertyMapping.remove(getPropertyKey(itemFromArray));
				hardwareMapping.remove(getPropertyKey(itemFromArray));
				listProperties.remove(itemFromArray);
            }
            listProperties.remove(parent);
        }
    }

	public void removeElementFromParent(Object parent, Object element)
	{
        // The element's own entries are cleared even when parent is null.
        removeAllPropertiesFromElement(element);

		if(parent != null)
        {
			removePropertiesFromElement(parent,  element);
        }
	}

	/**
	 * element Properties, by removing that element from the array list associated
	 * with the given parent.  If parent has no children after removal of the elementProperty
	 * from the hash.
	 *
	 * Remove associated entry from hash when properies have been completely removed
	 * from all collections.
	 *
	 * You must search for the key of the parent and remove from all other Array's
	 * then remove all entries for the child (if you don't the children's effect
	 * will dangle (and still be applied). remove all properties for this item
	 *
	 * @param parentElement Object
	 * @param elementProperty Object
	 */
	public void removePropertiesFromElement(Object parentElement, Object elementProperty)
	{
		// return if the element is not in the hash map
		Hashtable tblProperties = (Hashtable)propertyMapping.get(getPropertyKey(parentElement));
		if(tblProperties == null)
		{
			return;
		}

		ArrayList listProperties = null;
		Object key = getPropertyKey(parentElement);

        // look in parent for entries contining childElement
		if(tblProperties.containsKey(parentElement))
		{
			listProperties = (ArrayList)tblProperties.get(parentElement);
			if (listProperties != null)
			{
				listProperties.remove(elementProperty);
			}
			// When the parent has no properties left, its own entry is dropped and it is removed
			// from every other property list. Any list emptied this way has its owner's entries
			// cleared as well.
			if(listProperties.isEmpty())
			{
					// remove parent entry from hash table
					tblProperties.remove(parentElement);
					// clear whole table
					propertyMapping.remove(key);
					// remove from additional mapping
					hardwareMapping.remove(key);

					// search for the key in all the elements, if so remove
					Object newKey;

					Iterator it = new ArrayList(propertyMapping.keySet()).iterator();
					Vector listKeyToRemove;
					while(it.hasNext())
					{
						newKey = it.next();
						Hashtable tblPr = (Hashtable)propertyMapping.get(newKey);
						if(tblPr == null)
						{
							continue;
						}
						listKeyToRemove = new Vector();
						Iterator itPar = tblPr.keySet().iterator();
						while(itPar.hasNext())
						{
							Object keyElement = itPar.next();
							ArrayList properties = (ArrayList)tblPr.get(keyElement);

							if(properties.isEmpty())
							{
								// do nothing
							}
							else if(properties.remove(parentElement) && properties.isEmpty())
							{
								// clean up associated entry in propertyMapping's map
								// since the child is no longer in any arraylist
								removeChildrenProperitesForElement(keyElement);
								listKeyToRemove.add(keyElement);
							}
						}

						if(!listKeyToRemove.isEmpty())
						{
							removeKeyFromPropertyMap(listKeyToRemove);
						}
					}
			}
			else
			{
				// save diff array containing child property to new hash
				tblProperties.put(parentElement,listProperties);
				// set tblProperties to orig hash table forparent
				propertyMapping.put(key, tblProperties);
			}
		}
	}

	public HashMap getPropertyMapping()
	{
		return propertyMapping;
	}

	public HashMap getElementHashMap()
	{
		return hardwareMapping;
	}

	/**
	 * The key is the object's hash code, so objects with equal hash codes share one table. For
	 * title containers, this hash comes from text, host IP, slot and instance.
	 */
	public Object getPropertyKey(Object keyObject)
	{
		return new Integer(keyObject.hashCode());
	}

	/**
	 * Titles alone do not count as products.
	 */
	public boolean hasProducts()
	{
		if(getCardInstances().isEmpty() &&
			 getCards().isEmpty() &&
			 getAgents().isEmpty()) return false;
		else return true;
	}

	public String toString()
	{
		return getName();
	}

	/**
	 * Configurations with the same name are equal.
	 */
	public boolean equals(Object o)
	{
		if(!(o instanceof AdvancedHardwareConfiguration)) return false;
		else
		{
			AdvancedHardwareConfiguration s = (AdvancedHardwareConfiguration)o;
			if(s.getName().equals(getName())) return true;
		}

		return false;
	}
}
