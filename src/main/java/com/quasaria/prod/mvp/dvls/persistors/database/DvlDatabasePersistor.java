/*
 * Mirrors a tree of Dvls and DvlGroups into database tables as SQL text, and rebuilds that tree
 * from those tables on load. Writes touch four tables: one row per Dvl, one row per Dvl hardware
 * element keyed by the Dvl's UID, one row per group, and ancestry rows that pair a parentUID with
 * a childUID, where a null parent marks a root child. Loading starts at the null parent and walks
 * the ancestry rows depth first. It decides for each child whether it is a group by probing the
 * group table, and passes each built group or Dvl to dvlGraph. Dvl hardware is rebuilt through
 * hardwareBuilder, which works over the private deadHardware graph. Every quoted string value
 * passes through escape.
 */
package com.quasaria.prod.mvp.dvls.persistors.database;

import com.quasaria.prod.dbmanager.Sql;
import com.quasaria.prod.model.BaseAgent;
import com.quasaria.prod.model.Card;
import com.quasaria.prod.model.CardInstance;
import com.quasaria.prod.model.Frame;
import com.quasaria.prod.model.HardwareElement;
import com.quasaria.prod.model.HardwareGraph;
import com.quasaria.prod.model.HardwareGraphInterface;
import com.quasaria.prod.model.MVPCardInstance;
import com.quasaria.prod.model.MVPServer;
import com.quasaria.prod.model.builder.IHardwareBuilder;
import com.quasaria.prod.model.builder.IHardwareBuilderFactory;
import com.quasaria.prod.model.builder.IdentifierFactory;
import com.quasaria.prod.model.dvl.Dvl;
import com.quasaria.prod.model.dvl.DvlGroup;
import com.quasaria.prod.mvp.dvls.persistors.graph.IDvlGraph;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.logging.Logger;

/**
 * Table and column names such as DVL_TABLE and DVL_CHILDUID are constants from
 * IDvlDatabasePersistor, since this class declares none of them. Each statement is built as one
 * complete SQL string and handed to dbConnection.
 */
public class DvlDatabasePersistor implements IDvlDatabasePersistor {

    
    /**
     * Every write goes through writeEvent and every read through getResultSet. Callers here treat
     * a null result set as "nothing to read" rather than as an error.
     */
    private Sql dbConnection;
    /**
     * Receives each group and Dvl during load. A group is always added before its children,
     * because loadRelations adds a group and only then recurses into it.
     */
    private IDvlGraph dvlGraph;
    
    // we will slowly populate the HardwareGraph as we load
    private HardwareGraphInterface deadHardware = new HardwareGraph();
    
    /**
     * Passed to the constructor of every Dvl that loadDvl builds. This class uses it for nothing
     * else.
     */
    private HardwareGraphInterface realHardware;
    /**
     * Created in the constructor over deadHardware. produceHardwareElement asks it for frames,
     * cards and card instances only when deadHardware has none for the same address.
     */
    protected IHardwareBuilder hardwareBuilder;

    /**
     * Shared by every method for progress and failure messages. No method here throws a failure on
     * to its caller; each one logs it instead.
     */
    private Logger logger = Logger.getLogger(DvlDatabasePersistor.class
            .getName());

    /**
     * DatabasePersistor constructor links with a database object that
     * implements the Sql and hands it to private member vars for later
     * reference.
     * 
     * @param dbConnection
     *            Implementation of the Sql interface that can pass
     *            sql statements to a database and return result sets where
     *            appropriate.
     */
    public DvlDatabasePersistor(Sql dbConnection,
            IDvlGraph dvlGraph, IHardwareBuilderFactory hardwareBuilderFactory,
            HardwareGraphInterface realHardware) {
        this.dbConnection = dbConnection;
        this.realHardware = realHardware;
        this.dvlGraph = dvlGraph;
        // The factory is given deadHardware rather than realHardware, so hardware rebuilt from
        // stored rows is looked up in a graph kept apart from the live one handed in.
        hardwareBuilder = hardwareBuilderFactory.build(deadHardware);
    }

    /**
     * Writes the Dvl row and its hardware rows, then the ancestry row that links the Dvl under
     * dvlGroup. A null dvlGroup stores a null parentUID, which places the Dvl at the root.
     */
    public void addDvl(DvlGroup dvlGroup, Dvl dvl) {
        logger.info("DvlDatabasePersistor - Add Dvl to DB - " + dvl);
        addDvl(dvl);
        addRelation(dvlGroup, dvl);
    }
    
