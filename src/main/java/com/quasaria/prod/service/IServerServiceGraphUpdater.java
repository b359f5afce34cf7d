/*
 * Callbacks, each taking the name of a service that was added, updated or removed.
 */
package com.quasaria.prod.service;

public interface IServerServiceGraphUpdater {
	public void handleServiceAddition(String serviceName);
	public void handleServiceUpdate(String serviceName);
	public void handleServiceRemoval(String serviceName);
}
