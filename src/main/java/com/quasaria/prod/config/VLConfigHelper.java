/*
 * Converts text to and from a form in which every '<' becomes backtick-plus and every '>' becomes
 * backtick-minus. It also checks whether a string is a dotted-quad address whose four parts are
 * integers from 0 to 255.
 */
package com.quasaria.prod.config;

import java.util.StringTokenizer;

public class VLConfigHelper
{
	public static final String BEGIN_TAG = "<";
	public static final String CLOSING_TAG = ">";
	public static final String EQUAL_BEGIN_TAG = "+";
	public static final String EQUAL_CLOSING_TAG = "-";
	
	public static final String EXTRA_TAG = "`";

	// for first usage of exclusive letters
	public static String changeExclusiveLetter_fromStringToFile(String stringForChange)
	{
		int iIndexOf = -1;

		StringBuffer workObject = new StringBuffer();

		// Each pass reloads the buffer, replaces the first '<' with its two-character escape and
		// searches again from the start; the escape holds no '<', so the loop ends, e.g. "a<b<c"
		// becomes "a`+b`+c" after two passes.
		do
		{
			workObject.delete(0, workObject.length()); // Clear buffer
			workObject.append(stringForChange);
			iIndexOf = workObject.toString().indexOf(BEGIN_TAG);

			if (iIndexOf != -1)
				stringForChange = workObject.replace(iIndexOf, iIndexOf + 1, EXTRA_TAG + EQUAL_BEGIN_TAG).toString();
		}
		while (iIndexOf != -1);

		// The same rescanning loop is run for '>' after all '<' are replaced, so "<x>" ends as
		// "`+x`-".
		do
		{
			workObject.delete(0, workObject.length());
			workObject.append(stringForChange);
			iIndexOf = workObject.toString().indexOf(CLOSING_TAG);

			if (iIndexOf != -1)
				stringForChange = workObject.replace(iIndexOf, iIndexOf + 1, EXTRA_TAG + EQUAL_CLOSING_TAG).toString();
		}
		while (iIndexOf != -1);

		return stringForChange;
	}
	
	public static String changeExclusiveLetter_fromFileToString(String stringForChange)
	{
		int iIndexOf = -1;

		StringBuffer szbData = new StringBuffer();

		szbData.delete(0, szbData.length()); // Clear buffer
		szbData.append(stringForChange);

		iIndexOf = szbData.toString().indexOf(EXTRA_TAG);

		// A backtick followed by '+' or '-' collapses to '<' or '>'; any other backtick stays, and
		// the search resumes one character past it, e.g. "a`+b`-" gives "a<b>".
		while (iIndexOf != -1)
		{
			// A backtick as the last character is kept as it is.
			if (iIndexOf + 1 >= szbData.length())
				break;
			if (String.valueOf(szbData.charAt(iIndexOf + 1)).equals(EQUAL_BEGIN_TAG))
				szbData.replace(iIndexOf, iIndexOf + 2, BEGIN_TAG);
			else if (String.valueOf(szbData.charAt(iIndexOf + 1)).equals(EQUAL_CLOSING_TAG))
				szbData.replace(iIndexOf, iIndexOf + 2, CLOSING_TAG);

			// continue past this position so a tag that is not an escape is skipped
			iIndexOf = szbData.toString().indexOf(EXTRA_TAG, iIndexOf + 1);
		}

		return szbData.toString();
	}
	
	public static boolean isValidIPAddress(String ipAddress)
	{
		StringTokenizer t = new StringTokenizer(ipAddress, ".");
		if (t.countTokens() != 4)
			return false;

		try
		{
			while (t.hasMoreTokens())
			{
				String token = t.nextToken();

				int subnet = Integer.parseInt(token);
				if ((subnet < 0) || (subnet > 255))
					return false;
			}
		}
		catch (NumberFormatException e)
		{
			return false;
		}

		return true;
	}
}
