/*
 * Stores launches, launch groups and the tree linking them in four SQL tables, and rebuilds that
 * tree at startup. Each write builds SQL text by concatenation, passes quoted values through
 * escapeForSql or updateStringForDBSaving, and hands the text to the Sql object fetched on every
 * call. Parent-child links live only in the ancestry table, keyed by name and UID, and null parent
 * columns mark a root. load first reads every launch and group into maps keyed by UID, then walks
 * the ancestry rows from the roots down and feeds each element to the launch graph.
 */
package com.quasaria.prod.launch.persistence;

import com.quasaria.prod.dbmanager.IConnectionManager;
import com.quasaria.prod.dbmanager.Sql;
import com.quasaria.prod.launch.ILaunchGraph;
import com.quasaria.prod.model.Launch;
import com.quasaria.prod.model.LaunchGroup;
import com.quasaria.prod.model.ManagedElement;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

/**
 * Keeps no rows in memory between calls: each method reads or writes the database at once, and
 * only load pushes elements into the launch graph.
 */
public class LaunchPersistenceManager implements ILaunchPersistenceManager{
    /**
     * When true, update, move and load steps print their SQL or progress to standard output;
     * nothing in this class sets it.
     */
    private boolean debugStatements = false;
    /**
     * Receives the loaded launches and groups during load, parents before children; no other
     * method uses it.
     */
    private ILaunchGraph launchGraph;
      
    // Launch table Columns
    private static final String LAUNCH_NAME_COL = "launchName";
    /**
     * Written only for URL launches; updateLaunch sets it to null for every other type, and
     * loadLaunchs reads it for every row.
     */
    private static final String LAUNCH_LAUNCHABLE_COL = "launchable";
    private static final String LAUNCH_TYPE_COL = "launchType";
    /**
     * The UID is the key for updates and exec rows, and the key of the maps built during load.
     */
    private static final String LAUNCH_UID_COL = "launchUID";
    private static final String LAUNCH_TABLE = "launch";
    
    // Launch Executables table Columns
    private static final String LAUNCH_EXEC_UID_COL = "UID";
    /**
     * Each exec row ties one host name to the launchable used on that host, grouped under the
     * launch's UID.
     */
    private static final String LAUNCH_EXEC_HOST_COL = "hostName";
    private static final String LAUNCH_EXEC_LAUNCHABLE_COL = "launchable";
    private static final String LAUNCH_EXEC_TABLE = "launch_executables";
    
    // Launch Groups table Columns
    private static final String LAUNCH_GROUP_NAME_COl = "launchGroupName";
    /**
     * Group rows hold only a name and a UID; addLaunchGroup inserts them by position in that
     * order.
     */
    private static final String LAUNCH_GROUP_UID_COL = "launchGroupUID";
    private static final String LAUNCH_GROUP_TABLE = "launch_group";
    
    // Launch ancestry table Columns
    private static final String LAUNCH_ANCESTRY_TABLE = "launch_ancestry";
    /**
     * A row whose parent columns are null or empty is a root; see addRelation and the root query
     * in loadRelations.
     */
    private static final String LAUNCH_PARENT_NAME_COL = "parentName";
    private static final String LAUNCH_PARENT_UID_COL = "parentUID";  
    private static final String LAUNCH_CHILD_NAME_COL = "childName";
    /**
     * During load a child UID is looked up in both the launch map and the group map, and
     * getRepresentation uses its prefix to choose the object type.
     */
    private static final String LAUNCH_CHILD_UID_COL = "childUID";
    
    /**
     * Supplies a Sql object through getDBConnection for every statement.
     */
    private IConnectionManager connectionManager;
    public LaunchPersistenceManager(ILaunchGraph launchGraph, IConnectionManager connectionManager){
        this.launchGraph = launchGraph;
        this.connectionManager = connectionManager;
    }
          
