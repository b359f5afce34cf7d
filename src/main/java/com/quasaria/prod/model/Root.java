package com.quasaria.prod.model;

import java.util.Objects;

public class Root extends AlarmingManagedElement
{
	private String text;
	private int hashCode;

	public Root()
	{
		buildHashCode();
	}

	public String getText()
	{
		return text;
	}

	/**
	 * The hash is rebuilt on every text change, and it is built from null text before the first call.
	 */
	public void setText(String string)
	{
		text = string;
		buildHashCode();
	}

	public String toString()
	{
		return getText();
	}

	public int hashCode()
	{
		return hashCode;
	}

	/**
	 * Equal to any root whose toString matches this text.
	 */
	public boolean equals(Object obj)
	{
		if (!(obj instanceof Root))
			return false;
		return Objects.equals(obj.toString(), toString());
	}

	private void buildHashCode()
	{
		// For text "A" this hashes "ROOT:A", and null text hashes "ROOT:null".
		hashCode = ("ROOT:" + toString()).hashCode();
	}

	public String getTypeLabel()
	{
		return "Root";
	}

}
