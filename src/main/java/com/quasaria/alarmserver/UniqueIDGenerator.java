package com.quasaria.alarmserver;

import com.quasaria.prod.interfaces.IUniqueIDGenConstants;
import com.quasaria.prod.uid.IUniqueIDGenerator;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * This class is reponsible to generate unique id
 */
public class UniqueIDGenerator implements IUniqueIDGenerator, IUniqueIDGenConstants {

    public static IUniqueIDGenerator uniqueIDGen = null;

    /**
     * Holds the date passed to the most recent successful getUniqueID call.
     */
    private Date lastDate = new Date();

    /**
     * Starts at -1, which no case accepts, so the very first ID never gets a suffix.
     */
    private int lastType = -1;

    /**
     * Counts repeats of the same time string, whatever the type. It is reset to 0 whenever the
     * time string changes.
     */
    private int upNumber = 0;

    private UniqueIDGenerator()
    {
    }

    // Static method to get instance of Singleton class
    public static IUniqueIDGenerator getInstance()
    {
        // The instance is created on the first call. Later calls return that same object, and its
        // repeat state is shared by every caller.
        if (uniqueIDGen == null)
        {
            uniqueIDGen = new UniqueIDGenerator();
        }
        return uniqueIDGen;
    }

    /**
     * These fields are filled on demand by generateUID and stay set for the life of the class.
     */
    static Class viewIconClass;

    static Class viewCustomIconClass;

    static Class viewControlClass;

    static Class viewLegacyControlClass;

    static Class viewThumbnailClass;

    static Class viewClockClass;

    static Class viewBlockClass;

    static Class gfxViewClass;

    static Class viewGroupElementClass;

    static Class iVectorClass;

    static Class mibControlClass;
    static Class iMibControlClass;

    static Class mibControlSetClass;
    static Class iMibControlSetClass;

    static Class mibControlSetGroupClass;
    static Class iMibControlSetGroupClass;

    public String generateUID(Class clazz)
    {
        int requestedUIDType = -1;

        // The checks run in this order and the first match decides the type. A class that is
        // assignable to several of these types gets the earliest one. Each Class is loaded on
        // first use and then reused from its static field.
        if ((viewIconClass == null ? viewIconClass = classForName("com.quasaria.prod.model.gfx.view.components.ViewIcon"): viewIconClass).isAssignableFrom(clazz))
        {
            requestedUIDType = 5;
        }
        else if ((viewCustomIconClass == null ? viewCustomIconClass = classForName("com.quasaria.prod.model.gfx.view.components.ViewCustomIcon"): viewCustomIconClass).isAssignableFrom(clazz))
        {
            requestedUIDType = 11;
        }
        else if ((viewControlClass == null ? viewControlClass = classForName("com.quasaria.prod.model.gfx.view.components.ViewControl"):viewControlClass).isAssignableFrom(clazz))
        {
            requestedUIDType = 14;
        }
        else if ((viewLegacyControlClass == null ? viewLegacyControlClass = classForName("com.quasaria.prod.model.gfx.view.components.ViewLegacyControl"): viewLegacyControlClass).isAssignableFrom(clazz))
        {
            requestedUIDType = 14;
        }
        else if ((viewThumbnailClass == null ? viewThumbnailClass = classForName("com.quasaria.prod.model.gfx.view.components.ViewThumbnail"):viewThumbnailClass).isAssignableFrom(clazz))
        {
            requestedUIDType = 17;
        }
        else if ((viewClockClass == null ? viewClockClass = classForName("com.quasaria.prod.model.gfx.view.components.ViewClock"):viewClockClass).isAssignableFrom(clazz))
        {
            requestedUIDType = 18;
        }
        else if ((viewBlockClass == null ? viewBlockClass = classForName("com.quasaria.prod.model.gfx.view.components.ViewBlock"):viewBlockClass).isAssignableFrom(clazz))
        {
            requestedUIDType = 22;
        }
        else if ((gfxViewClass == null ? gfxViewClass = classForName("com.quasaria.prod.model.gfx.view.GfxView"):gfxViewClass).isAssignableFrom(clazz))
        {
            requestedUIDType = 2;
        }
        else if ((viewGroupElementClass == null ? viewGroupElementClass = classForName("com.quasaria.prod.containers.ViewGroupElement"):viewGroupElementClass).isAssignableFrom(clazz))
        {
            requestedUIDType = 3;
        }
        else if ((iVectorClass == null ? iVectorClass = classForName("com.quasaria.prod.model.gfx.view.components.vectors.interfaces.IVector"):iVectorClass).isAssignableFrom(clazz))
        {
            requestedUIDType = 6;
        }
        else if ((mibControlClass == null ? mibControlClass = classForName("com.quasaria.prod.model.mibcontrol.MIBControl"):mibControlClass).isAssignableFrom(clazz) ||
                 (iMibControlClass == null ? iMibControlClass = classForName("com.quasaria.prod.model.mibcontrol.interfaces.IMIBControl"): iMibControlClass).isAssignableFrom(clazz)) 
        {
            requestedUIDType = 28;
        } 
        else if ((mibControlSetClass == null ? mibControlSetClass = classForName("com.quasaria.prod.model.mibcontrol.MIBControlSet"):mibControlSetClass).isAssignableFrom(clazz) ||
                 (iMibControlSetClass == null ? iMibControlSetClass = classForName("com.quasaria.prod.model.mibcontrol.interfaces.IMIBControlSet"): iMibControlSetClass).isAssignableFrom(clazz))
        {
            requestedUIDType = 29;
        } 
        else if ((mibControlSetGroupClass == null ? mibControlSetGroupClass = classForName("com.quasaria.prod.model.mibcontrol.MIBControlSetGroup"):mibControlSetGroupClass).isAssignableFrom(clazz) ||
                 (iMibControlSetGroupClass == null ? iMibControlSetGroupClass = classForName("com.quasaria.prod.model.mibcontrol.interfaces.IMIBControlSetGroup"): iMibControlSetGroupClass).isAssignableFrom(clazz))
        {
            requestedUIDType = 30;
        } 
        else
        {
            // Any class that matches none of the checks above gets type 19, which is "PAGE".
            requestedUIDType = 19;
        }

        if (requestedUIDType != -1)
        {
            return getUniqueID(requestedUIDType);
        }
        else
        {
            return new StringBuffer("UNKNOWN-").append(System.currentTimeMillis()).toString();
        }
    }

