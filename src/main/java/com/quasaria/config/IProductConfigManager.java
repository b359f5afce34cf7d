package com.quasaria.config;

import com.quasaria.config.product.QuasariaConfigProduct;
import com.quasaria.config.product.QuasariaConfiguration;

import java.io.File;

/**
 * The product registry: every product described by a product jar in the product jar directory.
 */
public interface IProductConfigManager
{
	/**
	 * Reads the registry from the product jars unless it is already read.
	 */
	public void init() throws ProductRegistryLoadFailure;

	/**
	 * @return the registry, read on first use; null if it cannot be read
	 */
	public QuasariaConfiguration getConfig();

	/**
	 * @return the product whose OID is productOID, or null
	 */
	public QuasariaConfigProduct getProductByProductOID(String productOID);

	public File getProductJar(String productOID) throws ProductNotFoundException;

	public String getJarDir();
}