    /**
     * Uses a positional insert with no column list, so the value order must match DVL_TABLE's
     * columns: UID, name, server host IP, layout, display, layout arguments. For example, a Dvl
     * with display 2 yields "... values ('uid','name','ip','layout',2,'args');".
     */
    private void addDvl(Dvl dvl) {
        
        StringBuffer statement = new StringBuffer();
        statement.append(" insert into ");
        statement.append(DVL_TABLE);
        statement.append(" values (");
        statement.append((new StringBuffer().append("'").append(escape(dvl.getUID())).append("',"))
                .toString());
        statement.append((new StringBuffer().append("'").append(escape(dvl.getName()))
                .append("',")).toString());
        statement.append((new StringBuffer().append("'").append(
                escape(dvl.getDvlServer().getHostIp())).append("',")).toString());
        statement.append((new StringBuffer().append("'")
                .append(escape(dvl.getLayout())).append("',")).toString());
        // Display is appended unquoted, as a number, so it is the one value here that does not
        // pass through escape.
        statement.append((new StringBuffer()
                .append(dvl.getDisplay()).append(",")).toString());
        // This stored string is what loadDvl and reloadDvl later split on ';' with parseArguments
        // to restore the layout arguments.
        statement.append((new StringBuffer().append("'")
            .append(escape(dvl.getLayoutArgumentsAsString())).append("'")).toString());
        statement.append(");");

        dbConnection.writeEvent(statement.toString());
        
        // Hardware rows are written after the Dvl row and carry the same UID. That shared UID is
        // all that removeDvlHardware and loadDvlHardware use to find them again.
        addDvlHardware(dvl);
    }

    /**
     * Writes one hardware row per distinct element of the Dvl's layout hardware. Copying into a
     * HashSet collapses elements that are equal. Every element is cast to MVPCardInstance, so an
     * element of any other type ends the loop with a ClassCastException.
     */
    private void addDvlHardware(Dvl dvl) {
        
        HashSet hardware = new HashSet(dvl.getLayoutHardware(true));
        
        if (hardware != null) {
            Iterator hwIter = hardware.iterator();
            while (hwIter.hasNext()) {
                MVPCardInstance cardInstance = (MVPCardInstance) (hwIter.next());
                
                logger.info("DvlDatabasePersistor - Add Dvls hardware to DB - "
                        + dvl + " " + cardInstance);
                StringBuffer statement = new StringBuffer();
                statement.append(" insert into ");
                statement.append(DVL_HARDWARE_TABLE);
                statement.append("(");
                statement.append("UID,");
                statement.append("Type,");
                statement.append("Identifier");
                statement.append(") values (");
                // Type and Identifier come from IdentifierFactory. loadDvlHardware reverses them:
                // produceType reads the type back, and produceHardwareElement splits the
                // identifier into its "::"-separated fields.
                statement.append((new StringBuffer().append("'").append(escape(dvl.getUID()))
                        .append("',")).toString());
                statement.append((new StringBuffer().append("'").append(
                        escape(IdentifierFactory.produceTypeDescriptor(cardInstance))).append("', ")).toString());
                statement.append((new StringBuffer().append("'").append(
                        escape(IdentifierFactory.produceIdentifier(cardInstance))).append("'")).toString());
                statement.append(");");
                dbConnection.writeEvent(statement.toString());
            }
        }
    }
    
    /**
     * Removes the Dvl row and all its hardware rows, then the ancestry row that links it under
     * dvlGroup. A null dvlGroup matches a root link.
     */
    public void removeDvl(DvlGroup dvlGroup, Dvl dvl) {

        logger.info("DvlDatabasePersistor - Remove Dvl from DB - " + dvl);
        removeDvl(dvl);
        removeRelation(dvlGroup, dvl);
    }
    
    /**
     * Deletes the Dvl row by UID and then all hardware rows with the same UID. updateDvl depends
     * on this pair removing everything that addDvl wrote, except the ancestry row.
     */
    private void removeDvl(Dvl dvl) {
        StringBuffer statement = new StringBuffer();
        statement.append(" delete from ");
        statement.append(DVL_TABLE);
        statement.append(" where ");
        statement.append("UID=");
        statement.append((new StringBuffer().append("'").append(escape(dvl.getUID())).append(
                "'")).toString());
        dbConnection.writeEvent(statement.toString());
        
        removeDvlHardware(dvl);
    }
    
    /**
     * One statement removes every hardware row for the UID, whatever the number of rows.
     */
    private void removeDvlHardware(Dvl dvl) {
        logger.info("DvlDatabasePersistor - Remove Dvl hardware from DB - "
                + dvl);
        StringBuffer statement = new StringBuffer();
        statement.append(" delete from ");
        statement.append(DVL_HARDWARE_TABLE);
        statement.append(" where ");
        statement.append("UID=");
        statement.append((new StringBuffer().append("'").append(escape(dvl.getUID())).append(
                "'")).toString());
        dbConnection.writeEvent(statement.toString());
    }
    
    /**
     * The group row holds just UID and name, in that order. The group is then linked under
     * parentGroup, and a null parent makes it a root group.
     */
    public void addDvlGroup(DvlGroup parentGroup, DvlGroup dvlGroup) {
        logger.info("DvlDatabasePersistor - Add Dvl group to DB - "
                + dvlGroup);
        StringBuffer statement = new StringBuffer();
        statement.append("insert into ");
        statement.append(DVL_GROUP_TABLE);
        statement.append(" values (");
        statement.append((new StringBuffer().append("'").append(escape(dvlGroup.getUID()))
                .append("',")).toString());
        statement.append((new StringBuffer().append("'").append(escape(dvlGroup.getName()))
                .append("');")).toString());
        dbConnection.writeEvent(statement.toString());
        
        addRelation(parentGroup, dvlGroup);
    }
    
