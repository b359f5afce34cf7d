package com.quasaria.prod.permission.masking;

import com.quasaria.prod.dbmanager.Sql;
import com.quasaria.prod.permission.ICredentialManager;
import com.quasaria.prod.util.standalone.IStandaloneManager;

import java.util.Collection;
import java.util.Map;

/**
 * Picks a delegate on every call rather than once at construction. A change in standalone mode
 * therefore takes effect on the next call without rebuilding this object.
 */
public class HotSwappableMaskingAccessManager implements IMaskingAccessManager {
	private IStandaloneManager standaloneManager;
	private Sql dbConnection;
	private IMaskingAccessManager nullMaskingAccessManager;
	private IMaskingAccessManager maskingAccessManager;
	private ICredentialManager credentialManager;
	
	/**
	 * No delegate is built here. Both are created on first use.
	 */
	public HotSwappableMaskingAccessManager(ICredentialManager credentialManager, IStandaloneManager standaloneManager, Sql dbConnection) {
		this.standaloneManager = standaloneManager;
		this.credentialManager = credentialManager;
		this.dbConnection = dbConnection;
	}
	
    /**
     * 
     * @return the String[] of available grids
     */
    public String[] getAllGrids() {
        return getMaskingAccessManager().getAllGrids();
    }

    /**
     * 
     * @param userName
     * @return a String[] of accessible grids for this user
     */
    public String[] getAccessibleGrids(String userName) {
        return getMaskingAccessManager().getAccessibleGrids(userName);
    }

    /**
     * 
     * @param userName
     * @return the String[] of grid names that are restricted for the corresponding user.
     */
    public String[] getGridRestrictionList(String userName) {
        return getMaskingAccessManager().getGridRestrictionList(userName);
    }

    public void removeGrid(String gridName, String userName) {
        getMaskingAccessManager().removeGrid(gridName, userName);
    }

    /**
     * Set the grids that the specified user can access
     * @param grids
     * @param userName
     */
    public void setGridRestrictions(String[] grids, String userName) {
        getMaskingAccessManager().setGridRestrictions(grids, userName);
    }

    /**
     * Set the hardware that the specified user can access
     * @param hardware
     * @param userName
     */
    public void setHardwareRestrictions(Collection hardware, String userName) {
        getMaskingAccessManager().setHardwareRestrictions(hardware, userName);
    }

    /**
     * 
     * @param user
     * @return the Map for hardware restrictions for this user
     */
    public Map getHardwareRestrictions(String user) {
        return getMaskingAccessManager().getHardwareRestrictions(user);
    }

    /**
     * Set the services that the specified user can access
     * @param services
     * @param userName
     */
    public void setServiceRestrictions(Collection services, String userName) {
        getMaskingAccessManager().setServiceRestrictions(services, userName);
    }

    /**
     * 
     * @param user
     * @return the Map for service restrictions for this user
     */
    public Map getServiceRestrictions(String user) {
        return getMaskingAccessManager().getServiceRestrictions(user);
    }

    /**
     * Set the crosspoints that the specified user can access
     * @param crosspoints
     * @param userName
     */
    public void setCrosspointRestrictions(Collection crosspoints, String userName) {
        getMaskingAccessManager().setCrosspointRestrictions(crosspoints, userName);
    }

    /**
     * 
     * @param user
     * @return the Map for crosspoint restrictions for this user
     */
    public Map getCrosspointRestrictions(String user) {
        return getMaskingAccessManager().getCrosspointRestrictions(user);
    }
    
    
    // -- utility methods -- //
    private IMaskingAccessManager getMaskingAccessManager() {
		// The database-backed manager is used only when not standalone and a connection exists.
		// Otherwise every call goes to the no-op manager, whose grid getters return null instead
		// of an empty array.
		if (!standaloneManager.isStandalone() && dbConnection != null) {
			return getStandardMaskingAccessManager();
		} else {
			return getNullMaskingAccessManager();
		}
	}

	/**
	 * Created on first use and reused by later calls.
	 */
	private IMaskingAccessManager getNullMaskingAccessManager() {
		if (nullMaskingAccessManager == null) {
			nullMaskingAccessManager = new NullMaskingAccessManager();
		}
		
		return nullMaskingAccessManager;
	}
	
	/**
	 * Built on first use with the constructor's credential manager and connection. The instance is
	 * kept when the mode later switches away and back.
	 */
	private IMaskingAccessManager getStandardMaskingAccessManager() {
		if (maskingAccessManager == null) {
			maskingAccessManager = new MaskingAccessManager(credentialManager, dbConnection);
		}
		
		return maskingAccessManager;
	}
	
}
