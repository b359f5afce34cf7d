/*
 * Marks the update callbacks as Remote so implementations can be exported through RMI.
 */
package com.quasaria.thumbnail.server;

import java.rmi.Remote;

public interface IRemoteThumbnailUpdateListener extends IThumbnailUpdateListener, Remote {

}
