/*
 * Server info contract for masters, adding the hasUsurptionFlag query.
 */
package com.quasaria.prod.jini.service;

/** 
 *
 * @phase:design
 */
public interface IMasterServerInfo extends IServerInfo {
    boolean hasUsurptionFlag();
}
