/*
 * Factory that holds a parent frame and three managers. It hands them, with a collection of
 * maskable panels, to each new VLUserAddorEdit it builds. The operating mode and the user are
 * passed through unchanged.
 */
package com.quasaria.prod.gui.permission;

import com.quasaria.prod.permission.ICredentialManager;
import com.quasaria.prod.permission.masking.IMaskingAccessManager;

import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JFrame;

public class DefaultUserAddEditDialogFactory
    implements IUserAddEditDialogFactory
{
  private JFrame frame;
  private IMaskingAccessManager maskingAccessManager;
  private IUserManager userManager;
  private ICredentialManager credentialManager;

  public DefaultUserAddEditDialogFactory(JFrame frame, IUserManager userManager,
    ICredentialManager credentialManager,
    IMaskingAccessManager maskingAccessManager)
  {
    this.maskingAccessManager = maskingAccessManager;
    this.credentialManager = credentialManager;
    this.userManager = userManager;
    this.frame = frame;
  }

  public VLUserAddorEdit createDialog(int operatingMode, User data)
  {
    return new VLUserAddorEdit(frame, maskingAccessManager, userManager,
      credentialManager, getMaskablePanels(), operatingMode, data);
  }

  protected Collection getMaskablePanels()
  {
    // Returns a new empty list on each call, so the dialog gets no extra panels. Subclasses can
    // override this protected method to supply some.
    return new ArrayList();
  }
}
