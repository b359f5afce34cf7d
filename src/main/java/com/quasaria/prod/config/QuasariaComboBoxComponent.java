package com.quasaria.prod.config;

import java.awt.BorderLayout;

import javax.swing.JComboBox;

/**
 * A choice among QuasariaComboItems; the value is the selected item's value, -1 with none.
 */
public class QuasariaComboBoxComponent extends AbstractQuasariaComponent implements QuasariaIntegerComponent
{
	private JComboBox comboBox;

	public QuasariaComboBoxComponent(QuasariaComboItem[] items)
	{
		super(new BorderLayout());
		comboBox = new JComboBox(items);
		comboBox.setSelectedIndex(-1);
		add(comboBox, BorderLayout.CENTER);
		setDirty(false);
	}

	public Object getItemAt(int index)
	{
		return comboBox.getItemAt(index);
	}

	/**
	 * The selected item's text, or null when none is selected.
	 */
	public String getSelectedComponentText()
	{
		QuasariaComboItem item = (QuasariaComboItem)comboBox.getSelectedItem();
		return item == null ? null : item.getComboText();
	}

	public int getComponentValue()
	{
		QuasariaComboItem item = (QuasariaComboItem)comboBox.getSelectedItem();
		return item == null ? -1 : item.getComboValue();
	}

	/**
	 * Selects the first item with the value; a value no item has clears the selection.
	 */
	public void setComponentValue(int value)
	{
		int selection = -1;
		for (int i = 0; i < comboBox.getItemCount() && selection == -1; i++)
		{
			if (((QuasariaComboItem)comboBox.getItemAt(i)).getComboValue() == value)
				selection = i;
		}
		comboBox.setSelectedIndex(selection);
		setDirty(false);
	}

	protected Object getValueObject()
	{
		return Integer.valueOf(getComponentValue());
	}
}
