/*
 * Reads and writes configuration component values on an SNMP agent by building each component's
 * OID and calling a shared SnmpManager. connect must succeed before any get or set; it also
 * registers this object as a listener. Sets are asynchronous: the calling thread clears
 * bSetComplete, issues the set, then waits on this object's monitor until dataSet or dataSetError
 * sets the flag and calls notifyAll.
 */
package com.quasaria.prod.config;

import com.quasaria.config.interfaces.IExtendedBaseComponent;
import com.quasaria.config.interfaces.IExtendedIntegerComponent;
import com.quasaria.config.interfaces.IExtendedStringComponent;
import com.quasaria.prod.snmpmanager.AgentManager;
import com.quasaria.prod.snmpmanager.BroadcastDiscovery;
import com.quasaria.prod.snmpmanager.ISnmpCommunityStringsManager;
import com.quasaria.prod.snmpmanager.SnmpListener;
import com.quasaria.prod.snmpmanager.SnmpManager;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;
import java.util.logging.Logger;

public class VLConfigUtilities implements SnmpListener 
{	
	/**
	 * Non-null only between a successful connect and disconnect; isConnected and the base get and
	 * set methods rely on this.
	 */
	private SnmpManager snmpManager;
	
	private Logger logger;
	
	private int retry_intervals[] = {800, 3000};
	
	/**
	 * Set true by dataSet or dataSetError, and cleared before each set is issued.
	 */
	private volatile boolean bSetComplete = false;
	
	/**
	 * The constructor only obtains the logger; no SNMP connection exists until connect is called.
	 */
	public VLConfigUtilities() 
	{
		logger = Logger.getLogger(VLConfigUtilities.class.getName());
		if (logger == null)
			System.out.println(VLConfigUtilities.class.getName() + " failed to initialize logger");
	}	
	
	
	/**
	 * Connects to the SNMP Manager.  Creates a new SNMPManager utilizing the passed ISnmpCommunityStringsManager.
	 * 
	 * @param szAgentIP
	 * @param snmpCommunityStringsManager
	 * @return
	 */
	public boolean connect(String szAgentIP, ISnmpCommunityStringsManager snmpCommunityStringsManager)
	{		
		snmpManager = new SnmpManager();
		snmpManager.setRetryIntervals(retry_intervals);
		
		String szSystemLevelDescriptor = null;
		if(snmpManager.connect(szAgentIP, AgentManager.AGENT_PORT, snmpCommunityStringsManager))
		{
			// The agent counts as reachable only if the system-level OID returns a value within
			// three gets.
			int attempts = 0;
			while (attempts < 3)
			{
				szSystemLevelDescriptor = snmpManager.get(BroadcastDiscovery.SYSTEM_LEVEL_OID);
				if (szSystemLevelDescriptor != null)
				{
					break;
				}
				attempts++;
			}
		}//if you connected
		
		/*
		 * If the sys level info isn't retrieved over snmp, the card can't be identified,
		 * so the connection is treated as failed.
		 */
		if(szSystemLevelDescriptor == null)
		{
			// This branch also runs when snmpManager.connect itself fails, because the descriptor
			// is then still null.
			snmpManager.disconnect();			
			snmpManager = null;
			return false;
		}
		
		// The listener is added only on success, so the set callbacks that end the waits in the
		// set methods reach this object.
		snmpManager.addListener(this);
		
		return true;
	}
	
	public boolean isConnected()
	{
		if(snmpManager != null)
			return true;
		else
			return false;
	}
	
	/**
	 * When not connected, this only clears the field again.
	 */
	public void disconnect()
	{		
		if(snmpManager != null)
		{
			snmpManager.removeListener(this);
			snmpManager.disconnect();
		}		
		snmpManager = null;
	}
	
