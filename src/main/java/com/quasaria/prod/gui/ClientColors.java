package com.quasaria.prod.gui;

import java.awt.Color;
import java.awt.SystemColor;

/**
 * Colors shared by the client panels and dialogs.
 */
public class ClientColors {

	public static final Color defaultClientBackground = Color.white;

	public static final Color defaultTreeNodeTextColor = Color.black;

	/**
	 * Read-only information fields take the control color, so they do not look editable.
	 */
	public static final Color defaultInfoFieldBackground = SystemColor.control;

	public static final Color defaultInfoFieldForeground = SystemColor.controlText;
}
