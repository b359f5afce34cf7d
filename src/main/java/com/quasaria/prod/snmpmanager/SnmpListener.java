package com.quasaria.prod.snmpmanager;

import java.util.List;

/**
 * Receives the answers to an SnmpManager's asynchronous requests. Calls arrive on the manager's
 * SNMP thread, never on the thread that made the request.
 */
public interface SnmpListener
{
	/**
	 * @param reqId the id the request method returned
	 * @param response the uk.co.westhawk.snmp.stack.varbind elements of the response, in order
	 * @param rcount the number of varbinds in the response
	 */
	public void dataGet(int reqId, List response, int rcount);

	/**
	 * The get timed out after every retry, or the agent answered with an error status.
	 */
	public void dataGetError(int reqId);

	public void dataSet(int reqId);

	/**
	 * The set timed out after every retry, or the agent refused it.
	 */
	public void dataSetError(int reqId);
}