	/**
	 * Checks if this component is valid for the card type, software version and hardware version
	 * @param szSoftwareVersion
	 * @return
	 */
	public boolean isComponentValidForParameters(QuasariaBaseComponent ebc, String szMultiProductCardShortTextLabel, String szSoftwareVersion, String szHardwareVersion)
	{
		// An OID of "-99" marks a component that is never read. The checks run in order, and the
		// first that fails returns false.
		if(ebc.getOID().equals("-99"))
		{
			logger.info("VLConfigUtilities - component "+ebc.getComponentName()+" is not a valid component to have get performed on it");
			return false;
		}
		
		if(!ebc.isComponentValidForCardType(szMultiProductCardShortTextLabel))
		{
			logger.warning("VLConfigUtilities - component "+ebc.getComponentName()+" is not valid for multi product " + szMultiProductCardShortTextLabel);
			return false;
		}
		
		if(!ebc.isComponentValidForSoftwareVersion(szSoftwareVersion))
		{
			logger.warning("VLConfigUtilities - component "+ebc.getComponentName()+" is not valid for the version info " + szSoftwareVersion);
			return false;
		}
		
		if(!ebc.isComponentValidForHardwareBuild(szHardwareVersion))
		{
			logger.warning("VLConfigUtilities - component "+ebc.getComponentName()+" is not valid for the hardware version info " + szHardwareVersion);
			return false;
		}
		
		return true;
	}//isComponentValidForParameters	
	
	/**
	 * The instance is appended before the slot, e.g. OID "1.2.3" with instance 2 and slot 5 gives
	 * "1.2.3.2.5". An instance of 0 or less, a slot of -1, or a non-slot component leaves that
	 * part off.
	 */
	public String getComponentSnmpOID(QuasariaBaseComponent ebc, int iSlot, int iInstance)
	{
		StringBuffer oid = new StringBuffer(ebc.getOID());
		
		/*If this component has the can have dynamic instances we get the instance so we may append it to the
		 * end of the oid
		 */
		if (ebc.isDynamicOIDComponent() && iInstance > 0)
		{
			oid.append("." + Integer.toString(iInstance));
		}

		//-1 being passed in means that we want to get the value at this independent of slot
		if (!ebc.isNonSlotComponent() && iSlot != -1)
		{
			oid.append("." + Integer.toString(iSlot));
		}
		
		logger.info("VLConfigUtilities - oid built for component " +ebc.getComponentName()+": " + oid.toString());
		
		return oid.toString();
	}
	
	/*  extend pass to get the component info
	 */
	public String getBaseComponentSnmpValue(QuasariaBaseComponent ebc, int iSlot, int iInstance)
	{
		// Returns null rather than throwing when not connected.
		if(snmpManager == null)
		{
			logger.severe("VLConfigUtilities - no snmpmanager initialized");
			return null;
		}
		
		String oid = getComponentSnmpOID(ebc, iSlot, iInstance);
		
		// Color chooser components are read in byte format; Unicode text fields use the
		// three-argument get with UTF-8 enabled.
		boolean bByteFormat = false;
		if(ebc instanceof QuasariaColorChooserComponent)
			bByteFormat = true;
		
		boolean bUTF_8 = false;
		if(ebc instanceof QuasariaUnicodeTextFieldComponent)
			bUTF_8 = true;
		
		String result = null;
		logger.info("performing snmp get for " + ebc.getComponentName()+", "+oid);
		try
		{
			if(ebc instanceof QuasariaUnicodeTextFieldComponent)
			{
				result = snmpManager.get(oid.toString(), bByteFormat, bUTF_8);
			}
			else
				result = snmpManager.get(oid.toString(), bByteFormat);
		}
		catch(Exception ex)
		{
			logger.severe("VLConfigUtilities - exception occured on get: " + ex.getMessage());
			result = null;						
		}
				
		if(result == null)
		{
			logger.severe("VLConfigUtilities - retrieved null value for get on comp " + ebc.getComponentName()+ "   oid:" + oid);
			return null;
		}
		
		//strip surrounding whitespace from the retrieved value
		result = result.trim();	
				
		// Only text field and associate text field results pass through
		// checkCorrectTextFieldGetString, with the component's maximum length.
		if(ebc instanceof QuasariaStringComponent)
		{
			if(ebc instanceof QuasariaTextFieldComponent || ebc instanceof QuasariaAssociateTextFieldComponent)
			{
				result = SnmpManager.checkCorrectTextFieldGetString(result, ((QuasariaStringComponent)ebc).getComponentMaxLenth());
			}
		}
		
		logger.info("VLConfigUtilities - result on get: " + result);
		
		return result;
	}	
	
