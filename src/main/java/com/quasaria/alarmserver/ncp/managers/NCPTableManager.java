/*
 * Holds in-memory snapshots of the NCP masking, service, config, manual IP and flicker tables,
 * plus an NCPEnabledProducts object. initializeTables fills each cached field by calling the
 * matching loader, then creates and starts the enabled-products object. The public
 * getXFromDatabase methods run a fresh query each time and return a new table without touching the
 * cache, while the getters and setters only read or replace the cached references. Every SQL query
 * takes its connection from the ISqlProvider passed in, and flicker data comes from the persistor
 * instead.
 */
package com.quasaria.alarmserver.ncp.managers;

import com.quasaria.alarmserver.ncp.tables.NCPConfigTable;
import com.quasaria.alarmserver.ncp.tables.NCPFrameMaskingTable;
import com.quasaria.alarmserver.ncp.tables.NCPManualIPTable;
import com.quasaria.alarmserver.ncp.tables.NCPMaskingTable;
import com.quasaria.alarmserver.ncp.tables.NCPServiceTable;
import com.quasaria.config.ProductConfigManager;
import com.quasaria.prod.dbmanager.ISqlProvider;
import com.quasaria.prod.dbmanager.Sql;
import com.quasaria.prod.ncp.NCPEnabledProducts;
import com.quasaria.prod.ncp.managers.flicker.INCPFlickerPersistor;
import com.quasaria.prod.ncp.tables.flicker.NCPFlickerTable;

import java.sql.ResultSet;
import java.sql.SQLException;

public class NCPTableManager {
    private INCPFlickerPersistor ncpFlickerPersistor;

    private NCPMaskingTable maskingTable;

    private NCPFrameMaskingTable frameMaskingTable;

    private NCPServiceTable serviceTable;

    private NCPConfigTable configTable;

    private NCPManualIPTable manualIPTable;

    private NCPFlickerTable flickerTable;

    private NCPEnabledProducts ncpEnabledProducts;

    private ISqlProvider sqlProvider;

    /**
     * Nothing is loaded here, so each getter returns null until initializeTables has run, unless a
     * setter filled that field first.
     */
    public NCPTableManager(ISqlProvider sqlProvider, INCPFlickerPersistor ncpFlickerPersistor) {
        this.ncpFlickerPersistor = ncpFlickerPersistor;
        this.sqlProvider = sqlProvider;
    }

    /**
     * Each step replaces its field with a newly built table. Calling this again reloads every
     * table and also creates and starts a second NCPEnabledProducts.
     */
    public void initializeTables() {
        initializeNCPProductMaskingTable();
        initializeNCPFrameMaskingTable();
        initializeNCPServiceTable();
        initializeNCPConfigTable();
        initializeNCPManualIPTable();
        initializeNCPFlickerTable();
        initialixeNCPEnabledProducts();
    }

    private void initializeNCPProductMaskingTable() {
        maskingTable = getProductMaskingTableFromDatabase();
    }

    private void initializeNCPFrameMaskingTable() {
        frameMaskingTable = getFrameMaskingTableFromDatabase();
    }

    private void initializeNCPServiceTable() {
        serviceTable = getServiceTableFromDatabase();
    }

    private void initializeNCPConfigTable() {
        configTable = getConfigTableFromDatabase();
    }

    private void initializeNCPManualIPTable() {
        manualIPTable = getManualIPTableFromDatabase();
    }

    private void initializeNCPFlickerTable() {
        flickerTable = getFlickerTableFromDatabase();
    }

    private void initialixeNCPEnabledProducts() {
        ncpEnabledProducts = new NCPEnabledProducts(ProductConfigManager.getInstance());
        ncpEnabledProducts.start();
    }

    /**
     * Passes null in place of an ncpIP, where getFlickerDataFromDatabase passes the one it is
     * given.
     */
    public NCPFlickerTable getFlickerTableFromDatabase() {
        return ncpFlickerPersistor.getNCPFlickerDataFromDatabase(null);
    }

    public NCPFlickerTable getFlickerDataFromDatabase(String ncpIP) {
        return ncpFlickerPersistor.getNCPFlickerDataFromDatabase(ncpIP);
    }

