/*
 * applyUpdates is the entry point. It loads the stored update log, walks the diff's new products
 * and then its version-updated ones, and records the old and new versions of each. It syncs
 * database rows only for products that are new or whose trap version differs, then appends the run
 * as an UpdateSet and rewrites the XML file. Both sync methods follow one pattern: read the stored
 * rows for the product's trap OID into a map, insert or update each definition that differs while
 * removing it from the map, then delete whatever is left.
 */
package com.quasaria.config.productlog.update;

import com.quasaria.config.IProductConfigManager;
import com.quasaria.config.product.QuasariaConfigProduct;
import com.quasaria.config.product.QuasariaTrap;
import com.quasaria.config.product.QuasariaVarBinding;
import com.quasaria.config.productlog.castor.Product;
import com.quasaria.config.productlog.diff.ILogDiff;
import com.quasaria.config.productlog.update.castor.Change;
import com.quasaria.config.productlog.update.castor.DatabaseChanges;
import com.quasaria.config.productlog.update.castor.Deletes;
import com.quasaria.config.productlog.update.castor.Inserts;
import com.quasaria.config.productlog.update.castor.TableChanges;
import com.quasaria.config.productlog.update.castor.UpdateLog;
import com.quasaria.config.productlog.update.castor.UpdateSet;
import com.quasaria.config.productlog.update.castor.UpdatedProduct;
import com.quasaria.config.productlog.update.castor.Updates;
import com.quasaria.prod.dbmanager.Sql;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

/**
 * Applies the products that a log difference names as new or updated: where a product's trap
 * version changed, its rows in the trapdata and var_binding tables are brought in line with the
 * traps and variable bindings of its product jar. Each run is added to the update log.
 */
public class ProductUpdateManager
{
	/**
	 * A relative path, so it resolves against the process working directory; both getUpdateLog and
	 * saveUpdateLog use it.
	 */
	public static final String UPDATE_LOG_FILE = "config/product/UpdateLog.xml";

	/**
	 * This order fixes the insert's parameter order, the select's columns 2 to 9 and the order
	 * trapRow builds, so all three must change together.
	 */
	private static final String TRAP_COLUMNS = "trapdata_desc, trapdata_severity, trapdata_instance, trapdata_autoack, "
			+ "trapdata_trapLink, trapdata_loggingstatus, trapdata_emailstatus, trapdata_notes";

	private Logger logger = Logger.getLogger(ProductUpdateManager.class.getName());

	/**
	 * Both sync methods fetch their connection from here and do not close it.
	 */
	private Sql sql;

	public ProductUpdateManager(Sql sql)
	{
		this.sql = sql;
	}

	/**
	 * @return the update log; an empty one before the first update
	 */
	public UpdateLog getUpdateLog() throws ProductUpdateLogLoadException
	{
		// A missing file means no update has run yet, so an empty log is returned; a file that
		// exists but cannot be parsed throws.
		File file = new File(UPDATE_LOG_FILE);
		if (!file.exists())
			return new UpdateLog();
		try
		{
			Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8");
			try
			{
				return UpdateLog.unmarshal(reader);
			}
			finally
			{
				reader.close();
			}
		}
		catch (Exception e)
		{
			throw new ProductUpdateLogLoadException("The update log could not be read from " + file, e);
		}
	}