    /**
     * 
     * Add Launch to the launchGroup specified
     *
     *
     */
    public void addLaunch(LaunchGroup launchGroup, Launch launch){
        // The column list and the value list are built in step, so their counts always match. A
        // URL launch gains the launchable entry in both and gives four columns, for example INSERT
        // into launch (launchName, launchable, launchType, launchUID); any other type gives three.
        String add = "INSERT into " + LAUNCH_TABLE +" (" +
                        LAUNCH_NAME_COL +", " +
                        (launch.getLaunchType() == Launch.LAUNCH_URL ? LAUNCH_LAUNCHABLE_COL+", " : "") 
                        +LAUNCH_TYPE_COL+", " +
                        LAUNCH_UID_COL+") "+
                        "VALUES ('"+escapeForSql(launch.getName())+"','"+
                        (launch.getLaunchType() == Launch.LAUNCH_URL ? updateStringForDBSaving(launch.getLaunchable())+"', '" : "")+
                        launch.getLaunchType()+"', '"+
                        escapeForSql(launch.getUID())+"')";
        
        //adding all the executables for this launch
        if (launch.getLaunchType() == Launch.LAUNCH_EXEC){
            // Exec host rows are written before the launch row and its relation row.
            addLaunchablesForExec(launch);
        }
        
        // adding launch
        getDBConnection().writeEvent(add);  
        
        // adding launch relation to launchGroup
        addRelation(launchGroup, launch);
    }
    
    /**
     * Adds all the launchable for all the executables
     * @param launch
     */
    private void addLaunchablesForExec(Launch launch){
        // Non-exec launches leave the exec table untouched, so updateLaunch can call this for any
        // type.
        if (launch.getLaunchType() == Launch.LAUNCH_EXEC){
            // We're looping through all the executables in the hashtable
            // To add it to the DB
            Hashtable execs = launch.getExecLaunchables();
            // A launch with no host table writes nothing.
            if (execs != null){
                Iterator execIter = execs.keySet().iterator();
                // Each key is a host name and its value is the launchable for that host, so one
                // row is written per host.
                while (execIter.hasNext()){
                    // getting host name of exec
                    String hostName = (String)execIter.next();
                    
                    // getting the launchable for this exec
                    String launchable = (String)execs.get(hostName);
                    
                    // adding to the DB
                    addLaunchableForExec(launch, hostName, launchable);
                }
            }
        }
    }
    
    /**
     * 
     * Adds a launchable for a particular exec for the launch that's passed in
     * 
     *
     * @param launch
     * @param hostName
     * @param launchable
     */
    public void addLaunchableForExec(Launch launch, String hostName, String launchable){
        // Skips non-exec launches and a null host or launchable without any message, so an
        // incomplete entry writes no row.
        if (launch.getLaunchType() == Launch.LAUNCH_EXEC && hostName != null && launchable != null){
            
            // The launchable goes straight to updateStringForDBSaving, which needs non-null input;
            // the check above ensures that.
            String add = "INSERT into " + LAUNCH_EXEC_TABLE +"(" +
            LAUNCH_EXEC_UID_COL +", " +
            LAUNCH_EXEC_HOST_COL +", " +
            LAUNCH_EXEC_LAUNCHABLE_COL +")"+
            "VALUES ('"+escapeForSql(launch.getUID())+"','"+
            escapeForSql(hostName) +"','"+
            updateStringForDBSaving(launchable)+"')";
            
            getDBConnection().writeEvent(add);
        } 
    }

    /**
     * Removes all the launchable for all the executables
     * @param launch
     */
    public void removeLaunchablesForExec(Launch launch){
        // Deletes every host row for the UID, whatever the launch type; removeLaunch calls it only
        // for exec launches, while updateLaunch calls it for every launch.
        String remove = " DELETE from "+LAUNCH_EXEC_TABLE + " WHERE "+
                        LAUNCH_EXEC_UID_COL +"='"+escapeForSql(launch.getUID())+"'";
        
        getDBConnection().writeEvent(remove);
    }
    
