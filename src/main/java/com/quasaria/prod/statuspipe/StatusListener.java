/*
 * Callback that receives each status message published through StatusPipeLine.
 */
package com.quasaria.prod.statuspipe;

public interface StatusListener { 
	public void statusPublished(String statusMsg);
}