    public String getUniqueID(int elementType)
    {
        // Uses the current time. Calls that land in the same millisecond are told apart only by
        // the suffix.
        return getUniqueID(elementType, new Date());
    }

    public String getUniqueID(int elementType, Date date)
    {
        StringBuffer identifier = new StringBuffer();

        switch (elementType)
        {
            case 0:
            {
                identifier.append("SERVICE");
                break;
            }
            case 1:
            {
                identifier.append("BUNDLE");
                break;
            }
            // GfxView
            case 2:
            {
                identifier.append("VIEW");
                break;
            }
            case 3:
            {
                identifier.append("VIEWGROUP");
                break;
            }
            case 4:
            {
                identifier.append("PROFILE");
                break;
            }
            // ViewIcon
            case 5:
            {
                identifier.append("CDVE");
                break;
            }
            // Vector
            case 6:
            {
                identifier.append("VECTOR");
                break;
            }
            case 8:
            {
                identifier.append("CONFIGGROUP");
                break;
            }
            case 7:
            {
                identifier.append("CONFIG");
                break;
            }
            case 9:
            {
                identifier.append("STREAM");
                break;
            }
            case 10:
            {
                identifier.append("STREAMGROUP");
                break;
            }
            case 11:
            {
                identifier.append("CUSTOM");
                break;
            }
            case 12:
            {
                identifier.append("LAUNCH");
                break;
            }
            case 13:
            {
                identifier.append("LAUNCHGROUP");
                break;
            }
            // ViewControl
            case 14:
            {
                identifier.append("VIEWCONTROL");
                break;
            }
            case 15:
            {
                identifier.append("THUMBNAIL");
                break;
            }
            case 16:
            {
                identifier.append("THUMBNAILGROUP");
                break;
            }
            // ViewThumbnail
            case 17:
            {
                identifier.append("VIEWTHUMBNAIL");
                break;
            }
            // ViewClock
            case 18:
            {
                identifier.append("CLOCK");
                break;
            }
            case 19:
            {
                identifier.append("PAGE");
                break;
            }
            case 20:
            {
                identifier.append("MVPDVL");
                break;
            }
            case 21:
            {
                identifier.append("MVPDVLGROUP");
                break;
            }
            // ViewBlock
            case 22:
            {
                identifier.append("VIEWBLOCK");
                break;
            }
            case 23:
            {
                identifier.append("VIEWECV");
                break;
            }
            case 24:
            {
                identifier.append("CROSSPOINT");
                break;
            }
            case 25:
            {
                identifier.append("CROSSPOINTGROUP");
                break;
            }
            case 26:
            {
                identifier.append("MACRO");
                break;
            }
            case 27:
            {
                identifier.append("MACROGROUP");
                break;
            }
            case 28:
            {
                identifier.append("MIBCONTROL");
                break;
            }
            case 29:
            {
                identifier.append("MIBCONTROLSET");
                break;
            }
            case 30:
            {
                identifier.append("MIBCONTROLSETGROUP");
                break;
            }
            // An unknown type returns null before the last date, type and counter are touched, so
            // the repeat tracking is unchanged.
            default:
                System.out.println("QuasariaAlarmServer:generateUniqueID:unknown elemnt type, returning null, elementType=" + elementType);
                return null;
        }

        // The pattern goes down to milliseconds and includes the zone name. It uses the default
        // locale and time zone. A new formatter is built on each call, so no formatter instance is
        // shared between calls.
        SimpleDateFormat dateFormat = new SimpleDateFormat("EE MMM dd HH:mm:ss:SSS zz yyyy");
        String dateString = dateFormat.format(date);

        // A suffix is added only when this call formats to the same millisecond string as the
        // previous call, whatever the type. The first repeat gets " O0", the next " O1", and so
        // on. Example: three type-2 calls in one millisecond give "VIEW<time>", "VIEW<time> O0"
        // and "VIEW<time> O1".
        if (dateString.equals(dateFormat.format(lastDate)) && lastType != -1)
        {
            dateString += " O" + (upNumber++);
        }
        else
        {
            // Any change of time string restarts the counter, so the next repeat starts
            // again at " O0".
            upNumber = 0;
        }

        // These are stored even when a suffix was added, so repeats keep chaining within the same
        // millisecond.
        lastDate = date;
        lastType = elementType;

        identifier.append(dateString);

        return identifier.toString();

    }

    /*
     * Loads a class by name; a missing class is reported as NoClassDefFoundError.
     */
    static Class classForName(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException ex)
        {
            // The checked exception is turned into an error that keeps the original as its cause.
            // A class missing at run time therefore makes generateUID throw NoClassDefFoundError.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
        }
    }
}
