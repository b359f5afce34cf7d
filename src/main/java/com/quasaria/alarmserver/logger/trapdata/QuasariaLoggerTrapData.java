/*
 * Holds one product's trap catalogue: its trap OID and short and long labels, a list of
 * AlarmProductInstance ranges, and a table of QuasariaProductTrap entries. addTrap stores each
 * trap under the key "baseOID-trapValue", and getTrap reads it back using the same two parts. The
 * instance lookups compare a trap's instance number with each instance OID in list order, then
 * check the trap value against that instance's range with isValidTrapID. clone builds a new object
 * with its own list and table, but the stored instance and trap objects are shared with the
 * source.
 */
package com.quasaria.alarmserver.logger.trapdata;

import com.quasaria.alarmserver.logger.AlarmProductInstance;
import com.quasaria.prod.util.QuasariaProductTrap;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.logging.Logger;

public class QuasariaLoggerTrapData implements Cloneable
{
	static private Logger logger = Logger.getLogger( QuasariaLoggerTrapData.class.getName() );
	
	private String mszProdOidTrap;
	private String mszProdShortText;
	private String mszProdLongText;
	/**
	 * Raw list of AlarmProductInstance; each loop casts its elements back to that type.
	 */
	private ArrayList instanceData;
	/**
	 * Raw table that maps keys from getTrapDataKey to QuasariaProductTrap.
	 */
	private Hashtable trapData;
	private boolean isQuasariaProduct;

	public QuasariaLoggerTrapData( String szProdOidTrap, String szProdShortText, String szProdLongText )
	{
		this.trapData = new Hashtable();
		this.isQuasariaProduct = true;
		// A null OID or label throws NullPointerException here, because new String dereferences
		// its argument.
		this.mszProdOidTrap = new String(szProdOidTrap);
		this.mszProdShortText = new String(szProdShortText);
		this.mszProdLongText = new String(szProdLongText);
		this.instanceData = new ArrayList();
	}

	public boolean addInstance(String instanceDesc, int instanceOid, int minTrapValue, int maxTrapValue)
	{
		logger.info("adding Instance,desc=" + instanceDesc + "," + "oid=" + instanceOid + "," + "min=" + minTrapValue + "," + "max=" + maxTrapValue);
		// Duplicates are not checked, and ArrayList.add returns true, so this returns true every
		// time it completes.
		return this.instanceData.add(new AlarmProductInstance(instanceDesc, instanceOid, minTrapValue, maxTrapValue));
	}

	public void setInstances(ArrayList instances)
	{
		// A null argument leaves the current instances unchanged. Otherwise the list's contents
		// are replaced with the given elements, while the given list object itself is not kept.
		if ( instances != null )
		{
			this.instanceData.clear();
			this.instanceData.addAll(instances);
		}
	}

	public void setTrapData(Hashtable traps)
	{
		if ( traps != null )
		{
			this.trapData.clear();
			this.trapData.putAll(traps);
		}
	}

	public String getInstanceDesc(QuasariaProductTrap trap)
	{
		// An instance number of -1 skips the search. Both that case and a failed search return an
		// empty string, never null.
		if (trap.getTrapInstance() != -1)
		{
			Iterator i = instanceData.iterator();
			while (i.hasNext())
			{
				AlarmProductInstance instance = (AlarmProductInstance) i.next();
				if (instance.getInstanceOidValue() == trap.getTrapInstance())
				{
					if (isValidTrapID(trap, instance))
					{
						return instance.getInstanceDesc();
					}
				}
			}
			logger.info("getInstanceDesc(), couldn't find instance desc for trap value " + trap.getTrapValue());
		}
		return "";
	}// end getInstanceDesc

	/**
	 * Range check is inclusive at both ends, so for min 10 and max 20, values 10 and 20 pass and
	 * 21 fails. Trap values -98 and -97 pass any range.
	 */
	private boolean isValidTrapID(QuasariaProductTrap trap, AlarmProductInstance instance)
	{
		// an instance without a trap range accepts every trap value
		if (instance.getMinTrapValue() == 0 && instance.getMaxTrapValue() == 0)
		{
			return true;
		}

		if ((trap.getTrapValue() >= instance.getMinTrapValue() && trap.getTrapValue() <= instance.getMaxTrapValue())
			|| (trap.getTrapValue() == -98) 
			|| (trap.getTrapValue() == -97))
		{
			// this is the correct instance
			return true;
		}
		return false;
	}

