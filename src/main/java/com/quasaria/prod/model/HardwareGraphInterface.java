package com.quasaria.prod.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;

/**
 * Graph of frames, cards, card instances and agents. clone() is redeclared public, because
 * Cloneable alone does not make it callable.
 */
public interface HardwareGraphInterface extends Cloneable {
  
  public void addCardInstance(Card card, CardInstance cardInstance);

  public void addCard(Frame frame, Card card);

  public void addAgent(BaseAgent agent);

  public void remove(HardwareElement element);

  public void removeCardInstance(CardInstance cardInstance);

  public void removeCard(Card card);

  public void removeAgent(BaseAgent agent);

  public void updateNodeReference(HardwareElement hardware);

  public HardwareGraphNotificationHandler getNotificationHandler();

  /**
   * HardwareElement calls this from setStatus and setState only when the value actually changes.
   */
  public void fireElementStateChange(ManagedElement element);

  public void init();

  public Card getCard(CardInstance cardInstance);

  public Frame getCardFrame(Card card);

  /**
   * The includeMasked flag on these queries chooses whether masked hardware is returned.
   */
  public ArrayList getAllAgents(boolean includeMasked);
  
  public ArrayList getAllAgentsOfType(Class type, boolean includeMasked);
  
  public ArrayList getAllIAgents(boolean includeMasked);

  public ArrayList getFrames(boolean includeMasked);

  public Frame getFrame(String hostIP);

  public BaseAgent getAgent(String hostIP);

  public IAgent getIAgent(String hostIp);
  
  public ArrayList getNCPs(boolean includeMasked);

  public ArrayList getCardsAndInstancesOfSameConfigClassAndCardShortTextLabel(String configClass, String cardShortTextLabel);

  public ArrayList getAgentsOfSameExtendedConfigClassAndShortTextLabel(String extendedConfigClass, String hardwareShortLabel);

  public ArrayList getAgentsOfSameConfigViewClassAndShortTextLabel(String configClass, String hardwareShortLabel);
  
  public ArrayList getCards(String cardName, boolean includeMasked);

  public ArrayList getCardInstances(String cardName, int cardID, boolean includeMasked);
  
  public CardInstance getCardInstance(String cardName, int cardId, int instanceId);

  public ArrayList getCardsOfSameConfigClassAndOid(String cardConfigClass, String cardOid);

  public Card getCardAtSlot(String frameName, int slotId);
  
  public Card getCardAtSlot(String agentHostIp, int slotId, String cardName);
  
  public Root getRoot();
  
  public void addHardwareGraphListener(HardwareGraphListener aListener);
  
  /**
   * addToBeginning lets a listener be placed ahead of those already registered.
   */
  public void addHardwareGraphListener(HardwareGraphListener aListener, boolean addToBeginning);
  
  public void removeHardwareGraphListener(HardwareGraphListener aListener);

  public void updateHardwareLabel(HardwareElement element, String desiredLabel);

  public MVPFrame getMVPFrame(String hostIp);
  
  /*
   * This method is intended to return the linked agent, the agent that represents the hardware
   * to fall back to.  If the hardware can represent another.
   * 
   * The hardware passed in should exist in the graph.
   * 
   * If NO linked agent representation exist then this method will return the 
   * same hardware passed into it.
   */
  
  public HardwareElement getElementRepresentedBy(HardwareElement hardwareElement);
  
  /**
   * Returns all agents in the graph
   */
  public ArrayList getAgentList();

  /**
   * returns all agents, frames, cards etc in the graph
   * @return a set of nodes
   */
  public Set getAllHardware();
  
  /**
   * HardwareElement.buildToolTip adds its VIRTUAL row only while this returns true.
   */
  public boolean isVirtualHardwareAllowed();
  public void setVirtualHardwareAllowed(boolean isVirtualHardwareAllowed);
  
  public Collection getVirtualHardware(Collection hardware, boolean includeMasked);
  
  /**
   * Matches HardwareElement.isCrosspointOutputReference; the next method matches
   * isCrosspointRouter.
   */
  public Collection getAllHardwareWhichIsACrosspointOutputReference();
  public Collection getAllHardwareWhichIsACrosspointRouter();
  
  public void clean();
  
  public ArrayList getMaskedHardware(ArrayList hardware, boolean includeMasked);
  
  public Object clone();
}
