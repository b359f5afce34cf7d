/*
 * Keeps each user's access restrictions in the database through one Sql connection. Grid
 * restrictions are rows pairing a grid id with a user id, while hardware, service and crosspoint
 * restrictions share user_component_restriction and are told apart by a Type descriptor column.
 * Methods that take a user name first turn it into a numeric id with getIDForUser, which gives -1
 * when nothing matches. For a known user, each set method deletes the user's current rows for its
 * category and then inserts one row per accepted item, so a call replaces that category. Readers
 * return grid-name arrays or maps from identifier to type.
 */
package com.quasaria.prod.permission.masking;

import com.quasaria.prod.dbmanager.Sql;
import com.quasaria.prod.model.Crosspoint;
import com.quasaria.prod.model.HardwareElement;
import com.quasaria.prod.model.Service;
import com.quasaria.prod.model.builder.IdentifierFactory;
import com.quasaria.prod.permission.ICredentialManager;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

/**
* Stores and reads the per-user grid, hardware, service and crosspoint restrictions in the database.
*/
public class MaskingAccessManager implements IMaskingAccessManager {

    /**
     * Used only by getUserName, so the no-argument restriction getters act for whichever user the
     * credential manager reports.
     */
    private ICredentialManager credentialManager;
    private Logger logger = Logger.getLogger(MaskingAccessManager.class.getName());
    /**
     * Every read goes through getResultSet and every change through writeEvent on this one
     * connection; the class opens no connection of its own.
     */
    private Sql sqlConnection;

    /**
     * Neither argument is checked here; a null connection fails at the first query, and a null
     * credential manager only when a no-argument getter runs.
     */
    public MaskingAccessManager(ICredentialManager credentialManager, Sql sqlConnection) {
        this.credentialManager = credentialManager;
        this.sqlConnection = sqlConnection;
    }

    /**
     * 
     * @return the String[] of available grids
     */
    public String[] getAllGrids() {
        // Invoke the SQL query here.
        String[] grids = null;
        StringBuffer query = new StringBuffer("SELECT gridName FROM monitor_grids;");

        ResultSet rs = sqlConnection.getResultSet(query.toString());
        List gridList = new ArrayList();

        try {
            while (rs.next()) {
                gridList.add(rs.getString(1));
            }
            rs.close();
            // The typed, pre-sized array makes toArray return a String[] so the cast succeeds; a
            // plain toArray() returns Object[] and the cast would throw.
            grids = (String[]) gridList.toArray(new String[gridList.size()]);
        } catch (SQLException e) {
            logger.severe("Failed to retrieve grid list: " + e.toString());
        }

        // grids stays null when next or getString throws, so a read failure yields an empty array,
        // not the rows read so far: a failure after two rows still gives length 0.
        return grids == null ? new String[0] : grids;
    }

    /**
     * 
     * @param userName
     * @return a String[] of accessible grids for this user
     */
    public String[] getAccessibleGrids(String userName) {
        // The result is all grids minus the user's restricted grids, kept in getAllGrids order:
        // with grids {North, South, East} and restrictions {South}, the loop keeps North then
        // East.
        String[] grids = getAllGrids();
        // Wrapping the array as a list gives contains(), a linear equals-based search, so names
        // match only on exact, case-sensitive equality.
        List restrictedGrids = Arrays.asList(getGridRestrictionList(userName));
        List unrestricted = new ArrayList();

        for (int x = 0; x < grids.length; x++) {
            if (!restrictedGrids.contains(grids[x])) {
                unrestricted.add(grids[x]);
            }
        }

        return (String[]) unrestricted.toArray(new String[unrestricted.size()]);
    }

