/*
 * Builds and runs the main server window, a Spring-managed frame whose health panel, console panel
 * and menu bar arrive through setters and whose bean factory supplies everything else. initialize
 * lays the window out and registers a startup listener. When startup completes and the SQL service
 * is running, a master logs on and gains extra tabs and menu actions from a lazily fetched
 * post-startup provider, while a slave shows an activation dialog until it is activated.
 * disposeMastery undoes the master setup, dropping the provider and every information tab except
 * the console. The health panel, console panel and bean factory must all be set before initialize
 * runs.
 */
package com.quasaria.alarmserver.gui.frame;

import com.quasaria.alarmserver.LogonHandler;
import com.quasaria.alarmserver.config.IAlarmServerConfig;
import com.quasaria.alarmserver.gui.frame.command.ShutdownServerCommand;
import com.quasaria.alarmserver.gui.frame.healthpanel.ServerHealthPanel;
import com.quasaria.alarmserver.gui.frame.infopanels.InformationPanel;
import com.quasaria.alarmserver.gui.frame.infopanels.console.ConsoleInformationPanel;
import com.quasaria.alarmserver.gui.frame.menu.AlarmServerMenuBar;
import com.quasaria.alarmserver.ioc.ui.PostStartupUIProvider;
import com.quasaria.alarmserver.lifecycle.startup.IServerStarter;
import com.quasaria.alarmserver.lifecycle.startup.StartupProgressAdapter;
import com.quasaria.alarmserver.ncp.NCPManager;
import com.quasaria.alarmserver.redundancy.ActivationDialog;
import com.quasaria.alarmserver.redundancy.IsSlaveQuery;
import com.quasaria.prod.alarm.VLSeverity;
import com.quasaria.prod.licensing.ILicense;
import com.quasaria.prod.licensing.ILicenseManager;
import com.quasaria.prod.process.manager.IProcessConstants;
import com.quasaria.prod.process.manager.IProcessManager;
import com.quasaria.prod.process.manager.ProcessItem;
import com.quasaria.resource.image.ServerImageConstants;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.logging.Logger;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;

/**
 * The console tab exists from initialize onward; other information tabs come and go with mastery
 * or with the two toggle methods.
 */
public class AlarmServerFrame extends JFrame implements BeanFactoryAware {
    
    private JPanel additionalInformationPanel;
    private JTabbedPane informationTabbedPane;
    private JPanel informationPanel;
    private JPanel globalPropertiesPanel;
    private ServerHealthPanel serverHealthPanel;   
    
    private ConsoleInformationPanel consoleInformationPanel;
    /**
     * This class sets only the process-fail flag itself, in updateColorServerDisplay, and reads
     * the logon flag there; other code sets the logon flag through the setter.
     */
    private boolean isLogonDialogVisible;
    private boolean isProcessFailDialogVisible;

    private ServerStartupCompletionHandler startupCompleter;
    
    private Logger logger = Logger.getLogger(AlarmServerFrame.class.getName());
    /**
     * Set by Spring through setBeanFactory and used directly for beans needed outside the
     * post-startup provider, such as the license helper, the shutdown command and the activation
     * dialog.
     */
    private BeanFactory beanFactory;
    private ILicenseManager licenseManager; 
    private IProcessManager processManager;
    private IsSlaveQuery isSlaveQuery;
    private IServerStarter serverStarter;
    private IAlarmServerConfig alarmServerConfig;
    private AlarmServerMenuBar serverMenuBar;
    /**
     * Fetched on first use by getPostStartupUIProvider and reset to null by disposeMastery, so the
     * next master phase fetches it again from the bean factory.
     */
    private PostStartupUIProvider postStartupUIProvider;
    
