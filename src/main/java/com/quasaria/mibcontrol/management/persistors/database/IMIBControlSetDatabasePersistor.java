/*
 * Extends the persistor operations with a single load call that takes no arguments and returns
 * nothing.
 */
package com.quasaria.mibcontrol.management.persistors.database;

import com.quasaria.mibcontrol.management.persistors.IMIBControlSetPersistor;

public interface IMIBControlSetDatabasePersistor extends IMIBControlSetPersistor {

  void load();
  
}