    /**
     * 
     * @param userName
     * @return the String[] of grid names that are restricted for the corresponding user.
     */
    public String[] getGridRestrictionList(String userName) {
        //the grids have restricted access
        String[] restrictions = null;

        int userID = getIDForUser(userName);

        //now do the select
        StringBuffer query = new StringBuffer();
        // Joins the restriction rows to monitor_grids on the grid id so the user's restrictions
        // come back as grid names rather than ids.
        query.append("SELECT gridName FROM monitor_grids, monitor_grid_restriction ").append(
            " WHERE monitor_grids.GridID = monitor_grid_restriction.gridID AND ").append(
            " monitor_grid_restriction.userID = ").append(String.valueOf(userID));

        logger.info("Restrictions query: " + query.toString());
        ResultSet rs = sqlConnection.getResultSet(query.toString());

        try {
            List restrictionList = new ArrayList();
            while (rs.next()) {
                restrictionList.add(rs.getString(1));
            }
            rs.close();

            restrictions = (String[]) restrictionList.toArray(new String[restrictionList.size()]);
        } catch (SQLException e) {
            logger.severe("Failed to retrieve grid restriction list for user: " + userName + ", " + e.toString());
        }

        // An SQLException leaves restrictions null and an empty array comes back, so
        // getAccessibleGrids then removes nothing and reports every grid as accessible.
        return restrictions == null ? new String[0] : restrictions;
    }

    /**
     * Resolves both names to ids and deletes the one row linking them; afterwards the grid no
     * longer appears in this user's getGridRestrictionList.
     */
    public void removeGrid(String gridName, String userName) {
        int userID = getIDForUser(userName);
        int gridID = getIDForGrid(gridName);

        StringBuffer query = new StringBuffer();

        query.append("DELETE FROM monitor_grid_restriction WHERE userID = ").append(String.valueOf(userID)).append(
            " AND gridID = ").append(String.valueOf(gridID)).append(";");

        logger.info("Removing grid restriction for user: " + query.toString());

        sqlConnection.writeEvent(query.toString());
    }

    /**
     * Clears every grid restriction of the user in one statement; setGridRestrictions calls it so
     * the inserts that follow replace the existing list instead of adding to it.
     */
    private void removeGridRestrictions(int userID) {
        StringBuffer query = new StringBuffer();
        query.append("DELETE FROM monitor_grid_restriction WHERE userID = ").append(String.valueOf(userID));

        logger.info("Removing grid restriction for user: " + query.toString());
        sqlConnection.writeEvent(query.toString());
    }

    /**
     * Set the grids that the specified user can access
     * @param grids
     * @param userName
     */
    public void setGridRestrictions(String[] grids, String userName) {
        // Each name in grids becomes a monitor_grid_restriction row, and getAccessibleGrids leaves
        // those grids out for this user.
        int userID = getIDForUser(userName);

        //in order to set the grid restrictions, first remove all current restrictions
        removeGridRestrictions(userID);
        if (userID == -1) {
            logger.severe("Could not identify valid id for user.  Aborting grid restriction set!");
            return;
        }

        // Each name is resolved to its id on its own; a name with no matching grid is logged and
        // skipped while the rest are still inserted, so {North, Nowhere} stores only the North
        // row.
        for (int x = 0; x < grids.length; x++) {
            int gridID = getIDForGrid(grids[x]);
            if (gridID != -1) {
                //make insertion statement
                StringBuffer insertion = new StringBuffer();
                insertion.append("INSERT INTO monitor_grid_restriction (gridID, userID) VALUES (").append(
                    String.valueOf(gridID)).append(", ").append(String.valueOf(userID)).append(");");

                logger.info("Inserting restriction: " + insertion.toString());
                //now execute statement
                sqlConnection.writeEvent(insertion.toString());
            } else {
                logger.severe("Could not get valid id for grid '" + grids[x] + "' - aborting restriction set.");
            }
        }
    }

    /**
     * Returns the username_Id of the first logon row whose userName matches, or -1 when there is
     * no match or the read throws; callers that check for -1 treat it as an unknown user.
     */
    private int getIDForUser(String userName) {
        String query = "SELECT username_Id FROM logon WHERE userName like '" + Sql.fixStrForWrite(userName) + "'";
        ResultSet rs = sqlConnection.getResultSet(query);
        int userID = -1;

        try {
            // Only the first row is read, so if several logon rows match, the id comes from
            // whichever row the database returns first.
            if (rs.next()) {
                userID = rs.getInt(1);
            }
            rs.close();
        } catch (SQLException e) {
            logger.severe("Failed to get user id for user of name: " + userName);
        }

        return userID;
    }