    /**
     * Deletes a group together with its whole subtree. removeAncestry runs first because it finds
     * the children through the ancestry rows that name this group as parent. Once it has removed
     * them, the group row and the group's own link to its parent are deleted.
     */
    public void removeDvlGroup(DvlGroup parentGroup, DvlGroup dvlGroup) {
        logger.info("DvlDatabasePersistor - Remove Dvl group from DB - "
                + dvlGroup);
        
        // For each child this calls removeDvl or removeDvlGroup, and the latter recurses, so
        // deeper descendants are deleted before their parents.
        removeAncestry(dvlGroup);
        
        StringBuffer statement = new StringBuffer();
        statement.append(" delete from ");
        statement.append(DVL_GROUP_TABLE);
        statement.append(" where ");
        statement.append("UID=");
        statement.append((new StringBuffer().append("'").append(escape(dvlGroup.getUID()))
            .append("'")).toString());
        dbConnection.writeEvent(statement.toString());
        
        removeRelation(parentGroup, dvlGroup);
    }
    
    /**
     * Changes only the mvpDvlName column of the row with the Dvl's UID. The Dvl object itself is
     * not modified here.
     */
    public void renameDvl(Dvl dvl, String newName) {
        logger.info("DvlDatabasePersistor - Rename Dvl in DB - "
                + dvl);
        StringBuffer statement = new StringBuffer();
        statement.append(" update ");
        statement.append(DVL_TABLE);
        statement.append(" set ");
        statement.append("mvpDvlName=");
        statement.append((new StringBuffer().append("'").append(escape(newName))
                .append("'")).toString());
        statement.append(" where ");
        statement.append("UID=");
        statement.append((new StringBuffer().append("'").append(escape(dvl.getUID()))
                .append("';")).toString());
        dbConnection.writeEvent(statement.toString());        
    }
    
    /**
     * Changes only the mvpDvlGroupName column of the row with the group's UID. Ancestry rows are
     * untouched, so the group keeps its place in the tree.
     */
    public void renameDvlGroup(DvlGroup dvlGroup, String newName) {
        logger.info("DvlDatabasePersistor - Rename DvlGroup in DB - "
                + dvlGroup);
        StringBuffer statement = new StringBuffer();
        statement.append(" update ");
        statement.append(DVL_GROUP_TABLE);
        statement.append(" set ");
        statement.append("mvpDvlGroupName=");
        statement.append((new StringBuffer().append("'").append(escape(newName))
                .append("'")).toString());
        statement.append(" where ");
        statement.append("UID=");
        statement.append((new StringBuffer().append("'").append(escape(dvlGroup.getUID()))
                .append("';")).toString());
        dbConnection.writeEvent(statement.toString());                
    }

    /**
     * Rewrites the Dvl row and its hardware rows from the current object by deleting and then
     * re-inserting them. The ancestry rows are left alone, so the Dvl stays under the same parent.
     */
    public void updateDvl(Dvl dvl) {
        logger.info("DvlDatabasePersistor - Update Dvl in DB - " + dvl);
        removeDvl(dvl);
        addDvl(dvl);
    }
    
    /**
     * Only the ancestry link changes: the old parent link is deleted and a new one is inserted.
     * Either parent may be null for the root.
     */
    public void moveDvl(DvlGroup oldParentGroup, DvlGroup newParentGroup, Dvl dvl) {
        logger.info("DvlDatabasePersistor - Move Dvl in DB - "
                + dvl);
        removeRelation(oldParentGroup, dvl);
        addRelation(newParentGroup, dvl);        
    }
    
    /**
     * Only the group's own link moves. Its descendants move with it, because their ancestry rows
     * refer to the group's UID, which does not change.
     */
    public void moveDvlGroup(DvlGroup oldParentGroup, DvlGroup newParentGroup, DvlGroup dvlGroup) {
        logger.info("DvlDatabasePersistor - Move Dvl group in DB - "
                + dvlGroup);
        removeRelation(oldParentGroup, dvlGroup);
        addRelation(newParentGroup, dvlGroup);        
    }
        
    /**
     * load the Sql Persistor up with the system in persistence, this is done by
     * asking the persistence for the items relating to a null UID (root)
     */
    public void load() {
        logger.info("DvlDatabasePersistor - Load Systems Dvls");
        // A null parent means the root, so the first query selects rows whose parentUID IS NULL.
        // Everything below the root is reached through recursion.
        loadRelations(null);
    }

