/*
 * Builds a modal login dialog with username and password fields and Activate and Shutdown buttons,
 * so that an authenticated user can either promote this server or shut it down. init must be
 * called after the constructor: it builds the widgets and registers two listeners on the
 * redundancy manager, and dispose removes them again. Activate validates the login, checks an
 * admin privilege, then calls usurpMastery on a background thread. The dialog closes itself
 * through destroy when the manager reports that promotion is completed or that the status changed
 * to an IMasterServerInfo, and isActivated then returns true.
 */
package com.quasaria.alarmserver.redundancy;

import com.quasaria.alarmserver.gui.frame.command.ShutdownServerCommand;
import com.quasaria.alarmserver.ioc.provision.IRedundancyManagerProvider;
import com.quasaria.alarmserver.redundancy.transition.promotion.PromotionProgressAdapter;
import com.quasaria.alarmserver.redundancy.transition.promotion.RedundancyPromotionException;
import com.quasaria.prod.gui.permission.IUserManager;
import com.quasaria.prod.gui.permission.User;
import com.quasaria.prod.gui.permission.VLLogonValidator;
import com.quasaria.prod.jini.service.IMasterServerInfo;
import com.quasaria.prod.jini.service.IServerInfo;
import com.quasaria.prod.permission.ICredentialManager;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FocusTraversalPolicy;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.border.Border;

/**
 * <p> ActivationDialog is a modal login dialog that lets a user promote this redundant server
 * to master status or shut it down. </p>
 */
public class ActivationDialog extends JDialog {

  private Logger logger = Logger.getLogger(ActivationDialog.class.getName());

  /**
   * Set to true by destroy, or early in init when the credential manager already holds a user with
   * a non-null name; nothing sets it back to false.
   */
  private boolean isActivated = false;

  private JTextField userNameField;
  private JPasswordField passwordField;
  private JButton activateButton;
  private JButton shutdownButton;

  private ICredentialManager credentialManager;
  private IUserManager userManager;
  private JPanel mainPanel;


  /**
   * Both listeners are created in init and kept in fields so that dispose can unregister the same
   * instances.
   */
  private PromotionListener promotionListener;
  private RedundancyStatusChangeListener stateChangeListener;
  private ShutdownServerCommand shutdownServerCommand;
  private IRedundancyManagerProvider redundancyManagerProvider;


  /**
   * <p>Constructor for ActivationDialog.</p>
   *
   * @param parentFrame a {@link javax.swing.JFrame} object.
   * @param credentialManager a {@link com.quasaria.prod.permission.ICredentialManager} object.
   * @param userManager a {@link com.quasaria.prod.gui.permission.IUserManager} object.
   * @param shutdownServerCommand a {@link com.quasaria.alarmserver.gui.frame.command.ShutdownServerCommand} object.
   * @param redundancyManagerProvider a {@link com.quasaria.alarmserver.ioc.provision.IRedundancyManagerProvider} object.
   */
  public ActivationDialog(JFrame parentFrame, ICredentialManager credentialManager, IUserManager userManager,
      ShutdownServerCommand shutdownServerCommand, IRedundancyManagerProvider redundancyManagerProvider) {
    super(parentFrame);
    this.credentialManager = credentialManager;
    this.userManager = userManager;
    this.shutdownServerCommand = shutdownServerCommand;
    this.redundancyManagerProvider = redundancyManagerProvider;
  }

  /**
   * <p>isActivated.</p>
   *
   * @return a boolean.
   */
  public boolean isActivated() {
    return isActivated;
  }