    /**
     * Same lookup pattern as getIDForUser, against monitor_grids: the first matching GridID, or -1
     * when none matches or the read throws.
     */
    private int getIDForGrid(String gridName) {
        String query = "SELECT GridID FROM monitor_grids WHERE gridName like '" + Sql.fixStrForWrite(gridName) + "'";
        ResultSet rs = sqlConnection.getResultSet(query);
        int gridID = -1;

        try {
            if (rs.next()) {
                gridID = rs.getInt(1);
            }
            rs.close();
        } catch (SQLException e) {
            logger.severe("Failed to get grid id for grid of name: " + gridName);
        }

        return gridID;
    }

    /**
     * Set the hardware that the specified user can access
     * @param hardware
     * @param userName
     */
    public void setHardwareRestrictions(Collection hardware, String userName) {
        // Returns before deleting anything when the user is unknown, so the stored rows stay
        // untouched on -1.
        int userID = getIDForUser(userName);
        if (userID == -1) {
            logger.severe("Could not identify valid id for user.  Aborting hardware restriction set!");
            return;
        }

        // Removing first gives replace semantics: passing {A} after {A, B} leaves only A. A null
        // collection skips the insert loop, so it clears all of the user's hardware rows.
        removeHardwareRestrictions(userID);
        if (hardware != null) {
            Iterator iterator = hardware.iterator();
            while (iterator.hasNext()) {
                Object restriction = iterator.next();
                // Items that are not HardwareElement instances are dropped without a log entry and
                // do not stop the loop.
                if (restriction instanceof HardwareElement) {
                    HardwareElement hardwareElement = (HardwareElement) restriction;

                    //make insertion statement
                    StringBuffer statement = new StringBuffer();
                    statement.append("insert into user_component_restriction (");
                    statement.append(" UserID, Type, Identifier ");
                    statement.append(") values (");
                    statement.append(userID + ",");
                    // Type takes the descriptor of the element's runtime class and Identifier the
                    // element's own identifier, both as quoted literals; one statement is sent per
                    // element.
                    statement.append("'" + IdentifierFactory.produceTypeDescriptor(hardwareElement.getClass()) + "',");
                    statement.append("'" + IdentifierFactory.produceIdentifier(hardwareElement) + "');");

                    sqlConnection.writeEvent(statement.toString());
                }
            }
        }
    }

    /**
     * Removes the user's rows of every type except the service and crosspoint descriptors.
     */
    private void removeHardwareRestrictions(int userID) {
        StringBuffer statement = new StringBuffer();
        // Matching by exclusion keeps this delete aligned with getHardwareRestrictions, which
        // reads rows through the same two exclusions.
        statement.append("delete from user_component_restriction where UserID = ");
        statement.append("'" + String.valueOf(userID) + "' and Type != ");
        statement.append(
            "'"
                + IdentifierFactory.produceTypeDescriptor(
                    Service.class)
                + "' and Type != ");
        statement.append(
            "'"
                + IdentifierFactory.produceTypeDescriptor(
                    Crosspoint.class)
                + "';");

        logger.info("Removing hardware restriction for user: " + statement.toString());
        sqlConnection.writeEvent(statement.toString());
    }

    /**
     * 
     * @return the KeySet for hardware restrictions
     */
    public Collection getHardwareRestrictions() {
        // Not declared in IMaskingAccessManager; reads the restrictions of the user named by the
        // credential manager and returns only the map's keys, the identifiers, without their
        // types.
        return getHardwareRestrictions(getUserName()).keySet();
    }

