/*
 * Status value for which any two instances are equal; its text is DEAD.
 */
package com.quasaria.thumbnail.stream.status;

public class DeadStatus implements IThumbnailStatus{

    public boolean equals(Object obj){
        return (obj instanceof DeadStatus);
    }
    
    public String toString() {
        return "DEAD";
    }
    
}
