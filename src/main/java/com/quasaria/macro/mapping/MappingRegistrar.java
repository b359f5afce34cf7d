/*
 * Fills a caller's token map with one mapping object for each of thirty-six macro types, taken
 * from the client mapping packages and the server mapping package. The registrar is built around
 * an existing ITokenMap and does nothing until init is called. init then creates each mapping and
 * adds it through addTokenMapping in the order written. Each mapping supplies its own macro token,
 * class name and parameter pairs, so the registrar holds no token text. Supporting a new macro
 * takes a token constant, a TokenMapping subclass and one more line in init.
 */
package com.quasaria.macro.mapping;

import com.quasaria.macro.mapping.client.AlarmViewMacroMapping;
import com.quasaria.macro.mapping.client.ConfigViewMacroMapping;
import com.quasaria.macro.mapping.client.GfxViewOpeningMacroMapping;
import com.quasaria.macro.mapping.client.LaunchMacroMapping;
import com.quasaria.macro.mapping.client.MenuBarVisibilityMacroMapping;
import com.quasaria.macro.mapping.client.ToolBarVisibilityMacroMapping;
import com.quasaria.macro.mapping.client.audit.OpenAuditViewMacroMapping;
import com.quasaria.macro.mapping.client.discovery.RefreshAgentDiscoveryMacroMapping;
import com.quasaria.macro.mapping.client.discovery.RefreshDiscoveryMacroMapping;
import com.quasaria.macro.mapping.client.discovery.RemoveDeadHardwareMacroMapping;
import com.quasaria.macro.mapping.client.hardware.DeviceLabellingMacroMapping;
import com.quasaria.macro.mapping.client.neighbourhood.OpenNeighbourhoodViewMacroMapping;
import com.quasaria.macro.mapping.client.tree.TreeVisibilityMacroMapping;
import com.quasaria.macro.mapping.client.util.ShowClientIDMacroMapping;
import com.quasaria.macro.mapping.client.window.CascadeViewsMacroMapping;
import com.quasaria.macro.mapping.client.window.MinimizeApplicationWindowMacroMapping;
import com.quasaria.macro.mapping.client.window.MinimizeViewsMacroMapping;
import com.quasaria.macro.mapping.client.window.RestoreApplicationWindowMacroMapping;
import com.quasaria.macro.mapping.client.window.RestoreViewsMacroMapping;
import com.quasaria.macro.mapping.client.window.TileViewsMacroMapping;
import com.quasaria.macro.mapping.client.window.close.CloseAlarmViewsMacroMapping;
import com.quasaria.macro.mapping.client.window.close.CloseAllViewsMacroMapping;
import com.quasaria.macro.mapping.client.window.close.CloseConfigViewsMacroMapping;
import com.quasaria.macro.mapping.server.ClientDriverMacroMapping;
import com.quasaria.macro.mapping.server.ConfigLoadMacroMapping;
import com.quasaria.macro.mapping.server.CrosspointLaunchMacroMapping;
import com.quasaria.macro.mapping.server.CustomTrapMacroMapping;
import com.quasaria.macro.mapping.server.CyclingMacroMapping;
import com.quasaria.macro.mapping.server.DvlLaunchMacroMapping;
import com.quasaria.macro.mapping.server.EmailSendMacroMapping;
import com.quasaria.macro.mapping.server.PauseMacroMapping;
import com.quasaria.macro.mapping.server.PurgeAlarmsMacroMapping;
import com.quasaria.macro.mapping.server.PurgeAuditLogMacroMapping;
import com.quasaria.macro.mapping.server.ServerMsgMacroMapping;
import com.quasaria.macro.mapping.server.StopAllCyclersMacroMapping;
import com.quasaria.macro.mapping.server.StopCyclerMacroMapping;
import com.quasaria.prod.util.token.ITokenMap;

/**
 * Only a place to list registrations; it keeps no state beyond the map it was given.
 */
