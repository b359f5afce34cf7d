package com.quasaria.alarmserver.handler;

import com.quasaria.prod.interfaces.RemoteClientCallbackInt;
import com.quasaria.prod.interfaces.handler.IRemoteDvlHandler;
import com.quasaria.prod.model.dvl.Dvl;
import com.quasaria.prod.model.dvl.DvlGroup;
import com.quasaria.prod.serialized.rmi.RemoteClientRequest;
import com.quasaria.prod.serialized.rmi.RemoteClientResponse;

/**
 * This class handles requests regarding DVL elements. All method calls of this
 * type are converted into RemoteClientRequest objects and distributed to each
 * connected client.
 */
public class DvlHandler implements IRemoteDvlHandler {
   /** Reference to the IClientHandler interface used to issue requests to the clients */
   private IClientHandler clientHandler;

   /**
    * @param inClientHandler
    */
   public DvlHandler(IClientHandler inClientHandler) {
      super();
      // Stored without a null check; a null handler fails only once issueClientResponse first
      // broadcasts.
      this.clientHandler = inClientHandler;
   }

   /**
    * @see com.quasaria.prod.interfaces.handler.IRemoteDvlHandler#addDvl(int, com.quasaria.prod.model.dvl.DvlGroup, com.quasaria.prod.model.dvl.Dvl)
   	*/
   @Override
   public RemoteClientResponse addDvl(int transactionID, DvlGroup dvlGroup, Dvl dvl) {
      issueClientResponse(transactionID, RemoteClientCallbackInt.ADD_DVL,
            new Object[] { dvlGroup, dvl });
      // The returned response carries only the caller's transaction ID. The DVL data goes out to
      // clients through the broadcast above, never in this return value.
      return new RemoteClientResponse(transactionID);
   }

   /**
    * @see com.quasaria.prod.interfaces.handler.IRemoteDvlHandler#addDvlGroup(int, com.quasaria.prod.model.dvl.DvlGroup, com.quasaria.prod.model.dvl.DvlGroup)
    */
   @Override
   public RemoteClientResponse addDvlGroup(int transactionID, DvlGroup parentGroup, DvlGroup dvlGroup) {
      issueClientResponse(transactionID, RemoteClientCallbackInt.ADD_DVL_GROUP,
            new Object[] { parentGroup, dvlGroup });
      return new RemoteClientResponse(transactionID);
   }

	/**
	 * @see com.quasaria.prod.interfaces.handler.IRemoteDvlHandler#removeDvl(int, com.quasaria.prod.model.dvl.DvlGroup, com.quasaria.prod.model.dvl.Dvl)
	 */
	@Override
   public RemoteClientResponse removeDvl(int transactionID,  DvlGroup dvlGroup, Dvl dvl) {
      issueClientResponse(transactionID, RemoteClientCallbackInt.REMOVE_DVL,
            new Object[] { dvlGroup, dvl });
      return new RemoteClientResponse(transactionID);
   }

	/**
	 * @see com.quasaria.prod.interfaces.handler.IRemoteDvlHandler#removeDvlGroup(int, com.quasaria.prod.model.dvl.DvlGroup, com.quasaria.prod.model.dvl.DvlGroup)
	 */
	@Override
   public RemoteClientResponse removeDvlGroup(int transactionID, DvlGroup parentGroup, DvlGroup dvlGroup) {
      issueClientResponse(transactionID, RemoteClientCallbackInt.REMOVE_DVL_GROUP,
            new Object[] { parentGroup, dvlGroup });
      return new RemoteClientResponse(transactionID);
   }

	/**
	 * @see com.quasaria.prod.interfaces.handler.IRemoteDvlHandler#renameDvl(int, com.quasaria.prod.model.dvl.Dvl, java.lang.String)
	 */
	@Override
   public RemoteClientResponse renameDvl(int transactionID, Dvl dvl, String newName) {
      issueClientResponse(transactionID, RemoteClientCallbackInt.RENAME_DVL,
            new Object[] { dvl, newName });
      return new RemoteClientResponse(transactionID);
   }

	/**
	 * @see com.quasaria.prod.interfaces.handler.IRemoteDvlHandler#renameDvlGroup(int, com.quasaria.prod.model.dvl.DvlGroup, java.lang.String)
	 */
	@Override
   public RemoteClientResponse renameDvlGroup(int transactionID, DvlGroup dvlGroup, String newName) {
      issueClientResponse(transactionID, RemoteClientCallbackInt.RENAME_DVL_GROUP,
            new Object[] { dvlGroup, newName });
      return new RemoteClientResponse(transactionID);
   }

	/**
	 * @see com.quasaria.prod.interfaces.handler.IRemoteDvlHandler#updateDvl(int, com.quasaria.prod.model.dvl.Dvl)
	 */
	@Override
   public RemoteClientResponse updateDvl(int transactionID, Dvl dvl) {
      // Only the DVL itself is sent with UPDATE_DVL; no group is included.
      issueClientResponse(transactionID, RemoteClientCallbackInt.UPDATE_DVL,
            new Object[] { dvl });
      return new RemoteClientResponse(transactionID);
   }

	/**
	 * @see com.quasaria.prod.interfaces.handler.IRemoteDvlHandler#moveDvl(int, com.quasaria.prod.model.dvl.DvlGroup, com.quasaria.prod.model.dvl.DvlGroup, com.quasaria.prod.model.dvl.Dvl)
	 */
	@Override
   public RemoteClientResponse moveDvl(int transactionID, DvlGroup oldParentGroup, DvlGroup newParentGroup, Dvl dvl) {
      // Old parent, new parent, then the DVL, in that order; receivers get the arguments in this
      // sequence.
      issueClientResponse(transactionID, RemoteClientCallbackInt.MOVE_DVL,
            new Object[] { oldParentGroup, newParentGroup, dvl });
      return new RemoteClientResponse(transactionID);
   }

	/**
	 * @see com.quasaria.prod.interfaces.handler.IRemoteDvlHandler#moveDvlGroup(int, com.quasaria.prod.model.dvl.DvlGroup, com.quasaria.prod.model.dvl.DvlGroup, com.quasaria.prod.model.dvl.DvlGroup)
	 */
	@Override
   public RemoteClientResponse moveDvlGroup(int transactionID, DvlGroup oldParentGroup,
         DvlGroup newParentGroup, DvlGroup dvlGroup) {
      issueClientResponse(transactionID, RemoteClientCallbackInt.MOVE_DVL_GROUP,
            new Object[] { oldParentGroup, newParentGroup, dvlGroup });
      return new RemoteClientResponse(transactionID);
   }

   /**
    * This method will issue a client response given the callbackID and the data to send back.
    * 
    * @param callbackID - The callback response to execute on the client.
    * @param args - The data to send with the callback response.  This data will be added
    * in the order of the array.
    */
   private void issueClientResponse(int transactionID, int callbackID, Object[] args) {
      // create a new response to the request we just received
      RemoteClientRequest requestData = new RemoteClientRequest(callbackID, transactionID);
      // Elements are added in array order, so changing the order of an Object[] above changes what
      // receivers find at each position. An empty array still yields a request with both IDs.
      for (int x = 0; x < args.length; x++) {
         requestData.add(args[x]);
      }

      // One request object goes to the client handler for distribution to every connected client.
      clientHandler.sendServerRequestToClients(requestData);
   }
}
