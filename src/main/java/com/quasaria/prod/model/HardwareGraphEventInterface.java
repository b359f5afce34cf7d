/*
 * Callbacks for changes in the hardware graph: element state changes, label changes before and
 * after, and card, card instance and agent additions, pending removals and removals. The listener
 * and notifier types both extend it.
 */
package com.quasaria.prod.model;

public interface HardwareGraphEventInterface  {

  public void elementStateChanged(ManagedElement element);

  public void hardwareLabelWillChange(HardwareElement agent);

  public void hardwareLabelChanged(HardwareElement agent);

  public void cardAdded(Frame frame, Card card);

  public void cardInstanceAdded(Card card, CardInstance cardInstance);

  public void agentAdded(BaseAgent agent);

  public void cardWillBeRemoved(Frame frame, Card card);

  public void cardInstanceWillBeRemoved(Card card, CardInstance cardInstance);

  public void agentRemoved(BaseAgent agent);

  public void agentWillBeRemoved(BaseAgent baseAgent);

}
