package com.quasaria.prod.traps.manager;

import com.quasaria.config.IProductConfigManager;
import com.quasaria.config.ProductConfigManager;
import com.quasaria.config.product.QuasariaConfigProduct;
import com.quasaria.config.trap.TrapDataUtility;
import com.quasaria.prod.alarm.relay.ITrapRelayManager;
import com.quasaria.prod.snmpmanager.AgentManager;
import com.quasaria.prod.snmpmanager.ISnmpCommunityStringsManager;
import com.quasaria.prod.snmpmanager.SnmpManager;
import com.quasaria.prod.snmpmanager.SnmpTrapEvent;
import com.quasaria.prod.snmpmanager.SnmpTrapListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Vector;
import java.util.logging.Logger;

/**
 * Worker thread that queues incoming traps as QuasariaTrapKey objects in trapBuffer and hands them
 * one at a time, first in first out, to the single registered QuasariaTrapNotification. Shared state
 * is guarded by this object's monitor.
 */
public class QuasariaTrapManager extends Thread implements SnmpTrapListener {

	/* show advanced time stamp in console on trap */
	private boolean mbDisplayAdvancedTimeStamp = false;

	/* this enables a high resolution, millisecond timestamp in the console. */
	private SimpleDateFormat timeStampformatter = null;

	private boolean bShutdown = false;

	/* used to suspend notification even as manager continues to load*/
	private boolean bNotificationEnabled = true;
	
	/* used to suspend the manager altogether */
	private boolean bManagerEnabled = true;

	/* when this is TRUE, the buffer is emptied */
	private boolean bEmptyBuffer = false;

	/**
	 * Only one listener at a time; it is called on this thread, outside the lock.
	 */
	private QuasariaTrapNotification trapNotificationComp = null;

	/* holds all the traps waiting to be disbributed*/
	@SuppressWarnings("unchecked")
	private Vector trapBuffer;

	/* receives the traps and relays them to the trap relay destinations */
	private SnmpManager snmpManager;

	private ISnmpCommunityStringsManager snmpCommunityStringsManager;

	private IProductConfigManager productConfigManager;

	private ITrapRelayManager trapRelayManager;
	
	private ITrapManagerCallback trapManagerCallback;
	
    private Logger logger;

	@SuppressWarnings("unchecked")
	private QuasariaTrapManager() {
		//hidden constructor
		System.out.println("Invalid QuasariaTrapManager constructor called");
	}

	@SuppressWarnings("unchecked")
	public QuasariaTrapManager(ISnmpCommunityStringsManager snmpCommunityStringsManager, boolean bDebug,
			boolean bDisplayAdvancedTimeStamp, ITrapRelayManager trapRelayManager) {
		super("QuasariaTrapManager Thread");
		this.trapRelayManager = trapRelayManager;
		mbDisplayAdvancedTimeStamp = bDisplayAdvancedTimeStamp;
		if (mbDisplayAdvancedTimeStamp) {
			this.timeStampformatter = new SimpleDateFormat("MM.dd 'at' HH:mm:ss:SSS");
		}
		trapBuffer = new Vector();
		bShutdown = false;
		// Traps are still buffered while this is false; nothing is dispatched until
		// enableNotification(true), so traps received during startup are kept, not lost.
		bNotificationEnabled = false; // we start with this disabled so we can
		// initialize properly
		bManagerEnabled = true; // enables manager operation, good if you want to disable it temporarily
		this.snmpCommunityStringsManager = snmpCommunityStringsManager;
		this.productConfigManager = ProductConfigManager.getInstance();
	}
	
	private Logger getLogger() {
		if (logger == null) {
			logger = Logger.getLogger(QuasariaTrapManager.class.getName());
		}
		return logger;
	}

	public void setInitCallBack(ITrapManagerCallback trapManagerCallback) {
		this.trapManagerCallback = trapManagerCallback;
	}
	
