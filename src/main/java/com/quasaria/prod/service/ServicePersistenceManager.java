/*
 * Persists services, their hardware membership and their configuration links in SQL tables, and
 * rebuilds services from those tables on load. Write methods each build one or more SQL statements
 * and pass them to the Sql object fetched from the provider on every call. Loading sets the
 * hardwareBuilder field first, then runs rows through processServiceResultSet, which calls
 * processServiceEntry per row to rebuild dead agents, frames, cards and instances. New service and
 * bundle UIDs come from the remote alarm server. ServiceTableEntry is the single row shape used
 * both to write and to read hardware rows.
 */
package com.quasaria.prod.service;

import com.quasaria.prod.dbmanager.ISqlProvider;
import com.quasaria.prod.dbmanager.Sql;
import com.quasaria.prod.interfaces.IUniqueIDGenConstants;
import com.quasaria.prod.interfaces.RemoteAlarmServerInt;
import com.quasaria.prod.model.BaseAgent;
import com.quasaria.prod.model.Card;
import com.quasaria.prod.model.CardInstance;
import com.quasaria.prod.model.Configuration;
import com.quasaria.prod.model.Frame;
import com.quasaria.prod.model.HardwareElement;
import com.quasaria.prod.model.MVPCard;
import com.quasaria.prod.model.MVPCardInstance;
import com.quasaria.prod.model.ManagedElement;
import com.quasaria.prod.model.Service;
import com.quasaria.prod.model.builder.IHardwareBuilder;
import com.quasaria.prod.model.builder.IHardwareBuilderFactory;
import com.quasaria.prod.serialized.rmi.RemoteClientRequest;
import com.quasaria.prod.serialized.rmi.RemoteClientResponse;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/** This class handles all persistence for Services. */
public class ServicePersistenceManager implements IServicePersistenceManager
{
    /**
     * Codes passed to getUID to choose which ID request it sends; any other value makes getUID
     * return null without contacting the server.
     */
    private final static int TYPE_SERVICE = 1;
    private final static int TYPE_BUNDLE = 2;

    /**
     * Column names shared by the queries and by ServiceTableEntry's result-set constructor; toSQL
     * writes values by position and does not use these names.
     */
    private final static String NAME_COL = "serviceName";
    private final static String HASHCODE_COL = "serviceHashCodeString";
    private final static String HOST_IP_COL = "hostIp";
    private final static String OID_COL = "oid";
    private final static String SLOT_COL = "slot";
    private final static String SLOT_INSTANCE_COL = "slotInstance";
    private final static String CARD_LABEL_COL = "cardLabel";
    private final static String CARD_SHORT_LABEL_COL = "cardShortLabel";
    private final static String INSTANCE_LABEL_COL = "instanceLabel";
    private final static String AGENT_IDENTIFIER_COL = "agentIdentifier";
    private final static String CARD_CLASS_COL = "cardClass";
    private final static String INSTANCE_CLASS_COL = "instanceClass";

    /**
     * The monitor table keeps its own column for the service name, so deleteService and
     * renameService must update it alongside the service tables.
     */
    private final static String MONITOR_SERVICENAME_COL = "GridService_ServiceName";

    private final static String CONFIG_UID = "configUID";

    private final static String SERVICE_TABLE = "service";
    private final static String SERVICE_HARDWARE_TABLE = "service_hardware";
    private final static String MONITOR_SERVICE_TABLE = "monitor_gridservices";
    private final static String SERVICE_CONFIG_TABLE = "service_configs";

    /**
     * Answers UID requests in getUID; a failed request yields a null UID rather than an exception.
     */
    private RemoteAlarmServerInt alarmServer;
    private IServiceGraph serviceGraph;
    /**
     * Replaced by each load method before rows are processed; processServiceEntry reads it, so it
     * is only usable after a load call has set it.
     */
    private IHardwareBuilder hardwareBuilder;
    private ISqlProvider sqlProvider;
    private IHardwareBuilderFactory hardwareBuilderFactory;

    /**
     * Used only by loadServiceFromDB; the other error paths print to System.out instead.
     */
    private Logger logger = Logger.getLogger(ServicePersistenceManager.class.getName());

