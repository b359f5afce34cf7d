package com.quasaria.macro.resolving;

import com.quasaria.prod.dbmanager.ISqlProvider;
import com.quasaria.prod.dbmanager.Sql;
import com.quasaria.prod.model.Configuration;
import com.quasaria.prod.util.token.ITokenArgumentResolvingStrategy;
import com.quasaria.prod.util.token.exception.ArgumentResolutionStrategyException;

import java.sql.ResultSet;

/**
 * Turns a configuration UID or name into a Configuration, and a Configuration back into its UID.
 */
public class ConfigurationResolvingStrategy implements ITokenArgumentResolvingStrategy
{
    private ISqlProvider sqlProvider;

    public ConfigurationResolvingStrategy()
    {
    }

    public ConfigurationResolvingStrategy(ISqlProvider sqlProvider)
    {
        this.sqlProvider=sqlProvider;
    }

    public Class getType()
    {
        return Configuration.class;
    }

    public Object resolve(String argValue)
        throws ArgumentResolutionStrategyException
    {
        // Stays null when no SQL provider is set, which selects the fallback below.
        Configuration configuration = null;
        if(sqlProvider != null)
        {
          String name = argValue;
          String uid = argValue;
          ResultSet rs = null;
          try
          {
            // quotes and backslashes are escaped so the value stays inside the SQL literal
            String escapedValue = Sql.fixStrForWrite(argValue);
            // Matches either column, so the argument may be a UID or a name.
            String sqlQuery = "SELECT configName, configUID from Configuration " +
                         "WHERE configUID = '" + escapedValue + "' OR configName = '" +
                         escapedValue + "';";
            rs = sqlProvider.getSQLConnection().getResultSet(sqlQuery);
            rs.next();
            name = rs.getString("configName");
            uid = rs.getString("configUID");
          }
          catch (Exception ex)
          {
            // Errors are printed and swallowed; the Configuration is then built from whatever name
            // and uid hold at that point, the argument itself when no row was read.
            ex.printStackTrace();
          }
          finally
          {
            if (rs != null)
            {
              try
              {
                rs.close();
              }
              catch (Exception closeEx)
              {
                closeEx.printStackTrace();
              }
            }
          }
          configuration = new Configuration(name,uid);
        }

        // without a database, use the string as UID and name
        if(configuration == null)
          configuration = new Configuration(argValue, argValue);

        return configuration;
    }

    /**
     * Returns null for anything that is not a Configuration, including null.
     */
    public String resolve(Object argValue)
        throws ArgumentResolutionStrategyException
    {
        if (argValue instanceof Configuration)
            return ((Configuration) argValue).getUID();
        else
            return null;
    }
}
