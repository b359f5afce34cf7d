/*
 * Stores macro definitions in three tables and rebuilds macros from them: one row per macro with
 * its id, name and token, one row per attribute, and one row per parent/child link carrying the
 * child's position. Writes turn an IMacro into a MacroTokenDefinition through the definition
 * factory and walk its sub-definitions recursively. Reads walk the containment rows recursively to
 * rebuild a definition tree and hand it to the macro factory. A "template" attribute links a macro
 * to another macro's id, and updates and deletes rewrite those links. An IMacroSource wrapping
 * this object is registered with the creation factory, so references met while building macros are
 * resolved by reading this same store.
 */
package com.quasaria.macro.persistence.db;

import com.quasaria.macro.IMacro;
import com.quasaria.macro.factory.IMacroFactory;
import com.quasaria.macro.factory.def.IMacroTokenDefinitionFactory;
import com.quasaria.macro.factory.def.MacroTokenDefinition;
import com.quasaria.macro.factory.exception.MacroFactoryException;
import com.quasaria.macro.library.IMacroSource;
import com.quasaria.prod.dbmanager.ISqlProvider;
import com.quasaria.prod.dbmanager.Sql;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

/**
 * Database persistor for macro definition information. Also provides the 
 * API of {@link IMacroSource} in conjunction with macro creation persistence.
 */
public class MacroPersistor implements IMacroPersistor {
    // macro table
    private static final String MACRO_TABLE = "macro";
    /**
     * Primary key column of the macro table; the attribute table reuses the same column name to
     * point at the owning macro.
     */
    private static final String UID = "uid";
    private static final String NAME = "name";
    /**
     * Column holding the macro's token text, stored and reloaded as a single string.
     */
    private static final String MACRO_TOKEN = "macroToken";

    // containment table
    private static final String SUB_MACRO_TABLE = "macro_containment";
    /**
     * Containment rows link a parent id to a child id; a child may appear under several parents,
     * since only the pair is queried.
     */
    private static final String UID_PARENT = "uid_parent";
    private static final String UID_CHILD = "uid_child";
    /**
     * Zero-based position of the child within its parent, written by join and used by getSubMacros
     * to restore order.
     */
    private static final String INDEX = "macro_index";

    // attribute table
    private static final String MACRO_ATTRIBUTE_TABLE = "macro_attribute"; // + UID
    /**
     * Attribute key; the key "template" marks a row whose value is the id of this macro's
     * template.
     */
    private static final String ATT_TOKEN = "attToken";
    private static final String ATT_VALUE = "attValue";
    
    
    /**
     * Asked for a Sql object on every operation through getSQL; the instance is never cached here.
     */
    private ISqlProvider sqlProvider = null;
    private IMacroTokenDefinitionFactory macroTokenDefinitionFactory = null;
    private IMacroFactory macroFactory = null;
    /**
     * Built once in the constructor and passed both to the creation factory and to makeDef, so
     * both resolve references against this store.
     */
    private IMacroSource persistorAsSource = null;
    
    private Logger logger = Logger.getLogger(MacroPersistor.class.getName());
    
    /**
     * Constructs an instance and associates it with the SQL and Macro definition
     * factories to use in the persistence and loading of macros.
     */
    public MacroPersistor(ISqlProvider provider, IMacroTokenDefinitionFactory defFactory, IMacroFactory macroFactory) {
        // These three assignments must precede adaptPersistorAsSource and setMacroSource, because
        // the adapter calls back into this object's methods, which use these fields.
        sqlProvider = provider;
        macroTokenDefinitionFactory = defFactory;
        this.macroFactory = macroFactory;
        // With aborting turned off, a definition whose references cannot be resolved is still
        // built instead of failing the whole load.
        macroFactory.getFactoryRules().setAbortOnUnresolvableReferences(false);
        persistorAsSource = adaptPersistorAsSource(this);
        
        // set the creation factory to use the persistor as its macro source
        macroFactory.getResolvingStrategyCreationFactory().setMacroSource(persistorAsSource);
    }
    
    /**
     * Returns false without writing when the id is already stored; otherwise validation runs
     * first, so a macro with an unknown template is never inserted.
     */
    public boolean addMacro(IMacro macro) {
        if (containsMacro(macro.getID())) {
            return false;
        }
        // MacroPersistenceException passes out of this method undeclared, so it must be unchecked
        // and reaches the caller as is.
        validateMacro(macro);
        doAddMacro(macro);
        return true;
    }

    /**
     * Requires the macro to be stored already; unlike addMacro, a missing id is an error, not a
     * false result.
     */
    public void updateMacro(IMacro macro) {
        if (!containsMacro(macro.getID())) {
            throw new IllegalArgumentException("Attempted to update macro not in the store: " + macro.toString());
        }
        validateMacro(macro);
        // Runs before the definition is built and recurses into sub-macros, so each level's own
        // template attribute is inserted, updated or removed first.
        handleTemplateAlterations(macro);
        // makeDef returns null if the factory fails; doUpdateMacro then logs and writes nothing.
        MacroTokenDefinition  def = makeDef(macro);
        doUpdateMacro(def);
    }
    
