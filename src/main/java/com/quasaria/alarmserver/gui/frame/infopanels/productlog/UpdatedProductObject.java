/*
 * Holds one row of the product update log: a product's identity, its old and new product and trap
 * versions, the date of the update set it came from, and the trap and varbind insert, update and
 * delete lists when the log recorded them. The panel fills one instance per updated product; the
 * table model reads its versions and date, and the details pane receives the selected instance.
 */
package com.quasaria.alarmserver.gui.frame.infopanels.productlog;

import com.quasaria.config.productlog.update.castor.Deletes;
import com.quasaria.config.productlog.update.castor.Inserts;
import com.quasaria.config.productlog.update.castor.Updates;

import java.util.Date;

public class UpdatedProductObject
{
  /**
   * Taken from the enclosing update set, so every product in one set shares this date; the table
   * model dereferences it without a null check.
   */
  private Date _date;
  private String _oid;
  private String _name;
  /**
   * Version ints default to 0 when never set; the table model shows -1 as "-".
   */
  private int _oldversion;
  private int _newversion;
  private int _oldTrapVersion;
  private int _newTrapVersion;
  /**
   * The six list fields stay null unless the product's database changes include the matching trap
   * or varbind group.
   */
  private Inserts listTrapInserts;
  private Updates listTrapUpdates;
  private Deletes listTrapDeletes;
  private Inserts listVarBindInserts;
  private Updates listVarBindUpdates;
  private Deletes listVarBindDeletes;

  public Date getDate()
  {
    return _date;
  }

  public void setDate(Date date)
  {
    _date = date;
  }

  public String getName()
  {
    return _name;
  }

  public int getNewTrapVersion()
  {
    return _newTrapVersion;
  }

  public int getNewversion()
  {
    return _newversion;
  }

  public String getOid()
  {
    return _oid;
  }

  public int getOldTrapVersion()
  {
    return _oldTrapVersion;
  }

  public int getOldversion()
  {
    return _oldversion;
  }

  public void setName(String name)
  {
    _name = name;
  }

  public void setNewTrapVersion(int newTrapVersion)
  {
    _newTrapVersion = newTrapVersion;
  }

  public void setNewversion(int newversion)
  {
    _newversion = newversion;
  }

  public void setOid(String oid)
  {
    _oid = oid;
  }

  public void setOldTrapVersion(int oldTrapVersion)
  {
    _oldTrapVersion = oldTrapVersion;
  }

  public void setOldversion(int oldversion)
  {
    _oldversion = oldversion;
  }

  public Deletes getTrapDeletes()
  {
    return listTrapDeletes;
  }

  public Inserts getTrapInserts()
  {
    return listTrapInserts;
  }

  public Updates getTrapUpdates()
  {
    return listTrapUpdates;
  }

  public void setTrapDeletes(Deletes listTrapDeletes)
  {
    this.listTrapDeletes = listTrapDeletes;
  }

  public void setTrapInserts(Inserts listTrapInserts)
  {
    this.listTrapInserts = listTrapInserts;
  }

  public void setTrapUpdates(Updates listTrapUpdates)
  {
    this.listTrapUpdates = listTrapUpdates;
  }

  public Deletes getVarBindDeletes()
  {
    return listVarBindDeletes;
  }

  public Inserts getVarBindInserts()
  {
    return listVarBindInserts;
  }

  public Updates getVarBindUpdates()
  {
    return listVarBindUpdates;
  }

  public void setVarBindDeletes(Deletes listVarBindDeletes)
  {
    this.listVarBindDeletes = listVarBindDeletes;
  }

  public void setVarBindInserts(Inserts listVarBindInserts)
  {
    this.listVarBindInserts = listVarBindInserts;
  }

  public void setVarBindUpdates(Updates listVarBindUpdates)
  {
    this.listVarBindUpdates = listVarBindUpdates;
  }
}