    /**
     * load the children of the given group (null for root) into the graph,
     * recursing into child groups
     */
    private void loadRelations(DvlGroup parentGroup) {

        StringBuffer statement = new StringBuffer();
        statement.append("select * from ");
        statement.append(DVL_ANCESTRY_TABLE);
        statement.append(" where ");
      
        // SQL's "= NULL" matches no row, so the root case must be written as "IS NULL". This
        // mirrors the null handling in addRelation and removeRelation.
        if (parentGroup != null) {
            statement.append("parentUID=");
            statement.append((new StringBuffer().append("'").append(
                    escape(parentGroup.getUID())).append("';")).toString());
        } else {
            statement.append("parentUID IS NULL;");
        }

        ResultSet results = dbConnection.getResultSet(statement.toString());

        try {
            if (results != null) {
                // Each child row costs at least one more query, isUIDofDvlGroup, before the child
                // itself is loaded.
                while (results.next()) {
                    String childUID = results
                            .getString(DVL_CHILDUID);

                    // this could be a Dvl or a DvlGroup.
                    if (isUIDofDvlGroup(childUID)) {
                        DvlGroup childGroup = loadDvlGroup(childUID);

                        if (childGroup != null) {
                            // The group is added to dvlGraph before recursing, so its own children
                            // have a parent in the graph when they are added.
                            dvlGraph.addDvlGroup(parentGroup, childGroup);
                            loadRelations(childGroup);
                        } else {
                            // A group that fails to load is skipped along with its whole subtree,
                            // since the recursion into it never runs.
                            logger
                                    .severe("DvlDatabasePersistor - LoadRelations - Failed to load Dvl Group - "
                                            + childUID);
                        }
                    } else {
                        // loadDvl returns null on any failure, including hardware that cannot be
                        // read. Such a Dvl is logged and left out of the graph.
                        Dvl childDvl = loadDvl(childUID);
                        if (childDvl != null) {
                            dvlGraph.addDvl(parentGroup, childDvl);
                        } else {
                            logger
                                    .severe("DvlDatabasePersistor - LoadRelations - Failed to load Dvl - "
                                            + childUID);
                        }
                    }
                };
                results.close();
            }
        } catch (SQLException e) {
            // An SQLException stops the walk at this level. Groups and Dvls already handed to
            // dvlGraph stay there, and the remaining rows are not read.
            logger.severe("DvlDatabasePersistor - LoadRelations failed on load attempt for -"
                            + parentGroup + " " + e.getMessage());
        }
    }
    
    /**
     * load up a dvlGroup from the db
     */
    private DvlGroup loadDvlGroup(String uid) {
        // Stays null unless a row is read whose UID and name columns are both non-null. A null
        // result set or an SQLException also returns null.
        DvlGroup newDvlGroup = null;

        StringBuffer statement = new StringBuffer();
        statement.append(" select * from ");
        statement.append(DVL_GROUP_TABLE);
        statement.append(" where ");
        statement.append("UID=");
        statement.append((new StringBuffer().append("'").append(escape(uid)).append("';"))
                .toString());

        ResultSet results = dbConnection.getResultSet(statement.toString());

        try {
            if (results != null) {
                results.next();

                String dvlGroupUID = results.getString(DVL_GROUP_UID);
                String dvlGroupName = results
                        .getString(DVL_GROUP_NAME);

                if (dvlGroupName != null && dvlGroupUID != null) {
                    newDvlGroup = new DvlGroup(dvlGroupName, dvlGroupUID);
                    logger.info("DvlDatabasePersistor - loaded dvl group - "
                            + newDvlGroup);
                } else {
                    logger
                            .info("DvlDatabasePersistor - Unable to load Dvl Group - "
                                    + uid);
                }
                results.close();
            }
        } catch (SQLException e) {
            // The stack trace goes to standard error, and the same failure is also logged as
            // severe.
            e.printStackTrace();
            logger
                    .severe("DvlDatabasePersistor - LoadDvlGroup failed on load Dvl Group - "
                            + uid + " " + e.getMessage());
        }
        return newDvlGroup;
    }
    
