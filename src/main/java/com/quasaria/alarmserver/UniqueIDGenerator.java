/*
 * Builds string identifiers for model elements by joining a per-type tag with the formatted time
 * of the request, plus a counter suffix when requests land in the same formatted millisecond.
 * generateUID maps a Class to a request type by testing it against a fixed list of model classes
 * and interfaces, then passes that type to getUniqueID, which picks the tag and appends the time.
 * The shared instance from getInstance keeps the previous call's date and type and the repeat
 * counter, so each result depends on the call made just before it, from any caller. Model classes
 * are loaded by name on first use through classForName and cached in static fields.
 */
package com.quasaria.alarmserver;

import com.quasaria.prod.interfaces.IUniqueIDGenConstants;
import com.quasaria.prod.uid.IUniqueIDGenerator;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * This class is reponsible to generate unique id
 */
public class UniqueIDGenerator implements IUniqueIDGenerator, IUniqueIDGenConstants {

    /**
     * Holds the single instance; it stays null until the first getInstance call.
     */
    public static IUniqueIDGenerator uniqueIDGen = null;

    /**
     * Date of the previous successful getUniqueID call; it starts at construction time, but
     * lastType keeps it from causing a suffix on the first call.
     */
    private Date lastDate = new Date();

    /**
     * Type of the previous successful call, with -1 meaning no call has completed yet, which
     * disables the repeat check; apart from that test its value does not affect the suffix.
     */
    private int lastType = -1;

    /**
     * Counts repeats of the same time string, whatever the type. It is reset to 0 whenever the
     * time string changes.
     */
    private int upNumber = 0;

    /**
     * Private, so instances come only from getInstance.
     */
    private UniqueIDGenerator()
    {
    }

    // Static method to get instance of Singleton class
    public static IUniqueIDGenerator getInstance()
    {
        // The first call creates the instance and later calls return that same object, so all
        // callers share its repeat state.
        if (uniqueIDGen == null)
        {
            uniqueIDGen = new UniqueIDGenerator();
        }
        return uniqueIDGen;
    }

    /**
     * Each of these fields caches a model class loaded by name; it stays null until generateUID
     * first reaches its test, and later tests reuse the loaded class.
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

    /**
     * For the MIB control kinds both a class and an interface are cached, and a match on either
     * one picks the same request type.
     */
    static Class mibControlClass;
    static Class iMibControlClass;

    static Class mibControlSetClass;
    static Class iMibControlSetClass;

    static Class mibControlSetGroupClass;
    static Class iMibControlSetGroupClass;

