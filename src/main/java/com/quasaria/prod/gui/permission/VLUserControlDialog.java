/*
 * Shows the users returned by the user manager in a sorted list and lets the operator add, edit or
 * remove them. The constructor stores its collaborators, then initializeUserData fetches the
 * users, sorts them, fills the list model and selects the first row. valueChanged turns each
 * selection into the enabled state of Edit and Remove and picks the default button. Add and Edit
 * open a modal dialog from the factory and reload the list from the manager once it closes. Remove
 * deletes through the manager and from the cached list, then rebuilds the model. The static
 * toFeatureList flattens one authorization class into the row order that VLUserTableModel
 * displays.
 */
package com.quasaria.prod.gui.permission;

import com.quasaria.prod.permission.VLAuthCategory;
import com.quasaria.prod.permission.VLAuthClass;
import com.quasaria.prod.permission.VLAuthObject;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class VLUserControlDialog extends JDialog implements ListSelectionListener
{

  /**
   * Holds the same List object that getUsers returned, so sorting it and removing from it change
   * that object.
   */
  private List tblLogonData;             // Currently initialised list of Logon Objects.

  private IUserManager userManager;

  private JButton addButton           = new JButton();
  private JButton editButton          = new JButton();
  private JButton removeButton        = new JButton();
  private JButton closeButton         = new JButton();

  private JList userList              = new JList();
 
  private JPanel inputPanel           = new JPanel();
  private JPanel userPanel            = new JPanel();
 
  private JScrollPane scrollPane      = new JScrollPane();
  JPanel accountsPanel = new JPanel();
  
  private JFrame parentFrame;

  private IUserAddEditDialogFactory userAddEditDialogFactory;
  
   public VLUserControlDialog(JFrame parentFrame, IUserManager userManager, IUserAddEditDialogFactory userAddEditDialogFactory)
   {
     super(parentFrame);
    
     this.userAddEditDialogFactory = userAddEditDialogFactory;
	 this.parentFrame =  parentFrame;
     this.userManager = userManager;

     try
     {
       initializeUserData();
       initGUI();
       // An empty selection here means no users were loaded, so only Add stays usable. On this
       // first load the listener is attached after row 0 is selected, so valueChanged has not run
       // yet.
       if (userList.isSelectionEmpty())
         enableActionButtons(false, false, addButton);
     }
     catch (Exception e)
     {
       e.printStackTrace();
     }
   }

   public void initializeUserData()
   {
     tblLogonData = getLogonData();
     if (tblLogonData != null)
       initializeList(tblLogonData);
     
     // Removing before adding keeps a single registration across the repeated calls made after
     // each add or edit; removing a listener that is absent does nothing.
     userList.removeListSelectionListener(this);
     userList.addListSelectionListener(this);
     userList.requestFocus();
   }

   /**
    * Sorts the list in place by the natural ordering of its User elements, then builds a new model
    * with the null entries skipped. Because the sort is in place, the cached list keeps the same
    * order as the display.
    */
   private void initializeList(List tblList)
   {
     if (tblList != null)
       Collections.sort(tblList);

     User data = null;
 	 DefaultListModel dataModel = new DefaultListModel();

     for (int iIndex = 0; iIndex < tblList.size(); iIndex++)
     {
       data = (User)tblList.get(iIndex);
       if (data != null)
        dataModel.addElement(tblList.get(iIndex)); 
     }
     userList.setModel(dataModel);

     // On reloads the listener is already attached, so this selection runs valueChanged, which
     // enables Edit and Remove.
     if (tblList.size() > 0)
       userList.setSelectedIndex(0);
   }

   private void initGUI() throws Exception
   {
     FlowLayout inputPanelFlowLayout = new FlowLayout();

     inputPanelFlowLayout.setAlignment(FlowLayout.RIGHT);
     inputPanel.setLayout(inputPanelFlowLayout);

     closeButton.setText("Close");
     closeButton.addActionListener(
       new ActionListener()
       {
         public void actionPerformed(ActionEvent e)
         {
           closeButton_actionPerformed(e);
         }
       });

     setTitle("User Access Control");
     
     GridBagLayout userPanelGridBagLayout = new GridBagLayout();
     // Builds a 9-column by 12-row grid with equal weights and 7-pixel minimum cells. The scroll
     // pane spans columns 0–7 and all rows, and the three buttons stack in column 8, rows 0–2.
     userPanelGridBagLayout.columnWeights = new double[]{0.1D, 0.1D, 0.1D, 0.1D, 0.1D, 0.1D, 0.1D, 0.1D, 0.1D};
     userPanelGridBagLayout.columnWidths = new int[]{7, 7, 7, 7, 7, 7, 7, 7, 7};
     userPanelGridBagLayout.rowWeights = new double[]{0.1D, 0.1D, 0.1D, 0.1D, 0.1D, 0.1D, 0.1D, 0.1D, 0.1D, 0.1D, 0.1D, 0.1D};
     userPanelGridBagLayout.rowHeights = new int[]{7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7};
     userPanel.setLayout(userPanelGridBagLayout);

     addButton.setMaximumSize(new Dimension(81, 27));
     addButton.setMinimumSize(new Dimension(81, 27));
     addButton.setPreferredSize(new Dimension(81, 27));
     addButton.setMnemonic('A');
     addButton.setText("Add...");
     addButton.addActionListener(new ActionListener()
     {
       public void actionPerformed(ActionEvent e)
       {
         addButton_actionPerformed(e);
       }
     });

     scrollPane.setPreferredSize(new Dimension(380, 270));
     scrollPane.setMinimumSize(new Dimension(28, 270));
     removeButton.setMaximumSize(new Dimension(81, 27));
     removeButton.setMinimumSize(new Dimension(81, 27));
     removeButton.setPreferredSize(new Dimension(81, 27));
     removeButton.setMnemonic('R');
     removeButton.setText("Remove");
     removeButton.addActionListener(new ActionListener()
     {
       public void actionPerformed(ActionEvent e)
       {
         removeButton_actionPerformed(e);
       }
     });

     editButton.setMaximumSize(new Dimension(81, 27));
     editButton.setMinimumSize(new Dimension(81, 27));
     editButton.setPreferredSize(new Dimension(81, 27));
     editButton.setMnemonic('E');
     editButton.setText("Edit...");
     editButton.addActionListener(new ActionListener()
     {
       public void actionPerformed(ActionEvent e)
       {
         editButton_actionPerformed(e);
       }
     });
     
     userPanel.setPreferredSize(new Dimension(501, 250));
     userPanel.setMinimumSize(new Dimension(8, 250));
     userList.addMouseListener(new MouseAdapter()
     {
       public void mouseClicked(MouseEvent e)
       {
         userList_mouseClicked(e);
       }
     });
     
     inputPanel.add(closeButton, null);
    
     accountsPanel.setLayout(new BorderLayout());
     accountsPanel.add(userPanel,BorderLayout.CENTER);
     
     getContentPane().setLayout(new BorderLayout(10,10));
     getContentPane().add(accountsPanel, BorderLayout.NORTH);
     getContentPane().add(inputPanel, BorderLayout.SOUTH);
   
     userPanel.add(addButton, new GridBagConstraints(8, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
     userPanel.add(editButton, new GridBagConstraints(8, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
     userPanel.add(removeButton, new GridBagConstraints(8, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
   
     userPanel.add(scrollPane, new GridBagConstraints(0, 0, 8, 12, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
     scrollPane.getViewport().add(userList, null);
    
     // Closing from the title bar only detaches the selection listener; the close button also
     // hides the dialog first.
     addWindowListener(new WindowAdapter()
     {
       public void windowClosing(WindowEvent e)
       {
         System.out.println("VLUserControlDialog - windowClosing()");
         destroy();
       }
     });
   }

   /**
    * Passes an empty name, the literal "password" and the manager's permissions template to the
    * User constructor, then opens the dialog in add mode.
    */
   private void addButton_actionPerformed(ActionEvent e)
   {
	   String permissionsTemplate = userManager.getPermissionsTemplate();
	   final User dataObject = new User("", "password", permissionsTemplate);
       
       displayAddEditDialog(dataObject, VLUserAddorEdit.MODE_ADD);
   }
    
   /**
    * getSelectedValue gives the first selected user. valueChanged enables Edit only when exactly
    * one row is selected.
    */
   private void editButton_actionPerformed(ActionEvent e)
   {
     User dataObject = (User)userList.getSelectedValue();       
     displayAddEditDialog(dataObject, VLUserAddorEdit.MODE_EDIT);     
   }

   private void removeButton_actionPerformed(ActionEvent e)
   {
     try
     {
      int iResponse = JOptionPane.showConfirmDialog(this,
                        "Remove the selected user(s) from the user name list?", 
                         "Remove User(s)",
                         JOptionPane.YES_NO_OPTION,
                         JOptionPane.QUESTION_MESSAGE);

        // Closing the confirmation box returns -1 and "No" returns 1, so both leave the users
        // untouched.
        if (iResponse == 0) // 0 = yes response
        {                         
          userList.requestFocus();

          int iRow = 0;
          User data = null;
          // Each selected user is deleted by name through the manager and dropped from the cached
          // list. The model is then rebuilt from that list rather than fetched again.
          Object[] selection = userList.getSelectedValues();

          for (iRow=0; iRow < selection.length; iRow++)
          {            
            if (selection[iRow] instanceof User) 
            {
              data = ((User)selection[iRow]);              
              userManager.deleteUser(data.getUserName());
              tblLogonData.remove(data);
            }
          }

          // Both branches rebuild the model; the empty branch also disables Edit and Remove,
          // whether or not clearing the selection fired an event.
          if (tblLogonData.size() == 0)
          {
            initializeList(tblLogonData);
            enableActionButtons(false, false, addButton);
          }
          else
            initializeList(tblLogonData);
        }
    }
    catch (NullPointerException npe)
    {
      npe.printStackTrace();
    }
  }

  private void closeButton_actionPerformed(ActionEvent e)
  {
    setVisible(false);
    destroy();
  }
  
  /**
   * The child dialog is modal, so setVisible blocks until it closes. Only then is it disposed and
   * the users fetched again, which shows whatever the child changed.
   */
  private void displayAddEditDialog(User dataObject,  int mode)
  {
    VLUserAddorEdit userAddorEditDialog = userAddEditDialogFactory.createDialog(mode, dataObject);
    
    userAddorEditDialog.setModal(true);
    userAddorEditDialog.pack();
    userAddorEditDialog.setLocationRelativeTo(parentFrame);
    userAddorEditDialog.setVisible(true);

    if (userAddorEditDialog != null)
      userAddorEditDialog.dispose();     
    
    initializeUserData();
  }
  
  /**
   * Compares names without regard to case against the cached list, so "Admin" matches an existing
   * "admin". It returns at the first match.
   */
  public boolean checkForDuplicate(String logon)
  {
    User data = null;

    for (int iRow=0; iRow < tblLogonData.size(); iRow++)
    {
      data = (User)tblLogonData.get(iRow);
      if (data.getUserName().equalsIgnoreCase(logon.toString()))
        return true;
    }
    return false;
  }
  
  private List getLogonData()
  {
	  List users = userManager.getUsers();
      return users;
  }
  
  private void enableActionButtons
  (
    boolean stateEdit,
    boolean stateRemove,
    JButton defaultButton)
  {
    editButton.setEnabled(stateEdit);
    removeButton.setEnabled(stateRemove);
    // The default button is the one the root pane triggers when Enter is pressed.
    userPanel.getRootPane().setDefaultButton(defaultButton);
  }


  /**
   * Looks up the class by title and appends each of its categories in sorted order, each followed
   * by its own sorted children. For example, categories A(f1, f2) and B(f3) give [A, f1, f2, B,
   * f3]. It returns null for a null auth and an empty list when the title is not found.
   */
  public static ArrayList toFeatureList(VLAuthObject auth, String title)
  {
    ArrayList authList = new ArrayList();

    if (auth == null)
      return null;

    VLAuthClass classItem = (VLAuthClass)auth.get(title);
    VLAuthCategory categoryItem = null;

    if (classItem != null)
    {
      for (Iterator i = classItem.getSortedArray().iterator(); i.hasNext();)
      {
        categoryItem = (VLAuthCategory)i.next();
        authList.add(categoryItem);
        // A null category still takes a row but adds no children.
        if (categoryItem != null)
        {
          authList.addAll(categoryItem.getSortedArray());
        }
      }
    }
    return authList;
  }

  private void userList_mouseClicked(MouseEvent e)
  {
      // A double-click runs the Add handler, exactly as pressing Add does.
      if (e.getClickCount() == 2)
      addButton_actionPerformed(null);
  }

  public void valueChanged(ListSelectionEvent e)
  {
    // Adjusting events come while a drag is still in progress; only the final selection is acted
    // on.
    if (e.getValueIsAdjusting())
      return;

    DefaultListSelectionModel selectionModel =
      (DefaultListSelectionModel)((JList)e.getSource()).getSelectionModel();

    if (selectionModel.isSelectionEmpty())
    {
      enableActionButtons(false, false, addButton);
    }
    else if (tblLogonData.size() == 0)
    {
      enableActionButtons(false, false, addButton);
    }
    else if (selectionModel.getMinSelectionIndex() ==
   	             selectionModel.getMaxSelectionIndex())
    {
      enableActionButtons(true, true, editButton);
    }
    else
    {
      enableActionButtons(false, true, removeButton);
    }
  } // end valueChanged()

  /**
   * Detaches the listener only; the dialog itself is not disposed here.
   */
  private void destroy()
  {
    System.out.println("VLUserAccessControlDialog - destroy()");
    userList.removeListSelectionListener(this);
  }
}