    /**
     * Constructor - Creates persistence manager instance
     * 
     * @param serviceGraph uses this to add the various services
     * @param sqlProvider gives us access to the local server sql object
     * @param alarmServer local alarm server from the client
     * @param hardwareBuilderFactory used to create the hardware builder when loading
     */
    public ServicePersistenceManager(IServiceGraph serviceGraph, ISqlProvider sqlProvider, RemoteAlarmServerInt alarmServer, IHardwareBuilderFactory hardwareBuilderFactory)
    {
        // Only stores the collaborators; nothing is read from the database until a load method
        // runs.
        this.sqlProvider = sqlProvider;
        this.serviceGraph = serviceGraph;
        this.alarmServer = alarmServer;
        this.hardwareBuilderFactory = hardwareBuilderFactory;
    }

    /**
     * Returns null if the alarm server request fails, so callers get no exception to catch.
     */
    public String getServiceUID()
    {
        return (getUID(TYPE_SERVICE));
    }

    public String getBundleUID()
    {
        return (getUID(TYPE_BUNDLE));
    }

    /**
     * Looks for hardware rows with this name first; if there are none, it falls back to the plain
     * service table so a service with no hardware still loads as an empty Service. Returns null
     * when the name is in neither table, and also when an exception occurs before a service is
     * assigned, since the catch only prints.
     */
    public Service loadServiceFromDB(String serviceName)
    {
        Service service = null;

        try
        {
            // Built without the dead hardware graph, unlike loadServicesFromDB, so hardware here
            // is created independently of the graph.
            this.hardwareBuilder = hardwareBuilderFactory.build();

            ResultSet rs = getSqlConnection().getResultSet("SELECT * FROM " + SERVICE_HARDWARE_TABLE + " WHERE " + NAME_COL + "='" + Sql.fixStrForWrite(serviceName) + "';");
            ArrayList serviceList = processServiceResultSet(rs);
            // The query filters on one name, so the result holds services built only from this
            // name's rows; the first one is returned.
            if (serviceList.size() > 0)
            {
                service = (Service) serviceList.get(0);
            }
            else
            {
                //create the service regardless
                String selectionString = "SELECT " + HASHCODE_COL + " FROM " + SERVICE_TABLE + " WHERE " + NAME_COL + "='" + Sql.fixStrForWrite(serviceName) + "';";

                ResultSet serviceRS = getSqlConnection().getResultSet(selectionString);
                // Only the hash code is read; the new Service is created with no hardware
                // attached.
                if (serviceRS.next())
                {
                    final String hashCode = serviceRS.getString(HASHCODE_COL);
                    service = new Service(serviceName, hashCode);
                    serviceRS.close();
                }
                else
                {
                    logger.log(Level.SEVERE, "Failed to locate service '" + serviceName + "' in db.");
                    serviceRS.close();
                    rs.close();
                    // Both result sets are closed before this early return because the close after
                    // the else branch is skipped.
                    return (null);
                }
            }

            rs.close();
        }
        catch (Exception e)
        {
            System.out.println("ServicePersistenceManager: Error loading service " + serviceName + " from DB: " + e.toString());
        }

        return (service);
    }

