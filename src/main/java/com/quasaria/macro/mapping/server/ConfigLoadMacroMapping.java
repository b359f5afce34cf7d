/*
 * Maps the ConfigLoadMacro token to its implementation class name and interface Class, and pairs
 * the short token key config with the property configuration.
 */
package com.quasaria.macro.mapping.server;

import com.quasaria.prod.util.token.TokenMapping;
import com.quasaria.prod.util.token.TokenPropertyPair;

public class ConfigLoadMacroMapping extends TokenMapping {
  public ConfigLoadMacroMapping() {
    super("ConfigLoadMacro", "com.quasaria.alarmserver.macro.config.ConfigLoadMacro", 
        iConfigLoadMacroClass != null ? iConfigLoadMacroClass : (iConfigLoadMacroClass = classForName("com.quasaria.macro.server.IConfigLoadMacro")));
    addTokenPair(new TokenPropertyPair("config", "configuration"));    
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
   * Shared by every instance of this mapping. Once the first successful constructor call sets it,
   * later calls reuse it instead of loading the class again.
   */
  static Class iConfigLoadMacroClass;
  
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T { throw (T) thrown; }
}
