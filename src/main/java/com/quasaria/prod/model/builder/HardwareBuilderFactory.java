/*
 * Creates a new HardwareBuilder on each call, and every builder shares the agent lookup and label
 * provider given to the constructor. The no-argument build uses the builder's two-argument
 * constructor without a graph. The graph overloads pass the graph through, and a
 * NullUserMaskIdentifier is supplied when the caller gives no mask identifier.
 */
package com.quasaria.prod.model.builder;

import com.quasaria.prod.model.HardwareGraphInterface;
import com.quasaria.prod.model.IDeviceLabelProvider;
import com.quasaria.prod.permission.masking.IUserMaskIdentifier;
import com.quasaria.prod.permission.masking.NullUserMaskIdentifier;
import com.quasaria.prod.util.agent.IAgentLookup;

public class HardwareBuilderFactory implements IHardwareBuilderFactory
{
	private IAgentLookup agentLookup;
	private IDeviceLabelProvider labelProvider;
	
	public HardwareBuilderFactory(IAgentLookup lookup,IDeviceLabelProvider labelProvider)
	{
		this.agentLookup = lookup;
		this.labelProvider = labelProvider;
	}
	
	public IHardwareBuilder build()
	{
		return new HardwareBuilder(this.agentLookup,this.labelProvider);
	}
	
	/**
	 * Equivalent to the three-argument build called with a NullUserMaskIdentifier.
	 */
	public IHardwareBuilder build(HardwareGraphInterface graph)
	{
		return new HardwareBuilder(this.agentLookup,graph,this.labelProvider,new NullUserMaskIdentifier());
	}
	
	public IHardwareBuilder build(HardwareGraphInterface graph,IUserMaskIdentifier identifier)
	{
		return new HardwareBuilder(this.agentLookup,graph,this.labelProvider,identifier);
	}
}
