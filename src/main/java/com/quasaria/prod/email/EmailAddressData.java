package com.quasaria.prod.email;

import com.quasaria.prod.email.scheddialog.xml.RecipientSchedInfo;
import com.quasaria.prod.email.scheddialog.xml.SchedInfoData;

import java.io.Serializable;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import org.exolab.castor.xml.Unmarshaller;

/**
 * One notification recipient with its schedule list and a pending database action. Equality and
 * hashing ignore case; compareTo does not.
 */
public class EmailAddressData
    implements Comparable, Serializable
{
    /**
     * Passed to Class.forName when unmarshalling the schedule XML, so it must name the
     * SchedInfoData class.
     */
    public static final String CLASS_SCHEDULER_DATA = "com.quasaria.prod.email.scheddialog.xml.SchedInfoData";

    /**
     * Pending persistence action for this recipient, read through getAction.
     */
    public static final int ACTION_DONOTHING    = 0;
    public static final int ACTION_ADD          = 1;
    public static final int ACTION_DELETE       = 2;
    public static final int ACTION_UPDATE       = 3;

    boolean bChanged;
    int iUpdateAction = ACTION_DONOTHING;
    private String recipient;
    private List schedData = new ArrayList();

    /* AddressData is constructed using a recipient variable */
    public EmailAddressData(String szAddress)
    {
        recipient = szAddress;
        // init scheduler data using default values.
        createDefaulSchedInfoForRecipient();
    }

    /* An addressData class in constructed using a string variable (recipient address)
     * and a String variable containing the scheduling data as an xml string.
     */
    public EmailAddressData( String szAddress, String mStrSchedInfoData )
    {
    	recipient = szAddress;
        // Null, empty or whitespace-only XML gives one default schedule element without parsing.
        if ( mStrSchedInfoData == null || mStrSchedInfoData.trim().equals("") )
            createDefaulSchedInfoForRecipient();
        else
          	initSchedInfoForRecipient( mStrSchedInfoData );
    }

    public boolean equals( Object o )
    {
        // Any non-null argument is cast, so another type throws ClassCastException. "ABC" equals
        // "abc".
        if ( o == null )
        {
            return false;
        }
        else
        {
            return recipient.equalsIgnoreCase( ( (EmailAddressData)o ).recipient.toString() );
        }
    }

    /**
    * Hash of the recipient, case-insensitive to match equals.
    */
   public int hashCode()
   {
       // Lower-casing keeps this consistent with equalsIgnoreCase, so "ABC" and "abc" hash alike.
       return recipient == null ? 0 : recipient.toLowerCase().hashCode();
   }

    /**
     * Return the current update action.
     * @return update action
     */
    public int getAction()
    {
        return iUpdateAction;
    }
    /**
     * Returns true if the data represented by this instance has changed.
     * @return true/false indicating change status
     */
    public boolean isChanged()
    {
        return bChanged;
    }
    /**
     * Clears the changed flag represented by this instance.
     */
    public void resetChanged()
    {
        bChanged = false;
    }
    /**
     * This method should be used to set the current action for a recipient.
     * @param action an integer encoding the action to be taken.
     */
    public void setAction( int action )
    {
        iUpdateAction = action;
    }
    /**
     * Toggle the changed flag indicating the data represented by this instance has changed.
     */
    public void setChanged()
    {
        // This toggles rather than sets, so two calls in a row leave bChanged false again.
        bChanged = !isChanged();
    }
    /**
     * Set the e-mail address represented by this instance of EmailAddressData
     * @param szAddress the new e-mail address.
     */
    public void setRecipient( String szAddress )
    {
        // szAddress must be non-null, or new String throws NullPointerException.
        recipient = new String(szAddress);
    }
    /**
     * Get the e-mail address represented by this instance of EmailAddressData
     * @return the e-mail address.
     */
    public String getRecipient()
    {
        return recipient;
    }
    /**
     * A method to return a string representation of this class.
     * @return a String
     */
    public String toString()
    {
        return recipient;
    }
    /**
     * Compare this EmailAddressData instance to another EmailAddressData instance
     * using toString.
     * @param o the EmailAddressData to compare against.
     * @return a int value indicating position in collating sequence.
     */
    public int compareTo( Object o )
    {
         EmailAddressData data = ( EmailAddressData )o;
         // Case-sensitive, so "B" sorts before "a" even though equals ignores case.
         return toString().compareTo( data.toString() );
    }

    /**
     * The method unmarshalls the xml string containing the scheduling data for the recipient.
     * Once the data has been unpacked into an SchedInfoData object, its RecipientSchedInfo
     * elements are added to the local list of scheduling elements.
     * @param mStrSchedInfoData an xml string containing the scheduling data for the recipient.
     *
     */
    private void initSchedInfoForRecipient( String mStrSchedInfoData )
    {
        SchedInfoData schedInfoData = null;
        try
        {
            // Any failure, such as bad XML or a missing class, is printed and leaves schedInfoData
            // null.
            schedInfoData = ( SchedInfoData )Unmarshaller.unmarshal( Class.forName( CLASS_SCHEDULER_DATA ),
                new StringReader( mStrSchedInfoData ) );
        }
        catch ( Exception ex )
        {
            System.out.println( "Error reading from xml email file to schedInfoData: " + ex.getMessage());
        }
        // This fallback covers parse failures only. A parsed document with no RecipientSchedInfo
        // entries still leaves the list empty.
        if ( schedInfoData == null )
        {
            createDefaulSchedInfoForRecipient();
            return;
        }
        Enumeration eSchedElement =  schedInfoData.enumerateRecipientSchedInfo();
        RecipientSchedInfo schedElement = null;

        while ( eSchedElement.hasMoreElements() )
        {
           schedElement = ( RecipientSchedInfo )eSchedElement.nextElement();
           schedData.add( schedElement );
        }
    }

    /**
     * Adds a default scheduling element for the recipient.
     */
    private void createDefaulSchedInfoForRecipient()
    {
        schedData.add(  getDefaultSchedInfoElement() );
    }

    /**
     * This method returns the local list containing the scheduling data.
     * @return list containing the personalized scheduling data for the selected recipient
     *
     */
    public List getSchedInfoData()
    {
        // Returns the live list, not a copy, so the caller's changes alter this recipient's
        // schedule.
        return schedData;
    }


    /**
     * Replaces the scheduling data with the given elements.
     * @param  listNewElements list containing the personalized scheduling data for the selected recipient
     */
    public void updateSchedInfoData( List listNewElements )
    {
        // Copying first lets listNewElements be schedData itself. Otherwise clearing schedData
        // would empty the source before it is read.
        List newList = new ArrayList();
        newList.addAll( listNewElements );
        int size = listNewElements.size();

        if ( !schedData.isEmpty() )
        {
           schedData.clear();
        }
        for ( int i = 0; i < size; i++ )
        {
           schedData.add( newList.get( i ) );
        }
    }

    /**
     * Returns a new list containing a single default scheduling element.
     * @return list containing the default scheduling element
     */
    public List addDefaultElement()
    {
        // Leaves schedData unchanged; the result only takes effect if passed to
        // updateSchedInfoData.
        List listElements = new ArrayList();
        listElements.add(  getDefaultSchedInfoElement() );
        return listElements;
    }

    /**
     * Creates a scheduling element with start and stop hour 0 and all days enabled.
     * @return  RecipientSchedInfo containing the default scheduling information
     */
    public RecipientSchedInfo getDefaultSchedInfoElement()
    {
        RecipientSchedInfo recSchedInfo = new RecipientSchedInfo();
        recSchedInfo.setStartTimeHour( 0 );
        recSchedInfo.setStopTimeHour( 0 );
        recSchedInfo.setSun( true );
        recSchedInfo.setMon( true );
        recSchedInfo.setTue( true );
        recSchedInfo.setWen( true );
        recSchedInfo.setThu( true );
        recSchedInfo.setFri( true );
        recSchedInfo.setSat( true );
        return recSchedInfo;
    }
}
