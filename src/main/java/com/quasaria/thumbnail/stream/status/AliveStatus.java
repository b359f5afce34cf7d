/*
 * Status value whose instances all compare equal and print as ALIVE.
 */
package com.quasaria.thumbnail.stream.status;

public class AliveStatus implements IThumbnailStatus {

    public boolean equals (Object obj) {
        return (obj instanceof AliveStatus);
    }

    public String toString() {
        return "ALIVE";
    }
}
