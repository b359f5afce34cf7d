/*
 * Keeps a tree of MIB control set groups, control sets and controls in a SQL database and rebuilds
 * that tree in an in-memory graph. Each entity has a row in its own table, and a separate ancestry
 * table holds parent and child UID and type pairs. Loading starts from the ancestry rows that have
 * no parent and walks down depth-first. Each entity is read from its table and attached to the
 * graph before its own children are read. Write methods change an ancestry row and the entity row
 * together. Removing a set or group asks the graph for its children, so the graph must still hold
 * them when the removal is called.
 */
package com.quasaria.mibcontrol.management.persistors.database;

import com.quasaria.mibcontrol.management.persistors.graph.IMIBControlSetGraph;
import com.quasaria.prod.dbmanager.Sql;
import com.quasaria.prod.model.builder.IdentifierFactory;
import com.quasaria.prod.model.mibcontrol.MIBControl;
import com.quasaria.prod.model.mibcontrol.MIBControlSet;
import com.quasaria.prod.model.mibcontrol.MIBControlSetGroup;
import com.quasaria.prod.model.mibcontrol.interfaces.IMIBControl;
import com.quasaria.prod.model.mibcontrol.interfaces.IMIBControlSet;
import com.quasaria.prod.model.mibcontrol.interfaces.IMIBControlSetGroup;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.logging.Logger;

/**
 * Every statement is built as one SQL string with values quoted through escapeQuotes, then either
 * queried through getResultSet or sent through writeEvent; no statement uses bind parameters.
 */
public class MIBControlSetDatabasePersistor implements IMIBControlSetDatabasePersistor
{
    /**
     * Graph that load fills through its add methods; the remove and update paths only read it to
     * find the children of a set or group.
     */
    private IMIBControlSetGraph mibControlSetGraph;
	/**
	 * Used in two ways: getResultSet runs queries and may return null, and writeEvent runs insert,
	 * update and delete statements.
	 */
	private Sql databaseConnection;
	private Logger logger = Logger.getLogger(MIBControlSetDatabasePersistor.class.getName());
    
    public MIBControlSetDatabasePersistor(Sql databaseConnection, IMIBControlSetGraph mibControlSetGraph)
	{
		this.databaseConnection = databaseConnection;
		this.mibControlSetGraph = mibControlSetGraph;
	}
    
    /**
     * Starts the walk from the root ancestry rows; loadRelation then recurses, so one call fills
     * the graph with the whole stored tree.
     */
    public void load()
    {
        logger.info("MIBControlSetDatabasePersistor - Load MIB Control Ancestry.");
        loadRelation(null, null);
    }
	
