/*
 * Shows a non-modal licence dialog with an icon, the expired-licence message and a startup
 * checkbox. The constructor builds the layout in initUI, then seeds the checkbox from the
 * persistor. It sets the icon before pack, so the packed size fits the icon. Each checkbox click
 * is saved at once through the persistor, and the close button only hides the dialog.
 */
package com.quasaria.prod.systemsettings.licence;

import com.quasaria.resource.image.CommonImageConstants;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class LicenceMessageDialog extends JDialog 
{	    
    /**
     * Gives the checkbox its first state and takes every toggle; it must not be null, because the
     * constructor calls it.
     */
    private ILicenceExpirationPersistor licenceExpirationPersistor;
    
    private BorderLayout borderLayout1 = new BorderLayout();
    private JPanel bottomPanel = new JPanel();
    private JPanel displayPropPanel = new JPanel();
    private FlowLayout displayPropFlowLayout = new FlowLayout();
    private JPanel buttonPanel = new JPanel();
    private FlowLayout buttonPanelFlowLayout = new FlowLayout();
    private JButton closeDialogButton = new JButton();
    private JCheckBox displayOnStartupCheckBox = new JCheckBox();
    private GridLayout bottomPanelGridLayout = new GridLayout();
    private JPanel infoPanel = new JPanel();
    private FlowLayout infoPanelFlowLayout = new FlowLayout();
    private JLabel InfoLabel = new JLabel();
    private JLabel iconLabel = new JLabel();
    
    public LicenceMessageDialog(JFrame parentFrame, ILicenceExpirationPersistor licenceExpirationPersistor) 
    {
        super(parentFrame);
        
        this.licenceExpirationPersistor = licenceExpirationPersistor;
        
        initUI();

        setModal(false);
        
        // Set after initUI has attached the listener; setSelected fires no ActionEvent, so loading
        // the stored value does not write it back.
        displayOnStartupCheckBox.setSelected(licenceExpirationPersistor.isDisplayLicenseMsgOnStartupEnabled());
        iconLabel.setIcon(CommonImageConstants.LICENCE_IMAGE);
        
        // Necessary to size the dialog to the contents
        pack();
        
        // Centres the dialog on the parent frame; with a null parent Swing centres it on the
        // screen.
        setLocationRelativeTo(parentFrame);        
    }

    private void initUI()
    {
        this.setTitle("License Dialog");
        getContentPane().setLayout(borderLayout1);
        bottomPanel.setLayout(bottomPanelGridLayout);
        displayPropPanel.setLayout(displayPropFlowLayout);
        displayPropFlowLayout.setAlignment(FlowLayout.LEFT);
        buttonPanel.setLayout(buttonPanelFlowLayout);
        buttonPanelFlowLayout.setAlignment(FlowLayout.RIGHT);
        closeDialogButton.setText("Close Dialog");
        closeDialogButton.addActionListener(new ActionListener() 
        {
            public void actionPerformed(ActionEvent e) 
            {
                closeDialogButton_actionPerformed(e);
            }
        });
        displayOnStartupCheckBox.setText("Display this dialog on startup");
        displayOnStartupCheckBox.addActionListener(new ActionListener() 
        {
            public void actionPerformed(ActionEvent e) 
            {
                displayOnStartupCheckBox_actionPerformed(e);
            }
        });
        // Puts the checkbox panel and the button panel side by side, checkbox on the left and
        // button on the right.
        bottomPanelGridLayout.setColumns(2);
        
        infoPanel.setLayout(infoPanelFlowLayout);
        // The label always shows the expired-licence message; the trial message is not used here.
        InfoLabel.setText(ILicenceExpirationPersistor.INVALID_LICENSE_MSG);
        
        bottomPanel.add(displayPropPanel, null);
        displayPropPanel.add(displayOnStartupCheckBox, null);
        bottomPanel.add(buttonPanel, null);
        buttonPanel.add(closeDialogButton, null);

        getContentPane().add(infoPanel, BorderLayout.CENTER);
        getContentPane().add(bottomPanel, BorderLayout.SOUTH);

        infoPanel.add(iconLabel, null);
        infoPanel.add(InfoLabel, null);
    }
    
    /**
     * Hides the dialog without disposing it, so the same instance can be shown again with its
     * state intact.
     */
    void closeDialogButton_actionPerformed(ActionEvent e) 
    {
        this.setVisible(false);
    }

    void displayOnStartupCheckBox_actionPerformed(ActionEvent e) 
    {    
        // Reads the state after the click, so the stored flag matches what the user now sees.
        licenceExpirationPersistor.setDisplayLicenseMsgOnStartupEnabled(displayOnStartupCheckBox.isSelected());
    }
}
