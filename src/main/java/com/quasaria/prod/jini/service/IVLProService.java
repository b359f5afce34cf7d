/*
 * Common contract for service entries: serializable, cloneable Jini Entry types that expose type,
 * host, start time, database location and descriptions, with shared N/A placeholders for values
 * that do not apply.
 */
package com.quasaria.prod.jini.service;

import java.io.Serializable;

import net.jini.core.entry.Entry;

/** 
 *
 * @phase:design
 */
public interface IVLProService extends Cloneable, Serializable, Entry {
    String NOT_APPLICABLE = "N/A";
    int NOT_APPLICABLE_INT = -1;
    
    String getTypeString();
    long getServiceStartTime();
    String getHost();
    
    String getDatabaseHost();
    int getDatabasePort();
    String getHostAlias();
	String getFullDescription();


}
