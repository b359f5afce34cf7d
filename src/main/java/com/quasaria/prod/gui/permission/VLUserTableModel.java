/*
 * Presents a flat list of authorization objects, such as the one toFeatureList builds, as a
 * two-column table of description and a Boolean authorization flag. Feature rows are indented and
 * their flag is editable; every other row shows false and is read-only. Edits are written straight
 * into the feature objects held in the list.
 */
package com.quasaria.prod.gui.permission;

import com.quasaria.prod.permission.VLAuthFeature;
import com.quasaria.prod.permission.VLAuthObject;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

public class VLUserTableModel extends AbstractTableModel
{
  /**
   * Column headings; their indexes match the FEATURECOL constants.
   */
  private final String[] szCols =                {"Feature Description",
                                                 "Authorization"};
  private ArrayList tblFeatureList = null;

  public static final int FEATURECOL_DESCRIPTION = 0;
  public static final int FEATURECOL_DESCRIPTION_PREFERREDWIDTH = 150;
  public static final int FEATURECOL_AUTH = 1;
  public static final int FEATURECOL_AUTH_PREFERREDWIDTH = 80;

  private static final String FEATURETEXT_PADDING = "    ";

  public VLUserTableModel()
  {
  }

  public int getRowCount()
  {
    if (tblFeatureList == null)
      return 0;

    return tblFeatureList.size();
  }

  public int getColumnCount()
  {
    return szCols.length;
  }

  /**
   * Row 0's Boolean in the authorization column makes JTable use its checkbox renderer and editor.
   */
  public Class getColumnClass(int iCol)
  {
    // This isn't really a 'safe' call.  It could exception if our
    // table is completely empty, or we reach out to a column that
    // doesn't exist.
    return getValueAt(0, iCol).getClass();
  }

  public String getColumnName(int iCol)
  {
    return szCols[iCol];
  }

  public Object getValueAt(int iRow, int iCol)
  {
    try
    {
      // A null list, a row out of range or a non-auth element is caught below and yields null.
      VLAuthObject authItem = (VLAuthObject)tblFeatureList.get(iRow);

      // Features get four leading spaces, so "Print" shows as "    Print" under its category
      // heading.
      if (iCol == FEATURECOL_DESCRIPTION)
        if (authItem instanceof VLAuthFeature)
          return FEATURETEXT_PADDING + authItem.getTitle();
        else
          return authItem.getTitle();

      if (iCol == FEATURECOL_AUTH)
      {
        if (authItem instanceof VLAuthFeature)
        {
          VLAuthFeature featureItem = (VLAuthFeature)authItem;
          return featureItem.isFeatureAllowed();
        }
        return new Boolean(false);
      }
    }
    catch (Exception e)
    {
      System.out.println("getValueAt, exception=" + e.getMessage());
    }

    return null;
  }

  public boolean isCellEditable(int iRow, int iCol)
  {
    // Only feature rows are editable in the authorization column, which matches the fixed false
    // shown for all other rows.
    if (iCol == FEATURECOL_AUTH)
    {
      VLAuthObject authItem = (VLAuthObject)tblFeatureList.get(iRow);
      if (authItem instanceof VLAuthFeature)
        return true;
    }
    return false;
  }

  public void setValueAt(Object value, int iRow, int iCol)
  {
    try
    {
    // Casting a non-feature row throws and is caught below. No change event is fired after the
    // write.
    VLAuthFeature featureItem = (VLAuthFeature)tblFeatureList.get(iRow);

    if (featureItem != null)
    {
      featureItem.setFeatureAllowed(((Boolean)value).booleanValue());
    }
   }
   catch (Exception e)
   {
    e.printStackTrace();
   }
  }

  protected ArrayList getFeatureList()
  {
    return tblFeatureList;
  }

  /**
   * The list is kept by reference, so edits change the caller's objects. Replacing a null list
   * with null fires no change event.
   */
  protected void setFeatureList(ArrayList featureList)
  {
    ArrayList oldFeatureList = tblFeatureList;

    tblFeatureList = featureList;
    if (oldFeatureList != null || featureList != null)
      fireTableDataChanged();
  }
}
