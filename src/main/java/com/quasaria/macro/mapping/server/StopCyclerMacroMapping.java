/*
 * Maps the StopCyclingMacro token to the StopCyclerMacro implementation class name and interface
 * Class, and pairs one token key with a property.
 */
package com.quasaria.macro.mapping.server;

import com.quasaria.prod.util.token.TokenMapping;
import com.quasaria.prod.util.token.TokenPropertyPair;

public class StopCyclerMacroMapping extends TokenMapping {

  public StopCyclerMacroMapping() {
    super("StopCyclingMacro", "com.quasaria.alarmserver.macro.cycling.StopCyclerMacro", iStopCyclerMacroClass != null ? iStopCyclerMacroClass : (iStopCyclerMacroClass = classForName("com.quasaria.macro.server.IStopCyclerMacro")));
    // The token key CyclingMacro matches the token name used by CyclingMacroMapping and is paired
    // here with the property macro.
    addTokenPair(new TokenPropertyPair("CyclingMacro", "macro"));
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
  static Class iStopCyclerMacroClass;
  
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T { throw (T) thrown; }
}
