/*
 * Declares the remote operations that report changes to services and bundles to a manager
 * identified by manager_id. The changes covered are renames, additions, deletions, hardware
 * elements attached to or detached from a service, and services moved into or out of a bundle.
 * Each call answers with a RemoteClientResponse.
 */
package com.quasaria.prod.interfaces.handler;

import com.quasaria.prod.model.HardwareElement;

public interface IRemoteServiceHandler
{
   public com.quasaria.prod.serialized.rmi.RemoteClientResponse updateServiceRenamed(int manager_id, String oldServiceName, String newServiceName);
   
   public com.quasaria.prod.serialized.rmi.RemoteClientResponse updateBundleRenamed(int manager_id, String oldBundleName, String newBundleName);
   
   public com.quasaria.prod.serialized.rmi.RemoteClientResponse updateServiceAdded(int manager_id, String serviceName);
   
   public com.quasaria.prod.serialized.rmi.RemoteClientResponse updateBundleAdded(int manager_id, String bundleName);
   
   /**
    * The HardwareElement object itself is passed along with the service name, and the same shape
    * is used for removal below.
    */
   public com.quasaria.prod.serialized.rmi.RemoteClientResponse updateServiceHardwareAdded(int manager_id, String serviceName, HardwareElement element);
   
   public com.quasaria.prod.serialized.rmi.RemoteClientResponse updateServiceHardwareRemoved(int manager_id, String serviceName, HardwareElement element);
   
   public com.quasaria.prod.serialized.rmi.RemoteClientResponse updateServiceToBundleAddition(int manager_id, String serviceName, String bundleName);
   
   public com.quasaria.prod.serialized.rmi.RemoteClientResponse updateServiceFromBundleRemoval(int manager_id, String serviceName, String bundleName);
   
   /**
    * Unlike updateBundleDeletion, deleting a service also names the bundle the service is deleted
    * from.
    */
   public com.quasaria.prod.serialized.rmi.RemoteClientResponse updateServiceDeletion(int manager_id, String serviceName, String bundleName);
   
   public com.quasaria.prod.serialized.rmi.RemoteClientResponse updateBundleDeletion(int manager_id, String bundleName);
}