    /**
     * 
     * Updates the launch passed in, along with its exec launchables, and resets its state and status
     *
     * @param launch
     */
    public void updateLaunch(Launch launch){
        // The statement is built first but written last, after the exec rows are replaced and the
        // in-memory state is reset.
        StringBuffer updateBuf = new StringBuffer();
        updateBuf.append("UPDATE ")
                 .append(LAUNCH_TABLE)
                 .append(" SET ")                
                 .append(LAUNCH_NAME_COL)
                 .append("='")
                 .append(escapeForSql(launch.getName()))
                 .append("', ");
        
        // Non-URL launches get a null launchable, so a launch switched away from URL type keeps no
        // launchable in its row.
        if (launch.getLaunchType() == Launch.LAUNCH_URL){
            updateBuf.append(LAUNCH_LAUNCHABLE_COL)
                     .append("='")
                     .append(updateStringForDBSaving(launch.getLaunchable()))
                     .append("', ");
        } else {
            updateBuf.append(LAUNCH_LAUNCHABLE_COL)
                     .append("=null")
                     .append(", ");
        }
        // The WHERE clause matches on UID alone, so a renamed launch is still found and its new
        // name is stored.
        updateBuf.append(LAUNCH_TYPE_COL)
                 .append("=")
                 .append(launch.getLaunchType())
                 .append(" ")
                 .append("WHERE ")
                 .append(LAUNCH_UID_COL)
                 .append("='")
                 .append(escapeForSql(launch.getUID()))
                 .append("';");
       if (debugStatements)System.out.println("Updating Launch:\n"+updateBuf.toString());
       
       // removing all the exec launchables
       removeLaunchablesForExec(launch);
       
       // Adding all the exec launchables to the DB
       addLaunchablesForExec(launch);
       
       // State and status are set in pairs. A type 1 launch with no launchable gets CLEAR_STATE
       // and STATUS_DEAD, and every other case gets IDLE_STATE and STATUS_ACTIVE.
       if (launch.getLaunchType() == Launch.LAUNCH_EXEC){
           // checking if launchable exists for this machine
           if(launch.getLaunchable() != null){
               launch.setState(ManagedElement.IDLE_STATE);
               launch.setStatus(ManagedElement.STATUS_ACTIVE);
           } else {
               launch.setState(ManagedElement.CLEAR_STATE);
               launch.setStatus(ManagedElement.STATUS_DEAD);
           }
       }else{
           launch.setState(ManagedElement.IDLE_STATE);
           launch.setStatus(ManagedElement.STATUS_ACTIVE);
       }
       
       // Only the launch row is written here; state and status are set on the object and have no
       // column in these statements.
       getDBConnection().writeEvent(updateBuf.toString());
    }

    /**
     * Removes the launch row, its exec host rows for exec launches, and its ancestry row under the
     * given group; a null group removes a root link.
     */
    public void removeLaunch(LaunchGroup launchGroup, Launch launch){
        //removing launch
        StringBuffer removeLaunchBuf = new StringBuffer();
        // Matches on both name and UID, so the row is deleted only when the stored name equals the
        // launch's current name.
        removeLaunchBuf.append("DELETE from ")
                .append(LAUNCH_TABLE)
                .append(" WHERE ")
                .append(LAUNCH_NAME_COL)
                .append("='")
                .append(escapeForSql(launch.getName()))
                .append("' ")
                .append(" AND ")
                .append(LAUNCH_UID_COL)
                .append("='")
                .append(escapeForSql(launch.getUID()))
                .append("';");
        
        if (launch.getLaunchType() == Launch.LAUNCH_EXEC){
            removeLaunchablesForExec(launch);
        }
        
        // Runs after the exec rows are deleted and before the link to the group is removed.
        getDBConnection().writeEvent(removeLaunchBuf.toString());
        
        // removing launch relation to launchGroup
        removeRelation(launchGroup, launch);
    }
    
