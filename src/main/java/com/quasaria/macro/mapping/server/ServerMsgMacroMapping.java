/*
 * Maps the ServerMsg token to its utility implementation class name and interface Class, then
 * pairs the token key msg with the property message.
 */
package com.quasaria.macro.mapping.server;

import com.quasaria.prod.util.token.TokenMapping;
import com.quasaria.prod.util.token.TokenPropertyPair;

public class ServerMsgMacroMapping extends TokenMapping {

  public ServerMsgMacroMapping() {
    super("ServerMsg", "com.quasaria.alarmserver.macro.util.ServerMsgMacro",
        iServerMsgMacroClass != null ? iServerMsgMacroClass : (iServerMsgMacroClass = classForName("com.quasaria.macro.server.IServerMsgMacro")));
    addTokenPair(new TokenPropertyPair("msg", "message"));
  }
  
  /**
   * Wraps ClassNotFoundException in NoClassDefFoundError, which is unchecked, and rethrows any
   * Throwable unchanged. This lets the constructor call it without a throws clause.
   */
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
  static Class iServerMsgMacroClass;
  
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T { throw (T) thrown; }
}
