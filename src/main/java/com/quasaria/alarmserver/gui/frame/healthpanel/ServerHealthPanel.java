/*
 * Swing panel showing an icon for each server subsystem's state, plus the license details, with a
 * button that opens a statistics dialog. The constructor builds every component, sets all
 * indicators to the shutdown icon and only then registers with the process manager. After that,
 * state codes arriving through processStateChanged are routed by process id to one label, and
 * updateIndicatorState turns each code into an icon and tooltip. updateLicensing reads the current
 * license from the license manager and pushes the counts, licensee, expiry and auto-config
 * indicator through the public setters. The statistics dialog comes from the post-startup
 * provider, so setPostStartupUIProvider must be called before the button is used.
 */
package com.quasaria.alarmserver.gui.frame.healthpanel;

import com.quasaria.alarmserver.gui.dialogs.statistics.ServerHealthStatisticsDialog;
import com.quasaria.alarmserver.ioc.ui.PostStartupUIProvider;
import com.quasaria.prod.licensing.ILicenseManager;
import com.quasaria.prod.process.manager.IProcessConstants;
import com.quasaria.prod.process.manager.IProcessManager;
import com.quasaria.prod.process.manager.ProcessItem;
import com.quasaria.resource.image.ServerImageConstants;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;
import java.text.SimpleDateFormat;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ServerHealthPanel extends JPanel implements IServerHealthPanel
{
    /**
     * Formats the license expiration date as two-digit day, two-digit month and four-digit year,
     * joined by dashes.
     */
    private SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
    private JLabel autoConfigSystemIconLabel;
    private JLabel autoConfigSystemLabel;
    private JButton systemStatisticsButton;
    private JPanel otherInfoPanel;
    private JLabel plusLicenseLabel;
    private JLabel generalLicenseLabel;
    private JLabel webLicenseLabel;
    private JLabel plusWebLicenseLabel;
    private JLabel customerLabel;
    private JLabel thirdPartySupportEnabledLabel;
    private JLabel licensedToLabel;
    private JLabel expiryLabel;
    private JPanel licensePanel;
    private JPanel spacerPanel;
    private JLabel loggingSystemIconLabel;
    private JLabel loggingSystemLabel;
    private JLabel ncpSystemIconLabel;
    private JLabel ncpSystemLabel;
    private JLabel mvpAckSystemIconLabel;
    private JLabel mvpAckSystemLabel;
    private JLabel emailSystemIconLabel;
    private JLabel emailSystemLabel;
    private JLabel databaseAdministratorIconLabel;
    private JLabel databaseAdministratorLabel;
    private JLabel databaseIconLabel;
    private JLabel databaseLabel;
    private JLabel networkIconLabel;
    private JLabel networkLabel;
    private JLabel serverStatusLabel;
    private JPanel statusPanel;
    private JFrame frame;
    /**
     * Style 0 is Font.PLAIN and style 1 is Font.BOLD; the bold font is used for headings and for
     * an expired-license date.
     */
    private Font labelFont = new Font("Dialog", 0, 12);
    private Font boldFont = new Font("Dialog",1, 12);
    /**
     * Read again on every updateLicensing call, so the labels reflect whatever license the manager
     * holds at that moment.
     */
    private ILicenseManager licenseManager;
    /**
     * Source of the statistics dialog bean; it stays null until the setter is called, and pressing
     * the button before that throws a NullPointerException.
     */
    private PostStartupUIProvider postStartupUIProvider;
    
    /**
     * initGUI must run before setupInitialIconState and before addListener, because both touch
     * labels that initGUI creates; registering last means no state callback can reach a label that
     * is still null.
     */
    public ServerHealthPanel(ILicenseManager licenseManager, IProcessManager processManager)
    {
        this.licenseManager = licenseManager;
        initGUI();
        setupInitialIconState();
        processManager.addListener(this);
    }
    
    /**
     * Must be set before the System Statistics button is pressed, since the button handler asks
     * this provider for the dialog.
     */
    public void setPostStartupUIProvider(PostStartupUIProvider postStartupUIProvider)
    {
        this.postStartupUIProvider = postStartupUIProvider;
    }
    
    /**
     * Used only to position the statistics dialog; if it is still null, Swing centres the dialog
     * on the screen instead.
     */
    public void setFrame(JFrame frame)
    {
        this.frame = frame;
    }
    
    /**
     * Unboxes the process id, so a null id throws a NullPointerException; each known id updates
     * exactly one indicator with the raw state code, which updateIndicatorState interprets.
     */
    public void processStateChanged(Integer iProcessId, int newState)
    {
        // Route the new state to the indicator of the matching process id
        switch(iProcessId.intValue())
        {
            case IProcessConstants.SERVICE_MYSQL_SERVER:
                updateDatabaseState(newState);
            break;
            case IProcessConstants.SERVICE_RMI_SERVER:
                updateNetworkState(newState);
            break;
            case IProcessConstants.SERVICE_LOGGING_SERVER:
                updateLoggerState(newState);
            break;
            case IProcessConstants.SERVICE_DBADMIN_SERVER:
                updateDatabaseAdminState(newState);
            break;
            case IProcessConstants.SERVICE_EMAIL_SERVER:
                updateEmailState(newState);
            break;
            case IProcessConstants.SERVICE_NCP_SERVER:
                updateNCPState(newState);
            break;
            case IProcessConstants.SERVICE_MVP_ACK_SERVER:
                updateMVPAckState(newState);
            break;
            // Ids with no matching indicator are ignored, and no label changes.
            default: 

        }
        
        
    }
    
    /* (non-Javadoc)
     * @see com.quasaria.prod.process.manager.ProcessListener#processRegistered(com.quasaria.prod.process.manager.ProcessItem)
     */
    @Override
    public void processRegistered (ProcessItem processItem)
    {
        // NOT NEEDED
    }

    /* (non-Javadoc)
     * @see com.quasaria.prod.process.manager.ProcessListener#processWillBeDeregistered(com.quasaria.prod.process.manager.ProcessItem)
     */
    @Override
    public void processWillBeDeregistered (ProcessItem processItem)
    {
        // NOT NEEDED

    }

    /* (non-Javadoc)
     * @see com.quasaria.prod.process.manager.ProcessListener#processDeregistered(com.quasaria.prod.process.manager.ProcessItem)
     */
    @Override
    public void processDeregistered (ProcessItem processItem)
    {
        // NOT NEEDED

    }

    /* (non-Javadoc)
     * @see com.quasaria.alarmserver.gui.frame.healthpanel.IServerHealthPanel#setPlusClientsCount(int)
     */
    public void setPlusClientsCount(int iLicenseCount)
    {
        // Any count of zero or below is shown as a dash, for example 5 gives "5 Plus Clients" and
        // 0 or -1 gives "- Plus Clients"; the other count setters use the same rule.
        this.plusLicenseLabel.setText(""+(iLicenseCount > 0 ? ""+iLicenseCount : "-")+" "+"Plus Clients");
    }
    
    /* (non-Javadoc)
     * @see com.quasaria.alarmserver.gui.frame.healthpanel.IServerHealthPanel#setGeneralClientsCount(int)
     */
    public void setGeneralClientsCount(int iCount)
    {
        generalLicenseLabel.setText(""+(iCount > 0 ? ""+iCount : "-")+" "+"General Clients");
    }
    
    /* (non-Javadoc)
     * @see com.quasaria.alarmserver.gui.frame.healthpanel.IServerHealthPanel#setThirdPartyAgentCount(int)
     */
    public void setThirdPartyAgentCount(int iLicenseCount)
    {
        // Same dash rule for counts, but the label is also hidden unless the count is positive, so
        // -1 from an NCP license hides it entirely.
        this.thirdPartySupportEnabledLabel.setText(""+(iLicenseCount > 0 ? ""+iLicenseCount : "-")+" "+"Third Party Support");
        // Shown only when third-party agents are licensed.
        this.thirdPartySupportEnabledLabel.setVisible(iLicenseCount > 0);
    }
    
    /**
     * Not part of IServerHealthPanel; in this class it is called from updateLicensing.
     */
    public void setStdWebCount(int iCount)
    {
        this.webLicenseLabel.setText(""+(iCount > 0 ? ""+iCount : "-")+" "+"Web Clients");
    }
    
    public void setPlusWebCount(int iCount)
    {
        this.plusWebLicenseLabel.setText(""+(iCount > 0 ? ""+iCount : "-")+" "+"Plus Web Clients");
    }
    
    /* (non-Javadoc)
     * @see com.quasaria.alarmserver.gui.frame.healthpanel.IServerHealthPanel#setLicensee(java.lang.String)
     */
    public void setLicensee(String title)
    {
        // The title is shown as given, with no prefix; the label starts out empty until this is
        // called.
        this.customerLabel.setText(title);
    }
    
    /**
     * Overrides the JPanel method so that listeners go to the statistics button instead of the
     * panel, which means they receive key events only while the button has keyboard focus.
     */
    public void addKeyListener(KeyListener l)
    {
        // Allow Manual setting of the key listener.
        systemStatisticsButton.addKeyListener(l);
    }

    /* (non-Javadoc)
     * @see com.quasaria.alarmserver.gui.frame.healthpanel.IServerHealthPanel#updateLicensing()
     */
    public void updateLicensing()
    {
        // Each count ends up either -1 when NCP support is on or the license's own value, and the
        // setters below then turn -1 into a dash.
        int iGeneralLicenseCount;
        int iPlusLicenseCount;
        int iThirdPartyLicenseCount;
        int iStdWebLicenseCount;
        int iPlusWebLicenseCount;
        
        // With NCP support enabled, every count is forced to -1, so all client labels show "-" and
        // the third-party label is hidden, whatever the license copies say.
        if (licenseManager.getLicense().isNCPSupportEnabled())
        {
            iGeneralLicenseCount = -1;
            iPlusLicenseCount = -1; 
            iThirdPartyLicenseCount = -1;
            iStdWebLicenseCount = -1;
            iPlusWebLicenseCount = -1;
        }
        else
        {
            // Each count is fetched through a fresh getLicense() call rather than a cached license
            // object.
            iGeneralLicenseCount = licenseManager.getLicense().getGeneralLicenseCopies();
            iPlusLicenseCount = licenseManager.getLicense().getPlusLicenseCopies();
            iThirdPartyLicenseCount = licenseManager.getLicense().getThirdPartyAgentCount();
            iStdWebLicenseCount = licenseManager.getLicense().getStandardWebLicenseCount();
            iPlusWebLicenseCount = licenseManager.getLicense().getGraphicsWebLicenseCount();
        }
        
        // Pushes the counts through the same public setters that outside callers use, so the
        // formatting rules stay in one place.
        this.setGeneralClientsCount(iGeneralLicenseCount);
        this.setPlusClientsCount(iPlusLicenseCount);
       
        this.setThirdPartyAgentCount(iThirdPartyLicenseCount);
        
        this.setStdWebCount(iStdWebLicenseCount);
        this.setPlusWebCount(iPlusWebLicenseCount);
        
        this.setLicensee(licenseManager.getLicense().getLicensee());
        
        // An invalid license switches the expiry label to bold red with "Expired on"; a valid one
        // only replaces the text, keeping whatever font and colour the label already has.
        if (!licenseManager.getLicense().isValid())
        {
            this.expiryLabel.setFont(boldFont);
            this.expiryLabel.setForeground(Color.red);
            this.expiryLabel.setText("Expired on  "+format.format(licenseManager.getLicense().getExpirationDate()));
        }
        else
        {
            // The two spaces after "on" match the placeholder text that initGUI gives this label.
            this.expiryLabel.setText("Expires on  "+format.format(licenseManager.getLicense().getExpirationDate()));
        }
        
        // Reuses the process state codes: scheduling support gives 1, the OK icon, and no
        // scheduling gives 2, the shutdown icon.
        updateAutoConfigState(licenseManager.getLicense().isSchedulingSupportEnabled() ? 1 : 2);
    }
    
    /**
     * Builds the component tree: statusPanel goes in the north of this panel, and otherInfoPanel
     * fills the centre, holding licensePanel in its north and an empty spacer panel below it.
     */
    private void initGUI()
    {
        statusPanel = new JPanel();
        serverStatusLabel = new JLabel();
        networkLabel = new JLabel();
        databaseLabel = new JLabel();
        databaseAdministratorLabel = new JLabel();
        emailSystemLabel = new JLabel();
        ncpSystemLabel = new JLabel();
        mvpAckSystemLabel = new JLabel();
        loggingSystemLabel = new JLabel();
        networkIconLabel = new JLabel();
        databaseIconLabel = new JLabel();
        databaseAdministratorIconLabel = new JLabel();
        emailSystemIconLabel = new JLabel();
        ncpSystemIconLabel = new JLabel();
        mvpAckSystemIconLabel = new JLabel();
        loggingSystemIconLabel = new JLabel();
        autoConfigSystemLabel = new JLabel();
        autoConfigSystemIconLabel = new JLabel();
        otherInfoPanel = new JPanel();
        licensePanel = new JPanel();
        licensedToLabel = new JLabel();
        expiryLabel = new JLabel();
        thirdPartySupportEnabledLabel = new JLabel();
        customerLabel = new JLabel();
        generalLicenseLabel = new JLabel();
        webLicenseLabel = new JLabel();
        plusWebLicenseLabel = new JLabel();
        plusLicenseLabel = new JLabel();
        systemStatisticsButton = new JButton();
        spacerPanel = new JPanel();
        
        // Zero gaps keep the status and license sections directly against each other.
        BorderLayout layout = new BorderLayout();
        this.setLayout(layout);
        layout.setHgap(0);
        layout.setVgap(0);
        // Preferred size 185 by 322, roughly the 160-high status panel plus the 150-high license
        // panel, both 185 wide.
        this.setPreferredSize(new Dimension(185, 322));
        
        GridBagLayout statusSystemLayout = new GridBagLayout();
        statusPanel.setLayout(statusSystemLayout);
        
        // Two columns, names in column 0 and icons in column 1; the 0.2 and 0.1 weights split
        // spare width 2 to 1, so 30 extra pixels give 20 to the names and 10 to the icons.
        statusSystemLayout.columnWidths = new int[] {3, 1 };
        // Ten equal-weight rows: row 0 holds the heading, row 1 is left empty as a gap, and rows 2
        // to 9 each hold one subsystem.
        statusSystemLayout.rowHeights = new int[] {1, 1, 1, 1, 1, 1, 1, 1, 1, 1 };
        statusSystemLayout.columnWeights = new double[] {0.2, 0.1 };
        statusSystemLayout.rowWeights = new double[] {0.1, 0.1, 0.1, 0.1, 0.1, 0.1, 0.1, 0.1, 0.1, 0.1 };
        
        statusPanel.setPreferredSize(new Dimension(185, 160));
        
        this.add(statusPanel,BorderLayout.NORTH);
        
        serverStatusLabel.setText("Server Status");
        serverStatusLabel.setFont(boldFont);
        
        // The heading is centred in column 0 with no left inset, while the subsystem names below
        // are indented 10 pixels.
        statusPanel.add(serverStatusLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

        networkLabel.setText("Network:");
        networkLabel.setFont(labelFont);
        
        // Each subsystem name goes in column 0 at LINE_START with a 10-pixel left inset; its row
        // must match the row of its icon added further down.
        statusPanel.add(networkLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));

        databaseLabel.setText("Database:");
        databaseLabel.setFont(labelFont);
        
        statusPanel.add(databaseLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));

        databaseAdministratorLabel.setText("DBAdmin:");
        databaseAdministratorLabel.setFont(labelFont);
        
        statusPanel.add(databaseAdministratorLabel, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));

        emailSystemLabel.setText("E-mail System:");
        emailSystemLabel.setFont(labelFont);
        
        statusPanel.add(emailSystemLabel, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));

        ncpSystemLabel.setText("NCP System:");
        ncpSystemLabel.setFont(labelFont);
        
        statusPanel.add(ncpSystemLabel, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));

        mvpAckSystemLabel.setText("MVP Ack System:");
        mvpAckSystemLabel.setFont(labelFont);
        
        statusPanel.add(mvpAckSystemLabel, new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));

        loggingSystemLabel.setText("Logging System");
        loggingSystemLabel.setFont(labelFont);
        
        statusPanel.add(loggingSystemLabel, new GridBagConstraints(0, 8, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));

        autoConfigSystemLabel.setText("Auto Config System:");
        autoConfigSystemLabel.setFont(labelFont);
        
        statusPanel.add(autoConfigSystemLabel, new GridBagConstraints(0, 9, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));

        // Icons go in column 1 at the same rows as their names, for example network at row 2 and
        // auto config at row 9; they start without an icon until setupInitialIconState runs.
        statusPanel.add(networkIconLabel, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

        statusPanel.add(databaseIconLabel, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

        statusPanel.add(databaseAdministratorIconLabel, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

        statusPanel.add(emailSystemIconLabel, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

        statusPanel.add(ncpSystemIconLabel, new GridBagConstraints(1, 6, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

        statusPanel.add(mvpAckSystemIconLabel, new GridBagConstraints(1, 7, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

        statusPanel.add(loggingSystemIconLabel, new GridBagConstraints(1, 8, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

        statusPanel.add(autoConfigSystemIconLabel, new GridBagConstraints(1, 9, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

        // Holds the license panel at the top and the spacer below, so extra height goes to the
        // spacer rather than stretching the license rows.
        BorderLayout otherInfoPanelLayout = new BorderLayout();
        otherInfoPanel.setLayout(otherInfoPanelLayout);
        otherInfoPanelLayout.setHgap(0);
        otherInfoPanelLayout.setVgap(0);
        
        this.add(otherInfoPanel, BorderLayout.CENTER);

        // Rows are chosen by the gridy values given below: row 0 is left empty, the heading is at
        // 1, expiry at 2, licensee at 3, third party at 4, client counts at 5 to 8 and the button
        // at 9.
        GridBagLayout licencePanelLayout = new GridBagLayout();
        licensePanel.setLayout(licencePanelLayout);
        
        licencePanelLayout.columnWidths = new int[] {1 };
        licencePanelLayout.rowHeights = new int[] {1, 1, 1, 1, 1, 1, 1, 1 };
        licencePanelLayout.columnWeights = new double[] {0.1 };
        licencePanelLayout.rowWeights = new double[] {0.1, 0.1, 0.1, 0.1, 0.1, 0.1, 0.1, 0.1 };
        licensePanel.setPreferredSize(new Dimension(185, 150));
        
        otherInfoPanel.add(licensePanel, BorderLayout.NORTH);

        licensedToLabel.setText("License :");
        licensedToLabel.setFont(boldFont);
        
        // The license heading is bold like the server status heading but left-aligned with the
        // 10-pixel indent.
        licensePanel.add(licensedToLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));

        expiryLabel.setText("Expires on  ");
        
        licensePanel.add(expiryLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));

        // The initial texts in this section are placeholders that updateLicensing overwrites.
        thirdPartySupportEnabledLabel.setText("0 Third Party Support");
        thirdPartySupportEnabledLabel.setFont(labelFont);
        
        licensePanel.add(thirdPartySupportEnabledLabel, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));

        customerLabel.setText("");
        customerLabel.setFont(labelFont);
        
        // Added after the third-party label but placed at row 3, above it, because the position
        // comes from gridy and not from the order of the add calls.
        licensePanel.add(customerLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));

        generalLicenseLabel.setText("0 General Clients");
        generalLicenseLabel.setFont(labelFont);
        
        licensePanel.add(generalLicenseLabel, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));

        plusLicenseLabel.setText("0 Plus Clients");
        plusLicenseLabel.setFont(labelFont);
        
        licensePanel.add(plusLicenseLabel, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));

        webLicenseLabel.setText("0 General Clients");
        webLicenseLabel.setFont(labelFont);
        
        licensePanel.add(webLicenseLabel, new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));

        plusWebLicenseLabel.setText("0 General Clients");
        plusWebLicenseLabel.setFont(labelFont);
        
        licensePanel.add(plusWebLicenseLabel, new GridBagConstraints(0, 8, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));

        systemStatisticsButton.setText("System Statistics");
        // The anonymous listener only forwards to systemStatisticsButton_Action, which holds the
        // dialog logic.
        systemStatisticsButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                systemStatisticsButton_Action();
            }
            
        });
        
        // The button is centred with no inset, unlike the left-aligned license labels above it.
        licensePanel.add(systemStatisticsButton, new GridBagConstraints(0, 9, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

        otherInfoPanel.add(spacerPanel, BorderLayout.CENTER);
    }
    
    /**
     * Every indicator, auto config included, starts on the shutdown icon with no tooltip until a
     * state change or updateLicensing replaces it.
     */
    private void setupInitialIconState()
    {
        networkIconLabel.setIcon(ServerImageConstants.SHUTDOWN_IMAGE);
        databaseIconLabel.setIcon(ServerImageConstants.SHUTDOWN_IMAGE);
        databaseAdministratorIconLabel.setIcon(ServerImageConstants.SHUTDOWN_IMAGE);
        emailSystemIconLabel.setIcon(ServerImageConstants.SHUTDOWN_IMAGE);
        ncpSystemIconLabel.setIcon(ServerImageConstants.SHUTDOWN_IMAGE);
        mvpAckSystemIconLabel.setIcon(ServerImageConstants.SHUTDOWN_IMAGE);
        loggingSystemIconLabel.setIcon(ServerImageConstants.SHUTDOWN_IMAGE);
        autoConfigSystemIconLabel.setIcon(ServerImageConstants.SHUTDOWN_IMAGE);
    }
    
    private void systemStatisticsButton_Action()
    {
        // The dialog is looked up by the bean name "serverHealthStatisticsDialog" and cast, so the
        // provider must hold a ServerHealthStatisticsDialog under that name.
        ServerHealthStatisticsDialog statDialog = (ServerHealthStatisticsDialog)this.postStartupUIProvider.getBean("serverHealthStatisticsDialog");
        // pack runs before setLocationRelativeTo so the dialog is placed using its real size.
        statDialog.pack();
        statDialog.setLocationRelativeTo(frame);
        statDialog.setResizable(false);
        // Being modal, setVisible(true) below blocks until the user closes the dialog, and only
        // then does dispose run.
        statDialog.setModal(true);
        statDialog.setVisible(true);
        if (statDialog != null)
        {
            // Releases the dialog's native resources once it has been closed.
            statDialog.dispose();
        }
    }
    
    /**
     * The update helpers below differ only in which icon label they pass to updateIndicatorState.
     */
    private void updateLoggerState(int iState)
    {
        updateIndicatorState(loggingSystemIconLabel, iState);
    }
    
    private void updateNCPState(int iState)
    {
        updateIndicatorState(ncpSystemIconLabel, iState);
    }
    
    private void updateMVPAckState(int iState)
    {
        updateIndicatorState(mvpAckSystemIconLabel, iState);
    }
    
    private void updateDatabaseState(int iState)
    {
        updateIndicatorState(databaseIconLabel, iState);
    }
    
    private void updateNetworkState(int iState)
    {
        updateIndicatorState(networkIconLabel, iState);
    }
    
    private void updateDatabaseAdminState(int iState)
    {
        updateIndicatorState(databaseAdministratorIconLabel, iState);
    }
    
    private void updateEmailState(int iState)
    {
        updateIndicatorState(emailSystemIconLabel, iState);
    }
    
    private void updateAutoConfigState(int iState)
    {
        updateIndicatorState(autoConfigSystemIconLabel, iState);
    }
    
    /**
     * Updates are synchronized on this panel, so two threads reporting states cannot interleave
     * their icon and tooltip changes on a label; codes 0 to 5 map to error, OK, shutdown, on hold,
     * buffering and disabled.
     */
    private void updateIndicatorState(JLabel indicatorLabel, int iState)
    {
        // Map the process state code to its icon and tooltip
        synchronized(this)
        {
            if( iState == 0)
            {
                indicatorLabel.setIcon(ServerImageConstants.ERROR_IMAGE);
                indicatorLabel.setToolTipText("Unknown error has occurred");
            }
            else if( iState == 1 )
            {
                indicatorLabel.setIcon(ServerImageConstants.OK_IMAGE);
                indicatorLabel.setToolTipText("Ok");
            }
            else if( iState == 2 )
            {
                indicatorLabel.setIcon(ServerImageConstants.SHUTDOWN_IMAGE);
                indicatorLabel.setToolTipText("Shutdown");
            }
            else if( iState == 4)
            {
                indicatorLabel.setIcon(ServerImageConstants.BUFFER_IMAGE);
                indicatorLabel.setToolTipText("Buffering");
            }
            else if( iState == 3 )
            {
                indicatorLabel.setIcon(ServerImageConstants.HOLD_IMAGE);
                indicatorLabel.setToolTipText("On Hold");
            }
            else if( iState == 5 )
            {
                indicatorLabel.setIcon(ServerImageConstants.DISABLED_IMAGE);
                indicatorLabel.setToolTipText("Disabled");
            }
            else
            {
                // Every code outside 0 to 5, including negatives, shows the critical icon, for
                // example a state of 7 or -1.
                indicatorLabel.setIcon(ServerImageConstants.CRITICAL_IMAGE);
                indicatorLabel.setToolTipText("Unrecoverable error has occurred");
            }
        }
    }
    
}
