/*
 * Identifies one product component for use as a hash key; equals and hashCode both compare
 * String.valueOf of each name, so a null name never throws and compares as the text "null".
 */
package com.quasaria.config;

/**
 * Identifies one configuration component of a product: the product's name and the component's name.
 */
public class ComponentKey implements java.io.Serializable
{
	private String productName;
	private String componentName;

	public ComponentKey(String productName, String componentName)
	{
		this.productName = productName;
		this.componentName = componentName;
	}

	public boolean equals(Object obj)
	{
		if (!(obj instanceof ComponentKey))
			return false;
		ComponentKey other = (ComponentKey)obj;
		return String.valueOf(productName).equals(String.valueOf(other.productName))
			&& String.valueOf(componentName).equals(String.valueOf(other.componentName));
	}

	public int hashCode()
	{
		// Multiplying by 31 keeps swapped names apart: ("a","b") gives 97*31+98 = 3105, while
		// ("b","a") gives 98*31+97 = 3135.
		return String.valueOf(productName).hashCode() * 31 + String.valueOf(componentName).hashCode();
	}

	public String toString()
	{
		return productName + "/" + componentName;
	}
}
