/*
 * Forwards a view-drive request from an NCP, identified by its IP, to each client that the
 * client-view mapper reports as driven by that NCP. It also recognises view-binding traps by
 * comparing a trap's number with one fixed constant.
 */
package com.quasaria.alarmserver.ncp.viewdriver;

import com.quasaria.alarmserver.client.viewdriver.IViewDriver;
import com.quasaria.prod.ncp.viewdriver.INCPClientViewMapper;
import com.quasaria.prod.ncp.viewdriver.ViewDriveRequest;
import com.quasaria.prod.traps.manager.QuasariaTrapKey;

import java.util.Iterator;
import java.util.Set;

public class NCPViewDriver
{
    private static final int VIEW_BINDING_TRAP = 120;

    private IViewDriver viewDriver;

    private INCPClientViewMapper clientViewMapper;

    public NCPViewDriver(IViewDriver viewDriver, INCPClientViewMapper clientViewMapper)
    {
        this.viewDriver = viewDriver;
        this.clientViewMapper = clientViewMapper;
    }

    public void driveView(String ncpIP, ViewDriveRequest viewDriveRequest)
    {
        Set clientsDriveByNCP = getClientsDrivenByNCP(ncpIP);
        
        for (Iterator it = clientsDriveByNCP.iterator(); it.hasNext();)
        {
            // The mapper returns a raw Set, so each element is cast to Integer and passed to
            // driveClientView as the client key. An empty set drives no views.
            viewDriver.driveClientView((Integer)it.next(), viewDriveRequest);
        }
    }

    public boolean isViewBindingTrap(QuasariaTrapKey trapEventInfo)
    {
        return trapEventInfo.getTrapNumber() == VIEW_BINDING_TRAP;
    }

    private Set getClientsDrivenByNCP(String ncpIP)
    {
        return clientViewMapper.getClientsDrivenByNCP(ncpIP);
    }
}
