/*
 * Resolves a macro argument to a Dvl through the database persistor, and maps a Dvl back to its
 * UID.
 */
package com.quasaria.macro.resolving;

import com.quasaria.prod.model.dvl.Dvl;
import com.quasaria.prod.mvp.dvls.persistors.database.IDvlDatabasePersistor;
import com.quasaria.prod.util.token.ITokenArgumentResolvingStrategy;
import com.quasaria.prod.util.token.exception.ArgumentResolutionStrategyException;

public class DvlResolvingStrategy implements ITokenArgumentResolvingStrategy
{
    private IDvlDatabasePersistor dvlDatabasePersistor;

    public DvlResolvingStrategy()
    {
    }

    public DvlResolvingStrategy(IDvlDatabasePersistor dvlDatabasePersistor)
    {
        this.dvlDatabasePersistor = dvlDatabasePersistor;
    }

    public Class getType()
    {
        return Dvl.class;
    }

    public Object resolve(String argValue)
        throws ArgumentResolutionStrategyException
    {
        Dvl dvl = null;
        if(dvlDatabasePersistor != null)
            dvl = dvlDatabasePersistor.loadDvl(argValue);

        // When there is no persistor or the lookup returns null, a Dvl is built from the argument
        // itself, passed as the third and fourth constructor values, with the others null or zero.
        // As a result, this method never returns null.
        if (dvl == null)
            dvl = new Dvl(null, null, argValue, argValue, null, 0);

        return dvl;
    }

    public String resolve(Object argValue)
        throws ArgumentResolutionStrategyException
    {
        if (argValue instanceof Dvl)
            return ((Dvl) argValue).getUID();
        else
            return null;
    }
}
