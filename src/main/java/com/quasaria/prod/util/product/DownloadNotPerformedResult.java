/*
 * Result used when no download took place: nothing was updated, no errors occurred, and each call
 * returns a new empty list.
 */
package com.quasaria.prod.util.product;

import java.util.ArrayList;
import java.util.List;

public class DownloadNotPerformedResult implements IJarDownloadResult
{
	public boolean wereAnyJarsUpdated()
	{
		return false;
	}
	
	public boolean wereAllDownloadsSuccessful()
	{
		return true;
	}
	
	public List getDownloadedProductList()
	{
		return new ArrayList();
	}
	
	public List getErrorMessages()
	{
		return new ArrayList();
	}
}
