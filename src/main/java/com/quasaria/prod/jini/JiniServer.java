/*
 * Exports the shared static serviceHandle as a remote proxy and registers it, with an
 * IVLProService attribute entry, in Jini lookup through a JoinManager. Construction first writes a
 * JRMP configuration file whose exporter uses the configured port, then loads that file.
 * publishService builds the service info if none is set, marks the handle valid, and then either
 * swaps attributes on the existing JoinManager or exports and joins anew. unpublishService
 * terminates the join and discovery, unexports every exporter created so far, and clears the
 * service ID and info. Because serviceHandle is static, validity changes made by any instance
 * affect all of them.
 */
package com.quasaria.prod.jini;

import com.quasaria.prod.jini.service.IServiceInfoBuilder;
import com.quasaria.prod.jini.service.IVLProService;
import com.quasaria.prod.jini.service.util.ServiceHandle;

import java.io.File;
import java.io.FileWriter;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.jini.config.Configuration;
import net.jini.config.ConfigurationException;
import net.jini.config.ConfigurationProvider;
import net.jini.core.entry.Entry;
import net.jini.core.lookup.ServiceID;
import net.jini.discovery.DiscoveryManagement;
import net.jini.export.Exporter;
import net.jini.id.Uuid;
import net.jini.id.UuidFactory;
import net.jini.jeri.BasicILFactory;
import net.jini.jeri.BasicJeriExporter;
import net.jini.jeri.tcp.TcpServerEndpoint;
import net.jini.lookup.JoinManager;

/**
 * Publishes one service to Jini lookup. The shared serviceHandle is exported as the proxy, and
 * serviceInfoImpl is attached as its attribute entry. Being published means a JoinManager is
 * active.
 */
public class JiniServer
{
    private static Logger logger = Logger.getLogger(JiniServer.class.getName());
    /**
     * Static, so every JiniServer exports, and toggles the validity of, this same handle.
     */
    public static ServiceHandle serviceHandle = new ServiceHandle();
    
    private IVLProService serviceInfoImpl;
    /**
     * Set by getServiceID during a join and kept across republishes; unpublishService clears it,
     * so the next publish registers under a fresh ID.
     */
    private ServiceID registeredServiceID;
    /**
     * Holds every Exporter returned by getExporter, guarded by synchronizing on the list itself,
     * so that unpublishService can unexport them all.
     */
    private List exporters;
    private DiscoveryManagement discoveryManager;
    /**
     * Non-null exactly while the service is published; isPublished tests this field alone.
     */
    private JoinManager joinManager;
    
    private IServiceInfoBuilder serviceInfoBuilder;
    protected final Configuration config;
    private IServiceDiscoveryManagerFactory serviceDiscoveryManagerFactory;
    private IJiniServerStartupOptions jiniServerStartupOptions;
    
    public JiniServer(IServiceDiscoveryManagerFactory serviceDiscoveryManagerFactory, IJiniServerStartupOptions jiniServerStartupOptions, IServiceInfoBuilder serviceInfoBuilder) throws ConfigurationException
    {
        this.serviceDiscoveryManagerFactory = serviceDiscoveryManagerFactory;
        this.serviceInfoBuilder = serviceInfoBuilder;
        this.jiniServerStartupOptions = jiniServerStartupOptions;        
        // createOptions writes the config file before reading it, so construction fails with
        // ConfigurationException if the file cannot be written.
        this.config = createOptions(jiniServerStartupOptions);
        exporters = new ArrayList();
    }
    
    public IVLProService buildServiceInfo()
    {
        return this.buildServiceInfo(null);
    }
    
    public IVLProService buildServiceInfo(Class masterInfoClass)
    {    
        logger.log(Level.INFO, "Jini Server: Build Service info...");
        // A null class selects the builder's no-argument variant, and the result becomes the entry
        // that publishService attaches.
        this.serviceInfoImpl = masterInfoClass == null ? this.serviceInfoBuilder.buildServiceInfo() : this.serviceInfoBuilder.buildServiceInfo(masterInfoClass);
        return this.serviceInfoImpl;
    }
    
