/*
 * Keeps the stored list of trap relay destinations by passing each read and write to the
 * persistence object given at construction. Add and update first reload the whole list and throw
 * DuplicateTrapRelayException if any stored destination equals the given one. Removals and the
 * full clear go straight to persistence with no check.
 */
package com.quasaria.prod.alarm.relay;

import com.quasaria.prod.snmpmanager.TrapRelayDestination;

import java.util.List;

public class TrapRelayManager implements ITrapRelayManager {

    private TrapForwardingPersistence relayPersistence;
    
    public TrapRelayManager(TrapForwardingPersistence persistence) {
       relayPersistence = persistence;
    }
    
    public List getTrapRelayDestinations() {
        return  relayPersistence.load();
    }

    public void addTrapRelayDestination(TrapRelayDestination trd) 
        throws DuplicateTrapRelayException {
        if (doesDestinationExist(trd)) {
            throw new DuplicateTrapRelayException(trd);
        }
        relayPersistence.insert(trd);
    }

    public void removeAllTrapRelayDestinations() {
        relayPersistence.deleteAll();
    }

    public void removeTrapRelayDestination(TrapRelayDestination trd) {
        relayPersistence.delete(trd);
    }

    public void updateTrapRelayDestination(TrapRelayDestination trd) 
    	throws DuplicateTrapRelayException {
        if (doesDestinationExist(trd)) {
            throw new DuplicateTrapRelayException(trd);
        }
        relayPersistence.update(trd);
    }
    
    /**
     * Scans a fresh load on every call, so the check reflects what persistence holds at that
     * moment. Matching uses TrapRelayDestination.equals, and the cost grows with the number of
     * stored destinations.
     */
    private boolean doesDestinationExist(TrapRelayDestination trd) 
        throws DuplicateTrapRelayException {
        List destList = getTrapRelayDestinations();
        for (int x = 0; x< destList.size(); x++) {
            TrapRelayDestination existingTrd = (TrapRelayDestination) destList.get(x);
            if (existingTrd.equals(trd)) {
              return true;
            }
        }
        return false;
    }
}