    /**
     * Reads the ancestry rows whose parent is the given UID and type and, for each child that
     * loads, adds the edge to the graph and then recurses into that child. For example, a root row
     * (none, G1) adds G1 at the top; the call for G1 finds (G1, S1) and adds S1 under G1; the call
     * for S1 then finds that set's controls.
     */
    private void loadRelation(String uid, Class type)
    {
        logger.info("MIBControlSetDatabasePersistor - Load Relations for group =(" + type + "," + uid + ")");
	    StringBuffer statement = new StringBuffer();
		
		statement.append(" select * from ");
		statement.append("mib_control_set_ancestry");
		statement.append(" where ");
		// The root query is used only when both arguments are null; it treats an empty string the
		// same as SQL NULL in both parent columns.
		if (type == null && uid == null)
        {
		    statement.append("(ParentUID is NULL or ");
		    statement.append("ParentUID='')");
		    statement.append(" and ");
		    statement.append("(ParentType is NULL or ");
		    statement.append("ParentType='');");
        }
		else
        {
		    // The UID is quoted through escapeQuotes, while the type descriptor from
		    // IdentifierFactory is inserted without escaping.
		    statement.append("ParentUID=");
	        statement.append("'" + escapeQuotes(uid) + "'");
			statement.append(" and ");
            statement.append("ParentType=");
            statement.append("'" + IdentifierFactory.produceTypeDescriptor(type) + "';");
        }

		// A null result is handled below by logging that this element has no relations.
		ResultSet allRelations = databaseConnection.getResultSet(statement.toString());
				
		try
		{
		    if (allRelations != null)
		    {
			    while(allRelations.next())
				{
                    String parentUID = allRelations.getString("ParentUID");
                    Class parentType = IdentifierFactory.produceType(allRelations.getString("ParentType"));
                    String childUID = allRelations.getString("ChildUID");
                    Class childType = IdentifierFactory.produceType(allRelations.getString("ChildType"));
                    
                    Object relationParent = null;
                    Object relationChild = null;

                    // A null or empty ParentUID marks a root row and gives a null parent, which
                    // addRelationToGraph accepts for groups and sets. Any other parent is read
                    // again from its table for every row.
                    relationParent = (parentUID == null || parentUID.length()<=0) ? null : 
                        loadComponentFromUIDAndTypeFromDatabase(parentType, parentUID);
			        // Only a null ChildUID is skipped here. A child whose row is missing from its
			        // table also comes back null and lands in the else branch below.
			        relationChild =  (childUID == null) ? null : 
                        loadComponentFromUIDAndTypeFromDatabase(childType, childUID);
			            
                    logger.info("MIBControlSetDatabasePersistor - Relation P-" + parentUID + " " + parentType + " C- " + childUID + " " + childType);
                    logger.info("MIBControlSetDatabasePersistor - Relation P-" + relationParent + " C- " + relationChild);
                    
                    // The edge is added before recursing, so a parent is always in the graph
                    // before any of its children are attached.
                    if (relationChild != null)
                    {
                        addRelationToGraph(relationParent, relationChild);
                        // Recursion follows the child's UID and the type read from the row, so the
                        // depth of the stored tree sets the depth of this call chain.
                        loadRelation(childUID, childType);
                    }
                    else
                    {
                        logger.info("MIBControlSetDatabasePersistor - Child to load is null --->(UID->" + childUID + "Type->" + childType + ")");
                        logger.info("MIBControlSetDatabasePersistor - Child to load is null --->(Parent->" + relationParent + "CDVE-> " + relationChild + ")");
                    }
				}        
				allRelations.close();
			}
			else
			{
			     logger.info("MIBControlSetDatabasePersistor - No Relations for element =(" + type + ", " + uid + ")");
			}
		}
		catch (SQLException e)
		{
			// An SQLException ends the walk at this level only. Edges already added to the graph
			// stay, and callers further up carry on with their own rows.
			e.printStackTrace();
		}
    }
	        
    /**
     * Picks the table from the component type, trying the set interface first, then the group
     * interface, then the control interface. It returns null for any other type or when no row has
     * the UID. componentType must not be null, because Class.isAssignableFrom throws
     * NullPointerException on a null argument.
     */
    public Object loadComponentFromUIDAndTypeFromDatabase(Class componentType, String componentUID)
    {
        if (IMIBControlSet.class.isAssignableFrom(componentType))
        {
            return loadMIBControlSet(componentUID);
        }
        else if (IMIBControlSetGroup.class.isAssignableFrom(componentType))
        {
           return loadMIBControlSetGroup(componentUID);
        }
        else if (IMIBControl.class.isAssignableFrom(componentType))
        {
            return loadMIBControl(componentUID);
        }
        return null;
    }
    
    /**
     * Checks which parent and child kinds may be joined and calls the matching graph method. A
     * null or group parent can take a group or a set, and a set parent can take a control. Every
     * other pairing is logged as severe and not added.
     */
    private void addRelationToGraph(Object relationParent, Object relationChild)
    {
        logger.info("MIBControlSetDatabasePersistor - Attempt to load Something into Something - " + relationParent + " " + relationChild);
        if (relationParent == null || (relationParent instanceof IMIBControlSetGroup))
        {
            if (relationChild instanceof IMIBControlSetGroup)
            {
                // A null parent is passed through the cast unchanged, which is how root groups and
                // root sets reach the graph.
                mibControlSetGraph.addMIBControlSetGroup((IMIBControlSetGroup)relationParent, (IMIBControlSetGroup)relationChild);
            }
            else if (relationChild instanceof IMIBControlSet)
            {
                mibControlSetGraph.addMIBControlSet((IMIBControlSetGroup)relationParent, (IMIBControlSet)relationChild);
            }
            else
            {
                logger.severe("MIBControlSetDatabasePersistor - Tried to load Something into View Group - Failed");
            }
        }
        else if (relationParent instanceof IMIBControlSet)
        {
            // Controls can hang only under a set; a set parent with a group or set child falls to
            // the severe log.
            if (relationChild instanceof IMIBControl)
            {
                mibControlSetGraph.addMIBControlToSet((IMIBControlSet)relationParent, (IMIBControl)relationChild);
            }
            else
            {
                logger.severe("MIBControlSetDatabasePersistor - Tried to load View Component onto View - Failed");
            }
        }
        else
        {
            logger.severe("MIBControlSetDatabasePersistor - Tried to load Something onto Something - Failed");
        }
    }
    
