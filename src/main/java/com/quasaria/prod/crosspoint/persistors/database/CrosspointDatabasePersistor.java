/*
 * Keeps a crosspoint tree and a SQL database in step across three tables: crosspoint rows,
 * crosspoint_group rows, and crosspoint_ancestry rows that pair a parentUID with a childUID, where
 * a null parent marks the top level. Each add, remove, rename or move issues its own statements,
 * while load() reads every crosspoint and group into maps keyed by UID and then walks the ancestry
 * rows from the top down to fill the crosspoint graph. Each stored router is rebuilt from a type
 * descriptor and a "::"-joined identifier string, into a private hardware graph that repeated
 * lookups share. Most SQL failures are printed and passed over; only the crosspoint insert throws.
 */
package com.quasaria.prod.crosspoint.persistors.database;

import com.quasaria.prod.crosspoint.graph.ICrosspointGraph;
import com.quasaria.prod.dbmanager.Sql;
import com.quasaria.prod.model.BaseAgent;
import com.quasaria.prod.model.Card;
import com.quasaria.prod.model.CardInstance;
import com.quasaria.prod.model.Crosspoint;
import com.quasaria.prod.model.CrosspointGroup;
import com.quasaria.prod.model.Frame;
import com.quasaria.prod.model.HardwareElement;
import com.quasaria.prod.model.HardwareGraph;
import com.quasaria.prod.model.HardwareGraphInterface;
import com.quasaria.prod.model.ICrosspoint;
import com.quasaria.prod.model.builder.IHardwareBuilder;
import com.quasaria.prod.model.builder.IHardwareBuilderFactory;
import com.quasaria.prod.model.builder.IdentifierFactory;
import com.quasaria.prod.permission.masking.IUserMaskIdentifier;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.logging.Logger;

/**
 * 
 *  Wrapper For the Crosspoint Persistor interface. 
 *  This class persists models to the given sql Connection.
 * 
 */
public class CrosspointDatabasePersistor implements ICrosspointDatabasePersistor {

    /**
     * Prefix put on a stored router input when that input refers to an output, so the flag can be
     * read back from the same column.
     */
    private static final String OUPUT_REFERENCE_MARKER = "OUTPUT-REFERENCE";
    /**
     * Graph that load() fills through addCrosspoint and addCrosspointGroup; write methods never
     * read it.
     */
    private ICrosspointGraph crosspointGraph;
    /**
     * Graph passed to each loaded Crosspoint; routers do not come from here but from deadHardware.
     */
    private HardwareGraphInterface hardwareGraph;
    /**
     * Built over deadHardware in the constructor; produceHardwareElement calls it only after a
     * lookup in deadHardware finds nothing.
     */
    protected IHardwareBuilder hardwareBuilder;
    private Sql dbConnection;
    private Logger logger = Logger.getLogger(CrosspointDatabasePersistor.class.getName());
    /**
     * Private graph of rebuilt routers, so crosspoints that share an IP and slot are given the
     * same agent, card or instance objects.
     */
    private HardwareGraphInterface deadHardware;
    /**
     * Identifiers of crosspoints to flag as masked on load, as produced by
     * IdentifierFactory.produceIdentifier.
     */
    private Collection maskedCrosspoints;
    
    /**
     * Same as the five-argument constructor with no mask source, so no loaded crosspoint is
     * masked.
     */
    public CrosspointDatabasePersistor(ICrosspointGraph crosspointGraph, HardwareGraphInterface hardwareGraph, Sql sql, IHardwareBuilderFactory hardwareBuilderFactory) {
        this(crosspointGraph, hardwareGraph, sql, hardwareBuilderFactory, null);
    }
    
    public CrosspointDatabasePersistor(ICrosspointGraph crosspointGraph, HardwareGraphInterface hardwareGraph, Sql sql, IHardwareBuilderFactory hardwareBuilderFactory, IUserMaskIdentifier userMaskIdentifier) {
        this.hardwareGraph=hardwareGraph;
        this.crosspointGraph=crosspointGraph;
        // Created before the builder, because the factory builds the builder around this graph.
        deadHardware = new HardwareGraph();
        hardwareBuilder = hardwareBuilderFactory.build(deadHardware);
        dbConnection = sql;
        // An empty list stands in for an absent mask source, so setMaskedStatus finds no match.
        maskedCrosspoints = userMaskIdentifier == null ? new ArrayList() : userMaskIdentifier.getCrosspointRestrictions();
    }    
    
