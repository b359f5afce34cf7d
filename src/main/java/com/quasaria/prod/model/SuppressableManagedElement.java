/*
 * Gives an alarming element both inhibition and sleep by holding one Inhibition helper and one
 * Sleep helper. Every IInhibitable and ISleepable method is passed straight to these two. The
 * constructor points both helpers' targets at this element, so Sleep's checks on target type see
 * the concrete subclass, such as an agent. isSuppressed combines the four flags into one answer.
 */
package com.quasaria.prod.model;

public abstract class SuppressableManagedElement extends AlarmingManagedElement implements IInhibitable, ISleepable

{
	private Inhibition inhibition;
	private Sleep sleep;

	public SuppressableManagedElement()
    {
		// Each instance creates its own helpers, so sleep and inhibition state is never shared
		// between elements unless setInhibiter or setSleeper installs a shared one.
		inhibition = new Inhibition();
		inhibition.setInhibitionTarget(this);
		
		sleep = new Sleep();
		// Sleep looks at its target to decide whether inherited sleep may be set, so the target
		// must be set here before any setSleepInherited call.
		sleep.setSleepTarget(this);
    }

	public Object getInhibitionTarget() {
        return inhibition.getInhibitionTarget();
    }

    
    public void inheritParentInhibitOptions(IInhibitable parent) 
    {
        inhibition.inheritParentInhibitOptions(parent);
    }

    public boolean isInhibited()
    {
        return inhibition.isInhibited();
    }
    
    public boolean isInhibitInherited()
    {
        return inhibition.isInhibitInherited();
    }
    
    public void setInhibitDirect(boolean inhibit)
    {
        inhibition.setInhibitDirect(inhibit);
    }

    public void setInhibitInherited(boolean inhibit)
    {
        inhibition.setInhibitInherited(inhibit);
    }
    
    public void setInhibitionTarget(Object object) {
        inhibition.setInhibitionTarget(object);
    }

    public boolean[] toInhibitOptions()
    {
        return inhibition.toInhibitOptions();
    }
    
    public void updateInhibitOptions(boolean[] inhibitOptions) 
    {
        inhibition.updateInhibitOptions(inhibitOptions);
    }
    
    public Inhibition getInhibiter() {
        return inhibition;
    }

    public void setInhibiter(Inhibition inhibition) {
        // The replacement helper keeps whatever target it already had; this method does not point
        // it back at this element.
        this.inhibition = inhibition;
    }
    
    public Object getSleepTarget() {
        return sleep.getSleepTarget();
    }
    
    public void inheritParentSleepOptions(ISleepable parent)
    {
        sleep.inheritParentSleepOptions(parent);
    }
    
    public boolean isSleeping()
    {
        return sleep.isSleeping();
    }
    
    public boolean isSleepingInherited()
    {
        return sleep.isSleepingInherited();
    }
    
    public void setSleepDirect(boolean doSleep)
    {
    	sleep.setSleepDirect(doSleep);
    }
    
    public void setSleepInherited(boolean doSleep)
    {
    	sleep.setSleepInherited(doSleep);
    }
    
    public void setSleepTarget(Object object) {
    	sleep.setSleepTarget(object);
    }
    
    public boolean[] toSleepOptions()
    {
    	return sleep.toSleepOptions();
    }
    
    public void updateSleepOptions(boolean[] sleepOptions) 
    {
        sleep.updateSleepOptions(sleepOptions);
    }
    
    public Sleep getSleeper() {
        return sleep;
    }

    public void setSleeper(Sleep sleep) {
        // The replacement Sleep keeps its own target and flags; this method does not retarget it.
        this.sleep = sleep;
    }
    
    public boolean isSuppressed()
    {
    	// Any one of the direct or inherited inhibit or sleep flags is enough to count the element
    	// as suppressed.
    	return (isInhibited() || isInhibitInherited() || isSleeping() || isSleepingInherited());
    }
	
}
