/*
 * Identifies a recording session by an id and a display name, where the name plays no part in
 * equality. The hash is worked out once in the constructor from the id. equals accepts either
 * another session or an IMacroRecorder, in which case it compares against that recorder's session.
 */
package com.quasaria.macro.manager.history.recorder;

import java.io.Serializable;

public class RecorderSession implements Serializable {
	
    private String id;
    
    private String name;
    
    private int hashCode;
    
    public RecorderSession (String id, String name) {
        
        this.id = id;
        this.name = name;
        
        // With a null id, StringBuffer appends the text "null", so the hash matches that of the id
        // "null", but equals still tells the two apart.
        hashCode = new StringBuffer ("RecordSession_")
            .append(id).toString().hashCode();
    }
    
    public String getId() {
        return id;
    }
    
    public String getName() {
        return name;
    }
    
    public boolean equals (Object obj) {

        RecorderSession session = null;
        
        if (obj instanceof RecorderSession) 
            session = (RecorderSession)obj;
        
        if (obj instanceof IMacroRecorder)
            session = ((IMacroRecorder) obj).getSession();
        
        // Equality is decided by the cached hash and the id. Null or any other type gives false.
        return session == null ? false : session.hashCode == hashCode
            && (id == null ? session.id == null : id.equals(session.id));
    }
    
    public int hashCode() {
        return hashCode;
    }
}
