/*
 * Turns the product registry behind an IProductConfigManager into a ProductLog and moves that log
 * to and from a UTF-8 XML file through Castor. buildProductLog initialises the manager, copies
 * each registered product's OID, name, versions and jar file name into a Product, and wraps
 * registry or product lookup failures in ProductLogBuildException. storeProductLog builds and then
 * writes; loadProductLog reads a file back and wraps any failure in ProductLogLoadException.
 */
package com.quasaria.config.productlog;

import com.quasaria.config.IProductConfigManager;
import com.quasaria.config.ProductNotFoundException;
import com.quasaria.config.ProductRegistryLoadFailure;
import com.quasaria.config.product.QuasariaConfigProduct;
import com.quasaria.config.productlog.castor.Product;
import com.quasaria.config.productlog.castor.ProductLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;

/**
 * Builds a product log from a product registry, and stores and loads it as XML.
 */
public class ProductLogManager
{
	public ProductLog buildProductLog(IProductConfigManager configManager) throws ProductLogBuildException
	{
		try
		{
			// Called before getConfig on every build, so the registry is initialised before it is
			// read.
			configManager.init();
			QuasariaConfigProduct[] products = configManager.getConfig().getQuasariaConfigProduct();
			ProductLog log = new ProductLog();
			for (int i = 0; i < products.length; i++)
			{
				Product product = new Product();
				product.setOid(products[i].getOid());
				product.setName(products[i].getName());
				product.setVersion(products[i].getVersion());
				product.setTrapVersion(products[i].getTrapVersion());
				// Only the jar's file name is kept, not its path; a ProductNotFoundException here
				// ends the whole build, so no partial log is returned.
				product.setJarName(configManager.getProductJar(products[i].getOid()).getName());
				log.addProduct(product);
			}
			return log;
		}
		catch (ProductRegistryLoadFailure e)
		{
			throw new ProductLogBuildException("The product registry could not be read", e);
		}
		catch (ProductNotFoundException e)
		{
			throw new ProductLogBuildException("A product has no jar", e);
		}
	}

	public void storeProductLog(IProductConfigManager configManager, File logFile) throws ProductLogBuildException
	{
		// Built before the file is opened, so a build failure leaves any existing log file
		// untouched.
		ProductLog log = buildProductLog(configManager);
		try
		{
			// A bare file name has no parent, hence the null check; if mkdirs fails, the
			// FileOutputStream below raises the error.
			if (logFile.getParentFile() != null)
				logFile.getParentFile().mkdirs();
			Writer writer = new OutputStreamWriter(new FileOutputStream(logFile), "UTF-8");
			try
			{
				log.marshal(writer);
			}
			finally
			{
				// Closing flushes the UTF-8 writer; any exception, including one from close, is
				// wrapped in ProductLogBuildException.
				writer.close();
			}
		}
		catch (Exception e)
		{
			throw new ProductLogBuildException("The product log could not be written to " + logFile, e);
		}
	}

	public ProductLog loadProductLog(File logFile) throws ProductLogLoadException
	{
		try
		{
			Reader reader = new InputStreamReader(new FileInputStream(logFile), "UTF-8");
			try
			{
				// The stream is closed in finally even when unmarshalling fails.
				return ProductLog.unmarshal(reader);
			}
			finally
			{
				reader.close();
			}
		}
		catch (Exception e)
		{
			throw new ProductLogLoadException("The product log could not be read from " + logFile, e);
		}
	}
}
