/*
 * Serializable holder for a server's license flags, license details, version strings and local IP
 * addresses. The constructor fills the IP list once from the local host and puts placeholder text
 * into the version and license strings. All other fields are set afterwards through the setters,
 * and each getter returns the stored value as it stands. The boolean license flags stay false and
 * the expiration date stays null until a setter changes them.
 */
package com.quasaria.prod.serialized;

import java.io.Serializable;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class QuasariaAlarmServerData implements Serializable
{
   private boolean m_bLicensedForEmail;
   private boolean m_bLicensedForScheduler;
   private boolean m_bTrialLicensedForClient;
   private boolean isLicensedForRedundancy;
   private boolean isLicensedForThumbnails;
   private String m_szVersionString;
   private String m_szProductVersionString;
   private boolean m_bLicensedForClient;

   /**
    * Holds host address strings gathered at construction; getServerIPList returns this same list
    * object, so additions or removals by a caller show in this holder.
    */
   private List serverIPList;
   private String m_szLicenseName;
   private String m_szPONumber;

   private Date m_sdLicenseExpirationDate;


   public QuasariaAlarmServerData()
   {
      // The list is created before either lookup runs, so it is empty rather than null when the
      // local host cannot be resolved.
      initServerIPList();
      m_szVersionString = "No Version Info";
      m_szProductVersionString = "No Product Version Info";
      m_szLicenseName = "Configured Only";
      m_szPONumber = "Configured Only";
   }

   public String getVersionString()
   {
      return m_szVersionString;
   }

   public String getLicenseName()
   {
      return m_szLicenseName;
   }

   public String getPONumber()
   {
      return m_szPONumber;
   }

   public String getProductBundleVersionString()
   {
      return m_szProductVersionString;
   }

   public Date getLicenseExpirationDate()
   {
      return m_sdLicenseExpirationDate;
   }

   /**
    * Stores the given Date reference directly; passing null leaves the holder with no expiration
    * date.
    */
   public void setLicenseExpirationDate( Date licenseExpirationDate )
   {
      m_sdLicenseExpirationDate = licenseExpirationDate;
   }


   public void setLicenseEmailEnabled( boolean enable )
   {
      m_bLicensedForEmail = enable;
   }


   public boolean isLicensedForEmail()
   {
      return m_bLicensedForEmail;
   }


   public boolean isLicensedForScheduling()
   {
      return m_bLicensedForScheduler;
   }


   public void setLicenseSchedulingEnabled( boolean enable )
   {
      m_bLicensedForScheduler = enable;
   }

   public void setVersionString( String szVersion )
   {
      m_szVersionString = szVersion;
   }

   public void setLicenseName( String szLicenseName )
   {
      m_szLicenseName = szLicenseName;
   }

   public void setPONumber( String szPONumber )
   {
      m_szPONumber = szPONumber;
   }

   public void setProductBundleVersionString( String szProductVersion )
   {
      m_szProductVersionString = szProductVersion;
   }

   public void setLicenseClientEnabled( boolean enable )
   {
      m_bLicensedForClient = enable;
   }

   public boolean isLicensedForClient()
   {
      return m_bLicensedForClient;
   }

   public void setTrialLicenseEnabled( boolean enable )
   {
      m_bTrialLicensedForClient = enable;
   }

   public boolean isTrialLicensedForClient()
   {
      return m_bTrialLicensedForClient;
   }

   public List getServerIPList()
   {
      return serverIPList;
   }

   public boolean isLicensedForRedundancy()
   {
      return isLicensedForRedundancy;
   }

   public void setIsLicensedForRedundancy( boolean isLicensedForRedundancy )
   {
      this.isLicensedForRedundancy = isLicensedForRedundancy;
   }

   public boolean isLicensedForThumbnails()
   {
      return isLicensedForThumbnails;
   }

   public void setIsLicensedForThumbnails( boolean isLicensedForThumbnails )
   {
      this.isLicensedForThumbnails = isLicensedForThumbnails;
   }


   private void initServerIPList()
   {
      this.serverIPList = new ArrayList();
      InetAddress[] inetAddresses;
      try
      {
         // Looks up the local host name first, then every address registered for that name. A host
         // with several addresses yields one string per address; for example, one IPv4 and one
         // IPv6 address give two entries.
         InetAddress inetAddress = InetAddress.getLocalHost();
         inetAddresses = InetAddress.getAllByName( inetAddress.getHostName() );
         for( int x = 0; x < inetAddresses.length; x++ )
            this.serverIPList.add( inetAddresses[x].getHostAddress() );
      }
      catch( UnknownHostException e )
      {
         // The failure is only printed and the constructor still completes. Both lookups happen
         // before any address is added, so the list is left empty.
         e.printStackTrace();
      }

   }
}
