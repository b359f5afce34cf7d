/*
 * Reads a license XML string into a License object. parse(String) sets up a Xerces DOM parser and
 * checks the QuasariaServerLicense root, then hands each element child to the private parse(Node,
 * License). That method matches the tag name and sets the matching License field or setter from
 * the element's first child text. Deprecated tags are logged at fine level and unknown tags at
 * info level, so neither stops parsing. Date errors are printed and skipped, while malformed
 * numbers, or missing text for the number and yes/true tags, throw out of parse(String).
 */
package com.quasaria.prod.licensing;

import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.logging.Logger;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

public class LicenseParser implements ILicenseTags
{
	private static final String CORRUPT_LICENSE_FILE = "Corrupt License File";

	// List of tags that the license parser knows even though they can be ignored
	private static final List DEPRECATED_TAGS;

	static
	{
		// parse(Node, License) matches these against the trimmed local name with exact case.
		DEPRECATED_TAGS = new ArrayList();
		DEPRECATED_TAGS.add("SupportsEMail");
		DEPRECATED_TAGS.add("NCPSystem");
		DEPRECATED_TAGS.add("CustomerOrderNumber");
	}

	private Logger logger = Logger.getLogger(LicenseParser.class.getName());

	public LicenseParser() {}

	public License parse(String licenseXML) throws Exception
	{
		License license = new License();

		StringReader stringReader = new StringReader(licenseXML);
		org.apache.xerces.parsers.DOMParser domParser = new org.apache.xerces.parsers.DOMParser();
		// Do not resolve external entities or DTDs
		domParser.setFeature("http://xml.org/sax/features/external-general-entities", false);
		domParser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		domParser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		// Malformed XML makes this call throw, and parse passes the exception to the caller.
		domParser.parse(new InputSource(stringReader));
		Document document = domParser.getDocument();

		Node current_node = document.getDocumentElement();

		// The root must be an element named QuasariaServerLicense with at least one child. A root
		// holding only whitespace text still passes this check.
		if ((current_node == null) ||
			(current_node.getNodeType() != Node.ELEMENT_NODE) ||
			(!(current_node.getLocalName().equals("QuasariaServerLicense")))||
			(!(current_node.hasChildNodes())))
		{
			throw new Exception(CORRUPT_LICENSE_FILE);
		}

		current_node = current_node.getFirstChild();

		while (current_node != null)
		{
			// Only elements are dispatched, so whitespace text and comments between tags are
			// skipped. A repeated tag overwrites the value set by the earlier one, except
			// Incrementals, which adds to it.
			if (current_node.getNodeType() == Node.ELEMENT_NODE)
				parse(current_node, license);

			current_node = current_node.getNextSibling();
		}

		return license;
	}

