/*
 * Declares a Boolean visible property, so null is possible besides true and false.
 */
package com.quasaria.macro.client;

public interface IVisibilityMacro {

	public Boolean getVisible();

	public void setVisible(Boolean visible);
}
