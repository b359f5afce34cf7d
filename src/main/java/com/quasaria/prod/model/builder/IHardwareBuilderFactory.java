/*
 * Declares three ways to obtain an IHardwareBuilder: without a graph, with a hardware graph, or
 * with a graph plus a user mask identifier.
 */
package com.quasaria.prod.model.builder;

import com.quasaria.prod.model.HardwareGraphInterface;
import com.quasaria.prod.permission.masking.IUserMaskIdentifier;

public interface IHardwareBuilderFactory
{
	public IHardwareBuilder build();
	
	public IHardwareBuilder build(HardwareGraphInterface graph);
	
	public IHardwareBuilder build(HardwareGraphInterface graph,IUserMaskIdentifier identifier);
}
