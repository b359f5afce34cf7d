/*
 * Holds a named launch entry, identified by a UID, that is either a URL or an executable. In URL
 * mode one string is kept in launchable. In EXEC mode values are kept per machine in a Hashtable
 * keyed by host name, and the no-argument getLaunchable and setLaunchable look up the local host
 * name to pick the entry. setLaunchType drops the data of the mode being left, so set the type
 * before the value: a value set first and the type switched afterwards is lost.
 */
package com.quasaria.prod.model;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Hashtable;

public class Launch
    extends UIDManagedElement
    implements IWebSuppressed, INamedElement
{
    public static final int LAUNCH_URL = 0;
    public static final int LAUNCH_EXEC = 1;

    public static final String URL = "URL";
    public static final String EXEC = "Executable";
    
    /**
     * Stays 0, which is LAUNCH_URL, when the two-argument constructor is used.
     */
    private int launchType;
    private String launchable;
    private String launchName;
    /**
     * Maps a machine host name to its executable string; null until the first EXEC value is added
     * or a table is set.
     */
    private Hashtable executables;
    
    public Launch(String hostName, String launchName, String launchable, int launchType, String uid)
    {
        super(uid);
        this.launchName = launchName;
        this.launchType = launchType;
        // A type other than the two constants stores nothing, and hostName is used only in EXEC
        // mode.
        if(launchType == LAUNCH_URL) {
            this.launchable = launchable;
        } else if(launchType == LAUNCH_EXEC) {
            addLaunchableForEXEC(hostName, launchable);
        }
    }

    public Launch(String launchName, String uid)
    {
       super(uid);
       this.launchName = launchName;
    }

    public String toString() {
        return getName();
    }

    public void setLaunchName(String launchName)
    {
        this.launchName = launchName;
    }
        
    public String getLaunchable()
    {
        if(launchType == LAUNCH_URL) {
            return launchable;
        } else {
            // Any type other than URL takes this path. The result is null when the local host has
            // no entry, and an empty string only when the local host name cannot be resolved.
            InetAddress addy = null;
            try {
                addy = InetAddress.getLocalHost();
            } catch (UnknownHostException e) {
                e.printStackTrace();
            }

            if(addy != null) {
                return getLaunchable(addy.getHostName());
            }
        }
        return "";
    }

    public String getLaunchable(String machineName)
    {
        if(executables != null) {
            return (String)executables.get(machineName);
        }
        return null;
    }
    
    public int getLaunchType()
    {
        return launchType;
    }
    
    public String getName()
    {
        return launchName;
    }

    public void setLaunchType(int type)
    {
        // Switching from EXEC to URL empties the table in place but keeps the object, so a table
        // obtained from getExecLaunchables also shows as empty. Setting the type the element
        // already has changes nothing.
        if(launchType == LAUNCH_EXEC && type == LAUNCH_URL){
            if(executables != null) {
                executables.clear();
            }
        } else if(launchType == LAUNCH_URL && type == LAUNCH_EXEC){
            launchable = null;
        }
        launchType = type;
    }
    
    public void setLaunchable(String launchable)
    {
        if(getLaunchType() == LAUNCH_URL) {
            this.launchable = launchable;
        } else if (getLaunchType() == LAUNCH_EXEC) {
            // In EXEC mode the value is stored under the local host name. For example, on host
            // alpha, setLaunchable("run.exe") puts alpha -> run.exe and replaces any earlier alpha
            // entry; if the name lookup fails, nothing is stored.
            this.launchable = null;
            InetAddress addy = null;
            try {
                addy = InetAddress.getLocalHost();
            } catch (UnknownHostException e) {
                e.printStackTrace();
            }
            if(addy != null) {
                addLaunchableForEXEC(addy.getHostName(), launchable);
            }
        }
    }
    
    public Hashtable getExecLaunchables()
    {
        return executables;
    }

    /**
     * Ignored unless the type is EXEC. A previous table other than the one passed in is cleared
     * first, so anyone still holding it sees it emptied.
     */
    public void setExecLaunchables(Hashtable executables)
    {
        if(getLaunchType() == LAUNCH_EXEC) {
            if (this.executables != null && this.executables != executables) {
                this.executables.clear();
                this.executables = null;
            }
            this.executables = executables;
        }
    }

    public void addLaunchableForEXEC(String machineName, String launchable)
    {
        // The table is created even when a null argument means nothing is put; the null check is
        // there because Hashtable rejects null keys and values.
        if(executables == null) {
            executables = new Hashtable();
        }
        if(machineName != null && launchable != null) {
            executables.put(machineName, launchable);
        }
    }

    public void removeLaunchableForEXEC(String machineName)
    {
        if(machineName != null && executables != null) {
            executables.remove(machineName);
        }
    }

    public String getTypeLabel()
    {
        return "Launch";
    }

    public void setName(String name)
    {
        setLaunchName(name);
    }

}
