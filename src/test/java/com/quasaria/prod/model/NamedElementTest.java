package com.quasaria.prod.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quasaria.prod.graph.IUIDEquality;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

/**
 * Group persistors key groups by UID through IUIDEquality, and a renamed group must still be the
 * same group in the graphs.
 */
public class NamedElementTest
{
	@Test
	public void groupIsKnownByUidWhateverItsName()
	{
		MacroGroup group = new MacroGroup("Studio A", "mg-1");
		Set groups = new HashSet();
		groups.add(group);

		group.setName("Studio B");

		assertTrue(group instanceof IUIDEquality);
		assertEquals("mg-1", ((IUIDEquality) group).getUID());
		assertTrue(groups.contains(new MacroGroup("other name", "mg-1")));
		assertEquals("Studio B", group.toString());
	}
}