	/**
	 * thread body: receives traps and dispatches them from the buffer
	 */
	@SuppressWarnings("unchecked")
	public void run() {
		getLogger().info("TRAP MANAGER THREAD started");
		/* we will connect the snmp manager at start of thread and
		 * send it the trap relay destinations
		 */
		List relayDestinations = null;

        try {
		    if (trapRelayManager != null) {
		    	relayDestinations = trapRelayManager.getTrapRelayDestinations();	    
		    }
        } catch (Exception ex) {
        	getLogger().severe("QuasariaTrapManager: unable to load Trap Relay Destinations from TrapRelayManager!");
        	ex.printStackTrace();
        }
		// snmpManager is only created here, once the thread starts; before that, shutdown() skips
		// it and updateTrapRelayDestinations() fails inside its try.
		snmpManager = new SnmpManager(relayDestinations);
		snmpManager.connect("255.255.255.255", AgentManager.AGENT_PORT, this.snmpCommunityStringsManager);
		snmpManager.addTrapListener(this, true);
		/* start run loop */
		boolean bEnabled = false;
		int iBufferSize = 0;
		// Each pass dispatches at most one trap, then reads the state again.
		while (!bShutdown) {
			/* get thread safe info from class globals */
			synchronized (this) {
				bEnabled = bNotificationEnabled;
				iBufferSize = trapBuffer.size();
			}
			/* wait to be interrupted */
			try {
				// Waits only when there is nothing to do. Wake-ups come from interrupt(), never
				// notify(). If interrupt() arrives before wait() is reached, the interrupted flag
				// makes wait() throw at once, so that wake-up is not lost.
				if (iBufferSize == 0 || bEnabled == false) {
					getLogger().info(new StringBuffer().append("TRAP MANAGER THREAD: going into wait state as buffer size recorded ")
							.append(iBufferSize).append("  actual is ").append(trapBuffer.size()).toString());
					synchronized (this) {
						this.wait();
					}
				}
			} catch (InterruptedException iex) {
				getLogger().info(new StringBuffer().append("TRAP MANAGER THREAD: interrupted: ").append(iex.getMessage()).toString());
			}
			/* check if we need to empty the buffer */
			synchronized (this) {
				if (bEmptyBuffer) {
					getLogger().info("TRAP MANAGER THREAD: emptying buffer");
					bEmptyBuffer = false;
					// Zeroing the snapshot keeps this pass from taking an element from the now
					// cleared buffer.
					iBufferSize = 0;
					trapBuffer.clear();
				}
			}

			/* all should be in order so we check if we have a trap to process and perform action if we have to */
			getLogger().info("TRAP MANAGER THREAD: checking buffer size and enable status");
			getLogger().info(new StringBuffer().append("TRAP MANAGER THREAD: recorded buffer size is ").append(iBufferSize)
					.append("actual buffer size is ").append(trapBuffer.size()).toString());
			if (bEnabled) {
				getLogger().info("TRAP MANAGER THREAD: enabled is true");
			} else {
				getLogger().info("TRAP MANAGER THREAD: enabled is false");
			}
			// Uses the snapshot taken under the lock; a trap added since then is picked up on a
			// later pass.
			if ((iBufferSize > 0) && bEnabled) {
				QuasariaTrapKey trapKey = null;
				/* get thread safe access to the buffer below */
				synchronized (this) {
					getLogger().info("TRAP MANAGER THREAD: removing element from trap buffer");
					/* get first in first out ordering */
					trapKey = (QuasariaTrapKey) trapBuffer.firstElement();
					/* remove it from the front of the buffer */
					trapBuffer.remove(trapKey);
				}

				/* dispatch the trap without synchronizing */
				getLogger().info("TRAP MANAGER THREAD: dispatching trap");
				QuasariaTrapNotification notificationComp = trapNotificationComp;
				if (notificationComp != null) {
					// Runs without the lock, so trap() can keep buffering while the listener
					// works. The key has already left the buffer, so it is dropped if no listener
					// is set.
					notificationComp.TrapNotification(trapKey);
					getLogger().info("TRAP MANAGER THREAD - notification completed");
				}
			}
		}
		getLogger().info("Trap Manager: shutdown");
	}

	/* this method is used to shutdown the trap manager */
	public void shutdown() {
		if (snmpManager != null) {
			// Detach first so no new traps are buffered after shutdown begins.
			snmpManager.removeTrapListener(this);
			snmpManager.disconnect();
		}
		synchronized (this) {
			bShutdown = true;
			getLogger().info("calling TRAP MANAGER THREAD notify from shutdown");
			// Wakes the loop so it sees bShutdown. The trap being dispatched, if any, still
			// completes, but traps left in the buffer are not dispatched.
			interrupt();//this will continue the loop properly
		}
	}

