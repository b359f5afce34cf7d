/*
 * Server info contract for slave servers, adding an integer slave ID.
 */
package com.quasaria.prod.jini.service;

/** 
 *
 * @phase:design
 */
public interface ISlaveServerInfo extends IServerInfo {
    int getSlaveID();
}