    public AlarmServerFrame(ILicenseManager licenseManager, IProcessManager processManager, IsSlaveQuery isSlaveQuery, 
                            IServerStarter serverStarter, IAlarmServerConfig alarmServerConfig) {
        this.licenseManager = licenseManager;
        this.processManager = processManager;  
        this.isSlaveQuery = isSlaveQuery;
        this.serverStarter = serverStarter;
        this.alarmServerConfig = alarmServerConfig;
    }
    /**
     * initGUI must run before initTabbedPanels because it creates informationTabbedPane. An
     * exception stops the remaining steps and is rethrown to the caller.
     */
    public void initialize() {
        try {
            preInitGUI();
            initGUI();
            initTabbedPanels();
            postInitGUI();
        } catch(Exception e) {
            // The stack trace is printed here and is also carried as the cause of the exception
            // rethrown below.
            e.printStackTrace();
            throw new RuntimeException("AlarmServerFrame initialization failed", e);
        }
    }
    /** Initializes the GUI. */
    private void initGUI() {
        informationPanel = new JPanel();
        informationTabbedPane = new JTabbedPane();
        globalPropertiesPanel = new JPanel();        
        additionalInformationPanel = new JPanel();
        
        BorderLayout thisLayout = new BorderLayout();
        getContentPane().setLayout(thisLayout);
        thisLayout.setHgap(0);
        thisLayout.setVgap(0);
        // The frame is 808 by 550; the left column below asks for 185 pixels of width, and the
        // tabbed pane in the center gets the rest.
        setSize(new Dimension(808, 550));
        
        BorderLayout informationPanelLayout = new BorderLayout();
        informationPanel.setLayout(informationPanelLayout);
        informationPanelLayout.setHgap(0);
        informationPanelLayout.setVgap(0);
        getContentPane().add(informationPanel, BorderLayout.CENTER);
        
        informationPanel.add(informationTabbedPane, BorderLayout.CENTER);
        
        BorderLayout globalPropertiesPanelLayout = new BorderLayout();
        globalPropertiesPanel.setLayout(globalPropertiesPanelLayout);
        globalPropertiesPanelLayout.setHgap(0);
        globalPropertiesPanelLayout.setVgap(0);
        globalPropertiesPanel.setPreferredSize(new Dimension(185, 575));
        getContentPane().add(globalPropertiesPanel, BorderLayout.WEST);
        
        // serverHealthPanel comes from setServerHealthPanel; if it is still null here, this line
        // throws and initialize fails.
        serverHealthPanel.setPreferredSize(new Dimension(185, 322));
        globalPropertiesPanel.add(serverHealthPanel, BorderLayout.NORTH);
        
        globalPropertiesPanel.add(additionalInformationPanel, BorderLayout.CENTER);        
    }
	
    public void setServerMenuBar(AlarmServerMenuBar serverMenuBar) {
        this.serverMenuBar = serverMenuBar;
        setJMenuBar(serverMenuBar);
    }
    /**
     * Things which need to initialized BEFORE the actual GUI itself.
     */
    private void preInitGUI() {
        setTitle("VistaLINK PRO Server");
        // The icon is set only when the image constant is non-null; otherwise the default frame
        // icon stays.
        if(ServerImageConstants.VISTA_IMAGE != null)
            setIconImage(ServerImageConstants.VISTA_IMAGE.getImage());
        
        //need a listener to receive notification when the startup completes
        startupCompleter = new ServerStartupCompletionHandler(); 
        // The handler's callbacks drive logon or activation once startup finishes.
        serverStarter.addStartupProgressListener(startupCompleter);
        
        // The reference is not stored; the dialog is handed this frame and the starter.
        new StartupProgressMonitorDialog(this, serverStarter);
        
    }
    
