package com.quasaria.alarmserver.ncp.actions.qab.support;

import com.quasaria.alarmserver.ncp.NCPConstants;
import com.quasaria.prod.ncp.VLNCPFullQuickSetData;
import com.quasaria.prod.ncp.VLNCPQuickSetData;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * This class creates the SNMP sets that need to be performed against the NCP to update 
 * or clear a quick access button.
 * <p>
 * The following are examples of the SNMP sets for the console quick access buttons that are created.
 * <br>
 * In the following <i>i</i> is QABNumber and <i>j</i> is EncoderNumber
 * <p>
 * <i>Gets as quickSet...</i>
 * <p><i>Frame_IP</i>
 * <ul>
 * 	<li>1.3.6.1.4.1.6827.500.11.5.1.1.4.<i>i</i>.<i>j</i>
 * </ul>
 * <p><i>parameterOID</i>
 * <ul>
 * 	<li>1.3.6.1.4.1.6827.500.11.5.1.1.5.<i>i</i>.<i>j</i>
 * </ul>
 * <p><i>Parameter_Value</i>
 * <ul>
 * 	<li>1.3.6.1.4.1.6827.500.11.5.1.1.6.<i>i</i>.<i>j</i>
 * </ul>
 * <p><i>Parameter State/Type</i>
 * <ul>
 * 	<li>1.3.6.1.4.1.6827.500.11.5.1.1.3.<i>i</i>.<i>j</i>
 * </ul>
 *
 * basics routines for building set actions
 */
public class QABActionSupport
{
	/**
	 * This method sets a quick access button to empty or not used card states. 
	 * @param qabID the quick access ID to set.
	 * @return a Hashtable of the SNMP sets to clear
	 *         the specified quick access ID.
	 */
	public static Hashtable buildSetClearQAB(int qabID)
	{
		// Builds one table holding four sets for each of encoders 1 to 4, so 16 entries. For qabID
		// 3 the keys end in .3.1 through .3.4.
		Hashtable setVars = new Hashtable();
	
		for (int encIndex = 0; encIndex < 4; encIndex++)
		{
			// The encoders in the OIDs are numbered from 1, but the loop index starts at 0.
			int enc = encIndex + 1;
			 
			//set the octet array to empty
			String value = "1.3.6.1.4.1.6827.500.11.5.1.1.6." + qabID + "." + enc;
			String parameterOID = "1.3.6.1.4.1.6827.500.11.5.1.1.5." + qabID + "." + enc;
			String quickFrameIP = "1.3.6.1.4.1.6827.500.11.5.1.1.4." + qabID + "." + enc;
			String quickAccessState = "1.3.6.1.4.1.6827.500.11.5.1.1.3." + qabID + "." + enc;
			
			setVars.put(quickFrameIP, "");
			setVars.put(parameterOID, "");
			// This is the same value that buildSetQAB sends when an encoder's parameter value is
			// not used.
			setVars.put(value, new Integer(NCPConstants.INVALID_VALUE));
			// State 1 matches what buildSetQAB sends for encoders that are missing from its data.
			setVars.put(quickAccessState, new Integer(1));
		}
		
		return setVars;
	}
	
	/**
	 * This method sets up the NCP quick access buttons for an incoming quick access buttons
	 * vector. This method groups the incoming quick access setting based on quick access ID.
	 * If only some of the encoders are in use the missing values are sent with the 
	 * not used parameter state.
	 * @param fullData the full quick access object with all the sets per encoder.
	 * @return a Hashtable of the SNMP sets to set the quick access 
	 *         specified in the quick access vector.
	 */
	public static Hashtable buildSetQAB(VLNCPFullQuickSetData fullData)
	{
		// Every entry is expected to belong to one button. Only the last entry's ID is kept for
		// filling the unused encoders. On an empty list, all four filler encoders are sent with -1
		// as the button ID.
		ArrayList allData = fullData.getQuickSetDataList();
		Hashtable addSet = new Hashtable();
	
		//create the list for not used encoders
		ArrayList encoders = new ArrayList();
		// Holds the encoders not yet seen in the data. Those left over after the loop are sent as
		// not used.
		encoders.add(new Integer(1));
		encoders.add(new Integer(2));
		encoders.add(new Integer(3));
		encoders.add(new Integer(4));
		
		int quickAccessID = -1;

		for (int dataIndex = 0; dataIndex < allData.size(); dataIndex++)
		{ 
			VLNCPQuickSetData data = (VLNCPQuickSetData)allData.get(dataIndex);
				
			int qabID = data.getQuickAccessButton_ID();
			quickAccessID = qabID;
			int enc = data.getEncoder(); 
			int slot = data.getSlot();
			
			// remove(Object) removes by value. Passing a plain int would call remove(int) and
			// remove by position instead. An encoder outside 1 to 4 removes nothing but still gets
			// its own sets.
			encoders.remove(new Integer(enc));

			// If two entries share a button and encoder, the later entry overwrites the earlier
			// one's keys.
			String value = "1.3.6.1.4.1.6827.500.11.5.1.1.6." + qabID + "." + enc;
			String parameterOID = "1.3.6.1.4.1.6827.500.11.5.1.1.5." + qabID + "." + enc;
			String quickFrameIP = "1.3.6.1.4.1.6827.500.11.5.1.1.4." + qabID + "." + enc;
			String quickAccessState = "1.3.6.1.4.1.6827.500.11.5.1.1.3." + qabID + "." + enc;
			
			addSet.put(quickFrameIP, data.getFrame_IP());
			//for parameter states 4, 5 and 6 the parameter OID is sent without the slot
			if (data.getParameterState() == 4)
			{
				addSet.put(parameterOID, data.getParameter_OID());
			}
			else if (data.getParameterState() == 5)
			{
				addSet.put(parameterOID, data.getParameter_OID());
			}
			else if (data.getParameterState() == 6)
			{
				addSet.put(parameterOID, data.getParameter_OID());
			}
			else if (data.getParameter_OID().length() > 0)
			{
				// Other states append the slot, so OID "x.y" with slot 3 becomes "x.y.3".
				addSet.put(parameterOID, data.getParameter_OID() + "." + slot);
			}
			else
			{
				// An empty OID stays empty instead of becoming "." plus the slot.
				addSet.put(parameterOID, "");
			}
				
			if (data.isParameterValueUsed())
			{
				addSet.put(value, new Integer(data.getParameterValue()));
			}
			else
			{
				addSet.put(value, new Integer(NCPConstants.INVALID_VALUE));
			}
				
			addSet.put(quickAccessState, new Integer(data.getParameterState()));
		}

		//send missing unused encoders
		for (int noSetIndex = 0; noSetIndex < encoders.size(); noSetIndex++)
		{
			// The filler sets reuse the button ID taken from the last data entry.
			int enc = ((Integer)encoders.get(noSetIndex)).intValue();
			int qabID = quickAccessID;
			
			String value = "1.3.6.1.4.1.6827.500.11.5.1.1.6." + qabID + "." + enc;
			String parameterOID = "1.3.6.1.4.1.6827.500.11.5.1.1.5." + qabID + "." + enc;
			String quickFrameIP = "1.3.6.1.4.1.6827.500.11.5.1.1.4." + qabID + "." + enc;
			String quickAccessState = "1.3.6.1.4.1.6827.500.11.5.1.1.3." + qabID + "." + enc;
				
			addSet.put(quickFrameIP, "");
			addSet.put(parameterOID, "");
			addSet.put(value, new Integer(NCPConstants.INVALID_VALUE));
			addSet.put(quickAccessState, new Integer(1));
				
		}

		return addSet;
	}
}
