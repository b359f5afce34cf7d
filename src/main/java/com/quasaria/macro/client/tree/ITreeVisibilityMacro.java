/*
 * Joins the Boolean visible property of IVisibilityMacro with the IClientMacro type, adding
 * nothing.
 */
package com.quasaria.macro.client.tree;

import com.quasaria.macro.client.IClientMacro;
import com.quasaria.macro.client.IVisibilityMacro;

public interface ITreeVisibilityMacro extends IVisibilityMacro, IClientMacro {

	
}
