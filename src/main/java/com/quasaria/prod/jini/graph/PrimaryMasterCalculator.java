package com.quasaria.prod.jini.graph;

import com.quasaria.prod.jini.service.IMasterServerInfo;
import com.quasaria.prod.jini.service.IServerInfo;

import java.util.Iterator;
import java.util.List;

/**
 *  Helper class for Calculating the Primary Master given a List of Jini Services
 */
public class PrimaryMasterCalculator {
	
	/**
	 * Returns null for an empty list or one with no IMasterServerInfo service. Every entry must be
	 * a JiniService.
	 */
	public JiniService calculatePrimary(List jiniServices) {
		JiniService primaryMaster = null;

		Iterator iter = jiniServices.iterator();
		while (iter.hasNext()) {
			JiniService jiniService = (JiniService) iter.next();
			if (jiniService.getServiceObject() instanceof IMasterServerInfo) {
				// the first master encountered becomes the initial candidate
				if (primaryMaster == null) {
					primaryMaster = jiniService;
				} else {
					IMasterServerInfo candidateMaster = (IMasterServerInfo) jiniService.getServiceObject();
					IMasterServerInfo primaryMasterObject = (IMasterServerInfo) primaryMaster.getServiceObject();

					// if candidate is on localhost, it's not the primary master
					if (hasLocalHostAddress(candidateMaster)) {
						// A localhost master never replaces the current pick. A first-found
						// localhost master is kept only until a non-localhost master is seen.
						continue;
					// else if primary is on localhost...
					}else if (hasLocalHostAddress(primaryMasterObject)){
						primaryMaster = jiniService;	// candidate is the one!
						
					// else if the primary has the usurpation flag, and candidate doesn't,
					// then candidate is *not* the new primary master
					}else if (primaryMasterObject.hasUsurptionFlag() && ! candidateMaster.hasUsurptionFlag()) {
						continue;					
					//	else if candidate has the usurpation flag and primary doesn't,
					//	then candidate *is* the new primary master
					} else if (candidateMaster.hasUsurptionFlag() && ! primaryMasterObject.hasUsurptionFlag()) {
						primaryMaster = jiniService;
					// else if candidate has higher priority...
					} else if (candidateMaster.getPriority() > primaryMasterObject.getPriority()) {
						primaryMaster = jiniService;
					// else if candidate has equal priority and was started earlier...
					} else if ( (candidateMaster.getPriority() ==  primaryMasterObject.getPriority() ) &&
							(candidateMaster.getServiceStartTime() < primaryMasterObject.getServiceStartTime() ) ) {
						// With equal priority and equal start time, the entry found earlier in the
						// list stays primary.
						primaryMaster = jiniService;
					}
				}
			}
		}
		
		return primaryMaster;
	}
	
	/** 
	 * Tells whether the server's host is the loopback address.
	 */
	private boolean hasLocalHostAddress(IServerInfo serverInfo) {
		// This is an exact string match, so other loopback spellings count as remote.
		return serverInfo.getHost().equals("localhost") || serverInfo.getHost().equals("127.0.0.1");
	}
}
