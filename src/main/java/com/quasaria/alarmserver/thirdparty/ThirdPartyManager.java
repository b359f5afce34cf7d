/*
 * Keeps the server's list of managed third-party agents and drives their installation and removal.
 * initialize reads the stored agents and their icons from the database into the shared
 * thirdPartyAgents Vector. addThirdPartyAgent unpacks an agent jar and checks it against that list
 * and the license count. It then writes the agent's rows and tree images to the database and
 * copies its graphics and configuration jars to disk, and only after that adds it to the list.
 * removeThirdPartyAgent undoes those database and file steps, and both paths announce the change
 * to registered listeners by reflective calls, then to the alarm log and clients. Listeners must
 * be added before initialize to hear about the agents loaded at start-up.
 */
package com.quasaria.alarmserver.thirdparty;

import com.quasaria.alarmserver.client.IClientMessenger;
import com.quasaria.alarmserver.gui.frame.infopanels.console.IConsoleInformationPanel;
import com.quasaria.alarmserver.handler.ImageHandler;
import com.quasaria.alarmserver.logger.IAlarmLogger;
import com.quasaria.alarmserver.thirdparty.listener.ThirdPartyManagerListener;
import com.quasaria.alarmserver.thirdparty.persistor.ThirdPartyDatabasePersistor;
import com.quasaria.alarmserver.thirdparty.persistor.ThirdPartyFileSystemPersistor;
import com.quasaria.alarmserver.thirdparty.state.ThirdPartyAgentDescriptor;
import com.quasaria.alarmserver.thirdparty.support.ThirdPartyCastorSupport;
import com.quasaria.prod.dbmanager.ISqlProvider;
import com.quasaria.prod.dbmanager.Sql;
import com.quasaria.prod.licensing.ILicenseManager;
import com.quasaria.prod.process.manager.IProcessTarget;
import com.quasaria.prod.process.manager.ProcessItem;
import com.quasaria.resource.image.ServerImageConstants;
import com.quasaria.resource.image.path.CommonImagePathConstants;
import com.quasaria.xmon.castor.Configuration;
import com.quasaria.xmon.castor.ConfigurationIdentification;
import com.quasaria.xmon.castor.ThirdPartyAgent;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Blob;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.logging.Logger;

import javax.swing.ImageIcon;

public class ThirdPartyManager implements IProcessTarget, IThirdPartyManager {
	
	private ProcessItem processItem;
	/**
	 * Registered ThirdPartyManagerListener objects; fireNotification walks them in registration
	 * order, and shutdown clears them after the last notice.
	 */
	private ArrayList listeners;
	private Logger logger = Logger.getLogger(ThirdPartyManager.class.getName());
	/**
	 * Managed ThirdPartyAgentDescriptor objects. Runtime additions and removals are made inside
	 * synchronized(this), and getThirdPartyAgents hands out a copy rather than this Vector.
	 */
	private Vector thirdPartyAgents;
	private ThirdPartyCastorSupport agentJarPersistorSupport;
	private ThirdPartyFileSystemPersistor thirdPartyFileSystemPersistor;
	private ThirdPartyDatabasePersistor thirdPartyDatabasePersistor;
	private ISqlProvider sqlProvider;
	private IConsoleInformationPanel consoleInformationPanel;

	private IClientMessenger clientMessenger;
	private IAlarmLogger alarmLogger;
	private ImageHandler imageHandler;
	private ILicenseManager licenseManager;
	
	public ThirdPartyManager(ProcessItem processItem,
			ISqlProvider sqlProvider,
			IConsoleInformationPanel consoleInformationPanel,
			IClientMessenger clientMessenger,
			IAlarmLogger alarmLogger,
			ImageHandler imageHandler,
			ILicenseManager licenseManager) {
		
		this.processItem = processItem;
		this.sqlProvider = sqlProvider;
		this.consoleInformationPanel = consoleInformationPanel;
		this.clientMessenger = clientMessenger;
		this.alarmLogger = alarmLogger;
		this.imageHandler = imageHandler;
		this.licenseManager = licenseManager;
		
		thirdPartyAgents = new Vector();
		listeners = new ArrayList();
		agentJarPersistorSupport  = new ThirdPartyCastorSupport();
		thirdPartyFileSystemPersistor = new ThirdPartyFileSystemPersistor();
		// The database persistor gets one connection taken now, while the queries in this class
		// ask the provider for a connection on every call through getSqlConnection.
		thirdPartyDatabasePersistor = new ThirdPartyDatabasePersistor(getSqlConnection());

	}
	
