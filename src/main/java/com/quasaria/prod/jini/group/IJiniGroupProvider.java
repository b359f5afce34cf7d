/*
 * Supplies the Jini group names that JiniPanel joins into its border title.
 */
package com.quasaria.prod.jini.group;

public interface IJiniGroupProvider
{
	public String[] getJiniGroups();
}
