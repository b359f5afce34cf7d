/*
 * Resolves a macro argument that gives a launch's UID or name into a Launch, and maps a Launch
 * back to its UID. It tries the in-memory launch graph first, by UID and then by name, and then
 * queries the LAUNCH table. Each constructor sets only one of the two sources, leaving the other
 * null.
 */
package com.quasaria.macro.resolving;

import com.quasaria.prod.dbmanager.ISqlProvider;
import com.quasaria.prod.dbmanager.Sql;
import com.quasaria.prod.launch.ILaunchGraph;
import com.quasaria.prod.model.Launch;
import com.quasaria.prod.util.token.ITokenArgumentResolvingStrategy;
import com.quasaria.prod.util.token.exception.ArgumentResolutionStrategyException;

import java.sql.ResultSet;

public class LaunchResolvingStrategy implements ITokenArgumentResolvingStrategy
{
    private ILaunchGraph launchGraph;
    private ISqlProvider sqlProvider;

    public LaunchResolvingStrategy()
    {
    }

    public LaunchResolvingStrategy(ISqlProvider sqlProvider)
    {
        this.sqlProvider=sqlProvider;
    }

    public LaunchResolvingStrategy(ILaunchGraph launchGraph)
    {
        this.launchGraph = launchGraph;
    }

    public Class getType()
    {
        return Launch.class;
    }

    public Object resolve(String argValue)
        throws ArgumentResolutionStrategyException
    {
        Launch launch = null;
        if(launchGraph != null)
            launch = lookupLaunch(argValue);
        // Reached when there is no graph, or when the graph knows the argument as neither a UID
        // nor a name.
        if(launch == null)
        {
          String name = argValue;
          String uid = argValue;
          // Exceptions anywhere in this block are printed and swallowed. In that case name and uid
          // keep whatever they held, which is the argument itself if no column was read.
          try
          {
            // quotes and backslashes are escaped so the value stays inside the SQL literal
            String escapedValue = Sql.fixStrForWrite(argValue);
            String sqlQuery = "SELECT launchName, launchUID from LAUNCH WHERE launchUID = '" + escapedValue + "' OR launchName = '" + escapedValue +  "';";
            ResultSet rs = sqlProvider.getSQLConnection().getResultSet(sqlQuery);
            try
            {
              // Only the first matching row is used; when the argument matches several rows, the
              // database's row order decides which one.
              rs.next();
              name = rs.getString("launchName");
              uid = rs.getString("launchUID");
            }
            finally
            {
              rs.close();
            }
          }
          catch (Exception ex)
          {
            ex.printStackTrace();
          }
          // A Launch is always returned; when nothing was found, the argument serves as both name
          // and UID.
          launch = new Launch(name, uid);
        }

        return launch;
    }


    public String resolve(Object argValue)
        throws ArgumentResolutionStrategyException
    {
        if (argValue instanceof Launch)
            return ((Launch) argValue).getUID();
        else
            return null;
    }

    /**
     * The UID is checked before the name. If the id is one launch's UID and another launch's name,
     * the launch with that UID is returned.
     */
    private Launch lookupLaunch(String id)
    {
        Launch launch = launchGraph.getLaunchByUID(id);
        if (launch == null)
            launch = launchGraph.getLaunch(id);

        return launch;
    }
}
