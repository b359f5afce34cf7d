/*
 * Empty interface that only combines the server start, master start and slave start event sets, so
 * that one object, such as StartupProgressDialog, can implement all three.
 */
package com.quasaria.alarmserver.redundancy.transition.startup;

import com.quasaria.alarmserver.redundancy.lifecycle.starter.ServerStarterListener;
import com.quasaria.alarmserver.redundancy.lifecycle.starter.master.MasterStartingListener;
import com.quasaria.alarmserver.redundancy.lifecycle.starter.slave.SlaveStartingListener;

public interface StartupProgressListener extends ServerStarterListener, MasterStartingListener, SlaveStartingListener
{
    ;
}
