package com.quasaria.prod.crosspoint.utilities;

import com.quasaria.prod.model.ICrosspointParticipant;
import com.quasaria.prod.snmpmanager.SnmpManager;

import java.util.logging.Logger;

/**
 * Static helpers that read router sizes, labels and crosspoint state through SNMP gets. Every
 * numeric query reports failure as -1 rather than throwing.
 */
public class CrosspointUtilities 
{
	private static final Logger logger = Logger.getLogger(CrosspointUtilities.class.getName());
	
	/**
	 * Utility method to issue an SnmpManager Get on the specified Crosspoint Participant
	 * to return the number of inputs available, using the participant's
	 * number of inputs OID. Returns -1 if the value cannot be obtained.
	 */
	public static int getNumberOfInputsFromRouter(SnmpManager manager, ICrosspointParticipant crosspointParticipant)
	{
		int			numberOfInputs = -1;
		
		// A missing manager or participant counts as a failed read, so callers only need to test
		// for -1.
		if (manager == null || crosspointParticipant == null)
		{
			return numberOfInputs;
		}
		
		String numberOfInputsOID = crosspointParticipant.getCrosspointOutputNumInputsOID();
		
		logger.info("CrosspointUtilities - Get number of inputs - " + numberOfInputsOID );

		String numberOfInputsValue = null;
		
		// A null or blank OID skips the SNMP get and leaves the value null, which returns -1
		// below.
		if (numberOfInputsOID != null && numberOfInputsOID.trim().length() > 0)
		{
			logger.info("CrosspointUtilities - Perform Get on - " + crosspointParticipant.getHostIp() + " " + numberOfInputsOID);
			
			numberOfInputsValue = manager.get(numberOfInputsOID);
		}

		logger.info("CrosspointUtilities - Retrieved Input Value - " + numberOfInputsValue);
		
		try {
			if (numberOfInputsValue == null)
			{
				return -1;
			}

			// A non-numeric reply such as "16 inputs" throws NumberFormatException and also maps
			// to -1.
			numberOfInputs = Integer.parseInt(numberOfInputsValue);
		}
		catch (NumberFormatException e) {
			return -1;
		}
		
		return numberOfInputs;
	}
	
	/**
	 * Utility method to issue an SnmpManager Get on the specified Crosspoint Participant
	 * to return the number of outputs available, using the participant's
	 * number of outputs OID. Returns -1 if the value cannot be obtained.
	 */
	public static int getNumberOfOutputsFromRouter(SnmpManager manager, ICrosspointParticipant crosspointParticipant)
	{
		int			numberOfOutputs = -1;
		
		// Same -1 rules as getNumberOfInputsFromRouter, applied to the outputs OID.
		if (manager == null || crosspointParticipant == null)
		{
			return numberOfOutputs;
		}
		
		String numberOfOutputsOID = crosspointParticipant.getCrosspointOutputNumOutputsOID();
		
		logger.info("CrosspointUtilities - Get number of outputs OID - " + numberOfOutputsOID );

		String numberOfOutputsValue = null; 
		
		if (numberOfOutputsOID != null && numberOfOutputsOID.trim().length() > 0)
		{
			logger.info("CrosspointUtilities - Perform Get on - " + crosspointParticipant.getHostIp() + " " + numberOfOutputsOID);
			
			numberOfOutputsValue = manager.get(numberOfOutputsOID);
		}
		
		logger.info("CrosspointUtilities - Retrieved Output Value - " + numberOfOutputsValue);
		
		try
		{
			if (numberOfOutputsValue == null)
			{
				return -1;
			}

			numberOfOutputs = Integer.parseInt(numberOfOutputsValue);
		}
		catch (NumberFormatException e)
		{
			return -1;
		}
		
		return numberOfOutputs;
	}
	