    /**
     * load up a dvl from the db
     */
    public Dvl loadDvl(String uid) {

        // Remains null unless every step succeeds. The row must have non-null string columns,
        // hardwareBuilder must yield an MVPServer for the stored IP, and the Dvl's hardware must
        // load without an SQLException.
        Dvl newDvl = null;

        StringBuffer statement = new StringBuffer();
        statement.append(" select * from ");
        statement.append(DVL_TABLE);
        statement.append(" where ");
        statement.append("UID=");
        statement.append((new StringBuffer().append("'").append(escape(uid)).append("';"))
                .toString());

        ResultSet results = dbConnection.getResultSet(statement.toString());

        try {
            if (results != null) {
                results.next();

                String dvlUID = results.getString(DVL_UID);
                String dvlName = results.getString(DVL_NAME);
                String dvlServerIP = results.getString(DVL_SERVER_IP);
                String mvpLayoutName = results.getString(DVL_LAYOUT_NAME);
                // JDBC's getInt returns 0 for a SQL NULL, so a missing display is read as 0 and is
                // not caught by the null check below.
                int dvlDisplay = results.getInt(DVL_DISPLAY);
                String mvpLayoutMapping = results.getString(DVL_LAYOUT_MAPPING);
                
                if (dvlUID != null && dvlName  != null && 
                    dvlServerIP != null && 
                    mvpLayoutName != null && mvpLayoutMapping != null) {
                    
                    // try creating an mvp server
                    BaseAgent mvpServer = null;
                    Class mvpServerType = MVPServer.class; 
                   
                    // The server is requested by host IP together with the MVPServer class.
                    // Anything else returned counts as a failure.
                    mvpServer = hardwareBuilder.createAgent(dvlServerIP, mvpServerType);
                    
                    if (mvpServer != null && mvpServer instanceof MVPServer) {
                        newDvl = new Dvl(realHardware, (MVPServer) mvpServer, dvlName, dvlUID,
                            mvpLayoutName, dvlDisplay);
                
                        // For example, a stored mapping "2;main;4" becomes the Vector [2, "main",
                        // 4].
                        Vector parsedArguments = parseArguments(mvpLayoutMapping);
                        
                        newDvl.setLayoutArguments(parsedArguments);
                        
                        logger.info("DvlDatabasePersistor - loaded dvl   Dvl  \t =" + newDvl);
                        logger.info("DvlDatabasePersistor - dvl property Name    =" + newDvl.getName());
                        logger.info("DvlDatabasePersistor - dvl property Layout  =" + newDvl.getLayout());
                        logger.info("DvlDatabasePersistor - dvl property Display =" + newDvl.getDisplay());
                        logger.info("DvlDatabasePersistor - dvl property Server  =" + newDvl.getDvlServer());
                        logger.info("DvlDatabasePersistor - dvl property Args    =" + newDvl.getLayoutArgumentsAsString());
                        
                        // Hardware is loaded last because loadDvlHardware looks up rows by the new
                        // Dvl's UID and stores the result on that Dvl.
                        boolean hardwareLoadedOk = loadDvlHardware(newDvl);
                        
                        if (!hardwareLoadedOk) {
                            logger.severe("DvlDatabasePersistor - LoadDvl failed on load attempt for Dvl - " +
                                    uid + " unable to load hardware for DVL ");
                            // Discarding the Dvl makes the caller treat it exactly like a Dvl
                            // whose row could not be read.
                            newDvl = null;
                        }
                                                
                    } else {   
                        logger.severe("DvlDatabasePersistor - LoadDvl failed on load attempt for Dvl - " +
                                uid + " unable to create MVPServer related to the DVL ");
                    }
                    
                } else {
                    logger.severe("DvlDatabasePersistor - LoadDvl failed on load attempt for Dvl - " +
                            uid + " unable to load nessesary details for creation ");    
                }
            }
        } catch (SQLException e) {
            logger.severe("DvlDatabasePersistor - LoadDvl failed on load attempt for Dvl - " +
                    uid + " " + e.getMessage());
        } finally {
            // Runs after success, after a logged failure and after an SQLException alike, so the
            // result set is closed on every path.
            closeResults(results);
        }
        return newDvl;
    }

    
    /**
     * reload the server, display, layout and hardware of an existing dvl from the db
     */
    public void reloadDvl(Dvl dvl) {
        // Refreshes an existing Dvl in place from its stored row, found by the Dvl's UID. The
        // stored name is read and must be non-null, but it is not applied to the Dvl. Failures are
        // only logged.
        StringBuffer statement = new StringBuffer();
        statement.append(" select * from ");
        statement.append(DVL_TABLE);
        statement.append(" where ");
        statement.append("UID=");
        statement.append((new StringBuffer().append("'").append(escape(dvl.getUID())).append("';"))
                .toString());

        ResultSet results = dbConnection.getResultSet(statement.toString());

        try {
            if (results != null) {
                results.next();

                String dvlName = results.getString(DVL_NAME);
                String dvlServerIP = results.getString(DVL_SERVER_IP);
                String mvpLayoutName = results.getString(DVL_LAYOUT_NAME);
                int dvlDisplay = results.getInt(DVL_DISPLAY);
                String mvpLayoutMapping = results.getString(DVL_LAYOUT_MAPPING);
                
                if (dvlName  != null && dvlServerIP != null && 
                    mvpLayoutName != null && mvpLayoutMapping != null) {
                    
                    // try creating an mvp server
                    BaseAgent mvpServer = null;
                    Class mvpServerType = MVPServer.class; 
                   
                    mvpServer = hardwareBuilder.createAgent(dvlServerIP, mvpServerType);
                    
                    if (mvpServer != null && mvpServer instanceof MVPServer) {
                        
                        // The server, display, layout and arguments are set one after another. If
                        // loadDvlHardware then fails, these changes stay applied and only the
                        // hardware keeps its previous value.
                        dvl.setDvlServer((MVPServer) mvpServer);
                        
                        dvl.setDisplay(dvlDisplay);
                        dvl.setLayout(mvpLayoutName);
                        
                        Vector parsedArguments = parseArguments(mvpLayoutMapping);
                        dvl.setLayoutArguments(parsedArguments);
                        
                        logger.info("DvlDatabasePersistor - eloaded dvl   Dvl  \t =" + dvl);
                        logger.info("DvlDatabasePersistor - dvl property Name    =" + dvl.getName());
                        logger.info("DvlDatabasePersistor - dvl property Layout  =" + dvl.getLayout());
                        logger.info("DvlDatabasePersistor - dvl property Display =" + dvl.getDisplay());
                        logger.info("DvlDatabasePersistor - dvl property Server  =" + dvl.getDvlServer());
                        logger.info("DvlDatabasePersistor - dvl property Args    =" + dvl.getLayoutArgumentsAsString());                        
                        
                        boolean hardwareLoadedOk = loadDvlHardware(dvl);
                        
                        if (!hardwareLoadedOk) {
                            logger.severe("DvlDatabasePersistor - ReLoadDvl failed on load attempt for Dvl - " +
                                    dvl + " unable to load hardware for DVL ");
                        }
                                                
                    } else {   
                        logger.severe("DvlDatabasePersistor - ReLoadDvl failed on load attempt for Dvl - " +
                                dvl + " unable to create MVPServer related to the DVL ");
                    }
                    
                } else {
                    logger.severe("DvlDatabasePersistor - ReLoadDvl failed on load attempt for Dvl - " +
                            dvl + " unable to load nessesary details for creation ");    
                }
            }
        } catch (SQLException e) {
            logger.severe("DvlDatabasePersistor - ReLoadDvl failed on load attempt for Dvl - " +
                    dvl + " " + e.getMessage());
        } finally {
            closeResults(results);
        }
    }
    
