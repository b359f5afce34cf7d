package com.quasaria.remote.client;

import com.quasaria.remote.server.RemotingException;

/**
 * Interface for a service acquistion manager; acquires remote service
 * handles for a pre-defined client
 *
 */
public interface IServiceAcquisitionManager {
    /**
     * Takes no arguments; the remote set and the target bean factory come from the
     * implementation's own setup.
     */
    public void acquireServiceHandles() throws RemotingException;
}
