package com.quasaria.config;

import com.quasaria.config.product.QuasariaConfigProduct;
import com.quasaria.config.product.QuasariaConfiguration;

import java.io.File;
import java.io.FileFilter;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;
import java.util.logging.Logger;

/**
 * The product registry, read from the product jars in the jar directory (lib/products unless
 * -productJarDir says otherwise). Each product jar holds its product as Castor XML in the entry
 * product.xml: a QuasariaConfigProduct with its instances, crosspoint router, traps and variable bindings.
 */
public class ProductConfigManager implements IProductConfigManager
{
	public static final String PRODUCT_ENTRY = "product.xml";

	private static ProductConfigManager instance = new ProductConfigManager();

	private Logger logger = Logger.getLogger(ProductConfigManager.class.getName());

	private String jarDir = "lib/products";

	private QuasariaConfiguration config;

	/**
	 * product OID -> the jar File it was read from
	 */
	private Map productJars = new HashMap();

	private ProductConfigManager()
	{
	}

	public static ProductConfigManager getInstance()
	{
		return instance;
	}

	public synchronized void setJarDir(String jarDir)
	{
		this.jarDir = jarDir;
		clearRegistry();
	}

	public String getJarDir()
	{
		return jarDir;
	}

	/**
	 * Forgets the registry, so the next use reads the product jars again.
	 */
	public synchronized void clearRegistry()
	{
		config = null;
		productJars.clear();
	}

	public synchronized void init() throws ProductRegistryLoadFailure
	{
		if (config != null)
			return;

		File[] jars = getJars();
		if (jars == null)
		{
			logger.warning("Product jar directory not found, no products known: " + new File(jarDir).getAbsolutePath());
			jars = new File[0];
		}

		QuasariaConfiguration newConfig = new QuasariaConfiguration();
		Map newJars = new HashMap();
		int bundleVersion = 0;
		for (int i = 0; i < jars.length; i++)
		{
			QuasariaConfigProduct product = readProduct(jars[i]);
			newConfig.addQuasariaConfigProduct(product);
			newJars.put(product.getOid(), jars[i]);
			bundleVersion = Math.max(bundleVersion, product.getVersion());
		}
		// The bundle is as new as its newest product.
		newConfig.setVersion(String.valueOf(bundleVersion));

		logger.info("Product registry read: " + jars.length + " products from " + jarDir);
		productJars = newJars;
		config = newConfig;
	}

	public synchronized QuasariaConfiguration getConfig()
	{
		try
		{
			init();
		}
		catch (ProductRegistryLoadFailure e)
		{
			logger.severe(e.getMessage());
		}
		return config;
	}

	public QuasariaConfigProduct getProductByProductOID(String productOID)
	{
		QuasariaConfiguration configuration = getConfig();
		if (configuration == null || productOID == null)
			return null;

		QuasariaConfigProduct[] products = configuration.getQuasariaConfigProduct();
		for (int i = 0; i < products.length; i++)
		{
			if (productOID.equals(products[i].getOid()))
				return products[i];
		}
		return null;
	}

	public synchronized File getProductJar(String productOID) throws ProductNotFoundException
	{
		getConfig();
		File jar = (File)productJars.get(productOID);
		if (jar == null)
			throw new ProductNotFoundException("No product jar for product OID " + productOID);
		return jar;
	}

	/**
	 * Makes the classes of the product jars (the products' view classes) loadable through the
	 * calling thread's context class loader.
	 */
	public void addJarsToClassPath()
	{
		File[] jars = getJars();
		if (jars == null)
			return;

		URL[] urls = new URL[jars.length];
		try
		{
			for (int i = 0; i < jars.length; i++)
				urls[i] = jars[i].toURI().toURL();
		}
		catch (java.net.MalformedURLException e)
		{
			logger.severe("Product jars not added to the class path: " + e);
			return;
		}
		Thread current = Thread.currentThread();
		current.setContextClassLoader(new URLClassLoader(urls, current.getContextClassLoader()));
	}

	/**
	 * @return the product jars in name order, or null when the directory does not exist
	 */
	private File[] getJars()
	{
		File[] jars = new File(jarDir).listFiles(new FileFilter()
		{
			public boolean accept(File file)
			{
				return file.isFile() && file.getName().endsWith(".jar");
			}
		});
		if (jars != null)
			Arrays.sort(jars);
		return jars;
	}

	private QuasariaConfigProduct readProduct(File jar) throws ProductRegistryLoadFailure
	{
		JarFile jarFile = null;
		try
		{
			jarFile = new JarFile(jar);
			ZipEntry entry = jarFile.getEntry(PRODUCT_ENTRY);
			if (entry == null)
				throw new ProductRegistryLoadFailure("Product jar " + jar.getName() + " has no " + PRODUCT_ENTRY);

			Reader reader = new InputStreamReader(jarFile.getInputStream(entry), "UTF-8");
			QuasariaConfigProduct product = QuasariaConfigProduct.unmarshal(reader);
			if (product.getOid() == null || product.getTrapoid() == null)
				throw new ProductRegistryLoadFailure("Product in " + jar.getName() + " has no oid or trapoid");
			return product;
		}
		catch (ProductRegistryLoadFailure e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw new ProductRegistryLoadFailure("Product jar " + jar.getName() + " could not be read: " + e);
		}
		finally
		{
			if (jarFile != null)
			{
				try
				{
					jarFile.close();
				}
				catch (java.io.IOException e)
				{
				}
			}
		}
	}
}
