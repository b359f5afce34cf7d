/*
 * Maps the Email token to the email-sending implementation class name and interface Class, then
 * pairs four token keys with property names.
 */
package com.quasaria.macro.mapping.server;

import com.quasaria.prod.util.token.TokenMapping;
import com.quasaria.prod.util.token.TokenPropertyPair;

public class EmailSendMacroMapping extends TokenMapping {

  public EmailSendMacroMapping() {
    super("Email", "com.quasaria.alarmserver.macro.email.EmailSendMacro", 
        iEmailSendMacroClass != null ? iEmailSendMacroClass : (iEmailSendMacroClass =classForName("com.quasaria.macro.server.IEmailSendMacro")));
    // Only to and body are renamed, becoming recipientList and msgBody. From and subject are
    // paired with properties of the same name.
    addTokenPair(new TokenPropertyPair("to", "recipientList"));
    addTokenPair(new TokenPropertyPair("from", "from"));
    addTokenPair(new TokenPropertyPair("body", "msgBody"));
    addTokenPair(new TokenPropertyPair("subject", "subject"));
  }
  
  static Class classForName(String className) {
    try {
      try {
        return Class.forName(className);
      }
      catch (ClassNotFoundException e) {
        // A missing interface becomes a NoClassDefFoundError with the original
        // ClassNotFoundException as its cause.
        throw new NoClassDefFoundError().initCause(e);
      }
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }
  static Class iEmailSendMacroClass;
  
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T { throw (T) thrown; }
}