	public void initialize() {
		
		// The process item is put into HOLD_STATE before any agent is loaded; nothing in this
		// class moves it out of that state.
		processItem.setCurrentState(ProcessItem.HOLD_STATE);

		// This local Vector shadows the field. The loop copies each descriptor into
		// this.thirdPartyAgents before firing thirdPartyAgentAddedToManagement, so a listener sees
		// the agent only once it is in the list. After a database error the loaded list is empty
		// and no notices are sent.
		Vector thirdPartyAgents = loadThirdPartyAgentsInitialState();
		for (int i = 0; i < thirdPartyAgents.size(); i++) {
			ThirdPartyAgentDescriptor thirdPartyAgent = (ThirdPartyAgentDescriptor)thirdPartyAgents.get(i);
			logger.info("ThirdPartyManager   - Loaded Third Party Agent into management -" + thirdPartyAgent.getDeviceLabel());
			this.thirdPartyAgents.add(thirdPartyAgent);
			fireNotification("thirdPartyAgentAddedToManagement", new Class[] {ThirdPartyAgentDescriptor.class}, new Object[] {thirdPartyAgent});
		}
		
	}
	
	/**
	 * Builds one descriptor per row of agents_third_party, turning each of the three icon names
	 * into an ImageIcon through a separate tree_images query.
	 */
	private Vector loadThirdPartyAgentsInitialState() {
		Vector thirdPartyAgents = new Vector();
		try {

			StringBuffer statement = new StringBuffer();
			statement.append("select * from agents_third_party");

			ResultSet set = getSqlConnection().getResultSet(statement.toString());
			try {
			while(set.next()) {
				String deviceLabel = set.getString("name");
				String deviceIdentifier = set.getString("identifier");
				String oidBase = set.getString("oidBase");
				String activeIconID = set.getString("idleIcon");
				String detectIconID = set.getString("busyIcon");
				String clearIconID = set.getString("clearIcon");
				
				ImageIcon activeIcon = loadIconImage(activeIconID);
				ImageIcon detectIcon = loadIconImage(detectIconID);
				ImageIcon clearIcon = loadIconImage(clearIconID);
				
				
				ThirdPartyAgentDescriptor thirdPartyAgent = new ThirdPartyAgentDescriptor(deviceLabel, deviceIdentifier, oidBase, activeIcon, detectIcon, clearIcon);
				thirdPartyAgents.add(thirdPartyAgent);
			}
			
			}
			finally {
				// The result set is closed in finally even when reading a row or loading an icon
				// throws.
				set.close();
			}
		}
		catch(SQLException e) {
			e.printStackTrace();
			consoleInformationPanel.addMessageToConsole("Error loading Third Party Support Systems");
			logger.info("ThirdPartyManager   - Error Loading Agents From Database -" + e.getMessage());
			// Rows read before the failure are discarded, so start-up gets either every stored
			// agent or none.
			thirdPartyAgents = new Vector();
		}
		return thirdPartyAgents;
	}

	/**
	 * Returns the decoded icon, UNKNOWN_IMAGE when no tree_images row matches or the blob cannot
	 * be read, and null when the query itself fails or the row's image column is null. A null
	 * imageID is searched as the text "null" because of String.valueOf.
	 */
	private ImageIcon loadIconImage(String imageID) {
		ImageIcon icon = null;
		try {
			StringBuffer statement = new StringBuffer();
			statement.append(" select image from tree_images ");
			statement.append(" where ");	
			statement.append(" imageFileName = ");
			// quotes in the name are doubled so the literal cannot be closed early
			statement.append("'"+String.valueOf(imageID).replace("'", "''")+"';");

			ResultSet resultSet = getSqlConnection().getResultSet(statement.toString());
			// Only the first matching row is used; any further rows with the same file name are
			// ignored.
			if(resultSet.next()) {
				try {
					Blob imageBlob = resultSet.getBlob("image");
					icon = getIconFromBlob(imageBlob, imageID);
				}
				catch(SQLException e) {
					e.printStackTrace();
					logger.info("ThirdPartyManager   - Error Loading Icon Image using default - " + e.getMessage());
					icon = ServerImageConstants.UNKNOWN_IMAGE; 
				}

			}
			else {
				icon = ServerImageConstants.UNKNOWN_IMAGE;
			}
			resultSet.close();
		}
		catch (SQLException e) {
			e.printStackTrace();
		}
		
		return icon;
	}
	
