/*
 * Entry contract for thumbnail servers, with a fixed type string and a port.
 */
package com.quasaria.prod.jini.service;

/** 
 *
 * @phase:design
 */
public interface IThumbnailServerInfo extends IVLProService {
    String THUMBNAIL_SERVER_TYPE = "Thumbnail Server";
    
    int getPort();
}
