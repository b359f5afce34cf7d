package com.quasaria.prod.model;

import com.quasaria.prod.graph.IUIDEquality;

import java.util.ArrayList;

/**
 * A named collection of Services. Like Service, it only holds references used as a grouping;
 * equality goes by UID.
 */
public class Bundle extends SuppressableManagedElement implements IUIDEquality, INamedElement
{
	private String uid;
	private String name;
	private ArrayList serviceList = new ArrayList();

	public Bundle(String uid)
	{
		this.uid = uid;
	}

	public String getUID()
	{
		return uid;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	/**
	 * The stored list itself: changing it changes this Bundle.
	 */
	public ArrayList getServiceList()
	{
		return serviceList;
	}

	public void addService(Service service)
	{
		serviceList.add(service);
	}

	public void removeService(Service service)
	{
		serviceList.remove(service);
	}

	public String toString()
	{
		return getName();
	}

	public boolean equals(Object obj)
	{
		if (!(obj instanceof IUIDEquality)) return false;
		return ((IUIDEquality)obj).getUID().equals(getUID());
	}

	public int hashCode()
	{
		return uid.hashCode();
	}

	public String getTypeLabel()
	{
		return "Bundle";
	}
}