    /**
     * Runs three passes in a fixed order: services with hardware rows, then services that exist
     * only in the service table, then configuration links. The link pass must come last because it
     * finds services by UID in the graph.
     */
    public void loadServicesFromDB()
    {
        try
        {
            // The factory is given the graph's dead hardware graph for this builder; the
            // single-service loader uses the no-argument build instead.
            this.hardwareBuilder = hardwareBuilderFactory.build(serviceGraph.getDeadHardwareGraph());

            //Load services from database
            ResultSet serviceHardwareRS = getSqlConnection().getResultSet("SELECT * FROM " + SERVICE_HARDWARE_TABLE + ";");
            //Create services from data
            ArrayList services = processServiceResultSet(serviceHardwareRS);

            for (int x = 0; x < services.size(); x++)
            {
                Service service = (Service) services.get(x);
                serviceGraph.addService(service);
            }
            serviceHardwareRS.close();

            //Load services from table, to make sure services don't disappear after all hardware is removed from its container
            ResultSet servicesRS = getSqlConnection().getResultSet("SELECT * FROM " + SERVICE_TABLE + ";");
            while (servicesRS.next())
            {
                String serviceName = servicesRS.getString(NAME_COL);
                String serviceHashcode = servicesRS.getString(HASHCODE_COL);
                if (!this.serviceGraph.hasService(serviceName))
                {
                    Service service = new Service(serviceName, serviceHashcode);
                    this.serviceGraph.addService(service);
                }
            }
            servicesRS.close();

            //Apply service configurations
            ResultSet servicesConfigRS = getSqlConnection().getResultSet("SELECT * FROM " + SERVICE_CONFIG_TABLE + ";");
            while (servicesConfigRS.next())
            {
                String serviceHashcode = servicesConfigRS.getString(HASHCODE_COL);
                String serviceConfigUID = servicesConfigRS.getString(CONFIG_UID);
                Service service = serviceGraph.getServiceByUID(serviceHashcode);
                if (service != null)
                {
                    service.setSystemConfigurationUID(serviceConfigUID);
                }
            }
            servicesConfigRS.close();
        }
        catch (Exception e)
        {
            System.out.println("ServicePersistenceManager: Error loading services from DB: " + e.toString());
        }
    }

    /**
     * Deletes any existing service row and hardware rows for the name before inserting, so
     * re-adding a name leaves it with the new UID and no hardware.
     */
    public void addService(String serviceName, String serviceUID)
    {
        getSqlConnection().writeEvent("DELETE FROM service WHERE serviceName='" + Sql.fixStrForWrite(serviceName) + "';");
        getSqlConnection().writeEvent("DELETE FROM " + SERVICE_HARDWARE_TABLE + " WHERE " + NAME_COL + "='" + Sql.fixStrForWrite(serviceName) + "';");
        getSqlConnection().writeEvent("INSERT INTO service(serviceName,serviceHashCodeString) VALUES ('" + Sql.fixStrForWrite(serviceName) + "','" + serviceUID + "');");
    }

    /**
     * Flattens the element into agent, card and instance rows via buildHardwareList, skipping
     * anything the service already envelops, then inserts one row per item. For example, a frame
     * holding two cards with one instance each, none yet in the service, produces four INSERTs and
     * no row for the frame itself.
     */
    public void addHardwareToService(Service service, HardwareElement hardwareElement)
    {
        String serviceName = service.getName();
        ServiceTableEntry serviceEntry = null;

        List hardwareList = buildHardwareList(hardwareElement, service);

        Iterator it = hardwareList.iterator();
        while (it.hasNext())
        {
            HardwareElement hardware = (HardwareElement) it.next();
            if (hardware instanceof BaseAgent)
            {
                serviceEntry = new ServiceTableEntry(serviceName, (BaseAgent) hardware);
            }
            else if (hardware instanceof Card)
            {
                serviceEntry = new ServiceTableEntry(serviceName, (Card) hardware);
            }
            else if (hardware instanceof CardInstance)
            {
                serviceEntry = new ServiceTableEntry(serviceName, (CardInstance) hardware);
            }

            getSqlConnection().writeEvent("INSERT INTO " + SERVICE_HARDWARE_TABLE + " " + serviceEntry.toSQL() + ";");
        }
    }

    /**
     * Always matches service name and host IP. Cards add oid and slot, which also matches that
     * card's instance rows because instance rows copy the card's oid and slot. Instances add oid
     * and slotInstance. Any other element matches every row for its host in this service.
     */
    public void removeHardwareFromService(Service service, HardwareElement hardwareElement)
    {
        StringBuffer hardwareCriteria = new StringBuffer();
        hardwareCriteria.append(getHostCriteria(hardwareElement));

        if (hardwareElement instanceof Card)
        {
            hardwareCriteria.append(" AND ").append(getOIDCriteria(((Card) hardwareElement).getOid()));
            hardwareCriteria.append(" AND ").append(getSlotCriteria((Card) hardwareElement));
        }
        else if (hardwareElement instanceof CardInstance)
        {
            CardInstance instance = (CardInstance) hardwareElement;
            hardwareCriteria.append(" AND ").append(getOIDCriteria(instance.getOID())).append(" AND ").append(getSlotInstanceCriteria(instance));
        }

        StringBuffer delBuf = new StringBuffer();
        delBuf.append("DELETE FROM ").append(SERVICE_HARDWARE_TABLE).append(" WHERE ").append(NAME_COL).append("='").append(Sql.fixStrForWrite(service.getName())).append("' AND ")
                .append(hardwareCriteria.toString()).append(";");

        getSqlConnection().writeEvent(delBuf.toString());
    }

