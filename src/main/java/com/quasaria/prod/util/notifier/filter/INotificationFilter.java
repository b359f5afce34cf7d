/*
 * Declares one test that decides whether a given listener may receive notifications.
 */
package com.quasaria.prod.util.notifier.filter;

public interface INotificationFilter 
{
	boolean allow(Object listener);
	
}
