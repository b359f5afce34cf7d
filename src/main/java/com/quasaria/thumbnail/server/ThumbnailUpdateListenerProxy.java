/*
 * Serializable wrapper around an IThumbnailUpdateListener. It forwards update and failure
 * notifications to the wrapped listener, but answers getMachineIdentity from a value fetched once
 * at construction. Equality and the hash code come from the wrapped listener.
 */
package com.quasaria.thumbnail.server;

import com.quasaria.thumbnail.stream.IThumbnailStream;

import java.io.Serializable;
import java.rmi.RemoteException;

public class ThumbnailUpdateListenerProxy
  implements IThumbnailUpdateListener, Serializable
{
  private IThumbnailUpdateListener updateListener;
  private IMachineIdentity cachedIdentity;

  public ThumbnailUpdateListenerProxy(IThumbnailUpdateListener updateListener) {
    this.updateListener = updateListener;
    try {
      // The identity is read only here. If the call fails, the stack trace is printed and
      // cachedIdentity stays null, which getMachineIdentity then returns.
      this.cachedIdentity = updateListener.getMachineIdentity();
    } catch (RemoteException e) {
      e.printStackTrace();
    }
  }

  public IMachineIdentity getMachineIdentity()
    throws RemoteException
  {
    return this.cachedIdentity;
  }

  public void thumbnailUpdated(ImageUpdate[] imageUpdates)
    throws RemoteException
  {
    this.updateListener.thumbnailUpdated(imageUpdates);
  }

  public void thumbnailTranferFailed(IThumbnailStream streamThatFailed, String msg)
    throws RemoteException
  {
    this.updateListener.thumbnailTranferFailed(streamThatFailed, msg);
  }

  public boolean equals(Object obj) {
    // Compares obj with the wrapped listener, so a proxy equals the listener it wraps.
    return this.updateListener.equals(obj);
  }

  public int hashCode() {
    return this.updateListener.hashCode();
  }
}
