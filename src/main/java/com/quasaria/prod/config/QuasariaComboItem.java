package com.quasaria.prod.config;

/**
 * One choice of a combo box: the text shown and the SNMP value it stands for.
 */
public class QuasariaComboItem
{
	private String comboText;
	private int comboValue;

	public QuasariaComboItem(String comboText, int comboValue)
	{
		this.comboText = comboText;
		this.comboValue = comboValue;
	}

	public String getComboText()
	{
		return comboText;
	}

	public int getComboValue()
	{
		return comboValue;
	}

	public String toString()
	{
		return comboText;
	}
}
