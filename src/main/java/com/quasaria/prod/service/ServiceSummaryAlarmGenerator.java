/*
 * Turns a hardware alarm into SNMPv1 summary traps, one trap for each service that contains the
 * hardware, sent through each configured trap relayer. The constructor builds the relayers from
 * the relay manager and then takes the dead hardware graph from the service graph. handleAlarm
 * resolves the reported hardware to its element in that graph, asks the service graph for the
 * services that hold it, and hands each service to generateAlarm, which builds a PDU for each
 * relayer. The relayer map is shared state: it is rebuilt and read only inside blocks synchronized
 * on this object, so a send never sees a half-rebuilt map.
 */
package com.quasaria.prod.service;

import com.quasaria.prod.alarm.VLSeverity;
import com.quasaria.prod.alarm.relay.ITrapRelayManager;
import com.quasaria.prod.model.HardwareElement;
import com.quasaria.prod.model.HardwareGraphInterface;
import com.quasaria.prod.model.IAgent;
import com.quasaria.prod.model.Service;
import uk.co.westhawk.snmp.pdu.OneTrapPduv1;
import uk.co.westhawk.snmp.stack.AsnInteger;
import uk.co.westhawk.snmp.stack.AsnObject;
import uk.co.westhawk.snmp.stack.AsnOctets;
import uk.co.westhawk.snmp.stack.Pdu;
import uk.co.westhawk.snmp.stack.PduException;
import uk.co.westhawk.snmp.stack.SnmpContext;
import uk.co.westhawk.snmp.stack.varbind;
import com.quasaria.prod.snmpmanager.TrapRelayDestination;
import com.quasaria.prod.snmpmanager.TrapRelayer;
import com.quasaria.prod.util.QuasariaProductTrap;

import java.io.IOException;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.logging.Logger;

public class ServiceSummaryAlarmGenerator implements IServiceSummaryAlarmGenerator{

    private static final String BASE_OID = "1.3.6.1.4.1.6827";
    private static final String VLPRO_PART = "10.92";
    private static final String ENTERPRISE = BASE_OID + "." + VLPRO_PART;
    /**
     * Ends in a dot so that addVarBind can append a position, giving "1.3.6.1.4.1.6827.10.92.3.1"
     * for the first varbind.
     */
    private static final String VAR_BIND_OID = ENTERPRISE + ".3.";

    //Member-Data
    private HardwareGraphInterface hardwareGraph;
    private IServiceGraph serviceGraph;
    private ITrapRelayManager relayManager;
    /**
     * Maps each TrapRelayDestination to the TrapRelayer built for it; replaced as a whole by
     * updateRelayDestinations.
     */
    private Map summaryAlarmRelayMapping = new Hashtable();

    private Logger logger = Logger.getLogger(ServiceSummaryAlarmGenerator.class.getName());

    public ServiceSummaryAlarmGenerator(IServiceGraph serviceGraph, ITrapRelayManager relayManager) {
        this.serviceGraph = serviceGraph;
        this.relayManager = relayManager;

        notifyForRelayUpdate();
        hardwareGraph = serviceGraph.getDeadHardwareGraph();
    }

    public void notifyForRelayUpdate()
    {
        logger.info("ServiceSummaryAlarmGenerator - Notify of Summary Alarm Destination Updated");

        updateRelayDestinations(relayManager.getTrapRelayDestinations());
    }


    /**
     * Disposes every existing relayer before clearing the map, then builds one new relayer for
     * each destination in the list. A null or empty list leaves the map empty, so later alarms
     * send no traps.
     */
    public void updateRelayDestinations(List summaryAlarmRelayList){
        synchronized(this){

            TrapRelayer trapRelayer;
            TrapRelayDestination trapRelayDestination;

            //Dispose of all the old Relays
            Iterator iterator = summaryAlarmRelayMapping.keySet().iterator();
            while(iterator.hasNext()){
                trapRelayDestination = (TrapRelayDestination)iterator.next();
                trapRelayer = (TrapRelayer) summaryAlarmRelayMapping.get(trapRelayDestination);
                if (trapRelayer != null){
                    logger.info("SnmpTrap - Dispose Relayer -" + trapRelayDestination.getHost());
                    trapRelayer.dispose();
                }
            }

            summaryAlarmRelayMapping.clear();

            if (summaryAlarmRelayList != null){
                for (int x=0; x<summaryAlarmRelayList.size(); x++){
                    trapRelayDestination = (TrapRelayDestination)summaryAlarmRelayList.get(x);
                    trapRelayer = new TrapRelayer(trapRelayDestination);
                    logger.info("SnmpTrap - Add Relayer -" + trapRelayDestination.getHost());
                    summaryAlarmRelayMapping.put(trapRelayDestination, trapRelayer);

                }
            }
        }
    }