  /**
   * <p>init.</p>
   */
  public void init() {
    // When a user with a name is already logged in, the dialog is marked activated and hidden, but
    // the rest of init still builds the widgets and registers the listeners.
    if (credentialManager.getUser() != null) {
      if (credentialManager.getUser().getUserName() != null) {
        isActivated = true;
        setVisible(false);
      }
    }
    Border border1 = BorderFactory.createEmptyBorder(0, 0, 5, 0);
    // The window's close button does nothing, so the dialog only goes away through destroy or the
    // activation failure path.
    this.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
    this.setModal(true);
    this.setResizable(true);
    this.setTitle("Redundant Server");
    this.getContentPane().setLayout(new BorderLayout());
    mainPanel = new JPanel();
    JLabel userNameLabel = new JLabel();
    userNameLabel.setFocusable(false);
    userNameLabel.setDisplayedMnemonic('U');
    userNameLabel.setText("Username:");
    GridBagLayout gridBag = new GridBagLayout();
    mainPanel.setLayout(gridBag);
    JLabel passwordLabel = new JLabel();
    passwordLabel.setFocusable(false);
    passwordLabel.setDisplayedMnemonic('P');
    passwordLabel.setText("Password:");
    activateButton = new JButton();
    activateButton.setPreferredSize(new Dimension(90, 27));
    activateButton.setMnemonic('O');
    activateButton.setText("Activate");
    activateButton.setToolTipText("Promotes this Server to \'Master\' Status. Delegates existing Master to \'Slave\' Status.");
    activateButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        doActivate();
      }
    });

    shutdownButton = new JButton();
    shutdownButton.setPreferredSize(new Dimension(90, 27));
    shutdownButton.setText("Shutdown");
    shutdownButton.setToolTipText("Shuts Down This Redundant Server");
    shutdownButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        doShutdown();
      }
    });

    userNameField = new JTextField();
    userNameField.setBorder(BorderFactory.createLoweredBevelBorder());
    userNameField.setMinimumSize(new Dimension(150, 21));
    userNameField.setPreferredSize(new Dimension(150, 21));
    passwordField = new JPasswordField();
    passwordField.setBorder(BorderFactory.createLoweredBevelBorder());
    passwordField.setMinimumSize(new Dimension(150, 21));
    passwordField.setPreferredSize(new Dimension(150, 21));

    // One listener is shared by both text fields, so pressing Enter in either field runs
    // doActivate and never doShutdown.
    KeyListener carriageReturnRecognizer =
      new KeyAdapter() {
        public void keyReleased(KeyEvent e) {
          // Enter is reported with the key char '\n', and it is checked on key release; the focus
          // check skips events from a field that has lost focus.
          if (e.getKeyChar() == '\n') {
            Component comp = e.getComponent();
            if (comp.hasFocus()) {
              doActivate();
            }
          }
        }
      };

    userNameField.addKeyListener(carriageReturnRecognizer);
    passwordField.addKeyListener(carriageReturnRecognizer);

    mainPanel.setBorder(border1);
    mainPanel.setOpaque(false);

    // Tab cycles username, password, Activate, Shutdown and back to username; Shift+Tab walks the
    // same ring in reverse.
    FocusTraversalPolicy traversalPolicy =
      new FocusTraversalPolicy() {
        public Component getComponentAfter(Container focusCycleRoot, Component aComponent) {
          if (aComponent.equals(userNameField)) return passwordField;
          if (aComponent.equals(passwordField)) return activateButton;
          if (aComponent.equals(activateButton)) return shutdownButton;
          if (aComponent.equals(shutdownButton)) return userNameField;
          // Any component outside the four known ones sends focus to the username field.
          return userNameField;
        }
        public Component getComponentBefore(Container focusCycleRoot, Component aComponent) {
          if (aComponent.equals(userNameField)) return shutdownButton;
          if (aComponent.equals(shutdownButton)) return activateButton;
          if (aComponent.equals(activateButton)) return passwordField;
          if (aComponent.equals(passwordField)) return userNameField;
          return userNameField;
        }
        public Component getDefaultComponent(Container focusCycleRoot) {
          return userNameField;
        }
        public Component getLastComponent(Container focusCycleRoot) {
          return shutdownButton;
        }
        public Component getFirstComponent(Container focusCycleRoot) {
          return userNameField;
        }
      };

    setFocusTraversalPolicy(traversalPolicy);

    // The grid uses column 0 for labels, column 1 for fields and column 2 for buttons; row 1 holds
    // username and Activate, and row 2 holds password and Shutdown. All weights are zero, so extra
    // space is not shared out to the cells.
    mainPanel.add(userNameLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0));
    mainPanel.add(passwordLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0));
    mainPanel.add(userNameField, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    mainPanel.add(passwordField, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    mainPanel.add(activateButton, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 20, 0, 10), 0, 0));
    mainPanel.add(shutdownButton, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 20, 0, 10), 0, 0));

    this.getContentPane().add(mainPanel, BorderLayout.NORTH);

    // Registration comes last, after the widgets exist, because the callbacks call destroy on this
    // dialog.
    promotionListener = new PromotionListener();
    stateChangeListener = new StateChangeListener();
    // getRedundancyManager asks the provider again on each call, so registration and removal in
    // dispose each use whatever manager the provider returns at that moment.
    getRedundancyManager().addPromotionProgressListener(promotionListener);
    getRedundancyManager().addRedundancyStatusChangeListener(stateChangeListener);
  }

  /** {@inheritDoc} */
  public void dispose() {
    // A failure while unregistering is logged and swallowed, so super.dispose still runs and the
    // window is released.
    try {
      getRedundancyManager().removePromotionProgressListener(promotionListener);
      getRedundancyManager().removeRedundancyStatusChangeListener(stateChangeListener);
    }
    catch (Exception ex) {
      logger.severe("Failed to remove promotion adapter from redundancy manager: " + ex.toString());
    }
    super.dispose();
  }

  /**
   * The checks run in order: login, then privilege, and only then the promotion; a failure at any
   * step shows a dialog and returns without promoting.
   */
  private void doActivate() {
    if (!attemptLogin()) return;

    // The privilege is looked up after attemptLogin has set the validated user on the credential
    // manager.
    if (!credentialManager.getAdminPrivilege("Common privileges", "Redundant Server Activation")) {
      String msg = "This User Lacks the Necessary Privileges for Alarm Server Activation.";
      JOptionPane.showMessageDialog(this, msg, "Credential Failure", JOptionPane.ERROR_MESSAGE);
      return;
    }

    // usurpMastery runs on its own thread, so the button or key handler returns at once. On
    // success this method does nothing more; the dialog is closed later by the listener callbacks.
    Thread activationThread = new Thread(new Runnable() {
      public void run() {
        try {
          logger.info("Activating Redundant Server");
          getRedundancyManager().usurpMastery();
        }
        catch (RedundancyPromotionException e1) {
          String msg = "Encountered an error attempting to Activate Server:\n"
            + e1.toString();
          JOptionPane.showMessageDialog(ActivationDialog.this, msg, "Activation Failure", JOptionPane.ERROR_MESSAGE);

          // On a promotion error the dialog is only hidden, not disposed, and isActivated stays
          // false.
          setVisible(false);
        }
      }}, "GUI - Activation Thread");

    activationThread.start();
  }

  private void doShutdown() {
    if (!attemptLogin()) return;
    shutdownServerCommand.shutdown();
  }

  /**
   * An exception from the validator is logged and shown, and isValidUser stays false, so the user
   * then also sees the invalid-credentials warning.
   */
  private boolean attemptLogin() {
    boolean isValidUser = false;
    try {
      // The password is passed as the char array from the password field, not as a String.
      isValidUser = VLLogonValidator.validateLogon(userNameField.getText(), passwordField.getPassword(), userManager, credentialManager);
    }
    catch (Exception e) {
      logger.severe("SlaveDialog: Error validating user login: " + e.toString());
      JOptionPane.showMessageDialog(this,
          "Error processing login credentials: " + e.toString(), "Logon Error", JOptionPane.ERROR_MESSAGE);
    }

    if (!isValidUser) {
      JOptionPane.showMessageDialog(this, "Invalid UserName or Password", "Validation Failure", JOptionPane.WARNING_MESSAGE);
    }
    else {
      // make the validated user the credential manager's current user
      User user = userManager.getUser(userNameField.getText());
      // The user is looked up again by the typed name, so the credential manager's current user
      // becomes the account that was just validated.
      credentialManager.setUser(user);
    }
    return isValidUser;
  }

  /**
   * Called from both listener callbacks, which run on the notifier's threads; any exception during
   * hide or dispose is logged and swallowed.
   */
  private void destroy() {
    try {
      // The flag is set before hiding, so code that reads isActivated after the modal dialog is
      // hidden sees true.
      isActivated = true;
      setVisible(false);
      dispose();
    }
    catch (Exception ex) {
      logger.severe(ex.toString());
    }
  }

  private IRedundancyManager getRedundancyManager() {
    return redundancyManagerProvider.getRedundancyManager();
  }

  /**
   * Closes the dialog when the manager reports that promotion has completed; the other promotion
   * callbacks keep the adapter's behaviour.
   */
  class PromotionListener extends PromotionProgressAdapter {

    public int getPriorityLevel() {
      // Integer.MAX_VALUE is the largest value an int priority can take; the default in
      // RedundancyStatusChangeAdapter is 0.
      return Integer.MAX_VALUE;
    }

    public void promotionCompleted() {
      destroy();
    }
  }

  class StateChangeListener extends RedundancyStatusChangeAdapter {

    public int getPriorityLevel() {
      return Integer.MAX_VALUE;
    }

    public void redundancyStatusChanged(IServerInfo serverInfo) {
      // Only a change to master status closes the dialog; every other IServerInfo is ignored.
      if (serverInfo instanceof IMasterServerInfo) {
        destroy();
      }
    }
  }
}