    /**
     * A macro that is not stored is ignored silently.
     */
    public void deleteMacro(IMacro macro) {
        if (!containsMacro(macro.getID())) {
            return;
        }
        
        // Must run while this macro's own template attribute still exists, because it reads that
        // attribute to decide where dependents are repointed.
        adjustTemplateDependents(macro);
        
        logger.info("Deleting macro: " + macro.toString());
        StringBuffer delBuf = new StringBuffer();
        delBuf.append("DELETE FROM ").append(MACRO_TABLE).
        append(" WHERE ").append(UID).append("=").append("'").append(macro.getID()).append("'").append(";");
        // Removes only the macro row; attributes and containment rows follow, and stored
        // sub-macros are not deleted.
        getSQL().writeEvent(delBuf.toString());
        
        deleteAttributes(macro.getID());
        logger.info("Breaking macro/sub-macro relations");
        // Removes the links where this macro is the parent.
        deleteSubMacroRelations(macro.getID());
        // Removes the links where this macro is a child, so no parent keeps pointing at a missing
        // row.
        writeEvent("DELETE FROM " + SUB_MACRO_TABLE + " WHERE " + UID_CHILD + "=?;", new String[] {macro.getID()});
    }
    
    /**
     * Works in two phases: first it collects every id and closes the result set, then it loads
     * each definition with its own queries, so no two result sets are open at once.
     */
    public Set loadMacros() throws MacroFactoryException {
        logger.info("Loading all macros...");
        
        // load all uid's from table
        StringBuffer buf = new StringBuffer();
        buf.append("SELECT ").append(UID).append(" FROM ").append(MACRO_TABLE);
        List macroIDs = new ArrayList();
        ResultSet rs = getSQL().getResultSet(buf.toString());
        try {
            while (rs.next()) {
                macroIDs.add(rs.getString(UID));
            }
        } catch (SQLException sqlex) {
            logger.severe("Failed to load macro id's " + sqlex.toString());
            // A failure while reading ids yields an empty set; nothing is passed to the factory.
            return new HashSet();
        } finally {
            try {
                rs.close();
            } catch (SQLException e) {
                logger.severe("Failed to close result set: " + e.toString());
            }
        }
        
        // load all the macro definitions from table
        MacroTokenDefinition defs[] = new MacroTokenDefinition[macroIDs.size()];
        Iterator it = macroIDs.iterator();
        int counter = 0;
        while (it.hasNext()) {
            // A definition that fails to load leaves null in its slot; the array is still passed
            // whole to createMacros.
            defs[counter++] = loadMacroDefinition((String) it.next());
        }
        
        // Sub-macros stored as their own rows are also loaded here as top-level definitions, as
        // well as inside each parent's tree.
        return macroFactory.createMacros(defs);
        
    }
    
    /**
     * Deletes all the macros from the data store
     */
    public void deleteMacros() {
        // Clears all three tables without conditions; references held by other callers are not
        // consulted.
        logger.info("Deleting all macros from persistence");
        StringBuffer delBuf = new StringBuffer();
        delBuf.append("DELETE FROM ").append(MACRO_TABLE);
        getSQL().writeEvent(delBuf.toString());
        
        StringBuffer delAttsBuf = new StringBuffer();
        delAttsBuf.append("DELETE FROM ").append(MACRO_ATTRIBUTE_TABLE);
        logger.info(delAttsBuf.toString());
        getSQL().writeEvent(delAttsBuf.toString());
        
        StringBuffer delContainmentBuf = new StringBuffer();
        delContainmentBuf.append("DELETE FROM ").append(SUB_MACRO_TABLE);
        getSQL().writeEvent(delContainmentBuf.toString());
    }
    
    /**
     * Loads the macro whose ID is the provided <code>id</code>
     * 
     * @param id definition key ID of the macro to load
     * 
     * @return the loaded macro; or null if not found.
     */
    public IMacro loadMacro(String id) {
        // Stays null if the factory throws, so callers get null for both a missing id and a failed
        // build.
        IMacro macro = null;
        MacroTokenDefinition macroDef = loadMacroDefinition(id);
        if (macroDef == null) {
            logger.severe("Could not load macro definition for requested id: " + id);
            return null;
        }   
        try {
            macro = macroFactory.createMacro(macroDef);
        } catch (MacroFactoryException e) {
            logger.severe("Failed to create macro based upon loaded definition: " + e.toString());
        }
        return macro;
    }
    
    /**
     * Example: id "m1" gives the predicate uid ='m1', which containsMacroWhere wraps into "SELECT
     * * FROM macro WHERE uid ='m1';".
     */
    public boolean containsMacro(String id) {
        StringBuffer buf = new StringBuffer();
        buf.append(UID).append(" ='").append(id).append("'");
        return containsMacroWhere(buf.toString());
    }

