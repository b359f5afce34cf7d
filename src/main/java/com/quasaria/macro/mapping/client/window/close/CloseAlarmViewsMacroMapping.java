/*
 * Maps the CloseAlarmViews token. The constructor hands the superclass the token name, the
 * implementation class name as a plain string, and the interface Class, which is loaded
 * reflectively on first use and then cached.
 */
package com.quasaria.macro.mapping.client.window.close;

import com.quasaria.prod.util.token.TokenMapping;

public class CloseAlarmViewsMacroMapping extends TokenMapping {
  
  public CloseAlarmViewsMacroMapping() {
    super("CloseAlarmViews", "com.quasaria.vistalinkpro.macro.window.close.CloseAlarmViewsMacro", iCloseAlarmViewsMacroClass != null ? iCloseAlarmViewsMacroClass : (iCloseAlarmViewsMacroClass = classForName("com.quasaria.macro.client.window.close.ICloseAlarmViewsMacro")));
  }
  
  static Class classForName(String className) {
    try {
      try {
        return Class.forName(className);
      }
      catch (ClassNotFoundException e) {
        // initCause returns a plain Throwable, which is a checked type. The outer catch therefore
        // rethrows it through sneakyThrow, so no throws clause is needed.
        throw new NoClassDefFoundError().initCause(e);
      }
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }
  static Class iCloseAlarmViewsMacroClass;
  
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T { throw (T) thrown; }
 }