	/**
	 * Utility method to return a String array of the connected input labels for this
	 * crosspoint participant based on its Input Label Base OID.
	 */
	public static String[] getLabelsForInputs(SnmpManager manager, ICrosspointParticipant crosspointParticipant, int numberOfInputs)
	{
		// Zero or a negative count, such as the -1 failure value, gives an empty array instead of
		// a NegativeArraySizeException.
		if (numberOfInputs <= 0) 
		{
			return new String[0];
		}
		
		String[] inputLabels = new String[numberOfInputs];
		
		// Pre-filling with "" means no entry is ever null, even when the manager, participant or
		// base OID is missing or a get returns null.
		for (int i = 0; i < inputLabels.length; i++)
		{
			inputLabels[i] = "";
		}
		
		if (manager != null && crosspointParticipant != null)
		{
			String baseOID = crosspointParticipant.getCrosspointOutputInputLabelBaseOID();
			
			if (baseOID != null && baseOID.trim().length() > 0)
			{
				for(int i = 0; i < inputLabels.length; i++)
				{
					// Label OIDs are 1-based. With 3 inputs the gets are base.1, base.2 and
					// base.3, stored at indices 0, 1 and 2.
					String succeedingOID = baseOID + "." + (i + 1);
					
					String inputLabelToReturn = manager.get(succeedingOID);
					
					if (inputLabelToReturn != null)
					{
						inputLabels[i] = inputLabelToReturn.trim();
					}
				}
			}
		}
		
		return inputLabels;
	}

	/**
	 * Utility method to return a String array of the connected output labels for this
	 * crosspoint participant based on its Output Label Base OID.
	 */
	public static String[] getLabelsForOutputs(SnmpManager manager, ICrosspointParticipant crosspointParticipant, int numberOfOutputs )
	{
		// Same rules as getLabelsForInputs: a non-positive count gives an empty array, entries
		// default to "" and OIDs run from base.1 to base.numberOfOutputs.
		if (numberOfOutputs <= 0 )
		{
			return new String[0];
		}
		
		String[] outputLabels = new String[numberOfOutputs];

		for (int i = 0; i < outputLabels.length; i++)
		{
			outputLabels[i] = "";
		}
		
		if (manager != null && crosspointParticipant != null)
		{
			String baseOID = crosspointParticipant.getCrosspointOutputOutputLabelBaseOID();
			
			if (baseOID != null && baseOID.trim().length() > 0)
			{
				for(int i = 0; i < outputLabels.length; i++)
				{
					String succeedingOID = baseOID + "." + (i + 1);
					
					String labelToReturn = manager.get(succeedingOID);
					
					if (labelToReturn != null )
					{
						outputLabels[i] = labelToReturn.trim();
					}
				}
			}
		}
		
		return outputLabels;
	}
	
	/**
     * Return the mapped input for the routerOutput passed in. If a router call
     * fails, -1 will be returned.
     */
    public static int getCurrentlyMappedInputForOutput(SnmpManager manager, ICrosspointParticipant crosspointParticipant, int routerOutput)
    {
        // Router outputs are numbered from 1, so 0 or a negative output returns -1 before any SNMP
        // get.
        if (manager == null || crosspointParticipant == null || routerOutput <= 0)
        {
            return -1;
        }
        
        // Format Output Input Base OID with Current Router Output
        int resultInput = -1;
        
        String crosspointOutputInputBaseOID = crosspointParticipant.getCrosspointOutputsInputBaseOID();
        
        // For output 4 the queried OID is the base OID followed by ".4".
        crosspointOutputInputBaseOID += "." + routerOutput;
        
        String valueFromOID = manager.get(crosspointOutputInputBaseOID);
        
        try
        {
            // A null or non-numeric reply throws NumberFormatException. It is printed and
            // resultInput stays -1.
            resultInput = Integer.parseInt(valueFromOID);
        } catch (NumberFormatException e)
        {
            e.printStackTrace();
        }

        return resultInput;
    }
}