	/**
	 * The snmpManager field is not checked here; when it is null, the get inside the try throws,
	 * is caught, and null is returned.
	 */
	public String getExtendedComponentSnmpValue(IExtendedBaseComponent elc)
	{
		String result = null;
		String oid = elc.getLaunchExtendedComponent().getOID();
			
		try
		{
			result = snmpManager.get(oid.toString(), false);
		}
		catch(Exception ex)
		{
			logger.severe("VLConfigUtilities - exception occured on get: " + ex.getMessage());	
			result = null;						
		}
		
		if(result == null)
		{
			logger.severe("VLConfigUtilities - retrieved null value for get on extended component " + elc.getComponentName()+ "   oid:" + oid);
			return null;
		}
		
		//strip surrounding whitespace from the retrieved value
		result = result.trim();		
		
		logger.info("VLConfigUtilities - result on get: " + result);
		
		return result;
	}

	/**
	 * The wait at the end holds the caller until the agent answers, so calls made one after
	 * another do not overlap their sets.
	 */
	public void setBaseComponentSnmpValue(QuasariaBaseComponent ebc, int iConfigSlot, int iProductInstance)
	{
		if(snmpManager == null)	
		{
			logger.severe("VLConfigUtilities - no snmpmanager initialized");
			return;
		}
		
		String oid = getComponentSnmpOID(ebc, iConfigSlot, iProductInstance);
		// Cleared before the asynchronous set goes out, so a reply that arrives before the wait
		// begins still ends it.
		bSetComplete = false;
		//dependent on component type do the set
		
		logger.info("VLConfigUtilities - setting " + ebc.getComponentName() + ", " + oid.toString());
		
		//string types of operations
		if(ebc instanceof QuasariaStringComponent)
		{
			String value = ((QuasariaStringComponent)ebc).getComponentValue();			
			System.out.println("PERFORM SET - " + ebc.getOID() + " " + ebc.getClass());
			
			if(ebc instanceof QuasariaIpAddressTextFieldComponent)	
			{
				try
				{
					// An invalid address returns without sending or waiting, and the component
					// stays dirty.
					if (!VLConfigHelper.isValidIPAddress(value))
						return;
					InetAddress ipAddress = InetAddress.getByName(value);
					snmpManager.asyncSet(oid.toString(), ipAddress);
				}
				catch (UnknownHostException e)
				{
					logger.severe("VLConfigUtilities - Error while setting ip address field");
				}
			}
			else
			{
				
				boolean byteFormat = false;
				boolean UTF_8 = false;
			
				if(ebc instanceof QuasariaColorChooserComponent)
					byteFormat = true;
				if(ebc instanceof QuasariaUnicodeTextFieldComponent)
					UTF_8 = true;
				
				if (ebc instanceof QuasariaUnicodeTextFieldComponent)
					snmpManager.asyncSet(oid.toString(), value, byteFormat, UTF_8);
				else
					snmpManager.asyncSet(oid.toString(), value, byteFormat);
			}
			
			// The dirty flag is cleared once the set is sent, before the agent's reply is known.
			ebc.setDirty(false);
		}
		//integer types of operations
		else if(ebc instanceof QuasariaIntegerComponent)
		{
			int iValue = ((QuasariaIntegerComponent)ebc).getComponentValue();
			
			snmpManager.asyncSet(oid.toString(), iValue);
			
			ebc.setDirty(false);
		}
		else
		{
			// Unknown types return here without waiting, since no set was sent.
			logger.info("VLConfigUtilities - unknown component type");
			return;
		}
		
		//wait until we are notifiyed for a wakeup from the set
		synchronized(this)
		{
			try 
			{
				logger.info("VLConfigUtilities - going into wait");
				// Looping on the flag covers a reply that came before wait() and any wakeup that
				// comes before the flag is set.
				while (!bSetComplete)
					wait();
			}
			catch(InterruptedException iex) 
			{
				// After an interrupt the method returns normally, as if the set had finished.
				logger.info("VLConfigUtilities - interrupted out of wait");
			}
        }			
	}//perform set
	
