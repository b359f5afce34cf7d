/*
 * Turns imported third-party agent definitions into rows of the agent, trap, general variable
 * binding and tree image tables, and deletes those rows again when an agent is removed. Most
 * statements are built as SQL text, with string values passed through Sql.fixStrForWrite and
 * spliced between single quotes, then handed to the shared Sql object's writeEvent. The OID-based
 * deletes and the image insert instead use prepared statements on its underlying connection.
 * Inserts read from a ThirdPartyAgent, while removals read from a ThirdPartyAgentDescriptor. No
 * call order is enforced here, so callers decide which of an agent's traps, bindings and images
 * are written or removed alongside the agent row.
 */
package com.quasaria.alarmserver.thirdparty.persistor;

import com.quasaria.alarmserver.thirdparty.state.ThirdPartyAgentDescriptor;
import com.quasaria.prod.dbmanager.Sql;
import com.quasaria.resource.image.ServerImageConstants;
import com.quasaria.resource.image.path.CommonImagePathConstants;
import com.quasaria.xmon.castor.Configuration;
import com.quasaria.xmon.castor.ThirdPartyAgent;
import com.quasaria.xmon.castor.Trap;
import com.quasaria.xmon.castor.TrapVariableBindingIdentification;
import com.quasaria.xmon.castor.VariableBinding;
import com.quasaria.xmon.castor.VariableBindings;

import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

/**
 * @Overview This <code>ThirdPartyDatabasePersistor</code> class does more than 
 * just write to and delete from the agent database table.  It also writes and
 * deletes information associated to the agent: agent traps and trap general
 * variable bindings.  In addition it may write, or delete image data.
 * @Design Note that should any modifications be made to the underlying database
 * relational model modifications will need to be made within these database 
 * acceptors.
 *
 */

public class ThirdPartyDatabasePersistor 
{ 
	/**
	 * Shared by every method: writeEvent runs the built SQL text, and getConnection supplies the
	 * connection for prepared statements.
	 */
	private Sql dbConnection;

	public ThirdPartyDatabasePersistor(Sql dbConnection)
	{
		this.dbConnection = dbConnection;
	}

	/**
	 * Deletes the agent row whose identifier column equals the discovery string, the column that
	 * addAgentToThirdPartyAgentsTable fills from the SNMP identifier.
	 */
	public void removeAgentFromThirdPartyAgentsTable(String discoveryString)
	{
		StringBuffer removeStatement = new StringBuffer();
		
		removeStatement.append("delete from ");
		removeStatement.append("agents_third_party");
		removeStatement.append(" where ");
		removeStatement.append("identifier");
		removeStatement.append("='");
		removeStatement.append(escapeForWrite(discoveryString));		
		removeStatement.append("';");	
			
		dbConnection.writeEvent(removeStatement.toString());
	}


	/**
	 * Removes trap rows for the agent's OID base and for every OID beneath it; removeRowsOfOidBase
	 * fills the two placeholders.
	 */
	public void removeAgentTrapsFromThirdPartyAgentTrapsTable(ThirdPartyAgentDescriptor thirdPartyAgent)
	{
		String oidBase = thirdPartyAgent.getOidBase();
				
		StringBuffer removeStatement = new StringBuffer();

		removeStatement.append("delete from ");
		removeStatement.append("trapdata_third_party");
		removeStatement.append(" where ");
		removeStatement.append("trapOID");
		removeStatement.append("=? OR trapOID LIKE ?;");
		
		removeRowsOfOidBase(removeStatement.toString(), oidBase);

	}

	/**
	 * One statement removes every tree image row named by any of the agent's three icon file
	 * names.
	 */
	public void removeAgentImagesFromTreeImageTable(ThirdPartyAgentDescriptor thirdPartyAgent)
	{
		StringBuffer removeImages = new StringBuffer();

		removeImages.append("delete from ");
		removeImages.append("tree_images");
		removeImages.append(" where ");
		removeImages.append("imageFileName");
		removeImages.append("='");
		removeImages.append(escapeForWrite(thirdPartyAgent.getClearIconFileName()));
		removeImages.append("' OR ");		
		removeImages.append("imageFileName");
		removeImages.append("='");
		removeImages.append(escapeForWrite(thirdPartyAgent.getActiveIconFileName()));
		removeImages.append("' OR ");		
		removeImages.append("imageFileName");
		removeImages.append("='");
		removeImages.append(escapeForWrite(thirdPartyAgent.getDetectIconFileName()));
		removeImages.append("';");
		
		dbConnection.writeEvent(removeImages.toString());
	}