	@SuppressWarnings("unchecked")
	public void updateTrapRelayDestinations() {
		List relayDestinations = null;
		try {
		    if (trapRelayManager != null) {
		        relayDestinations = trapRelayManager.getTrapRelayDestinations();
		    }
		    // With a null list (no relay manager or a failed lookup), the null list is still
		    // passed to snmpManager.
		    snmpManager.updateTrapRelayDestinations(relayDestinations);
        } catch (Exception ex) {
        	System.out.println("QuasariaTrapManager: unable to load Trap Relay Destinations from TrapRelayManager!");
        	ex.printStackTrace();
        }
	}
	
	public void enableNotification(boolean bEnable) {
		synchronized (this) {
			bNotificationEnabled = bEnable;
			// Wakes the loop so a waiting buffer starts draining as soon as notification is
			// enabled.
			this.interrupt();
		}
	}

	public void enableManager(boolean bEnable) {
		synchronized (this) {
			// When false, trap() logs and drops new traps; traps already buffered are still
			// dispatched.
			bManagerEnabled = bEnable;
		}
	}

	/* empties the trap buffer*/
	public void emptyBuffer() {
		synchronized (this) {
			// The clear itself is done by the worker thread on its next pass.
			bEmptyBuffer = true;
			this.interrupt();
		}
	}
	
    public int getBufferSize() {
        synchronized(this) {
            return trapBuffer.size();
        }
    }

	/* only one component can register at a time */
	public void setTrapNotification(QuasariaTrapNotification trapCompKey) {
		trapNotificationComp = trapCompKey;
	}

	/* removes the trap notification component */
	public void removeTrapNotification() {
		trapNotificationComp = null;
	}

	/* this method is called on new trap and adds it to buffer*/
	@SuppressWarnings("unchecked")
	public void trap(SnmpTrapEvent trapEvent) {
		/* SynchronizedAccess */
		synchronized (this) {
		    try {
		        Date eventDate = new Date();
		        /* process incoming traps only if not disabled */
		        if (bManagerEnabled) {
		            getLogger().info("TRAP MANAGER: in trap method, building trap key");
					ProcessedTrapInfo processedTrapInfo = processTrapEvent(trapEvent);
					// A failed slot parse can leave oid at its default "", and such traps are
					// dropped here.
					if (processedTrapInfo.oid == null || processedTrapInfo.oid.equals("")) {
					    getLogger().info(new StringBuffer().append("TRAP MANAGER: processing trap that lack an OID: discarding trap from ")
									.append(trapEvent.getIpAddress()).toString());
						return;
					}
					QuasariaTrapKey trapKey = new QuasariaTrapKey(  trapEvent.getIpAddress(),
								                                processedTrapInfo.slot,
								                                processedTrapInfo.oid,
								                                trapEvent.getSpecificTrap(),
								                                processedTrapInfo.varBinds,
								                                eventDate,
								                                trapEvent.getEnterpriseTrapOID());
					getLogger().info(new StringBuffer().append("TRAP MANAGER ADDING TO BUFFER: traptype=").
					        append(trapEvent.getSpecificTrap())
						    .append(" ip=")
						    .append(trapEvent.getIpAddress())
						    .append(", specific trap oid: ")
						    .append(trapEvent.getSpecificTrapOid())
						    .append(", generic trap: ")
						    .append(trapEvent.getGenericTrap()).toString());
                    if (trapEvent.getVarbinds() != null) {
                        for(int i = 0; i < trapEvent.getVarbinds().size(); i++) {
                        	getLogger().info(new StringBuffer().append("TrapEvent Varbinds = ").append(trapEvent.getVarbinds().get(i)).toString());
                        }						                        
                    }
                    if (processedTrapInfo.varBinds != null) {
                        for(int i = 0; i < processedTrapInfo.varBinds.size(); i++) {
                        	getLogger().info(new StringBuffer().append("ProcessTrapInfo Varbinds = ").append(processedTrapInfo.varBinds.get(i)).toString());
                        }						                        
                    }
					trapBuffer.add(trapKey);
					this.interrupt();//this will continue the loop properly
		        } else {
		        	getLogger().info(new StringBuffer().append("TRAP MANAGER: trap ignored from ip=").append(trapEvent.getIpAddress())
		        			.append(" time=").append(trapEvent.getTimeTicks()).toString());
		        }
		        // Also printed for ignored traps, but not for traps dropped for lacking an OID.
		        if (mbDisplayAdvancedTimeStamp && timeStampformatter != null) {
			        System.out.println(new StringBuffer().append("ADVANCE TIME STAMP: ")
			                .append( timeStampformatter.format(eventDate)).toString());
		        }
		    } catch (Exception e) {
		        System.out.println("Trap Manager: !! exception occurred during run loop !!");
		        System.out.println(new StringBuffer().append("Exception reads: ").append(e.getMessage()).toString());
		        System.out.println("Stack= ");
		        // Any failure while buffering a trap stops the whole manager, not just this trap.
		        // shutdown() runs while this lock is still held.
		        shutdown();
		    }
		}
	}

