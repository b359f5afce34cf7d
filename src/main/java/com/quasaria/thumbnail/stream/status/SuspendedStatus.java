/*
 * Status value whose instances all count as equal and whose text is SUSPENDED.
 */
package com.quasaria.thumbnail.stream.status;

public class SuspendedStatus implements IThumbnailStatus{

    public boolean equals(Object obj){
        return (obj instanceof SuspendedStatus);
    }
    
    public String toString() {
        return "SUSPENDED";
    }

    
}
