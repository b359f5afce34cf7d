package com.quasaria.prod.jini.service;

/** 
 * Provides support for retrieval of the Jini Start Time, 
 * Server Port, and Newer Instance Replacement Priority.<br>
 *   
 * <br><br><b>Responsibilities</b><br>
 * <br>
 * <li>Support for the following additional detailed information:
 *   	<ol>Jini Start Time</ol>
 * 		<ol>Server Port</ol>
 * 		<ol>Newer Instance Replacement Priority</ol>
 *   </li>
 * </ul>
 *   
 * <br><b>Interfaces Implemented</b><br>
 * <br>
 * 	 com.quasaria.prod.jini.service.IVLProService
 *   &nbsp;&nbsp;&nbsp;
 * <br>
 *
 * @phase:implementation
 * 
 * @see com.quasaria.prod.jini.service.IVLProService
 */
public interface IServerInfo extends IVLProService {
	  	/**
	  	 * ServerInfo returns NOT_APPLICABLE_INT (-1) when the port is unset.
	  	 */
	  	int getPort();
    	/**
    	 * Likewise -1 when no priority has been set.
    	 */
    	int getPriority();
		/**
		 * Multi-line, tab-indented text; subclasses append their own lines to ServerInfo's.
		 */
		String getFullDescription();
}