    /**
     * Writes the group row and its link to parentGroup; a null parentGroup makes the group a root.
     */
    public void addLaunchGroup(LaunchGroup parentGroup, LaunchGroup launchGroup){
        //adding launch group
        StringBuffer addGroupBuf = new StringBuffer();
        // No column list is given, so the values follow the table's own column order: name, then
        // UID.
        addGroupBuf.append("INSERT into ")
        .append(LAUNCH_GROUP_TABLE)
        .append(" VALUES ('")
        .append(escapeForSql(launchGroup.getName()))
        .append("','")
        .append(escapeForSql(launchGroup.getUID()))
        .append("');");
        getDBConnection().writeEvent(addGroupBuf.toString());
        
        // adding launchGroup relation to parent group
        addRelation(parentGroup, launchGroup);
    }
    
    /**
     * Deletes a group and everything below it. removeAncestry runs first because it finds the
     * children through this group's ancestry rows, and each child removal deletes its own link.
     * Only after that are the group row and the group's link to its parent removed.
     */
    public void removeLaunchGroup(LaunchGroup parentGroup, LaunchGroup launchGroup){
        // removes all children of the launch group (**RECURSIVE)
        removeAncestry(launchGroup);
        
        //removing launch group
        StringBuffer removeGroupBuf = new StringBuffer();
        removeGroupBuf.append("DELETE FROM ")
                      .append(LAUNCH_GROUP_TABLE)
                      .append(" WHERE ")
                      .append(LAUNCH_GROUP_NAME_COl)
                      .append("='")
                      .append(escapeForSql(launchGroup.getName()))
                      .append("' ")
                      .append(" AND ")
                      .append(LAUNCH_GROUP_UID_COL)
                      .append("='")
                      .append(escapeForSql(launchGroup.getUID()))
                      .append("';");
        
        // Like removeLaunch, this matches on both name and UID.
        getDBConnection().writeEvent(removeGroupBuf.toString());
        
        // removing launchGroup relation to parent group
         removeRelation(parentGroup, launchGroup);
    }
    
    /**
     * Reads every ancestry row whose parent is this group and removes each child by kind. Launches
     * go through removeLaunch; groups go through removeLaunchGroup, which calls back into this
     * method, so the whole subtree is removed depth first.
     */
    private void removeAncestry(LaunchGroup launchGroup) {
        StringBuffer ancestrySelectionBuf = new StringBuffer();
        ancestrySelectionBuf.append("SELECT * from ")
        .append(LAUNCH_ANCESTRY_TABLE)
        .append(" WHERE ")
        .append(LAUNCH_PARENT_NAME_COL)
        .append("='")
        .append(escapeForSql(launchGroup.getName()))
        .append("' AND ")
        .append(LAUNCH_PARENT_UID_COL)
        .append("='")
        .append(escapeForSql(launchGroup.getUID()))
        .append("';");
        
        // Children are rebuilt from the name and UID in the link row only; their own rows are not
        // read here.
        ResultSet allRelations = getDBConnection().getResultSet(ancestrySelectionBuf.toString());
        
        try {
            if (allRelations != null){
                while (allRelations.next()){
                    String childName = allRelations.getString(LAUNCH_CHILD_NAME_COL);
                    String childUID = allRelations.getString(LAUNCH_CHILD_UID_COL);
                    
                    // gettting either a launch group or a launch (representation on the object without all the data)
                    Object representation = getRepresentation(childName, childUID);
                    
                    // A UID with neither prefix yields null, so that child is skipped and its link
                    // row stays.
                    if (representation != null){
                        if (representation instanceof Launch){
                            // This group is passed as the parent, so removeLaunch deletes exactly
                            // this link row.
                            removeLaunch(launchGroup,(Launch)representation);
                        } else if (representation instanceof LaunchGroup){
                            removeLaunchGroup(launchGroup, (LaunchGroup)representation);
                        }
                    }
                }
                allRelations.close();
            }
        } catch (SQLException e) {
            // A SQL error stops the walk and is only printed; the caller still goes on to delete
            // the group row and its parent link.
            e.printStackTrace();
        }
    }

