package com.quasaria.alarmserver.managers.ncplogs.proto;

import com.quasaria.alarmserver.managers.ncplogs.proto.entry.LogEntry;
import com.quasaria.alarmserver.managers.ncplogs.proto.listener.NCPLogListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.List;

/**
 * NCPLog
 * 
 * Keeps a limited log of NCP entries per IP address and notifies listeners of changes
 * 
 */
public class NCPLog {
	/**
	 * Maps each IP to an ArrayList of its entries, oldest first.
	 */
	private Hashtable logs;
	private ArrayList listeners;
	private int logLimit;
	
	/**
	 * @param logLimit maximum number of entries kept per IP address
	 */
	public NCPLog(int logLimit) {
		this.logLimit = logLimit;
		init();
	}
	
	private void init() {
		logs = new Hashtable();
		listeners = new ArrayList();
	}
	
	public void addListener(NCPLogListener listener) {
		listeners.add(listener);	
	}
	
	public void removeListener(NCPLogListener listener) {
		listeners.remove(listener);	
	}
	
	/**
	 * Adds the entry, dropping the oldest one for its IP once the limit is reached
	 * 
	 * @param entry
	 */
	public void addLogEntry(LogEntry entry) {
		ArrayList log = getLogForIP(entry.getIp());
				
		// logLimit must be at least 1, since with 0 the first add removes from an empty list. With
		// a limit of 3, a fourth entry drops index 0 and the size stays 3.
		if(log.size() == logLimit) {
			log.remove(0);
		}
		
		log.add(entry);
		
		// Listeners get only the addition. Dropping the oldest entry raises no separate event.
		notifyListenersOfLogEntryAddition(entry);
	}
	
	public void clearLog(String ip) {
		// Clearing an IP with no log creates an empty one, and listeners are still notified.
		ArrayList log = getLogForIP(ip);
		log.clear();
		notifyListenersOfLogEntryClear(ip);
	}
	
	/**
	 * Returns the log for the IP, creating an empty one if none exists yet
	 * 
	 * @param ip
	 * @return
	 */
	public ArrayList getLogForIP(String ip) {		
		// Returns the stored list itself. Changes made through it bypass the limit and the
		// listeners.
		ArrayList log = (ArrayList) logs.get(ip);
		
		if(log == null) {
			log = new ArrayList();
			logs.put(ip, log);
		}
		
		return log;
	}
	
	/**
	 * A new list grouped by IP in Hashtable order, not ordered by time across IPs.
	 */
	public List getLogEntries() {
		List entries = new ArrayList();
		
		List values = new ArrayList(logs.values());
		
		for(int x=0; x<values.size(); x++) {
			entries.addAll((Collection)values.get(x));
		}
		
		return entries;
	}
	
	/**
	 * Listeners are called in registration order on the caller's thread.
	 */
	private void notifyListenersOfLogEntryAddition(LogEntry logEntry) {
		for (int listenerIndex = 0; listenerIndex < listeners.size(); listenerIndex++) {
			NCPLogListener listener = (NCPLogListener) listeners.get(listenerIndex);
			listener.addNCPEntry(logEntry);
		}
	}
	
	private void notifyListenersOfLogEntryClear(String ncpIP) {
		for (int listenerIndex = 0; listenerIndex < listeners.size(); listenerIndex++) {
			NCPLogListener listener = (NCPLogListener) listeners.get(listenerIndex);
			listener.clearNCPLog(ncpIP);
		}
	}

}
