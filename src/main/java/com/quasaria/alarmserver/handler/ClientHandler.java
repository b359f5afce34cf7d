/*
 * Manages the remote callback clients held in a shared client registry. It registers them,
 * refreshes their keys, tests and removes them, refuses any registration the license does not
 * allow, and broadcasts server requests to them. registerClient ensures the client has a known
 * identifier, builds its key, and runs the validate checks in a fixed order; any check can abort
 * by throwing AlarmRegisterException before the client is added. Every registry change, including
 * dropping a client whose remote call fails, ends in notifyClientsUpdated. Scheduler keys are
 * watched by checkAndSetMasterScheduler, which promotes a type 5 key whenever no type 4 key is
 * found.
 */
package com.quasaria.alarmserver.handler;

import com.quasaria.alarmserver.ServerTextMessenger;
import com.quasaria.alarmserver.client.IClientRegistry;
import com.quasaria.alarmserver.ioc.provision.IClientRegistryProvider;
import com.quasaria.prod.interfaces.RemoteClientCallbackInt;
import com.quasaria.prod.interfaces.handler.IRemoteClientHandler;
import com.quasaria.prod.licensing.ILicense;
import com.quasaria.prod.licensing.ILicenseProvider;
import com.quasaria.prod.serialized.rmi.AlarmRegisterException;
import com.quasaria.prod.serialized.rmi.RemoteClientKey;
import com.quasaria.prod.serialized.rmi.RemoteClientRequest;
import com.quasaria.prod.serialized.rmi.RemoteClientResponse;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class ClientHandler implements IRemoteClientHandler, IClientHandler {

	/**
	 * Global switch read by wouldRegistrationViolateClientTypeIPConstraint. When true, a client
	 * whose type and IP match a registered client is accepted instead of refused, although stale
	 * clients are still tested first.
	 */
	public static boolean ALLOW_MULTIPLE_LIKECLIENTS_FROM_SAME_MACHINE = false;
	/**
	 * When true, validateGraphicsLicensing accepts type 9 clients even with zero Plus copies or
	 * with consumption already at the copy count.
	 */
	public static boolean OVERRIDE_PLUS_LICENSE = false;
	
	private Logger logger = Logger.getLogger(ClientHandler.class.getName());
	
	/**
	 * Holds ClientHandlingListener objects, notified in insertion order. add does not check for
	 * duplicates, so a listener added twice is called twice, and remove drops only its first
	 * occurrence.
	 */
	private List clientHandlingListeners;
	
	private ILicenseProvider licenseProvider;
	private IClientRegistryProvider clientRegistryProvider;
	
	/**
	 * The providers are kept instead of the registry and license, so getClientRegistry and
	 * getLicense ask the provider again on every call.
	 */
	public ClientHandler(ILicenseProvider licenseProvider, IClientRegistryProvider clientRegistryProvider) {
		this.licenseProvider = licenseProvider;
		this.clientRegistryProvider = clientRegistryProvider;
		
		this.clientHandlingListeners = new ArrayList();
	}
	
	public void addClientHandlingListener(ClientHandlingListener clientHandlingListener) {
		this.clientHandlingListeners.add(clientHandlingListener);
	}
	
	public void removeClientHandlingListener(ClientHandlingListener clientHandlingListener) {
		this.clientHandlingListeners.remove(clientHandlingListener);
	}
	
	/**
	 * Refreshes the stored key of an already registered client from a key the client builds now.
	 * If createKey fails remotely, the method returns without notifying listeners. For a web
	 * system, the web seat checks can throw before any stored state changes. An unknown client
	 * changes nothing, but listeners are still notified.
	 */
	public void updateClientRegisterInfo(RemoteClientCallbackInt client) throws AlarmRegisterException {
		logger.info("Client Handler: updateClientRegisterInfo: client: " + client);
		RemoteClientKey key = null;
		try {
			key = client.createKey();
		} catch (RemoteException e) {
			logger.severe("Client key creation failure: aborting. " + e.toString());
			return;
		}
		/* web licensing validation */
		if (key.isWebSystem()) {
			this.validateWebLicensing(key);
			this.validateWebGfxLicensing(key);
		}
		// getStoredKey matches by equals, so the fresh key finds the registry's own instance, and
		// the updates below change that instance in place.
		RemoteClientKey storedKey = this.getStoredKey(key);
		if(storedKey != null) {
			logger.info("Client Handler: client key located!");
			/* reset user logons */
			if(key.getUsers() != null) {
				logger.info("Client Handler: resetting client logon");
				storedKey.setUsers(key.getUsers());
			}	
			int iClientType = key.getClientType();
			/* client type 0 means the type has not been initialized, so do not update the type. */
			if(iClientType != 0) {
			    /* a schedule system reporting the master type (4) is stored as type 5; the master is then reassigned */
			    if(key.isScheduleSystem() && iClientType == 4)
			    {
			    	iClientType = 5;
			    }
				storedKey.setClientType(iClientType);
				// The type change can leave no type 4 key. For example, a schedule system
				// reporting 4 is stored as 5, and the check then promotes the first type 5 key
				// found and sends it its new type.
				this.checkAndSetMasterScheduler();
			}
		}	
		this.notifyClientsUpdated();
	}
	
	/**
	 * The rejection reason goes to the log and the server text console before the same exception
	 * is rethrown to the remote caller.
	 */
	public RemoteClientResponse registerClient(RemoteClientCallbackInt client) throws AlarmRegisterException {
		RemoteClientResponse responseData = null;
		try {
			
			responseData = doRegisterClient(client);
            
		} catch (AlarmRegisterException are) {
			logger.severe(are.getMessage());
			ServerTextMessenger.serverTextMsg(are.getMessage());
			throw are;
		}
		return responseData;
	}
	
	/**
	 * Step order matters. The identifier is fixed before createKey so the key carries it, every
	 * validation runs before addClient so a refused client never enters the registry, and
	 * listeners hear of the client only after it is added.
	 */
	private RemoteClientResponse doRegisterClient(RemoteClientCallbackInt client) throws AlarmRegisterException {

		RemoteClientKey key = null;
		/* assign a new identifier if the client's identifier is not known to the registry */
		try {
		    // Any exception here, remote or not, is turned into an AlarmRegisterException, so
		    // registration stops before a key exists.
		    if (!this.getClientRegistry().doesClientIDExist(client.getClientIdentifier()))  {
		        int newID = this.getClientRegistry().getNewClientIdentifier();
		        client.setClientIdentifier(newID);
		    }
		} catch (Exception ex) {
		    throw new AlarmRegisterException("Encountered error assigning valid identifier to client: " + ex.toString());
		}
		
		try {
			key = client.createKey();
		} catch (Exception ex) {
			final String msg = "Client Registration Failed: " + ex.toString();
			// The dialog is queued on the Swing event thread; the exception below is thrown at
			// once without waiting for the dialog to be shown or closed.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					
					JOptionPane.showMessageDialog(null, msg, "Client Registration Failure", JOptionPane.ERROR_MESSAGE);
					return;
				}
			});
			
			throw new AlarmRegisterException(msg);
		}
		

		logger.info("ClientHandler: registerClient:info on register: "+key.toString());
		
		/* perform logic on client type */
		this.validateClientType(key);
		/* perform logic on IP address */
		this.validateClientIP(key);
		/* perform logic on graphics application key */
		this.validateGraphicsLicensing(key);
		/* perform logic on auto configuration application key */
		this.validateAutoConfigLicensing(key);
		/* perform logic on third party application key */
		this.validateThirdPartyLicensing(key);
		/* web licensing validation */
		this.validateWebLicensing(key);
		/* web graphics licensing validation */
		this.validateWebGfxLicensing(key);
		/* perform logic on license count */
		this.validateLicenseCount(key);
		
		/* a client with the same identifier is already registered */
		if (this.getClientRegistry().getClient(key.getClientIdentifier()) != null) {
		    // A clashing identifier only produces a console warning; the new client is still added
		    // below.
		    ServerTextMessenger.serverTextMsg("Registered Replica System - "+"Client Has same Client Identifier, Proper Communications may be impared for this Client.");
		}
		    getClientRegistry().addClient(client, key);
			ServerTextMessenger.serverTextMsg("Registered System - "+key.getIPClientString());
		
		this.notifyClientsUpdated();
		
		RemoteClientResponse responseData = new RemoteClientResponse();
        
		//the response carries the client's transaction ID back to it
        responseData.add(new Integer(key.getTransactionID()));
        
        return responseData;
		
	}
	
	/**
	 * Only a RemoteException from createKey is caught. In that case nothing is removed and
	 * listeners are not notified.
	 */
	public void deregisterClient(RemoteClientCallbackInt client) {
		try {
			RemoteClientKey clientKey = client.createKey();
			this.deregisterClient(clientKey);
		} catch(RemoteException e) {
			logger.severe("Failed to extract key from client, cannot perform deregistration: "+e.toString());
		} 
	}
	
	/**
	 * Removes by identifier, announces the removal and notifies listeners. If the departing key
	 * was the type 4 master, another scheduler is elected afterwards.
	 */
	private void deregisterClient(RemoteClientKey clientKey) {
		
		this.getClientRegistry().removeClient(clientKey.getClientIdentifier());
		String msg = "Deregistered System - " + clientKey.getIPClientString(); 
		ServerTextMessenger.serverTextMsg(msg);
		this.notifyClientsUpdated();
		/* the master scheduler left, pick a new one */
		if(clientKey.getClientType() == 4) {
			this.checkAndSetMasterScheduler();
		}
	}
	
	/**
	 * Sends the request to each registered client except the one whose key shares the request's
	 * transaction ID. For example, if client A has transaction ID 7 and its change is relayed with
	 * ID 7, every client but A receives it. A client whose call throws RemoteException is dropped
	 * inline, with the same steps as deregisterClient but a message built from its client ID and
	 * name.
	 */
	public void sendServerRequestToClients(RemoteClientRequest requestData) {
		Iterator it = this.getClientRegistry().getClientKeys().iterator();
		RemoteClientCallbackInt client = null;
		
		RemoteClientKey key = null;
		
		while (it.hasNext()) {
			key = (RemoteClientKey) it.next();
			client = this.getClientRegistry().getClient(key);
			
			try {
				if (client != null) {
					//if the transaction ID's are the same that means the client initiated the transaction (this is a server reply to a client)
					//so don't bother sending to the client who started the request
					if (key.getTransactionID() != requestData.getTransactionID()) {
						client.sendServerRequest(requestData);
					}
				}
			} catch (RemoteException rex) {
				//Remove failed client
				this.getClientRegistry().removeClient(key.getClientIdentifier());
				
				String msg = "Deregistered System - " + key.getClientID() + " - " + key.getClientName();
				ServerTextMessenger.serverTextMsg(msg);
				this.notifyClientsUpdated();
				
				if(key.getClientType() == 4) {
					this.checkAndSetMasterScheduler();
				}
				logger.severe("ClientHandler: RemoteException:"+rex.getMessage());
			}
		}
	}


	/**
	 * Probes every registered key; testClient deregisters each one that fails.
	 */
	public void testClients() {
		Iterator it = this.getClientRegistry().getClientKeys().iterator();
		while (it.hasNext()) {
			testClient((RemoteClientKey) it.next());			

		}
	}
	
	/**
	 * Copies the key set into a list so indexOf can locate the registry's instance equal to key.
	 * Returns that instance, or null when absent; on any exception it logs the error and returns
	 * null.
	 */
	public RemoteClientKey getStoredKey(RemoteClientKey key) {
		RemoteClientKey storedKey = null;
		try {
			List clientKeys = new ArrayList(getClientRegistry().getClientKeys());
			int index = clientKeys.indexOf(key);
			if(index==-1) {
				return null;
			}	
			storedKey = (RemoteClientKey)clientKeys.get(index);
		} catch(Exception ex) {
			logger.severe("Enountered error retrieving stored key: "+ex.toString());
		}
		return storedKey;
	}
	
	public Set getRemoteClientKeys() {
		return this.getClientRegistry().getClientKeys();
	}
	
	/**
	 * Tests the connection to a single client and deregisters it on failure.
	 * 
	 * @param remoteClientKey
	 */
	private void testClient(RemoteClientKey remoteClientKey) {
		
		RemoteClientCallbackInt remoteClient = this.getClientRegistry().getClient(remoteClientKey);
		try {
			if(remoteClient!=null) {
				remoteClient.noOpConnectionTest();
			}
		} catch (RemoteException rex) {
			//get rid of this client
			this.deregisterClient(remoteClientKey);
			logger.info("ClientHandler: Client has failed communications test: "+remoteClientKey.toString());
		}
	}
	
	/* if no master scheduler (type 4) is registered, promote the first scheduler of type 5 */
	private void checkAndSetMasterScheduler() {
		if(this.getRemoteClientKey(4)!=null) {
			return;
		}
		Iterator it = this.getClientRegistry().getClientKeys().iterator();
		
		RemoteClientKey clientKey = null;
		
		// This flag stays true only when the state update reached the promoted client. On failure
		// the key is set back to 5 before deregisterClient, so that call does not re-enter this
		// method (it does so only for type 4), and the loop moves on to the next type 5 key.
		boolean bMasterSet = false;
		
		while (it.hasNext()) {
			clientKey = (RemoteClientKey) it.next();
			if(clientKey.getClientType() == 5) {
				bMasterSet = true;
				clientKey.setClientType(4);
				RemoteClientCallbackInt remoteClient = this.getClientRegistry().getClient(clientKey);
				// Tells the promoted client its name and its new type, 4.
				RemoteClientRequest requestData = new RemoteClientRequest(RemoteClientCallbackInt.UPDATE_CLIENT_STATE_CALLBACK);
				requestData.add(clientKey.getClientName());
				requestData.add(new Integer(clientKey.getClientType()));
				try {
					remoteClient.sendServerRequest(requestData);					
				} catch(Exception ex) {
					logger.severe("ClientHandler: unable to send server request to client to update state");
					logger.severe("ClientHandler: Excpetion: "+ex.getMessage());
					clientKey.setClientType(5);
					this.deregisterClient(clientKey);
					bMasterSet = false;
				}
				
			}
			if(bMasterSet) {
				break;
			}
		}
		// Reached only when no master existed on entry. Listeners are notified whether or not a
		// promotion succeeded.
		this.notifyClientsUpdated();
	}
	
	/**
	 * Returns the first key with the given type in the set's iteration order, or null if none has
	 * it.
	 */
	private RemoteClientKey getRemoteClientKey(int iClientType) {
		Iterator it = this.getClientRegistry().getClientKeys().iterator();
		
		while (it.hasNext()) {
			RemoteClientKey key = (RemoteClientKey) it.next();
			if(key.getClientType()==iClientType) {
				return key;
			}
		}
		return null;
	}

	/**
	 * A schedule system is refused unless the license enables scheduling support.
	 */
	private void validateAutoConfigLicensing(RemoteClientKey key)
			throws AlarmRegisterException {
		if (key.isScheduleSystem() && !this.getLicense().isSchedulingSupportEnabled()) {
			throw new AlarmRegisterException("AutoConfiguration system has not been purchased");
		}
	}
	
	/**
	 * Type 9 is refused when the license has zero Plus copies, unless the override is set.
	 * Otherwise it is refused when the current count already reaches the copy count, unless NCP
	 * support or the override applies. For example, with 3 copies and 3 registered, a fourth
	 * client is refused.
	 */
	private void validateGraphicsLicensing(RemoteClientKey key)throws AlarmRegisterException {
		if (key.getClientType() == 9) {
			if (getLicense().getPlusLicenseCopies() == 0 && !OVERRIDE_PLUS_LICENSE) {
				throw new AlarmRegisterException("Graphic system has not been purchased");
			} else if (getPlusLicenseConsumption() >= getLicense().getPlusLicenseCopies() && !this.getLicense().isNCPSupportEnabled() &&  !OVERRIDE_PLUS_LICENSE) {
				throw new AlarmRegisterException("Exceeds the number of Plus Client licenses");
			} 
		}
	}
	
	/**
	 * Type 8 is refused when no web seats are licensed, or when the registry's count for this key
	 * exceeds the seats. For example, with 5 seats a count of 5 passes and a count of 6 fails. The
	 * same check also runs from updateClientRegisterInfo.
	 */
	private void validateWebLicensing(RemoteClientKey key)throws AlarmRegisterException {
		if (key.getClientType() == 8) {
			int webSeats = getLicense().getTotalWebLicenseCount();
			if (webSeats == 0) {
				throw new AlarmRegisterException("Web system has not been purchased.");
			} else if (getWebSeatConsumption(key) > webSeats) {
				throw new AlarmRegisterException("Number of available Web Seats exceeded (Available="+"'"+webSeats+"', "+"Consumed="+"'"+getWebSeatConsumption(key)+"')");
			}
		}
	}
	
	/**
	 * Same rule as the web check, for type 12 against the graphics web seat count.
	 */
	private void validateWebGfxLicensing(RemoteClientKey key) throws AlarmRegisterException {
		if (key.getClientType() == 12) { 
			int webGfxSeats = getLicense().getGraphicsWebLicenseCount();
			if (webGfxSeats == 0) {
				throw new AlarmRegisterException("Web Graphics system has not been purchased.");
			} else if (getWebGfxSeatConsumption(key) > webGfxSeats) {
				throw new AlarmRegisterException("Number of available Web Seats exceeded (Available="+"'"+webGfxSeats+"', "+"Consumed="+"'"+getWebGfxSeatConsumption(key)+"')");
			}
		}
	}
	
	/**
	 * Third party and web systems are exempt. Any other client fails when the total is 0 or its
	 * unique-IP consumption exceeds the total, unless NCP support is enabled. For example, with a
	 * total of 10, a consumption of 11 is refused.
	 */
	private void validateLicenseCount(RemoteClientKey key) throws AlarmRegisterException {
		if (!key.isThirdPartyMonitorSystem() && !key.isWebSystem()) { 
			
			int totalLicenseCount = this.getLicense().getTotalLicenseCount();
		
			if (	 (totalLicenseCount == 0 
					|| getLicenseConsumption(key) > totalLicenseCount)
					&& !this.getLicense().isNCPSupportEnabled()) {
					
				StringBuffer buff = new StringBuffer();
					buff.append(key.getIPClientString())
					.append(" cannot be registered.")
					.append("\nExceeds number of client licenses"); 
				
				throw new AlarmRegisterException(buff.toString());
			}
		}
	}
	
	private void validateClientType(RemoteClientKey key) throws AlarmRegisterException {
		if (!this.checkForValidClientType(key.getClientType())) {
			throw new AlarmRegisterException(key.getClientName() + ": is not a registered system");
		}
	}
	
	/**
	 * Only the listed types pass; 0, 6, 7, negatives and anything above 12 are refused by
	 * validateClientType.
	 */
	private boolean checkForValidClientType(int iClientType) { 
	        boolean bReturn = false;
	        switch (iClientType) {
	        	case 1:
	        	case 2:
	        	case 3:
	        	case 4:
	        	case 5:
	        	case 8:
	        	case 9:
	        	case 10:
	        	case 11:
	        	case 12: bReturn = true;
	        		break;
	            default : bReturn = false;
	
	        }
	        return bReturn;
	    }
	
	private void validateClientIP(RemoteClientKey key) throws AlarmRegisterException {
		if (wouldRegistrationViolateClientTypeIPConstraint(key)) {
			throw new AlarmRegisterException(key.getIPClientString() +" is already registered");
		}
	}
	
	
	/**
	 * A third party system needs the support flag. It is refused once the registered count reaches
	 * the licensed copies; for example, with 1 copy a second login fails.
	 */
	private void validateThirdPartyLicensing(RemoteClientKey key)
				throws AlarmRegisterException {
				
			if (key.isThirdPartyMonitorSystem()) {
				if (!this.getLicense().isThirdPartyMonitoringSystemSupportEnabled()) {
					throw new AlarmRegisterException("Third Party configuration system has not been purchased");
				} else if (getThirdPartyLicenseConsumption() >= this.getLicense().getThirdPartyLicenseCopies()) {
					throw new AlarmRegisterException("Third Party configuration system already logged in");
				}
	
			}
	}

	/**
	 * Check to make sure the Client can be registered.
	 * 
	 * @param key
	 * @return
	 */
	private boolean wouldRegistrationViolateClientTypeIPConstraint(RemoteClientKey key) {
		// An apparent duplicate triggers a test of all clients, so entries whose connection has
		// died are deregistered before the check is repeated. For example, if a machine restarts
		// its client, the old entry fails its test, is removed, and the new registration passes.
		if (isClientOfTypeAndIPRegistered(key)) {
			testClients();
		}
		return isClientOfTypeAndIPRegistered(key) && !ALLOW_MULTIPLE_LIKECLIENTS_FROM_SAME_MACHINE;
	}

	
	/**
	 * Check to see if the client is already Registered
	 * 
	 * @param key
	 * @return
	 */
	private boolean isClientOfTypeAndIPRegistered(RemoteClientKey key) {
		return getClientRegistry().containsClientOfMatchingTypeAndIP(key);
	}
	
	////////////////////////////////////////////////////////////////
	/// Private Methods assisting with Client Registration Logic ///
	////////////////////////////////////////////////////////////////

	private int getThirdPartyLicenseConsumption() {
		return getClientRegistry().getThirdPartyClientCount();
	}

	private int getPlusLicenseConsumption() {
		return getClientRegistry().getPlusClientCount();
	}
	
	private int getLicenseConsumption(RemoteClientKey key) {
		return this.getClientRegistry().getIPUniqueClientCount(key);
	}

	private int getWebSeatConsumption(RemoteClientKey key) {
		return this.getClientRegistry().getWebSeatCount(key);
	}
	
	private int getWebGfxSeatConsumption(RemoteClientKey key) {
		return this.getClientRegistry().getWebGfxSeatCount(key);
	}
	
	/* Convenience method to get ILicense */
	private ILicense getLicense() {
		return licenseProvider.getLicense();
	}
	
	/**
	 * Each listener gets the registry's current key set, called synchronously on the caller's
	 * thread. A listener that throws stops the loop, and the exception reaches the caller.
	 */
	private void notifyClientsUpdated() {
	    //tell the listeners about the updated client listing
	    Set remoteClientKeys = getClientRegistry().getClientKeys();
	    for(int x=0;x<clientHandlingListeners.size();x++) {
	        ClientHandlingListener clientHandlingListener = (ClientHandlingListener) clientHandlingListeners.get(x);
	        clientHandlingListener.clientListingUpdated(remoteClientKeys);
	    }
	}

    private IClientRegistry getClientRegistry() {
        return clientRegistryProvider.getClientRegistry();
    }
}
