/*
 * Makes local copies of service description objects by building a new concrete info object and
 * copying each property across through getters and setters. The general clone method picks a copy
 * routine from the runtime interface of the service. Master and slave copies also share one
 * routine for the properties common to all servers. A client copy also copies the master it refers
 * to.
 */
package com.quasaria.prod.jini.graph;

import com.quasaria.prod.jini.service.ClientInfo;
import com.quasaria.prod.jini.service.IClientInfo;
import com.quasaria.prod.jini.service.IMasterServerInfo;
import com.quasaria.prod.jini.service.IServerInfo;
import com.quasaria.prod.jini.service.ISlaveServerInfo;
import com.quasaria.prod.jini.service.IThumbnailServerInfo;
import com.quasaria.prod.jini.service.IVLProService;
import com.quasaria.prod.jini.service.MasterServerInfo;
import com.quasaria.prod.jini.service.ServerInfo;
import com.quasaria.prod.jini.service.SlaveServerInfo;
import com.quasaria.prod.jini.service.ThumbnailServerInfo;

import java.rmi.RemoteException;

public class CloneHelper
{
	/**
	 * The checks run in a fixed order, so an object that implements more than one of these
	 * interfaces is copied as the first match: master before slave, slave before client, client
	 * before thumbnail server.
	 */
	public IVLProService clone(IVLProService service) throws RemoteException
	{
		if (service instanceof IMasterServerInfo)
		{
			return clone ((IMasterServerInfo) service);
		}
		else if (service instanceof ISlaveServerInfo)
		{
			return clone ((ISlaveServerInfo) service);
		}
		else if (service instanceof IClientInfo)
		{
			return clone ((IClientInfo) service);
		}
        else if (service instanceof IThumbnailServerInfo)
        {
            return clone ((IThumbnailServerInfo) service);
        }
		
		// Any other service type is not copied, and the caller gets null.
		return null;
	}

	public IMasterServerInfo clone(IMasterServerInfo masterInfo)
	{
		MasterServerInfo info = new MasterServerInfo();
		
		// set properties specific to this object
		info.setUsurptionFlag( masterInfo.hasUsurptionFlag() );
		
		// common server properties (common in Master and Slave)
		cloneServerInfoProperties (info, masterInfo);
		
		return info;
	}

	public ISlaveServerInfo clone(ISlaveServerInfo slaveInfo)
	{
		SlaveServerInfo info = new SlaveServerInfo();
		
		// properties specific to Slave
		info.setSlaveID( slaveInfo.getSlaveID() );
				
		// common server properties (common in Master and Slave)
		cloneServerInfoProperties (info, slaveInfo);
		
		return info;
	}

	public IClientInfo clone(IClientInfo clientInfo)
	{
        ClientInfo clone = new ClientInfo();
        
        // Get standard Jini Service Info.
        clone.setHost(clientInfo.getHost());
        // The nested master is copied as well, so the client copy does not share its master object
        // with the original.
        clone.setMaster( clone( clientInfo.getMaster() ) );
        clone.setMasterID(clientInfo.getMasterID());
        clone.setServiceStartTime(clientInfo.getServiceStartTime());
        
        return clone;
	}
    
    public IThumbnailServerInfo clone(IThumbnailServerInfo thumbnailServerInfo)
    {
        // Only the host, port and start time are copied for a thumbnail server.
        ThumbnailServerInfo clone = new ThumbnailServerInfo();
        clone.setHost(thumbnailServerInfo.getHost());
        clone.setPort(thumbnailServerInfo.getPort());
        clone.setServiceStartTime(thumbnailServerInfo.getServiceStartTime());

        return clone;
    }
	
	/**
	 * Copies the properties every server shares. The start time is taken from getServiceStartTime,
	 * and the type is set from the original's type string.
	 */
	private void cloneServerInfoProperties (ServerInfo copy, IServerInfo original)
	{
		copy.setDatabaseHost( original.getDatabaseHost() );
		copy.setDatabasePort( original.getDatabasePort() );
		copy.setHost( original.getHost() );
		copy.setHostAlias( original.getHostAlias() );
		copy.setPort( original.getPort() );
		copy.setPriority( original.getPriority() );
		copy.setStartTime( original.getServiceStartTime() );
		copy.setType( original.getTypeString() );
	}
}
