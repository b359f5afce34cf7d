/*
 * Maps the CloseAllViews token to its implementation class name and to the interface Class, which
 * classForName loads on first construction. No token pairs are added.
 */
package com.quasaria.macro.mapping.client.window.close;

import com.quasaria.prod.util.token.TokenMapping;

public class CloseAllViewsMacroMapping extends TokenMapping {

  public CloseAllViewsMacroMapping() {
    super("CloseAllViews", "com.quasaria.vistalinkpro.macro.window.close.CloseAllViewsMacro", iCloseAllViewsMacroClass != null ? iCloseAllViewsMacroClass : (iCloseAllViewsMacroClass = classForName("com.quasaria.macro.client.window.close.ICloseAllViewsMacro")));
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
  static Class iCloseAllViewsMacroClass;
  
  /**
   * The cast to T is erased at runtime, so any Throwable, checked or not, escapes unchanged.
   * Callers write throw sneakyThrow(t) only so the compiler sees that path end.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T { throw (T) thrown; }
 }
