/*
 * Maps the DVLLaunchMacro token to the DvlLaunchMacro implementation class name and its interface
 * Class, and pairs the dvl token key with the dvl property.
 */
package com.quasaria.macro.mapping.server;

import com.quasaria.prod.util.token.TokenMapping;
import com.quasaria.prod.util.token.TokenPropertyPair;

public class DvlLaunchMacroMapping extends TokenMapping {

  public DvlLaunchMacroMapping() {
    super("DVLLaunchMacro", "com.quasaria.alarmserver.macro.dvl.DvlLaunchMacro", 
        iDvlLaunchMacroClass != null ? iDvlLaunchMacroClass : (iDvlLaunchMacroClass =classForName("com.quasaria.macro.server.IDvlLaunchMacro")));
    addTokenPair(new TokenPropertyPair("dvl", "dvl"));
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
   * Caches the interface Class. The ternary in the constructor reads this field first and calls
   * classForName only while it is still null.
   */
  static Class iDvlLaunchMacroClass;
  
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T { throw (T) thrown; }
}