	private void parse(Node licenseNode, License license)
	{
		Node paramLicenseNode = null;
		String paramLicenseString = null;

		// Set a license node and string if one exists
		if (licenseNode.hasChildNodes())
		{
			paramLicenseNode = licenseNode.getFirstChild();
			// Only the first child is read, and the cast throws ClassCastException when that child
			// is an element. An element with no children leaves paramLicenseString null.
			paramLicenseString = ((CharacterData) paramLicenseNode).getData();
		}

		// Every tag below is matched ignoring case, except RedundantServer and ThumbnailSupport,
		// which must match exactly.
		String licenseNodeName = licenseNode.getLocalName();

		if (licenseNodeName.equalsIgnoreCase("LicenseExpirationDate"))
		{
			// SimpleDateFormat maps two-digit years into a window around the current date but
			// reads longer years literally, so the "12/31/2030" form that LicenseToXML writes
			// keeps 2030. A missing or unparsable date is printed, and the field keeps its old
			// value.
			SimpleDateFormat dateFormatter = new SimpleDateFormat("MM/dd/yy");

			try
			{
				license.licenseExpirationDate = dateFormatter.parse(paramLicenseString);
			}
			catch (Exception e)
			{
				System.out.println("*** Error: setLicenseExpirationDate, date could not be parsed");
			}
		}
		else if (licenseNodeName.equalsIgnoreCase("LicenseInstallationDate"))
		{
			SimpleDateFormat dateFormatter = new SimpleDateFormat("MM/dd/yy");

			try
			{
				license.licenseInstallationDate = dateFormatter.parse(paramLicenseString);
			}
			catch (Exception e)
			{
				System.out.println("*** Error: setLicenseInstallationDate, date could not be parsed");
			}
		}
		else if (licenseNodeName.equalsIgnoreCase("CreationDate"))
		{
			SimpleDateFormat dateFormatter = new SimpleDateFormat("MM/dd/yy");

			try
			{
				license.setCreationDate(dateFormatter.parse(paramLicenseString));
			}
			catch (Exception e)
			{
				System.out.println("*** Error: setLicenseInstallationDate, date could not be parsed");
			}
		}
		else if (licenseNodeName.equalsIgnoreCase("LicenseCopies"))
		{
			// Must be a decimal integer: "5" gives 5, while "5.0" or an empty element throws
			// NumberFormatException out of parse(String).
			license.licenseCopies = new Integer(paramLicenseString);
		}
		else if (licenseNodeName.equalsIgnoreCase("PlusLicenseCopies"))
		{
			license.setPlusLicenseCopies(paramLicenseString);
		}
		else if (licenseNodeName.equalsIgnoreCase("StandardWebCopies"))
		{
			license.setStandardWebLicenseCopies(paramLicenseString);
		}
		else if (licenseNodeName.equalsIgnoreCase("GraphicsWebCopies"))
		{
			license.setGraphicsWebLicenseCopies(paramLicenseString);
		}
		else if (licenseNodeName.equalsIgnoreCase("LicensedTo"))
		{
			license.setLicensee(paramLicenseString);
		}
		else if (licenseNodeName.equalsIgnoreCase("SupportsSchedSystem"))
		{
			// An empty element passes null here, and trueIfYesOrTrue then throws out of
			// parse(String).
			license.hasSchedulingSupport = trueIfYesOrTrue(paramLicenseString);
		}
        else if (licenseNodeName.equalsIgnoreCase("Incrementee"))
        {
            license.setIncrementee(paramLicenseString);
        }
		else if (licenseNodeName.equalsIgnoreCase("ThirdPartySupport"))
		{
			license.isThirdPartyConfigurationClientEnabled = trueIfYesOrTrue(paramLicenseString);
		}
		else if (licenseNodeName.equalsIgnoreCase("ThirdPartyAgents"))
		{
		    Double count = new Double(paramLicenseString);
		    
			// intValue truncates, so "2.9" gives 2 and "1e3" gives 1000. "NaN" is stored as -1.
			license.numberOfThirdPartyAgents = count.isNaN() ? -1 : count.intValue();
		}
		else if (licenseNodeName.equalsIgnoreCase("PurchaseOrderNumber"))
		{
			license.purchaseOrderNumber = paramLicenseString;
		}
		else if (licenseNodeName.equalsIgnoreCase("SalesPerson"))
		{
		    license.salesPerson = paramLicenseString;
		}
		else if (licenseNodeName.equalsIgnoreCase("CustomerEmail"))
		{
		    license.customerEmail = paramLicenseString;
		}
		else if (licenseNodeName.equalsIgnoreCase("Incremental"))
		{
		    license.setIncremental(trueIfYesOrTrue(paramLicenseString));
		}
		else if (licenseNodeName.equalsIgnoreCase("Incrementals"))
		{
			// An empty element adds no incrementals.
			if(paramLicenseString==null)
			{
				return;
			}
			String incrementals = paramLicenseString;
			// Empty tokens are skipped, so "a, b,,c" adds a, b and c after trimming.
			StringTokenizer t = new StringTokenizer(incrementals,",");
			while(t.hasMoreTokens())
			{
				license.addIncremental(t.nextToken().trim());
			}
		}
		else if (licenseNodeName.equals("RedundantServer"))
		{
			try
			{
				// Boolean.valueOf is true only for "true" in any case, so "Yes" stores false here,
				// unlike the trueIfYesOrTrue tags. A missing value fails at trim, and the stack
				// trace is printed with the field left unchanged.
				license.hasRedundancySupport = Boolean.valueOf(paramLicenseString.trim());
			}

			catch(Exception ex)
			{
				ex.printStackTrace();
			}
		}
		else if (licenseNodeName.equals("ThumbnailSupport"))
        {
            try
            {
                license.hasThumbnailSupport = Boolean.valueOf(paramLicenseString.trim());
            }

            catch(Exception ex)
            {
                ex.printStackTrace();
            }
        }
		else if(DEPRECATED_TAGS.contains(licenseNodeName.trim()))
		{
		    // Known tags such as SupportsEMail, which LicenseToXML still writes, end here without
		    // changing the license.
		    logger.fine("Ignoring depcrecated tag: " + licenseNodeName);
		}
		else
		{
		    logger.info("Unknown license node found: " + licenseNodeName);
		}
	}

	private boolean trueIfYesOrTrue(String s)
	{
	    // "YES" and "true" give true, while "1" gives false. A null s throws NullPointerException.
	    return s.equalsIgnoreCase("Yes") || s.equalsIgnoreCase("True");
	}
}
