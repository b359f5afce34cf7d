package com.quasaria.config.productlog.diff;

import com.quasaria.config.productlog.castor.Product;

import java.util.Collection;

/**
 * What changed from one product log to another. Products are those of the newer log.
 */
public interface ILogDiff extends java.io.Serializable
{
	/** @return the products only the newer log has */
	public Collection getNewProduct();

	/** @return the products both logs have, whose version or trap version changed */
	public Collection getVersionUpdatedProduct();

	/** @return the product with this OID in the older log, or null */
	public Product getPreviousProduct(String oid);
}
