package com.quasaria.prod.config;

import java.awt.GridLayout;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;

/**
 * One of several radio buttons, each standing for an SNMP value; -1 with none selected.
 */
public class QuasariaRadioGroupComponent extends AbstractQuasariaComponent implements QuasariaIntegerComponent
{
	private Vector radioButtons = new Vector();
	private int[] values;
	private ButtonGroup group = new ButtonGroup();

	/**
	 * texts[i] is shown for values[i].
	 */
	public QuasariaRadioGroupComponent(String[] texts, int[] values)
	{
		super(new GridLayout(0, 1));
		this.values = values;
		for (int i = 0; i < texts.length; i++)
		{
			JRadioButton button = new JRadioButton(texts[i]);
			group.add(button);
			radioButtons.add(button);
			add(button);
		}
		setDirty(false);
	}

	public Vector getRadioButtons()
	{
		return radioButtons;
	}

	public int getComponentValue()
	{
		for (int i = 0; i < radioButtons.size(); i++)
		{
			if (((JRadioButton)radioButtons.get(i)).isSelected())
				return values[i];
		}
		return -1;
	}

	/**
	 * Selects the button of the value; a value no button has clears the selection.
	 */
	public void setComponentValue(int value)
	{
		group.clearSelection();
		for (int i = 0; i < values.length; i++)
		{
			if (values[i] == value)
			{
				((JRadioButton)radioButtons.get(i)).setSelected(true);
				break;
			}
		}
		setDirty(false);
	}

	protected Object getValueObject()
	{
		return Integer.valueOf(getComponentValue());
	}
}
