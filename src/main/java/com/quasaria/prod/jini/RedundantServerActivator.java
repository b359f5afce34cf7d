/*
 * Sends a remote activation request for a chosen redundant server through an alarm server, and
 * checks through a credential manager whether the current user may do so. The alarm server may be
 * supplied later through setAlarmServer.
 */
package com.quasaria.prod.jini;

import com.quasaria.prod.interfaces.RemoteAlarmServerInt;
import com.quasaria.prod.jini.graph.JiniService;
import com.quasaria.prod.jini.gui.monitor.IRedundantServerActivator;
import com.quasaria.prod.permission.ICredentialManager;
import com.quasaria.prod.serialized.rmi.RemoteClientRequest;

import java.util.logging.Logger;

public class RedundantServerActivator implements IRedundantServerActivator
{
    private RemoteAlarmServerInt alarmServer;
    private Logger logger = Logger.getLogger(RedundantServerActivator.class.getName());
    private ICredentialManager credentialManager;
    
    /**
     * Leaves the alarm server null, so setAlarmServer must be called before activate.
     */
    public RedundantServerActivator(final ICredentialManager credentialManager)
    {
        this (null, credentialManager);
    }
    
    public RedundantServerActivator(final RemoteAlarmServerInt alarmServer, final ICredentialManager credentialManager)
    {
        this.alarmServer = alarmServer;
        this.credentialManager = credentialManager;
    }
    
    public void setAlarmServer(final RemoteAlarmServerInt alarmServer)
    {
        this.alarmServer = alarmServer;
    }
    
    public void activate(JiniService redundantServer) throws Exception
    {
        logger.info("Sending activiation request to Slave Server.");
        // The request carries the activation code followed by the target server's service ID
        // string, which the receiver uses to pick the server to activate.
        RemoteClientRequest requestData = new RemoteClientRequest(RemoteAlarmServerInt.REQUEST_REMOTE_ACTIVATION);
        requestData.add(redundantServer.getID());  // add the unique ID of the server to activate
        alarmServer.sendServerRequest (requestData, true);
    }
    
    public boolean isActivationAllowed()
    {
        // Delegates entirely to the credential manager, asking for the named privilege within the
        // common privileges category.
        return credentialManager.getAdminPrivilege("Common privileges", "Redundant Server Activation");
    }
}
