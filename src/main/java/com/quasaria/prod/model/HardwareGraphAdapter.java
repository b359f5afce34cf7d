/*
 * Implements every HardwareGraphListener callback with an empty body. A subclass can override only
 * the events it cares about and ignore the rest.
 */
package com.quasaria.prod.model;

public class HardwareGraphAdapter implements HardwareGraphListener {

  public HardwareGraphAdapter()   {
  }
  public void hardwareLabelWillChange(HardwareElement hardware) {

  }
  public void hardwareLabelChanged(HardwareElement hardware) {

  }
  public void elementStateChanged(ManagedElement element) {

  }
  public void cardAdded(Frame frame, Card card ) {

  }
  public void cardInstanceAdded(Card card, CardInstance instance) {

  }
  public void agentAdded(BaseAgent agent) {

  }
  public void cardWillBeRemoved(Frame frame, Card card) {
  }
  public void cardInstanceWillBeRemoved(Card card, CardInstance instance) {
  }
  public void agentWillBeRemoved(BaseAgent agent) {
  }

  public void agentRemoved(BaseAgent agent) {
  }
}