	public ImageIcon addThirdPartyTreeImageToTreeImageTable(String imageIdentifier, InputStream imageInputStream) throws IOException
	{
		// ImageIO.read returns null when no registered reader accepts the stream, and that is
		// turned into an IOException so the caller never gets a null icon.
		BufferedImage image = ImageIO.read(imageInputStream);
		if (image == null)
		{
			throw new IOException("Unsupported image format");
		}
		ImageIcon icon = new ImageIcon(image);

		// Whatever format came in, the image is re-encoded as PNG and held in memory so its exact
		// byte length can be passed to setBinaryStream.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		BufferedOutputStream bos = new BufferedOutputStream(baos);
    	ImageIO.write(image, "png", bos);
    	byte[] extractedImageBytes = baos.toByteArray();
    	BufferedInputStream dbInputStream = new BufferedInputStream(new ByteArrayInputStream(extractedImageBytes));

		StringBuffer insertStatement = new StringBuffer();
		insertStatement.append("insert into tree_images values (?,?);");

		PreparedStatement preparedStatement = null;
		try 
		{
			// The identifier and the PNG bytes fill the two tree_images columns by position, so
			// the statement depends on the table's column order.
			preparedStatement = dbConnection.getConnection().prepareStatement(insertStatement.toString());
			
			preparedStatement.setString(1, imageIdentifier);
			preparedStatement.setBinaryStream(2, dbInputStream, extractedImageBytes.length);

			preparedStatement.executeUpdate();
		} 
		catch (SQLException e) 
		{
			// SQL failures are printed rather than rethrown, so the method returns normally with
			// the substituted icon.
			e.printStackTrace();
			// fall back to the unknown hardware image
			icon = new ImageIcon(new StringBuffer(). append(CommonImagePathConstants.HARDWARE_IMAGE_BASE).append(ServerImageConstants.UNKNOWN_IMAGE).toString());
		} 
		finally
		{
			if (preparedStatement != null)
			{
				try
				{
					preparedStatement.close();
				}
				catch (SQLException e)
				{
					e.printStackTrace();
				}
			}
		}
				
		dbInputStream.close();
		baos.close();
		bos.close();
		return icon;
	}


	public void addAgentToThirdPartyAgentsTable(ThirdPartyAgent agent)
	{
		String configViewColumn  = null;
		String configViewClassName = null;
		
		// Without a configuration identification neither the config-view column nor its value is
		// written; with one, only the first configuration is used, and any type other than
		// "standard" goes to extendedConfigViewClass.
		if (agent.getConfigurationIdentification() != null)
		{
			Configuration configuration = agent.getConfigurationIdentification().getConfiguration(0);
			
			if (configuration.getType().equals("standard"))
			{
				configViewColumn = "configViewClass";
			}
			else
			{
				configViewColumn = "extendedConfigViewClass";
			}
			
			configViewClassName = configuration.getConfigviewclass();
		}


		StringBuffer insertStatement = new StringBuffer();
		insertStatement.append("insert into ");
		insertStatement.append("agents_third_party");
		insertStatement.append(" (");
		insertStatement.append("name, ");
		insertStatement.append("identifier, ");
		insertStatement.append("infoClass, ");
		insertStatement.append("busyIcon, ");
		insertStatement.append("clearIcon, ");
		insertStatement.append("idleIcon, ");
		insertStatement.append("oidBase");

		// This test must match the one guarding the value further down, so the column list and the
		// value list keep the same length.
		if (configViewColumn != null && configViewClassName != null)
		{
			insertStatement.append(", " + configViewColumn);
		}
		
		insertStatement.append(", v2c");
		
		insertStatement.append(")");

		insertStatement.append(" values ('");

		insertStatement.append(Sql.fixStrForWrite(agent.getName()) + "','");
		
		insertStatement.append(
			Sql.fixStrForWrite(
				agent.getSnmpIdentification().getIdentifier()) 
				+ "','");
		// The infoClass value is the name of the SnmpAgentThirdPartyInfo class, looked up once and
		// then cached in the static field.
		insertStatement.append(
				Sql.fixStrForWrite(
    				(snmpAgentThirdPartyInfoClass == null 
    				? (snmpAgentThirdPartyInfoClass = classForName("com.quasaria.prod.snmpmanager.agentinfo.SnmpAgentThirdPartyInfo")) : snmpAgentThirdPartyInfoClass).getName()) 
					+ "','");
		insertStatement.append(
			Sql.fixStrForWrite(
					agent.getImageIdentification().getDetectimage()) 
					+ "','");
		insertStatement.append(
			Sql.fixStrForWrite(
					agent.getImageIdentification().getClearimage()) 
					+ "','");
		insertStatement.append(
			Sql.fixStrForWrite(
					agent.getImageIdentification().getIdleimage()) 
					+ "','");

		// A missing OID base is stored as an empty string between the quotes rather than as SQL
		// NULL.
		insertStatement.append(
				agent.getSnmpIdentification().getOidBase() == null ? "" :
		Sql.fixStrForWrite(
				agent.getSnmpIdentification().getOidBase()));
		insertStatement.append("'");

	
		if (configViewColumn != null && configViewClassName != null)
		{
			insertStatement.append(", '" + Sql.fixStrForWrite(configViewClassName) + "'");
		}
		
		// The boolean v2c flag is written unquoted as 1 or 0.
		insertStatement.append(
			"," + (agent.getSnmpIdentification().getV2c() ? 1 : 0));
		
		insertStatement.append(");");

		dbConnection.writeEvent(insertStatement.toString());	
	}

