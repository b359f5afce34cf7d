/*
 * Turns a trap's varbind list into an IVarBindingValues by asking the binding manager, slot by
 * slot, which label each position carries for the trap's product OID, then storing that slot's
 * text under the label. extractBindings runs the plain extraction first and the timestamp pass
 * second, so the second pass can overwrite the extracted VITC value. The static
 * USE_ADVANCED_TIMESTAMP_DISPLAY flag is read both when an extractor is built and on every
 * extraction. The VITC rewrite needs both readings to be true.
 */
package com.quasaria.alarmserver.logger.varbind;

import uk.co.westhawk.snmp.stack.AsnOctets;
import com.quasaria.prod.traps.manager.QuasariaTrapKey;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * At extraction time, the varbinds of an QuasariaTrapKey are matched against the
 * binding meta-data held by the QuasariaVariableBindingManager and the binding
 * values are returned.
 * 
 *
 */
public class TrapBindingExtractor {
	
	private static Logger logger = Logger.getLogger(TrapBindingExtractor.class
			.getName());
    
    /**
     * Read at construction to decide whether the formatters are created, and again on each
     * extraction; turning it on after an extractor exists has no effect for that extractor,
     * because its formatters stay null.
     */
    public static boolean USE_ADVANCED_TIMESTAMP_DISPLAY = false;
    
	private QuasariaVariableBindingManager bindingManager;
    /**
     * Both formatters are created only when the flag is on, and the VITC rewrite runs only when
     * neither is null.
     */
    private SimpleDateFormat timeStampformatter = null;
    private SimpleDateFormat milliSecondformatter = null;
	
	public TrapBindingExtractor(QuasariaVariableBindingManager bindingManager){
	    this.bindingManager = bindingManager;
	    if(USE_ADVANCED_TIMESTAMP_DISPLAY){
            timeStampformatter = new SimpleDateFormat( "HH:mm:ss" );
            milliSecondformatter = new SimpleDateFormat( "SSS" );
	    }
	}
	
	/**
	 * Each call builds a fresh values object whose fields start as empty strings, so labels with
	 * no matching varbind come back empty rather than null.
	 */
	public IVarBindingValues extractBindings(QuasariaTrapKey trapEventInfo){
	    VarBindingValues varBindingValues = new VarBindingValues();
	    performExtraction(varBindingValues, trapEventInfo);
	    performAdvancedVITCHandling(varBindingValues, trapEventInfo);
	    return varBindingValues;
	}

