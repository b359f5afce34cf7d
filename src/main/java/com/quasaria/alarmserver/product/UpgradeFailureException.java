/*
 * Carries a summary message plus a list of detail messages; the list defaults to empty, and the
 * second constructor stores the caller's list.
 */
package com.quasaria.alarmserver.product;

import java.util.ArrayList;
import java.util.List;

public class UpgradeFailureException extends Exception {

	private List msgs = new ArrayList();

	public UpgradeFailureException(String msg) 
	{
		super(msg);
	}
	public UpgradeFailureException(String msg, List msgs) 
	{
		super(msg);
		this.msgs = msgs;
	}

	public List getMsgs()
	{
		return this.msgs;
	}
}
