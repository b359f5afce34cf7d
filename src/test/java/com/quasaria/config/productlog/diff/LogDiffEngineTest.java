/*
 * Checks LogDiffEngine.performDiff on small product logs built by product(): which products count
 * as new, which as updated, and which version the client had before. jars turns a result
 * collection into a sorted list of jar names, so the assertions do not depend on the order of the
 * results.
 */
package com.quasaria.config.productlog.diff;

import static org.junit.Assert.assertEquals;

import com.quasaria.config.productlog.castor.Product;
import com.quasaria.config.productlog.castor.ProductLog;

import java.util.Collection;
import java.util.Iterator;
import java.util.TreeSet;

import org.junit.Test;

/**
 * The diff of a client's product log against the server's decides which product jars the client downloads.
 */
public class LogDiffEngineTest
{
	private static Product product(String oid, int version, int trapVersion)
	{
		Product product = new Product();
		product.setOid(oid);
		product.setVersion(version);
		product.setTrapVersion(trapVersion);
		// The jar name carries oid and version, e.g. A-2.jar, so the results show which version
		// each holds.
		product.setJarName(oid + "-" + version + ".jar");
		return product;
	}

	private static String jars(Collection products)
	{
		// TreeSet sorts and deduplicates the names, giving e.g. [A-2.jar, C-1.jar].
		TreeSet names = new TreeSet();
		for (Iterator it = products.iterator(); it.hasNext();)
			names.add(((Product)it.next()).getJarName());
		return names.toString();
	}

	@Test
	public void clientGetsNewAndChangedProductsOnly()
	{
		ProductLog client = new ProductLog();
		client.addProduct(product("A", 1, 1));
		client.addProduct(product("B", 2, 1));
		client.addProduct(product("C", 1, 1));
		client.addProduct(product("Gone", 1, 1));

		ProductLog server = new ProductLog();
		server.addProduct(product("A", 2, 1));
		server.addProduct(product("B", 2, 1));
		server.addProduct(product("C", 1, 2));
		server.addProduct(product("D", 1, 1));

		ILogDiff diff = new LogDiffEngine().performDiff(client, server);

		// A version change (A from 1 to 2) and a trap version change alone (C from 1 to 2) both
		// count as updates; unchanged B and Gone, absent from the server, are in neither result.
		assertEquals("[A-2.jar, C-1.jar]", jars(diff.getVersionUpdatedProduct()));
		assertEquals("[D-1.jar]", jars(diff.getNewProduct()));
		assertEquals(1, diff.getPreviousProduct("A").getVersion());
	}

	@Test
	public void withoutAClientLogEveryProductIsNew()
	{
		ProductLog server = new ProductLog();
		server.addProduct(product("A", 1, 1));

		// A null client log is accepted and every server product comes out new.
		ILogDiff diff = new LogDiffEngine().performDiff(null, server);

		assertEquals("[A-1.jar]", jars(diff.getNewProduct()));
		assertEquals(0, diff.getVersionUpdatedProduct().size());
	}
}
