/*
 * Contract for sending a server text message to clients.
 */
package com.quasaria.alarmserver.client;

public interface IClientMessenger {

	public void sendMessage(String msg);
}
