/*
 * A named element for trigger groups, built from a name and uid and labelled "Trigger Group".
 */
package com.quasaria.prod.model;

public class TriggerGroup extends NamedElement {
   
   public TriggerGroup(String triggerGroupName, String uid) {
      super(triggerGroupName, uid);
   }
   public String getTypeLabel() {
      return "Trigger Group";
   }
}
