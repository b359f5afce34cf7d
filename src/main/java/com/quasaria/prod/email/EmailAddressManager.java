/*
 * Stores recipient e-mail addresses and their scheduling XML in the email_addresses table through
 * the Sql object that an ISqlProvider supplies. Reads select every row and build EmailAddressData
 * objects from the SMTP address column and from the third column read as a blob. Writes build
 * INSERT, DELETE and UPDATE statements by string concatenation, pass each value through
 * Sql.fixStrForWrite, and hand them to writeEvent.
 */
package com.quasaria.prod.email;

import com.quasaria.prod.dbmanager.ISqlProvider;
import com.quasaria.prod.dbmanager.Sql;

import java.sql.Blob;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

public class EmailAddressManager
    implements IEmailAddressManager
{
    private static final String SMTP_ADDRESS = "addr_smtpaddress";
    private static final String INFO_ADDRESS = "addr_info";
    private static final String EMAIL_TABLE  = "email_addresses";

    /**
     * Asked for an Sql object on every call through getSQL; no connection is kept here.
     */
    private ISqlProvider sqlProvider;

    public EmailAddressManager(ISqlProvider sqlProvider )
    {
        this.sqlProvider = sqlProvider;
    }

    /**
     * Return a list containing current valid email addressees.
     */
    public List getEmailAddresses()
    {
        ResultSet      rsAddress = null;
        ArrayList      addressList = new ArrayList();
        String         mStrSchedInfoData;

        try
        {
         rsAddress = getSQL().getResultSet(
                  "SELECT * FROM " + EMAIL_TABLE + ";" );

              while ( rsAddress.next() )
              {
                  // The scheduling data is read by column position 3, not by the INFO_ADDRESS
                  // name, so it depends on the table's column order.
                  Blob schedInfoFromDB = rsAddress.getBlob( 3 );
                  // Blob positions start at 1, so for a 40-byte blob this reads bytes 1 through
                  // 40, the whole value. The bytes are decoded with the platform default charset.
                  mStrSchedInfoData = new String( schedInfoFromDB.getBytes(1, (int)schedInfoFromDB.length())  );

                  addressList.add(
                      new EmailAddressData( rsAddress.getString(
                          SMTP_ADDRESS ), mStrSchedInfoData ) );
              }
              // The set is closed here and again in finally; the second close is wrapped and any
              // exception from it is ignored.
              rsAddress.close();
        }
        catch ( Exception e )
        {
            System.out.println( "EmailAddressManager: getEmailAddresses, exception=" +
                                e.getMessage() );
            // Any failure, including a null blob that throws on length, returns null instead of a
            // partial list, so callers must handle null.
            addressList = null;
        }
        finally
        {
            if ( rsAddress != null )
            {
                try
                {
                    rsAddress.close();
                }
                catch ( Exception closeEx )
                {
                }
            }
        }
        return addressList;
    }

    /**
     * Add an address and its scheduling data to the email service.
     * @param szAddress e-mail address.
     * @param szSchedInfoData scheduling data for the address.
     */
    public void addAddress(
        String szAddress,
        String szSchedInfoData
        )
    {
        StringBuffer sqlBuf = new StringBuffer();

        // Each value is wrapped in single quotes after fixStrForWrite, and the statement ends with
        // a semicolon.
        sqlBuf.append( "INSERT INTO " ).
            append( EMAIL_TABLE ).
            append( " ( " ).
            append( SMTP_ADDRESS ).
            append( ", " ).
            append( INFO_ADDRESS ).
            append( " ) VALUES ('" ).
            append( Sql.fixStrForWrite( szAddress ) ).
            append( "','" ).
            append( Sql.fixStrForWrite( szSchedInfoData ) ).
            append( "');" );
        // No result or error comes back to the caller; what happens on failure is left to
        // writeEvent.
        getSQL().
            writeEvent( sqlBuf.toString() );
    }

    /**
     * Remove the email address from the notification list.
     * @param smtpAddress e-mail address to delete
     */
    public void deleteAddress( String smtpAddress )
    {
        StringBuffer sqlBuf = new StringBuffer();

        // Deletes every row whose address column equals the given string.
        sqlBuf.append( "DELETE FROM " ).
            append( EMAIL_TABLE ).
            append( " WHERE " ).
            append( SMTP_ADDRESS ).
            append( " ='" ).
            append( Sql.fixStrForWrite( smtpAddress ) ).
            append( "';" );
            getSQL().
            writeEvent( sqlBuf.toString() );
    }

    /**
     * Update the scheduling info for a given email address.
     * @param smtpAddress e-mail address
     * @param szSchedInfo scheduling data to be updated.
     */
    public void updateSchedInfoForAddress(
        String                    smtpAddress,
        String                    szSchedInfo
        )
    {
        StringBuffer sqlBuf = new StringBuffer();

        // Only the scheduling column is changed; the address serves just to select rows. Unlike
        // the other statements, this one has no trailing semicolon.
        sqlBuf.append( "UPDATE " ).
            append( EMAIL_TABLE ).
            append( " SET " ).
            append( INFO_ADDRESS ).
            append( " ='" ).
            append( Sql.fixStrForWrite( szSchedInfo ) ).
            append( "' WHERE " ).
            append( SMTP_ADDRESS ).
            append( " ='" ).
            append( Sql.fixStrForWrite( smtpAddress ) ).
            append( "'" );
            getSQL().
            writeEvent( sqlBuf.toString() );
    }
    //////////////////////////////////////////////////////////////////////////////////////////////
    //
    //  Getters
    //
    //////////////////////////////////////////////////////////////////////////////////////////////
    private Sql getSQL()
    {
        // The provider is queried on every call, so each statement uses whatever Sql object it
        // returns at that moment.
        return sqlProvider.getSQLConnection();
    }
}