    /**
     * count(*) returns one row, so the loop reads that single value; any failure leaves the result
     * at 0.
     */
    public int getMacroCount() {
        StringBuffer buf = new StringBuffer("SELECT count(*) FROM ");
        buf.append(MACRO_TABLE);
        ResultSet rs = getSQL().getResultSet(buf.toString());
        int count = 0;
        try {
            while (rs.next()) {
                count = rs.getInt(1);
            }
        } catch (Exception ex) {
            logger.severe("Failed to get macro count: " + ex.toString());
        } finally {
            try {
                rs.close();
            } catch (SQLException e) {
                logger.severe("Failed to close out result set: " + e.toString());
            }
        }
        return count;
    }
    
    /**
     * True when at least one containment row joins exactly this parent and child; only direct
     * links count, not deeper nesting.
     */
    public boolean isParent(IMacro possibleParent, IMacro possibleChild) {
        StringBuffer buf = new StringBuffer();
        buf.append("SELECT * FROM ").append(SUB_MACRO_TABLE)
            .append(" WHERE ").append(UID_PARENT).append("='").append(possibleParent.getID())
            .append("' AND ").append(UID_CHILD).append("='").append(possibleChild.getID()).append("'");
        
        logger.info("isParent sql: " + buf.toString());
        boolean isParent = false;
        ResultSet rs = getSQL().getResultSet(buf.toString());
        try {
            if (rs.next()) {
                isParent = true;
            }
        }
        catch (Exception ex) {
            logger.severe("isParent query error: " + ex.toString());
        }
        finally { 
            try {
		      // The null check covers a provider that hands back no result set; other methods here
		      // close without that check.
		      if (rs != null) { rs.close(); }
            } catch (SQLException sqle) {
			  sqle.printStackTrace(); 
			}
		}
        return isParent;
    }
   
    public boolean usesTemplate(IMacro macro) {
        // Only checks that a stored template attribute exists; the id it names is not loaded.
        return hasMacroAttribute(macro, "template");
    }
    
    /**
     * The stored value is loaded as an id; the result is null when there is no attribute or
     * loadMacro cannot load that id.
     */
    public IMacro getTemplate(IMacro macro) {
        String templateID = getMacroAttribute(macro, "template");
        if (templateID == null) {
            return null;
        }
        return loadMacro(templateID);
    }
    
    /**
     * One query for the macros whose template attribute names this macro's id; at least one makes
     * it a template.
     */
    public boolean isTemplate(IMacro macro) {
        return getTemplatees(macro).length > 0;
    }
    
    /**
     * Returns the value from the last matching row if the key is stored more than once, and null
     * when there is none or the query fails.
     */
    public String getMacroAttribute(IMacro macro, String key) {
        StringBuffer attBuf = new StringBuffer();
        attBuf.append("SELECT ").append(ATT_VALUE).append(" FROM ").append(MACRO_ATTRIBUTE_TABLE)
                .append(" WHERE ").append(UID).append(" ='").append(macro.getID()).append("' AND ")
                .append(ATT_TOKEN).append(" ='").append(key).append("';");
        logger.info("Getting macro attribute: " + attBuf.toString());
        ResultSet attRS = getSQL().getResultSet(attBuf.toString());
        String attValue = null;
        try {
            while (attRS.next()) {
                attValue = attRS.getString(ATT_VALUE);
            }
        }
        catch (SQLException sqle) {
            logger.severe("Macro attribute definition load error: " + sqle.toString());
        }
        finally { 
            try { attRS.close(); 
            }
            catch (SQLException sqle) { sqle.printStackTrace(); }
        }
        return attValue;
    }

    public boolean hasMacroAttribute(IMacro macro, String key) {
        return getMacroAttribute(macro, key) != null;
    }

    public List getSubMacros(IMacro macro) {
        return getSubMacros(macro.getID());
    }