    /**
     * Returns null for a null UID or when no row matches. Only the first matching row is used.
     */
    private IMIBControlSet loadMIBControlSet(String uid)
    {
        if (uid == null)
        {
            return null;   
        }
        
        IMIBControlSet mibControlSet = null;
        StringBuffer statement = new StringBuffer();
 		
 		statement.append(" select * from ");
 		statement.append("mib_control_set");
 		statement.append(" where ");
 		statement.append("UID=");
         statement.append("'" + escapeQuotes(uid) + "';");
 		ResultSet results = databaseConnection.getResultSet(statement.toString());
 				
 		try
 		{
 		    if (results != null)
 		    {
 			    if(results.next())
 				{
 			        String name = results.getString("Name");
 			        String readCommunity = results.getString("ReadCommunity");
 			        String writeCommunity = results.getString("WriteCommunity");
 			        String ip = results.getString("Ip");
 			        // The set is built from the UID that was passed in rather than from the row's
 			        // UID column; the community strings and Ip are copied as read, null included.
 			        mibControlSet = new MIBControlSet(name, uid);
 			        mibControlSet.setReadCommunity(readCommunity);
 			        mibControlSet.setWriteCommunity(writeCommunity);
 			        mibControlSet.setIp(ip);
 				}
 			    results.close();
 		    }
        }
 		catch (SQLException e)
 		{
            // On SQLException the method logs and returns whatever was built so far, which is null
            // if the failure came before construction.
            logger.severe("MIBControlSetDatabasePersistor - Tried to load mib control set - " + uid);
 		}
        return mibControlSet;
    }

  /**
   * Same pattern as loadMIBControlSet, but a group row supplies only its Name.
   */
  private IMIBControlSetGroup loadMIBControlSetGroup(String uid)
    {
        if (uid == null)
        {
            return null;   
        }
        
        IMIBControlSetGroup mibControlSet = null;
        StringBuffer statement = new StringBuffer();
 		
 		statement.append(" select * from ");
 		statement.append("mib_control_set_group");
 		statement.append(" where ");
 		statement.append("UID=");
         statement.append("'" + escapeQuotes(uid) + "';");
 		ResultSet results = databaseConnection.getResultSet(statement.toString());
 				
 		try
 		{
 		    if (results != null)
 		    {
 			    if(results.next())
 				{
 			        String name = results.getString("Name");
 			        mibControlSet = new MIBControlSetGroup(name, uid);
 				}
 			    results.close();
 		    }
        }
 		catch (SQLException e)
 		{
            logger.severe("MIBControlSetDatabasePersistor - Tried to load mib control set group - " + uid);
 		}
        return mibControlSet;
    }


	/**
	 * Builds a control from its mib_control row, with a null result for a null UID or no matching
	 * row. SetIndex is read with getInt, so a SQL NULL there becomes 0.
	 */
	private IMIBControl loadMIBControl(String uid)
	{
		if (uid == null)
		{
			return null;   
		}
		
		IMIBControl mibControl = null;
		StringBuffer statement = new StringBuffer();

		statement.append(" select * from ");
		statement.append("mib_control");
		statement.append(" where ");
		statement.append("UID=");
		statement.append("'" + escapeQuotes(uid) + "';");
		ResultSet results = databaseConnection.getResultSet(statement.toString());

		try
		{
			if (results != null)
			{
				if(results.next())
				{
					String oid = results.getString("OID");
					String oidName = results.getString("Name");
					String oidDesc = results.getString("Description");
					String type = results.getString("Type");
					int setIndex = results.getInt("SetIndex");
					
					mibControl = new MIBControl(uid);
					mibControl.setMibOID(oid);
					mibControl.setMibOIDName(oidName);
					mibControl.setMibOIDDescription(oidDesc);
					mibControl.setType(type);
					mibControl.setSetIndex(setIndex);
					
				}
				results.close();
			}
		}
		catch (SQLException e)
		{
			logger.severe("MIBControlSetDatabasePersistor - Tried to load mib control - " + uid);
		}

		return mibControl;
	}

