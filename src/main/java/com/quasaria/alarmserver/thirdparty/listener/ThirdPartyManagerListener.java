/*
 * Callbacks through which an agent manager announces third-party agents it starts or stops
 * managing, and its own shutdown.
 */
package com.quasaria.alarmserver.thirdparty.listener;

import com.quasaria.alarmserver.thirdparty.state.ThirdPartyAgentDescriptor;

public interface ThirdPartyManagerListener 
{
	public void thirdPartyAgentAddedToManagement(ThirdPartyAgentDescriptor agentDescriptor);

	public void thirdPartyAgentRemovedFromManagement(ThirdPartyAgentDescriptor agentDescriptor);

	public void thirdPartyManagerShuttingDown();
}
