/*
 * Client entry contract adding access to its master server and ID.
 */
package com.quasaria.prod.jini.service;

/** 
 *
 * @phase:design
 */
public interface IClientInfo extends IVLProService {
    IMasterServerInfo getMaster();
    String getMasterID();
}
