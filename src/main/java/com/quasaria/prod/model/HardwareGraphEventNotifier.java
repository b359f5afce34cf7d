/*
 * The type the notification handler asks NotifierFactory for and casts its notifier to.
 */
package com.quasaria.prod.model;

public interface HardwareGraphEventNotifier extends HardwareGraphEventInterface {

}
