/*
 * Declares accessors for a name, a layout string, an integer display and an MVPServer, each with a
 * setter, plus a read-only UID.
 */
package com.quasaria.prod.model.dvl.interfaces;

import com.quasaria.prod.model.MVPServer;

public interface IDvl
{
	public String getName();
	public void setName(String name);
	
	public String getLayout();
	public void setLayout(String layout);

	public int getDisplay();
	public void setDisplay(int display);
	
	public MVPServer getDvlServer();
	public void setDvlServer(MVPServer server);

	public String getUID();
}