    /**
     * Writes one ancestry row. With a null parent only ChildUID and ChildType are listed, so the
     * parent columns get whatever the table supplies for them. For a root set with UID s1 the
     * statement is: insert into mib_control_set_ancestry (ChildUID, ChildType) values ('s1',
     * '<descriptor>'). The child must not be null, because its class is read for the type
     * descriptor.
     */
    protected void addRelation(Object parent, Object child)
    {
    	logger.info("MIBControlSetDatabasePersistor - Add Relation  Parent - " + parent + " Child - " + child);
 		StringBuffer statement = new StringBuffer();
 		
 		statement.append(" insert into ");
 		statement.append("mib_control_set_ancestry");
 		statement.append(parent == null ? 
                " (ChildUID, ChildType) "
                :
                " (ParentUID, ParentType, ChildUID, ChildType) "
                );
            statement.append(" values ");
            // The type descriptors come from the runtime class of each object, so the stored type
            // is that of the concrete class passed in, not of the interface in the caller's
            // signature.
            statement.append(parent == null ?
                    "(" +
                    "'" + escapeQuotes(getUID(child))									                + "', " +
                    "'" + IdentifierFactory.produceTypeDescriptor(child.getClass())		+ "')" 
                    :
                        "(" +
                        "'" + escapeQuotes(getUID(parent))									+ "', " +
                        "'" + IdentifierFactory.produceTypeDescriptor(parent.getClass())		+ "', " +
                        "'" + escapeQuotes(getUID(child))									                + "', " +
                        "'" + IdentifierFactory.produceTypeDescriptor(child.getClass())		+ "')" );
 		

 		databaseConnection.writeEvent(statement.toString());    	
    }    
    
    /**
     * Turns the objects into UIDs and type descriptors the same way addRelation does, so a row
     * written there is matched here. A null parent selects rows whose parent columns are SQL NULL.
     */
    protected void removeRelation(Object parent, Object child)
    {
    	logger.info("MIBControlSetDatabasePersistor - Remove Relation  Parent - " + parent + " Child - " + child);
        if (parent == null)
        {
            removeRelation(null,
                    null,
                    getUID(child),
                    IdentifierFactory.produceTypeDescriptor(child.getClass()));
        }
        else
        {
	        removeRelation(getUID(parent),
	        IdentifierFactory.produceTypeDescriptor(parent.getClass()),
	        getUID(child),
	        IdentifierFactory.produceTypeDescriptor(child.getClass()));
        }
     }
    
    /**
     * Deletes the ancestry rows that match all four values. The null-parent branch is chosen by
     * parentUID alone, whatever parentType holds. It compares with is null only, while the root
     * query in loadRelation also accepts empty strings.
     */
    protected void removeRelation(String parentUID,
            String parentType,
            String childUID,
            String childType)
    {
        logger.info("MIBControlSetDatabasePersistor - Remove Relation " + parentUID + " " + parentType + " " + childUID + " " + childType);
        StringBuffer statement = new StringBuffer();
        statement.append(" delete from ");
        statement.append("mib_control_set_ancestry");
        statement.append(" where ");
        if (parentUID == null)
        {
			statement.append("ParentUID is null ");
			statement.append(" and ");
			statement.append("ParentType is null ");
        }
        else
        {
		    statement.append("ParentUID=");
		    statement.append("'" + escapeQuotes(parentUID) + "'");
		    statement.append(" and ");
		    statement.append("ParentType=");
		    statement.append("'" + escapeQuotes(parentType) + "'");
        }

        statement.append(" and ");
        statement.append("ChildUID=");
        statement.append("'" + escapeQuotes(childUID) + "'");
        statement.append(" and ");
        statement.append("ChildType=");
        statement.append("'" + escapeQuotes(childType) + "';");

        logger.info("MIBControlSetDatabasePersistor - Remove Relation - " + statement.toString());
        databaseConnection.writeEvent(statement.toString());
    }
 
