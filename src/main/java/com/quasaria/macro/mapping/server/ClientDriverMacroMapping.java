/*
 * Maps the ClientDrivingMacro token to its server implementation class name and interface Class,
 * then pairs one token key with one property.
 */
package com.quasaria.macro.mapping.server;

import com.quasaria.prod.util.token.TokenMapping;
import com.quasaria.prod.util.token.TokenPropertyPair;

public class ClientDriverMacroMapping extends TokenMapping {
  public ClientDriverMacroMapping() {
    super("ClientDrivingMacro", "com.quasaria.alarmserver.macro.client.ClientDrivingMacro", iClientDrivingMacroClass != null ? iClientDrivingMacroClass : (iClientDrivingMacroClass = classForName("com.quasaria.macro.server.IClientDrivingMacro")));
    // Both strings are clients here, but other mappings show that the token key and the property
    // name may differ.
    addTokenPair(new TokenPropertyPair("clients", "clients"));
  }

  
  static Class classForName(String className) {
    try {
      try {
        return Class.forName(className);
      }
      catch (ClassNotFoundException e) {
        // A missing interface class surfaces as a NoClassDefFoundError carrying the
        // ClassNotFoundException as its cause, so this mapping cannot be constructed.
        throw new NoClassDefFoundError().initCause(e);
      }
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }
  static Class iClientDrivingMacroClass;
  
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T { throw (T) thrown; }
}