    /**
     * load up the layout hardware on dvl 
     */
    private boolean loadDvlHardware(Dvl dvl) {
        // Turns false only on an SQLException. A row whose element cannot be built is skipped, and
        // a null result set gives an empty hardware set and still returns true.
        boolean returnValue = true;
        
        logger.info("DvlDatabasePersistor - load dvl hardware - " + dvl);
        StringBuffer statement = new StringBuffer();
        statement.append(" select * from ");
        statement.append(DVL_HARDWARE_TABLE);
        statement.append(" where ");
        statement.append("UID=");
        statement.append((new StringBuffer().append("'").append(escape(dvl.getUID())).append("';"))
                .toString());
        
        ResultSet results = dbConnection.getResultSet(statement.toString());
        
        HashSet dvlHardware = new HashSet();
        HardwareElement hardwareSource = null;
        Class dvlHardwareSourceType;
        String dvlHardwareSourceIdentifier;
                
        try {
            if (results != null) {
                
                while (results.next()) {
                    
                    // The stored type text is turned back into a Class, which
                    // produceHardwareElement uses to accept only card instance types.
                    dvlHardwareSourceType = IdentifierFactory
                            .produceType(results
                                    .getString(DVL_HW_TYPE));
                    dvlHardwareSourceIdentifier = results
                            .getString(DVL_HW_IDENTIFIER);
                    
                    hardwareSource = produceHardwareElement(dvlHardwareSourceType, dvlHardwareSourceIdentifier);
                    // Rows that produceHardwareElement cannot build are dropped, so the Dvl may
                    // end up with fewer elements than there are stored rows.
                    if (hardwareSource != null) {
                        dvlHardware.add(hardwareSource);
                    }
                }
            }
            if (results != null) {
                results.close();
            }
        } catch (SQLException e) {
            e.printStackTrace();
            returnValue = false;
        }
        
        // After an SQLException the Dvl keeps whatever layout hardware it had before, rather than
        // getting a partial set.
        if (returnValue) {
            dvl.setLayoutHardware(dvlHardware);            
        }
        
        return returnValue;
    }
    