    /**
     * Values go in table column order with no column list: service UID then configuration UID, the
     * same two columns loadServicesFromDB reads back.
     */
    public void addSystemConfigurationToService(Service service, String configurationUID)
    {
        StringBuffer addConfigSQL = new StringBuffer();
        addConfigSQL.append("REPLACE INTO ").append(SERVICE_CONFIG_TABLE).append(" VALUES ");
        addConfigSQL.append("('" + service.getUID() + "','" + configurationUID + "');");
        getSqlConnection().writeEvent(addConfigSQL.toString());
    }

    /**
     * Removes every configuration link held by this service, matched by its UID rather than its
     * name.
     */
    public void deleteConfigurationsFromService(Service service)
    {
        StringBuffer deleteConfigSQL = new StringBuffer();
        deleteConfigSQL.append("DELETE FROM ").append(SERVICE_CONFIG_TABLE).append(" WHERE ");
        deleteConfigSQL.append(HASHCODE_COL + "='" + service.getUID() + "';");
        getSqlConnection().writeEvent(deleteConfigSQL.toString());
    }

    /**
     * Removes this configuration's link from every service that holds it.
     */
    public void deleteServiceConfigurationRelationship(Configuration config)
    {
        StringBuffer deleteConfigSQL = new StringBuffer();
        deleteConfigSQL.append("DELETE FROM ").append(SERVICE_CONFIG_TABLE).append(" WHERE ");
        deleteConfigSQL.append(CONFIG_UID + "='" + config.getUID() + "';");
        getSqlConnection().writeEvent(deleteConfigSQL.toString());
    }

    /**
     * MVP cards and MVP card instances are matched on their frame's host IP; every other element
     * uses its own host IP. The trailing space lets callers append " AND " directly.
     */
    private String getHostCriteria(HardwareElement hardwareElement)
    {
        StringBuffer buf = new StringBuffer();
        if (hardwareElement instanceof MVPCard)
        {
            buf.append(HOST_IP_COL).append("='").append(escapeValue(((MVPCard) hardwareElement).getFrameHostIP())).append("' ");
        }
        else if (hardwareElement instanceof MVPCardInstance)
        {
            buf.append(HOST_IP_COL).append("='").append(escapeValue(((MVPCardInstance) hardwareElement).getFrameHostIP())).append("' ");
        }
        else
        {
            buf.append(HOST_IP_COL).append("='").append(escapeValue(hardwareElement.getHostIp())).append("' ");
        }

        return (buf.toString());
    }

    private String getOIDCriteria(String oid)
    {
        StringBuffer buf = new StringBuffer();
        buf.append(OID_COL).append("='").append(escapeValue(oid)).append("' ");
        return (buf.toString());
    }

    /**
     * Null passes through, and StringBuffer appends a null String as the text "null", so a null
     * value is written and matched as the string 'null'.
     */
    private static String escapeValue(String value)
    {
        return (value == null ? null : Sql.fixStrForWrite(value));
    }

    /**
     * Slot numbers are numeric columns, so the value is written unquoted.
     */
    private String getSlotInstanceCriteria(CardInstance instance)
    {
        StringBuffer buf = new StringBuffer();
        buf.append(SLOT_INSTANCE_COL).append("=").append(instance.getSlotInstance()).append(" ");
        return (buf.toString());
    }

    private String getSlotCriteria(Card card)
    {
        StringBuffer buf = new StringBuffer();
        buf.append(SLOT_COL).append("=").append(card.getSlot()).append(" ");
        return (buf.toString());
    }