    /**
     * Only the ancestry row changes; the launch row and its exec rows stay as they are. Either
     * parent may be null, to move a launch to or from the root.
     */
    public void moveLaunch(LaunchGroup oldParentGroup, LaunchGroup newParentGroup, Launch launch){
        if (debugStatements) System.out.println("LaunchSQL - move launch =" +
                "(O-"+oldParentGroup+",N-"+newParentGroup+",C-"+launch +")");
        
        // removing old launch relation to launchGroup
        removeRelation(oldParentGroup, launch);
        
        // adding launch relation to new parent group
        addRelation(newParentGroup, launch);
    }

    /**
     * Same as moveLaunch for a group: its subtree links point at the group itself and are left
     * alone, so the whole subtree moves with it.
     */
    public void moveLaunchGroup(LaunchGroup oldParentGroup, LaunchGroup newParentGroup, LaunchGroup launchGroup){
        if (debugStatements) System.out.println("LaunchSQL - move launch group =" +
                "(O-"+oldParentGroup+",N-"+newParentGroup+",CG-"+launchGroup +")");
        
        // removing old launchGroup relation to launchGroup
        removeRelation(oldParentGroup, launchGroup);
        
        // adding launchGroup relation to parent group
        addRelation(newParentGroup, launchGroup);
    }
    
    public void load() {
        // Both maps must be complete before relations are walked, because loadRelations resolves
        // every child UID against them and skips any it cannot find.
        Map launchs = loadLaunchs();
        Map launchGroups = loadLaunchGroups();
        
        if (debugStatements) System.out.println("LOADED LAUNCHS "+launchs.keySet().size());
        if (debugStatements) System.out.println("LOADED LAUNCH  GROUPS "+launchGroups.keySet().size());
        
        // this method is gonna call itself for the subgroups
        loadRelations(null, null,launchs, launchGroups);
        
    }

