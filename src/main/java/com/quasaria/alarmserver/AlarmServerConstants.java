/*
 * Shared static constants for the server GUI: display names for license kinds, tab identifiers
 * with their labels and headers, two log limits, and identifier and colour pairs for action and
 * detail log entries.
 */
package com.quasaria.alarmserver;

import java.awt.Color;

/**
 * This class contains all constants relating to the AlarmServer framework.
 * 
 */
public class AlarmServerConstants 
{
    
	/**
	 * Display names for the five license kinds.
	 */
	public static final String PLUS_LICENSE_DESCRIPTION = "Plus Clients";
	public static final String GENERAL_LICENSE_DESCRIPTION = "General Clients";
	public static final String STD_WEB_LICENSE_DESCRIPTION = "Web Clients";
	public static final String PLUS_WEB_LICENSE_DESCRIPTION = "Plus Web Clients";
	public static final String THIRD_PARTY_LICENSE_DESCRIPTION = "Third Party Support";
	
	/**
	 * Panel identifiers run 0 to 6 with no gaps. Each has a matching *_PANEL_LABEL below, and
	 * every panel except the neighbourhood panel also has a *_PANEL_HEADER.
	 */
	public static final int NCP_PANEL_IDENTIFIER = 0;
	public static final int JINI_SERVER_PANEL_IDENTIFIER = 1;
	public static final int CLIENT_PANEL_IDENTIFER = 2;
	public static final int CONSOLE_PANEL_IDENTIFIER = 3;
    public static final int PRODUCT_LOG_PANEL_IDENTIFIER=4;
    public static final int THIRD_PARTY_PANEL_IDENTIFIER = 5;
    public static final int DBADMIN_PANEL_IDENTIFIER = 6;
	
	public static final String NCP_PANEL_LABEL = "NCP";
    public static final String JINI_SERVER_PANEL_LABEL = "VistaLINK PRO Neighbourhood";
	public static final String CLIENT_PANEL_LABEL = "Clients";
    public static final String CONSOLE_PANEL_LABEL = "Server Log";
    public static final String PRODUCT_LOG_PANEL_LABEL = "Product Update Log";
    public static final String THIRD_PARTY_PANEL_LABEL = "Third Party";
    public static final String DBADMIN_PANEL_LABEL = "DBAdmin Log";
    
	public static final String CLIENT_PANEL_HEADER = "Server Connections Listing";
	public static final String CONSOLE_PANEL_HEADER = "Server Log";
    public static final String NCP_PANEL_HEADER = "Active";
    public static final String PRODUCT_LOG_PANEL_HEADER = "Product Update Log";
    public static final String THIRD_PARTY_PANEL_HEADER = "Third Party Listing";
    public static final String DBADMIN_PANEL_HEADER = "DBAdmin Log";
    
    public static final int DETAILS_LOG_LIMIT = 300;
    public static final int ACTIONS_LOG_LIMIT = 100;
	
	/**
	 * Action states are numbered 0 to 3, and each one pairs with the ACTION_*_COLOR of the same
	 * name below.
	 */
	public static final int ACTION_LOADING_IDENTIFIER = 0;
	public static final int ACTION_STARTED_IDENTIFIER = 1;
	public static final int ACTION_COMPLETED_IDENTIFIER = 2;
	public static final int ACTION_ERROR_IDENTIFIER = 3;
	
	/**
	 * The loading colour equals DETAIL_NORMAL_COLOR and the error colour equals
	 * DETAIL_ERROR_COLOR, so the two logs share these shades.
	 */
	public static final Color ACTION_LOADING_COLOR = new Color(228, 228, 228);
	public static final Color ACTION_STARTED_COLOR = new Color(179, 254, 165);
	public static final Color ACTION_COMPLETED_COLOR = new Color(254, 165, 179);
	public static final Color ACTION_ERROR_COLOR = new Color(252, 219, 152);
	
	/**
	 * Detail entries have only two states, 0 for normal and 1 for error, and each is matched by a
	 * DETAIL_*_COLOR.
	 */
	public static final int DETAIL_NORMAL_IDENTIFIER = 0;
	public static final int DETAIL_ERROR_IDENTIFIER = 1;
	
	public static final Color DETAIL_NORMAL_COLOR = new Color(228, 228, 228);
	public static final Color DETAIL_ERROR_COLOR = new Color(252, 219, 152);
}