	/* this method is used to test pushing traps through the manager */
	@SuppressWarnings("unchecked")
	public void fakeTrap(QuasariaTrapKey trapKey) {
		getLogger().info(new StringBuffer().append("TRAP MANAGER: FAKE TRAP ip: ").append(trapKey.getIP())
			.append(" trap: ").append(Integer.toString(trapKey.getTrapNumber())).toString() );
		synchronized (this) {
			trapBuffer.add(trapKey);
			this.interrupt();
		}
	}

	/* pass the trap oid.  Method will return the slot number if there is one, otherwise it will return 0*/
	public static int getSlotNumber(String specificTrapOid) {
		int nSlot = 0;
		try {
			// Examples: "x:5" gives 5, "x" gives 0, "x:abc" gives 0. A null argument also gives 0,
			// through the catch.
			if (specificTrapOid.lastIndexOf(":") == -1) {
				return 0;
			}
			String strSlot = specificTrapOid.substring(specificTrapOid.lastIndexOf(":") + 1).trim();
			nSlot = Integer.parseInt(strSlot);
		} catch (Exception e) {
			return 0;
		}
		return nSlot;
	}

	/**
	 * process traps to handle miniagents correctly
	 * @param trapEvent
	 */
    @SuppressWarnings("unchecked")
	private ProcessedTrapInfo processTrapEvent(SnmpTrapEvent trapEvent) {
        ProcessedTrapInfo processedTrapInfo = new ProcessedTrapInfo();
        //If this is a non-quasaria trap, return
        if (!TrapDataUtility.isQuasariaOID(trapEvent.getEnterprise())) {
            processedTrapInfo.oid = trapEvent.getEnterprise();
            processedTrapInfo.slot = 0;
            if (trapEvent.getVarbinds() != null) {
                processedTrapInfo.varBinds = trapEvent.getVarbinds();
            }
            return processedTrapInfo;
        }
        // Cut the trap Oid down to its first nine dot-separated parts to get the product Oid,
        // and then check the product config list to see if this is a mini-agent.
        String oidToLookup = trapEvent.getEnterpriseTrapOID();
        try {
			int ProductOidSize = 9;
			int nCurrentPos = 0;
			// Leaves nCurrentPos on the ninth '.', so "1.2.3.4.5.6.7.8.9.10.11" becomes
			// "1.2.3.4.5.6.7.8.9".
			for (int i = 0; i < ProductOidSize; i++) {
				nCurrentPos = oidToLookup.indexOf('.', nCurrentPos + 1);
			}
			oidToLookup = oidToLookup.substring(0, nCurrentPos);
			QuasariaConfigProduct product = productConfigManager.getProductByProductOID(oidToLookup);
			if (product == null) {
				processedTrapInfo.oid = trapEvent.getEnterpriseTrapOID();
				processedTrapInfo.slot = 0;
				// The first varbind is dropped even though slot stays 0. With one varbind or none,
				// varBinds stays null.
				if (trapEvent.getVarbinds() != null && trapEvent.getVarbinds().size() > 1) {
					processedTrapInfo.varBinds = trapEvent.getVarbinds().subList(1,trapEvent.getVarbinds().size());
				}
			} else if (product.getIsMiniAgent()) {
			    processedTrapInfo.oid = trapEvent.getEnterpriseTrapOID();
			    processedTrapInfo.slot = 0;
			    processedTrapInfo.varBinds = trapEvent.getVarbinds();
			} else if (!product.getIsMiniAgent()) {
   			    getProcessedSlotAndOID(trapEvent, processedTrapInfo);
    			if (trapEvent.getVarbinds() != null && trapEvent.getVarbinds().size() > 1) {
            		// varbind[0] held the slot, so it is stripped. subList is a view backed by the
            		// event's own list.
            		processedTrapInfo.varBinds = trapEvent.getVarbinds().subList(1,trapEvent.getVarbinds().size());
         		}
			}
		} catch (Exception e) {
		    System.out.println(new StringBuffer().append("QuasariaTrapManager: adjustTrapEventForMiniAgent: error: ")
		            .append(e.toString())
		            .append(": trap oid: ")
		            .append(oidToLookup)
		            .append(": ip: ")
		            .append(trapEvent.getIpAddress()).toString());
		    spewTrapDebug(trapEvent);
		    /*
		     * here we do our best to get get oid and slot correct
		     * so we don't have to dump the trap, but it isn't
		     * guaranteed to be correct!
		     */
		    getProcessedSlotAndOID(trapEvent, processedTrapInfo);
		}
		return processedTrapInfo;
    }