    /**
     * Matches the three concrete model classes, not their interfaces. Any other object, null
     * included, yields the text UNKNOWN, which is then written or matched as a UID.
     */
    private String getUID(Object component)
    {
    	String uid = "UNKNOWN";
    	
        if (component instanceof MIBControl)
        {
            uid = ((MIBControl)component).getUID();
        }
        else if (component instanceof MIBControlSet)
        {
  			uid = ((MIBControlSet)component).getUID();  		
        }
        else if (component instanceof MIBControlSetGroup)
        {
            uid = ((MIBControlSetGroup)component).getUID();   
        }
        return uid;
    }

    // Doubles single quotes so the value can be embedded in an SQL string literal; null stays "null".
    private static String escapeQuotes(Object value)
    {
        return String.valueOf(value).replace("'", "''");
    }
    
	/**
	 * Writes the ancestry row first and then the set row. The private overload that writes the row
	 * holds the null check.
	 */
	public void addMIBControlSet(IMIBControlSetGroup mibControlSetGroup, IMIBControlSet mibControlSet)
    {
	    logger.info("MIBControlSetDatabasePersistor - Add MIB Control Set. Parent - " + mibControlSetGroup + " Child - " + mibControlSet);
        addRelation(mibControlSetGroup, mibControlSet);
		addMIBControlSet(mibControlSet);	
    }
	
	/**
	 * The insert has no column list, so the values go in by table position: UID, Name,
	 * ReadCommunity, WriteCommunity, Ip. For a set s1 named Core with no communities and no Ip the
	 * values are ('s1','Core',null,null,null).
	 */
	private void addMIBControlSet(IMIBControlSet mibControlSet)
	{
	    if (mibControlSet == null)
	    {
	        logger.severe("MIBControlSetDatabasePersistor - Unable to add control set as group was null.");
	        return;
	    }
        StringBuffer statement = new StringBuffer();
        
        statement.append(" insert into ");
        statement.append("mib_control_set");
        statement.append(" values (");
        statement.append("'" + escapeQuotes(mibControlSet.getUID()) + "',");
        statement.append("'" + escapeQuotes(mibControlSet.getName()) + "',");
        statement.append(mibControlSet.getReadCommunity() == null ? "null," : "'" + escapeQuotes(mibControlSet.getReadCommunity()) + "',");
        statement.append(mibControlSet.getWriteCommunity() == null ? "null," : "'" + escapeQuotes(mibControlSet.getWriteCommunity()) + "',");
        // A null ReadCommunity, WriteCommunity or Ip is stored as SQL NULL. UID and Name go through
        // escapeQuotes, so a null there becomes the text null.
        statement.append(mibControlSet.getIp() == null ? "null" : "'" + escapeQuotes(mibControlSet.getIp()) + "'");
        statement.append(");");
        	
        databaseConnection.writeEvent(statement.toString());    	
	    
	}
	
    /**
     * Unlike addMIBControlSet, a null group is rejected here before any ancestry row is written.
     */
    public void addMIBControlSetGroup(IMIBControlSetGroup parentControlSetGroup, IMIBControlSetGroup mibControlSetGroup)
    {
	    logger.info("MIBControlSetDatabasePersistor - Add MIB Control Set Group. Parent - " + parentControlSetGroup + " Child - " + mibControlSetGroup);
	    if (mibControlSetGroup == null)
	    {
	        logger.severe("MIBControlSetDatabasePersistor - Unable to add control set group as parent group was null.");
	        return;
	    }
        addRelation(parentControlSetGroup, mibControlSetGroup);
        addMIBControlSetGroup(mibControlSetGroup);
    }
	
