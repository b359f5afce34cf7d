/*
 * Contract for objects that can be started and later stopped again.
 */
package com.quasaria.prod.util.lifecycle;

public interface IStartable {

	public void start();

	public void stop();
}
