/*
 * Client macro type that carries a GfxView and an int whiteboard value, each through a getter and
 * setter.
 */
package com.quasaria.macro.client;

import com.quasaria.prod.model.gfx.view.GfxView;

public interface IGfxViewOpeningMacro extends IClientMacro {

	public GfxView getView();

	public void setView(GfxView view);

	public int getWhiteboard();

	public void setWhiteboard(int whiteboard);
}
