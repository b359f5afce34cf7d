/*
 * Stores macro groups and the parent/child links between groups and macros, on top of the macro
 * storage inherited from MacroPersistor. Group rows live in macro_group. Each link is one row of
 * macro_ancestry holding a parent UID and a child UID, and a missing parent means the element sits
 * at root level. Each write here builds an SQL string with escaped values, logs it and sends it
 * through the Sql connection fetched from the provider. join and sunder add and remove links, and
 * loadGroupings(IMacroGraph) walks those links depth-first from the root to rebuild the hierarchy
 * in a graph.
 */
package com.quasaria.macro.manager.persistence;

import com.quasaria.macro.IMacro;
import com.quasaria.macro.factory.IMacroFactory;
import com.quasaria.macro.factory.def.IMacroTokenDefinitionFactory;
import com.quasaria.macro.manager.graph.IMacroGraph;
import com.quasaria.macro.persistence.db.MacroPersistor;
import com.quasaria.prod.dbmanager.ISqlProvider;
import com.quasaria.prod.dbmanager.Sql;
import com.quasaria.prod.graph.IUIDEquality;
import com.quasaria.prod.model.MacroGroup;
import com.quasaria.prod.model.ManagedMacro;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

public class VLProMacroPersistor extends MacroPersistor implements
        IVLProMacroPersistor {
    
    /**
     * Table of group rows, each holding a UID and a name.
     */
    private static final String MACRO_GROUP_TABLE = "macro_group";

    private static final String MACRO_GROUP_UID_FIELD = "macroGroupUID";

    private static final String MACRO_GROUP_NAME_FIELD = "macroGroupName";

    /**
     * Link table: each row ties a child UID, either a macro or a group, to a parent group UID,
     * with no parent for root-level elements.
     */
    private static final String MACRO_ANCESTRY_TABLE = "macro_ancestry";

    private static final String MACRO_PARENT_UID_COL = "parentUID";

    private static final String MACRO_CHILD_UID_COL = "childUID";

    private Logger logger = Logger.getLogger(VLProMacroPersistor.class.getName());

    /**
     * Used by getDBConnection to fetch the Sql connection for every statement.
     */
    private ISqlProvider sqlProvider;

    public VLProMacroPersistor(ISqlProvider sqlProvider,
            IMacroTokenDefinitionFactory macroTokenDefinitionFactory,
            IMacroFactory macroFactory) {
        super(sqlProvider, macroTokenDefinitionFactory, macroFactory);
        this.sqlProvider = sqlProvider;
    }

    /**
     * Inserts the group row, then links it at root with a null parent, so a new group always
     * starts at top level until it is moved under another group.
     */
    public void addMacroGroup(MacroGroup macroGroup) {
        
        StringBuffer buf = new StringBuffer();
        buf.append("INSERT INTO ").append(MACRO_GROUP_TABLE).append(" (")
                .append(MACRO_GROUP_NAME_FIELD).append(", ").append(
                        MACRO_GROUP_UID_FIELD).append(") VALUES (").append("'")
                .append(this.escape(macroGroup.getName())).append("', ").append("'").append(
                        this.escape(macroGroup.getUID())).append("');");
        
        this.logger.info(buf.toString());
        getDBConnection().writeEvent(buf.toString());
        
        // The cast picks the MacroGroup overload of join for the null root parent.
        this.join((MacroGroup) null, macroGroup);
    }

    public void removeMacro(MacroGroup parentGroup, IMacro child) {
        this.sunder(parentGroup, child);
    }

    /**
     * Stores the macro through the superclass and links it at root level only if that reports
     * success, so a failed add writes no link row.
     */
    @Override
    public boolean addMacro(IMacro macro) {
        boolean result = super.addMacro(macro);
        if (result) {
            this.join((MacroGroup) null, macro);
        }
        return result;
    }

    /**
     * Only adds a link; because the parent is non-null, join also drops the child's root-level
     * link.
     */
    public void addMacro(MacroGroup parent, IMacro child) {
        this.join(parent, child);
    }

    public void addMacroGroup(MacroGroup parentGroup,
            MacroGroup newChild) {
        this.join(parentGroup, newChild);
    }

    /**
     * First deletes every link in which the group is parent or child, then deletes the group row
     * itself.
     */
    public void removeMacroGroup(MacroGroup macroGroup) {
        this.sunder(this.getUID(macroGroup));

        StringBuffer buf = new StringBuffer();
        buf.append("DELETE FROM ").append(MACRO_GROUP_TABLE).append(" WHERE ")
                .append(MACRO_GROUP_UID_FIELD).append("='").append(
                        this.escape(macroGroup.getUID())).append("';");
        
        this.logger.info(buf.toString());
        getDBConnection().writeEvent(buf.toString());
    }

    /**
     * Removes only the link between the two groups; both group rows stay.
     */
    public void removeMacroGroup(MacroGroup parentGroup,
            MacroGroup child) {
        this.sunder(parentGroup, child);
    }

    /**
     * Deletes the old link, then adds the new one. A null old parent turns into a parentUID IS
     * NULL test that matches the root row, and a null new parent relinks the child at root.
     */
    public void moveMacro(MacroGroup oldParentGroup,
            MacroGroup newParentGroup, IMacro child) {
        this.sunder(oldParentGroup, child);
        this.join(newParentGroup, child);
    }

    public void moveMacroGroup(MacroGroup oldParentGroup,
            MacroGroup newParentGroup,
            MacroGroup newChild) {
        this.sunder(oldParentGroup, newChild);
        this.join(newParentGroup, newChild);
    }

    /**
     * Builds a new MacroGroup for each row. On a read failure it logs the error and still returns
     * the groups read so far, which may be an empty set.
     */
    public Set loadGroupings() {
        
        Set groups = new HashSet();
        
        StringBuffer buf = new StringBuffer();
        
        buf.append("SELECT ").append(MACRO_GROUP_UID_FIELD).append(", ").append(MACRO_GROUP_NAME_FIELD).
            append(" FROM ").append(MACRO_GROUP_TABLE);
        
        ResultSet rs = getDBConnection().getResultSet(buf.toString());

        try {
            
            while (rs.next()) {
                groups.add(this.createGroup (rs));
            }
            
        } catch (Exception ex) {
            
            logger.severe (new StringBuffer ("Macro Group load failure: ")
                    .append(ex.toString()).toString());
            
            
        } finally {
            
            // Runs whether or not the loop failed; a close error is only logged.
            try { rs.close(); } 
            catch (Exception ex1) { 
                logger.severe (new StringBuffer ("Failed to close result set: ")
                        .append(ex1.toString()).toString());
            }
        }

        return groups;
    }
    
    /**
     * Returns the group built from the first matching row; any exception while reading is logged
     * and null is returned.
     */
    public MacroGroup loadGroup (String id) {

        StringBuffer buf = new StringBuffer();
        
        buf.append("SELECT ").append(MACRO_GROUP_UID_FIELD).append(", ").append(MACRO_GROUP_NAME_FIELD).
            append(" FROM ").append(MACRO_GROUP_TABLE).append(" WHERE ").
                append(MACRO_GROUP_UID_FIELD).append(" ='").append(this.escape(id)).append("';");
        
        ResultSet rs = getDBConnection().getResultSet(buf.toString());
        MacroGroup g = null;
        
        try {
            
            rs.next();
            g = this.createGroup (rs);
            
        } catch (Exception ex) {
            logger.severe (new StringBuffer ("Macro Group load failure: ")
                    .append(ex.toString()).toString());
        } finally {
            
            try { rs.close(); } 
            catch (Exception ex1) { 
                logger.severe (new StringBuffer ("Failed to close result set: ")
                        .append(ex1.toString()).toString());
            }
        }
        
        return g;
        
    }
    
    /**
     * After the superclass removes the macro, every link naming the macro's ID as parent or child
     * is deleted.
     */
    public void deleteMacro (IMacro macro) {
        
        super.deleteMacro(macro);
        this.sunder (macro.getID());
    }
    
    /**
     * Reads columns by name from the current row, so the caller must already have moved the cursor
     * onto a row.
     */
    private MacroGroup createGroup (ResultSet rs) 
        throws SQLException {
        
        String name = rs.getString(MACRO_GROUP_NAME_FIELD);
        String uid = rs.getString(MACRO_GROUP_UID_FIELD);

        return new MacroGroup(name, uid);
    }
    
    /**
     * Renames the group in place by UID; the UID and its links are left unchanged.
     */
    public void updateMacroGroup(MacroGroup group) {
        
        
        StringBuffer buf = new StringBuffer();
        buf.append("UPDATE ").append(MACRO_GROUP_TABLE).append(" SET ").append(MACRO_GROUP_NAME_FIELD).
            append("='").append(this.escape(group.getName())).append("' WHERE ").append(MACRO_GROUP_UID_FIELD).
                append("='").append(this.escape(group.getUID())).append("';");
        
        this.logger.info(buf.toString());
        
        getDBConnection().writeEvent(buf.toString());
        
    }
    
    /**
     * True only when a direct link row exists, so a grandchild reached through an intermediate
     * group gives false; a null parent tests for a root-level link.
     */
    public boolean isParent(MacroGroup parent,
            MacroGroup child) {
        return this.isParent(this.getUID(parent), this.getUID(child));
    }

    public boolean isParent(MacroGroup parent, IMacro child) {
        return this.isParent(this.getUID(parent), this.getUID(child));
    }

    /**
     * Macros are taken from the graph, so they must already be in it, while groups come from the
     * database; both are indexed by UID before the walk starts at root.
     */
    public void loadGroupings(IMacroGraph macroGraph) {
        
        Set macroGroups = this.loadGroupings();

        Set macros = macroGraph.getMacros();

        this.loadRelations(null, this.makeMap(macros),
                this.makeMap(macroGroups), macroGraph);
    }

    /**
     * Indexes elements by UID. Elements that do not implement IUIDEquality are skipped, and of two
     * elements with the same UID the one iterated later wins.
     */
    private Map makeMap(Set set) {
        Map m = new HashMap();
        Iterator it = set.iterator();
        while (it.hasNext()) {
            Object o = it.next();
            if (o instanceof IUIDEquality) {
                IUIDEquality e = (IUIDEquality) o;
                m.put(e.getUID(), e);
            }
        }
        return m;
    }

    /**
     * Depth-first walk: each link under the given parent is added to the graph, and for a child
     * group the method recurses with that group's UID before reading the next row. Example: root
     * links to group A and macro m1, with A linking to m2, give addMacroGroup(null, A), then
     * addMacro(A, m2), then addMacro(null, m1). One result set stays open for each level of
     * nesting.
     */
    private void loadRelations(String startingParentUID, Map macros,
            Map macroGroups, IMacroGraph macroGraph) {

        this.logger.info(new StringBuffer("Load Relations for group =(").append(
               startingParentUID).append(")").toString());
    
        StringBuffer queryBuf = new StringBuffer();

        queryBuf.append("SELECT * from ").append(MACRO_ANCESTRY_TABLE)
                .append(" WHERE ");

        // Root links may carry either a NULL or an empty parent, so both forms are matched.
        if (startingParentUID == null) {
            queryBuf.append('(').append(MACRO_PARENT_UID_COL).append(
                    " IS NULL OR ").append(MACRO_PARENT_UID_COL).append("='')");
        } else {
            queryBuf.append(MACRO_PARENT_UID_COL).append("='").append(
                    this.escape(startingParentUID)).append("'");
        }

        ResultSet allRelations = getDBConnection().getResultSet(queryBuf.toString());
        try {
            // A null result set is treated as having no links for this parent and is only logged.
            if (allRelations != null) {
                while (allRelations.next()) {

                    String parentUID = allRelations
                            .getString(MACRO_PARENT_UID_COL);

                    String childUID = allRelations
                            .getString(MACRO_CHILD_UID_COL);
                    
                    this.logger
                    .info(new StringBuffer("Parent=(").append(
                            parentUID).append(") Child(").append(childUID)
                            .append(")").toString());
                                        
                    MacroGroup parentGroup = null;
                    // For root rows an empty parent UID finds no group in the map, so parentGroup
                    // stays null and the element is added at root, just as with a NULL parent.
                    if (parentUID != null) {
                        parentGroup = (MacroGroup) macroGroups.get(parentUID);
                    }

                    // A child UID is tried as a macro first and then as a group; a UID that
                    // matches neither, such as a macro absent from the graph, is skipped.
                    if (macros.keySet().contains(childUID)) {
                        // do Macro, Macro could be shared
                        ManagedMacro macro = (ManagedMacro) macros.get(childUID);
                        if (macro != null) {
                            macroGraph.addMacro(parentGroup, macro);
                        }
                    } else {
                        // get group and do recursive call
                        MacroGroup macroGroup = (MacroGroup) macroGroups
                                .get(childUID);
                        if (macroGroup != null) {
                            macroGraph.addMacroGroup(parentGroup, macroGroup);

                            this.loadRelations(macroGroup.getUID(),
                                    macros, macroGroups,
                                    macroGraph);
                        }

                    }
                }
                allRelations.close();
            } else {
                this.logger.info(new StringBuffer(
                        "No Relations for element =(").append(
                        startingParentUID).append(")").toString());
            }

        } catch (SQLException e) {
            this.logger.severe(e.toString());
        } finally {
            // Closing a ResultSet that is already closed is a no-op under JDBC, so the second
            // close after a normal loop does no harm.
            if (allRelations != null) {
                try { allRelations.close(); }
                catch (Exception ex1) {
                    logger.severe (new StringBuffer ("Failed to close result set: ")
                            .append(ex1.toString()).toString());
                }
            }
        }

    }

    private void join(MacroGroup parent, IMacro child) {
        this.join(this.getUID(parent), this.getUID(child));
    }

    private void join(MacroGroup parent, MacroGroup child) {
        this.join(this.getUID(parent), this.getUID(child));
    }

    /**
     * With a null parent the parent column is left out of the INSERT entirely, which is how
     * root-level links are written.
     */
    private void join(String parentUID, String childUID) {
        StringBuffer buf = new StringBuffer();
        buf.append("INSERT INTO ").append(MACRO_ANCESTRY_TABLE).append(" (");
        if (parentUID != null) {
            buf.append(MACRO_PARENT_UID_COL).append(", ");
        }
        buf.append(MACRO_CHILD_UID_COL).append(") VALUES (");
        if (parentUID != null) {
            buf.append("'").append(this.escape(parentUID)).append("', ");
        }
        buf.append("'").append(this.escape(childUID)).append("');");
        
        this.logger.info(buf.toString());
        getDBConnection().writeEvent(buf.toString());
        
        // A child placed under a real parent loses its root-level row. For example, addMacro(m)
        // followed by addMacro(G, m) leaves only the (G, m) link.
        if (parentUID != null) {
            this.sunder(null, childUID);
        }
    }

    private void sunder(MacroGroup parent,
            IMacro child) {
        this.sunder(this.getUID(parent), this.getUID(child));
    }

    private void sunder(MacroGroup parent,
            MacroGroup child) {
        this.sunder(this.getUID(parent), this.getUID(child));
    }

    /**
     * Deletes the exact parent/child row. A null on either side becomes an IS NULL test, so
     * sunder(null, id) removes only root-level links of id.
     */
    private void sunder(String parentUID, String childUID) {
        StringBuffer buf = new StringBuffer();
        buf.append("DELETE FROM ").append(MACRO_ANCESTRY_TABLE).append(
                " WHERE ").append(this.addWhereClause(MACRO_PARENT_UID_COL,
                parentUID)).append(" AND ").append(this.addWhereClause(
                MACRO_CHILD_UID_COL, childUID)).append(";");
        this.logger.info(buf.toString());
        getDBConnection().writeEvent(buf.toString());
    }

    /**
     * Removes every link that touches the UID from either side; this is the cleanup used when a
     * macro or group is deleted.
     */
    private void sunder(String uid) {
        StringBuffer buf = new StringBuffer();
        buf.append("DELETE FROM ").append(MACRO_ANCESTRY_TABLE).append(
                " WHERE ").append(this.addWhereClause(MACRO_PARENT_UID_COL, uid))
                .append(" OR ").append(this.addWhereClause(MACRO_CHILD_UID_COL,
                        uid)).append(";");
        this.logger.info(buf.toString());
        getDBConnection().writeEvent(buf.toString());
    }

    /**
     * Example: ("childUID", "a'b") gives childUID='a''b', while ("parentUID", null) gives
     * parentUID IS NULL, because comparing with = NULL never matches in SQL.
     */
    private String addWhereClause(String colName, String uid) {
        StringBuffer buf = new StringBuffer(colName);
        if (uid != null) {
            buf.append("='").append(this.escape(uid)).append("'");
        } else {
            buf.append(" IS NULL");
        }
        return buf.toString();
    }

    // Doubles backslashes and single quotes so a value can be embedded in an SQL string literal.
    private String escape(String value) {
        // Null passes through unchanged; for example it's becomes it''s.
        return value == null ? null : value.replace("\\", "\\\\").replace("'", "''");
    }

    /**
     * Groups are identified by getUID and macros by getID. A null element maps to a null UID,
     * which callers treat as the root.
     */
    private String getUID(IUIDEquality hc) {
        return hc == null ? null : hc.getUID();
    }

    private String getUID(IMacro m) {
        return m == null ? null : m.getID();
    }

    /**
     * Counts matching link rows. Any query or read failure is logged and counted as zero, so the
     * method answers false instead of throwing.
     */
    private boolean isParent(String parentUID, String childUID) {
        StringBuffer buf = new StringBuffer();
        buf.append("SELECT count(*) AS NUM FROM ").append(MACRO_ANCESTRY_TABLE)
                .append(" WHERE ").append(this.addWhereClause(
                        MACRO_PARENT_UID_COL, parentUID)).append(" AND ")
                .append(this.addWhereClause(MACRO_CHILD_UID_COL, childUID))
                .append(";");
        
        this.logger.info(buf.toString());
        
        int num = 0;
        
        ResultSet rs = getDBConnection ().getResultSet(buf.toString());

        try {
            
            rs.next();
            num = rs.getInt ("NUM");
            
        } catch (Exception ex) {

            logger.severe (new StringBuffer ("Parental query failure: ")
                .append(ex.toString()).toString());
            
        } finally {
            
            try { rs.close(); } 
            catch (Exception ex1) { 
                logger.severe (new StringBuffer ("Failed to close result set: ")
                        .append(ex1.toString()).toString());
            }
        }

        return num > 0;
    }
    
    /**
     * Asks the provider on every call; this class keeps no connection of its own.
     */
    private Sql getDBConnection () {
        return sqlProvider.getSQLConnection();
    }
}