    /**
     * Recurses from a frame into its cards and from each card into its instances. Frames are never
     * listed themselves, while other agents are listed without an envelops check. Cards and
     * instances are checked separately, so a card the service already holds can still contribute
     * instances it lacks.
     */
    private List buildHardwareList(HardwareElement hardware, Service service)
    {
        List hardwareList = new ArrayList();

        if (hardware instanceof BaseAgent)
        {
            if (hardware instanceof Frame)
            {
                Frame f = (Frame) hardware;
                List cards = f.getCardList();
                Iterator it = cards.iterator();
                while (it.hasNext())
                {
                    hardwareList.addAll(buildHardwareList((Card) it.next(), service));
                }
            }
            else
            {
                hardwareList.add(hardware);
            }
        }
        else if (hardware instanceof Card)
        {
            Card c = (Card) hardware;
            // Skipping the card does not skip its instances; the loop below checks each one on its
            // own.
            if (!service.envelopsCard(c))
            {
                hardwareList.add(c);
            }

            //Now add any card instances within this card
            ArrayList cardInstances = c.getCardInstanceList();
            for (int x = 0; x < cardInstances.size(); x++)
            {
                CardInstance cardInstance = (CardInstance) cardInstances.get(x);
                if (!service.envelopsCardInstance(cardInstance))
                {
                    hardwareList.add(cardInstance);
                }
            }
        }
        else if (hardware instanceof CardInstance)
        {
            CardInstance cardInstance = (CardInstance) hardware;
            if (!service.envelopsCardInstance(cardInstance))
            {
                hardwareList.add(cardInstance);
            }
        }

        return hardwareList;
    }

    /**
     * Deletes an existing service
     * 
     * @param serviceName the name of the service to delete
     */
    public void deleteService(String serviceName)
    {
        // Clears hardware rows, the service row and monitor rows for the name; this method does
        // not touch service_configs.
        getSqlConnection().writeEvent("DELETE FROM " + SERVICE_HARDWARE_TABLE + " WHERE " + NAME_COL + "='" + Sql.fixStrForWrite(serviceName) + "';");
        getSqlConnection().writeEvent("DELETE FROM " + SERVICE_TABLE + " WHERE " + NAME_COL + "='" + Sql.fixStrForWrite(serviceName) + "';");

        getSqlConnection().writeEvent("DELETE FROM " + MONITOR_SERVICE_TABLE + " WHERE " + MONITOR_SERVICENAME_COL + "='" + Sql.fixStrForWrite(serviceName) + "';");
    }

    /**
     * Renames the old service name to the new service name in the database
     * 
     * @param oldServiceName
     * @param newServiceName
     */
    public void renameService(String oldServiceName, String newServiceName)
    {
        // Renames in the same three tables deleteService clears. The UID is unchanged, so
        // configuration links keyed by UID stay valid.
        getSqlConnection().writeEvent("UPDATE " + SERVICE_HARDWARE_TABLE + " SET " + NAME_COL + "='" + Sql.fixStrForWrite(newServiceName) + "' where " + NAME_COL + "='"
                + Sql.fixStrForWrite(oldServiceName) + "';");
        getSqlConnection().writeEvent("UPDATE " + SERVICE_TABLE + " SET " + NAME_COL + "='" + Sql.fixStrForWrite(newServiceName) + "' where " + NAME_COL + "='"
                + Sql.fixStrForWrite(oldServiceName) + "';");

        getSqlConnection().writeEvent("UPDATE " + MONITOR_SERVICE_TABLE + " SET " + MONITOR_SERVICENAME_COL + "='" + Sql.fixStrForWrite(newServiceName) + "' where "
                + MONITOR_SERVICENAME_COL + "='" + Sql.fixStrForWrite(oldServiceName) + "';");
    }

