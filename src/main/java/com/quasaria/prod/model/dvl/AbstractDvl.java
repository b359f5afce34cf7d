/*
 * Holds a display layout definition: its name, layout, display number and the server it runs on.
 * getDvlServer resolves that server against a hardware graph when one is set. The graph field is
 * transient, so after deserialization it stays null until setHardwareGraph is called, and
 * getDvlServer then returns the stored server unchanged.
 */
package com.quasaria.prod.model.dvl;

import com.quasaria.prod.model.BaseAgent;
import com.quasaria.prod.model.HardwareGraphInterface;
import com.quasaria.prod.model.IWebSuppressed;
import com.quasaria.prod.model.MVPServer;
import com.quasaria.prod.model.ManagedElement;
import com.quasaria.prod.model.UIDManagedElement;
import com.quasaria.prod.model.dvl.interfaces.IDvl;

public class AbstractDvl extends UIDManagedElement implements IDvl, IWebSuppressed
{
    protected transient HardwareGraphInterface hardwareGraph;
    /**
     * Starts at 1, but the constructor always overwrites it with the value passed in.
     */
    protected int display = 1;
    protected String layout;
    protected String name;
    protected MVPServer mvpServer;

    public AbstractDvl(HardwareGraphInterface hardwareGraph, String uid, MVPServer mvpServer, String name, String layout, int display)
    {
        super(uid);
        this.hardwareGraph = hardwareGraph;
        this.mvpServer = mvpServer;
        this.display = display;
        this.layout = layout;
        this.name = name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setLayout(String layout)
    {
        this.layout = layout;
    }

    public void setDisplay(int display)
    {
        this.display = display;
    }

    public void setDvlServer(MVPServer dvlServer)
    {
        this.mvpServer = dvlServer;
    }

    /**
     * Prefers the live agent that the graph holds for the stored server's host IP, but only when
     * that agent is an MVPServer. With no graph, a null stored server or any other agent, the
     * stored server is returned.
     */
    public MVPServer getDvlServer()
    {
        ManagedElement e = null;
        if (mvpServer instanceof MVPServer && hardwareGraph != null) {
            e = hardwareGraph.getAgent(((BaseAgent) mvpServer).getHostIp());
        }
        if (e == null || !(e instanceof MVPServer)) {
            e = mvpServer;
        }
        if (e instanceof MVPServer) {
            return (MVPServer) e;
        } else {
            return mvpServer;
        }
    }

    public void setHardwareGraph(HardwareGraphInterface hardwareGraph)
    {
        this.hardwareGraph = hardwareGraph;
    }

    public String getName()
    {
        return name;
    }

    public int getDisplay()
    {
        return display;
    }

    public String getLayout()
    {
        return layout;
    }

    public String toString()
    {
        return getName();
    }

    public String getTypeLabel()
    {
        return "Dvl";
    }

}
