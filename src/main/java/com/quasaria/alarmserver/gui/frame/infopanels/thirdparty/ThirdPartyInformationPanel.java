/*
 * Displays a table of the third-party agents held by the third-party manager, with Add, Remove and
 * Update buttons that change that set. The constructor builds the widgets and installs the table
 * model with its renderers and widths. It then copies the manager's current agents into the model
 * and registers an inner listener, so later additions, removals and shutdown keep the table in
 * step. The buttons act on the manager off the event thread, and the table changes only through
 * the listener callbacks. dispose unregisters that listener.
 */
package com.quasaria.alarmserver.gui.frame.infopanels.thirdparty;

import com.quasaria.alarmserver.gui.frame.infopanels.InformationPanel;
import com.quasaria.alarmserver.gui.frame.infopanels.thirdparty.filter.JARFileFilter;
import com.quasaria.alarmserver.gui.frame.infopanels.thirdparty.table.ThirdPartyTableModel;
import com.quasaria.alarmserver.thirdparty.IThirdPartyManager;
import com.quasaria.alarmserver.thirdparty.listener.ThirdPartyManagerListener;
import com.quasaria.alarmserver.thirdparty.state.ThirdPartyAgentDescriptor;
import com.quasaria.prod.licensing.ILicenseManager;
import com.quasaria.resource.image.ServerImageConstants;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Date;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

public class ThirdPartyInformationPanel extends InformationPanel
{    
    private JButton addThirdPartyAgent;
	private JButton removeThirdPartyAgent;
    private JButton updateThirdPartyAgent;
    private JPanel deRegisterClientPanel;
    private JLabel thirdPartyHeaderLabel;
    private JPanel headerPanel;
    private JTable thirdPartyTable;
    private JScrollPane tableScroller;
    
    private ThirdPartyTableModel tableModel;
    
    /**
     * A single instance is used throughout. The same object is replayed over the existing agents,
     * registered with the manager and later removed in dispose, so replacing it would leave the
     * registered listener unremovable.
     */
    private ThirdPartyManagerListenerImpl thirdPartyManagerListenerImpl;
    
    private IThirdPartyManager thirdPartyManager;
    
    private JFrame parentFrame;
    
    private ILicenseManager licenseManager;
	
	public ThirdPartyInformationPanel(JFrame parentFrame,
	                                  ILicenseManager licenseManager,
	                                  IThirdPartyManager thirdPartyManager)
    {
        this.parentFrame = parentFrame;
        this.licenseManager = licenseManager;
        this.thirdPartyManager = thirdPartyManager;
        
        this.thirdPartyManagerListenerImpl = new ThirdPartyManagerListenerImpl();
		
		// Order matters: initGUI creates the table that postInitGUI gives a model, and
		// initFromManager writes into that model, so it must run last.
		this.initGUI();
        this.postInitGUI();
        
        this.initFromManager();
	}
    
    public ImageIcon getPanelIcon()
    {
        return ServerImageConstants.THIRDPARTY_PANEL_IMAGE;
    }

    public String getPanelTitle()
    {
        return "Third Party";
    }
    
    public void dispose()
    {
        // Unregisters the listener so the manager stops pushing updates into this panel's model;
        // the rows already shown are left as they are.
        this.thirdPartyManager.removeListener(this.thirdPartyManagerListenerImpl);
    }
    
