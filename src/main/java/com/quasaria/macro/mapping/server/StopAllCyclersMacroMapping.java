/*
 * Maps the StopAllCyclingMacro token to the StopAllCyclersMacro implementation class name and its
 * interface Class. This token takes no pairs.
 */
package com.quasaria.macro.mapping.server;

import com.quasaria.prod.util.token.TokenMapping;

public class StopAllCyclersMacroMapping extends TokenMapping {
  public StopAllCyclersMacroMapping() {
    super("StopAllCyclingMacro", "com.quasaria.alarmserver.macro.cycling.StopAllCyclersMacro", 
        iStopAllCyclersMacroClass != null ? iStopAllCyclersMacroClass : (iStopAllCyclersMacroClass =classForName("com.quasaria.macro.server.IStopAllCyclersMacro")));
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
   * Assigned inside the constructor's super argument, so it is set before the superclass
   * constructor runs and is reused by every later instance.
   */
  static Class iStopAllCyclersMacroClass;
  
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T { throw (T) thrown; }
}