	/**
	 * Positional insert of UID then Name. A group carries no other stored fields, so this row and
	 * its ancestry row hold all that is saved for it.
	 */
	private void addMIBControlSetGroup(IMIBControlSetGroup mibControlSetGroup)
	{
	    if (mibControlSetGroup == null)
	    {
	        logger.severe("MIBControlSetDatabasePersistor - Unable to add control set group as parent group was null.");
	        return;
	    }
	    StringBuffer statement = new StringBuffer();
        
        statement.append(" insert into ");
        statement.append("mib_control_set_group");
        statement.append(" values (");
        statement.append("'" + escapeQuotes(mibControlSetGroup.getUID()) + "',");
        statement.append("'" + escapeQuotes(mibControlSetGroup.getName()) + "'");
        statement.append(");");
        databaseConnection.writeEvent(statement.toString());    	
	}
	
	/**
	 * Removes the set's own ancestry row and then, through the private overload, the set's
	 * controls and the set row itself.
	 */
	public void removeMIBControlSet(IMIBControlSetGroup mibControlSetGroup, IMIBControlSet mibControlSet)
	{
	    logger.info("MIBControlSetDatabasePersistor - Remove MIB Control Set - Parent - " + mibControlSetGroup + " ToDelete - " + mibControlSet);
	    if (mibControlSet == null)
	    {
	        logger.severe("MIBControlSetDatabasePersistor - Unable to remove mib control set as set is null.");
	        return;
	    }
		removeRelation(mibControlSetGroup, mibControlSet);
		removeMIBControlSet(mibControlSet);
	}

    
    /**
     * Deletes every control the graph lists directly under this set, both its ancestry row and its
     * control row, and then the set row. The set's own ancestry rows are left alone. This is what
     * lets updateMIBControlSet reuse it.
     */
    private void removeMIBControlSet(IMIBControlSet mibControlSet)
    {
        logger.info("MIBControlSetDatabasePersistor - Remove MIB Control Set " + mibControlSet);
        if (mibControlSet == null)
	    {
	        logger.severe("MIBControlSetDatabasePersistor - Unable to remove mib control set as set is null.");
	        return;
	    }
	    // Despite the variable name, this list holds controls; each element is cast to
	    // IMIBControl.
	    List lineageMIBControlSetGroups = mibControlSetGraph.getMIBControlsDirectlyUnderMIBControlSet(mibControlSet);
	    if (lineageMIBControlSetGroups != null)
	    {
			for (int index = 0; index < lineageMIBControlSetGroups.size(); ++index)
			{
				IMIBControl mibControl = (IMIBControl)lineageMIBControlSetGroups.get(index);
				removeMIBControlFromSet(mibControlSet, mibControl);
			}
	    }
    	StringBuffer statement = new StringBuffer();
		statement.append(" delete from ");
		statement.append("mib_control_set");
		statement.append(" where ");
		statement.append("UID=");
		statement.append("'" + escapeQuotes(mibControlSet.getUID()) + "';");

		databaseConnection.writeEvent(statement.toString());
    }
    
	/**
	 * Removes a group and everything below it, depth-first. First its ancestry row goes, then each
	 * child set (relation, controls and row), then each child group by recursion, and last its own
	 * row. The child lists come from the graph, so the graph must still contain the subtree. Both
	 * lists must be non-null, since they are used without a check.
	 */
	public void removeMIBControlSetGroup(IMIBControlSetGroup parentControlSetGroup, IMIBControlSetGroup mibControlSetGroup) 
	{
	    logger.info("MIBControlSetDatabasePersistor - Remove MIB Control Set Group - Parent - " + parentControlSetGroup + " ToDelete - " + mibControlSetGroup);
	    if (mibControlSetGroup == null)
	    {
	        logger.severe("MIBControlSetDatabasePersistor - Unable to remove mib control set group as group is null.");
	        return;
	    }
	    removeRelation(parentControlSetGroup, mibControlSetGroup);
	    List lineageMIBControlSetGroups = mibControlSetGraph.getMIBControlSetGroupsDirectlyUnderMIBControlSetGroup(mibControlSetGroup);
	    List lineageMIBControlSets = mibControlSetGraph.getMIBControlSetsDirectlyUnderMIBControlSetGroup(mibControlSetGroup);
	    
	    for(int index = 0; index < lineageMIBControlSets.size(); ++index)
	    {
	        IMIBControlSet lineageMIBControlSet = (IMIBControlSet)lineageMIBControlSets.get(index);
	        removeMIBControlSet(mibControlSetGroup, lineageMIBControlSet);
	    }
	    
	    for (int index = 0; index < lineageMIBControlSetGroups.size(); ++index)
	    {
	        IMIBControlSetGroup lineageMIBControlSetGroup = (IMIBControlSetGroup)lineageMIBControlSetGroups.get(index);
	        removeMIBControlSetGroup(mibControlSetGroup, lineageMIBControlSetGroup);
	    }
	    // The private overload deletes only the group row, and the relation was already removed at
	    // the top of this method.
	    removeMIBControlSetGroup(mibControlSetGroup);
	}
	