	/**
	 * Uses the same clear-send-wait order as the base set, taking the value from getInPosition and
	 * the OID from the launch component without slot or instance parts.
	 */
	public void setExtendedBaseComponentSnmpValue(IExtendedBaseComponent elc)
	{
		StringBuffer oid = new StringBuffer(elc.getLaunchExtendedComponent().getOID());
		bSetComplete = false;
		
		//string types of operations
		if(elc instanceof IExtendedStringComponent)
		{
			String szValue = ((IExtendedStringComponent)elc).getInPosition();
			
			snmpManager.asyncSet(oid.toString(), szValue, false);
			
			elc.setDirty(false);
		}
		//integer types of operations
		else if(elc instanceof IExtendedIntegerComponent)
		{
			int iValue = ((IExtendedIntegerComponent)elc).getInPosition();
			
			snmpManager.asyncSet(oid.toString(), iValue);
			
			elc.setDirty(false);
		}
		else
		{
			logger.info("VLConfigUtilities(EXTENDED) - unknown extended component type");
			return;
		}
		
		//wait until we are notifiyed for a wakeup from the set
		synchronized(this)
		{
			try 
			{
				logger.info("VLConfigUtilities(EXTENDED) - going into wait");
				while (!bSetComplete)
					wait();
			}
			catch(InterruptedException iex) 
			{
				logger.info("VLConfigUtilities(EXTENDED) - interrupted out of wait");
			}
		}
	}//perform set

	/**
	 * This is just for the purpose of taking a value and writing into the correct component type
	 * @param ebc
	 * @param value
	 */
	public boolean updateBaseComponentWithValue(QuasariaBaseComponent ebc, String value)
	{
		// A string value is stored as given. A null or empty integer value is only logged and
		// still returns true. A non-numeric integer value throws NumberFormatException to the
		// caller; "42" stores 42.
		if(ebc instanceof QuasariaStringComponent)
		{
			((QuasariaStringComponent)ebc).setComponentValue(value);
		}
		else if(ebc instanceof QuasariaIntegerComponent)
		{
			if (value == null)
			{
				logger.severe("VLConfigUtilities - Could not parse value. Value is null");
			}
			else if(value.equals(""))
			{
				logger.severe("VLConfigUtilities - Could not parse value. Value is empty");
			}
			else
			{
				int iresult = Integer.parseInt(value);
				((QuasariaIntegerComponent)ebc).setComponentValue(iresult);
			}
		}
		else
		{
			logger.severe("VLConfigUtilities - unknown component type");
			return false;
		}
		
		return true;
	}
	
	/**
	 * Reads use the blocking get calls, so these get callbacks are left empty.
	 */
	public void dataGet(int reqId, List response, int rcount){}
	public void dataGetError(int reqId){}
	
	/**
	 * The request id is not checked, so any completed set wakes the waiting thread. The flag is
	 * set before notifyAll so the waiter's loop exits.
	 */
	public void dataSet(int reqId)
	{
		logger.info("VLConfigUtilities - dataset recieved, posting interrupt");
		bSetComplete = true;
		
		synchronized(this)
		{
			notifyAll();
        }		
	}
	
	/**
	 * Failure ends the wait just as success does, and the waiting set method returns without
	 * reporting the error.
	 */
	public void dataSetError(int reqId)
	{
		logger.info("VLConfigUtilities - dataseterror recieved, posting interrupt");
		bSetComplete = true;
		
		synchronized(this)
		{
			notifyAll();
        }
	}	
}//vlconfigutilities