    public void publishService() throws Exception
    {
        logger.log(Level.INFO, "Jini Server: Publish Service");
        this.publishService(null);
    }
    
    public void publishService(IVLProService custom) throws Exception
    {
        // A custom info replaces any previously built one; with null, the existing serviceInfoImpl
        // is kept, or built if absent.
        if(custom != null)
        {
            logger.log(Level.INFO, "Jini Server: Publish Service as: " + custom.getClass().getName());
            this.serviceInfoImpl = custom;
        }
     
        // Create the backend serviceInfo
        if(serviceInfoImpl == null) this.buildServiceInfo();
        // The handle is marked valid on every publish, including a republish after
        // invalidatePublishedService.
        serviceHandle.setValidity(true);
        // When already joined, only the attribute entry is replaced; the proxy and ServiceID stay
        // the same.
        if(isPublished()) 
            updatePublishedAttributes();
        else
            exportAndJoinService();
    }
    
    public IVLProService getPublishedService()
    {
    	return this.serviceInfoImpl;
    }
    
    public boolean isPublished()
    {
        return joinManager != null;
    }
    
    public void shutdown() throws Exception
    {
    	JiniServer.logger.log(Level.INFO, "JiniServer: shutdown...");
    	
        this.unpublishService();
        
        // Waits three seconds after unpublishing; an interrupt is only printed and not rethrown.
        try
        {
           //wait 3 seconds
           Thread.sleep(3000);
        }
        catch(InterruptedException e)
        {
           e.printStackTrace();
        }           
    }
    
    public void invalidatePublishedService()
    {
        // Only flips the shared handle's flag; the registration in lookup stays in place.
        serviceHandle.setValidity(false);
    }
    
    public void unpublishService()
    {
        // When not published, the teardown is skipped, but the ID and info are still cleared
        // below.
        if(isPublished()) 
        {
            logger.log(Level.INFO, "Termininating leases held by JoinManager.");
            // Terminating the JoinManager cancels the leases it holds with lookup services.
            joinManager.terminate();
            joinManager = null;
            // The discovery manager was supplied to JoinManager rather than created by it, so it
            // must be terminated separately here.
            if(discoveryManager != null)
                discoveryManager.terminate();
            discoveryManager = null;
            logger.log(Level.INFO, "Unexporting Service from Reggie.");
            // unexport(true) forces each export to end even if calls are still in progress.
            synchronized(exporters)
            {
                for(Iterator it = exporters.iterator(); it.hasNext();)
                {
                    ((Exporter)it.next()).unexport(true);
                }                
            }
        }
        
        // Clearing the info means the next publishService rebuilds it unless a custom one is
        // passed.
        registeredServiceID = null;
        serviceInfoImpl = null;
    }
    
    public ServiceID getServiceID()
    {
        // Created lazily, and reused as the ServiceID when the service is later published.
        if(registeredServiceID == null)
            registeredServiceID = createServiceID();
        return registeredServiceID;
    }
    
    protected Exporter getExporter() throws ConfigurationException, RemoteException
    {
	    String host = jiniServerStartupOptions.getHostAddress();
        
        // Set the "java.rmi.server.hostname" System Property, so that the underlying RMI
        // transport uses this host.
        System.setProperty("java.rmi.server.hostname", host);
                
        // Reads the exporter entry from the generated configuration; the BasicJeriExporter on host
        // with port 0 (any free port) is used only if that entry is absent. Every call adds the
        // exporter to the list, whichever source it came from.
        Exporter exporter = (Exporter) config.getEntry(JiniConstants.JRMP_SERVER_CONFIG_KEY, "exporter", Exporter.class, new BasicJeriExporter ( TcpServerEndpoint . getInstance( host, 0), new BasicILFactory ()));
        
        synchronized(exporters)
        {
            exporters.add(exporter);
        }       
        
        return exporter;
    }
    
    private static ServiceID createServiceID()
    {
        // The two 64-bit halves of a random UUID form the ServiceID.
        Uuid uuid = UuidFactory.generate();
        return new ServiceID(uuid.getMostSignificantBits(), uuid.getLeastSignificantBits());
    }
    
