package com.quasaria.alarmserver.logger.varbind;

import com.quasaria.config.trap.TrapDataUtility;
import com.quasaria.prod.dbmanager.ISqlProvider;
import com.quasaria.prod.dbmanager.Sql;
import com.quasaria.prod.traps.manager.QuasariaTrapKey;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.Vector;

/**
 * This class deals with doing the lookup of the variable bindings for a given product and
 * varBind slot, using the bindings loaded from the var_binding table. When given an
 * QuasariaTrapKey, it will extract the relevant values for a given product OID.
 *  
 */
public class QuasariaVariableBindingManager {

	// Variable binding Protocol Label tags that match those found in the Database
	public static final String GPI_LABEL = "GPILabel";
	public static final String ERROR_DURATION = "ErrorDuration";
	public static final String VITC = "VITC";
	public static final String SWITCH_DETAILS = "SwitchDetails";
	public static final String OV_TRAP_TAG = "OVInput";
	public static final String OV_PR_VF_TAG = "OVPRateVidFormat";
    public static final String GI_TRAP_TAG = "GIInputTag";
    
    // General Variable Binding Tags used when specified from no other label. 
    // Upto 3 generic variable bindings can be requested.
    public static final String GENERAL1 = "General1";
    public static final String GENERAL2 = "General2";
    public static final String GENERAL3 = "General3";
	
	private ISqlProvider sqlProvider;
	private TrapBindingExtractor trapBindingExtractor;
	private Vector varBindVec; //Used to store each varBind as a VariableBinding
	/**
	 * The extractor is created here, so TrapBindingExtractor.USE_ADVANCED_TIMESTAMP_DISPLAY must
	 * be set before this constructor runs for the VITC formatters to exist.
	 */
	public QuasariaVariableBindingManager(ISqlProvider sqlProvider){
		this.sqlProvider = sqlProvider;
		varBindVec = new Vector(); 
		trapBindingExtractor = new TrapBindingExtractor(this);
	}
	
	/**
	 * loadBindings loads all the variable binding info from the database and 
	 * stores it in an internal vector of VariableBinding Objects for use at lookup time.
	 * @throws SQLException
	 */
	public void loadBindings() throws SQLException{
		Sql sql = sqlProvider.getSQLConnection();
		//Column names to be retrieved.
		String productOIDCol = "productOID";
		String varBindSlotCol = "varBindSlot";
		String typeCol = "fieldType";
		String varBindingSelectStmnt = "SELECT " + productOIDCol  + ", "
															+varBindSlotCol  + ", " 
		                                                    + typeCol + " " 
		                                          + "FROM var_binding;";
		ResultSet rsVariableBindings = sql.getResultSet(varBindingSelectStmnt);
		
		try{
			// Rows are appended and never replaced, so calling this twice keeps the earlier rows,
			// and those still win lookups. An SQL NULL productOID or fieldType makes trim throw a
			// NullPointerException.
			while(rsVariableBindings.next()){
				addBinding(rsVariableBindings.getString(productOIDCol).trim(), rsVariableBindings.getInt(varBindSlotCol), rsVariableBindings.getString(typeCol).trim());
			}
		} catch(SQLException ise){
			throw ise;		
		} finally {
			rsVariableBindings.close();
		}
	}
	
	/**
	 * Returns a new values object per call; a field whose binding is not in the trap stays an
	 * empty string.
	 */
	public IVarBindingValues extractBindings(QuasariaTrapKey trapEventInfo){
	    return trapBindingExtractor.extractBindings(trapEventInfo);
	}
	
	/**
	 * getBinding returns the VariableBinding that corresponds to a given product OID and
	 * variable binding slot.
	 * 
	 * @param productOID
	 * @param varBindSlot
	 * @return the matching binding, or null if none is found
	 */
	protected VariableBinding getBinding(String productOID, int varBindSlot){
		VariableBinding varBinding = doLookupForVarBinding(productOID,
				varBindSlot);

		if (varBinding == null) {
			varBinding = doLookupForVarBinding(productOID, varBindSlot);
		}

		return varBinding;
	}
	
	/**
	 * Compares base OIDs from TrapDataUtility rather than full strings, so any trap OID sharing a
	 * base with a loaded row matches. The first match in load order wins, and null is returned
	 * when nothing matches, including before loadBindings.
	 */
	private VariableBinding doLookupForVarBinding(String productOID,
			int varBindSlot) {
		Iterator it = varBindVec.iterator();
		while(it.hasNext()){
			VariableBinding varBind = (VariableBinding) it.next();			
			String baseProductOID = TrapDataUtility.getBaseOID(productOID);
			String varBaseProductOID = TrapDataUtility.getBaseOID(varBind.getProductOID());
			if(baseProductOID.equals(varBaseProductOID)){
				if(varBind.getVarBindSlot()==varBindSlot){
					return varBind;
				}
			}
		}
		return null;
	}

	private void addBinding(String productOID, int varBindSlot, String type){
		varBindVec.add(new VariableBinding(productOID, varBindSlot, type));
	}

	/**
	 * VariableBinding is a simple getter wrapper for the values that appear
	 * in a row of the var_binding table.
	 *
	 */
	public class VariableBinding {
		private String productOID;
		private int varBindSlot;
		private String type;
		
		public VariableBinding(String productOID, int varBindSlot, String type){
			this.productOID = productOID;
			this.varBindSlot = varBindSlot;
			this.type = type;
		}
		public String getProductOID(){
			return this.productOID;
		}
		public int getVarBindSlot(){
			return this.varBindSlot;
		}	
		public String getType(){
			return this.type;
		}			
	}
}
