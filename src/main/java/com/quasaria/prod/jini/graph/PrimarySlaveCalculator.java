/*
 * Picks the primary slave from a list of Jini services: among those whose service object is an
 * ISlaveServerInfo, the highest priority wins and equal priority goes to the earlier service start
 * time; returns null when none qualifies.
 */
package com.quasaria.prod.jini.graph;

import com.quasaria.prod.jini.service.ISlaveServerInfo;

import java.util.Iterator;
import java.util.List;

/**
 *  Helper class for Calculating the Primary Slave given a List of Jini Services
 */
public class PrimarySlaveCalculator {
	
	public JiniService calculatePrimary(List jiniServices) {
		JiniService primarySlave = null;

		Iterator iter = jiniServices.iterator();
		while (iter.hasNext()) {
			JiniService jiniService = (JiniService) iter.next();
			if (jiniService.getServiceObject() instanceof ISlaveServerInfo) {
				if (primarySlave == null) {
					primarySlave = jiniService;
				} else {
					ISlaveServerInfo candidateSlave = (ISlaveServerInfo) jiniService.getServiceObject();
					ISlaveServerInfo primarySlaveObject = (ISlaveServerInfo) primarySlave.getServiceObject();
					// if candidate has higher priority...
					if (candidateSlave.getPriority() > primarySlaveObject.getPriority()) {
						primarySlave = jiniService;
					} else if ( (candidateSlave.getPriority() ==  primarySlaveObject.getPriority() ) &&
						(candidateSlave.getServiceStartTime() < primarySlaveObject.getServiceStartTime() ) ) {
						// Tie-break example: with priorities both 5 and start times 100 and 200,
						// the 100 service wins; if both values match, the one found first in the
						// list stays.
						primarySlave = jiniService;
					}
				}
			}
		}
		
		return primarySlave;
	}

}