	public UpdateSet applyUpdates(IProductConfigManager configManager, ILogDiff logDiff) throws UpdateLogSaveException, ProductUpdateLogLoadException
	{
		// Loaded first, so a load failure stops the run before any database write.
		UpdateLog updateLog = getUpdateLog();
		UpdateSet updateSet = new UpdateSet();
		updateSet.setDate(new Date());

		// Copied into a new list, so new products are processed before updated ones without
		// changing the diff's own collections.
		List products = new ArrayList(logDiff.getNewProduct());
		products.addAll(logDiff.getVersionUpdatedProduct());
		for (Iterator it = products.iterator(); it.hasNext();)
		{
			Product product = (Product)it.next();
			// Null for a product only the newer log has, which gives the -1 old versions below and
			// forces a trap sync.
			Product previous = logDiff.getPreviousProduct(product.getOid());

			UpdatedProduct updated = new UpdatedProduct();
			updated.setOid(product.getOid());
			updated.setName(product.getName());
			// Example: a product going from version 3 to 4 with trap version 2 unchanged gets
			// oldversion 3, newversion 4 and no database changes.
			updated.setOldversion(previous == null ? -1 : previous.getVersion());
			updated.setNewversion(product.getVersion());
			updated.setOldTrapVersion(previous == null ? -1 : previous.getTrapVersion());
			updated.setNewTrapVersion(product.getTrapVersion());

			// When this lookup returns null, the product is still recorded with its versions but
			// gets no database changes.
			QuasariaConfigProduct config = configManager.getProductByProductOID(product.getOid());
			// A new product, or a trap version change such as 5 to 6, triggers a sync; a change in
			// the product version alone does not touch the database.
			if (config != null && (previous == null || previous.getTrapVersion() != product.getTrapVersion()))
			{
				logger.info("Writing trap definitions of product " + product.getName());
				try
				{
					DatabaseChanges changes = new DatabaseChanges();
					// Traps are synced before variable bindings; no transaction is opened here, so
					// whether earlier writes persist after a later failure depends on the
					// connection's commit mode.
					changes.setTrapUpdates(updateTraps(config));
					changes.setVarBindUpdates(updateVarBindings(config));
					updated.setDatabaseChanges(changes);
				}
				catch (SQLException e)
				{
					// Throwing here skips saveUpdateLog, so nothing from this run is added to the
					// update log file, even for products already processed.
					throw new UpdateLogSaveException("The trap definitions of product " + product.getName() + " could not be written", e);
				}
			}
			updateSet.addUpdatedProduct(updated);
		}

		// The new set is appended after all earlier ones, and the whole log is rewritten.
		updateLog.addUpdateSet(updateSet);
		saveUpdateLog(updateLog);
		return updateSet;
	}