    /**
     * Things which need to be initialized AFTER the actual GUI itself.
     */
    private void postInitGUI() {
        // With DO_NOTHING_ON_CLOSE the window stays open when its close button is pressed, and the
        // listener below runs the shutdown command instead.
        setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);        
        addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				this_windowClosing(e);
			}
		});
        // Uses beanFactory, so it cannot run in the constructor, before Spring has called
        // setBeanFactory.
        updateLicensing();
    }
    
    /**
     * Marks the server as failed: it sets the process-fail flag, draws a one-pixel border in the
     * critical color around the window, and resets the login if the logon dialog is flagged
     * visible and exists.
     */
    public void updateColorServerDisplay() {
        setProcessFailDialogVisible(true);
        getRootPane().setBorder(new LineBorder(VLSeverity.CRITICAL_COLOR, 1));
        // Each getLogonHandler call fetches the logon handler bean through the post-startup
        // provider, and creates the provider if none is held.
        if(isLogonDialogVisible() && getLogonHandler().logonDialog != null) {
            getLogonHandler().logonDialog.resetLogin();            
        }            
    }
    
    public void setLogonDialogVisible(boolean isDialogVisible){
        this.isLogonDialogVisible = isDialogVisible;
    }
    
    public boolean isLogonDialogVisible(){
        return isLogonDialogVisible;
    }
    
    public void setProcessFailDialogVisible(boolean isProcessDialogVisible){
        this.isProcessFailDialogVisible = isProcessDialogVisible;
    }
    
    public boolean isProcessFailDialogVisible(){
        return isProcessFailDialogVisible;
    }

    /**
     * consoleInformationPanel must be injected beforehand, since addTab reads its title and icon.
     */
    private void initTabbedPanels() {
        addTab(consoleInformationPanel);
    }
    
    /**
     * Tabs are added in this order: client, then NCP unless it is globally disabled, then
     * third-party, then Jini under the license and config test below.
     */
    private void initMasterTabs() {
        addTab("clientInformationPanel");
        
        if(!NCPManager.IS_NCP_SYSTEM_DISABLED) {
            addTab("ncpInformationPanel");
        }
        
        addTab("thirdPartyInformationPanel");
        
        //add the jini panel only if license allows it, and we have a jini discovery configured
        if((getLicense().isRedundantServerSupportEnabled() || 
                getLicense().isThumbnailSupportEnabled())
                && alarmServerConfig.getDoUseJiniDiscovery()) {
            addTab("jiniInformationPanel");
        }
    }
    
    private void disposeMasterTabs() {
        //Finds all information panel instances other than the console panel
    	//and disposes them.
        int count = informationTabbedPane.getTabCount();
        // Walks from the last tab down so removing a tab does not shift the tabs not yet checked;
        // components that are not information panels are left in place.
        for(int x = count-1; x >= 0; x--) {
            Component c = informationTabbedPane.getComponentAt(x);
            if(c instanceof InformationPanel && c != consoleInformationPanel) {
                disposeTab(x);
            }
        }
    }
    
    /**
     * One time initialization of GUI elements that we only want to set up
     * when we become Master.
     */
    public void initMastery() {
        // The health panel receives the same provider instance that the tabs and menu actions are
        // then fetched from.
        serverHealthPanel.setPostStartupUIProvider(getPostStartupUIProvider());
        
        getPostStartupBean("alarmServerMenuBarActions"); //instantiates the menu bar action beans
        initMasterTabs();
    }
    
    /**
     * Reverses initMastery: it disposes and drops the provider, evicts the menu actions, then
     * removes the master tabs on the Swing event thread, running directly if already on that
     * thread and queuing the work otherwise.
     */
    public void disposeMastery() {
        //make sure the provider is removed
        postStartupUIProvider.dispose();
        // Nulling the field makes getPostStartupUIProvider fetch from the bean factory again on
        // its next use.
        postStartupUIProvider = null;
        
        //remove the action beans
        serverMenuBar.evictMenuActions();
        
        Runnable disposer = new Runnable() {
            public void run() {
                disposeMasterTabs();
            }
        };
        if(SwingUtilities.isEventDispatchThread()) {
            disposer.run();
        }
        else {
            SwingUtilities.invokeLater(disposer);
        }
    }
    
    private int addTab(String infoPanelBeanName) {
    	return addTab(getPanelBean(infoPanelBeanName));
    }
    
    /**
     * The tab is removed before its panel is disposed; only InformationPanel components get
     * dispose called.
     */
    private void disposeTab(int index) {
        Component c = informationTabbedPane.getComponentAt(index);
        informationTabbedPane.removeTabAt(index);
        if(c instanceof InformationPanel) {
            ((InformationPanel)c).dispose();
        }
    }
    
    private InformationPanel getPanelBean(String beanName) {
        return (InformationPanel)getPostStartupBean(beanName);
    }
    
    /**
     * Returns the index found by title, so when two tabs share a title the first one's index comes
     * back.
     */
    private int addTab(InformationPanel informationPanel) {        
        informationTabbedPane.addTab(informationPanel.getPanelTitle(), informationPanel.getPanelIcon(), informationPanel);                
        return informationTabbedPane.indexOfTab(informationPanel.getPanelTitle());
    }
    
    public void toggleProductUpdateLogTab() {
        toggleTab("Product Update Log", "productLogInformationPanel");
    }
    
    public void toggleDBAdminLogTab() {
        toggleTab("DBAdmin Log", "dbAdminLogInformationPanel");
    }
    
    /**
     * The tab is looked up by tabTitle but added from the bean, so toggling it off works only when
     * the bean's getPanelTitle equals tabTitle; otherwise each call adds another tab. Removing a
     * tab selects the console, and adding one selects the new tab.
     */
    private void toggleTab(String tabTitle, String infoPanelBeanName) {
        int index = informationTabbedPane.indexOfTab(tabTitle);
        if(index != -1) {
            disposeTab(index);
            informationTabbedPane.setSelectedComponent(consoleInformationPanel);
        }
        else {
            index = addTab(getPanelBean(infoPanelBeanName));
            informationTabbedPane.setSelectedIndex(index);
        }
    }
    
    private void updateLicensing() {
        // Fetched straight from the bean factory, not through the post-startup provider, so it
        // does not depend on mastery.
        LicenseUpdateHelper helper = (LicenseUpdateHelper)beanFactory.getBean("licenseUpdateHelper");
        helper.updateLicensing();
    }
    
    public void doLogon() {
        getLogonHandler().doLogon();
    }
    
    private LogonHandler getLogonHandler() {
        return (LogonHandler)getPostStartupBean("logonHandler");
    }
        
    protected void showActivationScreen() {
        // Does nothing on a master system. A slave gets a named background thread, so the startup
        // callback returns without waiting on the dialog.
        if(isSlaveQuery.isSlaveSystem()) {
            new Thread(new Runnable() {
                public void run() {
                    boolean isActivated = false;
                    while(!isActivated) {
                        // On each pass the bean is fetched, set up, shown and disposed. If the
                        // dialog is modal, setVisible blocks until it closes, and the loop ends
                        // only once a dialog reports isActivated true.
                        ActivationDialog slaveDialog = (ActivationDialog)beanFactory.getBean("activationDialog");
                        slaveDialog.init();
                        slaveDialog.pack();
                        slaveDialog.setLocationRelativeTo(AlarmServerFrame.this);
                        slaveDialog.setVisible(true);
                        isActivated = slaveDialog.isActivated();
                        slaveDialog.dispose();
                    }                    
                }
            }, "Activation Screen Display Thread").start();
        }
    }
	
	/**
	 * Reached from the window's close button through the listener installed in postInitGUI; the
	 * shutdown command comes straight from the bean factory.
	 */
	private void this_windowClosing(WindowEvent e) {
	    ((ShutdownServerCommand)getBean("shutdownServerCommand")).execute();
	}
    
    public void setConsoleInformationPanel(ConsoleInformationPanel consoleInformationPanel) {
        this.consoleInformationPanel = consoleInformationPanel;
    }
    public void setServerHealthPanel(ServerHealthPanel serverHealthPanel) {
        this.serverHealthPanel = serverHealthPanel;
    }

    public void setBeanFactory(BeanFactory beanFactory) throws BeansException {
        this.beanFactory = beanFactory;
    }

    private Object getBean(String beanName) {
        return beanFactory.getBean(beanName);
    }
    
    /**
     * Beans looked up here come from the lazily fetched post-startup provider, not from
     * beanFactory itself.
     */
    protected Object getPostStartupBean(String beanName) {
        return getPostStartupUIProvider().getBean(beanName);
    }
    
    private PostStartupUIProvider getPostStartupUIProvider() {
        if(postStartupUIProvider == null) {
            //ask the bean factory for the provider explicitly by name
            postStartupUIProvider = (PostStartupUIProvider)beanFactory.getBean("postStartupUIProvider");
        }
        
        return postStartupUIProvider;
    }
    
    private ILicense getLicense() {
        return licenseManager.getLicense();
    }
    
    /**
     * Registered with the server starter in preInitGUI; only the two callbacks overridden here
     * act, and the rest keep StartupProgressAdapter's behavior.
     */
    class ServerStartupCompletionHandler extends StartupProgressAdapter {
		public void alarmServerConfigurationLoaded() {
			// The return value of getBean is discarded; asking for the bean is enough to build it.
			if(alarmServerConfig.getDoUseRedundancy()) {
				//force eager initialization of the redundancy startup handler
				beanFactory.getBean("redundancyStartupHandler");
	        }
		}

        public void startupCompleted() {
            logger.info("AlarmServerFrame: Startup completion detected.");
            //process 1 is the SQL service
            if(processManager.getProcessState(IProcessConstants.SERVICE_MYSQL_SERVER) == ProcessItem.RUNNING_STATE) {
                if(isSlaveQuery.isSlaveSystem()) {
                    showActivationScreen();
                }
                else {                    
                    // Logon starts before the master tabs and menu actions are built; both go
                    // through the same lazily fetched provider.
                    doLogon();                           
                    initMastery();
                }                    
            } else {
                logger.info("AlarmServerFrame: Could not proceed with logon/activation: SQL Service has failed.");
            }            
        }
    }    
}