	public void addListener(ThirdPartyManagerListener listener) {
		listeners.add(listener);
	}
	
	public void removeListener(ThirdPartyManagerListener listener) {
		listeners.remove(listener);
	}
	
	/**
	 * Looks up the listener method by name and parameter types once, then calls it on each
	 * listener in turn. An exception from one listener is logged and the loop moves on to the
	 * next; if the lookup itself fails, no listener is called. Example:
	 * ("thirdPartyAgentRemovedFromManagement", {ThirdPartyAgentDescriptor.class}, {agent}) calls
	 * thirdPartyAgentRemovedFromManagement(agent) on each listener.
	 */
	public void fireNotification(String notificationMethod, Class[] params, Object[] args) {
		try {
			Method method = ThirdPartyManagerListener.class.getMethod (notificationMethod, params);

			for (int x = 0; x < getListeners().size(); x++) {
				ThirdPartyManagerListener listener = (ThirdPartyManagerListener)getListeners().get(x);

				try {
					method.invoke (listener, args);
				}
				catch (InvocationTargetException ex) {
					// getTargetException gives the exception the listener itself threw, not the
					// reflective wrapper.
					logger.severe (notificationMethod +" "+ ex.getTargetException().toString());
					ex.printStackTrace();
				}
				catch (Exception ex) {
					logger.severe (notificationMethod + " " + ex.toString()); 
					ex.printStackTrace ();
				}
			}
		}
		catch (Exception ex) {
			logger.severe (notificationMethod + " " + ex.toString());
			ex.printStackTrace ();
		}
	}
	
	private ArrayList getListeners() {
		return listeners;
	}

	/**
	 * Returns a snapshot copy, so callers can iterate or change it without affecting the managed
	 * list.
	 */
	public List getThirdPartyAgents() {
		return new ArrayList(thirdPartyAgents);
	}