public class MappingRegistrar
{
	/**
	 * The caller owns this map. The registrar only adds to it and never reads it or replaces it
	 * after construction.
	 */
	private ITokenMap tokenMap;
	
	/**
	 * Stores the map without checking it. A null map is only noticed when init dereferences it and
	 * throws NullPointerException.
	 */
	public MappingRegistrar(ITokenMap tokenMap)
	{
		this.tokenMap = tokenMap;
	}
	
	/**
	 * Keeps no record of having run, so each call hands the map a fresh set of mapping objects.
	 * How repeats are treated is up to the map's addTokenMapping.
	 */
	public void init() 
	{
		// Add new mappings here ....
		this.tokenMap.addTokenMapping(new ClientDriverMacroMapping());
		// Client and server mappings are mixed here rather than grouped by package. Their order
		// can only matter if the map depends on insertion order.
		this.tokenMap.addTokenMapping(new LaunchMacroMapping());
		this.tokenMap.addTokenMapping(new DvlLaunchMacroMapping());
		this.tokenMap.addTokenMapping(new GfxViewOpeningMacroMapping());
		this.tokenMap.addTokenMapping(new ConfigLoadMacroMapping());
		this.tokenMap.addTokenMapping(new CrosspointLaunchMacroMapping());
		// This mapping and the next share the hardware parameter token, and both pair it with a
		// property named hardware.
		this.tokenMap.addTokenMapping(new AlarmViewMacroMapping());
		this.tokenMap.addTokenMapping(new ConfigViewMacroMapping());
		this.tokenMap.addTokenMapping(new MinimizeViewsMacroMapping());
		this.tokenMap.addTokenMapping(new RestoreViewsMacroMapping());
		this.tokenMap.addTokenMapping(new CascadeViewsMacroMapping());
		this.tokenMap.addTokenMapping(new TileViewsMacroMapping());
		this.tokenMap.addTokenMapping(new CloseAllViewsMacroMapping());
		this.tokenMap.addTokenMapping(new CloseAlarmViewsMacroMapping());
		this.tokenMap.addTokenMapping(new CloseConfigViewsMacroMapping());
		this.tokenMap.addTokenMapping(new MinimizeApplicationWindowMacroMapping());
		this.tokenMap.addTokenMapping(new RestoreApplicationWindowMacroMapping());
		this.tokenMap.addTokenMapping(new RefreshDiscoveryMacroMapping());
		this.tokenMap.addTokenMapping(new RemoveDeadHardwareMacroMapping());
		this.tokenMap.addTokenMapping(new RefreshAgentDiscoveryMacroMapping());
		this.tokenMap.addTokenMapping(new OpenAuditViewMacroMapping());
		this.tokenMap.addTokenMapping(new OpenNeighbourhoodViewMacroMapping());
		this.tokenMap.addTokenMapping(new PurgeAlarmsMacroMapping());
		this.tokenMap.addTokenMapping(new CustomTrapMacroMapping());
		this.tokenMap.addTokenMapping(new PurgeAuditLogMacroMapping());
		this.tokenMap.addTokenMapping(new ServerMsgMacroMapping());
		this.tokenMap.addTokenMapping(new TreeVisibilityMacroMapping());
		// Both visibility mappings pair the same visible token with a property of that name.
		this.tokenMap.addTokenMapping(new MenuBarVisibilityMacroMapping());
		this.tokenMap.addTokenMapping(new ToolBarVisibilityMacroMapping());
		this.tokenMap.addTokenMapping(new EmailSendMacroMapping());
		this.tokenMap.addTokenMapping(new ShowClientIDMacroMapping());
		this.tokenMap.addTokenMapping(new CyclingMacroMapping());
		this.tokenMap.addTokenMapping(new PauseMacroMapping());
		this.tokenMap.addTokenMapping(new DeviceLabellingMacroMapping());
		this.tokenMap.addTokenMapping(new StopCyclerMacroMapping());
		this.tokenMap.addTokenMapping(new StopAllCyclersMacroMapping());
	}
}
