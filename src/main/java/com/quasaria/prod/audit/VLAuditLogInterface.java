/*
 * Holds the 1-based column positions of the audit log's database fields, from the primary key to
 * the details text.
 */
package com.quasaria.prod.audit;

public interface VLAuditLogInterface
{   
    //Column numbers of the audit log entries...
    public static final int DBCOL_PRIMARY_KEY = 1;
    public static final int DBCOL_DATE = 2;
    public static final int DBCOL_TIME = 3;
    public static final int DBCOL_DESCRIPTION = 4;
    public static final int DBCOL_USER = 5; 
    public static final int DBCOL_DETAILS = 6;
}
