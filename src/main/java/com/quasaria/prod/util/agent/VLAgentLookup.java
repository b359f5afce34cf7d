package com.quasaria.prod.util.agent;

import com.quasaria.prod.agentstandaloneinfo.AgentIcons;
import com.quasaria.prod.agentstandaloneinfo.VistaLinkAgent;
import com.quasaria.prod.agentstandaloneinfo.VistaLinkStandaloneAgentLookup;
import com.quasaria.prod.dbmanager.Sql;
import com.quasaria.prod.snmpmanager.agentinfo.AgentSet;
import com.quasaria.prod.snmpmanager.agentinfo.ISnmpAgent;
import com.quasaria.prod.snmpmanager.agentinfo.SnmpAgent;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

/**
 * Utility class to provide information about the different SNMP agents
 * managed by the software, including: agent information class, config view class and
 * icons used to signify different agent states
 *
 */
public class VLAgentLookup implements IAgentLookup
{
    private static final String TABLE_NAME = "agents";
    private static final String TABLE_NAME_THIRD_PARTY = "agents_third_party";

    private static final String IDENTIFIER_COL = "identifier";
    private static final String NAME_COL = "name";
    private static final String INFO_CLASS_COL = "infoClass";
    private static final String BUSY_ICON_COL = "busyIcon";
    private static final String CLEAR_ICON_COL = "clearIcon";
    private static final String IDLE_ICON_COL = "idleIcon";
    private static final String OID_BASE_COL="oidBase";
    private static final String CONFIGVIEWCLASS_COL="configViewClass";
    private static final String EXTENDEDCONFIGVIEWCLASS_COL="extendedConfigViewClass";
    private static final String MULTI_AGENT_OID_COL="multiAgentOID";
    private static final String V2C="v2c";


    private Sql sql;
    private boolean mbDebug = false;

    /* Holds agent information*/
    private VistaLinkStandaloneAgentLookup vlStandaloneAgentLookup;
    private AgentSet agentSet;

    /**
     * Database-backed lookup. lookupAgentTypes reads both agent tables on first use.
     */
    public VLAgentLookup(Sql sql)
    {
        this.sql = sql;
    }
    
    /**
     * File-backed lookup, used when no Sql object is present.
     */
    public VLAgentLookup(VistaLinkStandaloneAgentLookup vlStandaloneAgentLookup)
    {
        this.vlStandaloneAgentLookup=vlStandaloneAgentLookup;
    }

    /**
     * Public method to return an array of all agent objects managed
     * by this applicaiton instance
     *
     * @return ArrayList - array containing ISnmpAgent objects managed
     * 						by this instance
     */
    public ArrayList lookupAgentTypes()
    {
        // The set is built only once. Rows added to the tables later reach it only through
        // addAgentFromThirdPartyTable.
        if (agentSet!=null)
            return agentSet.getAgents();

        // Assigned before the source check. If neither source is present, the first call returns
        // null, but later calls return an empty list.
        this.agentSet=new AgentSet();
        // The standard table is read first and the third-party table second, and the unclassified
        // agent is added last.
        if (sql!=null)
        {// obtain list from db
            // process basic agent list
            processAgentTable(TABLE_NAME);

            // Now process third party agents
            processAgentTable(TABLE_NAME_THIRD_PARTY);

            // ONLY BASIC AGENT LIST HAS UNCLASSIFIED AGENT
            // Add in properties for 'Unclassified Agent'
            SnmpAgent unclassifiedAgent = new SnmpAgent();
            // Added only on the database path. A standalone file written from a database lookup
            // already holds it as an ordinary entry, with its empty oid base stored as a single
            // space.
            unclassifiedAgent.setIdentifier("UnclassifiedQuasariaAgent");
            unclassifiedAgent.setName("Unclassified Agent");
            unclassifiedAgent.setInfoClass("com.quasaria.prod.snmpmanager.agentinfo.SnmpAgentUnclassifiedInfo");
            unclassifiedAgent.setBusyIcon("BaseAgentDetect.png");
            unclassifiedAgent.setClearIcon("BaseAgentClear.png");
            unclassifiedAgent.setIdleIcon("BaseAgent.png");
            unclassifiedAgent.setThirdPartyAgent(false);
            unclassifiedAgent.setOidBase("");
            unclassifiedAgent.setConfigViewClass("");
            unclassifiedAgent.setExtendedConfigViewClass("");
            unclassifiedAgent.setV2c(false);
            agentSet.addAgent(unclassifiedAgent);
        }
        else
        {   // obtain from standalone file
            if (vlStandaloneAgentLookup==null)
            {
                System.out.println("VLAGENTLOOKUP - lookup called but no db or standalone info present");
                return null;
            }
            processAgentTableFromStandalone();
        }

        if (mbDebug)
            displayAgents();

        // if here return to caller
        return agentSet.getAgents();
    }

