/*
 * Fans remote thumbnail events out to local viewers, grouped by stream. Viewers join and leave
 * through addImageUpdateListener and removeImageUpdateListener, which keep one copy-on-write set
 * per stream in a synchronized map. The first viewer for a stream triggers registerWithServer, and
 * an emptied set triggers deregisterWithServer; both are left to subclasses. Incoming server calls
 * and the notify methods look up the stream's set, copy it, and call each viewer in turn. A viewer
 * whose call fails with a refused connection is dropped through the same removal path, which can
 * deregister the stream.
 */
package com.quasaria.thumbnail.viewer;

import EDU.oswego.cs.dl.util.concurrent.CopyOnWriteArraySet;

import com.quasaria.thumbnail.manager.ImageUpdateRegistrar;
import com.quasaria.thumbnail.server.IRemoteThumbnailUpdateListener;
import com.quasaria.thumbnail.server.ImageUpdate;
import com.quasaria.thumbnail.stream.IThumbnailStream;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 *This class is both a IRemoteThumbnailUpdateListener and ImageUpdateRegistrar
 *Whenever there is Viewer that has registered itself with an instance of this
 *class for a particular Stream, this IThumbnailUpdateManager will register itself
 *with the remote server whenever the first viewer registers itself
 */
public abstract class AbstractThumbnailUpdateManager extends UnicastRemoteObject implements IRemoteThumbnailUpdateListener, ImageUpdateRegistrar{

    /**
     * Maps each stream to its set of viewers; sets are created on demand and never taken out, so a
     * stream whose viewers all left keeps an empty set and the next add registers again.
     */
    private Map listenerMap;
	
    public AbstractThumbnailUpdateManager() throws RemoteException{
        this.listenerMap = Collections.synchronizedMap(new HashMap());
    }

    public synchronized void addImageUpdateListener(ImageUpdateListener imageUpdateListener, IThumbnailStream streamToListenTo){
        ensureMapContainsStreamSet(streamToListenTo);
        
        Set set = (Set) listenerMap.get(streamToListenTo);
        
        // Checked before adding, so only the add that makes an empty set non-empty registers;
        // adding viewers A then B registers once, on A.
        boolean needToRegister = set.size() == 0;
        
        set.add(imageUpdateListener);
        
        if(needToRegister) {
         registerWithServer(streamToListenTo);
        }
        
    }

    protected abstract void registerWithServer(IThumbnailStream streamToListenTo);
    
    protected abstract void deregisterWithServer(IThumbnailStream streamToListenTo);
	
    public synchronized void removeImageUpdateListener(ImageUpdateListener imageUpdateListener, IThumbnailStream streamToListenTo){
        // Creates an empty set if needed, so removing from a stream nobody watched still reaches
        // the size check below and calls deregisterWithServer.
        ensureMapContainsStreamSet(streamToListenTo);
        
        Set set = (Set) listenerMap.get(streamToListenTo);
        set.remove(imageUpdateListener);
        
        if(set.size() == 0) {
          deregisterWithServer(streamToListenTo);
        }
    }
    
    /**
     * The check-then-put is not atomic by itself; both callers are synchronized, so the manager
     * lock covers it.
     */
    private void ensureMapContainsStreamSet(IThumbnailStream stream){
        if(!listenerMap.containsKey(stream)){
            listenerMap.put(stream, new CopyOnWriteArraySet());
        }    
    }
    
    
    /**
     * Each entry becomes its own AtomicThumbnailSource from that entry's stream and bytes, so an
     * array holding two updates for one stream notifies that stream's viewers twice.
     */
    public void thumbnailUpdated(ImageUpdate[] imageUpdates) throws RemoteException{
        for(int x = 0; x < imageUpdates.length; x++){
            notifyListenersOfThumbnailUpdate(imageUpdates[x].getStream(), new AtomicThumbnailSource(imageUpdates[x].getStream(), imageUpdates[x].getBytes()));
        }
    }
    
    public void thumbnailTranferFailed(IThumbnailStream streamThatFailed, String msg) throws RemoteException{
        notifyTransferFailure(streamThatFailed, msg);
    }
    
    private void notifyTransferFailure(IThumbnailStream streamThatFailed, String msg){
        
        if(!listenerMap.containsKey(streamThatFailed)){
            return;
        }  
        
        // Iterates a snapshot so listeners removed by handleConnectException during the loop don't
        // change which listeners are visited.
        java.util.List list = new ArrayList((Set) (listenerMap.get(streamThatFailed)));
        
        for(int x = 0; x < list.size(); x++){
            try{
                ((ImageUpdateListener) list.get(x)).imageUpdateFailed(msg);
            }catch(RemoteException ex){
               handleConnectException(ex, ((ImageUpdateListener) list.get(x)), streamThatFailed);
            }
        }
    }
    
    /**
     * For subclasses to push a ready icon; not synchronized, so it reads the map while add and
     * remove may change it, and viewers added after the copy miss this update.
     */
    protected void notifyListenersOfThumbnailUpdate(IThumbnailStream streamThatIsComplete, IIconSource iconSource){
        if(!listenerMap.containsKey(streamThatIsComplete)){
            return;
        }    
          
        java.util.List list = new ArrayList((Set) (listenerMap.get(streamThatIsComplete)));
        
        for(int x = 0; x < list.size(); x++){
            try{
                ((ImageUpdateListener) list.get(x)).imageUpdated(iconSource);
            }catch(RemoteException ex){
                handleConnectException(ex, ((ImageUpdateListener) list.get(x)), streamThatIsComplete);
            }
        } 
    }
   
    /**
     * Tells each viewer of the stream that updates can no longer be received; streams with no set
     * are ignored.
     */
    protected void notifyListenersOfUpdateSourceUnavailability(IThumbnailStream stream){
        if(!listenerMap.containsKey(stream)){
            return;
        }
            
        java.util.List list = new ArrayList((Set) (listenerMap.get(stream)));
        
        for(int x = 0; x < list.size(); x++){
            try{
                ((ImageUpdateListener) list.get(x)).imageUpdateSourceUnavailable();
            }catch(RemoteException ex){
                handleConnectException(ex, ((ImageUpdateListener) list.get(x)), stream);
            }
        }
        
    }
    
    /**
     * Its the caller responsibility to iterate to a copy of
     * the thumbnail listeners as this action can cause 
     * a concurrent modification exception for the job
     * that iterates over the listeners.
     * This is done once in a copy method rather then
     * everytime an exception is handled.
     * @param ex
     * @param imageUpdateListener2
     */
    protected void handleConnectException(RemoteException ex, ImageUpdateListener imageUpdateListener2, IThumbnailStream stream){
        // Only a RemoteException whose cause prints exactly as this refused-connect text removes
        // the listener; a null detail or any other remote failure leaves it registered.
        String connectString = "java.net.ConnectException: Connection refused: connect";
        if(ex.detail != null && ex.detail.toString().equals(connectString)){
            // Removal errors are printed rather than thrown so the caller's loop goes on to the
            // remaining listeners.
            try{
                removeImageUpdateListener(imageUpdateListener2, stream);
            }catch(Exception exx){
                exx.printStackTrace();
            }
        }
    }
    
    
    
    
}
