/*
 * Outcome of a jar update: the products that were downloaded and any error messages.
 */
package com.quasaria.prod.util.product;

import java.util.List;

/**
 * {@link ClientJarDownloader#updateProductJars()}
 */
public interface IJarDownloadResult 
{
	boolean wereAnyJarsUpdated();
	/**
	 * True when no errors were recorded, including when nothing needed downloading.
	 */
	boolean wereAllDownloadsSuccessful();
	
	List getDownloadedProductList();
	List getErrorMessages();
}
