/*
 * Toolbar look and feel that uses the basic toolbar painting unchanged.
 */
package com.quasaria.prod.gui.uiskins.ui;

import javax.swing.plaf.basic.BasicToolBarUI;

public class GradientToolbarUI extends BasicToolBarUI {
}
