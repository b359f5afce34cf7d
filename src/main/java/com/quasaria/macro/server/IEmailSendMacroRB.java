/*
 * Supplies labels and tooltip texts for the email macro's four properties, each under its name and
 * its name plus .shortDescription.
 */
package com.quasaria.macro.server;

import com.quasaria.macro.ui.bean.info.AbstractMacroRB;

import java.util.HashMap;
import java.util.Map;

/**
* Property descriptions for the macro which sends an email.
*/
public class IEmailSendMacroRB extends AbstractMacroRB
{

	protected Map getContribution()
	{
		Map m = new HashMap();
		m.put( "msgBody", "Body" );
		m.put( "msgBody.shortDescription", "Body of email to be sent." );
		m.put( "from", "From" );
		m.put( "from.shortDescription", "Identifying from whom the email comes." );
		// The property is recipientList, but its label reads To, as in a mail header.
		m.put( "recipientList", "To" );
		m.put( "recipientList.shortDescription", "Comma-delimited list of email recipients." );
		m.put( "subject", "Subject" );
		m.put( "subject.shortDescription", "The subject portion of the email." );
		return m;
	}

}
