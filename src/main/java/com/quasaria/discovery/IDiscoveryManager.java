/*
 * Declares the discovery lifecycle on top of the hardware queries: registering listeners,
 * starting, refreshing and shutting down discovery, and interrogating one IP on demand. It also
 * covers adding and removing virtual agents and cards and dropping inactive hardware.
 */
package com.quasaria.discovery;

import com.quasaria.prod.model.Frame;
import com.quasaria.prod.model.HardwareElement;
import com.quasaria.prod.snmpmanager.agentinfo.SnmpAgent;

public interface IDiscoveryManager extends IHardwareQueryService
{

    public void addDiscoveryListener (DiscoveryListener listener);
    public void removeDiscoveryListener (DiscoveryListener listener);

    public void startDiscovery();
    public void refreshDiscovery();
    public void shutdownDiscovery ();

    public void interrogateAgent (String ipAddress);

    public void removeVirtualHardware (HardwareElement element);
    
    public void addVirtualAgent (String ipAddress, SnmpAgent agentBaseInfo);
    
    public void addVirtualCard (Frame frame, String oid, int slot, String label);
    
    /**
     * Unlike the shorter overload, this one also takes version and firmware values for the virtual
     * card.
     */
    public void addVirtualCard (Frame frame, String oid, int slot, String label, String major, 
        String minor, String hwRev, String firmwareSupported);
    
    public void removeInactiveHardware ();

    public void handleFrameExclusionUpdate ();
}