    /** Helper method, provides the uid for a service or a bundle */
    private String getUID(int iServiceOrBundle)
    {
        // Sends an element-ID request carrying one Integer request code and expects a String at
        // index 0 of the response. Any exception, including a non-String reply or an empty
        // response, is printed and yields null.
        try
        {
            RemoteClientRequest requestData = new RemoteClientRequest(RemoteAlarmServerInt.REQUEST_ELEMENT_ID);
            if (iServiceOrBundle == TYPE_SERVICE)
            {
                requestData.add(new Integer(IUniqueIDGenConstants.ID_REQUEST_SERVICE));
            }
            else if (iServiceOrBundle == TYPE_BUNDLE)
            {
                requestData.add(new Integer(IUniqueIDGenConstants.ID_REQUEST_BUNDLE));
            }
            else
            {
                System.out.println("ServicePersistenceManager: getUID:unknow type passed in, returning null");
                return (null);
            }

            RemoteClientResponse responseData = alarmServer.sendServerRequest(requestData, false);
            String uniqueID = (String) responseData.get(0);
            return (uniqueID);
        }
        catch (Exception ex)
        {
            System.out.println("ServicePersistenceManager: getUniqueIdentifier - exception: " + ex.getMessage());
            return (null);
        }
    }

    /** Process Service Result Set */
    private ArrayList processServiceResultSet(ResultSet rs)
    {
        // The agents list is shared by every row in this result set, so a frame or card built for
        // one row is reused by later rows with the same host IP, even rows of other services. Rows
        // of the same service are merged through Service equality using contains and indexOf. If
        // the service table has no entry for a name, a new UID is fetched but not written back. A
        // failed UID lookup skips only that row; an SQLException while iterating ends the loop and
        // returns what was built so far.
        ArrayList services = new ArrayList();
        ArrayList agents = new ArrayList();

        try
        {
            while (rs.next())
            {
                String serviceName = rs.getString(NAME_COL);
                String uid = null;
                try
                {
                    // for cleanliness, you got the entry from the table so it should be there
                    ResultSet hashcodeRS = getSqlConnection().getResultSet("SELECT * FROM " + SERVICE_TABLE + " WHERE " + NAME_COL + "='" + Sql.fixStrForWrite(serviceName) + "';");
                    if (hashcodeRS.next())
                    {
                        uid = hashcodeRS.getString(HASHCODE_COL);
                    }
                    else
                    {
                        System.out.println("ServicePersistenceManager: processServiceResultSet: could not retrieve uid for service " + serviceName + ", will create one but need to look at this");
                        uid = getServiceUID();
                    }
                    hashcodeRS.close();
                }
                catch (Exception ex)
                {
                    System.out.println("ServicePersistenceManager: processServiceResultSet: exception on retrieving uid for service " + serviceName + ", ex: " + ex.getMessage());
                    continue;
                }

                Service service = new Service(serviceName, uid);
                if (services.contains(service))
                {
                    service = (Service) services.get(services.indexOf(service));
                }
                else
                {
                    services.add(service);
                }

                // process all the hardware entries
                processServiceEntry(service, rs, agents);
            }
        }
        catch (SQLException sqle)
        {
            sqle.printStackTrace();
        }
        catch (Exception ex)
        {
            System.out.println("ServicePersistenceManager: Error loading services from DB: " + ex.toString());
            ex.printStackTrace();
        }

        return (services);
    }

    /** Returns the agent with the passed in ip address from the frameList */
    private BaseAgent getAgent(ArrayList agentList, String agentIP)
    {
        for (int x = 0; x < agentList.size(); x++)
        {
            BaseAgent agent = (BaseAgent) agentList.get(x);
            if (agent.getHostIp().equals(agentIP))
            {
                return (agent);
            }
        }

        return (null);
    }

    /** Returns the card with the passed in ip address and slot from the frameList */
    private Card getCard(ArrayList agents, String agentIP, int slot)
    {
        for (int x = 0; x < agents.size(); x++)
        {
            BaseAgent agent = (BaseAgent) agents.get(x);

            if (agent instanceof Frame)
            {
                Frame frame = (Frame) agent;

                if (frame.getHostIp().equals(agentIP))
                {
                    Iterator it = frame.getCardList().iterator();
                    while (it.hasNext())
                    {
                        Card card = (Card) it.next();

                        if (card.getSlot() == slot)
                        {
                            return (card);
                        }
                    }
                }
            }
        }

        return (null);
    }

