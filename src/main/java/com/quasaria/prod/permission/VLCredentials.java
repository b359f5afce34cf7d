package com.quasaria.prod.permission;

import com.quasaria.prod.gui.permission.User;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Enumeration;

import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

public class VLCredentials implements ICredentialManager
{
	 
	//Settings XML Strings
	private static final String SETTINGS_XML_BODY		= "QuasariaAuthentication";
	/**
	 * The writer and the parser share these names, so renaming one changes the file format and
	 * files already saved stop parsing.
	 */
	private static final String SETTINGS_XML_ATTR_ALLOW		= "grant";
	private static final String SETTINGS_XML_ATTR_TITLE		= "title";
	private static final String SETTINGS_XML_AUTHCLASS	= "AuthClass";
	private static final String SETTINGS_XML_AUTHCATEGORY	= "AuthCategory";
	private static final String SETTINGS_XML_AUTHFEATURE	= "AuthFeature";
	private static final String SETTINGS_XML_AUTHHELP	= "AuthHelp";

	private static final String SETTINGS_XML_HEADER		= "<?xml version='1.0' ?>\n";
	private static final String SETTINGS_XML_COMMENTS	= "<!-- Property of Northwind Labs -->\n" +
														  "<!-- Authentication File for Northwind Products -->\n";

	private VLAuthObject authenticator;
	private User user;

	public String upgradeAuthString(String szDestString, String szSourceString)
	{
		try
		{
			// The source's grant flags are applied onto the destination tree. Any failure,
			// including a parse error in either string, returns null.
			VLAuthObject upgradedObject = upgradeAuthObject(stringToAuth(szDestString), stringToAuth(szSourceString));
			return authToString(upgradedObject);
		
		} catch(Exception e)
		{
			System.out.println("upgradeAuthString, exception=" + e.getMessage());
		
		} //End of try, catch
		
		//Default to fail
		return null;

	} //End of upgradeAuthString(String, String) method 

	/**
	 * Walks every node of authSource and copies the grant flag from the first matching feature
	 * found in authToSearchIn. Nodes with no matching feature keep their own value, and authSource
	 * is changed in place and returned.
	 */
	private VLAuthObject upgradeAuthObject(VLAuthObject authSource, VLAuthObject authToSearchIn)
	{
		VLAuthObject authToFind = findAuthObject(authToSearchIn, authSource);
		if ((authToFind != null) && (authToFind instanceof VLAuthFeature))
		{
			 ((VLAuthFeature)authSource).setFeatureAllowed(((VLAuthFeature)authToFind).isFeatureAllowed());
		
		} //End of if
		
		for(Enumeration e = authSource.getTable().elements(); e.hasMoreElements();)
		{
			upgradeAuthObject((VLAuthObject)e.nextElement(), authToSearchIn);
		}//End of for() loop

		return authSource;
		
	} //End of upgradeAuthObject() method


	//Recurse the tree searching for an object match
	private VLAuthObject findAuthObject(VLAuthObject authSource, VLAuthObject authToFind)
	{
		try
		{
			// A ClassCastException from isEqualTo counts as no match, so the search still descends
			// into this node's children.
			if (authSource.isEqualTo(authToFind))
				return authSource;
		
		} catch(ClassCastException e)
		{
			// ignore and continue..
		}
		
		VLAuthObject authObject = null;
		// The search is depth-first in table order and returns the first match, so a duplicate
		// deeper in the tree is never reached.
		for(Enumeration e = authSource.getTable().elements(); e.hasMoreElements();)
		{
			authObject = findAuthObject((VLAuthObject)e.nextElement(), authToFind);
			if (authObject != null)
				return authObject;
		
		} //End of for() loop

		return null;

	} //End of findAuthObject() method

