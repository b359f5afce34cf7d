/*
 * A modal dialog that asks for a new launch group name. It accepts the name only when it is
 * non-blank and no group in the launch graph already has it. The Ok button and the Enter key both
 * run okAction, which hides the dialog and sets the flag read by wasOkPressed. Cancel hides the
 * dialog and leaves the flag false.
 */
package com.quasaria.prod.launch.dialogs;

import com.quasaria.prod.launch.ILaunchGraph;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class LaunchGroupCreationDialog extends JDialog
{
  private ILaunchGraph launchGraph;
  private JFrame owner;
  private JTextField launchGroupName;
  /**
   * Becomes true only when okAction accepts a name.
   */
  private boolean createLaunch = false;

  public LaunchGroupCreationDialog(JFrame owner, ILaunchGraph launchGraph) {
    super(owner, "Create a launch group", true);
    this.owner = owner;
    this.launchGraph = launchGraph;
    initGUI();
  }

  private void initGUI() {
    getContentPane().setLayout(null);
    setLocationRelativeTo(this.owner);
    setSize(300, 120);

    JButton okButton = new JButton("Ok");
    okButton.setBounds(135, 35, 65, 21);
    okButton.addActionListener(
      new ActionListener()
      {
        public void actionPerformed(ActionEvent e) {
          LaunchGroupCreationDialog.this.okAction();
        }
      });
    JButton cancelButton = new JButton("Cancel");
    cancelButton.setBounds(210, 35, 75, 21);
    cancelButton.addActionListener(
      new ActionListener()
      {
        public void actionPerformed(ActionEvent e) {
          LaunchGroupCreationDialog.this.cancelAction();
        }
      });
    JLabel launchLabel = new JLabel("New Launch Group");
    launchLabel.setBounds(5, 5, 150, 21);
    this.launchGroupName = new JTextField();
    this.launchGroupName.setBounds(140, 5, 150, 21);
    this.launchGroupName.addKeyListener(
      new KeyAdapter()
      {
        public void keyReleased(KeyEvent e) {
          // Either a newline or a carriage-return key character counts as Enter and runs the same
          // check as the Ok button.
          if ((e.getKeyChar() == '\n') || (e.getKeyChar() == '\r'))
            LaunchGroupCreationDialog.this.okAction();
        }
      });
    getContentPane().add(launchLabel);
    getContentPane().add(this.launchGroupName);
    getContentPane().add(okButton);
    getContentPane().add(cancelButton);
  }

  public String getLaunchName() {
    return this.launchGroupName.getText();
  }

  private void okAction() {
    String launchName = getLaunchName();
    // A blank name is ignored without a message, and the dialog stays open.
    if ((launchName == null) || (launchName.trim().length() <= 0))
      return;
    // The lookup is by exact name; a match shows an error and keeps the dialog open so the name
    // can be changed.
    if (this.launchGraph.getLaunchGroup(launchName) == null) {
      this.createLaunch = true;
      setVisible(false);
    } else {
      JOptionPane.showMessageDialog(this.owner, "A launch group with that name already exists.", "Create Error", JOptionPane.ERROR_MESSAGE);
    }
  }
  private void cancelAction() {
    setVisible(false);
    // Keeps wasOkPressed false when the dialog closes through Cancel.
    this.createLaunch = false;
  }

  public boolean wasOkPressed() {
    return this.createLaunch;
  }
}
