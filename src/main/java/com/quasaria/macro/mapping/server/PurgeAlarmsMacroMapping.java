/*
 * Maps the PurgeAlarms token to its alarm implementation class name and interface Class. No token
 * pairs are added, so the constructor supplies only the name and the two class references.
 */
package com.quasaria.macro.mapping.server;

import com.quasaria.prod.util.token.TokenMapping;

public class PurgeAlarmsMacroMapping extends TokenMapping {

  public PurgeAlarmsMacroMapping() {
    super("PurgeAlarms", "com.quasaria.alarmserver.macro.alarm.PurgeAlarmsMacro", 
        iPurgeAlarmsMacroClass != null ? iPurgeAlarmsMacroClass : (iPurgeAlarmsMacroClass =classForName("com.quasaria.macro.server.IPurgeAlarmsMacro")));
  }
  
  
  static Class classForName(String className) {
    try {
      try {
        return Class.forName(className);
      }
      catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError().initCause(e);
      }
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }
  /**
   * Null until a constructor call loads the interface successfully; from then on, every new
   * instance reuses it.
   */
  static Class iPurgeAlarmsMacroClass;
  
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T { throw (T) thrown; }
}
