/*
 * Combines the persistor edits with component lookup, and adds listener registration and read
 * queries over the same hierarchy. Callers register listeners, optionally having existing content
 * replayed to a new one. They then read the hierarchy through the child queries and the name or
 * UID lookups. The notification handler is exposed so that callers can reach the listener
 * machinery directly.
 */
package com.quasaria.mibcontrol.management.persistors.graph;

import com.quasaria.mibcontrol.management.persistors.IMIBControlSetPersistor;
import com.quasaria.mibcontrol.management.persistors.graph.listener.MIBControlSetGraphListener;
import com.quasaria.mibcontrol.management.persistors.graph.notification.MIBControlSetGraphNotificationHandler;
import com.quasaria.prod.graph.IComponentStorage;
import com.quasaria.prod.model.mibcontrol.interfaces.IMIBControl;
import com.quasaria.prod.model.mibcontrol.interfaces.IMIBControlSet;
import com.quasaria.prod.model.mibcontrol.interfaces.IMIBControlSetGroup;

import java.util.List;

public interface IMIBControlSetGraph extends IMIBControlSetPersistor, IComponentStorage {

  void addMIBControlSetGraphListener(final MIBControlSetGraphListener listener);

  void addMIBControlSetGraphListener(final MIBControlSetGraphListener listener, final boolean addToBeginning);

  /**
   * In the graph implementation, passing true first sends the new listener an add event for each
   * existing group and set, and only then registers it.
   */
  void addMIBControlSetGraphListener(final MIBControlSetGraphListener listener,
      final boolean fireEventsForExistingGraphContent, boolean addToBeginning);

  void removeMIBControlSetGraphListener(final MIBControlSetGraphListener listener);

  /**
   * The lists are raw and untyped. The graph implementation answers this method and the next three
   * from one inherited descendant query, changing only the class filter and a boolean flag.
   */
  List getMIBControlSetsDirectlyUnderMIBControlSetGroup(final IMIBControlSetGroup mibControlSetGroup);

  List getMIBControlSetGroupsDirectlyUnderMIBControlSetGroup(final IMIBControlSetGroup mibControlSetGroup);

  List getMIBControlSetsUnderMIBControlSetGroup(final IMIBControlSetGroup mibControlSetGroup);

  List getMIBControlSetGroupsUnderMIBControlSetGroup(final IMIBControlSetGroup mibControlSetGroup);

  List getMIBControlsDirectlyUnderMIBControlSet(final IMIBControlSet mibControlSet);

  IMIBControlSetGroup getMIBControlSetGroupByName(final String name);

  IMIBControlSetGroup getMIBControlSetGroupByUID(final String uid);

  IMIBControlSet getMIBControlSetByName(final String name);

  IMIBControlSet getMIBControlSetByUID(final String uid);

  IMIBControl getMIBControlByUID(final String uid);

  MIBControlSetGraphNotificationHandler getNotificationHandler();

}
