/*
 * Shows a panel of entities found through Jini discovery, but only when the alarm server
 * configuration enables that discovery. The constructor only stores its collaborators and builds
 * the redundant-server activator from the credential manager. The visible content is created later
 * by init, which wraps a JiniPanel fed with the service manager, this host's IP addresses, the
 * group provider and the activator. dispose releases the inner panel when init created one.
 */
package com.quasaria.alarmserver.gui.frame.infopanels.redundantserver;

import com.quasaria.alarmserver.config.IAlarmServerConfig;
import com.quasaria.alarmserver.gui.frame.infopanels.InformationPanel;
import com.quasaria.alarmserver.jini.JiniManager;
import com.quasaria.prod.interfaces.RemoteAlarmServerInt;
import com.quasaria.prod.jini.RedundantServerActivator;
import com.quasaria.prod.jini.group.IJiniGroupProvider;
import com.quasaria.prod.jini.gui.monitor.JiniPanel;
import com.quasaria.prod.permission.ICredentialManager;
import com.quasaria.resource.image.ServerImageConstants;

import java.awt.BorderLayout;
import java.awt.Font;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

public class JiniInformationPanel extends InformationPanel
{
    private Logger logger =  Logger.getLogger(JiniInformationPanel.class.getName());

	private com.quasaria.prod.jini.gui.monitor.JiniPanel jiniPanel;

	private IJiniGroupProvider jiniGroupProvider;

	private RedundantServerActivator redundantServerActivator;
    
    private JiniManager jiniManager;

    private RemoteAlarmServerInt alarmServer;
    
    private IAlarmServerConfig alarmServerConfig;
	
	public JiniInformationPanel(ICredentialManager credentialManager,
                                    IJiniGroupProvider jiniGroupProvider,
                                    JiniManager jiniManager,
                                    RemoteAlarmServerInt alarmServer,
                                    IAlarmServerConfig alarmServerConfig)
    {
		// Construct the Redundant Service's Proxy Activator class
		redundantServerActivator = new RedundantServerActivator(credentialManager);
		this.jiniGroupProvider = jiniGroupProvider;
        this.jiniManager = jiniManager;
        this.alarmServer = alarmServer;
        this.alarmServerConfig = alarmServerConfig;
	}

	/**
	 * Must be called after construction for any content to appear. When discovery is off, nothing
	 * is added and jiniPanel stays null, which dispose checks for.
	 */
	public void init()
	{
        if(alarmServerConfig.getDoUseJiniDiscovery())
        {
    		// Construct our Jini panel
    		jiniPanel = new com.quasaria.prod.jini.gui.monitor.JiniPanel(
    		        jiniManager.getJiniServiceManager(), getListOfLocalAddresses(), jiniGroupProvider, redundantServerActivator);
            
    		// Add a header label to our panel...
            JLabel redundantLabel = new JLabel("VistaLINK PRO Entities on the Network");
            redundantLabel.setFont(new Font("Dialog", Font.BOLD, 14));
            
    		this.setLayout(new BorderLayout());
    		this.add(redundantLabel, BorderLayout.NORTH);
    		this.add(jiniPanel, BorderLayout.CENTER);
    		this.validate();
            
    		// Finally, now that the GUI is displayed, hand the alarm server
    		// to the Proxy Activator class.
    		redundantServerActivator.setAlarmServer(alarmServer);
        }
	}
    
    public ImageIcon getPanelIcon()
    {
        return ServerImageConstants.JINI_SERVER_PANEL_IMAGE;
    }

    public String getPanelTitle()
    {
        return "VistaLINK PRO Neighbourhood";
    }    
    
    public void dispose()
    {
        // Null when init was never called or when discovery was disabled.
        if(jiniPanel != null)
        {
            jiniPanel.dispose();
        }
    }
    
	/**
	 * Resolves this host's name back to every address bound to it and returns their textual forms
	 * as Strings. For example, a host with one IPv4 and one IPv6 address gives two entries. If the
	 * local host or its name cannot be resolved, the failure is logged and the list comes back
	 * empty, because both lookups happen before any element is added.
	 */
	private List getListOfLocalAddresses()
	{
	   List ips = new ArrayList();
	   
	   try
	   {
	   	  InetAddress localHost = InetAddress.getLocalHost();

	   	  InetAddress[] ipAddresses = InetAddress.getAllByName(localHost.getHostName());

	   	  for(int x = 0; x < ipAddresses.length; x++)
	   	  {
	   	  	ips.add(ipAddresses[x].getHostAddress());
	   	  }
	   }
	   catch (UnknownHostException e)
	   {
        logger.log(Level.SEVERE, "Could not extra local IP information: " + e.toString());
       
	   }

	   return ips;
	}
}
