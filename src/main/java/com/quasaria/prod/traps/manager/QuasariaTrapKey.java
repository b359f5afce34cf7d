/*
 * Holds the details of one received trap: source IP, slot, OID, trap number, varbind list, event
 * time, enterprise OID and two caller-defined objects. The no-argument and short constructors
 * start from sentinel values (-99 for slot and trap number, an empty string for IP and OID) and
 * the current time. The full constructor stores exactly what it is given. The setters let each
 * field change after construction.
 */
package com.quasaria.prod.traps.manager;

import java.util.Date;
import java.util.List;

public class QuasariaTrapKey
{
  private static int INVALID_SLOT = -99;
  private static int INVALID_TRAP_NUMBER = -99;

  public static final int NCP_STARTUP_TRAP_NUMBER = 100;
  public static final int NCP_FRAME_FOUND_TRAP_NUMBER = 102;  
  public static final int NCP_CONFIG_LOAD_TRAP_NUMBER = 103;  
  public static final int NCP_IGNORED_ARP_UPDATE_TRAP_NUMBER = 118;
  public static final int NCP_OPEN_VIEW_TRAP_NUMBER = 120;

  public static final int GLINKGENERAL_STARTUP_TRAP_NUMBER = 1000;
  public static final int GLINKGENERAL_END_TRAP_NUMBER = 1067;

  private static String INVALID_IP = "";
  private static String INVALID_OID = "";
  
  private String mszIP;
  private String mszOid; 

  private int miSlot;
  private int miTrapNumber; 

  /**
   * Stored and returned by reference, so a change made through the caller's list or through
   * getVarbinds shows up in both.
   */
  private List mVarbinds;  

  private Date mEventDate;
  
  private String mEnterpriseTrapOID;
  
  private Object mUserObject1 = null;
  private Object mUserObject2 = null;

  public QuasariaTrapKey()
  {
    mszIP = INVALID_IP;
    mszOid = INVALID_OID;
    miSlot = INVALID_SLOT;
    miTrapNumber = INVALID_TRAP_NUMBER;

    mEventDate = new Date();
  }

  /**
   * No sentinels are applied here: null or zero arguments are stored as given, and the user
   * objects stay null.
   */
  public QuasariaTrapKey(String szIP, int iSlot, 
                       String szOid, int iTrapNumber, List lvarbinds, Date eDate,
                       String enterpriseTrapOID)
  {
    mszIP = szIP;
    mszOid = szOid;
    miSlot = iSlot;
    miTrapNumber = iTrapNumber;
    mVarbinds = lvarbinds;
    mEventDate = eDate;
    mEnterpriseTrapOID = enterpriseTrapOID;
  }
  
  public QuasariaTrapKey(String szIP, int iSlot)
  {
    // Runs the default constructor first, so the OID and trap number keep their sentinels and the
    // event date is the current time.
    this();
    
    mszIP = szIP;
    miSlot = iSlot;
  }

  public QuasariaTrapKey(String szIP)
  {
    this();
    
    mszIP = szIP;
  }

  public String getIP()
  {
    return mszIP;
  }

  public String getOid()
  {
    return mszOid;
  }

  public int getSlot()
  {
    return miSlot;
  }


  public int getTrapNumber()
  {
    return miTrapNumber;
  }

  public List getVarbinds()
  {
    return mVarbinds;
  }

  public Date getEventDate()
  {
    return mEventDate;
  }

  public Object getUserObject1()
  {
    return mUserObject1;
  }

  public Object getUserObject2()
  {
    return mUserObject2;
  }
  
  public String getEnterpriseTrapOID()
  {
      return mEnterpriseTrapOID;
  }

  public void setIP(String szIP)
  {
    mszIP = szIP;
  }

  public void setOid(String szOid)
  {
    mszOid = szOid;
  }


  public void setSlot(int iSlot)
  {
    miSlot = iSlot;
  }   

  public void setTrapNumber(int iTrapNumber)
  {
    miTrapNumber = iTrapNumber;
  }   

  public void setVarbinds(List lvarbinds)
  {
    mVarbinds = lvarbinds;
  }
  
  public void setEventDate(Date eDate)
  {
    mEventDate = eDate;
  }

  public void setUserObject1(Object o)
  {
    mUserObject1 = o;
  }

  public void setUserObject2(Object o)
  {
    mUserObject2 = o;
  }
  
  public void setEnterpriseTrapOID(String enterpriseTrapOID)
  {
      mEnterpriseTrapOID = enterpriseTrapOID;
  }
}