    /**
     * Method to return an array containing all of the agents names managed
     * by this application instance
     *
     * @return ArrayList -  array containing the agent names managed by this
     * 						application
     */
    public ArrayList lookupAgentNames()
    {
        // Get all of the agent types
        ArrayList agentTypes = this.lookupAgentTypes();
        // Instantiate the array to hold the agent names
        ArrayList agentNames = new ArrayList();

        // Iterate through each agent type and add it to our agent name list
        for (int index = 0; index < agentTypes.size(); index++)
        {
            // All entries are created as SnmpAgent in this class, so the cast holds for the set
            // built here.
            SnmpAgent agent = (SnmpAgent) agentTypes.get(index);
            agentNames.add(agent.getName());
        }

        // Sort the array of agent names
        sortAgentNamesList(agentNames);
        // Return the array of agent names
        return agentNames;
    }

    /**
     * Private mehtod to return the current agent identifiers
     * as an array.
     *
     * @return ArrayList -  array containing the agent identifiers managed by this
     * 						application instance
     */
    private ArrayList lookupAgentIdentifiers()
    {
        // Get all of the agent types
        ArrayList agentTypes = this.lookupAgentTypes();
        // Instantiate the array to hold the agent identifiers
        ArrayList agentIdentifiers = new ArrayList();

        // Iterate through each agent type and add it to our agent identifier list
        for (int index = 0; index < agentTypes.size(); index++)
        {
            SnmpAgent agent = (SnmpAgent) agentTypes.get(index);
            agentIdentifiers.add(agent.getIdentifier());
        }

        // Sort the array of agent identifiers
        sortAgentNamesList(agentIdentifiers);
        // Return the array of agent identifiers
        return agentIdentifiers;
    }

    /**
     * Public method to inspect the identifier passed to the method.
     * If the identifier contains one of the known agent identifiers
     * then return true.  Otherwise return false.
     *
     * @param identifier - extended Identifier supplied by the device upon discovery
     * @return boolean - True if the identifier contains one of the agent identifiers
     * 							False otherwise or if the identifier is null
     */
    public boolean isIdentifierAgentIdenfier(String identifier)
    {
        if (identifier == null)
            return false;

        ArrayList identifiers = this.lookupAgentIdentifiers();

        for (int index = 0; index < identifiers.size(); index++)
        {
            String agentIdentifier = (String) identifiers.get(index);
            // This is a substring match, not equality. For example, "XYZ-100-A2" matches a known
            // identifier "XYZ-100".
            if (identifier.indexOf(agentIdentifier) != -1)
                return true;
        }
        return false;
    }

