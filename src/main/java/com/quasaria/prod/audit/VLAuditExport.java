/*
 * Builds fixed-width text lines for an audit archive: a signature line, a column header underlined
 * with '=' characters, and one row per VLAuditData entry. Each field is left-aligned and padded
 * with spaces by pad to the widths in the PADCHARS constants, so the header and the rows line up
 * only while they share those widths. writeAuditArchiveHeader writes the signature and then the
 * header, so calling it before any writeAuditDataToFile puts the rows beneath the header. The
 * caller owns the FileWriter, and neither method flushes or closes it.
 */
package com.quasaria.prod.audit;

import java.io.FileWriter;

/**
 * Formats audit log entries and writes them to a text file.
 */
public class VLAuditExport
{
    /**
     * Line ending added after the signature, the header, the underline and each row; it is CR LF
     * on every platform.
     */
    private String strCr               = "\r\n";
    private String strDefaultPadChar   = " ";
    private String strFileSignature    = "/* Example Audit Log File */";
    
    /**
     * Column widths in characters. The header puts one 22-character 'Date/Time' heading over the
     * separate date and time columns.
     */
    private static final int PADCHARS_DATE  = 11;
    private static final int PADCHARS_TIME = 11;
    private static final int PADCHARS_DESC = 48;
    private static final int PADCHARS_USER = 32;
    private static final int PADCHARS_DETAILS = 11;
    /**
     * Sum of all widths: 11+11+48+32+11 = 113. It sets the length of the '=' underline.
     */
    private final int PADCHARS_TOTAL = PADCHARS_DATE + PADCHARS_TIME + PADCHARS_DESC +
        PADCHARS_USER + PADCHARS_DETAILS;
        
                
    
    /*
     * Pads a field up to the given length; fields already that long are returned unchanged.
     */
    private static String pad(String strSource, 
                              String strPad, 
                              int iLength, 
                              boolean bPadOnLeft)
    {
        // A value at least as long as the column is returned whole, not cut, so an over-long field
        // pushes the later columns to the right on that row.
        if (strSource.length() >= iLength)
            return strSource;
        
        // Fills the buffer with iLength copies of the pad string; with a one-character pad this is
        // exactly iLength characters.
        StringBuffer strBuf = new StringBuffer();
        for (int iPadIndex = 0; iPadIndex < iLength; iPadIndex++)
            strBuf.append(strPad);
        
        // Left padding places the source at the end, which right-aligns it; otherwise the source
        // goes at the start. Example: pad("User", " ", 8, false) gives "User    ".
        if (bPadOnLeft)
            strBuf.replace((iLength - strSource.length()), iLength, strSource);
        else
            strBuf.replace(0, strSource.length(), strSource);
        
        return strBuf.toString();
    }
                    
    /**
     * Format the file header...
     */
    private String getFileHeader()
    {
        StringBuffer strBuf = new StringBuffer();
        strBuf.append(pad("Date/Time", this.strDefaultPadChar, PADCHARS_DATE+PADCHARS_TIME, false));
        strBuf.append(pad("Audit Description", this.strDefaultPadChar, PADCHARS_DESC, false));
        strBuf.append(pad("User", this.strDefaultPadChar, PADCHARS_USER, false));
        strBuf.append(pad("Details", this.strDefaultPadChar, PADCHARS_DETAILS, false));
        strBuf.append(this.strCr);
        
        // Padding an empty string with "=" gives a rule of 113 '=' characters across all columns.
        strBuf.append(pad("", "=", PADCHARS_TOTAL, false));
        strBuf.append(this.strCr);
        
        return strBuf.toString();
    }
    
    /**
     * Write a @VLAuditData instance to an output stream.
     */
    public void writeAuditDataToFile(FileWriter archiveFileWriter, VLAuditData auditData) throws Exception
    {
        StringBuffer strBuf = new StringBuffer();
        
        strBuf.delete(0, strBuf.length());
        // Dates and times are written through toString, so their text layout comes from those
        // objects. A value of 11 or more characters gets no space before the next column.
        strBuf.append(pad(auditData.event_datestamp.toString(), " ", PADCHARS_DATE, false));
        strBuf.append(pad(auditData.event_timestamp.toString(), " ", PADCHARS_TIME, false));
        strBuf.append(pad(auditData.event_desc, " ", PADCHARS_DESC, false));
        strBuf.append(pad(auditData.user, " ", PADCHARS_USER, false));
        strBuf.append(pad(auditData.event_details, " ", PADCHARS_DETAILS, false));
        strBuf.append(this.strCr);
        
        // Any write exception goes to the caller here, unlike the header method, which catches it.
        archiveFileWriter.write(strBuf.toString());        
    }
        
    /**
     * Write the file signature and column header to the archive file.
     * @param fileOutputWriter - the writer for the archive file
     * @return true if written successfully, false if not.
     */
    public boolean writeAuditArchiveHeader(FileWriter fileOutputWriter)
    {
        try
        {
            fileOutputWriter.write(this.strFileSignature);
            fileOutputWriter.write(this.strCr);
            
            fileOutputWriter.write(getFileHeader());                  
        }
        catch (Exception ex)
        {
            // A failure is reported on standard output and turned into a false return instead of
            // an exception.
            System.out.println("VLAuditExport:writeAlarmArchiveHeader:exception writing file - " + ex.getMessage());
            return false;
        }
        
        return true;
    }
         
}
