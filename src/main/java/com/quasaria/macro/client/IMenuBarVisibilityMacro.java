/*
 * Joins the Boolean visible property of IVisibilityMacro with the IClientMacro type, adding
 * nothing.
 */
package com.quasaria.macro.client;

public interface IMenuBarVisibilityMacro extends IVisibilityMacro, IClientMacro {

	
}