	/**
	 * Process agent jar file
	 * @param file
	 * @return if agent jar requires a restart to start trap listening. 
	 */
	public boolean addThirdPartyAgent(File file) {

		// Stays null until the descriptor is built in step 4; the IOException handler uses that to
		// decide whether a removal is needed.
		ThirdPartyAgentDescriptor thirdPartyAgent = null;
		JarFile jarFile = null;

		try {
			if(!file.exists()) {
				return false;
			}
			// The jar is opened here and closed in the finally block on every exit, including the
			// early false returns.
			jarFile = new JarFile(file);
			consoleInformationPanel.addMessageToConsole("Adding Third Party Agent for monitoring");
			/**
			 * STEP 1) Import third party information
			 */
			ThirdPartyAgent castorAgent = importThirdPartyInformation(jarFile);

			
			/**
			 * STEP 2) Check to make sure we can allow the this additional agent  
			 */
			if (getThirdPartyAgent(castorAgent.getSnmpIdentification().getIdentifier()) != null) {
				/**
				 * Already exists
				 */
				consoleInformationPanel.addMessageToConsole("Agent is already being monitored -" + (castorAgent == null ? "unknown" : castorAgent.getName()));
				// Duplicates are found by comparing the jar's SNMP identifier with each managed
				// descriptor's discovery string; nothing has been written yet when this returns.
				return false;
			} else if(thirdPartyAgents.size() >= licenseManager.getLicense().getThirdPartyAgentCount()) {
				/**
				 * Maximum number of allowed third partys
				 */
				consoleInformationPanel.addMessageToConsole("Already reached maximum available Third Party Agents -" + (castorAgent == null ? "unknown" : castorAgent.getName()));
				// The limit counts managed agents: with a license allowing 3 and 3 already
				// managed, 3 >= 3 and the jar is rejected; with 2 managed it is accepted.
				return false;
			} else {
				/**
				 * Add third party agent
				 */
				boolean isRestartRequired = false;
				
				/**
				 * STEP 3) Add third party information to database
				 */
				thirdPartyDatabasePersistor.addAgentToThirdPartyAgentsTable(castorAgent);
				// Rows for the agent, its traps and their general variable bindings are all
				// written before any image or file is exported.
				thirdPartyDatabasePersistor.addAgentTrapsToThirdPartyAgentTrapsTable(castorAgent);
				thirdPartyDatabasePersistor.addAgentTrapGeneralVariableBindingsToVariableBindingTable(castorAgent);
				String idleImageName = castorAgent.getImageIdentification().getIdleimage();
			    String clearImageName = castorAgent.getImageIdentification().getClearimage();
			    String detectImageName = castorAgent.getImageIdentification().getDetectimage();
			    // Tree images are read from images/tree/ in the jar, under the names given in the
			    // image identification section of the agent XML.
			    JarEntry idleImageEntry = jarFile.getJarEntry("images/tree/" + idleImageName);
			    JarEntry clearImageEntry = jarFile.getJarEntry("images/tree/" + clearImageName);
			    JarEntry detectImageEntry = jarFile.getJarEntry("images/tree/" + detectImageName);
			    
			    ImageIcon idleIcon = null;
			    ImageIcon clearIcon = null;
			    ImageIcon detectIcon = null;
			    							
			    // Any failure while storing the three tree images is logged and swallowed; icons
			    // not yet stored stay null and installation continues.
			    try {
					idleIcon = thirdPartyDatabasePersistor.addThirdPartyTreeImageToTreeImageTable(idleImageName, jarFile.getInputStream(idleImageEntry));								
					clearIcon = thirdPartyDatabasePersistor.addThirdPartyTreeImageToTreeImageTable(clearImageName, jarFile.getInputStream(clearImageEntry));
					detectIcon = thirdPartyDatabasePersistor.addThirdPartyTreeImageToTreeImageTable(detectImageName, jarFile.getInputStream(detectImageEntry));
				}
				catch (Exception e) {
					logger.severe("ThirdPartyManager - Images were not preserved properly");
				}

				
				/**
				 * STEP 4) Export third party information to filesystem
				 */
				thirdPartyAgent = new ThirdPartyAgentDescriptor(castorAgent.getName(),
						castorAgent.getSnmpIdentification().getIdentifier(),
						castorAgent.getSnmpIdentification().getOidBase(),
						idleIcon, detectIcon,clearIcon);
				// An IOException from this export or the configuration export reaches the handler
				// below with the descriptor already set, so the agent's rows, tree images and
				// graphics are removed again.
				exportGFXImagesToFileSystem(jarFile, thirdPartyAgent);
				// True only when the agent XML lists at least one configuration jar; this value
				// becomes the method's result.
				isRestartRequired = exportConfigurationJarToFileSystem(jarFile, castorAgent);
				/**
				 * STEP 5) Add third party information to management and listeners
				 */
				synchronized(this) {
					// The descriptor joins the managed list only after every database and file
					// step has succeeded.
					thirdPartyAgents.add(thirdPartyAgent);
				}				
				fireNotification("thirdPartyAgentAddedToManagement", new Class[] {ThirdPartyAgentDescriptor.class}, new Object[] {thirdPartyAgent});
				
				/**
				 * Step 6) add logging messages and tell client server must restart
				 */
				alarmLogger.addThirdPartyAgentToManagement(thirdPartyAgent.getDeviceLabel(), thirdPartyAgent.getDiscoveryString(), thirdPartyAgent.getOidBase());
				// The restart message goes to clients whether or not isRestartRequired is true.
				clientMessenger.sendMessage("Client Should Restart!  New Third Party Hardware(" + thirdPartyAgent.getDeviceLabel() + ") can now be monitored." );

				return isRestartRequired;
			}
		} catch (IOException e) {
			// A descriptor exists only when the failure came from the filesystem exports, so only
			// those are undone through removeThirdPartyAgent; failures while opening or parsing
			// the jar report an unknown agent.
			if(thirdPartyAgent != null) {
				consoleInformationPanel.addMessageToConsole("Error loading new Third Party Agent Support - " + thirdPartyAgent.getDeviceLabel());
				removeThirdPartyAgent(thirdPartyAgent);
			}
			else {
				consoleInformationPanel.addMessageToConsole("Error loading new Third Party Agent Support - unknown agent");
			}
			logger.info("ThirdPartyManager   - Error Adding Third Party Agent -" + e.getMessage());
			e.printStackTrace();
			return false;
		}
		finally {
			if (jarFile != null) {
				try {
					jarFile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
						
	}
	
	/**
	 * Deletes the agent's table rows, trap rows, variable bindings and tree images, and removes
	 * its graphics from every directory the image handler lists. Only then is it dropped from the
	 * list, with listeners, the alarm log and clients told in that order.
	 */
	public void removeThirdPartyAgent(ThirdPartyAgentDescriptor thirdPartyAgent) {
		String warning = "Removing Third Party Agent from monitoring - " + (thirdPartyAgent == null ? "unknown" : thirdPartyAgent.getDeviceLabel());
		consoleInformationPanel.addMessageToConsole(warning);
		thirdPartyDatabasePersistor.removeAgentFromThirdPartyAgentsTable(thirdPartyAgent.getDiscoveryString());
		thirdPartyDatabasePersistor.removeAgentTrapsFromThirdPartyAgentTrapsTable(thirdPartyAgent);
		thirdPartyDatabasePersistor.removeAgentTrapGeneralVariableBindingsToVariableBindingTable(thirdPartyAgent);
		thirdPartyDatabasePersistor.removeAgentImagesFromTreeImageTable(thirdPartyAgent);
		ArrayList directories = imageHandler.getImageDirectorys();
		thirdPartyFileSystemPersistor.removeGfxImagesForThirdPartyAgent(directories, thirdPartyAgent);
		synchronized(this) {
			thirdPartyAgents.remove(thirdPartyAgent);
		}
		fireNotification("thirdPartyAgentRemovedFromManagement", new Class[] {ThirdPartyAgentDescriptor.class}, new Object[] {thirdPartyAgent});
		alarmLogger.removeThirdPartyAgentFromManagement(thirdPartyAgent.getDeviceLabel(), thirdPartyAgent.getDiscoveryString(), thirdPartyAgent.getOidBase());
		clientMessenger.sendMessage("Client Should Restart!  Third Party Hardware(" + thirdPartyAgent.getDeviceLabel() + ") removed from monitoring." );
		
	}

	/**
	 * Replaces an agent by full removal followed by a fresh install from file; the old agent is
	 * not restored if the install fails. The result is addThirdPartyAgent's restart flag, which is
	 * false both on failure and on a successful install without configuration jars.
	 */
	public boolean updateThirdPartyAgent(ThirdPartyAgentDescriptor thirdPartyAgent, File file) {
		String warning = "Updating Third Party Agents monitored parameters - " + (thirdPartyAgent == null ? "unknown" : thirdPartyAgent.getDeviceLabel());
		consoleInformationPanel.addMessageToConsole(warning);
		removeThirdPartyAgent(thirdPartyAgent);
		return addThirdPartyAgent(file);
	}
	
	/**
	 * Copies the idle, detect and clear graphics for every icon face found in the jar into
	 * HARDWARE_IMAGE_BASE/<face>/.
	 */
	private void exportGFXImagesToFileSystem(JarFile jarFile, ThirdPartyAgentDescriptor thirdPartyAgent) throws IOException  {

		try {
			String activeAgentIconFileName = thirdPartyAgent.getActiveIconFileName();
			String clearAgentIconFileName = thirdPartyAgent.getClearIconFileName();
			String detectAgentIconFileName = thirdPartyAgent.getDetectIconFileName();

			// Icon faces are the first path segment after images/graphics/iconfaces/. Example:
			// entry images/graphics/iconfaces/classic/idle.gif becomes classic/idle.gif and adds
			// face classic, while the folder entry itself becomes an empty string with no tokens
			// and is skipped. The HashSet keeps each face once however many files it holds.
			HashSet gfxIconFaces = new HashSet();
			Enumeration enumeration = jarFile.entries();
			while(enumeration.hasMoreElements()) {
				JarEntry jarEntry = (JarEntry)enumeration.nextElement();
				String entryName = jarEntry.getName();
				if (entryName.indexOf("images/graphics/iconfaces/") != -1) {
					entryName = entryName.replaceAll("images/graphics/iconfaces/", "");
					StringTokenizer tokenizer = new StringTokenizer(entryName, "/");
					String imageFace = tokenizer.hasMoreTokens() ? tokenizer.nextToken() : null;
					if ((imageFace != null) && (imageFace.length() > 0)) {
						gfxIconFaces.add(imageFace);
					}
				}
			}
			
			Iterator faceIter = gfxIconFaces.iterator();
			while(faceIter.hasNext()) {
				String iconFaceName = (String)faceIter.next();
				
				/**
				 * Copy idle, detect and clear image files to file system
				 */
				checkInsideFolder(CommonImagePathConstants.HARDWARE_IMAGE_BASE, iconFaceName);
				// The face name and the three file names are checked before anything for this face
				// is written, so a name leaving the folder, such as one with .., aborts the export
				// with an IOException.
				String path = CommonImagePathConstants.HARDWARE_IMAGE_BASE + iconFaceName + "/";
				checkInsideFolder(path, activeAgentIconFileName);
				checkInsideFolder(path, detectAgentIconFileName);
				checkInsideFolder(path, clearAgentIconFileName);
				// Every face must contain all three files under the descriptor's file names,
				// looked up by exactly this path.
				JarEntry idleImageEntry = jarFile.getJarEntry("images/graphics/iconfaces/" + iconFaceName + "/" + activeAgentIconFileName);
				BufferedInputStream idleSource = new BufferedInputStream(jarFile.getInputStream(idleImageEntry));
				thirdPartyFileSystemPersistor.addFileToFileSystem(path, activeAgentIconFileName, idleSource);

				JarEntry detectImageEntry = jarFile.getJarEntry("images/graphics/iconfaces/" + iconFaceName + "/" + detectAgentIconFileName);
				BufferedInputStream detectSource = new BufferedInputStream(jarFile.getInputStream(detectImageEntry));
				thirdPartyFileSystemPersistor.addFileToFileSystem(path, detectAgentIconFileName, detectSource);

				JarEntry clearImageEntry = jarFile.getJarEntry("images/graphics/iconfaces/" + iconFaceName + "/" + clearAgentIconFileName);
				BufferedInputStream clearSource = new BufferedInputStream(jarFile.getInputStream(clearImageEntry));
				thirdPartyFileSystemPersistor.addFileToFileSystem(path, clearAgentIconFileName, clearSource);
			}

		}
		catch(IOException ex) {
			ex.printStackTrace();
			logger.info("ThirdPartyManager   - Error Exporting GFX Images to fileSystem -" + ex.getMessage());
			throw ex;
		}
		catch(Exception ex) {
			ex.printStackTrace();
			logger.info("ThirdPartyManager   - Unable to import required file from jar. -" + ex.getMessage());
			consoleInformationPanel.addMessageToConsole("Unable to import required file from jar.");
			throw new IOException(ex.getMessage());
		}		
	}

	/**
	 * Find any jars that need to be installed to make file system ready for upgrades
	 * 
	 * @param jarFile Third Party Agent root jar file
	 * @param thirdPartyAgent Agent to retrieve configuration from
	 * @throws IOException
	 * @return if agent jar requires a restart to start trap listening.
	 */
	private boolean exportConfigurationJarToFileSystem(JarFile jarFile, ThirdPartyAgent thirdPartyAgent) throws IOException  {
		// Each listed configuration names a jar copied from jars/ inside the agent jar into
		// lib/productUpgrades/; a missing identification section or an empty list copies nothing
		// and returns false.
		ConfigurationIdentification identification = thirdPartyAgent.getConfigurationIdentification();
		if (identification != null) {
			Configuration[] configurations = identification.getConfiguration();
			String path = "lib/productUpgrades/";
			if (configurations != null && configurations.length > 0) {
				for (int i = 0; i < configurations.length; i++) {
					Configuration configuration = configurations[i];
					String jarFileName = configuration.getJarfile();
					// Checked per jar just before its copy, so earlier jars in the list may
					// already be written when a later name fails.
					checkInsideFolder(path, jarFileName);
					JarEntry jarFileEntry = jarFile.getJarEntry("jars/" + jarFileName);
					BufferedInputStream jarSource = new BufferedInputStream(jarFile.getInputStream(jarFileEntry));
					thirdPartyFileSystemPersistor.addFileToFileSystem(path, jarFileName, jarSource);
				}
				return true;
			} else {
				return false;
			}
		}
		return false;
		
	}
	
	/**
	 * Resolves name against folder as canonical paths and walks up from the result's parent until
	 * it reaches the base folder or runs out of parents. Example with folder lib/productUpgrades/:
	 * "a.jar" has the base as parent and passes, and "sub/a.jar" reaches the base after one step.
	 * But "../a.jar" has lib as parent, walking up never meets the base, so parent becomes null
	 * and the call throws.
	 */
	private static void checkInsideFolder(String folder, String name) throws IOException {
		File base = new File(folder).getCanonicalFile();
		File parent = new File(base, String.valueOf(name)).getCanonicalFile().getParentFile();
		while (parent != null && !parent.equals(base)) {
			parent = parent.getParentFile();
		}
		if (parent == null) {
			throw new IOException("File name does not stay inside " + folder + ": " + name);
		}
	}

	/**
	 * Reads ThirdPartyAgentInformation.xml from the jar root and converts it to a castor
	 * ThirdPartyAgent; any failure is reported on the console and rethrown as an IOException.
	 */
	private ThirdPartyAgent importThirdPartyInformation(JarFile jarFile) throws IOException {
		
		try {
			/**
			 * STEP 1) Get ThirdPartyAgentInformation.xml out of Agent.jar
			 */
			JarEntry agentXMLJarEntry = jarFile.getJarEntry("ThirdPartyAgentInformation.xml");
			InputStream inputStream = jarFile.getInputStream(agentXMLJarEntry);
			
			/**
			 * STEP 2) Convert ThirdPartyAgentInformation.xml to castor object
			 */
			ThirdPartyAgent thirdPartyAgent = agentJarPersistorSupport.importAgentFromStream(inputStream);
			/**
			 * STEP 3) return castor object
			 */
			return thirdPartyAgent;
		}
		catch(Exception ex) {
			consoleInformationPanel.addMessageToConsole("An Error Occured during the import of the third party jar, Jar may not be of compatible type.");
			logger.info("ThirdPartyManager   - Error Importing Third party information -" + ex.getMessage());
			ex.printStackTrace();
			throw new IOException(ex.getMessage());
		}
	}
	
	/**
	 * Linear search by discovery string; returns the first match or null.
	 */
	private ThirdPartyAgentDescriptor getThirdPartyAgent(String discoveryString) {
		for(int i = 0; i < thirdPartyAgents.size(); i++) {
			ThirdPartyAgentDescriptor agent = (ThirdPartyAgentDescriptor)thirdPartyAgents.get(i);
			if(agent.getDiscoveryString().equals(discoveryString)) {
				return agent;
			}
		}
		return null;
	}

	/**
	 * Blob positions start at 1, so getBytes(1, length) reads the whole image, and the description
	 * is set to the file name; a null blob or a read error gives null.
	 */
	private ImageIcon getIconFromBlob(Blob iconBlob, String iconFileName) {
		ImageIcon icon = null;
		try {
			if (iconBlob != null) {
				icon = new ImageIcon(iconBlob.getBytes(1, (int) iconBlob.length()));
				icon.setDescription(iconFileName);
			} 
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return icon;
	}

	/**
	 * Null parameter types and arguments select the listener's no-argument
	 * thirdPartyManagerShuttingDown; the list is cleared afterwards so no later notice reaches
	 * these listeners.
	 */
	public void shutdown() throws Exception {
		fireNotification("thirdPartyManagerShuttingDown", null, null);
        listeners.clear();
	}
	
	/**
	 * The provider is asked for a connection on every call rather than one being stored.
	 */
	private Sql getSqlConnection() {
		return sqlProvider.getSQLConnection();
	}
	
}