    /**
     * Writes the crosspoint row first, then its ancestry row; a null group makes it a top-level
     * child.
     */
    public void addCrosspoint(CrosspointGroup crosspointGroup, Crosspoint crosspoint) {
        addCrosspointToCrosspointTable(crosspoint);
        addRelation(crosspointGroup,crosspoint);
    }
    
    /**
     * Inserts all seven columns in one statement; the router is stored as two strings, a type
     * descriptor and an identifier, which produceCrosspoint turns back into a HardwareElement.
     */
    private void addCrosspointToCrosspointTable(Crosspoint crosspoint) {
        StringBuffer statement = new StringBuffer();
        statement.append(" insert into ");
        statement.append("crosspoint");
        statement.append(" (");
        statement.append("uid,");
        statement.append("crosspointName,");
        statement.append("crosspointRouterType,");
        statement.append("crosspointRouterIdentifier,");
        statement.append("crosspointRouterOutput,");
        statement.append("crosspointRouterInput,");
        statement.append("crosspointLabelTracked");
        statement.append(") values (?, ?, ?, ?, ?, ?, ?); ");
        
        try (PreparedStatement preparedStatement = dbConnection.getConnection().prepareStatement(statement.toString())) {
            preparedStatement.setString(1,crosspoint.getUID());
            preparedStatement.setString(2,crosspoint.getName());
            preparedStatement.setString(3,IdentifierFactory.produceTypeDescriptor(crosspoint.getCrosspointRouter()));
            preparedStatement.setString(4,IdentifierFactory.produceIdentifier(crosspoint.getCrosspointRouter()));
            preparedStatement.setString(5,crosspoint.getCrosspointRouterOutput());
            // A null input stays SQL NULL; otherwise, when the input refers to an output, it gains
            // the marker, so input "7" is stored as "OUTPUT-REFERENCE::7".
            preparedStatement.setString(6,crosspoint.getCrosspointRouterInput() == null ? null : (crosspoint.isCrosspointRouterInputReferencesOutput() ? (OUPUT_REFERENCE_MARKER + "::" + crosspoint.getCrosspointRouterInput()) : crosspoint.getCrosspointRouterInput()));
            
            // Stored as the text "true" or "false".
            preparedStatement.setString(7,Boolean.toString(crosspoint.isCrosspointLabelTracked()));
            
            preparedStatement.execute();
        } catch (SQLException e) {
            // Unlike executeUpdate, a failed insert is rethrown unchecked, so callers such as
            // addCrosspoint stop before the ancestry row is written.
            throw new RuntimeException(e);
        }
        
        
    }
    
    /**
     * Logs, deletes the crosspoint row by UID, then deletes the one ancestry row that joins it to
     * this group.
     */
    public void removeCrosspoint(CrosspointGroup crosspointGroup, Crosspoint crosspoint) {
        logger.info("CrosspointDatabasePersistor - Remove Crosspoint from DB - " + crosspoint);
        removeCrosspointFromCrosspointTable(crosspoint);
        removeRelation(crosspointGroup, crosspoint);
    }
    
    /**
     * Deletes by UID alone, so every other column of the passed crosspoint is ignored, which lets
     * removeAncestry pass a placeholder.
     */
    public void removeCrosspointFromCrosspointTable(Crosspoint crosspoint) {
        logger.info("CrosspointDatabasePersistor - Remove Crosspoint from DB - " + crosspoint);
        StringBuffer statement = new StringBuffer();
        statement.append(" delete from ");
        statement.append("crosspoint");
        statement.append(" where ");
        statement.append("uid=?");
        executeUpdate(statement.toString(), crosspoint.getUID());
    }
    

    
    /**
     * Adds the group row and then the ancestry row under parentGroup, where null means top level.
     */
    public void addCrosspointGroup(CrosspointGroup parentGroup, CrosspointGroup crosspointGroup) {
        logger.info("CrosspointDatabasePersistor - Add Crosspoint group to DB - " + crosspointGroup);
        StringBuffer statement = new StringBuffer();
        statement.append("insert into ");
        statement.append("crosspoint_group");
        // No column list is given, so the two values fill the table's columns in declared order:
        // UID first, name second.
        statement.append(" values (?, ?);");
       
        executeUpdate(statement.toString(), crosspointGroup.getUID(), crosspointGroup.getName());
        
        addRelation(parentGroup, crosspointGroup);
    }
    
