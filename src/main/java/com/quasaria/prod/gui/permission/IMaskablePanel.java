/*
 * Named panel that supplies a component, loads itself from a User and saves its data back into
 * one.
 */
package com.quasaria.prod.gui.permission;

import javax.swing.JComponent;

public interface IMaskablePanel
{
  public JComponent getVisibleComponent();
  public String getPanelName();
  public void populate(User data);
  public void saveUserData(User data);
  
}