    /**
     * 
     * @param user
     * @return the Map for hardware restrictions for this user
     */
    public Map getHardwareRestrictions(String user) {
        // Builds a map from each stored Identifier to its Type for the user's hardware rows; an
        // unknown user gets an empty Hashtable and the table is not queried.
        Hashtable restrictions = null;

        int userID = getIDForUser(user);
        if (userID == -1) {
            logger.severe("Could not identify valid id for user.  Aborting hardware restriction get!");
            return new Hashtable();
        }

        StringBuffer statement = new StringBuffer();
        statement.append("select * from user_component_restriction where UserID =");
        statement.append(userID + " and Type != ");
        statement.append(
            "'"
                + IdentifierFactory.produceTypeDescriptor(
                    Service.class)
                + "'");
        statement.append("and Type != ");
        statement.append(
            "'"
                + IdentifierFactory.produceTypeDescriptor(
                    Crosspoint.class)
                + "';");

        ResultSet results = sqlConnection.getResultSet(statement.toString());

        if (results != null) {
            restrictions = new Hashtable();
            try {
                while (results.next()) {
                    String identifier = results.getString("Identifier");
                    String type = results.getString("Type");
                    // Hashtable.put replaces on a repeated key, so two rows with the same
                    // identifier but different types leave only the type read last.
                    restrictions.put(identifier, type);
                }
                results.close();
            } catch (SQLException exc) {
                // On SQLException the stack trace is printed and the map keeps the rows read
                // before the failure, for example 3 entries if next() throws on the fourth row.
                exc.printStackTrace();
            }
        }
        return restrictions;
    }

    /**
     * Set the services that the specified user can access
     * @param services
     * @param userName
     */
    public void setServiceRestrictions(Collection services, String userName) {
        // Same replace-then-insert sequence as setHardwareRestrictions, but deleting only rows
        // whose Type is the Service descriptor and inserting only Service instances.
        int userID = getIDForUser(userName);
        if (userID == -1) {
            logger.severe("Could not identify valid id for user.  Aborting service restriction set!");
            return;
        }

        removeServiceRestrictions(userID);
        if (services != null) {
            Iterator iterator = services.iterator();
            while (iterator.hasNext()) {
                Object restriction = iterator.next();
                // Objects that are not Service instances are skipped without notice.
                if (restriction instanceof Service) {
                    Service service = (Service) restriction;

                    //make insertion statement
                    StringBuffer statement = new StringBuffer();
                    statement.append("insert into user_component_restriction (");
                    statement.append(" UserID, Type, Identifier ");
                    statement.append(") values (");
                    statement.append(userID + ",");
                    statement.append("'" + IdentifierFactory.produceTypeDescriptor(service.getClass()) + "',");
                    statement.append("'" + IdentifierFactory.produceIdentifier(service) + "');");

                    sqlConnection.writeEvent(statement.toString());
                }
            }
        }
    }

    /**
     * Deletes by equality with the Service descriptor, one of the two types
     * removeHardwareRestrictions excludes, so hardware and crosspoint rows survive a service
     * update.
     */
    private void removeServiceRestrictions(int userID) {
        StringBuffer statement = new StringBuffer();
        statement.append("delete from user_component_restriction where UserID = ");
        statement.append("'" + String.valueOf(userID) + "' and Type = ");
        statement.append(
            "'"
                + IdentifierFactory.produceTypeDescriptor(
                    Service.class)
                + "';");

        logger.info("Removing service restriction for user: " + statement.toString());
        sqlConnection.writeEvent(statement.toString());
    }

    /**
     * 
     * @return the KeySet for service restrictions
     */
    public Collection getServiceRestrictions() {
        // Like the no-argument hardware getter: the current user comes from the credential manager
        // and only identifiers are returned.
        return getServiceRestrictions(getUserName()).keySet();
    }

    /**
     * 
     * @param user
     * @return the Map for service restrictions for this user
     */
    public Map getServiceRestrictions(String user) {
        // Same map build as getHardwareRestrictions but selecting only rows whose Type equals the
        // Service descriptor; repeated identifiers and read failures behave the same way.
        Hashtable restrictions = null;

        int userID = getIDForUser(user);
        if (userID == -1) {
            logger.severe("Could not identify valid id for user.  Aborting service restriction get!");
            return new Hashtable();
        }

        StringBuffer statement = new StringBuffer();
        statement.append("select * from user_component_restriction where UserID =");
        statement.append(userID + " and Type = ");
        statement.append(
            "'"
                + IdentifierFactory.produceTypeDescriptor(
                    Service.class)
                + "';");

        ResultSet results = sqlConnection.getResultSet(statement.toString());

        if (results != null) {
            restrictions = new Hashtable();
            try {
                while (results.next()) {
                    String identifier = results.getString("Identifier");
                    String type = results.getString("Type");
                    restrictions.put(identifier, type);
                }
                results.close();
            } catch (SQLException exc) {
                exc.printStackTrace();
            }
        }
        return restrictions;
    }