	public void addAgentTrapsToThirdPartyAgentTrapsTable(ThirdPartyAgent agent)
	{
		// Null entries in the trap array are skipped; each other trap becomes one separate insert.
		Trap[] traps = agent.getTrapIdentification().getTrap();

		if (traps != null)
		{
			for (int trapIndex = 0; trapIndex < traps.length; trapIndex++)
			{
				Trap trap = traps[trapIndex];
				
				if (trap != null)
				{				
					addSingleTrapToThirdPartyTrapDataTable(trap);
				}
			}
		}
	}

	private void addSingleTrapToThirdPartyTrapDataTable(Trap trap)
	{
		StringBuffer insertStatement = new StringBuffer();

		insertStatement.append("insert into ");
		insertStatement.append("trapdata_third_party");
		insertStatement.append(" (");
		insertStatement.append("trapOID" + ", ");
		insertStatement.append("description" + ", ");
		insertStatement.append("severity" + ", ");
		insertStatement.append("notes" + ", ");
		insertStatement.append("instance" + ", ");
		insertStatement.append("autoack" + ", ");
		insertStatement.append("customdesc" + ", ");
		insertStatement.append("emailstatus" + ", ");
		insertStatement.append("loggingstatus" + ", ");
		insertStatement.append("trapLink" + ", ");
		insertStatement.append("trapNumber");
		insertStatement.append(")");
		insertStatement.append(" values ('");

		// Text fields are escaped and quoted while severity, instance, autoack, the two statuses,
		// link and number go in unquoted, so the quote characters closing each append must line up
		// with the column order above.
		insertStatement.append(
					Sql.fixStrForWrite(
						trap.getTrapOID())
					+ "','");

		insertStatement.append(
					Sql.fixStrForWrite(
						trap.getDescription())              
					+ "',");
					
		insertStatement.append(      
					trap.getSeverity() 
					+ ",'");

		insertStatement.append(
					Sql.fixStrForWrite(
						trap.getNotes())              
					+ "',");
					
		insertStatement.append(      
					trap.getInstance() 
					+ ",");
					
		insertStatement.append(      
					trap.getAutoack() 
					+ ",'");

		insertStatement.append(
					Sql.fixStrForWrite(
						trap.getCustomdescription())              
					+ "',");
					
		insertStatement.append(      
					trap.getEmailstatus() 
					+ ",");

		insertStatement.append(      
					trap.getLoggingstatus() 
					+ ",");
					
		insertStatement.append(      
					trap.getTraplink() 
					+ ",");
					
		insertStatement.append(      
					trap.getTrapnumber() );
					
		insertStatement.append(");");

		dbConnection.writeEvent(insertStatement.toString());	
	}
	