    /**
     * Adds each child of one parent to the graph and recurses into each child group, so a group
     * always reaches the graph before anything inside it. A null name and a null UID select the
     * root rows.
     */
    private void loadRelations(String startingParentName, String startingParentUID, Map launchs, Map launchGroups) {
        if (debugStatements) System.out.println("Load Relations for group =("+startingParentName+", "+startingParentUID+")");

        StringBuffer queryBuf = new StringBuffer();
        queryBuf.append("SELECT * from ")
        .append(LAUNCH_ANCESTRY_TABLE)
        .append(" WHERE ");
        
        // Roots match a parent that is null or empty in both columns, which covers rows that
        // addRelation wrote with the parent columns left out.
        if (startingParentName == null && startingParentUID == null){
            queryBuf.append('(')
            .append(LAUNCH_PARENT_NAME_COL)
            .append(" IS NULL OR ")
            .append(LAUNCH_PARENT_NAME_COL)
            .append(" ='') AND (")
            .append(LAUNCH_PARENT_UID_COL)
            .append(" IS NULL OR ")
            .append(LAUNCH_PARENT_UID_COL)
            .append("='')");
          
        } else {
            queryBuf.append(LAUNCH_PARENT_NAME_COL)
            .append("='")
            .append(escapeForSql(startingParentName))
            .append("' AND ")
            .append(LAUNCH_PARENT_UID_COL)
            .append("='")
            .append(escapeForSql(startingParentUID))
            .append("'");
            
        }

        ResultSet allRelations = getDBConnection().getResultSet(queryBuf.toString());
    
        try {
            if (allRelations != null){
                while (allRelations.next()){
                    String parentName = allRelations.getString(LAUNCH_PARENT_NAME_COL);
                    String parentUID = allRelations.getString(LAUNCH_PARENT_UID_COL);
                    
                    String childName = allRelations.getString(LAUNCH_CHILD_NAME_COL);
                    String childUID = allRelations.getString(LAUNCH_CHILD_UID_COL);
                    if (debugStatements) System.out.println("Parent=("+parentName+","+parentUID+") Child("+childName+","+childUID+")");
                  
                    LaunchGroup parentGroup = null;
                    
                    // Null parent columns leave parentGroup null, and the graph receives the
                    // element at the top level; otherwise the parent is looked up by UID in the
                    // group map.
                    if (parentName != null && parentUID != null){
                        parentGroup = (LaunchGroup)launchGroups.get(parentUID);
                    }
                    
                    // Launch UIDs are checked first; any other child UID is tried as a group, and
                    // a UID found in neither map is skipped.
                    if (launchs.keySet().contains(childUID)){
                        Launch launch = (Launch)launchs.get(childUID);if (launch != null) launchGraph.addLaunch(parentGroup, launch);
                    } else {
                        LaunchGroup launchGroup = (LaunchGroup)launchGroups.get(childUID);
                        if (launchGroup != null){
                            // The group is added to the graph before the recursive call, so its
                            // children find it as their parent.
                            launchGraph.addLaunchGroup(parentGroup,launchGroup);
                            // calling this again with sub group info
                            loadRelations(launchGroup.getName(), launchGroup.getUID(),launchs, launchGroups);
                        }
                    }  
                }
                
                //closing result set
                allRelations.close();
            } else if (debugStatements) {
                System.out.println("\tNo Relations for element =("+startingParentName+", "+startingParentUID+")");
            }
        } catch (SQLException e) {
            // A SQL error ends this level only; elements already handed to the graph stay there.
            e.printStackTrace();
        }
    }
    
    /**
     * Asks the connection manager for a Sql object on each call rather than holding one.
     */
    private Sql getDBConnection() {
        return connectionManager.getSqlConnObject();
    }