    /**
     * Set the crosspoints that the specified user can access
     * @param crosspoints
     * @param userName
     */
    public void setCrosspointRestrictions(Collection crosspoints, String userName) {
        // Mirrors setServiceRestrictions for Crosspoint instances; an unknown user returns before
        // anything is deleted.
        int userID = getIDForUser(userName);
        if (userID == -1) {
            logger.severe("Could not identify valid id for user.  Aborting service restriction set!");
            return;
        }

        removeCrosspointRestrictions(userID);
        if (crosspoints != null) {
            Iterator iterator = crosspoints.iterator();
            while (iterator.hasNext()) {
                Object restriction = iterator.next();
                if (restriction instanceof Crosspoint) {
                    Crosspoint crosspoint = (Crosspoint) restriction;

                    //make insertion statement
                    StringBuffer statement = new StringBuffer();
                    statement.append("insert into user_component_restriction (");
                    statement.append(" UserID, Type, Identifier ");
                    statement.append(") values (");
                    statement.append(userID + ",");
                    statement.append("'" + IdentifierFactory.produceTypeDescriptor(crosspoint.getClass()) + "',");
                    statement.append("'" + IdentifierFactory.produceIdentifier(crosspoint) + "');");

                    sqlConnection.writeEvent(statement.toString());
                }
            }
        }
    }

    /**
     * Removes only the user's Crosspoint-typed rows, so each of the three setters touches just its
     * own category of user_component_restriction.
     */
    private void removeCrosspointRestrictions(int userID) {
        StringBuffer statement = new StringBuffer();
        statement.append("delete from user_component_restriction where UserID = ");
        statement.append("'" + String.valueOf(userID) + "' and Type = ");
        statement.append(
            "'"
                + IdentifierFactory.produceTypeDescriptor(
                    Crosspoint.class)
                + "';");

        logger.info("Removing crosspoint restriction for user: " + statement.toString());
        sqlConnection.writeEvent(statement.toString());
    }

    /**
     * 
     * @return the KeySet for crosspoint restrictions
     */
    public Collection getCrosspointRestrictions() {
        // Current user from the credential manager; only the crosspoint identifiers are returned.
        return getCrosspointRestrictions(getUserName()).keySet();
    }

    /**
     * 
     * @param user
     * @return the Map for crosspoint restrictions for this user
     */
    public Map getCrosspointRestrictions(String user) {
        // Reads rows whose Type equals the Crosspoint descriptor into an identifier-to-type map,
        // with the same empty map for an unknown user.
        Hashtable restrictions = null;

        int userID = getIDForUser(user);
        if (userID == -1) {
            logger.severe("Could not identify valid id for user.  Aborting service restriction get!");
            return new Hashtable();
        }

        StringBuffer statement = new StringBuffer();
        statement.append("select * from user_component_restriction where UserID =");
        statement.append(userID + " and Type = ");
        statement.append(
            "'"
                + IdentifierFactory.produceTypeDescriptor(
                    Crosspoint.class)
                + "';");

        ResultSet results = sqlConnection.getResultSet(statement.toString());

        if (results != null) {
            restrictions = new Hashtable();
            try {
                while (results.next()) {
                    String identifier = results.getString("Identifier");
                    String type = results.getString("Type");
                    restrictions.put(identifier, type);
                }
                results.close();
            } catch (SQLException exc) {
                exc.printStackTrace();
            }
        }
        return restrictions;
    }
    
    /**
     * Asks the credential manager on every call, so the no-argument getters follow a change of
     * user without caching a name.
     */
    private String getUserName() {
        return credentialManager.getUserName();
    }

    public static void main(String[] args) {

    }
}