    /** Process the next service entry */
    private void processServiceEntry(Service service, ResultSet rs, ArrayList agents)
    {
        try
        {
            ServiceTableEntry serviceEntry = new ServiceTableEntry(rs);

            // agent only service
            if (serviceEntry.oid.equals("-"))
            {
                // Agent-only agents are added to the service but not to the shared agents list, so
                // each such row builds its own agent.
                BaseAgent agent = hardwareBuilder.createAgent(serviceEntry.hostIP, serviceEntry.agentIdentifier);
                if (agent != null)
                {
                    agent.setStatus(ManagedElement.STATUS_DEAD);
                    service.addAgentToList(agent);
                }
                return; // done
            }

            // otherwise you must create or get a frame
            String agentIP = rs.getString(HOST_IP_COL);
            // Card rows assume the agent at that IP is a Frame; anything else raises a
            // ClassCastException, which the catch reports before skipping the row.
            Frame frame = (Frame) getAgent(agents, agentIP);
            if (frame == null)
            {
                frame = (Frame) hardwareBuilder.createAgent(serviceEntry.hostIP, serviceEntry.agentIdentifier);
                if (frame == null)
                {
                    return;
                }
                frame.setStatus(ManagedElement.STATUS_DEAD);
                agents.add(frame);
            }

            // otherwise we have a card
            Card card = getCard(agents, agentIP, serviceEntry.slot);
            if (card == null)
            {
                card = hardwareBuilder.createCard(frame, serviceEntry.hostIP, serviceEntry.oid, serviceEntry.textLabel, serviceEntry.shortTextLabel, serviceEntry.slot, serviceEntry.cardClass);
                if (card == null)
                {
                    // Dropping the frame from the shared list means a later row for this host
                    // builds a fresh frame instead of reusing one without the card.
                    agents.remove(frame);
                    return;
                }
            }

            // if it is just the card then add it
            if (serviceEntry.instanceNum == 0)
            {
                if (!service.getCardList().contains(card))
                {
                    service.addCard(card);
                }
            }

            // if you are an instance and the instance cannot be created you cannot exist
            if (serviceEntry.instanceNum != 0)
            {
                // Instances are looked up on the card by label first, so several rows for the same
                // instance reuse one object. If creation fails, the frame is dropped from the
                // shared list and the card is removed from the service.
                CardInstance instance = card.getCardInstanceByLabel(serviceEntry.instanceLabel);
                if (instance == null)
                {
                    instance = hardwareBuilder.createCardInstance(card, serviceEntry.slot, serviceEntry.instanceNum, serviceEntry.instanceLabel, agentIP, serviceEntry.instanceClass);
                    if (instance == null)
                    {
                        agents.remove(frame);
                        service.removeCard(card);
                        return;
                    }
                }
                if (!service.envelopsCardInstance(instance))
                {
                    service.addCardInstance(instance);
                }
            }
        }
        catch (Exception e)
        {
            // Any failure abandons only this row; processServiceResultSet continues with the next
            // one.
            System.out.println("Error ServicePersistenceManager: processServiceEntry: " + e.toString());
        }
    }

    /**
     * Fetched from the provider on every call and never cached in this class.
     */
    private Sql getSqlConnection()
    {
        return sqlProvider.getSQLConnection();
    }

    /**
     * Helper class used to make life easy storing and retrieving service entries.
     */
    public class ServiceTableEntry
    {
        // the key elements
        String oid;
        /**
         * The slot and text fields hold the card's values in both card and instance rows; agent
         * rows use slot 1 and "-" for text fields that do not apply.
         */
        int slot;
        String textLabel;
        String shortTextLabel;
        /**
         * Stored as slotInstance; 0 for agent and card rows and the instance's slot instance
         * otherwise, which is how processServiceEntry tells instance rows apart.
         */
        int instanceNum;
        String instanceLabel;
        String name;
        String hostIP;
        String agentIdentifier;
        String cardClass;
        String instanceClass;