    private HardwareElement produceHardwareElement(Class classType, String typeIdentifier) {
        
        // Stays null for a null identifier, for a class that is not a CardInstance, for a missing
        // or non-numeric field, or when any of the three levels cannot be found or built. Every
        // such case is logged below as an error.
        HardwareElement newHardwareElement = null;
        
        if (typeIdentifier == null) {
            return null;
        }
        
        // StringTokenizer treats each ':' as a separate delimiter and skips empty tokens. So
        // "ip::3::1::oid::type::label::short::instance" yields exactly eight fields, but an empty
        // field, or a field that contains ':', would shift every field after it.
        StringTokenizer tokenizer = new StringTokenizer(typeIdentifier, "::");
        try {
            // only card instances are handled here
            if (CardInstance.class.isAssignableFrom(classType)) {   
                
                // Fields are taken in a fixed order: IP, slot, slot instance, oid, card type, card
                // label, short label, instance label. Fewer than eight tokens raises
                // NoSuchElementException, which the general catch below handles.
                String ip = tokenizer.nextToken();
                
                int slot = Integer.parseInt(tokenizer.nextToken());
                int slotInstance = Integer.parseInt(tokenizer.nextToken());        
                
                String oid = tokenizer.nextToken();
                // This card type is also what createAgent receives when no agent exists at the IP
                // yet. The frame is requested with the card's type, not with a frame class.
                Class cardType = IdentifierFactory.produceType(tokenizer.nextToken());
                
                String cardLabel = tokenizer.nextToken();
                String cardShortLabel = tokenizer.nextToken();
                String instanceLabel = tokenizer.nextToken();
    
                // The frame comes from the address's agent in deadHardware. If that agent exists
                // but is not a Frame, frame is null and nothing is built. If no agent exists, the
                // builder's result is cast to Frame, and a non-Frame result throws
                // ClassCastException, which the catch below handles.
                Frame frame = (deadHardware.getAgent(ip) != null ? 
                        (deadHardware.getAgent(ip) instanceof Frame ? (Frame)deadHardware.getAgent(ip) : null) : 
                        (Frame)hardwareBuilder.createAgent(ip, cardType));
                
                // create card for it
                Card card = null;
                
                if (frame != null) {
                    // A card already in deadHardware at this IP and slot is reused. Otherwise one
                    // is created from the frame, oid, labels, slot and the card type's class name.
                    card = (deadHardware.getCardAtSlot(ip, slot) != null ? 
                            deadHardware.getCardAtSlot(ip, slot) : 
                            hardwareBuilder.createCard(
                                    frame, ip, oid,
                                    cardLabel,
                                    cardShortLabel,
                                    slot,
                                    cardType.getName()));
                }
                
                // create card instance for it
                if (card != null) {
                    // The instance is reused when deadHardware already holds one for (ip, slot,
                    // slotInstance). Otherwise it is created with classType's name, so repeated
                    // identifiers resolve to the same element.
                    newHardwareElement = (deadHardware.getCardInstance(ip, slot, slotInstance) != null ? 
                            deadHardware.getCardInstance(ip, slot, slotInstance) :
                            hardwareBuilder.createCardInstance(card, 
                                slot,
                                slotInstance,
                                instanceLabel,
                                ip,
                                classType.getName()));
                }
            }
        } catch (NumberFormatException e) {
            // A non-numeric slot or slot instance ends up here, and the method returns null.
            logger.severe("CrosspointDatabasePersistor - Exception constructing hardware       ="
                    + classType + " " + typeIdentifier);
        } catch (Exception e) {
            // Catches any other failure during parsing or building, such as too few fields or a
            // failed cast, and the method returns null.
            logger.severe("CrosspointDatabasePersistor - Exception constructing hardware       ="
                    + classType + " " + typeIdentifier);
        }
    
        if (newHardwareElement != null) {
            // Successful builds are logged with the type, the identifier and the element that
            // resulted.
            logger.info("CrosspointDatabasePersistor - constructed hardware       ="
                + classType + " " + typeIdentifier + " HW -->" + newHardwareElement);
        } else {
            logger.severe("CrosspointDatabasePersistor - error constructing hardware       ="
                    + classType + " " + typeIdentifier);            
        }
        return newHardwareElement;
    }
    
    /**
     * remove all relations based in the dvlGroup supplied.
     */
    private void removeAncestry(DvlGroup dvlGroup) {

        // Finds every direct child of the group by reading the ancestry rows whose parentUID is
        // the group's UID.
        StringBuffer statement = new StringBuffer();
        statement.append(" select * from ");
        statement.append(DVL_ANCESTRY_TABLE);
        statement.append(" where ");
        statement.append("parentUID=");
        statement.append((new StringBuffer().append("'").append(escape(dvlGroup.getUID()))
                .append("';")).toString());

        ResultSet results = dbConnection.getResultSet(statement.toString());

        try {
            if (results != null) {
                while (results.next()) {
                    String childUID = results
                            .getString(DVL_CHILDUID);
                    
                    // The placeholder carries only the child's UID, which is all that the delete
                    // statements in removeDvl and removeDvlGroup read from it.
                    Object representation = getRepresentation(childUID);
                    
                        if (representation != null) {
                            // we have a dvl.
                            if (representation instanceof Dvl) {
                                // Deletes the child Dvl's row, its hardware rows and its link to
                                // this group.
                                removeDvl(dvlGroup, (Dvl)representation);
                            } else {           	
                                // ok, so it was a group
                                if (representation instanceof DvlGroup) {
                                    // Recurses, so the child group's own subtree is deleted before
                                    // the child group itself.
                                    removeDvlGroup(dvlGroup, (DvlGroup)representation);
                                }
                            }
                        };
                }
                results.close();
            }
        } catch (SQLException e) {
            // An SQLException is printed and not passed on. Children not yet reached are left in
            // place, and removeDvlGroup still goes on to delete the group row.
            e.printStackTrace();
        }
    }
    
