/*
 * Queues NCP actions per unit IP and drops duplicate update requests. addAction files each action
 * under its ncpIP in a Hashtable of Vectors. getAllActions flattens every queue into one Vector
 * and can reset the table. No method here adds locking beyond what each single Hashtable or Vector
 * call gives.
 */
package com.quasaria.alarmserver.ncp;

import com.quasaria.alarmserver.ncp.actions.NCPBaseActionClass;
import com.quasaria.alarmserver.ncp.actions.NCPFrameUpdateOnTrapActionClass;
import com.quasaria.alarmserver.ncp.actions.NCPFullUpdateActionClass;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class NCPActionBuffer  {

	private Hashtable actionTable = new Hashtable();
	
	
	public void addAction(NCPBaseActionClass ncpAction)
	{
		
		
		// A null ncpIP makes Hashtable.get throw NullPointerException.
		Vector existingActions = (Vector) actionTable.get(ncpAction.ncpIP);
		if (existingActions == null)
		{
			existingActions = new Vector();
			actionTable.put(ncpAction.ncpIP, existingActions);
		}
		
		//check to see if we have room for this entry.
		if (ncpAction instanceof NCPFullUpdateActionClass || ncpAction instanceof NCPFrameUpdateOnTrapActionClass)
		{
			for (int i = 0; i < existingActions.size(); i++){
				NCPBaseActionClass existingAction = (NCPBaseActionClass) existingActions.get(i);
				if (existingAction instanceof NCPFullUpdateActionClass && ncpAction instanceof NCPFullUpdateActionClass)
					return;
				else if (existingAction instanceof NCPFrameUpdateOnTrapActionClass && ncpAction instanceof NCPFrameUpdateOnTrapActionClass)
				{
										
					String existingActionFrameIP = ((NCPFrameUpdateOnTrapActionClass)existingAction).frameIP;
					String newActionFrameIP =  ((NCPFrameUpdateOnTrapActionClass)ncpAction).frameIP ;
					if (newActionFrameIP.equals(existingActionFrameIP))
						return;
				}				
			}
		}
	

		//this means we have the room so
		existingActions.add(ncpAction);
	}
	
	/**
	 * Actions of different IPs come out in Hashtable enumeration order, not insertion order;
	 * within one IP they keep the order they were added.
	 */
	public Vector getAllActions(boolean clearOnGrab)
	{
		Vector resultantVector = new Vector();
		
		Enumeration valueEnum = actionTable.elements();
		while (valueEnum.hasMoreElements())
			resultantVector.addAll((Vector)valueEnum.nextElement());
				
		//finally clear the action list
		if (clearOnGrab == true)
			actionTable = new Hashtable();
		
		return resultantVector;
	}
	
	public boolean hasActions()
	{
		if (actionTable.size() > 0)
			return true;
		else
			return false;
	}

}
