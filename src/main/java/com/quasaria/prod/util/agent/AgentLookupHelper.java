/*
 * Builds and caches the agent lookup used by the rest of the program, choosing between a
 * database-backed lookup and one read from an XML standalone file in the config folder under the
 * startup directory. The setters must be called before the first getAgentLookupUtility call,
 * because its result is cached and the choice of source is made only once.
 * updateAgentLookupStandaloneInfo goes the other way: it takes every agent the current lookup
 * reports and writes them back to that same file with Castor, so a later standalone run can load
 * them.
 */
package com.quasaria.prod.util.agent;

import com.quasaria.prod.agentstandaloneinfo.AgentIcons;
import com.quasaria.prod.agentstandaloneinfo.VistaLinkAgent;
import com.quasaria.prod.agentstandaloneinfo.VistaLinkStandaloneAgentLookup;
import com.quasaria.prod.dbmanager.Sql;
import com.quasaria.prod.snmpmanager.agentinfo.ISnmpAgent;
import com.quasaria.prod.util.standalone.IStandaloneManager;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;

public class AgentLookupHelper
{
    /**
     * Consulted only when sql is set, to decide whether to ignore the database and use the file
     * anyway.
     */
    private IStandaloneManager standaloneManager;
    /**
     * Cached lookup; stays null after a failed file load, so the next call tries the file again.
     */
    private VLAgentLookup agentLookup;
    private Sql sql;

    private static final String AGENT_STANDALONE_INFO_FILE="VistaLinkAgentStandaloneInfo.xml";

    public AgentLookupHelper()  {
    }

    public void setSql(Sql sql)
    {
        this.sql=sql;
    }

    public void setStandaloneManager(IStandaloneManager standaloneManager)
    {
        this.standaloneManager=standaloneManager;
    }

    /**
     * Returns the cached lookup, building it on the first call; returns null when the standalone
     * file cannot be read or parsed, with the cause printed to standard output.
     */
    public IAgentLookup getAgentLookupUtility()
    {
        if (agentLookup==null)
        {
            if(sql==null||isStandalone())
            {// if no sql object or using standalone flag then use standalone file
                FileReader reader=null;
                try {
                    File agentFile=getAgentStandaloneInfoFile();
                    reader=new FileReader(agentFile);
                    // The target class is resolved once and kept in the static field for later
                    // unmarshalling.
                    Unmarshaller unmarshaller=new Unmarshaller(vistaLinkStandaloneAgentLookupClass!=null?vistaLinkStandaloneAgentLookupClass
                                                               :(vistaLinkStandaloneAgentLookupClass=loadClass("com.quasaria.prod.agentstandaloneinfo.VistaLinkStandaloneAgentLookup")));
                    VistaLinkStandaloneAgentLookup vlStandaloneAgentLookup=(VistaLinkStandaloneAgentLookup)unmarshaller.unmarshal(reader);
                    agentLookup=new VLAgentLookup(vlStandaloneAgentLookup);
                }  catch (Exception ex) {
                    System.out.println("AgentLookupUtility - exception trying to get standalone getAgentLookup :"+ex.getMessage());
                    return null;
                  }
                  finally {
                    if (reader!=null) try { reader.close(); } catch (Exception e) {}
                  }
            }
            else
                agentLookup=new VLAgentLookup(sql);
        }

        return agentLookup;
    }

