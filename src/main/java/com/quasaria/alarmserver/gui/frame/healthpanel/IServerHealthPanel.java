/*
 * Contract for the server health panel: it receives process state changes as a ProcessListener and
 * accepts license counts and licensee text.
 */
package com.quasaria.alarmserver.gui.frame.healthpanel;

import com.quasaria.prod.process.manager.ProcessListener;

public interface IServerHealthPanel extends ProcessListener
{

    void updateLicensing();

    void setPlusClientsCount(int count);

    void setGeneralClientsCount(int count);

    void setThirdPartyAgentCount(int count);

    void setLicensee(String title);

}
