/*
 * Resolves a macro argument that gives a graphics view's UID or name into a GfxView, and maps a
 * GfxView back to its UID. With an SQL provider, the gfx_views table is queried for a row whose
 * UID or Name equals the argument, and that row's values are used. Without a provider, both name
 * and UID are the argument itself.
 */
package com.quasaria.macro.resolving;

import com.quasaria.prod.dbmanager.ISqlProvider;
import com.quasaria.prod.dbmanager.Sql;
import com.quasaria.prod.model.gfx.view.GfxView;
import com.quasaria.prod.util.token.ITokenArgumentResolvingStrategy;
import com.quasaria.prod.util.token.exception.ArgumentResolutionStrategyException;

import java.sql.ResultSet;

public class GraphicsViewResolvingStrategy implements ITokenArgumentResolvingStrategy
{
  private ISqlProvider sqlProvider;

    public GraphicsViewResolvingStrategy()
    {
    }

    public GraphicsViewResolvingStrategy(ISqlProvider sqlProvider)
    {
        this.sqlProvider=sqlProvider;
    }

    public Class getType()
    {
        return GfxView.class;
    }

    public Object resolve(String argValue)
        throws ArgumentResolutionStrategyException
    {
        GfxView view = null;

        // Both values start as the argument, so they remain so whenever no row is read.
        String name = argValue;
        String uid = argValue;
        if ( sqlProvider != null )
        {
            try
            {
               // quotes and backslashes are escaped so the value stays inside the SQL literal
               String escapedValue = Sql.fixStrForWrite(argValue);
               String sqlQuery = "SELECT Name, UID from gfx_views "
                            + "WHERE UID = '" + escapedValue + "' "
                            + "OR Name = '" + escapedValue + "';";
               ResultSet rs = sqlProvider.getSQLConnection().getResultSet(sqlQuery);
               try
               {
                 // Only the first row is read, so if the argument matches more than one row, the
                 // chosen row depends on the database's row order.
                 rs.next();
                 name = rs.getString("Name");
                 uid = rs.getString("UID");
               }
               finally
               {
                 // The inner finally closes the result set even when reading a column fails; that
                 // exception then reaches the outer catch.
                 rs.close();
               }
             }
             catch(Exception ex)
             {
               // Failures are printed and swallowed, keeping whatever name and uid held at that
               // point.
               ex.printStackTrace();
             }
         }

         // A view is always returned, never null.
         view = new GfxView(name, uid);

         return view;
    }

    public String resolve(Object argValue)
        throws ArgumentResolutionStrategyException
    {
        if (argValue instanceof GfxView)
            return ((GfxView) argValue).getUID();
        else
            return null;
    }
}
