/*
 * Declares the contract for listing third-party agents, adding one from a file, removing or
 * updating one identified by its descriptor, and registering listeners.
 */
package com.quasaria.alarmserver.thirdparty;

import com.quasaria.alarmserver.thirdparty.listener.ThirdPartyManagerListener;
import com.quasaria.alarmserver.thirdparty.state.ThirdPartyAgentDescriptor;

import java.io.File;
import java.util.List;

public interface IThirdPartyManager
{
    /**
     * The raw List fixes no element type, so callers must cast each element.
     */
    public List getThirdPartyAgents();

    public boolean addThirdPartyAgent( File file );
    
    public void removeThirdPartyAgent( ThirdPartyAgentDescriptor agentDescriptor );
    
    public boolean updateThirdPartyAgent( ThirdPartyAgentDescriptor agentDescriptor, File file );

    public void addListener( ThirdPartyManagerListener listener );

    public void removeListener( ThirdPartyManagerListener listener );
}