    private void addRelation(DvlGroup dvlGroup, Dvl dvl) {
        // A null group is stored as a null parentUID, which is the marker that loadRelations looks
        // for at the root.
        addRelation((dvlGroup == null ? null : (dvlGroup).getUID()), (dvl).getUID());
    }
    private void addRelation(DvlGroup parentGroup, DvlGroup childGroup) {
        addRelation((parentGroup == null ? null : (parentGroup).getUID()), (childGroup).getUID());
    }
    /**
     * Column order is parent and then child. For example, addRelation(null, "abc") issues " insert
     * into <ancestry> values (null,'abc')", where the null is written as SQL NULL rather than a
     * quoted string.
     */
    private void addRelation(String parentUID, String childUID) {
        
        StringBuffer statement = new StringBuffer();
        statement.append(" insert into ");
        statement.append(DVL_ANCESTRY_TABLE);
        statement.append(" values (");
        statement.append(parentUID == null ? "null," :
           (new StringBuffer().append("'").append(escape(parentUID)).append("',"))
                .toString());
        statement.append((new StringBuffer().append("'").append(escape(childUID)).append("')"))
            .toString());
        dbConnection.writeEvent(statement.toString());
        
    }

    private void removeRelation(DvlGroup dvlGroup, Dvl dvl) {
        // A null group matches the null parentUID that addRelation stores for root children.
        removeRelation((dvlGroup == null ? null : (dvlGroup).getUID()), (dvl).getUID());
    }
    private void removeRelation(DvlGroup parentGroup, DvlGroup childGroup) {
        removeRelation((parentGroup == null ? null : (parentGroup).getUID()), (childGroup).getUID());
    }
    /**
     * For a null parent the condition is "parentUID is null", and otherwise "parentUID='x'". A
     * link stored by addRelation is therefore matched with the same parent value it was written
     * with.
     */
    private void removeRelation(String parentUID, String childUID) {
        StringBuffer statement = new StringBuffer();
        statement.append(" delete from ");
        statement.append(DVL_ANCESTRY_TABLE);
        statement.append(" where ");
        statement.append("parentUID");
        statement.append(parentUID == null ? " is null" : new StringBuffer().append("='").append(escape(parentUID)).append("'").toString());
        statement.append(" and ");
        statement.append("childUID=");
        statement.append((new StringBuffer().append("'").append(escape(childUID)).append("';"))
            .toString());

        dbConnection.writeEvent(statement.toString());
    }

    /**
     * check whether the given uid belongs to a dvl group
     */
    private boolean isUIDofDvlGroup(String uid) {

        StringBuffer statement = new StringBuffer();
        statement.append(" select * from ");
        statement.append(DVL_GROUP_TABLE);
        statement.append(" where ");
        statement.append("UID=");
        statement.append((new StringBuffer().append("'").append(escape(uid)).append("';"))
                .toString());
        ResultSet results = dbConnection.getResultSet(statement.toString());

        try {
            if (results != null && results.next()) {

                results.close();
                return true;
            }
        } catch (SQLException e) {
            return false;
        } finally {
            closeResults(results);
        }
        return false;
    }

    /**
     * A failure to close is logged and not thrown, so calling this from a finally block never
     * replaces the caller's own outcome.
     */
    private void closeResults(ResultSet results) {
        if (results != null) {
            try {
                results.close();
            } catch (SQLException e) {
                logger.severe("DvlDatabasePersistor - unable to close result set - " + e.getMessage());
            }
        }
    }
    
    private Object getRepresentation(String uid) {
        Object returnObject = null;

        if (isUIDofDvlGroup(uid)) {
            returnObject = new DvlGroup("noname", uid);
        } else {
        	// The Dvl is given null hardware, a null server, a null layout and display -1, since
        	// removeDvl reads only its UID.
        	returnObject = new Dvl(null, null, "noname", uid, null, -1);
        }
        return returnObject;
    }
    
    /**
     * turn an argument list in string form (as kept in the database for
     * an 'mvp layout mapping' turn it into a vector of possible strings 
     * and integer values
     */
    private Vector parseArguments(String argumentList) {
        Vector arguments = new Vector();
        StringTokenizer tokenizer = new StringTokenizer(argumentList, ";");

        // Each ';'-separated token becomes an Integer when Integer.parseInt accepts it, and stays
        // a String otherwise. For example, "1;left;-2" gives [1, "left", -2], while " 2" with a
        // space stays a String. Empty tokens are skipped, and an empty list gives an empty Vector.
        while (tokenizer.hasMoreTokens()) {
            String nextToken = tokenizer.nextToken();
            try {
                Integer intArg = new Integer(Integer.parseInt(nextToken));
                arguments.add(intArg);
            } catch (NumberFormatException e) {
                arguments.add(nextToken);    
            }
        }        
        return arguments;
    }

    // doubles single quotes so the value can sit inside an sql string literal
    private static String escape(Object value) {
        // For example, "it's" becomes "it''s". A null value becomes the text "null" through
        // String.valueOf.
        return String.valueOf(value).replace("'", "''");
    }
}