    /**
     * Columns are read by position: the first is the ncpIP, the second the frame IP and the third
     * the slot, so this relies on the product_masks column order. A SQL NULL slot reads as 0, as
     * JDBC getInt returns.
     */
    public NCPMaskingTable getProductMaskingTableFromDatabase() {
        NCPMaskingTable newTable = new NCPMaskingTable();
        try (ResultSet rsMasks = getSqlConnection().getResultSet("SELECT * FROM product_masks")) {
            while (rsMasks.next()) {
                String ncpIP = rsMasks.getString(1);
                String frameIP = rsMasks.getString(2);
                int slot = rsMasks.getInt(3);
                newTable.addMask(ncpIP, frameIP, slot);
            }
            // On SQLException the rows added so far are returned.
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return newTable;
    }

    /**
     * Reads the first two columns by position, as the product-mask loader does. On SQLException
     * the masks read so far are returned and the error is only printed.
     */
    public NCPFrameMaskingTable getFrameMaskingTableFromDatabase() {
        NCPFrameMaskingTable newTable = new NCPFrameMaskingTable();
        try (ResultSet rsMasks = getSqlConnection().getResultSet("SELECT * FROM frame_masks")) {
            while (rsMasks.next()) {
                String ncpIP = rsMasks.getString(1);
                String frameIP = rsMasks.getString(2);
                newTable.addMask(ncpIP, frameIP);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return newTable;
    }

    /**
     * This loader and the two after it read columns by name, so column order does not matter, but
     * the columns ncpIP and ServiceUID must exist. A failure partway returns the rows already
     * added.
     */
    public NCPServiceTable getServiceTableFromDatabase() {
        NCPServiceTable newTable = new NCPServiceTable();
        try (ResultSet rsServices = getSqlConnection().getResultSet("SELECT * FROM ncp_services")) {
            while (rsServices.next()) {
                String ncpIP = rsServices.getString("ncpIP");
                String serviceUID = rsServices.getString("ServiceUID");
                newTable.addService(ncpIP, serviceUID);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return newTable;
    }

    /**
     * Each row pairs an ncpIP with a configUID from ncp_assigned_hwconfig. An NCP with several
     * rows is passed to addconfig once per row.
     */
    public NCPConfigTable getConfigTableFromDatabase() {
        NCPConfigTable newTable = new NCPConfigTable();
        try (ResultSet rsConfigs = getSqlConnection().getResultSet("SELECT * FROM ncp_assigned_hwconfig")) {
            while (rsConfigs.next()) {
                String ncpIP = rsConfigs.getString("ncpIP");
                String configUID = rsConfigs.getString("configUID");
                newTable.addconfig(ncpIP, configUID);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return newTable;
    }

    /**
     * Each row pairs an ncpIP with its manualIP and is passed to addManualIP in the order the
     * query returns it.
     */
    public NCPManualIPTable getManualIPTableFromDatabase() {
        NCPManualIPTable newTable = new NCPManualIPTable();
        try (ResultSet rsManual = getSqlConnection().getResultSet("SELECT * FROM ncp_manual_ip")) {
            while (rsManual.next()) {
                String ncpIP = rsManual.getString("ncpIP");
                String manualIP = rsManual.getString("manualIP");
                newTable.addManualIP(ncpIP, manualIP);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return newTable;
    }

    /**
     * The getters return the cached object itself, so a change a caller makes to it is seen by
     * every later caller.
     */
    public NCPMaskingTable getNCPProductMasks() {
        return maskingTable;
    }

    public NCPServiceTable getNCPServices() {
        return serviceTable;
    }

    public NCPConfigTable getNCPConfigs() {
        return configTable;
    }

    public NCPManualIPTable getManualIPs() {
        return manualIPTable;
    }

    public NCPFlickerTable getFlicker() {
        return flickerTable;
    }

    public NCPFrameMaskingTable getNCPFrameMasks() {
        return frameMaskingTable;
    }

    public NCPEnabledProducts getNCPEnabledProducts() {
        return ncpEnabledProducts;
    }

    /**
     * The setters only swap the cached reference. They write nothing to the database, and a later
     * initializeTables overwrites them.
     */
    public void setNCPProductMasks(NCPMaskingTable mask) {
        maskingTable = mask;
    }

    public void setNCPFrameMasks(NCPFrameMaskingTable mask) {
        frameMaskingTable = mask;
    }

    public void setNCPServices(NCPServiceTable services) {
        serviceTable = services;
    }

    public void setNCPConfigs(NCPConfigTable configs) {
        configTable = configs;
    }

    public void setNCPManualIPs(NCPManualIPTable manualIPs) {
        manualIPTable = manualIPs;
    }

    public void setNCPFlicker(NCPFlickerTable flickers) {
        flickerTable = flickers;
    }

    /**
     * A connection is fetched from the provider for each loader call rather than kept in a field.
     */
    private Sql getSqlConnection() {
        return sqlProvider.getSQLConnection();
    }
}
