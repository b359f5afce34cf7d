/*
 * Keeps the sleep state of one model element as two flags: sleep set directly on it, and sleep
 * inherited from a parent. The parent's kind of target decides how that inherited flag changes.
 * The flags travel as a two-element boolean array, direct first and inherited second. A sleep
 * target that is an agent never has its inherited flag changed through setSleepInherited.
 */
package com.quasaria.prod.model;

import java.io.Serializable;

public class Sleep implements ISleepable, Serializable 
{	
	private boolean isSleeping;
	private boolean isSleepInherited;
	private Object sleepTarget;

	public boolean isSleeping()
	{
		return isSleeping;
	}

	public boolean isSleepingInherited()
	{
		return isSleepInherited;
	}
	
	public void setSleepDirect(boolean doSleep)
	{
		this.isSleeping = doSleep;
	}
	
	/**
	 * Utilized when setting inheritable sleep for all agent cards and card instances
	 * attached, populate each sleeper's inheritedSleep with the parent's inheritable
	 * object if the sleeperTarget is not an Agent
	 */
	public void setSleepInherited(boolean doSleep)
	{
		// An agent target keeps its inherited flag as it is, so a call here with true or false
		// changes nothing for it.
		if(!isSleepingAgent() ) isSleepInherited = doSleep;
		
	}
	
	private boolean isSleepingAgent()
    {
        // With no target set yet, the element is not treated as an agent, so inherited sleep can
        // still be set.
        if (sleepTarget != null)
            return (sleepTarget instanceof BaseAgent)? true : false;
        else return false;
    }

	public void inheritParentSleepOptions(ISleepable parent)
    {
        // A Bundle parent can only turn inherited sleep on: a sleeping bundle sets it to true, and
        // an awake one leaves it unchanged rather than clearing it.
        if (parent.getSleepTarget() instanceof Bundle ) 
        {
            if (parent.isSleeping()) isSleepInherited = true;
            return;
        }
        if (parent.getSleepTarget() instanceof Service)
            return;
        
        // An agent parent's direct sleep is copied as it is, so a parent that wakes also clears
        // this flag. A Card parent turns it on when either of the card's flags is set. A null or
        // unmatched parent target leaves the flag untouched.
        if (parent.getSleepTarget() instanceof BaseAgent)
        {
            isSleepInherited = parent.isSleeping();
        }
        else if (parent.getSleepTarget() instanceof Card)
        {
            if (parent.isSleeping()) {
                isSleepInherited = true;
            }
                
            if (parent.isSleepingInherited()){
                isSleepInherited = true;
            }
            
        }
    }
    
    
    
    /**
     * Index 0 is direct sleep and index 1 is inherited sleep, the same order updateSleepOptions
     * reads back.
     */
    public boolean[] toSleepOptions()
    {
        boolean[] bInhibitOptions = new boolean[2];
        bInhibitOptions[0] = isSleeping;
        bInhibitOptions[1] = isSleepInherited;
        return bInhibitOptions;
    }
    
    public void updateSleepOptions(boolean[] sleepOptions) 
    {
        // with no options, default to an all false state
        if (sleepOptions != null)
        {
            // A non-null array needs at least two elements, or indexing it throws.
            setSleepDirect(sleepOptions[0]);
            setSleepInherited(sleepOptions[1]);
        } 
        else 
        {
            setSleepDirect(false);
            setSleepInherited(false);
        }
    }

	public Object getSleepTarget() {
        return sleepTarget;
    }
    
    public void setSleepTarget(Object object) {
        sleepTarget = object;
    }
}