    /**
     * Rewrites the standalone file from scratch, so agents absent from the current lookup are
     * dropped; write failures are printed, not thrown.
     */
    public void updateAgentLookupStandaloneInfo()
    {   // build the standalone agent info from the current agent lookup
        VistaLinkStandaloneAgentLookup vlStandaloneAgentLookup=new VistaLinkStandaloneAgentLookup();

        IAgentLookup agentLookup=getAgentLookupUtility();
        if (agentLookup==null)
            return;
        ArrayList agents=agentLookup.lookupAgentTypes();
        for (int iAgentIndex=0;iAgentIndex<agents.size(); iAgentIndex++) {
            ISnmpAgent snmpAgent=(ISnmpAgent) agents.get(iAgentIndex);
            VistaLinkAgent vlAgent=new VistaLinkAgent();
            vlAgent.setIdentifier(snmpAgent.getIdentifier());
            vlAgent.setInfoclass(snmpAgent.getInfoClass());
            vlAgent.setName(snmpAgent.getName());
            vlAgent.setThirdparty(snmpAgent.isThirdPartyAgent());
            vlAgent.setOidbase(snmpAgent.getOidBase()!=null&&!snmpAgent.getOidBase().equals("")?snmpAgent.getOidBase():" ");// empty oid base is written as a single space
            vlAgent.setConfigviewclass(snmpAgent.getConfigViewClass());
            vlAgent.setExtendedconfigviewclass(snmpAgent.getExtendedConfigViewClass());
            vlAgent.setMultiagentoid(snmpAgent.getMultiAgentOID());
            vlAgent.setV2c(snmpAgent.isV2c());

            // Icons go into their own nested object rather than being set on the agent directly.
            AgentIcons agentIcons=new AgentIcons();
            agentIcons.setBusyicon(snmpAgent.getBusyIcon());
            agentIcons.setClearicon(snmpAgent.getClearIcon());
            agentIcons.setIdleicon(snmpAgent.getIdleIcon());
            vlAgent.setAgentIcons(agentIcons);

            vlStandaloneAgentLookup.addVistaLinkAgent(vlAgent);
        }//for

        FileWriter writer=null;
        try
        {
            File agentFile=getAgentStandaloneInfoFile();
            writer=new FileWriter(agentFile);
            Marshaller.marshal(vlStandaloneAgentLookup,writer);
            writer.close();
        }   catch (Exception ex)   {
            System.out.println("AgentLookupUtility - exception when trying to marshall agent info to file:"+ex.getMessage());
          }
          finally {
            if (writer!=null) try { writer.close(); } catch (Exception e) {}
          }
    }

    /**
     * Joins user.dir, the separator, config, the separator and the file name; for example a start
     * directory of /opt/app on Unix gives /opt/app/config/VistaLinkAgentStandaloneInfo.xml. Throws
     * when user.dir is not set.
     */
    private File getAgentStandaloneInfoFile() throws Exception
    {
        File agentStandaloneInfoFile=null;
        try
        {
            String szOSSeparator=System.getProperty("file.separator");
            String szStartDir=System.getProperty("user.dir");
            if (szStartDir==null)
                throw new Exception("AgentLookupUtility: Unable to derive startup directory");

            agentStandaloneInfoFile=new File(szStartDir+szOSSeparator+"config"+szOSSeparator+AGENT_STANDALONE_INFO_FILE);
        }
        catch (Exception e)
        {
            throw e;
        }
        return agentStandaloneInfoFile;
    }

    /**
     * Method to return if running in standalone mode: true if no database
     * connection is present, otherwise as reported by the standalone manager
     * @return true if running standalone
     */
    private boolean isStandalone()
    {
        if(sql==null)
            return true;

        // With a database but no standalone manager, the database is used.
        if(standaloneManager==null)
            return false;

        return standaloneManager.isStandalone();
    }

    /**
     * Set lazily by getAgentLookupUtility and shared by all instances.
     */
    static Class vistaLinkStandaloneAgentLookupClass;

    /**
     * Loads a class by name, turning a ClassNotFoundException into a NoClassDefFoundError with the
     * original exception as its cause.
     */
    static Class loadClass(String className)
    {
        try {
			try
			{
				return Class.forName(className);
			}
			catch (ClassNotFoundException ex)
			{
				throw new NoClassDefFoundError().initCause(ex);
			}
		} catch (Throwable t) {
			throw rethrow(t);
		}
    }

	/**
	 * Throws the given Throwable without declaring it, because the cast to T is erased at run
	 * time; the RuntimeException return type lets callers write throw rethrow(t), yet nothing is
	 * ever returned.
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
		throw (T) t;
	}
}
