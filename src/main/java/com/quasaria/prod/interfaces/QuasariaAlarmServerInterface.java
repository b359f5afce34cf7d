/*
 * Gathers nineteen handler interfaces into one server-side type and adds getters for three
 * transfer objects: two IFileTransferManager instances for snapshots and image snapshots, and an
 * IProductJarTransferer. It declares no fields and does not extend java.rmi.Remote.
 */
package com.quasaria.prod.interfaces;

import com.quasaria.prod.interfaces.handler.IRemoteAlarmHandler;
import com.quasaria.prod.interfaces.handler.IRemoteAudioHandler;
import com.quasaria.prod.interfaces.handler.IRemoteClientHandler;
import com.quasaria.prod.interfaces.handler.IRemoteConfigurationHandler;
import com.quasaria.prod.interfaces.handler.IRemoteCrosspointHandler;
import com.quasaria.prod.interfaces.handler.IRemoteDvlHandler;
import com.quasaria.prod.interfaces.handler.IRemoteGeneralHandler;
import com.quasaria.prod.interfaces.handler.IRemoteGraphicsHandler;
import com.quasaria.prod.interfaces.handler.IRemoteImageHandler;
import com.quasaria.prod.interfaces.handler.IRemoteLaunchHandler;
import com.quasaria.prod.interfaces.handler.IRemoteMVPHandler;
import com.quasaria.prod.interfaces.handler.IRemoteMonitorHandler;
import com.quasaria.prod.interfaces.handler.IRemoteNCPHandler;
import com.quasaria.prod.interfaces.handler.IRemotePagingHandler;
import com.quasaria.prod.interfaces.handler.IRemoteProfileHandler;
import com.quasaria.prod.interfaces.handler.IRemoteRedundancyHandler;
import com.quasaria.prod.interfaces.handler.IRemoteServiceHandler;
import com.quasaria.prod.interfaces.handler.IRemoteStreamHandler;
import com.quasaria.prod.interfaces.handler.IRemoteThumbnailStreamHandler;
import com.quasaria.prod.util.filetransfer.server.IFileTransferManager;
import com.quasaria.prod.util.product.IProductJarTransferer;

public interface QuasariaAlarmServerInterface extends IRemoteAlarmHandler, IRemoteGeneralHandler, IRemoteClientHandler, IRemoteMonitorHandler, IRemoteServiceHandler, 
        IRemoteNCPHandler, IRemoteGraphicsHandler, IRemoteLaunchHandler, IRemoteMVPHandler, IRemoteDvlHandler, IRemoteCrosspointHandler, IRemoteStreamHandler,
        IRemoteConfigurationHandler, IRemotePagingHandler, IRemoteImageHandler, IRemoteAudioHandler, IRemoteProfileHandler, IRemoteRedundancyHandler, IRemoteThumbnailStreamHandler {
    
    /**
     * Same signature as in RemoteAlarmServerInt but without a throws clause; a class implementing
     * both interfaces therefore cannot declare RemoteException here, since its override must meet
     * this narrower contract.
     */
    public IFileTransferManager getSnapshotTransferer(); 
    
    /**
     * A separate getter of the same type, though nothing here requires it to return a different
     * manager than getSnapshotTransferer.
     */
    public IFileTransferManager getImageSnapshotTransferer();
    
    /**
     * Returns the product jar transferer; like the two getters above, it declares no checked
     * exception.
     */
    public IProductJarTransferer getProductJarTransferer(); 
    
}
