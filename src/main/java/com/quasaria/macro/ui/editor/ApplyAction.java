/*
 * Work run when a macro edit is confirmed, which also decides whether the editor should close.
 */
package com.quasaria.macro.ui.editor;

import java.awt.Component;

public interface ApplyAction extends Runnable
{
	public void setParentComponent(Component parentComponent);
	public boolean okToDispose();
}
