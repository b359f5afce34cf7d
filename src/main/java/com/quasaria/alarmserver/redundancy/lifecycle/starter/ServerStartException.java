/*
 * Checked startup-failure exception whose toString prefixes the message with a fixed failure
 * label.
 */
package com.quasaria.alarmserver.redundancy.lifecycle.starter;

public class ServerStartException extends Exception {

   public ServerStartException(String msg) {
      super(msg);
   }

   public String toString() {
      return "Server Startup Failure: " + getMessage();
   }
}
