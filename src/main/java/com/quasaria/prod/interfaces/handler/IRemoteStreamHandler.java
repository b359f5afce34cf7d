/*
 * Declares remote operations on a tree of streams and stream groups: adding, updating, removing
 * and moving either kind between parent groups. Each call is scoped by manager_id and answered
 * with a RemoteClientResponse.
 */
package com.quasaria.prod.interfaces.handler;

import com.quasaria.prod.model.Stream;

public interface IRemoteStreamHandler
{  
   public com.quasaria.prod.serialized.rmi.RemoteClientResponse addStream(int manager_id, String streamName, String groupName, String serviceName);
   
   /**
    * Only this operation takes a whole Stream object; every other one here identifies streams and
    * groups by name.
    */
   public com.quasaria.prod.serialized.rmi.RemoteClientResponse updateStream(int manager_id, Stream stream);
   
   public com.quasaria.prod.serialized.rmi.RemoteClientResponse removeStream(int manager_id, String stream, String parentGroup);
   
   public com.quasaria.prod.serialized.rmi.RemoteClientResponse addStreamGroup(int manager_id, String group, String toGroup, String serviceName);
   
   public com.quasaria.prod.serialized.rmi.RemoteClientResponse removeStreamGroup(int manager_id, String group, String fromGroup);
   
   public com.quasaria.prod.serialized.rmi.RemoteClientResponse moveStream(int manager_id, String stream, String fromGroup, String toGroup);
   
   public com.quasaria.prod.serialized.rmi.RemoteClientResponse moveStreamGroup(int manager_id, String group, String fromParent, String toParent);  
}
