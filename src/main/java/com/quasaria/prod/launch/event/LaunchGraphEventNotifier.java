/*
 * Type passed to NotifierFactory, which builds the handler's notifier object from this interface.
 */
package com.quasaria.prod.launch.event;

public interface LaunchGraphEventNotifier extends LaunchGraphEventInterface
{

}