	//**********************************************************************************************
	//**********************************************************************************************
	//Settings Stuff
	//**********************************************************************************************
	//**********************************************************************************************
	//This will parse the authenticator contents into a string and return it
	public String authToString(VLAuthObject authenticationObject) throws Exception
	{
		//Add our XML header stuff
		StringBuffer szbBuf = new StringBuffer(SETTINGS_XML_HEADER)
								.append(SETTINGS_XML_COMMENTS)
								.append("<").append(SETTINGS_XML_BODY).append(">\n");

		//Parse when authenticator exists
		saveAuthenticationObject(authenticationObject, szbBuf);

		//Add the terminating bracket
		szbBuf.append("</").append(SETTINGS_XML_BODY).append(">\n");
		// A null authentication object still yields a complete document with an empty body
		// element.
		return szbBuf.toString();
	
	} //End of authToString() method


	private void saveAuthenticationObject(VLAuthObject authObject, StringBuffer szbBuf)
	{
		VLAuthClass authClass = null;
		VLAuthObject authItem = null;
		VLAuthFeature authFeatureItem = null;
		
		if (authObject == null)
			return;
		
		//Insert all our table elements
		ArrayList tblObjects = authObject.getSortedArray();
		if (tblObjects != null)
		{
			for (int iIndex = 0; iIndex < tblObjects.size(); iIndex++)
			{
				authItem = (VLAuthObject) tblObjects.get(iIndex);
				
				//If we need to pre-curse
				if (authItem != null)
				{
					// getTypeOf becomes the element name, so it must be AuthClass, AuthCategory or
					// AuthFeature for the output to parse back.
					szbBuf.append("<").append(authItem.getTypeOf()).append(" ");
					
					if (authItem instanceof VLAuthClass)
					{
						authClass = (VLAuthClass) authItem;
						
						// Titles and help strings are written with quotes, '<' and '&' escaped
						// as entities.
						szbBuf.append(SETTINGS_XML_ATTR_TITLE).append("=\"")
							  .append(escapeAttr(authItem.getTitle())).append("\" ")
							  .append(">\r\n");
							 
							//Insert our authentication help string
							if (authClass.getAuthHelpString() != null)
							{
								// The help element is written first among the class's children,
								// and the parser accepts it anywhere among them.
								szbBuf.append("<")
								.append(SETTINGS_XML_AUTHHELP)
								.append(" ").append(SETTINGS_XML_ATTR_TITLE)
								.append("=\"").append(escapeAttr(authClass.
								getAuthHelpString()))
								.append("\" ").append("/>\r\n");
								
							} //End of if
					}
					else if (authItem instanceof VLAuthCategory)				  	
					{
						szbBuf.append(SETTINGS_XML_ATTR_TITLE).append("=\"")
							  .append(escapeAttr(authItem.getTitle())).append("\" ")
							  .append(">\r\n");							  	
					}
					else if (authItem instanceof VLAuthFeature)
					{
						authFeatureItem = (VLAuthFeature) authItem;
						// The feature start tag is left open here and closed with "/>" only after
						// the recursive call, so a feature must have no children or their markup
						// would land inside this tag.
						szbBuf.append(SETTINGS_XML_ATTR_TITLE).append("=\"")
							  .append(escapeAttr(authItem.getTitle())).append("\" ")
							  .append(SETTINGS_XML_ATTR_ALLOW).append("=\"")
							  .append(authFeatureItem.isFeatureAllowed()).append("\" ");
					}
					else
						System.out.println("saveAuthenticationObject, unknown pre-curse object type");

					//Save all our children else pre-fix return terminator
					saveAuthenticationObject(authItem, szbBuf);

					//Insert our post-curse string
					if (authItem instanceof VLAuthClass)
						szbBuf.append("</").append(authItem.getTypeOf()).append(" >\r\n");
					
					else if (authItem instanceof VLAuthCategory)
						szbBuf.append("</").append(authItem.getTypeOf()).append(" >\r\n");
					
					else if (authItem instanceof VLAuthFeature)
						szbBuf.append("/>\r\n");
					
					else
						System.out.println("saveAuthenticationObject, unknown post-curse object type");

				} //End of if()
			
			} //End for() all strings
		
		} //End of if()
		
	} //End of saveAuthenticationObject() method