	/**
	 * extracts the slot from varbind[0].
	 * The only case when varbind[0] contains the slot # is when
	 * we have a not-miniagent.
	 * @param trapEvent
	 * @param adjustedTrapEvent
	 */
    @SuppressWarnings("unchecked")
	private void getProcessedSlotAndOID(SnmpTrapEvent trapEvent, ProcessedTrapInfo adjustedTrapEvent) {
        try {
            //first item in varbind list is the slot
            String slot = trapEvent.getVarbinds().get(0).toString();
	        
            String Oid = trapEvent.getEnterpriseTrapOID();
            
            adjustedTrapEvent.oid = Oid;
            // oid is already set, so a non-numeric slot keeps the trap with slot 0.
            adjustedTrapEvent.slot = Integer.parseInt(slot);
        
        } catch (Exception e) {
            System.out.println(new StringBuffer().append("QuasariaTrapManager: parseTrapSlot: Error extracting slot from oid: ")				
				    .append(trapEvent.getSpecificTrapOid())
			        .append(": ip: ")
				    .append(trapEvent.getIpAddress())
			        .append(": ")
			        .append(e.toString()).toString());
            spewTrapDebug(trapEvent);
        }
    }
    

    @SuppressWarnings("unchecked")
    private void spewTrapDebug(SnmpTrapEvent trapEvent) {
        System.out.println("Spewing Trap Event: begin");
        System.out.println(new StringBuffer().append("enterprise: ").append(trapEvent.getEnterprise()).toString());
        System.out.println(new StringBuffer().append("enterpriseTrapOID: ").append(trapEvent.getEnterpriseTrapOID()).toString());
        System.out.println(new StringBuffer().append("generic trap: ").append(trapEvent.getGenericTrap()).toString());
        System.out.println(new StringBuffer().append("ip: ").append(trapEvent.getIpAddress()).toString());
        System.out.println(new StringBuffer().append("specific trap: ").append(trapEvent.getSpecificTrap()).toString());
        System.out.println(new StringBuffer().append("specific trap oid: ").append(trapEvent.getSpecificTrapOid()).toString());
        System.out.println("Spewing Trap Event: end");
    }
    
	protected class ProcessedTrapInfo {
		int slot;
		/**
		 * Defaults to "" so that a trap whose OID was never filled in is discarded by trap().
		 */
		String oid = "";
		List varBinds;
	}

	public void portBindingFailure(String msg) {
		// Ignored when no callback has been registered through setInitCallBack().
		if ( trapManagerCallback != null ) {
			trapManagerCallback.trapManagerInitFailure( new StringBuffer().append("Failed to initialized trap listening: ").append(msg).toString() );
		}
	}
}