    private void processAgentTable(String szTableName)
    {

        String sqlQuery=buildSQLQuery(szTableName);

        if (mbDebug)
            System.out.println("Querying for agent types: " + sqlQuery);

        // The third-party flag comes only from which table is read. Every row of
        // agents_third_party is marked third party.
        boolean bIsThirdParty=szTableName.equals(TABLE_NAME_THIRD_PARTY)?true:false;// only state to change as loop through table - names must be correct

        // if here then wish to process agent list
        ResultSet rs = sql.getResultSet(sqlQuery);
        try
        {
            // If a row fails, the error is only printed. Agents read before the failure stay in
            // the set.
            while(rs.next())
            {
                SnmpAgent snmpAgent = new SnmpAgent();
                snmpAgent.setIdentifier(rs.getString(IDENTIFIER_COL));
                snmpAgent.setName(rs.getString(NAME_COL));
                String szInfoClass=rs.getString(INFO_CLASS_COL);
                // A missing info class is logged, but the agent is still added.
                if (szInfoClass==null||szInfoClass.equals(""))
                    System.out.println("VLAGENTLOOKUP - no infoclass while processing agent table for "+rs.getString(NAME_COL));
                snmpAgent.setInfoClass(szInfoClass);
                snmpAgent.setBusyIcon(rs.getString(BUSY_ICON_COL));
                snmpAgent.setClearIcon(rs.getString(CLEAR_ICON_COL));
                snmpAgent.setIdleIcon(rs.getString(IDLE_ICON_COL));
                snmpAgent.setThirdPartyAgent(bIsThirdParty);
                snmpAgent.setOidBase(rs.getString(OID_BASE_COL));
                snmpAgent.setConfigViewClass(rs.getString(CONFIGVIEWCLASS_COL));
                snmpAgent.setExtendedConfigViewClass(rs.getString(EXTENDEDCONFIGVIEWCLASS_COL));
                snmpAgent.setMultiAgentOID(rs.getString(MULTI_AGENT_OID_COL));
                // JDBC getBoolean returns false for SQL NULL.
                snmpAgent.setV2c(rs.getBoolean(V2C));

                agentSet.addAgent(snmpAgent);
            }//while
        }//try
        catch (Exception e)
        {
            System.out.println("Error extracting agent types from datasource: " + e.toString());
        }
        finally
        {
            Sql.closeWithStatement(rs);
        }
    }

    private void processAgentTableFromStandalone()
    {   // process list from file 
        if (mbDebug)
            System.out.println("Building agent types from standalone information");

        if (vlStandaloneAgentLookup==null)
        {
            System.out.println("VLAGENTLOOKUP - no standalone info present to process agent table");
            return;
        }

        // Here the third-party flag comes from each file entry, not from a table name.
        Enumeration agents=vlStandaloneAgentLookup.enumerateVistaLinkAgent();
        while (agents.hasMoreElements())
        {
            VistaLinkAgent vlAgent=(VistaLinkAgent) agents.nextElement();

            SnmpAgent snmpAgent = new SnmpAgent();
            snmpAgent.setIdentifier(vlAgent.getIdentifier());
            snmpAgent.setName(vlAgent.getName());
            String szInfoClass=vlAgent.getInfoclass();
            if (szInfoClass==null||szInfoClass.equals(""))
                System.out.println("VLAGENTLOOKUP - no infoclass while processing standaleone agent table for "+vlAgent.getName());
            snmpAgent.setInfoClass(szInfoClass);
            snmpAgent.setThirdPartyAgent(vlAgent.getThirdparty());

            // Each file entry is expected to carry an icons element.
            // updateAgentLookupStandaloneInfo writes one for every agent.
            AgentIcons agentIcons=vlAgent.getAgentIcons();
            snmpAgent.setBusyIcon(agentIcons.getBusyicon());
            snmpAgent.setClearIcon(agentIcons.getClearicon());
            snmpAgent.setIdleIcon(agentIcons.getIdleicon());

            // An oid base written to the file as a single space is read back as " ", not as an
            // empty string.
            snmpAgent.setOidBase(vlAgent.getOidbase());
            snmpAgent.setConfigViewClass(vlAgent.getConfigviewclass());
            snmpAgent.setExtendedConfigViewClass(vlAgent.getExtendedconfigviewclass());
            snmpAgent.setMultiAgentOID(vlAgent.getMultiagentoid());
            snmpAgent.setV2c(vlAgent.getV2c());

            agentSet.addAgent(snmpAgent);
        }
    }

