/*
 * Managed element whose severity level and flashing state live in one owned Severity object, which
 * every method here delegates to.
 */
package com.quasaria.prod.model;

public abstract class AlarmingManagedElement extends ManagedElement implements IUpdateableSeverity
{
	private Severity severity = new Severity();

	public int getSeverity()
	{
		return severity.getSeverity();
	}

	public boolean isFlashing()
	{
		return severity.isFlashing();
	}

	public void setSeverity(int iSeverity)
	{
		severity.setSeverity(iSeverity);
	}
}