    /**
     * Removes the whole subtree: descendants first, while their rows can still be found by this
     * group's UID, then the group row, then its link to its own parent.
     */
    public void removeCrosspointGroup(CrosspointGroup parentGroup, CrosspointGroup crosspointGroup) {
        logger.info("CrosspointDatabasePersistor - Remove Crosspoint group from DB - " + crosspointGroup);
        // Each child found here is removed through removeCrosspoint or removeCrosspointGroup, so
        // nested groups are cleared depth first.
        removeAncestry(crosspointGroup);
        
        StringBuffer statement = new StringBuffer();
        statement.append(" delete from ");
        statement.append("crosspoint_group");
        statement.append(" where ");
        statement.append("uid=?");
        executeUpdate(statement.toString(), crosspointGroup.getUID());
        
        removeRelation(parentGroup,crosspointGroup);
    }
    
    
    /**
     * Changes only the name column; the row is found by UID and the ancestry is untouched.
     */
    public void renameCrosspoint(Crosspoint crosspoint, String newName) {
        logger.info("CrosspointDatabasePersistor - Rename Crosspoint in DB - " + crosspoint);
        StringBuffer statement = new StringBuffer();
        statement.append(" update ");
        statement.append("crosspoint");
        statement.append(" set ");
        statement.append("crosspointName=?");
        statement.append(" where ");
        statement.append("uid=?;");
        executeUpdate(statement.toString(), newName, crosspoint.getUID());    
    }
    
    /**
     * Same as renameCrosspoint but against crosspoint_group, changing only crosspointGroupName.
     */
    public void renameCrosspointGroup(CrosspointGroup crosspointGroup, String newName) {
        logger.info("CrosspointDatabasePersistor - Rename Crosspoint in DB - " + crosspointGroup);
        StringBuffer statement = new StringBuffer();
        statement.append(" update ");
        statement.append("crosspoint_group");
        statement.append(" set ");
        statement.append("crosspointGroupName=?");
        statement.append(" where ");
        statement.append("uid=?;");
        executeUpdate(statement.toString(), newName, crosspointGroup.getUID()); 
    }
    
    /**
     * An update is a delete followed by a fresh insert of every column. The ancestry row is keyed
     * by UID and left alone, so the crosspoint keeps its parent. A failed insert throws, so the
     * caller learns that the old row is gone.
     */
    public void updateCrosspoint(Crosspoint crosspoint) {
        removeCrosspointFromCrosspointTable(crosspoint);
        addCrosspointToCrosspointTable(crosspoint);
    }
    
    /**
     * Moves by deleting the old parent-child row and inserting a new one; the crosspoint row
     * itself is unchanged.
     */
    public void moveCrosspoint(CrosspointGroup oldParentGroup, CrosspointGroup newParentGroup, Crosspoint crosspoint) {
        logger.info("CrosspointDatabasePersistor - Move Crosspoint in DB - " + crosspoint);
        // A null old parent matches the top-level row through "is null" in removeRelation.
        removeRelation(oldParentGroup, crosspoint);
        addRelation(newParentGroup,crosspoint);
    }
    
    /**
     * Same two steps as moveCrosspoint, applied to a group; its own children keep their rows, so
     * the subtree moves with it.
     */
    public void moveCrosspointGroup(CrosspointGroup oldParentGroup, CrosspointGroup newParentGroup, CrosspointGroup crosspointGroup) {
        logger.info("CrosspointDatabasePersistor - Move Crosspoint group in DB - " + crosspointGroup);
        removeRelation(oldParentGroup, crosspointGroup);
        addRelation(newParentGroup,crosspointGroup);
    }
    
    /**
     * Both maps are filled before any relation is read, since loadRelations only looks children up
     * by UID in them; a row with no ancestry row never reaches the graph.
     */
    public void load() {
        Map crosspoints = loadCrosspoints();
        Map crosspointGroups = loadCrosspointGroups();
        logger.info("CrosspointDatabasePersistor - loaded crosspoints        =" + crosspoints.keySet().size());
        logger.info("CrosspointDatabasePersistor - loaded crosspoints groups =" + crosspointGroups.keySet().size());
        // A null start selects the top-level ancestry rows and lets recursion walk down from
        // there.
        loadRelations(null,crosspoints,crosspointGroups);
    }
    
