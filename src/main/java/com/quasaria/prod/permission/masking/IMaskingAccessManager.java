package com.quasaria.prod.permission.masking;

import java.util.Collection;
import java.util.Map;

/**
 * Per-user restrictions on grids, hardware, services and crosspoints. In the database
 * implementation, the map getters map an element identifier to its type descriptor. The no-op
 * implementation returns null from the grid getters, so callers should allow for null arrays.
 */
public interface IMaskingAccessManager {

    /**
     * 
     * @return the String[] of available grids
     */
    public abstract String[] getAllGrids();

    /**
     * 
     * @param userName
     * @return a String[] of accessible grids for this user
     */
    public abstract String[] getAccessibleGrids(String userName);

    /**
     * 
     * @param userName
     * @return the String[] of grid names that are restricted for the corresponding user.
     */
    public abstract String[] getGridRestrictionList(String userName);

    /**
     * Drops a single grid restriction for the user and leaves the others in place.
     */
    public abstract void removeGrid(String gridName, String userName);

    /**
     * Set the grids that the specified user can access
     * @param grids
     * @param userName
     */
    public abstract void setGridRestrictions(String[] grids, String userName);

    /**
     * Set the hardware that the specified user can access
     * @param hardware
     * @param userName
     */
    public abstract void setHardwareRestrictions(Collection hardware, String userName);

    /**
     * 
     * @param user
     * @return the Map for hardware restrictions for this user
     */
    public abstract Map getHardwareRestrictions(String user);

    /**
     * Set the services that the specified user can access
     * @param services
     * @param userName
     */
    public abstract void setServiceRestrictions(Collection services, String userName);

    /**
     * 
     * @param user
     * @return the Map for service restrictions for this user
     */
    public abstract Map getServiceRestrictions(String user);

    /**
     * Set the crosspoints that the specified user can access
     * @param crosspoints
     * @param userName
     */
    public abstract void setCrosspointRestrictions(Collection crosspoints, String userName);

    /**
     * 
     * @param user
     * @return the Map for crosspoint restrictions for this user
     */
    public abstract Map getCrosspointRestrictions(String user);
}
