/*
 * Groups flicker records in memory, mapping each ncpIP to an ArrayList of NCPFlickerData. Records
 * can only be added through addFlickerData, which keeps at most one record per
 * agentIP/slot/instance in a list by replacing an older record with the new object. Because of
 * this, removeFlickerData and getFlickerData can stop at the first match. getClosestFlickerData
 * falls back to looser matches when no exact record exists.
 */
package com.quasaria.prod.ncp.tables.flicker;

import com.quasaria.prod.ncp.model.flicker.NCPFlickerData;

import java.util.ArrayList;
import java.util.Hashtable;

public class NCPFlickerTable
{
	private Hashtable flickerTable;

	public NCPFlickerTable()
	{
		flickerTable = new Hashtable();
	}

	public void addFlickerData(NCPFlickerData flickerData)
	{
		String ncpIP = flickerData.getNCPIP();
		ArrayList flickerDatas = null;

		if (!flickerTable.keySet().contains(ncpIP))
		{
			flickerDatas = new ArrayList();
			flickerTable.put(ncpIP, flickerDatas);
		}
		else
		{
			flickerDatas = (ArrayList) flickerTable.get(ncpIP);
		}

		// contains compares identity, so only the very same object makes this call a no-op. A
		// different object with the same key replaces the stored record instead.
		if (!flickerDatas.contains(flickerData))
		{
			// before adding data, we really need make sure that we only have one for this ncp, agent, slot, instance
			if (getFlickerData(flickerData.getNCPIP(), flickerData.getAgentIP(), flickerData.getSlot(), flickerData.getInstance()) != null)
			{
				removeFlickerData(flickerData.getNCPIP(), flickerData.getAgentIP(), flickerData.getSlot(), flickerData.getInstance());
			}
		}
		else
		{
			return;
		}

		// Appending puts a replacement at the end of the list, which affects which record the
		// looser passes of getClosestFlickerData reach first.
		flickerDatas.add(flickerData);
	}

	public void removeFlickerData(String ncpIP, String agentIP, int slot, int instance)
	{
		ArrayList flickerDatas = (ArrayList) flickerTable.get(ncpIP);
		if (flickerDatas != null)
		{

			for (int index = 0; index < flickerDatas.size(); index++)
			{
				NCPFlickerData flickerData = (NCPFlickerData) flickerDatas.get(index);

				if (flickerData.getAgentIP().equals(agentIP) && flickerData.getSlot() == slot && flickerData.getInstance() == instance)
				{
					// Returning after the first match is enough because each key appears at most
					// once. The list stays in the table even when it becomes empty.
					flickerDatas.remove(flickerData);
					return;
				}
			}
		}
	}

	public void removeFlickerData(String ncpIP)
	{
		flickerTable.remove(ncpIP);
	}

	public ArrayList getFlickerData(String ncpIP)
	{
		ArrayList flickerDatas = (ArrayList) flickerTable.get(ncpIP);

		if (flickerDatas != null)
		{
			// Returns a new list, so callers cannot add or remove entries in the table, although
			// the records inside are the same objects. Null means this ncpIP has no list.
			return new ArrayList(flickerDatas);
		}

		return null;
	}

	public NCPFlickerData getFlickerData(String ncpIP, String agentIP, int slot, int instance)
	{
		ArrayList flickerDatas = (ArrayList) flickerTable.get(ncpIP);

		if (flickerDatas != null)
		{
			for (int index = 0; index < flickerDatas.size(); index++)
			{
				NCPFlickerData flickerData = (NCPFlickerData) flickerDatas.get(index);

				if (flickerData.getAgentIP().equals(agentIP) && flickerData.getSlot() == slot && flickerData.getInstance() == instance)
				{
					return flickerData;
				}
			}
		}

		return null;

	}

	/**
	 * Example: with (A,1,2) and then (A,3,0) stored, a query for (A,3,5) returns (A,3,0) on the
	 * slot pass, while (A,9,9) returns (A,1,2), the first entry for agent A.
	 */
	public NCPFlickerData getClosestFlickerData(String ncpIP, String agentIP, int slot, int instance)
	{
		ArrayList flickerDatas = (ArrayList) flickerTable.get(ncpIP);

		if (flickerDatas != null)
		{
			// match on agent, slot and instance first, then agent and slot, then agent only
			for (int check = 3; check > 0; check--)
			{
				for (int index = 0; index < flickerDatas.size(); index++)
				{
					NCPFlickerData flickerData = (NCPFlickerData) flickerDatas.get(index);
					if (check == 3)
					{
						if (flickerData.getAgentIP().equals(agentIP) && flickerData.getSlot() == slot && flickerData.getInstance() == instance)
						{
							return flickerData;
						}
					}
					else if (check == 2)
					{
						if (flickerData.getAgentIP().equals(agentIP) && flickerData.getSlot() == slot)
						{
							return flickerData;
						}

					}
					else if (flickerData.getAgentIP().equals(agentIP))
					{
						return flickerData;
					}
				}
			}

		}

		return null;

	}
}