        /** Constructor - read in the result set to build up an entry */
        ServiceTableEntry(ResultSet rs) throws Exception
        {
            // Reads columns by name, so column order in the table does not matter here, unlike in
            // toSQL.
            hostIP = rs.getString(HOST_IP_COL);
            name = rs.getString(NAME_COL);
            this.oid = rs.getString(OID_COL);
            this.slot = rs.getInt(SLOT_COL);
            this.textLabel = rs.getString(CARD_LABEL_COL);
            this.shortTextLabel = rs.getString(CARD_SHORT_LABEL_COL);
            this.instanceNum = rs.getInt(SLOT_INSTANCE_COL);
            this.instanceLabel = rs.getString(INSTANCE_LABEL_COL);
            this.agentIdentifier = rs.getString(AGENT_IDENTIFIER_COL);
            this.cardClass = rs.getString(CARD_CLASS_COL);
            this.instanceClass = rs.getString(INSTANCE_CLASS_COL);
        }

        /** Constructor for agent table entry */
        ServiceTableEntry(String serviceName, BaseAgent agent)
        {
            this.hostIP = agent.getHostIp();
            this.name = serviceName;
            // "-" in oid is the marker processServiceEntry tests to treat a row as agent-only.
            this.oid = "-";
            this.slot = 1;
            this.textLabel = "-";
            this.shortTextLabel = "-";
            this.instanceNum = 0;
            this.instanceLabel = "-";
            this.agentIdentifier = agent.getAgentInfo().getIdentifier();

            this.cardClass = "";
            this.instanceClass = "";
        }

        /** Constructor for card table entry */
        ServiceTableEntry(String serviceName, Card card)
        {
            // Host IP and agent identifier come from the card's frame, which lets a load rebuild
            // that frame from this one row.
            this.hostIP = card.getFrame().getHostIp();
            this.name = serviceName;
            this.oid = card.getOid();
            this.slot = card.getSlot();
            this.textLabel = card.getCardInfoLabel();
            this.shortTextLabel = card.getShortTextLabel();
            this.instanceNum = 0;
            this.instanceLabel = "-";
            this.agentIdentifier = card.getFrame().getAgentInfo().getIdentifier();

            // The runtime class name is stored so loading can pass it back to createCard.
            this.cardClass = card.getClass().getName();
            this.instanceClass = "";
        }

        /** Constructor for card instance table entry */
        ServiceTableEntry(String serviceName, CardInstance instance)
        {
            // Every card-level field is copied from the owning card, so an instance row matches
            // its card row on host, oid and slot and differs in slotInstance, instanceLabel and
            // instanceClass.
            this.hostIP = instance.getCard().getFrame().getHostIp();
            this.name = serviceName;
            this.oid = instance.getCard().getOid();
            this.slot = instance.getCard().getSlot();
            this.textLabel = instance.getCard().getCardInfoLabel();
            this.shortTextLabel = instance.getCard().getShortTextLabel();
            this.instanceNum = instance.getSlotInstance();
            this.instanceLabel = instance.getCardInstanceInfo().getLabel();
            this.agentIdentifier = instance.getCard().getFrame().getAgentInfo().getIdentifier();

            this.cardClass = instance.getCard().getClass().getName();
            this.instanceClass = instance.getClass().getName();
        }

        /** Gets the string that can be appended to insert into database */
        public String toSQL()
        {
            // The VALUES list has no column names, so its order must match the service_hardware
            // table: service name, host IP, oid, slot, slotInstance, card label, short label,
            // instance label, agent identifier, card class, instance class. Slot values are
            // unquoted numbers, and a null text field is written as 'null'.
            StringBuffer b = new StringBuffer(" VALUES ('");
            b.append(Sql.fixStrForWrite(name)).append("', ");
            b.append("'").append(escapeValue(hostIP)).append("', ");
            b.append("'").append(escapeValue(oid)).append("', ");
            b.append(slot).append(", ");
            b.append(instanceNum).append(", ");
            b.append("'").append(escapeValue(textLabel)).append("', ");
            b.append("'").append(escapeValue(shortTextLabel)).append("', ");
            b.append("'").append(escapeValue(instanceLabel)).append("', ");
            b.append("'").append(escapeValue(agentIdentifier)).append("', ");
            b.append("'").append(escapeValue(cardClass)).append("', ");
            b.append("'").append(escapeValue(instanceClass)).append("')");
            return (b.toString());
        }
    }

}