    /**
     * Ordering by the index column returns children in the positions join gave them, for example
     * 0, 1, 2 for the first three.
     */
    public List getSubMacros(String macroID) {
        List subMacroIds = new ArrayList();
        StringBuffer subBuf = new StringBuffer();
        subBuf.append("SELECT ").append(UID_CHILD)
            .append(" FROM ").append(SUB_MACRO_TABLE)
            .append(" WHERE ").append(UID_PARENT)
            .append(" ='").append(macroID)
            .append("'")
            .append(" ORDER BY ").append(INDEX)
            .append(";");
        logger.info("Getting sub-macros: " + subBuf.toString());
        ResultSet subRS = getSQL().getResultSet(subBuf.toString());
        try {
            while (subRS.next()) {
                subMacroIds.add(subRS.getString(UID_CHILD));
            }
        }
        catch (SQLException sqle) {
            logger.severe("Macro sub-macro definition load error: " + sqle.toString());
            // Returns null on a query error, which differs from the empty list for a macro with no
            // children; loadMacroDefinition treats the null as a failed load.
            return null;
        }
        finally {
            try {
                subRS.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return subMacroIds;
    }

    /**
     * Searches by attribute value, not owner: each row whose key is "template" and whose value
     * equals this macro's id belongs to a dependent, and its uid is collected.
     */
    public String[] getTemplatees(IMacro macro) {
        StringBuffer attBuf = new StringBuffer();
        attBuf.append("SELECT ").append(UID)
            .append(" FROM ").append(MACRO_ATTRIBUTE_TABLE)
            .append(" WHERE ").append(ATT_VALUE)
            .append(" ='").append(macro.getID()).append("' AND ")
            .append(ATT_TOKEN).append(" ='").append("template").append("';");
        logger.info("Getting templatess for macro: " + attBuf.toString());
        
        ResultSet attRS = getSQL().getResultSet(attBuf.toString());
        List templatees = new ArrayList();
        try {
            while (attRS.next()) {
                templatees.add(attRS.getString(UID));
            }
        }
        catch (SQLException sqle) {
            logger.severe("Macro attribute query error: " + sqle.toString());
        }
        finally {
            try {
                attRS.close();
            } catch (SQLException sqle) { 
                sqle.printStackTrace(); 
            }
        }
        // Yields an empty array when there are no dependents or the query fails.
        return (String[]) templatees.toArray(new String[templatees.size()]);
    }
    
    /**
     * If several rows share the name, only the first row returned is used; its id then goes
     * through loadMacro, so the full tree and attributes are reloaded.
     */
    public IMacro loadMacroByName(String name) {
        StringBuffer buf = new StringBuffer();
        buf.append(NAME).append(" ='").append(Sql.fixStrForWrite(name)).append("'");
        String query = buildMacroSelectionQuery(buf.toString());
        String macroID = null;
        ResultSet rs = getSQL().getResultSet(query);
        try {
            if (rs.next()) {
                macroID = rs.getString(UID);
            }
        } catch (Exception ex) {
            logger.severe("Macro query failure: " + ex.toString());
        } finally {
            try {
                rs.close();
            } catch (SQLException e) {
                logger.severe("Failed to close result set: " + e.toString());
            }
        }
        if (macroID == null) {
            logger.info("Failed to find id for macro of name '" + name + "'");
            return null;
        }
        return loadMacro(macroID);
    }
    
    /**
     * Shares containsMacroWhere with containsMacro, changing only the predicate column from uid to
     * name.
     */
    public boolean containsMacroOfName(String name) {
        StringBuffer buf = new StringBuffer();
        buf.append(NAME).append(" ='").append(Sql.fixStrForWrite(name)).append("'");
        return containsMacroWhere(buf.toString());
    }
    
    /* Tests it a macro exists in the data store given the predicate
     * expression in the <code>whereClause</code>. */
    private boolean containsMacroWhere(String whereClause) {
        String query = buildMacroSelectionQuery(whereClause);
        logger.info("Querying for macro: " + query);
        ResultSet rs = getSQL().getResultSet(query);
        boolean hadResult = false;
        try {
            // Reads every row instead of stopping at the first, but the result only records
            // whether any row came back.
            while (rs.next()) {
                hadResult = true;
            }
        } catch (Exception ex) {
            logger.severe("Macro query failure: " + ex.toString());
        } finally {
            try {
                rs.close();
            } catch (SQLException e) {
                logger.severe("Failed to close result set: " + e.toString());
            }
        }
        return hadResult;

    }
    
    /* Builds macro query based on the provided predicate  <code>whereClause</code>.  */
    private String buildMacroSelectionQuery(String whereClause) {
        StringBuffer buf = new StringBuffer();
        buf.append("SELECT * FROM ").append(MACRO_TABLE).append(
                " WHERE ").append(whereClause).append(";");
        return buf.toString();
    }

    /**
     * Creates a macro definition from the a macro instance.
     */
    private MacroTokenDefinition makeDef(IMacro macro) {
        // Passing persistorAsSource lets the definition factory look up referenced macros in this
        // store; null comes back when the factory throws.
        MacroTokenDefinition def = null;
        try {
            def = macroTokenDefinitionFactory.createMacroDefinition(macro, persistorAsSource);
        } catch (MacroFactoryException e) {
            logger.severe("failed to product macro definition from macro: "
                    + e.toString());
            e.printStackTrace();
        }
        return def;
    }

    /**
     * Add the macro.
     * 
     * @param macro
     *            the macro to process
     */
    private void doAddMacro(IMacro macro) {
        MacroTokenDefinition def = makeDef(macro);
        doAddMacro(def);
    }

    /**
     * Add the macro definition.
     * 
     * @param def
     *            macro definition to add.
     */
    private void doAddMacro(MacroTokenDefinition def) {
        // Also the stopping point when makeDef failed for a top-level macro.
        if (def == null) {
            logger.severe("Failure to generated definition for macro has caused insertion abort.");
            return;
        }
        // A definition already stored is skipped along with its children, so a sub-macro shared by
        // two parents is inserted only once.
        if (containsMacro(def.getID()))
            return;
        // The parent row is written before recursing, so its id is stored before any child's
        // containment link names it.
        performInsertion(def);
        Iterator it = def.getSubMacroTokenDefinitions().iterator();

        int counter = 0;
        while (it.hasNext()) {
            MacroTokenDefinition subdef = (MacroTokenDefinition) it.next();
            // Recursion comes before the join, and the join runs even when the child was already
            // stored, so the link is written in both cases.
            doAddMacro(subdef);
            // counter numbers the children in iteration order; for three sub-definitions the links
            // get indexes 0, 1 and 2.
            join(def.getID(), subdef.getID(), counter++);
        }
    }

    /**
     * Performs the row inserts for the macro.
     * 
     * @param def
     *            the macro definition to insert.
     */
    private void performInsertion(MacroTokenDefinition def) {
        // Repeats the null guard because performInsertion can be reached without passing through
        // doAddMacro's check.
        if (def == null) {
            logger.severe("Failure to generated definition for macro has caused insertion abort.");
            return;
        }

        // add the macro entry
        StringBuffer buf = new StringBuffer();
        buf.append("INSERT INTO ").append(MACRO_TABLE).append(" (").append(UID).append(", ")
                .append(NAME).append(", ").append(MACRO_TOKEN).append(") ").append("VALUES (").append("'")
                .append(def.getID()).append("', ").append("'").append(Sql.fixStrForWrite(def.getMacroName())).append("', ")
                .append("'").append(Sql.fixStrForWrite(def.getMacroToken())).append("'").append(");");
        logger.info("Adding Macro...");
        logger.info(buf.toString());
        // The attribute rows below are written only after this macro row has been sent.
        getSQL().writeEvent(buf.toString());

        // add the attributes
        insertAttributes(def);
    }

    private void insertAttributes(MacroTokenDefinition def) {
        logger.info("Adding Macro Attributes...");
        // One INSERT per map entry, in the order of the map's key iterator; an empty map writes no
        // attribute rows.
        Map attMap = def.getParameterTokensToValueMapping();
        Iterator attTokens = attMap.keySet().iterator();
        while (attTokens.hasNext()) {
            String attToken = (String) attTokens.next();
            String attValue = (String) attMap.get(attToken);
            StringBuffer attBuf = new StringBuffer();
            attBuf.append("INSERT INTO ").append(MACRO_ATTRIBUTE_TABLE)
                    .append(" (").append(UID).append(", ").append(ATT_TOKEN)
                    .append(", ").append(ATT_VALUE).append(") ")
                    .append("VALUES (").append("'").append(def.getID())
                    .append("', ").append("'").append(Sql.fixStrForWrite(attToken)).append("', ")
                    .append("'").append(Sql.fixStrForWrite(attValue)).append("'").append(");");
            logger.info("Adding Macro Attribute...");
            logger.info(attBuf.toString());
            getSQL().writeEvent(attBuf.toString());
        }
    }

    /*
     * Joins two macros to one another within the containment table.
     */
    private void join(String parent, String child, int counter) {
        StringBuffer buf = new StringBuffer();
        buf.append("INSERT INTO ").append(SUB_MACRO_TABLE).append(" (")
                .append(UID_PARENT).append(", ").append(UID_CHILD).append(", ").append(INDEX).append(") ")
                .append(" VALUES ('").append(parent).append("', '").append(
                        child).append("', ").append(String.valueOf(counter))
                .append(");");
        getSQL().writeEvent(buf.toString());
    }

    /**
     * Loads a macro def'n given its id.
     * 
     * @param id
     *            id of definition to load.
     * @returns loaded definition; or null if error.
     */
    private MacroTokenDefinition loadMacroDefinition(String id) {
        // uid stays null unless a row is found; that null, not the empty name or token, is the
        // not-found signal checked below.
        String uid = null;
        String macroName = "";
        String macroToken = "";
        StringBuffer macroBuf = new StringBuffer();
        macroBuf.append("SELECT ").append(UID).append(", ").append(NAME).append(", ").append(MACRO_TOKEN)
                .append(" FROM ").append(MACRO_TABLE).append(" WHERE ")
                .append(UID).append(" ='").append(id).append("';");
        logger.info("Getting macro: " + macroBuf.toString());
        ResultSet macroRS = getSQL().getResultSet(macroBuf.toString());
        try {
            // If more than one row matches, the last row's values win.
            while (macroRS.next()) {
                uid = macroRS.getString(UID);
                macroName = macroRS.getString(NAME);
                macroToken = macroRS.getString(MACRO_TOKEN);
            }
        }
        catch (SQLException sqle) {
            logger.severe("Macro definition load error: " + sqle.toString());
            return null;
        }
        finally {
            try {
                macroRS.close();
            } catch (SQLException e) {
                logger.severe("Failed to close result set: " + e.toString());
            }
        }

        // bail if we didnt get anything
        if (uid == null) {
            logger.severe("Failed to extract macro def'n info from macro table for macro of id '" + id + "'");
            return null;
        }
        
        // get our attributes
        Map attMap = new HashMap();
        StringBuffer attBuf = new StringBuffer();
        attBuf.append("SELECT ").append(ATT_TOKEN).append(", ").append(ATT_VALUE)
                .append(" FROM ").append(MACRO_ATTRIBUTE_TABLE).append(
                        " WHERE ").append(UID)
                .append(" ='").append(id).append("';");
        logger.info("Getting macro attributes: " + attBuf.toString());
        ResultSet attRS = getSQL().getResultSet(attBuf.toString());
        try {
            while (attRS.next()) {
                String attToken = attRS.getString(ATT_TOKEN);
                String attValue = attRS.getString(ATT_VALUE);
                // Keys are unique in the map, so a token stored twice keeps the last value read.
                attMap.put(attToken, attValue);
            }
        }
        catch (SQLException sqle) {
            logger.severe("Macro attribute definition load error: " + sqle.toString());
            return null;
        }
        finally {
            try {
                attRS.close();
            } catch (SQLException e) {
                logger.severe("Failed to close result set: " + e.toString());
            }
        }

        // Built before its children are read so that each loaded sub-definition can be attached to
        // it in order.
        MacroTokenDefinition macroDef = new MacroTokenDefinition(
                uid, macroName, 
                macroToken, attMap);

        // do the sub-macros
        logger.info("Identifying sub-macros for: " + id);
        List subMacroIds = getSubMacros(id);
        if (subMacroIds == null) {
            // A failure to read containment rows discards the whole definition, not just its
            // children.
            return null;
        }
        
        Iterator subs = subMacroIds.iterator();
        while (subs.hasNext()) {
            String subMacroID = (String) subs.next();
            logger.info("Loading sub-macro definition: " + subMacroID);
            // Recursion rebuilds the entire sub-tree; a child that fails to load is left out and
            // the parent is still returned.
            MacroTokenDefinition subDef = loadMacroDefinition(subMacroID);
            if (subDef != null) {
                macroDef.addSubMacroTokenDefinition(subDef);
            }
        }
        return macroDef;
    }

    /**
     * Deletes macro attributes for a particular macro owner.
     */
    private void deleteAttributes(String macroID) {
        logger.info("Deleting macro attributes: " + macroID);
        StringBuffer delBuf = new StringBuffer();
        delBuf.append("DELETE FROM ").append(MACRO_ATTRIBUTE_TABLE).
        append(" WHERE ").append(UID).append("=").append("'").append(macroID).append("'").append(";");
        getSQL().writeEvent(delBuf.toString());
    }

    /*
     * Deletes macro parent/child relationships for the specified macro.
     * 
     * @param parentID primary key ID of the macro to remove sub-macro elements from. 
     */
    private void deleteSubMacroRelations(String parentID) {
        logger.info("Deleting sub-macros for parent: " + parentID);
        StringBuffer buf = new StringBuffer();
        buf.append("DELETE FROM ").append(SUB_MACRO_TABLE).
        append(" WHERE ").append(UID_PARENT).append("=").append("'").append(parentID).append("'").append(";");
        getSQL().writeEvent(buf.toString());
    }

    /**
     * Runs the update process for the definition.
     * 
     * @param def
     *            the macro def'n to perform the update for.
     */
    private void doUpdateMacro(MacroTokenDefinition def) {
        if (def == null) {
            logger.severe("Failure to generated definition for macro has caused update abort.");
            return;
        }

        // the update
        StringBuffer buf = new StringBuffer();
        buf.append("UPDATE ").append(MACRO_TABLE).
        append(" SET ").
        append(NAME).append("=").append("'").append(Sql.fixStrForWrite(def.getMacroName())).
        append("', ").append(MACRO_TOKEN).append("=").append("'").append(Sql.fixStrForWrite(def.getMacroToken())).append("'").
        append(" WHERE ").append(UID).append("=").append("'").append(def.getID()).
        append("';");
        logger.info("update macro sql: " + buf.toString());
        getSQL().writeEvent(buf.toString());

        // replace the attributes wholesale
        deleteAttributes(def.getID());
        insertAttributes(def);

        // replace the sub-macro relations wholesale
        deleteSubMacroRelations(def.getID());
        Collection subs = def.getSubMacroTokenDefinitions();

        Iterator subIt1 = subs.iterator();
        int counter = 0;
        // All links are written before any child is touched, so the parent's containment rows are
        // complete before the recursion begins.
        while (subIt1.hasNext()) {
            MacroTokenDefinition sub = (MacroTokenDefinition) subIt1.next();
            join(def.getID(), sub.getID(), counter++);
        }

        // recursively update the sub-macros, adding any not yet stored
        Iterator subIt2 = subs.iterator();
        while (subIt2.hasNext()) {
            MacroTokenDefinition sub = (MacroTokenDefinition) subIt2.next();
            // Children not yet stored are inserted with their whole sub-tree; stored ones are
            // updated recursively with the same delete-and-reinsert steps; a null child goes to
            // doUpdateMacro, which logs and returns.
            if (sub != null && !containsMacro(sub.getID())) {
                doAddMacro(sub);
            } else {
                doUpdateMacro(sub);
            }
        }
    }

    /**
     * Gets the SQL instance to use during SQL operations.
     */
    private Sql getSQL() {
        // Each SQL operation gets its object from the provider afresh; what the provider returns
        // on repeated calls is its own concern.
        return sqlProvider.getSQLConnection();
    }

    /**
     * Performs the various validations to ensure that a macro can be persisted.
     * 
     * @param macro macro to validate.
     * 
     * @exception MacroPersistenceException
     *            thrown upon failures of validation
     */
    private void validateMacro(IMacro macro) throws MacroPersistenceException {
       // Template presence is the only check at present; add new checks here so both addMacro and
       // updateMacro pick them up.
       validateTemplatePresence(macro);
    }

    /**
     * The template reference is accepted if it matches a stored id or a stored name; no template
     * at all always passes.
     */
    private void validateTemplatePresence(IMacro macro) throws MacroPersistenceException {
        String templateRef = macro.getTemplate();
        if ((templateRef != null) && !containsMacro(templateRef)
                && !containsMacroOfName(templateRef)) {
            throw new MacroPersistenceException("Macro '" + macro.getID()
                    + "'" + " references a template not found in the data store: ' " + macro.getTemplate() + "'");
        }
    }
    
    /**
     * Picks one of three statements: no template now removes the macro's own template row, an
     * existing row has its value replaced, and otherwise a new row is inserted.
     */
    private void handleTemplateAlterations(IMacro macro) {
        boolean nowHasTemplate = macro.getTemplate() != null;
        StringBuffer modBuf = null;
        String[] params = null;
        // Example: macro "m1" with no template gives "DELETE FROM macro_attribute WHERE uid =? AND
        // attToken ='template';" with "m1" bound to the one parameter.
        if (!nowHasTemplate) {
            modBuf = new StringBuffer().append("DELETE FROM ").append(MACRO_ATTRIBUTE_TABLE)
                .append(OWN_TEMPLATE_WHERE_CLAUSE);
            params = new String[] {macro.getID()};
        } else {
            // The update binds two parameters in statement order: the new template value for
            // attValue, then the macro id for uid.
            if (usesTemplate(macro)) {
                modBuf = new StringBuffer().append("UPDATE ").append(MACRO_ATTRIBUTE_TABLE)
                .append(" SET ").append(ATT_VALUE).append("=?")
                .append(OWN_TEMPLATE_WHERE_CLAUSE);
                params = new String[] {macro.getTemplate(), macro.getID()};
            }
            else {
                // The insert leaves params null, which sends it through the plain writeEvent on
                // the Sql object below.
                modBuf = new StringBuffer().append("INSERT INTO ").append(MACRO_ATTRIBUTE_TABLE)
                .append(" (")
                .append(ATT_TOKEN)
                .append(", ")
                .append(ATT_VALUE)
                .append(", ")
                .append(UID)
                .append(") ")
                .append("VALUES ( ")
                .append("'")
                .append("template")
                .append("', ")
                .append("'")
                .append(Sql.fixStrForWrite(macro.getTemplate()))
                .append("', ").append("'").append(macro.getID()).append("');");
            }
        }
        logger.info("Adjusting templating: " + modBuf.toString());
        ResultSet rs = null;
        // Bound statements go through the local prepared-statement helper; the rest go to the Sql
        // object, whose returned result set is closed if there is one.
        if (params != null) {
            writeEvent(modBuf.toString(), params);
        } else {
            rs = getSQL().writeEvent(modBuf.toString());
        }
        try {
            if (rs != null) {
                rs.close();
            }
        }
        catch (SQLException sqle) {
            sqle.printStackTrace();
        }
        // Recurses through the live macro's sub-macros, not stored rows, so nested macros get the
        // same treatment before the definition is written.
        for (Iterator it = macro.getSubMacroIterator(); it.hasNext();) {
            IMacro sub = (IMacro) it.next();
            handleTemplateAlterations(sub);
        }
    }
    
    private void adjustTemplateDependents(IMacro macro) {
        // Only runs when other macros use this one as their template; otherwise nothing is
        // written.
        boolean hasTemplatees = isTemplate(macro);
        if (!hasTemplatees) {
            return;
        }
        String templateID = null;
        if (usesTemplate(macro)) {
            // The deleted macro's own template is read here and passed on, so dependents inherit
            // it.
            templateID = getTemplate(macro).getID();
        }
        StringBuffer modBuf = null;
        if (templateID != null) {
            // Example: if C uses B and B uses A, deleting B gives "UPDATE macro_attribute SET
            // attValue='A' WHERE attToken ='template' AND attValue ='B';", so C now points at A.
            modBuf = produceTemplateUpdateClause(macro, templateID);
        } else {
            // When the deleted macro has no template, the dependents' template rows are removed
            // and they become untemplated.
            modBuf = produceTemplateDeletionClause(macro);
        }
        logger.info("Adjusting templating: " + modBuf.toString());
        ResultSet rs = getSQL().writeEvent(modBuf.toString());
        try {
            if (rs != null) {
                rs.close();
            }
        }
        catch (SQLException sqle) {
            sqle.printStackTrace();
        }
    }
    
    /*
     * Generates an update statement that repoints template references to the macro onto the given template.
     */
    private StringBuffer produceTemplateUpdateClause(IMacro macro, String templateID) {
        // Changes only rows keyed "template" whose value is the macro's id, so attributes with
        // other keys are untouched even if they hold the same text.
        return new StringBuffer().
        append("UPDATE ").append(MACRO_ATTRIBUTE_TABLE).
        append(" SET ").
        append(ATT_VALUE).append("=").append("'").append(templateID).append("'").append(produceTemplateUpdateWhereClause(macro));
    }
    
    /*
     * Generates a delete statement that removes template references to the macro.
     */
    private StringBuffer produceTemplateDeletionClause(IMacro macro) {
        // Reuses the update where clause, so both statements match exactly the same dependent
        // rows.
        return new StringBuffer().
        append(" DELETE FROM ").append(MACRO_ATTRIBUTE_TABLE).
        append(produceTemplateUpdateWhereClause(macro));
    }
    
    /*
     * Generates a where clause matching template references to the macro.
     */
    private StringBuffer produceTemplateUpdateWhereClause(IMacro macro) {
        // The trailing semicolon ends the statement, so callers must add nothing after this
        // clause.
        StringBuffer whereBuf = new StringBuffer();
        whereBuf.
        append(" WHERE ").append(ATT_TOKEN).append(" ='").append("template").append("' AND ")
        .append(ATT_VALUE).append(" ='").append(macro.getID()).append("';");
        return whereBuf;
    }
    
    /*
     * Where clause matching the macro's own template attribute; the macro's ID is its parameter.
     */
    private static final String OWN_TEMPLATE_WHERE_CLAUSE = " WHERE " + UID + " =? AND " + ATT_TOKEN + " ='template';";
    
    /*
     * Runs an update whose values are bound as parameters.
     */
    private void writeEvent(String sql, String[] params) {
        // Parameters are bound from position 1 in array order, so each array must list values in
        // the order the placeholders appear; a failure is logged, not thrown, so callers carry on.
        try {
            PreparedStatement statement = getSQL().getConnection().prepareStatement(sql);
            try {
                for (int i = 0; i < params.length; i++) {
                    statement.setString(i + 1, params[i]);
                }
                statement.executeUpdate();
            } finally {
                // The statement is closed in finally, so it is released whether executeUpdate
                // succeeds or throws.
                statement.close();
            }
        } catch (SQLException e) {
            logger.severe("Macro update failed: " + sql + ": " + e.toString());
        }
    }
    
    /**
     * Each method of the returned source delegates to the same persistor, so the macro factory
     * reads exactly what this class stores.
     */
    private IMacroSource adaptPersistorAsSource(final MacroPersistor persistor) {
        return new IMacroSource() {
            /*
             * @see com.quasaria.macro.library.IMacroSource#contains(com.quasaria.macro.IMacro)
             */
            public boolean contains(IMacro macro) {
                // Looks the macro up by id only; two macros with equal ids count as the same.
                return persistor.containsMacro(macro.getID());
            }

            /*
             * @see com.quasaria.macro.library.IMacroSource#contains(java.lang.String)
             */
            public boolean contains(String macroID) {
                return persistor.containsMacro(macroID);
            }

            /*
             * @see com.quasaria.macro.library.IMacroSource#getMacro(java.lang.String)
             */
            public IMacro getMacro(String macroID) {
                return persistor.loadMacro(macroID);
            }

            /*
             * @see com.quasaria.macro.library.IMacroSource#containsName(java.lang.String)
             */
            public boolean containsName(String macroName) {
                return persistor.containsMacroOfName(macroName);
            }

            /*
             * @see com.quasaria.macro.library.IMacroSource#getMacroByName(java.lang.String)
             */
            public IMacro getMacroByName(String macroName) {
                return persistor.loadMacroByName(macroName);
            }

            /*
             * @see com.quasaria.macro.library.IMacroSource#getMacros()
             */
            public Set getMacros() {
                try {
                    return persistor.loadMacros();
                } catch (MacroFactoryException e) {
                    e.printStackTrace();
                    // Turns a factory failure into an empty set, because getMacros declares no
                    // checked exception.
                    return new HashSet();
                }
            }
        };
    }
}