	public void addAgentTrapGeneralVariableBindingsToVariableBindingTable(ThirdPartyAgent agent)
	{
		// A null agent, or one without trap variable binding identification, writes nothing.
		if (agent == null || agent.getTrapVariableBindingIdentification() == null )
		{
			return;
		}
		if (agent.getTrapVariableBindingIdentification() != null)
		{
			TrapVariableBindingIdentification trapVariableBindingIdentification = agent.getTrapVariableBindingIdentification();
			VariableBindings[] allVariableBindings = trapVariableBindingIdentification.getVariableBindings();
	
			if (allVariableBindings != null)
			{
				if (allVariableBindings.length > 0)
				{
					for (int variableBindingsIndex = 0; variableBindingsIndex < allVariableBindings.length; variableBindingsIndex++)
					{
						VariableBindings variableBindings = allVariableBindings[variableBindingsIndex];
						// Every binding in a group shares the group's OID base, which becomes the
						// first value of each var_binding row.
						String variableBindingsOIDBase = variableBindings.getOidBase();
	
						for (int singleVariableBindingIndex = 0; singleVariableBindingIndex < variableBindings.getVariableBindingCount(); singleVariableBindingIndex++)
						{
							VariableBinding variableBinding = variableBindings.getVariableBinding(singleVariableBindingIndex);
							
							int bindingPosition = variableBinding.getPositioninbindings();
							String logPosition = variableBinding.getPositioninlog();
							
							// A position of -1 or a missing log position marks a binding that is
							// not written.
							if (bindingPosition != -1 && logPosition != null)
							{
								insertSingleGeneralVariableBinding(variableBindingsOIDBase, bindingPosition, logPosition);
							}
						}
					}
				}
			}
		}
	}

	private void insertSingleGeneralVariableBinding(String variableBindingsOIDBase, int bindingPosition, String logPosition)
	{
		try
		{
			// The null OID base check sits here because the caller does not test it.
			if (variableBindingsOIDBase == null || bindingPosition == -1 || logPosition == null)
			{
				return;
			}
	
			StringBuffer insertStatement = new StringBuffer();
			// Values go in by position with no column list: OID base, binding position unquoted,
			// then log position.
			insertStatement.append(" insert into var_binding values(");
			insertStatement.append("'" + escapeForWrite(variableBindingsOIDBase) + "',");
			insertStatement.append(bindingPosition + ",");
			insertStatement.append("'" + escapeForWrite(logPosition) + "')");
			
			dbConnection.writeEvent(insertStatement.toString());
	
		}
		catch (RuntimeException e)
		{
			// Catching RuntimeException lets the caller's loop go on to the remaining bindings
			// when one insert fails.
			e.printStackTrace();
		}
	}

	/**
	 * Mirrors the trap removal, matching var_binding rows on productOID against the agent's OID
	 * base and the OIDs beneath it.
	 */
	public void removeAgentTrapGeneralVariableBindingsToVariableBindingTable(ThirdPartyAgentDescriptor thirdPartyAgent)
	{
		String oidBase = thirdPartyAgent.getOidBase();
		StringBuffer removeStatement = new StringBuffer();

		removeStatement.append("delete from ");
		removeStatement.append(" var_binding ");
		removeStatement.append(" where ");
		removeStatement.append(" productOID ");
		removeStatement.append("=? OR productOID LIKE ?;");
		
		removeRowsOfOidBase(removeStatement.toString(), oidBase);
	}

	/**
	 * Runs a delete whose two parameters take the OID base itself and the OIDs beneath it
	 * (base followed by a dot), so another agent whose OID base only begins with the same text
	 * keeps its rows.
	 */
	private void removeRowsOfOidBase(String removeStatement, String oidBase)
	{
		try (PreparedStatement preparedStatement = dbConnection.getConnection().prepareStatement(removeStatement))
		{
			preparedStatement.setString(1, oidBase);
			preparedStatement.setString(2, oidBase + ".%");
			preparedStatement.executeUpdate();
		}
		catch (SQLException e)
		{
			// Failures are printed and not rethrown, so callers carry on as if the delete had run.
			e.printStackTrace();
		}
	}

	private static String escapeForWrite(String value)
	{
		// A null value stays null instead of being passed to Sql.fixStrForWrite.
		return value == null ? null : Sql.fixStrForWrite(value);
	}
	

	/**
	 * Null until addAgentToThirdPartyAgentsTable first needs the info class name; the looked-up
	 * class is reused after that.
	 */
	static Class snmpAgentThirdPartyInfoClass;
	
	static Class classForName(String name)
	{
		try
		{
			return Class.forName(name);
		}
		catch (ClassNotFoundException e)
		{
			// A missing class becomes an unchecked NoClassDefFoundError carrying the original
			// exception as its cause.
			throw(NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
	}
}