	private static String escapeAttr(String szValue)
	{
		if (szValue == null)
			return null;
		StringBuffer szbOut = new StringBuffer(szValue.length());
		for (int i = 0; i < szValue.length(); i++)
		{
			char c = szValue.charAt(i);
			if (c == '&')
				szbOut.append("&amp;");
			else if (c == '<')
				szbOut.append("&lt;");
			else if (c == '"')
				szbOut.append("&quot;");
			else
				szbOut.append(c);
		}
		return szbOut.toString();

	} //End of escapeAttr() method


	public VLAuthObject stringToAuth(String szAuthData) throws Exception
	{
		VLAuthObject authenticationObjects = null;
		DOMParser domParser = null;

		try
		{
			//Create a parser and parse the doc
			domParser = new DOMParser();
			//Reject document type declarations so no external entities get resolved
			domParser.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			domParser.parse(new InputSource(new StringReader(szAuthData)));

			//Get the parsed document
			Document doc = domParser.getDocument();
			if (doc.equals(null) == true)
				throw new Exception("Invalid doc created");
			
			//Check if we have a valid XML document to parse
			Node currentNode = doc.getDocumentElement();
			// The root must be the body element and must have at least one child node. Otherwise
			// the whole document is rejected.
			if ((currentNode.getNodeType() != Node.ELEMENT_NODE) ||
				!((currentNode.getLocalName()).equals(SETTINGS_XML_BODY)) ||
				!(currentNode.hasChildNodes()))
				throw new Exception("Incorrect doc syntax");

			//Parse the body
			authenticationObjects = parseAuthenticationBody(currentNode);

		}
		//Catch any errors
		catch (Exception e)
		{
			System.out.println("stringToAuth, Exception=" + e.getMessage());
			// The error is logged and rethrown, so callers still see it.
			throw e;
		}

		return authenticationObjects;

	} //End of stringToAuth() method


	private VLAuthObject parseAuthenticationBody(Node parent) throws Exception
	{
		VLAuthClass classItem = null;
		VLAuthObject authenticationObject = null;

		//Check for no children (means using default table)
		if (parent.hasChildNodes() == false)
			return authenticationObject;

		//Parse our children
		Node currentNode = parent.getFirstChild();
		// Text and comment nodes are skipped. Any element other than AuthClass rejects the whole
		// document.
		while(currentNode != null)
		{
			//If this node is an element
			if (currentNode.getNodeType() == Node.ELEMENT_NODE)
			{
				//If this is a class
				if ((currentNode.getLocalName()).equals(SETTINGS_XML_AUTHCLASS))
				{
					//Parse the class
					classItem = parseAuthenticationClass(currentNode);
					if (classItem != null)
					{
						//Create the table object and add this item
						if (authenticationObject == null)
							authenticationObject = new VLAuthObject();
						authenticationObject.add(classItem);

					} //End of if
				
				} //End of if
			
				else
					throw new Exception("Invalid element");

			} //End of if()
			//Get next sibling
			currentNode = currentNode.getNextSibling();

		} //End for all children

		return authenticationObject;

	} //End of parseAuthenticationBody() method


	private VLAuthClass parseAuthenticationClass(Node parent) throws Exception
	{
		VLAuthClass authenticationClass = null;
		VLAuthCategory categoryItem = null;

		//Get the title value
		String szTitle = ((Element)parent).getAttribute(SETTINGS_XML_ATTR_TITLE);
		if (szTitle != null)
		{
			//Create the object
			authenticationClass = new VLAuthClass(szTitle);

			//Parse our children
			Node currentNode = parent.getFirstChild();
			// Only AuthCategory and AuthHelp elements are allowed under a class.
			while(currentNode != null)
			{
				//If this node is an element
				if (currentNode.getNodeType() == Node.ELEMENT_NODE)
				{
					//If this is a category
					if ((currentNode.getLocalName()).equals(SETTINGS_XML_AUTHCATEGORY))
					{
						//Parse the category
						categoryItem = parseAuthenticationCategory(currentNode);
						if (categoryItem != null)
							authenticationClass.add(categoryItem);
					
					} //End of if

					else if ((currentNode.getLocalName()).equals(SETTINGS_XML_AUTHHELP))	
						authenticationClass.setAuthHelpString(((Element)currentNode).getAttribute(SETTINGS_XML_ATTR_TITLE));	
						
					else
						throw new Exception("Invalid element");

				} //End of if()

				//Get next sibling
				currentNode = currentNode.getNextSibling();
			
			} //End for			
		
		} //End of if()
		
		//If no title
		else
			throw new Exception("Invalid auth class name");

		return authenticationClass;

	} //End of parseAuthenticationClass() method


