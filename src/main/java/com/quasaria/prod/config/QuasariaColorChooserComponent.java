package com.quasaria.prod.config;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JColorChooser;

/**
 * A colour setting, held on the card as three octets red, green, blue. The value is their hex
 * form as SnmpManager reads and writes octets, "FF8000"; separators are skipped when it is set.
 */
public class QuasariaColorChooserComponent extends AbstractQuasariaComponent implements QuasariaStringComponent
{
	private JButton button = new JButton(" ");

	public QuasariaColorChooserComponent()
	{
		super(new BorderLayout());
		button.setBackground(Color.black);
		button.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				Color color = JColorChooser.showDialog(button, getComponentLabel(), button.getBackground());
				if (color != null)
					button.setBackground(color);
			}
		});
		add(button, BorderLayout.CENTER);
		setDirty(false);
	}

	public int getComponentMaxLenth()
	{
		return 3;
	}

	public String getComponentValue()
	{
		Color color = button.getBackground();
		return String.format("%02X%02X%02X", new Object[] {Integer.valueOf(color.getRed()), Integer.valueOf(color.getGreen()), Integer.valueOf(color.getBlue())});
	}

	/**
	 * Takes the first three octets of the hex digits in value; fewer leave the colour unchanged.
	 */
	public void setComponentValue(String value)
	{
		String hex = value == null ? "" : value.replaceAll("[^0-9a-fA-F]", "");
		if (hex.length() >= 6)
		{
			button.setBackground(new Color(Integer.parseInt(hex.substring(0, 6), 16)));
		}
		setDirty(false);
	}

	protected Object getValueObject()
	{
		return getComponentValue();
	}
}
