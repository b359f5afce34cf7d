/*
 * Maps the CyclingMacro token to an implementation class name and interface Class. It also pairs
 * three short token keys with longer property names for the pauses and the cycle count.
 */
package com.quasaria.macro.mapping.server;

import com.quasaria.prod.util.token.TokenMapping;
import com.quasaria.prod.util.token.TokenPropertyPair;

public class CyclingMacroMapping extends TokenMapping {
  public CyclingMacroMapping() {
    // Unlike the other server mappings, the implementation sits in com.quasaria.macro, not
    // com.quasaria.alarmserver.
    super("CyclingMacro", "com.quasaria.macro.CyclingMacro", 
        iCyclingMacroClass != null ? iCyclingMacroClass : (iCyclingMacroClass = classForName("com.quasaria.macro.ICyclingMacro")));
    // Each key is shorter than its property: pauseSubMacros becomes pauseBetweenSubMacros,
    // pauseCycles becomes pauseBetweenCycles and, below, count becomes cycleCount.
    addTokenPair(new TokenPropertyPair("pauseSubMacros", "pauseBetweenSubMacros"));
    addTokenPair(new TokenPropertyPair("pauseCycles", "pauseBetweenCycles"));
    addTokenPair(new TokenPropertyPair("count", "cycleCount"));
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
  static Class iCyclingMacroClass;
  
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T { throw (T) thrown; }
}
