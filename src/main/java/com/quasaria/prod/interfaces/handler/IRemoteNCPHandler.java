/*
 * Declares server calls that report changes to an NCP's settings, quick sets, masks, services,
 * configs and discovery, plus flicker state and client mapping. Most calls name the NCP by serial
 * number and carry a requestedByThis flag; the last three do not.
 */
package com.quasaria.prod.interfaces.handler;

import com.quasaria.prod.serialized.rmi.RemoteClientResponse;

public interface IRemoteNCPHandler {
   public RemoteClientResponse updateNCPInformation(String serialNumber, boolean requestedByThis);
   
   /**
    * Quick-set calls add an index to pick one quick set of the NCP.
    */
   public RemoteClientResponse updateAddOrUpdateNCPQuickSet(String serialNumber, int index, boolean requestedByThis);
   
   public RemoteClientResponse updateDeleteNCPQuickSet(String serialNumber, int index, boolean requestedByThis);
   
   public RemoteClientResponse updateNCPProductMasks(String serialNumber, boolean requestedByThis);
   
   public RemoteClientResponse updateNCPManualIPS(String serialNumber, boolean requestedByThis);
   
   public RemoteClientResponse updateNCPFrameMasks(String serialNumber, boolean requestedByThis);
   
   /**
    * The only serial-number call that also passes a location string.
    */
   public RemoteClientResponse updateNCPProperties(String serialNumber, String location, boolean requestedByThis);
   
   public RemoteClientResponse updateNCPServices(String serialNumber, boolean requestedByThis);
   
   public RemoteClientResponse updateNCPConfigs(String serialNumber, boolean requestedByThis);
   
   public RemoteClientResponse updateDiscoveredNCPs(String serialNumber, boolean requestedByThis);
  
   public RemoteClientResponse ncpClientMappingUpdated(int clientID); 

   public RemoteClientResponse ncpClearFlickerOnNCPFace(String identifier, boolean groupName);
   
   public RemoteClientResponse ncpFlickerStateUpdated(String location, boolean enableFlickering);
}