	/**
	 * Brings the trapdata rows for the product in line with its traps and returns the inserts,
	 * updates and deletes made, each described by trap id and description.
	 */
	private TableChanges updateTraps(QuasariaConfigProduct product) throws SQLException
	{
		Connection connection = sql.getConnection();
		// Rows are keyed by the product's trap OID, not by the product OID used in the logs.
		String productOID = product.getTrapoid();

		// Maps each trap id to its eight stored values as strings, in TRAP_COLUMNS order.
		Map existing = new HashMap();
		PreparedStatement select = connection.prepareStatement("select trapdata_trapId, " + TRAP_COLUMNS + " from trapdata where trapdata_productOID = ?");
		try
		{
			select.setString(1, productOID);
			ResultSet rs = select.executeQuery();
			while (rs.next())
			{
				List row = new ArrayList();
				// Columns 2 to 9 are the eight TRAP_COLUMNS after the id in column 1; they are
				// read as strings so they can be compared with trapRow.
				for (int column = 2; column <= 9; column++)
					row.add(rs.getString(column));
				// If the table holds two rows with the same trap id, only the last one read stays
				// in the map.
				existing.put(new Integer(rs.getInt(1)), row);
			}
			rs.close();
		}
		finally
		{
			select.close();
		}

		// All three lists are created up front, so the result has them even when they are empty.
		TableChanges changes = new TableChanges();
		changes.setInserts(new Inserts());
		changes.setUpdates(new Updates());
		changes.setDeletes(new Deletes());

		// The parameters run eight value columns, then product OID, then trap id, matching the
		// update's set and where order, so one binding sequence fills either statement.
		PreparedStatement insert = connection.prepareStatement("insert into trapdata (" + TRAP_COLUMNS
				+ ", trapdata_productOID, trapdata_trapId) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
		// Stays null until prepared, so the finally block closes it only when preparation
		// succeeded.
		PreparedStatement update = null;
		try
		{
			update = connection.prepareStatement("update trapdata set trapdata_desc = ?, trapdata_severity = ?, "
					+ "trapdata_instance = ?, trapdata_autoack = ?, trapdata_trapLink = ?, trapdata_loggingstatus = ?, "
					+ "trapdata_emailstatus = ?, trapdata_notes = ? where trapdata_productOID = ? and trapdata_trapId = ?");
			QuasariaTrap[] traps = product.getQuasariaTrap();
			for (int i = 0; i < traps.length; i++)
			{
				QuasariaTrap trap = traps[i];
				// Removing the matched row leaves in the map only stored traps the product no
				// longer defines, and those are deleted below.
				List oldRow = (List)existing.remove(new Integer(trap.getTrapId()));
				// With getString returning an int column's decimal text, a stored severity of 3
				// reads as "3" and equals trapRow's "3", so an unchanged trap is skipped; stored
				// null notes never equal trapRow's "", so such a row is rewritten once.
				if (oldRow != null && oldRow.equals(trapRow(trap)))
					continue;

				// An unseen trap id is inserted; a known id with different values is updated.
				PreparedStatement statement = oldRow == null ? insert : update;
				statement.setString(1, trap.getDesc());
				statement.setInt(2, trap.getSeverity());
				statement.setInt(3, trap.getInstance());
				statement.setInt(4, trap.getAutoack());
				statement.setInt(5, trap.getTrapLink());
				statement.setInt(6, trap.getLoggingstatus());
				statement.setInt(7, trap.getEmailstatus());
				// Null notes are written as an empty string, matching trapRow, so the next run
				// compares equal.
				statement.setString(8, trap.getNotes() == null ? "" : trap.getNotes());
				statement.setString(9, productOID);
				statement.setInt(10, trap.getTrapId());
				statement.executeUpdate();

				// Recorded only after executeUpdate returns, so a failed statement leaves no
				// change entry.
				Change change = change("Trap " + trap.getTrapId() + ": " + trap.getDesc());
				if (oldRow == null)
					changes.getInserts().addInsert(change);
				else
					changes.getUpdates().addUpdate(change);
			}
		}
		finally
		{
			insert.close();
			if (update != null)
				update.close();
		}

		// Every id still in the map had no trap in the product, so its row is removed.
		PreparedStatement delete = connection.prepareStatement("delete from trapdata where trapdata_productOID = ? and trapdata_trapId = ?");
		try
		{
			for (Iterator it = existing.entrySet().iterator(); it.hasNext();)
			{
				Map.Entry entry = (Map.Entry)it.next();
				delete.setString(1, productOID);
				delete.setInt(2, ((Integer)entry.getKey()).intValue());
				delete.executeUpdate();
				// The recorded text is the first stored value, the description column.
				changes.getDeletes().addDelete(change("Trap " + entry.getKey() + ": " + ((List)entry.getValue()).get(0)));
			}
		}
		finally
		{
			delete.close();
		}
		return changes;
	}

	/**
	 * @return the trap's values as the select above reads them back
	 */
	private List trapRow(QuasariaTrap trap)
	{
		// Numbers become decimal strings and null notes an empty string, in TRAP_COLUMNS order, so
		// List.equals compares it value by value with a stored row.
		List row = new ArrayList();
		row.add(trap.getDesc());
		row.add(String.valueOf(trap.getSeverity()));
		row.add(String.valueOf(trap.getInstance()));
		row.add(String.valueOf(trap.getAutoack()));
		row.add(String.valueOf(trap.getTrapLink()));
		row.add(String.valueOf(trap.getLoggingstatus()));
		row.add(String.valueOf(trap.getEmailstatus()));
		row.add(trap.getNotes() == null ? "" : trap.getNotes());
		return row;
	}

	/**
	 * Applies the same sync pattern to var_binding, keyed by slot number and comparing only the
	 * field type.
	 */
	private TableChanges updateVarBindings(QuasariaConfigProduct product) throws SQLException
	{
		Connection connection = sql.getConnection();
		String productOID = product.getTrapoid();

		Map existing = new HashMap();
		PreparedStatement select = connection.prepareStatement("select varBindSlot, fieldType from var_binding where productOID = ?");
		select.setString(1, productOID);
		ResultSet rs = select.executeQuery();
		// Maps each slot number to its stored field type; a repeated slot keeps the last value
		// read.
		while (rs.next())
			existing.put(new Integer(rs.getInt(1)), rs.getString(2));
		rs.close();
		select.close();

		TableChanges changes = new TableChanges();
		changes.setInserts(new Inserts());
		changes.setUpdates(new Updates());
		changes.setDeletes(new Deletes());

		PreparedStatement insert = connection.prepareStatement("insert into var_binding (fieldType, productOID, varBindSlot) values (?, ?, ?)");
		PreparedStatement update = null;
		try
		{
			update = connection.prepareStatement("update var_binding set fieldType = ? where productOID = ? and varBindSlot = ?");
			QuasariaVarBinding[] bindings = product.getQuasariaVarBinding();
			for (int i = 0; i < bindings.length; i++)
			{
				QuasariaVarBinding binding = bindings[i];
				// containsKey is checked before remove because a stored null field type would make
				// remove return null, which alone cannot tell a missing slot from a null type.
				boolean exists = existing.containsKey(new Integer(binding.getVarBindSlot()));
				String oldType = (String)existing.remove(new Integer(binding.getVarBindSlot()));
				// A binding with a null field type on an existing slot throws NullPointerException
				// here.
				if (exists && binding.getFieldType().equals(oldType))
					continue;

				// Both statements take field type, product OID and slot in that order, so one
				// binding sequence serves either.
				PreparedStatement statement = exists ? update : insert;
				statement.setString(1, binding.getFieldType());
				statement.setString(2, productOID);
				statement.setInt(3, binding.getVarBindSlot());
				statement.executeUpdate();

				Change change = change("Slot " + binding.getVarBindSlot() + ": " + binding.getFieldType());
				if (exists)
					changes.getUpdates().addUpdate(change);
				else
					changes.getInserts().addInsert(change);
			}
		}
		finally
		{
			insert.close();
			if (update != null)
				update.close();
		}

		// The slots left in the map have no binding in the product, so they are deleted and
		// recorded with their old field type.
		PreparedStatement delete = connection.prepareStatement("delete from var_binding where productOID = ? and varBindSlot = ?");
		for (Iterator it = existing.entrySet().iterator(); it.hasNext();)
		{
			Map.Entry entry = (Map.Entry)it.next();
			delete.setString(1, productOID);
			delete.setInt(2, ((Integer)entry.getKey()).intValue());
			delete.executeUpdate();
			changes.getDeletes().addDelete(change("Slot " + entry.getKey() + ": " + entry.getValue()));
		}
		delete.close();
		return changes;
	}

	/**
	 * Wraps one description line into the Castor Change type used by all three change lists.
	 */
	private Change change(String detail)
	{
		Change change = new Change();
		change.setDetail(detail);
		return change;
	}

	/**
	 * Overwrites the whole file with the given log after creating missing parent directories; any
	 * failure, including one from close, becomes UpdateLogSaveException.
	 */
	private void saveUpdateLog(UpdateLog updateLog) throws UpdateLogSaveException
	{
		File file = new File(UPDATE_LOG_FILE);
		try
		{
			if (file.getParentFile() != null)
				file.getParentFile().mkdirs();
			Writer writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
			try
			{
				updateLog.marshal(writer);
			}
			finally
			{
				writer.close();
			}
		}
		catch (Exception e)
		{
			throw new UpdateLogSaveException("The update log could not be written to " + file, e);
		}
	}
}
