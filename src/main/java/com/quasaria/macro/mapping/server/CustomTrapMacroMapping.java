/*
 * Maps the CustomTrap token to its alarm implementation class name and interface Class, then pairs
 * four token keys with property names.
 */
package com.quasaria.macro.mapping.server;

import com.quasaria.prod.util.token.TokenMapping;
import com.quasaria.prod.util.token.TokenPropertyPair;

public class CustomTrapMacroMapping extends TokenMapping {
  public CustomTrapMacroMapping() {
    super("CustomTrap", "com.quasaria.alarmserver.macro.alarm.CustomTrapMacro", 
        iCustomTrapMacroClass != null ? iCustomTrapMacroClass : (iCustomTrapMacroClass = classForName("com.quasaria.macro.server.ICustomTrapMacro")));
      
    addTokenPair(new TokenPropertyPair("severity", "severity"));
    // Two of the four pairs rename: desc maps to description and notes to operatorNotes. Severity
    // and hardware keep the same name on both sides.
    addTokenPair(new TokenPropertyPair("desc", "description"));
    addTokenPair(new TokenPropertyPair("hardware", "hardware"));
    addTokenPair(new TokenPropertyPair("notes", "operatorNotes"));
    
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
  static Class iCustomTrapMacroClass;
  
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T { throw (T) thrown; }
}
