package com.quasaria.prod.model;

public class Root extends AlarmingManagedElement
{
	private String text;
	private int hashCode;

	public Root()
	{
	}

	public String getText()
	{
		return text;
	}

	/**
	 * The hash is rebuilt on every text change, and it stays 0 before the first call.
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
	 * Equal to any object whose toString matches this text, regardless of its type.
	 */
	public boolean equals(Object obj)
	{
		return obj.toString().equals(toString());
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