	private VLAuthCategory parseAuthenticationCategory(Node parent) throws Exception
	{
		VLAuthCategory authenticationCategory = null;
		VLAuthFeature featureItem = null;

		//Get the title value
		String szTitle = ((Element)parent).getAttribute(SETTINGS_XML_ATTR_TITLE);
		if (szTitle != null)
		{
			//Create the object
			authenticationCategory = new VLAuthCategory(szTitle);

			//Parse our children
			Node currentNode = parent.getFirstChild();
			// Only AuthFeature elements are allowed under a category.
			while(currentNode != null)
			{
				//If this node is an element
				if (currentNode.getNodeType() == Node.ELEMENT_NODE)
				{
					//If this is a feature
					if ((currentNode.getLocalName()).equals(SETTINGS_XML_AUTHFEATURE))
					{
						//Parse the feature
						featureItem = parseAuthenticationFeature(currentNode);
						if (featureItem != null)
							authenticationCategory.add(featureItem);
					
					} //End of if

					else
						throw new Exception("Invalid element");

				} //End of if()

				//Get next sibling
				currentNode = currentNode.getNextSibling();
			
			} //End for			
		
		} //End of if()
		
		//If no title
		else
			throw new Exception("Invalid auth category name");

		return authenticationCategory;

	} //End of parseAuthenticationCategory() method


	/**
	 * Any children of a feature element are ignored, and this method never returns null.
	 */
	private VLAuthFeature parseAuthenticationFeature(Node authNode) throws Exception
	{
		//Create a new feature and parse our attributes into the object
		Element e = ((Element)authNode);
		VLAuthFeature featureItem = new VLAuthFeature(e.getAttribute(SETTINGS_XML_ATTR_TITLE));
		// Only "true" in any letter case grants the feature, and any other or absent value denies
		// it. The writer emits true or false, so a saved tree reads back unchanged.
		featureItem.setFeatureAllowed(new Boolean(e.getAttribute(SETTINGS_XML_ATTR_ALLOW)));

		//Return this item
		return featureItem;

	} //End of parseAuthenticationFeature() method

	//**********************************************************************************************
	//**********************************************************************************************
	//Permission Stuff
	//**********************************************************************************************
	//**********************************************************************************************



	public boolean checkPermission(Permission permission)
	{
		// Permission must not be null. Its three parts are passed through unchanged.
		return checkPermission(permission.getAuthorityClass(),
			permission.getAuthorityCategory(),
			permission.getAuthorityFeature()
		);

	} //End of checkPermission() method



	public boolean checkPermission(String szAuthClass, String szAuthCategory, String szAuthFeature)
	{
		if (getAuthenticator() == null)
			return false;
		
		VLAuthObject authToSearchFor = null;

			//Search all
			authToSearchFor = new VLAuthObject(szAuthFeature);
			// The probe path is the authenticator's path plus class, category and feature. For
			// example, class "App", category "Alarm Management" and feature "Ack" give
			// "<authenticator path>/App/Alarm Management/Ack".
			authToSearchFor.setPath(getAuthenticator().getPath() + "/" +
							        szAuthClass + "/" +
							        szAuthCategory + "/" + 
							        szAuthFeature);

		VLAuthObject authFeature = findAuthObject(getAuthenticator(), authToSearchFor);
		// Access is denied unless the match is a feature, as it is when no authenticator is set or
		// nothing matches.
		if ((authFeature != null) && (authFeature instanceof VLAuthFeature))
			return ((VLAuthFeature)authFeature).isFeatureAllowed();

		return false;

	} //End of checkPermission() method

	public boolean getAlarmPrivilege(String szApp, String szFeature)
	{
		// These helpers only fix the category title, which must match the XML category title
		// exactly, letter case included.
		return checkPermission(szApp, 
						  CATEGORY_ALARM_MANAGEMENT,
						  szFeature);

	} //End of getAlarmPrivilege() method

