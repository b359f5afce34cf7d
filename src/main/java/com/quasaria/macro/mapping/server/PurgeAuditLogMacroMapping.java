/*
 * Maps the PurgeAuditLog token to its audit implementation class name and interface Class, with no
 * token pairs added after the super call.
 */
package com.quasaria.macro.mapping.server;

import com.quasaria.prod.util.token.TokenMapping;

public class PurgeAuditLogMacroMapping extends TokenMapping {
  public PurgeAuditLogMacroMapping() {
    super("PurgeAuditLog", "com.quasaria.alarmserver.macro.audit.PurgeAuditLogMacro", 
        iPurgeAuditLogMacroClass != null ? iPurgeAuditLogMacroClass :  (iPurgeAuditLogMacroClass = classForName("com.quasaria.macro.server.IPurgeAuditLogMacro")));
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
  static Class iPurgeAuditLogMacroClass;
  
  /**
   * Declared to return RuntimeException only so that callers can write throw before it. The method
   * itself always throws the Throwable it is given.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T { throw (T) thrown; }
}
