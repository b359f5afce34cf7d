/*
 * Declares the edits that can be made to a hierarchy where groups hold sets and other groups, and
 * sets hold controls. Each call names the parent and the child involved, so an implementation
 * applies or records one edit at a time. The in-memory graph class applies each edit to its
 * relation maps and lists, or only announces it, and then notifies listeners.
 */
package com.quasaria.mibcontrol.management.persistors;

import com.quasaria.prod.model.mibcontrol.interfaces.IMIBControl;
import com.quasaria.prod.model.mibcontrol.interfaces.IMIBControlSet;
import com.quasaria.prod.model.mibcontrol.interfaces.IMIBControlSetGroup;

public interface IMIBControlSetPersistor {

  void addMIBControlSet(final IMIBControlSetGroup mibControlSetGroup, final IMIBControlSet mibControlSet);

  void addMIBControlSetGroup(final IMIBControlSetGroup parentControlSetGroup, final IMIBControlSetGroup mibControlSetGroup);

  void removeMIBControlSet(final IMIBControlSetGroup mibControlSetGroup, final IMIBControlSet mibControlSet);

  void removeMIBControlSetGroup(final IMIBControlSetGroup parentControlSetGroup,
      final IMIBControlSetGroup mibControlSetGroup);

  void renameMIBControlSetGroup(final IMIBControlSetGroup mibControlSetGroup, final String oldName,
      final String newName);

  void renameMIBControlSet(final IMIBControlSet mibControlSet, final String oldName, final String newName);

  void updateMIBControlSetGroup(final IMIBControlSetGroup mibControlSetGroup);

  void updateMIBControlSet(final IMIBControlSet mibControlSet);

  /**
   * The moved item is typed as Object because it may be either a set or a group. The graph
   * implementation just unlinks it from the old parent and links it under the new one.
   */
  void move(final IMIBControlSetGroup oldMIBControlSetGroup, final IMIBControlSetGroup newMIBControlSetGroup,
      final Object mibControlObject);

  void addMIBControlToSet(final IMIBControlSet mibControlSet, final IMIBControl mibControl);

  void removeMIBControlFromSet(final IMIBControlSet mibControlSet, final IMIBControl mibControl);

  void updateMIBControlInSet(final IMIBControlSet mibControlSet, final IMIBControl mibControl);

}