    /**
     * Reads one crosspoint by UID and returns null when the query fails, no row matches, or
     * produceCrosspoint rejects the row; the result is not added to the graph.
     */
    public ICrosspoint load(String crosspointUID) {
        Crosspoint crosspoint = null;
        StringBuffer statement = new StringBuffer();
        statement.append(" select * from ");
        statement.append("crosspoint");
        statement.append(" WHERE ");
        statement.append("uid");
        statement.append(" =?;");
        
        ResultSet results = executeQuery(statement.toString(), crosspointUID);
        try {
            if (results!= null && results.next() ) {
                crosspoint = produceCrosspoint(results);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            Sql.closeWithStatement(results);
        }
        return crosspoint;
    }
    
    /**
     * Builds a map from UID to CrosspointGroup; rows with a null UID or a null name are skipped,
     * and an SQL error returns whatever was read so far.
     */
    private Map loadCrosspointGroups() {
        HashMap crosspointGroups = new HashMap();
        
        logger.info("CrosspointDatabasePersistor - load crosspoint groups ");
        
        StringBuffer statement = new StringBuffer();
        statement.append(" select * from ");
        statement.append("crosspoint_group");
        
        ResultSet results = dbConnection.getResultSet(statement.toString());
        try {
            if (results!= null) {
                while ( results.next() ) {
                    String crosspointGroupUID = results.getString("uid");
                    String crosspointGroupName = results.getString("crosspointGroupName");
                    if (crosspointGroupName != null && crosspointGroupUID != null ) {
                            CrosspointGroup newGroup = new CrosspointGroup(crosspointGroupUID, crosspointGroupName);
                            logger.info("CrosspointDatabasePersistor - loaded crosspoint group       =" + newGroup);
                            crosspointGroups.put(crosspointGroupUID, newGroup);
                    }
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            Sql.closeWithStatement(results);
        }
        
        return crosspointGroups;
    }
    
    
    /**
     * Builds a map from UID to Crosspoint, dropping any row for which produceCrosspoint returns
     * null.
     */
    private Map loadCrosspoints() {
        HashMap crosspoints = new HashMap();
        
        logger.info("CrosspointDatabasePersistor - load crosspoints ");
        
        StringBuffer statement = new StringBuffer();
        statement.append(" select * from ");
        statement.append("crosspoint");
        
        ResultSet results = dbConnection.getResultSet(statement.toString());
        try {
            if (results!= null) {
                while ( results.next() ) {
                    Crosspoint newCrosspoint = produceCrosspoint(results);
                    if (newCrosspoint != null) {
                        crosspoints.put(newCrosspoint.getUID(), newCrosspoint);
                    }
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            Sql.closeWithStatement(results);
        }
        
        return crosspoints;
    }
    
    /**
     * Reads the stored router of an existing crosspoint again and sets it on that crosspoint; when
     * the rebuild fails, the current router stays.
     */
    public void loadCrosspointRouter(Crosspoint crosspoint) {
        StringBuffer statement = new StringBuffer();
        statement.append(" select * from ");
        statement.append("crosspoint");
        statement.append(" WHERE ");
        statement.append("uid");
        statement.append(" =?;");
        
        ResultSet results = executeQuery(statement.toString(), crosspoint.getUID());
        
        try {
            if (results!= null) {
                results.next();
                Class crosspointRouterType = IdentifierFactory.produceType(results.getString("crosspointRouterType"));
                String crosspointRouterIdentifier = results.getString("crosspointRouterIdentifier");
                HardwareElement crosspointRouter = produceHardwareElement(crosspointRouterType, crosspointRouterIdentifier);
                
                if (crosspointRouter != null) {
                    crosspoint.setCrosspointRouter(crosspointRouter);
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            Sql.closeWithStatement(results);
        }
    }
    /**
     * Turns the current row into a Crosspoint, or returns null when the UID, name, output or
     * rebuilt router is null, or when any step throws, such as parsing an input that has no
     * digits.
     */
    private Crosspoint produceCrosspoint(ResultSet results) throws SQLException {
        Crosspoint newCrosspoint = null;
        try {
            String crosspointUID = results.getString("uid");
            String crosspointName = results.getString("crosspointName");
            String crosspointRouterOutput = results.getString("crosspointRouterOutput");
            boolean isCrosspointLabelTracked = results.getBoolean("crosspointLabelTracked");
            String preProcessedCrosspointRouterInput = results.getString("crosspointRouterInput");
            
            // The flag is read before the marker is stripped on the next line, since after
            // stripping it could no longer be seen.
            boolean crosspointRouterInputReferencesOutput = getCrosspointRouterInputReferencesOutput(preProcessedCrosspointRouterInput);
            preProcessedCrosspointRouterInput = removeOutputReferenceMarker(preProcessedCrosspointRouterInput);
            
            boolean isLabelTracked = results.getBoolean("crosspointLabelTracked");
            
            // Example: stored "OUTPUT-REFERENCE::IN12" with label tracking off sets the flag,
            // strips to "IN12", then becomes "12".
            String crosspointRouterInput = getCrosspointRouterInput(preProcessedCrosspointRouterInput, isLabelTracked);
            
            logger.info("CrosspointDatabasePersistor - Attempt to load crosspoint       =" + crosspointUID + crosspointName);
            
            Class crosspointRouterType = IdentifierFactory.produceType(results.getString("crosspointRouterType"));
            String crosspointRouterIdentifier = results.getString("crosspointRouterIdentifier");
            
            HardwareElement crosspointRouter = produceHardwareElement(crosspointRouterType, crosspointRouterIdentifier);
            // The input may be null; every other field must be present for the crosspoint to be
            // built.
            if (crosspointName != null && crosspointUID != null && crosspointRouterOutput != null && crosspointRouter != null) {
                newCrosspoint = new Crosspoint(crosspointUID, crosspointName, hardwareGraph, crosspointRouter, crosspointRouterInput, crosspointRouterOutput);
                newCrosspoint.setCrosspointRouterInputReferencesOutput(crosspointRouterInputReferencesOutput);
                newCrosspoint.setCrosspointLabelTracked(isCrosspointLabelTracked);
                setMaskedStatus(newCrosspoint);
                logger.info("CrosspointDatabasePersistor - loaded crosspoint       =" + newCrosspoint);
            }
            
            return newCrosspoint;
        } catch (Exception e) {
            logger.severe("CrosspointDatabasePersistor - Error while attempting to load crosspoint " + "crosspoint being ignored.");
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns null for a null input. A label-tracked input is kept as text; any other input is
     * reduced to a plain integer string.
     */
    private String getCrosspointRouterInput(String preProcessedCrosspointRouterInput, boolean isLabelTracked) {
        String routerInput = null;
        if (preProcessedCrosspointRouterInput == null) {
            return null;
        }
        
        if (isLabelTracked) {
            routerInput = preProcessedCrosspointRouterInput;
        } else {
            try {
                // Parsing and printing back normalises the number, so "007" becomes "7".
                routerInput = "" + Integer.parseInt(preProcessedCrosspointRouterInput);
            } catch (NumberFormatException e) {
                // Strips every non-digit, so "IN12" gives "12"; an input with no digits leaves an
                // empty string, whose parse throws NumberFormatException and makes
                // produceCrosspoint drop the row.
                String integer = preProcessedCrosspointRouterInput.replaceAll("[^0-9]*", "");
                routerInput = "" + Integer.parseInt(integer);
            }
        }
        return routerInput;
    }

    /**
     * Removes every "OUTPUT-REFERENCE::" in the text, so "OUTPUT-REFERENCE::7" becomes "7"; null
     * passes through.
     */
    private String removeOutputReferenceMarker(String preProcessedCrosspointRouterInput) {
        if (preProcessedCrosspointRouterInput != null) {
            return preProcessedCrosspointRouterInput.replaceAll(OUPUT_REFERENCE_MARKER + "::", "");
        }
        return null;
    }

    private boolean getCrosspointRouterInputReferencesOutput(String preProcessedCrosspointRouterInput) {
        if (preProcessedCrosspointRouterInput == null) {
            return false;
        }
        // Looks for the marker anywhere in the text, not only at the start.
        return preProcessedCrosspointRouterInput.indexOf(OUPUT_REFERENCE_MARKER) != -1;
    }
    
    /**
     * Rebuilds a router from its class and identifier. The class picks one of three layouts, and
     * each level is reused from deadHardware when already present there, else created through
     * hardwareBuilder. Null is returned for a null identifier, an unmatched class, missing or bad
     * tokens, or an IP held by an agent that is not a Frame.
     */
    private HardwareElement produceHardwareElement(Class classType,String typeIdentifier) {
        HardwareElement newHardwareElement = null;
        
        if (typeIdentifier == null) { return null; }
        
        StringTokenizer tokenizer = new StringTokenizer(typeIdentifier,"::");
        try {
            if (BaseAgent.class.isAssignableFrom(classType)) {
                //IPADDRESS::IDENTIFIER
                String ip = tokenizer.nextToken();
                String identifier = tokenizer.nextToken();
                
                // An agent already held for this IP is returned even when its identifier differs
                // from the stored one.
                newHardwareElement = deadHardware.getAgent(ip) != null ?
                    deadHardware.getAgent(ip)
                    :
                    hardwareBuilder.createAgent(ip, identifier);
                
            } else if (Card.class.isAssignableFrom(classType)) {
                //IPADDRESS::SLOT::OID::CARDLABEL::CARDSHORTLABEL
                String ip = tokenizer.nextToken();
                int slot = Integer.parseInt(tokenizer.nextToken());
                String oid = tokenizer.nextToken();
                String cardLabel = tokenizer.nextToken();
                String cardShortLabel = tokenizer.nextToken();
                
                
                // The frame for the card's IP is made first, since createCard needs it; an
                // existing non-Frame agent at that IP yields null and no card.
                Frame frame = deadHardware.getAgent(ip) != null ?
                        deadHardware.getAgent(ip) instanceof Frame ? (Frame)deadHardware.getAgent(ip) : null
                        :
                        (Frame)hardwareBuilder.createAgent(ip, classType);
                
                // An existing card at this IP and slot is reused, whatever its OID or labels.
                if (frame != null) {
                    newHardwareElement = deadHardware.getCardAtSlot(ip,slot) != null ?
                            deadHardware.getCardAtSlot(ip,slot)
                            :
                            hardwareBuilder.createCard(frame,ip,oid,cardLabel,cardShortLabel,slot,classType.getName());
                }
                
                
                
            } else if (CardInstance.class.isAssignableFrom(classType)) {
                //IPADDRESS::SLOT::SLOTINSTANCE::OID::CARDTYPE::CARDLABEL::CARDSHORTLABEL::INSTANCELABEL
                String ip = tokenizer.nextToken();
                int slot = Integer.parseInt(tokenizer.nextToken());
                int slotInstance = Integer.parseInt(tokenizer.nextToken());
                String oid = tokenizer.nextToken();
                // Frame and card are built from this stored card type, while the instance itself
                // uses classType.
                Class cardType = IdentifierFactory.produceType(tokenizer.nextToken());
                String cardLabel = tokenizer.nextToken();
                String cardShortLabel = tokenizer.nextToken();
                String instanceLabel = tokenizer.nextToken();
                
                // Frame, card and instance are resolved in that order, each from the one before
                // it, so a null at any level leaves the result null.
                Frame frame = deadHardware.getAgent(ip) != null ?
                        deadHardware.getAgent(ip) instanceof Frame ? (Frame)deadHardware.getAgent(ip) : null
                        :
                        (Frame)hardwareBuilder.createAgent(ip, cardType);
                
                Card card = null;       
                if (frame != null) {
                    card = deadHardware.getCardAtSlot(ip,slot) != null ?
                            deadHardware.getCardAtSlot(ip,slot)
                            :
                            hardwareBuilder.createCard(frame, ip, oid, cardLabel, cardShortLabel, slot, cardType.getName());
                }
                
                if (card != null) {
                    newHardwareElement = deadHardware.getCardInstance(ip,slot,slotInstance) != null ?
                            deadHardware.getCardInstance(ip,slot,slotInstance)
                            :
                            hardwareBuilder.createCardInstance(card,slot,slotInstance,instanceLabel,ip,classType.getName());
                }
            }
        } catch (NumberFormatException e) {
            logger.severe("CrosspointDatabasePersistor - Exception constructing hardware       =" + classType + " " + typeIdentifier);
        } catch (Exception e) {
            logger.severe("CrosspointDatabasePersistor - Exception constructing hardware       =" + classType + " " + typeIdentifier);
        } 
        if (newHardwareElement != null) {
            logger.info("CrosspointDatabasePersistor - constructed hardware       =" + classType + " " + typeIdentifier + " HW -->" + newHardwareElement );
        } else {
            logger.severe("CrosspointDatabasePersistor - error constructing hardware       =" + classType + " " + typeIdentifier);
        }
        return newHardwareElement;
    }
    
    /**
     * Adds to the graph every child row of startingParentUID, and for each group child recurses at
     * once, so a group is in the graph before its own children are added.
     */
    private void loadRelations(String startingParentUID, Map crosspoints, Map crosspointGroups) {
        logger.info("CrosspointDatabasePersistor - Load Relations for group =(" + startingParentUID + ")");
        StringBuffer statement = new StringBuffer();
        statement.append(" select * from ");
        statement.append("crosspoint_ancestry");
        statement.append(" where ");
        statement.append("parentUID");
        // SQL "= NULL" never matches, so the top level needs "is null" and no bound parameter.
        statement.append(startingParentUID == null ? " is null " : "=?");
       
        // The parameter array must match the placeholder count: none for "is null", one for "=?".
        ResultSet results = executeQuery(statement.toString(), startingParentUID == null ? new String[0] : new String[] {startingParentUID});
        try {
            if (results!= null) {
                while(results.next() ) {
                    String parentUID = results.getString("parentUID");
                    String childUID = results.getString("childUID");
                    
                    logger.info("CrosspointDatabasePersistor - Parent=(" + parentUID + ") Child=(" + childUID + ")");
                    // if parent UID == null then it is adding it to the top element of the group.
                    CrosspointGroup parentGroup = null;
                    // A parent UID missing from the group map also leaves parentGroup null, adding
                    // the child at the top level.
                    if (parentUID != null) {
                        parentGroup = (CrosspointGroup)crosspointGroups.get(parentUID);
                    }
                    
                    // A child is treated as a crosspoint when its UID is a key in the crosspoint
                    // map; anything else is looked up as a group, and an unknown UID is skipped.
                    if (crosspoints.keySet().contains(childUID)) {
                        Crosspoint crosspoint = (Crosspoint)crosspoints.get(childUID);
                        if (crosspoint != null) {
                            crosspointGraph.addCrosspoint(parentGroup, crosspoint);
                        }
                    } else {
                        CrosspointGroup crosspointGroup = (CrosspointGroup)crosspointGroups.get(childUID);
                        if (crosspointGroup != null) {
                            crosspointGraph.addCrosspointGroup(parentGroup,  crosspointGroup);
                            // This nested query runs while the outer result set is still open, one
                            // open set per depth of the tree.
                            loadRelations(crosspointGroup.getUID(),crosspoints,crosspointGroups);
                        }
                    }
                }
            } else {
                logger.info("CrosspointDatabasePersistor - No Relations for element =(" + startingParentUID + ")");
            }
        } catch (SQLException e) {
            logger.severe("CrosspointDatabasePersistor - Attempt to load failed -" + e.getMessage());
            e.printStackTrace();
        } finally {
            Sql.closeWithStatement(results);
        }
    }
    
    /**
     * Finds every direct child of the group and removes each through the public remove methods,
     * which recurse into nested groups before this group's own row is deleted.
     */
    private void removeAncestry(CrosspointGroup crosspointGroup) {
        StringBuffer statement = new StringBuffer();
        statement.append(" select * from ");
        statement.append("crosspoint_ancestry");
        statement.append(" where ");
        statement.append("parentUID=?;");
       
        ResultSet results = executeQuery(statement.toString(), crosspointGroup.getUID());
        try {
            if (results != null) {
                Object representation = null;
                while (results.next()) {
                    String childUID = results.getString("childUID");
                    // Only a UID is known here, so a placeholder object is made from its prefix;
                    // the removals that follow only ever read its UID.
                    representation = getRepresentation(childUID);
                    
                    if (representation != null) {
                        if (representation instanceof Crosspoint) {
                               removeCrosspoint(crosspointGroup,(Crosspoint)representation);
                        } else if (representation instanceof CrosspointGroup) {
                            removeCrosspointGroup(crosspointGroup, (CrosspointGroup)representation);
                        }
                    }
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            Sql.closeWithStatement(results);
        }
    }
    
    
    
    /**
     * Maps a UID prefix to a placeholder: "CROSSPOINTGROUP..." gives a group, any other
     * "CROSSPOINT..." a crosspoint, and anything else null, which removeAncestry skips.
     */
    private Object getRepresentation(String objectUID) {
        Object returnObject = null;
        
        // Tested first because every group prefix also starts with "CROSSPOINT"; swapping the two
        // tests would make groups look like crosspoints.
        if (objectUID.startsWith("CROSSPOINTGROUP")) {
            returnObject = new CrosspointGroup(objectUID,"noname");
        } else if (objectUID.startsWith("CROSSPOINT")) {
            // Name, graphs and router values are filler; removeCrosspoint uses only the UID in its
            // SQL.
            returnObject = new Crosspoint(objectUID,"noname",null,null,"-1","-1");
        }
        return returnObject;
    }
    
    /**
     * A null group becomes a null parentUID, which marks a top-level child.
     */
    private void addRelation(CrosspointGroup crosspointGroup, Crosspoint crosspoint) {
        addRelation(crosspointGroup==null?null:crosspointGroup.getUID(),crosspoint.getUID());
    }
    
    private void addRelation(CrosspointGroup parentGroup, CrosspointGroup childGroup) {
        addRelation(parentGroup==null?null:parentGroup.getUID(),childGroup.getUID());
    }
    
    /**
     * Column order is taken as parent then child, since no column list is given.
     */
    private void addRelation(String parentUID, String childUID) {
        StringBuffer statement = new StringBuffer();
        statement.append(" insert into ");
        statement.append("crosspoint_ancestry");
        statement.append(" values (?, ?)");
       
        executeUpdate(statement.toString(), parentUID, childUID);
    }
    
    private void removeRelation(CrosspointGroup crosspointGroup, Crosspoint crosspoint) {
        removeRelation(crosspointGroup == null ? null : crosspointGroup.getUID(),crosspoint.getUID());
    }
    
    private void removeRelation(CrosspointGroup parentGroup, CrosspointGroup childGroup) {
        removeRelation(parentGroup == null ? null : parentGroup.getUID(),childGroup.getUID());
    }
    
    private void removeRelation(String parentUID, String childUID) {
        StringBuffer statement = new StringBuffer();
        statement.append(" delete from ");
        statement.append("crosspoint_ancestry");
        statement.append(" where ");
        statement.append("parentUID");
        // As in loadRelations, a null parent needs "is null", and then only the child UID is
        // bound.
        statement.append(parentUID == null ? " is null": "=?");
        statement.append(" and ");
        statement.append("childUID=?;");

        executeUpdate(statement.toString(), parentUID == null ? new String[] {childUID} : new String[] {parentUID, childUID});
    }
    
    /**
     * Only ever sets the flag to true; a crosspoint whose identifier is not in the collection
     * keeps its current masked state.
     */
    private void setMaskedStatus(Crosspoint crosspoint) {
        if ( maskedCrosspoints != null && maskedCrosspoints.contains(IdentifierFactory.produceIdentifier(crosspoint)) ) {
            crosspoint.setMasked(true);
        }
    }

    /**
     * Binds every parameter as a string at 1-based positions, in the order passed.
     */
    private PreparedStatement prepare(String sql, String... params) throws SQLException {
        PreparedStatement preparedStatement = dbConnection.getConnection().prepareStatement(sql);
        for (int i = 0; i < params.length; i++) {
            preparedStatement.setString(i + 1, params[i]);
        }
        return preparedStatement;
    }

    /**
     * Closes the statement through try-with-resources; an SQLException is printed and not
     * rethrown, so callers carry on with their next statement.
     */
    private void executeUpdate(String sql, String... params) {
        try (PreparedStatement preparedStatement = prepare(sql, params)) {
            preparedStatement.execute();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * The statement stays open with the result set; callers hand it to Sql.closeWithStatement in a
     * finally block. Returns null on failure, which every caller checks.
     */
    private ResultSet executeQuery(String sql, String... params) {
        try {
            return prepare(sql, params).executeQuery();
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }
}
