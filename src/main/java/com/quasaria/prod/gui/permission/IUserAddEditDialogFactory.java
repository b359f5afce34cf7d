/*
 * Builds a VLUserAddorEdit for a given operating mode and user.
 */
package com.quasaria.prod.gui.permission;

public interface IUserAddEditDialogFactory
{
  public VLUserAddorEdit createDialog(int operatingMode, User data);
}