    private void exportAndJoinService() throws Exception
    {
        logger.log(Level.INFO, "Export and Join...");
        this.registeredServiceID = exportAndJoin(serviceInfoImpl);
    }
    
    private ServiceID exportAndJoin(IVLProService serviceInfoImpl) throws Exception
    {
        Exporter exporter = getExporter();
        // The proxy registered in lookup comes from the shared handle; serviceInfoImpl travels
        // only as an attribute entry.
        Object proxyHandle = exporter.export(serviceHandle);
        
        // A new DiscoveryManagement is created for each join, and unpublishService terminates it.
        discoveryManager = this.serviceDiscoveryManagerFactory.createDiscoveryManagement(config);
        // Reuses an ID already obtained through getServiceID, otherwise creates one.
        ServiceID serviceID = getServiceID();
        // A null LeaseRenewalManager lets JoinManager create its own to keep the registrations'
        // leases renewed.
        joinManager = new JoinManager(proxyHandle, // service proxy
                                      new Entry[]{serviceInfoImpl}, // attr sets
                                      serviceID,   // ServiceID
                                      discoveryManager, // DiscoveryManager
                                      null, // LeaseRenewalManager
                                      config); // configuration
        return serviceID;
    }
    
    private void updatePublishedAttributes()
    {
        // setAttributes replaces all attribute sets at once, here with only the current info.
        joinManager.setAttributes(new Entry[]{serviceInfoImpl});
    }
    
    private Configuration createOptions(IJiniServerStartupOptions jiniServerStartupOptions) throws ConfigurationException
    {
        createDynamicServiceConfig(jiniServerStartupOptions);
        
        String[] configOptions = {
            				JiniConstants.JRMP_SERVER_CONFIG_FILE
        					};
        
        // Loads the file just written, so the exporter entry carries getServiceExporterPort.
        return ConfigurationProvider.getInstance(configOptions);
    }
    
    /**
     * For example, an exporter port of 5000 yields a block com.quasaria.vistalink.Server { exporter
     * = new BasicJeriExporter(TcpServerEndpoint.getInstance(5000), new BasicILFactory()); } under that key.
     */
    private void createDynamicServiceConfig(IJiniServerStartupOptions jiniServerStartupOptions) throws ConfigurationException
    {
    	// Builds configuration-language source whose component name is JRMP_SERVER_CONFIG_KEY, the
    	// same key getExporter reads from.
    	StringBuffer buf = new StringBuffer();
    	
    	buf.append("// Configuration source file for JRMP server")
    	.append("\n\n")
    	.append("import net.jini.discovery.LookupDiscovery;")
    	.append("\n")
    	.append("import net.jini.jeri.*;\nimport net.jini.jeri.tcp.*;")
    	.append("\n\n")
    	.append(JiniConstants.JRMP_SERVER_CONFIG_KEY + " {")
    	.append("\n\n")
    	.append("\t// Exporter for the server proxy")
    	.append("\n")
    	.append("\texporter = new BasicJeriExporter(TcpServerEndpoint.getInstance(")
    	.append(jiniServerStartupOptions.getServiceExporterPort())
    	.append("), new BasicILFactory());")
    	.append("\n")
    	.append("}//end " + JiniConstants.JRMP_SERVER_CONFIG_KEY)
    	.append("\n");
    	
    	// A relative path, resolved against the working directory; any existing file there is
    	// overwritten.
    	File jrmp_file = new File(JiniConstants.JRMP_SERVER_CONFIG_FILE);
    	try
    	{
    	    
    		FileWriter fw = new FileWriter(jrmp_file);
	    	fw.write(buf.toString());
	    	fw.flush();
	    	fw.close();
    	}
    	catch (Exception ex)
    	{
    		// Any write failure is logged and rethrown as ConfigurationException carrying only the
    		// message text.
    		String msg = "Error creating jrmp-server-tmp.config file on the fly: " + ex.toString();
    		logger.log(Level.SEVERE, msg);
    		throw new ConfigurationException(msg);			    		
    	}
    }
}