	/**
	 * Returns 0 when there is no instance or no match. A matched description can also hash to 0
	 * (the empty string does), so a 0 result does not prove that no instance was found.
	 */
	public int getHashcodeForInstance(QuasariaProductTrap trap)
	{
		if (trap.getTrapInstance() != -1)
		{
			Iterator i = instanceData.iterator();
			while (i.hasNext())
			{
				AlarmProductInstance instance = (AlarmProductInstance) i.next();
				
				if (instance.getInstanceOidValue() == trap.getTrapInstance())
				{
					if (isValidTrapID(trap, instance))
					{
						return instance.getInstanceDesc().hashCode();
					}
				}
			}// end while
		}
		return 0;
	}

	/**
	 * Uses the same match as getInstanceDesc, but returns null instead of an empty string when
	 * nothing matches.
	 */
	public String getInstanceLabelForTrap(QuasariaProductTrap trap)
	{
		if (trap.getTrapInstance() == -1)
		{
			return null;
		}

		Iterator iter = this.instanceData.iterator();
		AlarmProductInstance instance;
		while (iter.hasNext())
		{
			instance = (AlarmProductInstance) iter.next();
			if (instance.getInstanceOidValue() == trap.getTrapInstance())
			{
				if (this.isValidTrapID(trap, instance))
				{
					return instance.getInstanceDesc();
				}
			}
		}
		return null;
	}

	public Object addTrap(String strBaseOID, QuasariaProductTrap trap)
	{
		// Builds a new trap from the given trap's fields, so the stored entry is a separate object
		// from the argument.
		return addTrap(strBaseOID, trap.getTrapValue(),
			trap.getTrapLink(),
			trap.getTrapSeverity(),
			trap.getTrapDesc(),
			trap.getTrapDescCustom(),
			trap.getTrapInstance(),
			trap.getTrapAutoack(),
			trap.getTrapLogging(),
			trap.getTrapEmail());
	}

	public Object addTrap(
		String strBaseOID,
		int iTrapValue,
		int iTrapLink,
		int iTrapSeverity,
		String szTrapDescription,
		String szTrapDescriptionCustom,
		int iTrapInstance,
		int iTrapAutoack,
		int iTrapLogging,
		int iTrapNotify)
	{
		// Replaces any trap that already has the same base OID and value, and returns the replaced
		// trap, or null if the key was new.
		Object oCurrent = this.trapData.put(
			getTrapDataKey(strBaseOID, iTrapValue),
			new QuasariaProductTrap(
				iTrapValue,
				iTrapLink,
				iTrapSeverity,
				szTrapDescription,
				szTrapDescriptionCustom,
				iTrapInstance,
				iTrapAutoack,
				iTrapLogging,
				iTrapNotify));
		return oCurrent;
	}

	public QuasariaProductTrap getTrap(String strBaseOID, int iTrapValue)
	{
		// Returns null when no trap has this key; otherwise returns the stored object itself, not
		// a copy.
		return ((QuasariaProductTrap) trapData.get(getTrapDataKey(strBaseOID, iTrapValue)));
	}

	private String getTrapDataKey(String strBaseOID, int iTrapValue)
	{
		// For example, base OID "abc" and value 5 give "abc-5". A null base OID gives "null-5"
		// rather than an exception.
		String szKey = strBaseOID + "-" + String.valueOf(iTrapValue);
		return szKey;
	}

	public String getProductShortLabel()
	{
		return this.mszProdShortText;
	}
	
	public String getProductLongLabel()
	{
		return this.mszProdLongText;
	}
	
	public String getProductTrapOid()
	{
		return this.mszProdOidTrap;
	}
	
	public int getInstanceCount()
	{
		if ( this.instanceData == null )
			return 0;
		
		return this.instanceData.size();
	}

	public ArrayList getInstanceData()
	{
		// Returns the live list, so changes made by the caller change this object's instances.
		return this.instanceData;
	}
	
	public int getTrapCount()
	{
		if ( this.trapData == null )
			return 0;
		
		return this.trapData.size();
	}
	
	public boolean isQuasariaProduct()
	{
		return this.isQuasariaProduct;
	}
	
	public void setIsQuasariaProduct( boolean isQuasaria )
	{
		this.isQuasariaProduct = isQuasaria;
	}

	public Object clone()
	{	
		// Does not call super.clone. The constructor copies the three strings, and the setters
		// copy the instance and trap entries into the clone's own containers.
		QuasariaLoggerTrapData clone = new QuasariaLoggerTrapData ( this.mszProdOidTrap, this.mszProdShortText, this.mszProdLongText);
		clone.setIsQuasariaProduct( this.isQuasariaProduct );
		clone.setInstances( this.instanceData );
		clone.setTrapData( this.trapData );
		return clone;
	}
}