    /**
     * Public method to look up an agent in the Third Party Agent database table
     * and add it to the set of agents managed by this instance
     *
     * @param deviceName - name of the third party agent
     * @param extendedIdentifier - extended Identifier of the third party agent
     * @param agentOIDBase - OID Base of the third party agent
     *
     * @return ISnmpAgent - SnmpAgent Info Object for supplied agent info
     * 							Returns null on error or if not found
     */
    public ISnmpAgent addAgentFromThirdPartyTable(String deviceName,
            String extendedIdentifier,
            String agentOIDBase)
    {
        //build query string
        String sqlQuery=buildSQLQuery(TABLE_NAME_THIRD_PARTY);
        // Quotes are escaped to stay inside the literal. For example, a'b becomes 'a\'b'.
        sqlQuery = sqlQuery + " where name='" + Sql.fixStrForWrite(deviceName) + "'";
        sqlQuery = sqlQuery + " AND identifier='" + Sql.fixStrForWrite(extendedIdentifier) + "'";
        sqlQuery = sqlQuery + " AND oidBase='" + Sql.fixStrForWrite(agentOIDBase) + "';";


        boolean bIsThirdParty=true;
        // if here then wish to process agent list
        ResultSet rs = sql.getResultSet(sqlQuery);

        try
        {
            SnmpAgent snmpAgent = null;
            // Every matching row is added to the set, but only the last one is returned. If no row
            // matches, null is returned.
            while(rs.next())
            {
                snmpAgent = new SnmpAgent();
                snmpAgent.setIdentifier(rs.getString(IDENTIFIER_COL));
                snmpAgent.setName(rs.getString(NAME_COL));
                String szInfoClass=rs.getString(INFO_CLASS_COL);
                if (szInfoClass==null||szInfoClass.equals(""))
                    System.out.println("VLAGENTLOOKUP - no infoclass while processing agent table for "+rs.getString(NAME_COL));
                snmpAgent.setInfoClass(szInfoClass);
                snmpAgent.setBusyIcon(rs.getString(BUSY_ICON_COL));
                snmpAgent.setClearIcon(rs.getString(CLEAR_ICON_COL));
                snmpAgent.setIdleIcon(rs.getString(IDLE_ICON_COL));
                snmpAgent.setThirdPartyAgent(bIsThirdParty);
                snmpAgent.setOidBase(rs.getString(OID_BASE_COL));
                snmpAgent.setConfigViewClass(rs.getString(CONFIGVIEWCLASS_COL));
                snmpAgent.setExtendedConfigViewClass(rs.getString(EXTENDEDCONFIGVIEWCLASS_COL));
                snmpAgent.setMultiAgentOID(rs.getString(MULTI_AGENT_OID_COL));
                snmpAgent.setV2c(rs.getBoolean(V2C));

                agentSet.addAgent(snmpAgent);
            }
            return snmpAgent;
        }
        catch (Exception e)
        {
            System.err.println("Error extracting agent types from datasource: " + e.toString());
            System.err.println("ERROR SHOULD NEVER GET HERE - add agent to management");
            return null;
        }
        finally
        {
            Sql.closeWithStatement(rs);
        }
    }

    /**
     * Public method to remove an agent from the set of agents managed
     * by this instance.
     *
     * @param name - name of the third party agent
     * @param extendedIdentifier - extended Identifier of the third party agent
     * @param deviceStatusVariableBindingList - OIDBase of the third party agent
     *
     * @return ISnmpAgent - SnmpAgent Info Object for supplied agent info
     * 							Returns null if not found
     */
    public ISnmpAgent removeAgentFromThirdPartyTable(String name,
            String extendedIdentifier,
            String deviceStatusVariableBindingList)
    {
        // Get the list of agents managed by this instance
        List agentTypeList = agentSet.getAgents();
        // Iterate through the agent list and find the agent type that matches our designation
        for (int index = 0; index < agentTypeList.size(); index++)
        {

            SnmpAgent agent = (SnmpAgent) agentTypeList.get(index);

            if (agent.getName().equals(name) && agent.getIdentifier().equals(extendedIdentifier) && agent.getOidBase().equals(deviceStatusVariableBindingList))
            {
                agentSet.removeAgent(agent);
                return agent;
            }
        }
        // Should never get here
        System.err.println("QuasariaLogger - ERROR SHOULD NEVER GET HERE -  remove agent from management");
        return null;
    }

