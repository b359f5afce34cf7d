/*
 * Implemented by classes that register with the notification handler to receive launch-graph
 * callbacks.
 */
package com.quasaria.prod.launch.event;

public interface LaunchGraphListener extends LaunchGraphEventInterface
{
	
}
