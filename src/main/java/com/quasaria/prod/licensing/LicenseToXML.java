/*
 * Serializes an ILicense into the QuasariaServerLicense XML that LicenseParser reads, building one
 * tab-indented element per line in a StringBuffer. The int and boolean append overloads funnel
 * into the String overload, which drops a tag whose value is null, so int and boolean tags are
 * always written. Applied incrementals are joined with commas so the parser can split them again.
 */
package com.quasaria.prod.licensing;

import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.Set;

public class LicenseToXML implements ILicenseTags
{
    public LicenseToXML()
    {
    }

    public String toXML(ILicense license)
    {
        StringBuffer buf = new StringBuffer();

        buf.append("\n<").append("QuasariaServerLicense").append(">\n");
        if (license.getLicensee() != null)
        {
            // A licensee equal to "Trial Version" in any case is left out, so parsing the output
            // leaves the licensee unset.
            if (license.getLicensee().compareToIgnoreCase("Trial Version") == 0)
                ;
            else
                append(buf, "LicensedTo", license.getLicensee());
        }

        // Four-digit years are written here, and the parser's MM/dd/yy pattern reads them
        // literally.
        SimpleDateFormat dateFormatter = new SimpleDateFormat("MM/dd/yyyy");

        // An exception while formatting one date skips the date tags after it in this block, and
        // only a message is printed.
        try
        {
            append(buf, "LicenseInstallationDate", dateFormatter.format(license.getInstallationDate()));

            append(buf, "LicenseExpirationDate", dateFormatter.format(license.getExpirationDate()));

            if(license.getCreationDate() != null)
            	append(buf, "CreationDate", dateFormatter.format(license.getCreationDate()));
        }
        catch (Exception e)
        {
            System.out.println("LicenseReader(), date could not be parsed");
        }

        append(buf, "LicenseCopies", license.getGeneralLicenseCopies());
        append(buf, "PlusLicenseCopies", license.getPlusLicenseCopies());
        // The parser lists SupportsEMail as deprecated and ignores it when reading.
        append(buf, "SupportsEMail", license.isEmailSupportEnabled());
        append(buf, "SupportsSchedSystem", license.isSchedulingSupportEnabled());
        append(buf, "RedundantServer", license.isRedundantServerSupportEnabled());
        append(buf, "ThumbnailSupport", license.isThumbnailSupportEnabled());
        append(buf, "ThirdPartySupport", license.isThirdPartyMonitoringSystemSupportEnabled());
        append(buf, "ThirdPartyAgents", license.getThirdPartyAgentCount());
        append(buf, "PurchaseOrderNumber", license.getPONumber());
        append(buf, "SalesPerson", license.getSalesPerson());
        append(buf, "CustomerEmail", license.getCustomerEmail());
        append(buf, "Incremental", license.isIncremental());
        append(buf, "StandardWebCopies", license.getStandardWebLicenseCount());
        append(buf, "GraphicsWebCopies", license.getGraphicsWebLicenseCount());
        append(buf, "Incrementee", license.getIncrementee());

        // An empty set gives "" and so an element with no text, which the parser skips.
        append(buf, "Incrementals", makeString(license.getAppliedIncrementals()));

        buf.append("</QuasariaServerLicense>\n");

        return buf.toString();
    }

    private void append(StringBuffer buf, String tag, int value)
    {
        append(buf, tag, String.valueOf(value));
    }

    private void append(StringBuffer buf, String tag, boolean value)
    {
        append(buf, tag, String.valueOf(value));
    }

    private void append(StringBuffer buf, String tag, String value)
    {
        // A null value omits the whole element rather than writing an empty one.
        if (value == null)
            return;

        buf.append("\t<").append(tag).append(">")
            .append(value)
            .append("</").append(tag).append(">\n");
    }

    private String makeString(Set set)
    {
		StringBuffer buf = new StringBuffer();
		Iterator it = set.iterator();
		// Iteration follows the set's own order. A comma goes only between items, so {"A","B"}
		// gives "A,B" with no trailing comma.
		while(it.hasNext())
		{
			String s = (String)it.next();
			buf.append(s);
			if(it.hasNext())
			{
				buf.append(',');
			}
		}
		return buf.toString();
    }
}