	public boolean getServicePrivilege(String szApp, String szFeature)
	{
		return checkPermission(szApp, 
					  CATEGORY_SERVICES,
					  szFeature);
		
	} //End of getServicePrivilege() method
	
	public boolean getAdminPrivilege(String szApp, String szFeature)
	{
		return checkPermission(szApp, 
					  CATEGORY_ADMINISTRATION,
					  szFeature);
		
	} //End of getAdminPrivilege() method
	
	public boolean getAuditPrivilege(String szApp, String szFeature)
	{
		return checkPermission(szApp, 
					  CATEGORY_AUDIT_SYSTEM,
					  szFeature);
		
	} //End of getAuditPrivilege() method
	
	public boolean getConfigPrivilege(String szApp, String szFeature)
	{
		return checkPermission(szApp, 
					  CATEGORY_CONFIGURATION,
					  szFeature);
		
	} //End of getConfigPrivilege() method
	
	public boolean getHardwarePrivilege(String szApp, String szFeature)
	{
		// This privilege is checked under the "Tree Management" category.
		return checkPermission(szApp, 
					  CATEGORY_HARDWARE,
					  szFeature);
		
	} //End of getHardwarePrivilege() method
	
	public boolean getGridPrivilege(String szApp, String szFeature)
	{
		return checkPermission(szApp, 
					  CATEGORY_GRID_MANAGEMENT,
					  szFeature);
		
	} //End of getGridPrivilege() method
	
	public boolean getSchedPrivilege(String szApp, String szFeature)
	{
		// This privilege is checked under the "Auto Config Management" category.
		return checkPermission(szApp, 
						  CATEGORY_SCHEDULE_MANAGEMENT,
						  szFeature);
		
	} //End of getSchedPrivilege() method
	
	public boolean getGeneralPrivilege(String szApp, String szFeature)
	{
		return checkPermission(szApp, 
					  CATEGORY_GENERAL,
					  szFeature);
		
	} //End of getGeneralPrivilege() method
	
	public boolean getGraphicPrivilege(String szApp, String szFeature)
	{
		return checkPermission(szApp, 
					  CATEGORY_GRAPHIC_MANAGEMENT,
					  szFeature);
	
	} //End of getGraphicPrivilege() method

	public boolean getStreamPrivilege(String szApp, String szFeature)
	{
		return checkPermission(szApp, 
					  CATEGORY_STREAM,
					  szFeature);
	
	} //End of getStreamPrivilege() method

	public boolean getMacroPrivilege(String szApp, String szFeature)
	{
		return checkPermission(szApp, 
					  CATEGORY_MACRO,
					  szFeature);
	
	} //End of getMacroPrivilege() method

	public boolean getCrossPrivilege(String szApp, String szFeature)
	{
		return checkPermission(szApp, 
					  CATEGORY_CROSSPOINTS,
					  szFeature);
	
	} //End of getCrossPrivilege() method

	public boolean getDVLPrivilege(String szApp, String szFeature)
	{
		return checkPermission(szApp, 
					  CATEGORY_DVL,
					  szFeature);
	
	} //End of getDVLPrivilege() method

	public boolean getSetsPrivilege(String szApp, String szFeature)
	{
		return checkPermission(szApp, 
					  CATEGORY_MIB_CONTROL_SETS,
					  szFeature);
	
	} //End of getSetsPrivilege() method

	/**
	 * Returns the fixed privilege level.
	 */
	public int getPrivilegeLevel()
	{
		return PRIVILEGE_ALL;

	} //End getPrivilegeLevel() method

	public String getUserName()
	{
		return getUser() == null ? null : getUser().getUserName();
	}

	public User getUser()
	{
		return user;
	}

	public void resetCredentials()
	{
		// After a reset, every permission check returns false and getUserName returns null until
		// new credentials are set.
		authenticator= null;
		user = null;		
	}

	public VLAuthObject getAuthenticator()
	{
		return authenticator;
	}

	public void setAuthenticator(VLAuthObject object)
	{
		this.authenticator = object;
	}

	public void setUser(User user)
	{
		this.user = user;
	}

}