	/**
	 * Lays the panel out with a BorderLayout: the scrolling table in the centre, a left-aligned
	 * header label on top and a right-aligned button row at the bottom. Each button forwards to
	 * its matching _Action method.
	 */
	private void initGUI()
	{
		tableScroller = new JScrollPane();
        thirdPartyTable = new JTable();
        headerPanel = new JPanel();
        thirdPartyHeaderLabel = new JLabel();
        deRegisterClientPanel = new JPanel();
		addThirdPartyAgent = new JButton();
        removeThirdPartyAgent = new JButton();
        updateThirdPartyAgent = new JButton();
		BorderLayout thisLayout = new BorderLayout();
		setLayout(thisLayout);
		thisLayout.setHgap(0);
		thisLayout.setVgap(0);
		setPreferredSize(new Dimension(341, 236));
        add(tableScroller, BorderLayout.CENTER);
        tableScroller.add(thirdPartyTable);
        tableScroller.setViewportView(thirdPartyTable);
		FlowLayout headerPanelLayout = new FlowLayout();
		headerPanel.setLayout(headerPanelLayout);
		headerPanelLayout.setAlignment(FlowLayout.LEFT);
		headerPanelLayout.setHgap(10);
		headerPanelLayout.setVgap(5);
        add(headerPanel, BorderLayout.NORTH);
        thirdPartyHeaderLabel.setText("Third Party Listing");
        // Style 1 is Font.BOLD, giving a 14-point bold header.
        thirdPartyHeaderLabel.setFont(new java.awt.Font("Dialog",1,14));
		headerPanel.add(thirdPartyHeaderLabel);
        FlowLayout deRegisterClientPanelLayout = new FlowLayout();
		deRegisterClientPanel.setLayout(deRegisterClientPanelLayout);
		deRegisterClientPanelLayout.setAlignment(FlowLayout.RIGHT);
		deRegisterClientPanelLayout.setHgap(10);
		deRegisterClientPanelLayout.setVgap(5);
		// The button row keeps the panel's 341-pixel preferred width at a fixed 32-pixel height.
		deRegisterClientPanel.setPreferredSize(new java.awt.Dimension(341, 32));
		add(deRegisterClientPanel, BorderLayout.SOUTH);
		addThirdPartyAgent.setText("Add");
		addThirdPartyAgent.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					addThirdPartyAgent_Action(e);
				}
			});
		removeThirdPartyAgent.setText("Remove");
		removeThirdPartyAgent.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					removeThirdPartyAgent_Action(e);
				}
			});
		updateThirdPartyAgent.setText("Update");
		updateThirdPartyAgent.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					updateThirdPartyAgent_Action(e);
				}
			});
		deRegisterClientPanel.add(addThirdPartyAgent);
        deRegisterClientPanel.add(removeThirdPartyAgent);
        deRegisterClientPanel.add(updateThirdPartyAgent);
	}
    
    private void postInitGUI()
    {
        tableModel = new ThirdPartyTableModel();
        
        // Setting the model creates the table's columns from it. The renderer and width setup
        // below index columns 0 to 5, so the model must report at least six columns.
        thirdPartyTable.setModel(tableModel);

        this.initializeCellRenderers();
        
        this.initColumnSizes();
    }
    
    private void initializeCellRenderers()
    {
        // Cells whose value is an ImageIcon are drawn as a new JLabel showing the icon. Any other
        // value falls back to the default text rendering from DefaultTableCellRenderer.
        DefaultTableCellRenderer cellRenderer = new DefaultTableCellRenderer()
        {
            public Component getTableCellRendererComponent(JTable table,
                                                           Object value,
                                                           boolean isSelected,
                                                           boolean hasFocus,
                                                           int row,
                                                           int column)
            {
                Component c = null;
                
                if(value instanceof ImageIcon)
                {
                    c = new JLabel((ImageIcon) value);
                }
                else
                {
                    c = super.getTableCellRendererComponent(table,
                                                            value,
                                                            isSelected,
                                                            hasFocus,
                                                            row,
                                                            column);
                }
                
                return c;
            }
        };
        
        // Only columns 3, 4 and 5 get the icon-aware renderer; the other columns keep the table's
        // defaults.
        TableColumn activeIconColumn = thirdPartyTable.getColumnModel().getColumn(3);
        TableColumn detectIconColumn = thirdPartyTable.getColumnModel().getColumn(4);
        TableColumn clearIconColumn = thirdPartyTable.getColumnModel().getColumn(5);
        
        activeIconColumn.setCellRenderer(cellRenderer);
        detectIconColumn.setCellRenderer(cellRenderer);
        clearIconColumn.setCellRenderer(cellRenderer);
    }
    
    private void initColumnSizes()
    {
        // The preferred widths total 500 pixels (40 + 140 + 140 + 60 × 3), which is wider than the
        // panel's 341-pixel preferred size, so the table's resize mode decides how they are
        // fitted.
        thirdPartyTable.getColumnModel().getColumn(0).setPreferredWidth(40);
        thirdPartyTable.getColumnModel().getColumn(1).setPreferredWidth(140);
        thirdPartyTable.getColumnModel().getColumn(2).setPreferredWidth(140);
        thirdPartyTable.getColumnModel().getColumn(3).setPreferredWidth(60);
        thirdPartyTable.getColumnModel().getColumn(4).setPreferredWidth(60);
        thirdPartyTable.getColumnModel().getColumn(5).setPreferredWidth(60);
    }		
	
	/**
	 * Refuses to add when the license has expired. Otherwise it asks for a JAR file and hands it
	 * to the manager on a background thread.
	 */
	private void addThirdPartyAgent_Action(ActionEvent e)
	{
        Date mLicenseExpirationDate = licenseManager.getLicense().getExpirationDate();
        Date currentDate = new Date();
        // Expired means now is not before the expiration instant, so a license expiring at exactly
        // the current millisecond already counts as expired.
        boolean licenseExpired = !currentDate.before(mLicenseExpirationDate);
        
        if(licenseExpired)
        {
            // java.sql.Date prints only the date part in year-month-day form, so the time of day
            // is dropped from the message.
            String expiredDate = new java.sql.Date(mLicenseExpirationDate.getTime()).toString();
            String message;
            
            message = "Your VistaLINK PRO Server license expired on " + expiredDate + "." + "\n";
            
            message += "To perform product updates you need to activate with a current license.";
                    
            JOptionPane.showMessageDialog(parentFrame, message, "VistaLINK PRO Server Product Update", JOptionPane.INFORMATION_MESSAGE);
            
            return;
        }
        
        JFileChooser fileChooser = new JFileChooser();

        fileChooser.setCurrentDirectory(new File(System.getProperty("user.dir")));

        // On a fresh chooser the first choosable filter is the accept-all filter. Removing it
        // leaves the JAR filter added next as the only choice.
        fileChooser.removeChoosableFileFilter(
			fileChooser.getChoosableFileFilters()[0]);
        
        fileChooser.addChoosableFileFilter(
            new JARFileFilter());

        int dialogReturnValue = fileChooser.showOpenDialog(this);
        
        if (dialogReturnValue == JFileChooser.APPROVE_OPTION)
        {
            final File jarFile = fileChooser.getSelectedFile();
            
            if(jarFile != null)
            {
                // The manager call runs on its own thread rather than the Swing event thread. The
                // restart notice is shown only when the manager returns true.
                Thread thread = new Thread("Add Third Party Element Thread")
                {
                    public void run()
                    {
                        boolean requiredRestart = thirdPartyManager.addThirdPartyAgent(jarFile);
                        
                        if(requiredRestart)
                        {
                            String message = "The Alarm Server must be restarted before the product upgrades will be applied.\nPlease restart the Alarm Server now.";
                    
                            JOptionPane.showMessageDialog(parentFrame, message, "Please Restart Your Alarm Server", JOptionPane.INFORMATION_MESSAGE);
                        }
                    }
                };
                
                thread.start();
            }
        }
    }
	
	private void removeThirdPartyAgent_Action(ActionEvent e)
	{        
        // Column 2 holds the OID base string that the model uses as the key to look up the agent
        // descriptor. A null descriptor sends the user to the error dialog instead.
        int selectedRow = thirdPartyTable.getSelectedRow();

        String oidBase = (String) tableModel.getValueAt(selectedRow, 2);
        
        final ThirdPartyAgentDescriptor thirdPartyAgent = this.tableModel.getThirdPartyAgent(oidBase);
        
        if(thirdPartyAgent != null)
        {
            int option = JOptionPane.showConfirmDialog(parentFrame,
                                                       "Are you sure you want to delete third party support for agent " + thirdPartyAgent.getDeviceLabel() + ".",
                                                       "Confirmation Dialog",
                                                       JOptionPane.YES_NO_OPTION,
                                                       JOptionPane.WARNING_MESSAGE);
            // Choosing No or closing the dialog ends the action with nothing changed.
            if(option == JOptionPane.YES_OPTION)
            {
                if(thirdPartyAgent != null)
                {
                    // Removal runs off the event thread. The row disappears only when the manager
                    // reports the removal back through the listener.
                    Thread thread = new Thread("Remove Third Party Element")
                    {
                        public void run()
                        {
                            thirdPartyManager.removeThirdPartyAgent(thirdPartyAgent);
                        }
                    };
                    
                    thread.start();
                }
            }
        }
        else
        {
            // A confirm dialog with only the default option serves as an error notice here; its
            // return value is not used.
            JOptionPane.showConfirmDialog(parentFrame,
                                          "No agent selected for deletion.",
                                          "Selection Error",
                                          JOptionPane.DEFAULT_OPTION,
                                          JOptionPane.ERROR_MESSAGE);
        }
    }

	/**
	 * Uses the same selection lookup as removal, followed by a confirmation and then a JAR choice.
	 * The manager replaces the agent's support with the chosen file on a background thread, and
	 * the user is told when a restart is required.
	 */
	private void updateThirdPartyAgent_Action(ActionEvent e)
	{
        int selectedRow = thirdPartyTable.getSelectedRow();

        String oidBase = (String) tableModel.getValueAt(selectedRow, 2);
        
        final ThirdPartyAgentDescriptor thirdPartyAgent = this.tableModel.getThirdPartyAgent(oidBase);
        
        if(thirdPartyAgent != null)
        {
            int option = JOptionPane.showConfirmDialog(parentFrame,
                                                       "Are you sure you want to update third party support for agent " + thirdPartyAgent.getDeviceLabel() + ".",
                                                       "Confirmation Dialog",
                                                       JOptionPane.YES_NO_OPTION,
                                                       JOptionPane.WARNING_MESSAGE);
            
            if(option == JOptionPane.YES_OPTION )
            {
                JFileChooser fileChooser = new JFileChooser();
                
                fileChooser.setCurrentDirectory(new File(System.getProperty("user.dir")));
                
                fileChooser.removeChoosableFileFilter(
                    fileChooser.getChoosableFileFilters()[0]);
                
                fileChooser.addChoosableFileFilter(
                    new JARFileFilter());

                // Cancelling the chooser after confirming leaves the agent unchanged.
                int dialogReturnValue = fileChooser.showOpenDialog(this);
                
                if (dialogReturnValue == JFileChooser.APPROVE_OPTION)
                {
                    final File jarFile = fileChooser.getSelectedFile();
                    
                    if(thirdPartyAgent != null &&
                       jarFile != null)
                    {
                        Thread thread = new Thread("Update Third Party Element")
                        {
                            public void run()
                            {
                                boolean requiredRestart = thirdPartyManager.updateThirdPartyAgent(thirdPartyAgent, jarFile);
                                
                                if(requiredRestart)
                                {
                                    String message = "The Alarm Server must be restarted before the product upgrades will be applied.\nPlease restart the Alarm Server now.";
                                    
                                    JOptionPane.showMessageDialog(parentFrame, message, "Please Restart Your Alarm Server", JOptionPane.INFORMATION_MESSAGE);
                                }
                            }
                        };
                        
                        thread.start();
                    }
                }
            }
        }
        else
        {
            JOptionPane.showConfirmDialog(parentFrame,
                                          "No agent selected for update.",
                                          "Selection Error",
                                          JOptionPane.DEFAULT_OPTION,
                                          JOptionPane.ERROR_MESSAGE);
        }
	}
    
    /**
     * Replays every agent the manager already holds through the listener, so existing and future
     * agents reach the model by the same path. The listener is registered only after the replay
     * has finished.
     */
    private void initFromManager()
    {
        List agents = this.thirdPartyManager.getThirdPartyAgents();
        
        for(int x = 0; (x < agents.size()); x++)
        {            
            this.thirdPartyManagerListenerImpl.thirdPartyAgentAddedToManagement(
                (ThirdPartyAgentDescriptor) agents.get(x));
        }
        
        this.thirdPartyManager.addListener(this.thirdPartyManagerListenerImpl);
    }
	
    /**
     * Turns manager events into table model changes: added agents become rows, removed agents are
     * dropped, and a manager shutdown empties the table.
     */
    private class ThirdPartyManagerListenerImpl implements ThirdPartyManagerListener
    {
        public void thirdPartyAgentAddedToManagement(ThirdPartyAgentDescriptor agent)
        {
            tableModel.addVectorData(agent);
        }
        
        public void thirdPartyAgentRemovedFromManagement(ThirdPartyAgentDescriptor agent)
        {
            tableModel.removeVectorData(agent);
        }

        public void thirdPartyManagerShuttingDown()
        {
            tableModel.clearData();
        }
    }
}
