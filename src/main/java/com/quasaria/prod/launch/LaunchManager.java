/*
 * Applies every change to the launch tree to three places in a fixed order: the in-memory launch
 * graph, the persistence manager and the RMI manager. Each add, remove, update and move method
 * passes the same arguments to all three, so they stay in step only while every change goes
 * through this class. The factory methods build new Launch and LaunchGroup objects with ids
 * requested from the RMI server. When that request fails, they fall back to locally generated
 * random ids. They do not add the object anywhere, so callers must still pass it to addLaunch or
 * addLaunchGroup.
 */
package com.quasaria.prod.launch;

import com.quasaria.prod.interfaces.RemoteAlarmServerInt;
import com.quasaria.prod.launch.persistence.ILaunchPersistenceManager;
import com.quasaria.prod.launch.rmi.LaunchRMIManager;
import com.quasaria.prod.model.Launch;
import com.quasaria.prod.model.LaunchGroup;
import com.quasaria.prod.serialized.rmi.RemoteClientRequest;
import com.quasaria.prod.serialized.rmi.RemoteClientResponse;
import com.quasaria.prod.util.IRMIServerConnector;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

public class LaunchManager
implements ILaunchManager
{
	  private Logger logger = Logger.getLogger(LaunchManager.class.getName());
	  
	  /**
	   * Used directly by getUID for id requests, and also handed to the RMI manager.
	   */
	  private IRMIServerConnector rmiServerConnector;
	  /**
	   * The same graph instance is shared with the RMI manager built in the constructor.
	   */
	  private ILaunchGraph launchGraph;
	  private ILaunchPersistenceManager launchPersistenceManager;
	  private LaunchRMIManager launchRMIManager;

	  public LaunchManager(IRMIServerConnector rmiServerConnector, ILaunchGraph launchGraph, ILaunchPersistenceManager launchPersistenceManager)
	  {
      this.launchPersistenceManager = launchPersistenceManager;
      this.launchGraph = launchGraph;
      this.rmiServerConnector = rmiServerConnector;
      // Built here rather than injected, from the same graph and connector, so it sees the graph
      // this manager edits.
      this.launchRMIManager = new LaunchRMIManager(launchGraph, rmiServerConnector);
      // Runs once, after every field is assigned, before any change can reach the persistence
      // manager.
      launchPersistenceManager.load();
	  }

	  /**
	   * The graph is updated first, then persistence, then RMI; each step runs only if the one
	   * before it returned normally.
	   */
	  public void addLaunch(LaunchGroup launchGroup, Launch launch)
	  {
      logger.log(Level.INFO, "Launch Manager - Added a Launch =(" + launchGroup + ", " + launch + ")");
      this.launchGraph.addLaunch(launchGroup, launch);
      this.launchPersistenceManager.addLaunch(launchGroup, launch);
      this.launchRMIManager.addLaunch(launchGroup, launch);
	  }

	  /**
	   * Same three-step order as addLaunch, without logging.
	   */
	  public void removeLaunch(LaunchGroup launchGroup, Launch launch)
	  {
      this.launchGraph.removeLaunch(launchGroup, launch);
      this.launchPersistenceManager.removeLaunch(launchGroup, launch);
      this.launchRMIManager.removeLaunch(launchGroup, launch);
	  }

	  public void addLaunchGroup(LaunchGroup parentGroup, LaunchGroup launchGroup)
	  {
      logger.log(Level.INFO, "Launch Manager - Added a Launch group=(" + parentGroup + ", " + launchGroup + ")");
      this.launchGraph.addLaunchGroup(parentGroup, launchGroup);
      this.launchPersistenceManager.addLaunchGroup(parentGroup, launchGroup);
      this.launchRMIManager.addLaunchGroup(parentGroup, launchGroup);
	  }

	  public void removeLaunchGroup(LaunchGroup parentGroup, LaunchGroup launchGroup)
	  {
      this.launchGraph.removeLaunchGroup(parentGroup, launchGroup);
      this.launchPersistenceManager.removeLaunchGroup(parentGroup, launchGroup);
      this.launchRMIManager.removeLaunchGroup(parentGroup, launchGroup);
	  }
  
	  public void updateLaunch(Launch launch)
	  {
      this.launchGraph.updateLaunch(launch);
      this.launchPersistenceManager.updateLaunch(launch);
      this.launchRMIManager.updateLaunch(launch);
	  }
	
	  /**
	   * Both the old and the new parent go unchanged to each of the three targets.
	   */
	  public void moveLaunch(LaunchGroup oldParentGroup, LaunchGroup newParentGroup, Launch launch)
	  {
      this.launchGraph.moveLaunch(oldParentGroup, newParentGroup, launch);
      this.launchPersistenceManager.moveLaunch(oldParentGroup, newParentGroup, launch);
      this.launchRMIManager.moveLaunch(oldParentGroup, newParentGroup, launch);
	  }
	  
	  public void moveLaunchGroup(LaunchGroup oldParentGroup, LaunchGroup newParentGroup, LaunchGroup launchGroup)
	  {
	    this.launchGraph.moveLaunchGroup(oldParentGroup, newParentGroup, launchGroup);
	    this.launchPersistenceManager.moveLaunchGroup(oldParentGroup, newParentGroup, launchGroup);
	    this.launchRMIManager.moveLaunchGroup(oldParentGroup, newParentGroup, launchGroup);
	  }
	  
	  // Asks the RMI server for a new unique id: type 0 for a launch, type 1 for a launch group.
	  private String getUID(int type)
	  {
	    try
	    {
	      // The request carries the element-id request code, followed by one Integer naming the
	      // kind of element wanted.
	      RemoteClientRequest requestData = new RemoteClientRequest(RemoteAlarmServerInt.REQUEST_ELEMENT_ID);
	      if (type == 0)
	        requestData.add(new Integer(RemoteAlarmServerInt.ID_REQUEST_LAUNCH));
	      else if (type == 1)
	        requestData.add(new Integer(RemoteAlarmServerInt.ID_REQUEST_LAUNCH_GROUP));
	      else {
	        // Any type other than 0 or 1 returns null here, without contacting the server or
	        // logging.
	        return null;
	      }
	      RemoteClientResponse responseData = this.rmiServerConnector.getQuasariaRMIServer().sendServerRequest(requestData, false);

	      // The id is taken from the first element of the response; a failed call or a non-String
	      // element lands in the catch block.
	      return (String)responseData.get(0); } catch (Exception ex) {
	      logger.log(Level.SEVERE, "LaunchManager - Unique id request failed", ex);
	    }
	    // Reached only through the catch block, so a failed request logs two severe messages
	    // before returning null.
	    logger.log(Level.SEVERE, "LaunchManager - Couldnt create hashcode string");
	    return null;
	  }

	  /**
	   * Returns the local machine's host name, or "DEFAULT" when the local host cannot be
	   * resolved.
	   */
	  public String getHostName()
	  {
	    InetAddress addy = null;
	    try {
	      addy = InetAddress.getLocalHost();
	    } catch (UnknownHostException e) {
	      logger.log(Level.SEVERE, "Error interacting remotely with LaunchManager: " + e.toString());
	      return "DEFAULT";
	    }
	    return addy.getHostName();
	  }

	  public ILaunchGraph getLaunchGraph() {
	    return this.launchGraph;
	  }

	  /**
	   * Requests a group id (type 1); the new group is returned without being added to the graph.
	   */
	  public LaunchGroup createLaunchGroup(String launchGroupName)
	  {
	    String uid = getUID(1);
	    // Without a server id, each group gets a locally unique placeholder id prefixed "LAUNCHGROUP-UNKNOWN".
	    LaunchGroup newGroup = new LaunchGroup(launchGroupName, uid == null ? "LAUNCHGROUP-UNKNOWN-" + UUID.randomUUID() : uid);
	    return newGroup;
	  }

	  /**
	   * hostName is used only for executable launches, where the launchable is stored against that
	   * host.
	   */
	  public Launch createLaunch(String hostName, String launchName, int launchType, String launchable)
	  {
	    String uid = getUID(0);
	    // As with groups, launches created without a server id get a unique id prefixed "LAUNCH-UNKNOWN".
	    Launch newLaunch = new Launch(launchName, uid == null ? "LAUNCH-UNKNOWN-" + UUID.randomUUID() : uid);
	    newLaunch.setLaunchType(launchType);
	    // A URL launch stores the launchable directly, an executable launch stores it keyed by
	    // host name, and any other type gets no launchable.
	    if (launchType == Launch.LAUNCH_URL) {
	      newLaunch.setLaunchable(launchable);
	    }
	    else if (launchType == Launch.LAUNCH_EXEC) {
	      newLaunch.addLaunchableForEXEC(hostName, launchable);
	    }

	    return newLaunch;
	  }
}
