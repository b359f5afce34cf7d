/*
 * Wraps one JCheckBox as an integer setting. setComponentValue ticks the box for any nonzero value
 * and saves it, so isDirty reports only later clicks.
 */
package com.quasaria.prod.config;

import java.awt.BorderLayout;

import javax.swing.JCheckBox;

/**
 * An on/off setting: 1 when ticked, 0 when not.
 */
public class QuasariaCheckBoxComponent extends AbstractQuasariaComponent implements QuasariaIntegerComponent
{
	private JCheckBox checkBox;

	public QuasariaCheckBoxComponent(String text)
	{
		super(new BorderLayout());
		checkBox = new JCheckBox(text);
		add(checkBox, BorderLayout.CENTER);
		// Saves the unticked state (0), so a new box is not dirty.
		setDirty(false);
	}

	public boolean isSelected()
	{
		return checkBox.isSelected();
	}

	public int getComponentValue()
	{
		return checkBox.isSelected() ? 1 : 0;
	}

	/**
	 * Any value but 0 ticks the box.
	 */
	public void setComponentValue(int value)
	{
		checkBox.setSelected(value != 0);
		setDirty(false);
	}

	protected Object getValueObject()
	{
		return Integer.valueOf(getComponentValue());
	}
}
