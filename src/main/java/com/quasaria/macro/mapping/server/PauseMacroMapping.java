/*
 * Maps the Pause token to its utility implementation class name and interface Class, and adds a
 * single token pair.
 */
package com.quasaria.macro.mapping.server;

import com.quasaria.prod.util.token.TokenMapping;
import com.quasaria.prod.util.token.TokenPropertyPair;

public class PauseMacroMapping extends TokenMapping {

  public PauseMacroMapping() {
    super("Pause", "com.quasaria.alarmserver.macro.util.PauseMacro", 
        iPauseMacroClass != null ? iPauseMacroClass : (iPauseMacroClass =classForName("com.quasaria.macro.server.IPauseMacro")));
    // The token key Pause is spelled the same as this mapping's own token name and is paired with
    // the property pauseInterval.
    addTokenPair(new TokenPropertyPair("Pause", "pauseInterval"));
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
  static Class iPauseMacroClass;
  
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T { throw (T) thrown; }
}
