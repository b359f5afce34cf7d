/*
 * Maps the CrosspointLaunchMacro token to an implementation class name and an interface Class
 * resolved through classForName. It then pairs the crosspoint token key with the crosspoint
 * property.
 */
package com.quasaria.macro.mapping.server;

import com.quasaria.prod.util.token.TokenMapping;
import com.quasaria.prod.util.token.TokenPropertyPair;

public class CrosspointLaunchMacroMapping extends TokenMapping {

  public CrosspointLaunchMacroMapping() {
    // The interface lives under com.quasaria.macro.server and the implementation under
    // com.quasaria.alarmserver. Only the interface is loaded here.
    super("CrosspointLaunchMacro",
        "com.quasaria.alarmserver.macro.crosspoint.CrosspointLaunchMacro", iCrosspointLaunchMacroClass != null ? iCrosspointLaunchMacroClass : (iCrosspointLaunchMacroClass = classForName("com.quasaria.macro.server.ICrosspointLaunchMacro")));
    // Java requires the super call to come first, so this pairing is added after the interface
    // lookup inside that call has already run. A missing interface stops construction before this
    // line is reached.
    addTokenPair(new TokenPropertyPair("crosspoint", "crosspoint"));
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
  static Class iCrosspointLaunchMacroClass;
  
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T { throw (T) thrown; }
}