    private void performExtraction(VarBindingValues varBindingValues, QuasariaTrapKey trapEventInfo){
		// When the list is null, nothing is extracted and every value stays empty.
		List varBindsList = trapEventInfo.getVarbinds();
		
		if(varBindsList!=null){
			String productOID = trapEventInfo.getOid();
			String szVarbind = "";
			// The list index x is used directly as the varBindSlot looked up in the loaded
			// bindings, so slot 0 is the first varbind in the list.
			for (int x = 0; x < varBindsList.size(); x++) {
				// Calls to the Binding Manager to get binding values.
				QuasariaVariableBindingManager.VariableBinding varBinding = bindingManager.getBinding(
						productOID, x);
				// A position with no configured label is logged and skipped, so a trap with more
				// varbinds than configured slots still yields the labels that can be matched.
				if (varBinding == null) {
					logger.log(
							Level.SEVERE,
							"TrapBindingExtractor - got varbind in position " + Integer.toString(x) + " for product "+productOID + " but no varbing info on server");
					continue;
				}
				String varBindType = varBinding.getType();
				logger.log(Level.INFO, "retrieved varbinding value in position:"
						+ x + " for oid:" + productOID + "  type:"
						+ varBindType);
				
				// OV Settings.
				if(varBindType.equals(QuasariaVariableBindingManager.OV_TRAP_TAG) 
				        || varBindType.equals(QuasariaVariableBindingManager.GI_TRAP_TAG)
				        || varBindType.equals(QuasariaVariableBindingManager.OV_PR_VF_TAG)) {
					// OpenVault Trap Tag/Descriptor
				    Object o = varBindsList.get(x);
					// The three tag labels require raw octets here; a varbind of any other type
					// makes this cast throw ClassCastException out of extractBindings.
					AsnOctets asnOctet = (AsnOctets) o;
					try {
						// The bytes are decoded as UTF-8 and then trimmed, so leading and trailing
						// spaces and control characters around the tag are dropped.
						szVarbind = new String(asnOctet.getBytes(), "UTF-8").trim();
					} catch (UnsupportedEncodingException e1) {
						e1.printStackTrace();
					}

					if(varBindType.equals(QuasariaVariableBindingManager.OV_TRAP_TAG)) {
						varBindingValues.setOvTrapTag(szVarbind);
					} else if(varBindType.equals(QuasariaVariableBindingManager.GI_TRAP_TAG)) {
                        varBindingValues.setGITrapTag(szVarbind);
					} else if(varBindType.equals(QuasariaVariableBindingManager.OV_PR_VF_TAG)){
					    varBindingValues.setOVProgramRatingVideoFormat(szVarbind);
					}
				} else {
					// Other labels use the varbind object's toString text without trimming; a
					// label that matches none of the branches below is only logged and is stored
					// nowhere.
					szVarbind = varBindsList.get(x).toString();
					if (varBindType.equals(QuasariaVariableBindingManager.VITC)) {
						varBindingValues.setVitc(szVarbind);
					} else if (varBindType
							.equals(QuasariaVariableBindingManager.GPI_LABEL)) {
						varBindingValues.setGpiLabel(szVarbind);
					} else if (varBindType
							.equals(QuasariaVariableBindingManager.ERROR_DURATION)) {
						varBindingValues.setErrorDuration(szVarbind);
					} else if (varBindType
							.equals(QuasariaVariableBindingManager.SWITCH_DETAILS)) {
						varBindingValues.setSwitchDetails(szVarbind);
					} else if (varBindType
							.equals(QuasariaVariableBindingManager.GENERAL1)) {
						varBindingValues.setGeneral1(szVarbind);
					} else if (varBindType
							.equals(QuasariaVariableBindingManager.GENERAL2)) {
						varBindingValues.setGeneral2(szVarbind);
					} else if (varBindType
							.equals(QuasariaVariableBindingManager.GENERAL3)) {
						varBindingValues.setGeneral3(szVarbind);
					} 
				}
				
				logger.log(Level.INFO,
						"varbinding value:" + szVarbind);				
			}
		}
    }
    
    /**
     * Replaces the VITC value with a timestamp built from the event date, followed by
     * a frame count derived from the milliseconds, so it can be displayed in the client.
     * Only active when USE_ADVANCED_TIMESTAMP_DISPLAY is set.
     */
    private void performAdvancedVITCHandling(VarBindingValues varBindingValues, QuasariaTrapKey trapEventInfo){
        if(USE_ADVANCED_TIMESTAMP_DISPLAY){
            // The formatters are null when the flag was off at construction, and this guard then
            // skips the rewrite instead of failing.
            if(timeStampformatter!=null && milliSecondformatter!=null){
                StringBuffer advancedTimeStamp;
                try{
                    advancedTimeStamp = new StringBuffer(timeStampformatter.format(trapEventInfo.getEventDate()));
                    // Milliseconds are scaled to a 30 frame second and truncated: at 500 ms,
                    // 500*30/1000 = 15, so 14:03:07.500 becomes "14:03:07.15". At 999 ms
                    // the result is 29.
                    float flFrameCount = new Float( milliSecondformatter.format( trapEventInfo.getEventDate() ) ).floatValue()*30.0F/1000.0F;
                    int iFrameCount = new Float( flFrameCount ).intValue(); 
                    // The frame count is appended without padding: 33 ms gives 33*30/1000 = 0.99,
                    // which truncates to 0, so the time ends in ".0" rather than ".00".
                    advancedTimeStamp.append("." + iFrameCount);
                }catch(Exception ex){
                    // Any exception while building the timestamp replaces VITC with this fixed
                    // error text, and the extracted value is not kept.
                    advancedTimeStamp = new StringBuffer("AdvTS Error");
                }
                varBindingValues.setVitc(advancedTimeStamp.toString());                
            }
        }
    }

}