    /**
     * Tests clazz against the cached types in the order written and stops at the first one it is
     * assignable to, so a class matching several gets the earlier type; ViewControl and
     * ViewLegacyControl both give the control type. A null clazz throws NullPointerException at
     * the first test, and a model class missing from the class path throws NoClassDefFoundError
     * for any clazz whose tests reach it.
     */
    public String generateUID(Class clazz)
    {
        int requestedUIDType = -1;

        if ((viewIconClass == null ? viewIconClass = classForName("com.quasaria.prod.model.gfx.view.components.ViewIcon"): viewIconClass).isAssignableFrom(clazz))
        {
            requestedUIDType = ID_REQUEST_CDVE;
        }
        else if ((viewCustomIconClass == null ? viewCustomIconClass = classForName("com.quasaria.prod.model.gfx.view.components.ViewCustomIcon"): viewCustomIconClass).isAssignableFrom(clazz))
        {
            requestedUIDType = ID_REQUEST_CUSTOM;
        }
        else if ((viewControlClass == null ? viewControlClass = classForName("com.quasaria.prod.model.gfx.view.components.ViewControl"):viewControlClass).isAssignableFrom(clazz))
        {
            requestedUIDType = ID_REQUEST_CONTROL;
        }
        else if ((viewLegacyControlClass == null ? viewLegacyControlClass = classForName("com.quasaria.prod.model.gfx.view.components.ViewLegacyControl"): viewLegacyControlClass).isAssignableFrom(clazz))
        {
            requestedUIDType = ID_REQUEST_CONTROL;
        }
        else if ((viewThumbnailClass == null ? viewThumbnailClass = classForName("com.quasaria.prod.model.gfx.view.components.ViewThumbnail"):viewThumbnailClass).isAssignableFrom(clazz))
        {
            requestedUIDType = ID_REQUEST_GRAPHICS_THUMBNAIL;
        }
        else if ((viewClockClass == null ? viewClockClass = classForName("com.quasaria.prod.model.gfx.view.components.ViewClock"):viewClockClass).isAssignableFrom(clazz))
        {
            requestedUIDType = ID_REQUEST_CLOCK;
        }
        else if ((viewBlockClass == null ? viewBlockClass = classForName("com.quasaria.prod.model.gfx.view.components.ViewBlock"):viewBlockClass).isAssignableFrom(clazz))
        {
            requestedUIDType = ID_REQUEST_BLOCK;
        }
        else if ((gfxViewClass == null ? gfxViewClass = classForName("com.quasaria.prod.model.gfx.view.GfxView"):gfxViewClass).isAssignableFrom(clazz))
        {
            requestedUIDType = ID_REQUEST_VIEW;
        }
        else if ((viewGroupElementClass == null ? viewGroupElementClass = classForName("com.quasaria.prod.containers.ViewGroupElement"):viewGroupElementClass).isAssignableFrom(clazz))
        {
            requestedUIDType = ID_REQUEST_VIEWGROUP;
        }
        else if ((iVectorClass == null ? iVectorClass = classForName("com.quasaria.prod.model.gfx.view.components.vectors.interfaces.IVector"):iVectorClass).isAssignableFrom(clazz))
        {
            requestedUIDType = ID_REQUEST_VECTOR;
        }
        else if ((mibControlClass == null ? mibControlClass = classForName("com.quasaria.prod.model.mibcontrol.MIBControl"):mibControlClass).isAssignableFrom(clazz) ||
                 (iMibControlClass == null ? iMibControlClass = classForName("com.quasaria.prod.model.mibcontrol.interfaces.IMIBControl"): iMibControlClass).isAssignableFrom(clazz)) 
        {
            requestedUIDType = ID_REQUEST_MIBCONTROL;
        } 
        else if ((mibControlSetClass == null ? mibControlSetClass = classForName("com.quasaria.prod.model.mibcontrol.MIBControlSet"):mibControlSetClass).isAssignableFrom(clazz) ||
                 (iMibControlSetClass == null ? iMibControlSetClass = classForName("com.quasaria.prod.model.mibcontrol.interfaces.IMIBControlSet"): iMibControlSetClass).isAssignableFrom(clazz))
        {
            requestedUIDType = ID_REQUEST_MIBCONTROL_SET;
        } 
        else if ((mibControlSetGroupClass == null ? mibControlSetGroupClass = classForName("com.quasaria.prod.model.mibcontrol.MIBControlSetGroup"):mibControlSetGroupClass).isAssignableFrom(clazz) ||
                 (iMibControlSetGroupClass == null ? iMibControlSetGroupClass = classForName("com.quasaria.prod.model.mibcontrol.interfaces.IMIBControlSetGroup"): iMibControlSetGroupClass).isAssignableFrom(clazz))
        {
            requestedUIDType = ID_REQUEST_MIBCONTROL_SET_GROUP;
        } 
        else
        {
            // Anything that matches none of the tests is treated as a page.
            requestedUIDType = ID_REQUEST_PAGE;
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

    /**
     * Stamps the identifier with the current time.
     */
    public String getUniqueID(int elementType)
    {
        return getUniqueID(elementType, new Date());
    }

    /**
     * The given date need not be the current time; it becomes the reference that the next call's
     * repeat check compares against.
     */
    public String getUniqueID(int elementType, Date date)
    {
        StringBuffer identifier = new StringBuffer();

        // Each case appends only its type's tag; the time part is added after the switch.
        switch (elementType)
        {
            case ID_REQUEST_SERVICE:
            {
                identifier.append(ID_TAG_SERVICE);
                break;
            }
            case ID_REQUEST_BUNDLE:
            {
                identifier.append(ID_TAG_BUNDLE);
                break;
            }
            // GfxView
            case ID_REQUEST_VIEW:
            {
                identifier.append(ID_TAG_VIEW);
                break;
            }
            case ID_REQUEST_VIEWGROUP:
            {
                identifier.append(ID_TAG_VIEWGROUP);
                break;
            }
            case ID_REQUEST_PROFILE:
            {
                identifier.append(ID_TAG_PROFILE);
                break;
            }
            // ViewIcon
            case ID_REQUEST_CDVE:
            {
                identifier.append(ID_TAG_CDVE);
                break;
            }
            // Vector
            case ID_REQUEST_VECTOR:
            {
                identifier.append(ID_TAG_VECTOR);
                break;
            }
            case ID_REQUEST_CONFIGURATION_GROUP:
            {
                identifier.append(ID_TAG_CONFIGURATION_GROUP);
                break;
            }
            case ID_REQUEST_CONFIGURATION:
            {
                identifier.append(ID_TAG_CONFIGURATION);
                break;
            }
            case ID_REQUEST_STREAM:
            {
                identifier.append(ID_TAG_STREAM);
                break;
            }
            case ID_REQUEST_STREAM_GROUP:
            {
                identifier.append(ID_TAG_STREAM_GROUP);
                break;
            }
            case ID_REQUEST_CUSTOM:
            {
                identifier.append(ID_TAG_CUSTOM);
                break;
            }
            case ID_REQUEST_LAUNCH:
            {
                identifier.append(ID_TAG_LAUNCH);
                break;
            }
            case ID_REQUEST_LAUNCH_GROUP:
            {
                identifier.append(ID_TAG_LAUNCH_GROUP);
                break;
            }
            // ViewControl
            case ID_REQUEST_CONTROL:
            {
                identifier.append(ID_TAG_CONTROL);
                break;
            }
            case ID_REQUEST_THUMBNAIL:
            {
                identifier.append(ID_TAG_THUMBNAIL);
                break;
            }
            case ID_REQUEST_THUMBNAIL_GROUP:
            {
                identifier.append(ID_TAG_THUMBNAIL_GROUP);
                break;
            }
            // ViewThumbnail
            case ID_REQUEST_GRAPHICS_THUMBNAIL:
            {
                identifier.append(ID_TAG_VIEW_THUMBNAIL);
                break;
            }
            // ViewClock
            case ID_REQUEST_CLOCK:
            {
                identifier.append(ID_TAG_CLOCK);
                break;
            }
            case ID_REQUEST_PAGE:
            {
                identifier.append(ID_TAG_PAGE);
                break;
            }
            case ID_REQUEST_DVL:
            {
                identifier.append(ID_TAG_DVL);
                break;
            }
            case ID_REQUEST_DVL_GROUP:
            {
                identifier.append(ID_TAG_DVL_GROUP);
                break;
            }
            // ViewBlock
            case ID_REQUEST_BLOCK:
            {
                identifier.append(ID_TAG_BLOCK);
                break;
            }
            case ID_REQUEST_ECV:
            {
                identifier.append(ID_TAG_ECV);
                break;
            }
            case ID_REQUEST_CROSSPOINT:
            {
                identifier.append(ID_TAG_CROSSPOINT);
                break;
            }
            case ID_REQUEST_CROSSPOINT_GROUP:
            {
                identifier.append(ID_TAG_CROSSPOINT_GROUP);
                break;
            }
            case ID_REQUEST_MACRO:
            {
                identifier.append(ID_TAG_MACRO);
                break;
            }
            case ID_REQUEST_MACRO_GROUP:
            {
                identifier.append(ID_TAG_MACRO_GROUP);
                break;
            }
            case ID_REQUEST_MIBCONTROL:
            {
                identifier.append(ID_TAG_MIBCONTROL);
                break;
            }
            case ID_REQUEST_MIBCONTROL_SET:
            {
                identifier.append(ID_TAG_MIBCONTROL_SET);
                break;
            }
            case ID_REQUEST_MIBCONTROL_SET_GROUP:
            {
                identifier.append(ID_TAG_MIBCONTROL_SET_GROUP);
                break;
            }
            // An unmapped type returns null before the state fields are touched, so it neither
            // resets nor advances the repeat counter.
            default:
                System.out.println("QuasariaAlarmServer:generateUniqueID:unknown elemnt type, returning null, elementType=" + elementType);
                return null;
        }

        // The pattern gives day and month names, day, time down to milliseconds, zone and year in
        // the default locale and time zone, so two calls in the same millisecond format
        // identically. The comparison below is on these strings, not on the Date values.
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

        // Recorded only after the suffix decision, so the next call compares against this call
        // rather than against itself.
        lastDate = date;
        lastType = elementType;

        // The tag comes first, then the time string with any repeat suffix.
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
            // The class is loaded by its fully qualified name.
            return Class.forName(className);
        }
        catch (ClassNotFoundException ex)
        {
            // initCause returns Throwable, hence the cast back; throwing an Error lets the caching
            // expressions in generateUID call this without handling a checked exception.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
        }
    }
}