	/**
	 * Deletes only the group's row by UID. The group must not be null, since its UID is read
	 * without a check.
	 */
	private void removeMIBControlSetGroup(IMIBControlSetGroup mibControlSetGroup)
	{
		StringBuffer statement = new StringBuffer();
		statement.append(" delete from ");
		statement.append("mib_control_set_group");
		statement.append(" where ");
		statement.append("UID=");
        statement.append("'" + escapeQuotes(mibControlSetGroup.getUID()) + "';");
		databaseConnection.writeEvent(statement.toString());
	}

	/**
	 * Only newName is written. oldName appears only in the log, and the log shows the group's
	 * current getName() as the new name.
	 */
	public void renameMIBControlSetGroup(IMIBControlSetGroup mibControlSetGroup, String oldName, String newName)
	{
	    if (mibControlSetGroup == null)
	    {
	        logger.severe("MIBControlSetDatabasePersistor - Unable to rename MIB control set group as control set group is null.");
	        return;
	    }
	    logger.info("MIBControlSetDatabasePersistor - Rename MIBControlSetGroup - From - " + oldName + " To - " + mibControlSetGroup.getName() + " For UID - " + mibControlSetGroup.getUID());
 		StringBuffer statement = new StringBuffer();
 		
 		statement.append(" update ");
 		statement.append("mib_control_set_group");
 		statement.append(" set ");
 		statement.append("Name=");
 		statement.append("'" + escapeQuotes(newName) + "'");
 		statement.append(" where ");
 		statement.append("UID=");
 		statement.append("'" + escapeQuotes(mibControlSetGroup.getUID()) + "';");

 		databaseConnection.writeEvent(statement.toString());
	}
	
	/**
	 * Same as renameMIBControlSetGroup but on the mib_control_set table, keyed by the set's UID.
	 */
	public void renameMIBControlSet(IMIBControlSet mibControlSet, String oldName, String newName)
	{
	    if (mibControlSet == null)
	    {
	        logger.severe("MIBControlSetDatabasePersistor - Unable to rename MIB control set as control set is null.");
	        return;
	    }
	    logger.info("MIBControlSetDatabasePersistor - Rename MIBControlSet - From - " + oldName + " To - " + mibControlSet.getName() + " For UID - " + mibControlSet.getUID());
 		StringBuffer statement = new StringBuffer();
 		
 		statement.append(" update ");
 		statement.append("mib_control_set");
 		statement.append(" set ");
 		statement.append("Name=");
 		statement.append("'" + escapeQuotes(newName) + "'");
 		statement.append(" where ");
 		statement.append("UID=");
 		statement.append("'" + escapeQuotes(mibControlSet.getUID()) + "';");

 		databaseConnection.writeEvent(statement.toString());
	}
	
    /**
     * Replaces only the group row, by deleting it and inserting it again. Ancestry rows and
     * children are untouched, so the group keeps its place in the tree.
     */
    public void updateMIBControlSetGroup(IMIBControlSetGroup mibControlSetGroup)
    {
        removeMIBControlSetGroup(mibControlSetGroup);
        addMIBControlSetGroup(mibControlSetGroup);
    }

    /**
     * Rewrites the set row from the current object and then rebuilds its controls. The delete and
     * the re-insert go through the private overloads, so the set's own ancestry rows are never
     * written here.
     */
    public void updateMIBControlSet(IMIBControlSet mibControlSet)
    {
        // removeMIBControlSet also deletes the controls the graph lists under this set, both
        // relation and row, so they are inserted again after the set row. Relation rows of the
        // set itself are not touched.
        removeMIBControlSet(mibControlSet);
        addMIBControlSet(mibControlSet);
        // The graph is only read by the removal above, so this second query returns the same
        // controls that were just deleted.
        List mibControls = mibControlSet == null ? null : mibControlSetGraph.getMIBControlsDirectlyUnderMIBControlSet(mibControlSet);
        if (mibControls != null)
        {
            for (int index = 0; index < mibControls.size(); ++index)
            {
                addMIBControlToSet(mibControlSet, (IMIBControl)mibControls.get(index));
            }
        }
    }

