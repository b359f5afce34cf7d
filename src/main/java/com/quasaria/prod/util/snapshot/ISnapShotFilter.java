package com.quasaria.prod.util.snapshot;

import java.io.File;

/**
 * Before a file gets snapshot, it goes through a filter to determine if it can be snapshot.
 * If accept returns true, then it is ok to be snapshot.
 */
public interface ISnapShotFilter
{
	/**
	 * 
	 * @param file to be considered
	 * @return yes if it should be included in the snapshot; otherwise no.
	 */
	public boolean accept (File file);
}
