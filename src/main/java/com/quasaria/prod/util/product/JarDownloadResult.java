package com.quasaria.prod.util.product;

import com.quasaria.config.productlog.castor.Product;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds information about the result of a call to a ClientJarDownloader object's
 * {@link ClientJarDownloader#updateProductJars()} method.
 */
public class JarDownloadResult implements IJarDownloadResult
{
	/**
	 * Downloaded products, in the order their transfers completed.
	 */
	private List productList;
	/**
	 * An empty list means every download succeeded.
	 */
	private List errMsgs;
	
	public JarDownloadResult()
	{
		this.errMsgs = new ArrayList();
		this.productList = new ArrayList();
	}
	
	public boolean wereAnyJarsUpdated()
	{
		return productList.size() > 0;
	}
	
	public boolean wereAllDownloadsSuccessful()
	{
		return errMsgs.size() == 0;
	}
	
	public List getDownloadedProductList()
	{
		// Returns a copy, so callers cannot change the recorded products.
		return new ArrayList(productList);
	}
	
	public List getErrorMessages()
	{
		// Returns the live list, so entries added later show up in it.
		return errMsgs;
	}
	
	public void addDownloadedProduct(Product product)
	{
		productList.add(product);
	}
	
	public void addDownloadErrorMessage(String msg)
	{
		errMsgs.add(msg);
	}
	
}