    /**
     * Keyed by UID so that loadRelations can resolve child UIDs directly; if a UID repeats, the
     * row read last wins.
     */
    private Map loadLaunchs() {
        // feels like a map might be more useful than a vector for looking up if this launch has already been created
        // e.g. loading relations
        Map launchs = new HashMap();
        ResultSet allLaunchs = getDBConnection().getResultSet("SELECT * from " +LAUNCH_TABLE);

        // The local host name decides which exec launchables count as this machine's; if the
        // lookup fails, the text DEFAULT is used and only exec rows stored under that name will
        // match.
        InetAddress addy = null;
        try {
            addy = InetAddress.getLocalHost();
        } catch (UnknownHostException e1) {
            e1.printStackTrace();
        }
        
        // falling back to a default host name when none is known
        String hostName = (addy == null || addy.getHostName()==null)?"DEFAULT":addy.getHostName();
        
        try {
            if (allLaunchs != null){
                while (allLaunchs.next()){
                    String launchName = allLaunchs.getString(LAUNCH_NAME_COL);
                    String launchUID = allLaunchs.getString(LAUNCH_UID_COL);
                    int launchType = allLaunchs.getInt(LAUNCH_TYPE_COL);
                    String launchLaunchable = allLaunchs.getString(LAUNCH_LAUNCHABLE_COL); 

                    // Rows with a null name or UID are skipped and never enter the map, so
                    // relations that point at them are dropped during load.
                    if (launchName != null && launchUID != null){
                        // create a launch
                        Launch newLaunch = new Launch(hostName,launchName,launchLaunchable,launchType,launchUID);
                        
                        // loading all associated exec launchables from DB
                        if (launchType == 1){
                            // Reading the exec host rows also sets the launch's state and status,
                            // before the launch is stored in the map.
                            loadLaunchablesForExec(hostName, newLaunch);
                        }
                                             
                        launchs.put(launchUID,newLaunch);
                    }
                }
                allLaunchs.close();   
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        
        return launchs;
    }

    private void loadLaunchablesForExec(String thisHostName, Launch launch) {
        if (launch.getLaunchType() == Launch.LAUNCH_EXEC){  
            // A type 1 launch starts at CLEAR_STATE and STATUS_DEAD and is raised to IDLE_STATE and
            // STATUS_ACTIVE only when an exec row's host equals this machine's name. Rows for
            // other hosts are still added to the launch.
            launch.setState(ManagedElement.CLEAR_STATE);
            launch.setStatus(ManagedElement.STATUS_DEAD);
            
            // Reads only the host rows whose UID equals this launch's UID.
            ResultSet allExecs = getDBConnection().getResultSet("SELECT * from " +LAUNCH_EXEC_TABLE+" WHERE "+
                                                                        LAUNCH_EXEC_UID_COL+"='"+escapeForSql(launch.getUID())+"'");
            
           
            try {
                if (allExecs != null){
                    while (allExecs.next()){
                        String launchUID = allExecs.getString(LAUNCH_EXEC_UID_COL);
                        String hostName = allExecs.getString(LAUNCH_EXEC_HOST_COL);
                        String launchable = allExecs.getString(LAUNCH_EXEC_LAUNCHABLE_COL); 
                        
                        // Rows with any null column are ignored and add nothing to the launch.
                        if (hostName != null && launchable != null && launchUID != null){
                            // adding to launch object
                            launch.addLaunchableForEXEC(hostName, launchable);
                            
                            //checking if host matches current host
                            if (hostName.equals(thisHostName)){
                                launch.setState(ManagedElement.IDLE_STATE);
                                launch.setStatus(ManagedElement.STATUS_ACTIVE);
                            }    
                        }
                    }
                    allExecs.close();   
                }
            } catch (SQLException e) {
                e.printStackTrace();
            } 
        }
    }

    /**
     * Builds group objects keyed by UID with no nesting; loadRelations restores the parent links
     * afterwards.
     */
    private Map loadLaunchGroups() {
        HashMap launchGroups = new HashMap(); // map for looking up by UID
        ResultSet allLaunchGroups = getDBConnection().getResultSet("SELECT * from " +LAUNCH_GROUP_TABLE);

        try {
            if (allLaunchGroups != null){
                while (allLaunchGroups.next()){     
                    String launchGroupName = allLaunchGroups.getString(LAUNCH_GROUP_NAME_COl);
                    String launchGroupUID = allLaunchGroups.getString(LAUNCH_GROUP_UID_COL);
                    
                    // Rows missing a name or UID are skipped, as in loadLaunchs.
                    if (launchGroupName!=null && launchGroupUID!=null){
                        // create a launch group
                        LaunchGroup newLaunchGroup = new LaunchGroup(launchGroupName,launchGroupUID);
                        launchGroups.put(launchGroupUID,newLaunchGroup);
                    }
                }
                allLaunchGroups.close();   
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        
        return launchGroups;
    }
   
    
    /**
     * The launch and group overloads reduce to name and UID pairs and pass nulls when the parent
     * is missing.
     */
    private void addRelation(LaunchGroup launchGroup, Launch launch) {
        addRelation((launchGroup==null)?null:launchGroup.getName(),
                (launchGroup == null)?null:launchGroup.getUID(),
                launch.getName(),
                launch.getUID());
    }
    
    private void addRelation(LaunchGroup parentGroup, LaunchGroup childGroup) {
        addRelation((parentGroup==null)?null:parentGroup.getName(),
                (parentGroup==null)?null:parentGroup.getUID(),
                childGroup.getName(),
                childGroup.getUID());
    }
    
    /**
     * When either parent value is null, both parent columns are left out of the insert, so the row
     * stores null parents and is read back as a root. For example, a root group g1 with UID
     * LAUNCHGROUP1 gives INSERT into launch_ancestry (childName, childUID) VALUES
     * ('g1','LAUNCHGROUP1').
     */
    private void addRelation(String parentName, String parentUID, String childName, String childUID) {

        String addRelation = "INSERT into "+LAUNCH_ANCESTRY_TABLE +" "+
        (((parentName == null)||(parentUID==null))?
                        "("+LAUNCH_CHILD_NAME_COL+", "+LAUNCH_CHILD_UID_COL+")":
                        "("+LAUNCH_PARENT_NAME_COL+", "+LAUNCH_PARENT_UID_COL+", "+LAUNCH_CHILD_NAME_COL+
                                                                   ", "+LAUNCH_CHILD_UID_COL+")")+
        
        " VALUES ('"+
        (((parentName == null)||(parentUID==null))?
            "":(escapeForSql(parentName)+"','"+escapeForSql(parentUID)+"','"))+
        escapeForSql(childName)+"','"+escapeForSql(childUID)+"')";

        getDBConnection().writeEvent(addRelation);        
    }
    
    private void removeRelation(LaunchGroup launchGroup, Launch launch) {
        removeRelation((launchGroup==null?null:launchGroup.getName()),
                      (launchGroup==null?null:launchGroup.getUID()),
                       launch.getName(),
                       launch.getUID());
    }
  
    private void removeRelation(LaunchGroup parentGroup, LaunchGroup childGroup) {
        
        removeRelation((parentGroup == null)?null:parentGroup.getName(),
                (parentGroup == null)?null:parentGroup.getUID(),
                childGroup.getName(),
                childGroup.getUID());
    }

    /**
     * Mirrors addRelation: a null parent name or UID matches rows whose parent columns are null;
     * otherwise both parent values must match, along with the child's name and UID.
     */
    private void removeRelation(String parentName, String parentUID, String childName, String childUID) {
        String removeRelation = "DELETE from "+LAUNCH_ANCESTRY_TABLE+" WHERE "+
        
        ((parentName == null || parentUID==null)?
            "parentName is null AND parentUID is null ":
            ("parentName='"+escapeForSql(parentName)+"' AND "+LAUNCH_PARENT_UID_COL+" ='"+escapeForSql(parentUID)+"'"))+
        
        "AND "+
        LAUNCH_CHILD_NAME_COL +"='"+escapeForSql(childName)+"' AND "+
        LAUNCH_CHILD_UID_COL +"='"+escapeForSql(childUID)+"'";
        
        getDBConnection().writeEvent(removeRelation);  
    }
    
    /**
     * Doubles each backslash and then each single quote, so a\b becomes a\\b and it's becomes
     * it''s. Calling it with null throws NullPointerException, so callers pass non-null text or go
     * through escapeForSql.
     */
    private String updateStringForDBSaving(String inString){
        String outString ="";
        outString = inString.replaceAll("[\\\\]", "\\\\\\\\").replaceAll("'", "''");
        return outString;
    }

    /**
     * A null value passes through unchanged; when concatenated into a statement it becomes the
     * word null inside the quotes.
     */
    private String escapeForSql(String value){
        return (value == null) ? null : updateStringForDBSaving(value);
    }

    /**
     * The LAUNCHGROUP prefix is checked before LAUNCH because any UID starting with LAUNCHGROUP
     * also starts with LAUNCH. Any other prefix returns null, and the objects built here carry
     * only a name and a UID.
     */
    private Object getRepresentation(String objectName, String objectUID) {
        Object returnObject = null;
        if (objectUID.startsWith("LAUNCHGROUP")){
            returnObject = new LaunchGroup(objectName,objectUID);
        } else if (objectUID.startsWith("LAUNCH")){
            returnObject = new Launch(objectName, objectUID);
        }
        
        return returnObject;
    }
  
    
}