	/**
	 * Changes only the ancestry table. The child's own row stays as it is, and a null new parent
	 * makes the child a root entry.
	 */
	public void move(IMIBControlSetGroup oldMIBControlSetGroup, IMIBControlSetGroup newMIBControlSetGroup, Object mibControlObject) 
	{
	    logger.info("MIBControlSetDatabasePersistor - Move Element  Old Parent - " + oldMIBControlSetGroup + " New Parent - " + newMIBControlSetGroup + " Child - " + mibControlObject);
	    removeRelation(oldMIBControlSetGroup, mibControlObject);
	    addRelation(newMIBControlSetGroup, mibControlObject);
	}
	

	/**
	 * Writes the set-to-control ancestry row and then the control row, with the relation first as
	 * in the other add methods.
	 */
	public void addMIBControlToSet(IMIBControlSet mibControlSet, IMIBControl mibControl) 
	{
	    logger.info("MIBControlSetDatabasePersistor - Add MIB Control.");
	    addRelation(mibControlSet, mibControl);
	    addMIBControlToSet(mibControl);
	}

	private void addMIBControlToSet(IMIBControl mibControl)
	{
	    if (mibControl == null)
	    {
	        logger.severe("MIBControlSetDatabasePersistor - Unable to add control as it was null.");
	        return;
	    }
        StringBuffer statement = new StringBuffer();
        
        statement.append(" insert into ");
        statement.append("mib_control");
        // Positional insert, so the table columns must run UID, name, OID, description, type, set
        // index. Null text fields pass through escapeQuotes and are stored as the quoted text
        // null, not as SQL NULL.
        statement.append(" values (");
        statement.append("'" + escapeQuotes(mibControl.getUID()) + "',");
        statement.append("'" + escapeQuotes(mibControl.getMibOIDName()) + "',");
        statement.append("'" + escapeQuotes(mibControl.getMibOID()) + "',");
        statement.append("'" + escapeQuotes(mibControl.getMibOIDDescription()) + "',");
        statement.append("'" + escapeQuotes(mibControl.getType()) + "',");
        // SetIndex is appended as an unquoted int literal.
        statement.append(mibControl.getSetIndex());
        statement.append(");");
        	
        databaseConnection.writeEvent(statement.toString());    	
	}
	
    /**
     * Deletes the control's ancestry row under this set and then the control row itself.
     */
    public void removeMIBControlFromSet(IMIBControlSet mibControlSet, IMIBControl mibControl) 
    {
        logger.info("MIBControlSetDatabasePersistor - Remove MIB Control.");
        removeRelation(mibControlSet, mibControl);
		removeMIBControlFromSet(mibControl);
    }
	
	/**
	 * Deletes only the control row by UID. Any ancestry rows naming the control stay, which
	 * updateMIBControlInSet relies on to keep the control in its set.
	 */
	public void removeMIBControlFromSet(IMIBControl mibControl)
	{
	    if (mibControl == null)
	    {
	        logger.severe("MIBControlSetDatabasePersistor - Unable to remove control as it was null.");
	        return;
	    }
    	StringBuffer statement = new StringBuffer();
		statement.append(" delete from ");
		statement.append("mib_control");
		statement.append(" where ");
		statement.append("UID=");
		statement.append("'" + escapeQuotes(mibControl.getUID()) + "';");

		databaseConnection.writeEvent(statement.toString());
	}
	
	/**
	 * Replaces the control row by delete then insert. Only the row is rewritten, so the control's
	 * ancestry rows stay as they were.
	 */
	public void updateMIBControlInSet(IMIBControlSet mibControlSet, IMIBControl mibControl)
    {
	    removeMIBControlFromSet(mibControl);
	    addMIBControlToSet(mibControl);
    }
}
