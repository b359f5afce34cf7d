package com.quasaria.config.productlog.diff;

import com.quasaria.config.productlog.castor.Product;
import com.quasaria.config.productlog.castor.ProductLog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Compares two product logs by product OID.
 */
public class LogDiffEngine
{
	/**
	 * @param oldLog the log held so far (a client's, or the one stored before an upgrade); null counts as empty
	 * @param newLog the log to bring it up to
	 */
	public ILogDiff performDiff(ProductLog oldLog, ProductLog newLog)
	{
		LogDiff diff = new LogDiff();
		if (oldLog != null)
		{
			for (int i = 0; i < oldLog.getProductCount(); i++)
			{
				Product product = oldLog.getProduct(i);
				diff.previous.put(product.getOid(), product);
			}
		}
		if (newLog == null)
			return diff;

		for (int i = 0; i < newLog.getProductCount(); i++)
		{
			Product product = newLog.getProduct(i);
			Product old = (Product)diff.previous.get(product.getOid());
			if (old == null)
				diff.newProducts.add(product);
			else if (old.getVersion() != product.getVersion() || old.getTrapVersion() != product.getTrapVersion())
				diff.updatedProducts.add(product);
		}
		return diff;
	}

	private static class LogDiff implements ILogDiff
	{
		private Map previous = new HashMap();
		private Collection newProducts = new ArrayList();
		private Collection updatedProducts = new ArrayList();

		public Collection getNewProduct()
		{
			return newProducts;
		}

		public Collection getVersionUpdatedProduct()
		{
			return updatedProducts;
		}

		public Product getPreviousProduct(String oid)
		{
			return (Product)previous.get(oid);
		}
	}
}