    public void handleAlarm(int severity, HardwareElement hardwareArg, QuasariaProductTrap trap){

        logger.info("ServiceSummaryAlarmGenerator - Handle Alarm - "+ trap.getTrapDesc()+" "+hardwareArg);

        // An alarm with no hardware sends nothing.
        if (hardwareArg == null)
            return;

        // Look the hardware up in the hardware graph by host IP
        // if it was passed in as an IAgent
        HardwareElement hardwareLocal = null;
        // An agent is looked up by its host IP so that the graph's own element is used, not the
        // caller's object.
        if(hardwareArg instanceof IAgent)
            hardwareLocal = (HardwareElement)hardwareGraph.getIAgent( hardwareArg.getHostIp() );

        //if the local hardware is still null, check whether the passed in
        //hardware is being represented by another element in the graph
        if(hardwareLocal == null)
            hardwareLocal = hardwareGraph.getElementRepresentedBy( hardwareArg );

        if ( hardwareLocal == null && hardwareArg == null){
            logger.severe("ServiceSummaryAlarmGenerator - Handle Alarm Local Hardware - "+ hardwareLocal);
            return;
        }

        logger.info("ServiceSummaryAlarmGenerator - Handle Alarm Local Hardware - "+ hardwareLocal);

        // If the graph knows no matching element, the passed-in hardware is used as it stands.
        if (hardwareLocal == null)
            hardwareLocal = hardwareArg;

        // If no service contains the hardware, no trap is sent.
        List services = serviceGraph.getServicesContainingHardware( hardwareLocal );

        Iterator iterator = services.iterator();
        Service service;

        while(iterator.hasNext()){
            service = (Service)iterator.next();

            generateAlarm(service, hardwareLocal, severity, trap);
        }
    }


    private void generateAlarm(Service service, HardwareElement hardware, int severity, QuasariaProductTrap trap){

        logger.info("ServiceSummaryAlarmGenerator - Generate Alarm - " + service + " Severity -" + severity);
        long time = System.currentTimeMillis();

        synchronized(this){
            TrapRelayer relayer;
            Pdu pdu = null;

            // Iterates over a set of the current relayers taken while holding the lock, so each
            // relayer is sent to once per service.
            Set relayers = new HashSet(summaryAlarmRelayMapping.values());
            Iterator iterator = relayers.iterator();
            while(iterator.hasNext()){
                try{
                    relayer = (TrapRelayer)iterator.next();
                    pdu = composeVistaLINKSummaryAlarmPDU(service, hardware, severity, trap, time, relayer.getHostIP(), relayer.getPort());
                    if (pdu == null){
                        logger.severe("ServiceSummaryAlarmGenerator - Unable to compose summary alarm ");
                    }
                    else {
                        relayer.relay(pdu);

                    }
                }catch (IOException e){
                    e.printStackTrace();
                } catch (PduException e) {
                    e.printStackTrace();
                }
            }
            relayers.clear();
        }
    }

    /**
     * Builds a v1 trap addressed to the relayer's host and port with community "public". Generic
     * trap 6 is the SNMPv1 enterprise-specific type, so specific code 1000 identifies the trap.
     * The agent address is the alarmed hardware's IP, not this host's. The four varbinds receive
     * OIDs ending .1 to .4 in the order they are added: service name, severity text, severity
     * number and description.
     */
    private Pdu composeVistaLINKSummaryAlarmPDU(Service service, HardwareElement castingHardware, int severity, QuasariaProductTrap trap, long time, String castingHost, int port) throws IOException
    {
        OneTrapPduv1 pdu;
        SnmpContext context = new SnmpContext(castingHost, port);
        context.setCommunity("public");

        pdu = new OneTrapPduv1(context);
        pdu.setBroadcastStatus(false);
        pdu.setEnterprise(ENTERPRISE);
        pdu.setGenericTrap(6);
        pdu.setSpecificTrap(1000);
        pdu.setTimeTicks(0L);
        pdu.setIpAddress( getIPAddressAsBytes( castingHardware.getHostIp() ) );

        logger.info("ServiceSummaryAlarmGenerator - Trap -" + pdu.getEnterprise() + " Generic Trap -" + pdu.getGenericTrap() + " Specific Trap - " + pdu.getSpecificTrap() + " IP Addy - " + getIPAddressAsBytes( castingHardware.getHostIp()));

        Vector varbindVector = new Vector();
        addVarBind(service.getName(), varbindVector);
        addVarBind(VLSeverity.toString(severity), varbindVector);
        addVarBind(severity, varbindVector);
        addVarBind(trap.getPreferredTrapDesc(), varbindVector);

        logger.info("ServiceSummaryAlarmGenerator - Trap Var Binds -" + pdu.getEnterprise() + " Service -" + service.getName() + " Severity - " + VLSeverity.toString(severity) + " Description - " + trap.getPreferredTrapDesc());

        pdu.setResponseVarbinds(varbindVector);

        return pdu;
    }

    private byte[] getIPAddressAsBytes(String ipAddress)
    {
        StringTokenizer st = new StringTokenizer(ipAddress, ".");
        byte[] ip = new byte[4];
        ip[0] = (byte)Integer.parseInt(st.nextToken().toString());
        ip[1] = (byte)Integer.parseInt(st.nextToken().toString());
        ip[2] = (byte)Integer.parseInt(st.nextToken().toString());
        ip[3] = (byte)Integer.parseInt(st.nextToken().toString());
        return ip;

    }

    private void addVarBind(String value, Vector varbindVector)
    {

        AsnOctets val = new AsnOctets(value);
        addVarBind(val, varbindVector);

    }

    private void addVarBind(int value, Vector varbindVector)
    {

        AsnInteger val = new AsnInteger(value);
        addVarBind(val, varbindVector);
    }

    private void addVarBind(AsnObject obj, Vector varbindVector)
    {

        // The OID suffix is the varbind's 1-based position in the vector: the first varbind added
        // gets "...3.1" and the fourth gets "...3.4". Changing the order of the addVarBind calls
        // therefore changes which OID carries which value.
        varbindVector.add(new varbind(VAR_BIND_OID + (varbindVector.size() + 1), obj));

    }


}