    /**
     * Returns the first agent whose oid base starts with the given string, so set order decides
     * ties. For example, oid "1.2" matches an oid base "1.2.3".
     */
    public ISnmpAgent getAgentByOID(String oid)
    {
        List agentTypeList = agentSet.getAgents();
        Iterator it=agentTypeList.iterator();
        while(it.hasNext())
        {
            ISnmpAgent agent=(ISnmpAgent)it.next();
            if((agent.getOidBase()!=null)&&(agent.getOidBase().startsWith(oid)))
            {
                return agent;
            }
        }
        return null;
    }

    /**
     * used to get agent information for supplied
     * agent identifier
     * 
     * @param extendedIdentifier
     * @return - Found agent, null if not found
     */
    public ISnmpAgent getAgentFromSet(String extendedIdentifier)
    {
        // Builds the set on first use, so this can be called before lookupAgentTypes.
        if (agentSet==null)
            lookupAgentTypes();
        return agentSet.getAgentFromSet(extendedIdentifier);
    }

    /**
     * Private method to sort an ArrayList.  Declared private to
     * avoid calls from any object other than those contained within
     * this class
     *
     * @param agentNames - ArrayList containing a list of agent names
     */
    private void sortAgentNamesList(ArrayList agentNames)
    {
        Collections.sort(agentNames, new Comparator(){
            public int compare(Object o1, Object o2)
            {
                // A null compares equal to anything, so its position after sorting is not defined.
                if (o1 == null || o2 == null)
                    return 0;
                else
                    return o1.toString().compareTo(o2.toString());
            }
        });
    }


    // debugging methods
    private void displayAgents()
    {
        ArrayList agentTypeList=agentSet.getAgents();
        System.out.println("Agents returned from the lookup: ");

        for (Iterator it = agentTypeList.iterator(); it.hasNext(); )
        {
            ISnmpAgent snmpAgent=(ISnmpAgent)it.next();
            System.out.println("name:" +snmpAgent.getName());
            System.out.println("identifier:" +snmpAgent.getIdentifier());
            System.out.println("infoClass:" +snmpAgent.getInfoClass());
            System.out.println("busyIcon:" +snmpAgent.getBusyIcon());
            System.out.println("clearIcon:" +snmpAgent.getClearIcon());
            System.out.println("idleIcon:" +snmpAgent.getIdleIcon());
            System.out.println("Is Third Party Agent:"  + snmpAgent.isThirdPartyAgent());

            System.out.println("");
        }

    }
    /**
     * Rows are read by column name, so the order of columns here does not matter to the readers.
     */
    private String buildSQLQuery(String szTableName)
    {
        StringBuffer sqlString=new StringBuffer();

        sqlString.append("SELECT ")
        .append(NAME_COL).append(", ")
        .append(IDENTIFIER_COL).append(", ")
        .append(INFO_CLASS_COL).append(", ")
        .append(BUSY_ICON_COL).append(", ")
        .append(CLEAR_ICON_COL).append(", ")
        .append(IDLE_ICON_COL).append(", ")
        .append(OID_BASE_COL).append(", ")
        .append(CONFIGVIEWCLASS_COL).append(", ")
        .append(EXTENDEDCONFIGVIEWCLASS_COL).append(", ")
        .append(MULTI_AGENT_OID_COL).append(", ")
        .append(V2C).append(" FROM ").append(szTableName);

        return sqlString.toString();
    }

}
