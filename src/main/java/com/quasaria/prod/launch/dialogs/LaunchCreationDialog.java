/*
 * A modal dialog that collects a launch name, a type (URL or Executable) and its action string,
 * used both to create a launch and to edit one. The constructor builds a fixed-position layout and
 * then fills in the given values. typeAction runs before the action text is set, because
 * typeAction clears that field. okAction validates the input and hides the dialog only on success,
 * setting the flag that wasOkPressed reports. Callers read getLaunchName, getLaunchType and
 * getLaunchable once the shown dialog has been hidden.
 */
package com.quasaria.prod.launch.dialogs;

import com.quasaria.prod.launch.ILaunchGraph;
import com.quasaria.prod.launch.dialogs.types.ExecutableFileFilter;
import com.quasaria.prod.model.Launch;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class LaunchCreationDialog extends JDialog
{
  private ILaunchGraph launchGraph;
  private JFrame owner;
  private JTextField launchNameField;
  private JComboBox executions;
  private JTextField executionStatement;
  private JLabel displayTypeLabel;
  private JButton executableChooser;
  private JButton clearFile;
  /**
   * These labels are matched by text: "URL" maps to LAUNCH_URL and anything else to LAUNCH_EXEC.
   */
  private Object[] executionChoices = { "URL", "Executable" };
  /**
   * Set to true only by an accepted okAction; cancelAction sets it back to false.
   */
  private boolean createLaunch = false;
  /**
   * When true, okAction allows an empty action for an executable launch and allows the unchanged
   * original name.
   */
  private boolean isUsedForEditingProperties = false;
  /**
   * Lets an edit keep its current name without failing the duplicate-name check.
   */
  private String originalName;

  public LaunchCreationDialog(JFrame owner, ILaunchGraph launchGraph, String name, int type, String launchable, boolean isUsedForEditingProperties)
  {
    super(owner, "Create a Launchable", true);
    this.owner = owner;
    setResizable(false);
    this.launchGraph = launchGraph;
    this.originalName = name;
    this.isUsedForEditingProperties = isUsedForEditingProperties;
    initGUI();
    this.launchNameField.setText(name);
    // Any type other than LAUNCH_URL selects "Executable".
    this.executions.setSelectedItem(type == Launch.LAUNCH_URL ? "URL" : "Executable");
    // Sets the label and button visibility for the chosen type; it also clears the action text, so
    // the text is set only after it.
    typeAction();
    this.executionStatement.setText(launchable);
  }

  private void initGUI()
  {
    // With no layout manager, every component below is placed by its own setBounds.
    getContentPane().setLayout(null);
    setLocationRelativeTo(this.owner);
    setSize(360, 190);

    JLabel launchLabel = new JLabel("Launch Name :");
    launchLabel.setBounds(5, 5, 100, 21);
    this.launchNameField = new JTextField();
    this.launchNameField.setBounds(140, 5, 150, 21);

    JLabel executionsLabel = new JLabel("Launch Type");
    executionsLabel.setBounds(5, 35, 100, 21);
    this.executions = new JComboBox(this.executionChoices);
    this.executions.setBounds(140, 35, 150, 21);
    this.executions.addActionListener(
      new ActionListener()
      {
        public void actionPerformed(ActionEvent e) {
          LaunchCreationDialog.this.typeAction();
        }
      });
    this.displayTypeLabel = new JLabel(this.executions.getSelectedItem().toString() + " Action");
    this.displayTypeLabel.setBounds(5, 80, 150, 21);

    this.executionStatement = new JTextField();
    this.executionStatement.setBounds(5, 105, 345, 21);

    this.executableChooser = new JButton("Browse...");
    this.executableChooser.setBounds(175, 75, 85, 21);
    // The combo box starts on its first item, "URL", so both file buttons begin hidden until an
    // executable type is chosen.
    this.executableChooser.setVisible(getLaunchType() == Launch.LAUNCH_EXEC);
    this.executableChooser.addActionListener(
      new ActionListener()
      {
        public void actionPerformed(ActionEvent e) {
          LaunchCreationDialog.this.executeAction();
        }
      });
    this.clearFile = new JButton("Clear");
    this.clearFile.setBounds(275, 75, 75, 21);
    this.clearFile.setVisible(getLaunchType() == Launch.LAUNCH_EXEC);
    this.clearFile.addActionListener(
      new ActionListener()
      {
        public void actionPerformed(ActionEvent e) {
          LaunchCreationDialog.this.clearAction();
        }
      });
    JButton okButton = new JButton("Ok");
    okButton.setBounds(200, 130, 65, 21);
    okButton.addActionListener(
      new ActionListener()
      {
        public void actionPerformed(ActionEvent e) {
          LaunchCreationDialog.this.okAction();
        }
      });
    JButton cancelButton = new JButton("Cancel");
    cancelButton.setBounds(275, 130, 75, 21);
    cancelButton.addActionListener(
      new ActionListener()
      {
        public void actionPerformed(ActionEvent e) {
          LaunchCreationDialog.this.cancelAction();
        }
      });
    getContentPane().add(launchLabel);
    getContentPane().add(this.launchNameField);
    getContentPane().add(executionsLabel);
    getContentPane().add(this.executions);
    getContentPane().add(this.executableChooser);
    getContentPane().add(this.clearFile);
    getContentPane().add(this.displayTypeLabel);
    getContentPane().add(this.executionStatement);
    getContentPane().add(okButton);
    getContentPane().add(cancelButton);
  }

  public String getLaunchName()
  {
    return this.launchNameField.getText();
  }

  public String getLaunchable() {
    // Empty text is reported as null, so a cleared field and an unset one look the same to
    // okAction.
    if (this.executionStatement.getText().length() > 0) {
      return this.executionStatement.getText();
    }
    return null;
  }

  public int getLaunchType()
  {
    String type = this.executions.getSelectedItem().toString();
    if (type.equals("URL"))
      return Launch.LAUNCH_URL;
    return Launch.LAUNCH_EXEC;
  }

  private void okAction() {
    String launchName = getLaunchName();
    // Rejects a name that is blank after trimming, or whose untrimmed length is 90 or more; for
    // example, 89 characters pass and 90 fail.
    if ((launchName == null) || (launchName.trim().length() <= 0) || ((launchName != null) && (launchName.length() >= 90)))
    {
      JOptionPane.showMessageDialog(this.owner, 
        "Launch Name must be between 0 and 90 characters long", "Create Error", JOptionPane.ERROR_MESSAGE);
    }
    else if (((getLaunchable() != null) && (getLaunchable().length() > 0)) || ((this.isUsedForEditingProperties) && (getLaunchType() == Launch.LAUNCH_EXEC)))
    {
      // Reached when an action is present, or when editing an executable launch whose action may
      // be empty; only URL launches are then parsed.
      if ((getLaunchType() == Launch.LAUNCH_URL) && (!isValidURL(getLaunchable()))) {
        JOptionPane.showMessageDialog(this.owner, 
          "The URL is malformed, check the statement is correctly formatted.", "Create Error", JOptionPane.ERROR_MESSAGE);
      }
      else if ((this.launchGraph.getLaunch(launchName) == null) || ((this.isUsedForEditingProperties) && (launchName.equals(this.originalName))))
      {
        // Accepted when the graph has no launch with this name, or when editing and the name is
        // unchanged; renaming to another launch's existing name is refused.
        this.createLaunch = true;
        // Hiding the modal dialog returns control to the code that showed it, which then checks
        // wasOkPressed.
        setVisible(false);
      } else {
        JOptionPane.showMessageDialog(this.owner, "A launch with that name already exists.", "Create Error", JOptionPane.ERROR_MESSAGE);
      }
    }
    else
      JOptionPane.showMessageDialog(this.owner, "Launchable Action cannot be empty.", "Create Error", JOptionPane.ERROR_MESSAGE);
  }

  /**
   * True when java.net.URL accepts the string, which requires a scheme it knows; a bare host name
   * without a scheme fails.
   */
  private boolean isValidURL(String urlString)
  {
    try
    {
      new URL(urlString);
      return true; } catch (MalformedURLException e) {
    }
    return false;
  }

  private void executeAction() { 
    JFileChooser fileChooser = new JFileChooser();
    fileChooser.addChoosableFileFilter(new ExecutableFileFilter());
    // The dialog blocks until the user picks a file or cancels.
    int return_value = fileChooser.showOpenDialog(this);
    switch (return_value) {
    // A directory selection is ignored, and cancelling leaves the field unchanged.
    case JFileChooser.APPROVE_OPTION:
      if (fileChooser.getSelectedFile().isDirectory())
        return;
      // isFile is false for a name that does not exist, so only an existing regular file fills the
      // field.
      if (fileChooser.getSelectedFile().isFile())
        this.executionStatement.setText(fileChooser.getSelectedFile().getAbsolutePath());
      break;
    }
  }

  private void clearAction()
  {
    // setText(null) leaves the field empty, so getLaunchable then returns null.
    this.executionStatement.setText(null);
  }

  private void cancelAction() {
    // Keeps wasOkPressed false when the dialog closes through Cancel.
    this.createLaunch = false;
    setVisible(false);
  }

  private void typeAction() {
    // Changing the type discards any action text already entered.
    clearAction();
    // The label reads "URL Action" or "Executable Action", following the selection.
    this.displayTypeLabel.setText(this.executions.getSelectedItem().toString() + " Action");
    this.executableChooser.setVisible(getLaunchType() == Launch.LAUNCH_EXEC);
    this.clearFile.setVisible(getLaunchType() == Launch.LAUNCH_EXEC);
  }

  public boolean wasOkPressed() {
    return this.createLaunch;
  }
}
