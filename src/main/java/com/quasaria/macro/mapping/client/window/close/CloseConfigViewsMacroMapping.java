/*
 * Maps the CloseConfigViews token to an implementation class named by string and to a reflectively
 * loaded interface Class. Like the other close-window mappings, it adds no token pairs.
 */
package com.quasaria.macro.mapping.client.window.close;

import com.quasaria.prod.util.token.TokenMapping;

public class CloseConfigViewsMacroMapping extends TokenMapping {

  public CloseConfigViewsMacroMapping() {
    super("CloseConfigViews", "com.quasaria.vistalinkpro.macro.window.close.CloseConfigViewsMacro", iCloseConfigViewsMacroClass != null ? iCloseConfigViewsMacroClass : (iCloseConfigViewsMacroClass = classForName("com.quasaria.macro.client.window.close.ICloseConfigViewsMacro")));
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
   * Stays null until the first constructor call assigns it. It also stays null after a failed
   * lookup, so a later construction tries Class.forName again.
   */
  static Class iCloseConfigViewsMacroClass;
  
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T { throw (T) thrown; }
}
