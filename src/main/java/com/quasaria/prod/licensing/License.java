/*
 * Holds one license's terms as mutable fields. Getters substitute defaults for unset values, and
 * setters write the fields, some of them by parsing strings. isValid checks the current time
 * against the installation and expiration dates, and getStatusMessage reports similar checks as
 * text. applyIncrementalLicense merges another license into this one after checking that the
 * licensee and purchase-order numbers link them, then records the increment's purchase-order
 * number in appliedIncrements so the same increment is refused a second time. Equality and hashing
 * use only the licensee and purchase-order number as their getters return them.
 */
package com.quasaria.prod.licensing;

import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class License implements ILicense
{
	/**
	 * Null marks an unlicensed copy: getLicensee then reports "Trial Version", and isLicensedCopy
	 * returns false.
	 */
	String licensedTo;
	String purchaseOrderNumber;				

	Date licenseExpirationDate;				
	Date licenseInstallationDate;
	
	/**
	 * Boxed so that an unset count reads as 0 through the getters, but applyIncrementalLicense
	 * unboxes it directly, so it must be set before an increment is applied.
	 */
	Integer licenseCopies;					
	Integer pluslicenseCopies;				
	
	/**
	 * Starts true, and no code in this class sets it to false: there is no setter, and an
	 * increment can only switch it on.
	 */
	boolean licenseEMailEnabled = true;					
	boolean licenseFileValid;				
	boolean hasSchedulingSupport ;		 		
	boolean isThirdPartyConfigurationClientEnabled ;	
	boolean isInNCPMode ;						
	boolean hasRedundancySupport ;				
	boolean hasThumbnailSupport ;
	
	/**
	 * Stays -1 until setNumberOfThirdPartyAgents is called.
	 */
	int numberOfThirdPartyAgents = -1;
	
	String salesPerson;
	String customerOrderNumber ;
	String customerEmail ;
	
	/**
	 * Starts at 1 rather than null, so getThirdPartyLicenseCopies can unbox it without a null
	 * check unless setThirdPartyLicenseCopies stores null.
	 */
	private Integer thirdPartyLicenseCopies = new Integer(1);
	/**
	 * Both web counts are set only by parsing strings in their setters, and they keep their old
	 * value when parsing fails.
	 */
	private int standardWebLicenseCopies = 0;
	private int graphicsWebLicenseCopies = 0;
	
	private boolean isIncremental  ;		
	private String parentLicensePONumber ;		
	private Date creationDate;
	
	/**
	 * Purchase-order numbers of increments already merged or recorded; applyIncrementalLicense and
	 * hasBeenApplied look them up here.
	 */
	private HashSet appliedIncrements = new HashSet();
	
	public License ()
	{
	}
	public String getLicensee ()
	{
		return (licensedTo == null) ? "Trial Version" : licensedTo ;
	}
	
	public boolean isSchedulingSupportEnabled ()
	{
		return hasSchedulingSupport ;
	}
	
	/**
	 * Unlike isLicensedCopy, a licensee literally named "Trial Version" also counts as a trial
	 * here, so the two checks can disagree for that name.
	 */
	public boolean isTrialLicense ()
	{
		return ((licensedTo == null) || (licensedTo.equals("Trial Version"))) ;
	}
	
	public boolean isLicensedCopy ()
	{
		return !(licensedTo == null) ;
	}
	
	public String getPONumber ()
	{
		return (purchaseOrderNumber != null) ? purchaseOrderNumber : "N/A" ;
	}
	
	public int getGeneralLicenseCopies ()
	{
		return (licenseCopies != null) ? licenseCopies.intValue () : 0;
	}
	
	public int getPlusLicenseCopies ()
	{
		return (pluslicenseCopies != null) ? pluslicenseCopies.intValue () : 0;		
	}
	
	/**
	 * Parses with new Integer, so a non-numeric string throws NumberFormatException to the caller,
	 * unlike the web-count setters, which catch and log the failure.
	 */
	void setPlusLicenseCopies (String pluslicenseCopies)
	{
		this.pluslicenseCopies = new Integer (pluslicenseCopies);
	}
	
	public int getThirdPartyLicenseCopies ()
	{
		return (thirdPartyLicenseCopies);		
	}
	
	public boolean isEmailSupportEnabled ()
	{
		return licenseEMailEnabled ;	
	}
		
	public boolean isThirdPartyMonitoringSystemSupportEnabled ()
	{
		return isThirdPartyConfigurationClientEnabled ;
	}
	
	public boolean isNCPSupportEnabled ()
	{
		return isInNCPMode;
	}
	
	public boolean isRedundantServerSupportEnabled ()
	{
		return hasRedundancySupport ;
	}
	
	public boolean isThumbnailSupportEnabled ()
	{
		return hasThumbnailSupport;
	}
	
	public int getThirdPartyAgentCount ()
	{
		return numberOfThirdPartyAgents ;		
	}
	
	public Date getExpirationDate ()
	{
		return licenseExpirationDate ;
	}
	
	public Date getInstallationDate ()
	{
		return licenseInstallationDate ;
	}
	
	void setLicensee (String licensedTo)
	{
		this.licensedTo = licensedTo;
	}
	
	public boolean isValid ()
	{
		return validate ();
	}

	
	
	public int getStandardWebLicenseCount ()
	{
		return standardWebLicenseCopies ;
	}
	
	public int getGraphicsWebLicenseCount ()
	{
		return graphicsWebLicenseCopies ;
	}
	

	/**
	 * Any parse failure is printed and the previous value is kept; for example, "abc" leaves the
	 * count at 0 if it was never set.
	 */
	public void setStandardWebLicenseCopies (String s)
	{
		try
		{
			standardWebLicenseCopies = new Integer (s).intValue();
		}
		
		catch (Exception e)
		{
			System.out.println ("standard web license parsing exception: " + e.toString());
		}
	}
	
	public void setGraphicsWebLicenseCopies (String s)
	{
		try
		{
			graphicsWebLicenseCopies = new Integer (s).intValue ();
		}
		
		catch (Exception e)
		{
			System.out.println ("graphics web license parsing exception: " + e.toString ());
		}
	}
	
	
	/**
	 * Passes when the copy is licensed or the installation date has been reached, and then only if
	 * expiration is still ahead or NCP mode is on. For example, a trial installed yesterday that
	 * expires tomorrow passes, while the same trial after expiry fails unless NCP is enabled.
	 */
	private boolean validate () 
	{
		Date currentDate = new Date ();
		boolean licenseFileValid = false ;
		
		// For a licensed copy the installation date is never consulted, so a valid-from date in
		// the future does not block it.
		if ((isLicensedCopy()) || (!currentDate.before(getInstallationDate())))			
		{
			if ((currentDate.before(getExpirationDate()) || isNCPSupportEnabled ()))
				licenseFileValid = true ;
			else
				System.out.println ("*** constructLicense, License has expired") ;
		}
		
		return licenseFileValid ;
	}
	
	
	    /**
	     * Count lines append the raw fields rather than the defaulting getters, so a count never
	     * set prints as null, while both date fields must be non-null for their toString calls.
	     */
	    public String toString ()
		{
			StringBuffer b = new StringBuffer ();
			
			b.append ("License Summary:\n") ;
			b.append ("- Licensed to: " + getLicensee ()).append("\n");
			b.append ("- Licensed for ").append (licenseCopies).append (" clients").append ("\n");
			b.append ("- Licensed for ").append (pluslicenseCopies).append (" Plus clients").append ("\n");
			b.append ("- Licensed for ").append (standardWebLicenseCopies).append (" standard web clients").append ("\n");
			b.append ("- Licensed for ").append (graphicsWebLicenseCopies).append (" graphics web clients").append ("\n");
			b.append ("- Supports scheduling system? ").append (hasSchedulingSupport).append("\n");
			b.append ("- Supports third party config system? ").append (isThirdPartyConfigurationClientEnabled).append ("\n");
			b.append ("- Supports NCP? ").append (isInNCPMode).append ("\n");
			
			b.append ("- Supports Thumbnails? ").append (isThumbnailSupportEnabled ()).append ("\n");
			b.append ("- Supports Redundancy? ").append (isRedundantServerSupportEnabled ()).append ("\n");
			
			b.append ("- License expiration date: ").append (licenseExpirationDate.toString()).append ("\n");
			b.append ("- License installation date: ").append (licenseInstallationDate.toString ());
			
			// Increment purchase-order numbers are appended back to back in the set's iteration
			// order.
			if (appliedIncrements.size () > 0)
			{
				StringBuffer buf = new StringBuffer ();
				Iterator it = appliedIncrements.iterator ();
				while (it.hasNext ())
					buf.append (it.next ());
				
				b.append ("- Previously applied incrementals: ").append (buf.toString ());
			}
			
			return b.toString ();
		}

		
	public int getTotalLicenseCount ()
	{
		return getPlusLicenseCopies () + getGeneralLicenseCopies ();
	}
	
	
	public int getTotalWebLicenseCount ()
	{
		return getStandardWebLicenseCount () + getGraphicsWebLicenseCount ();
	}
	
	
	/**
	 * Compares through the ILicense getters, so any implementation with the same licensee and
	 * purchase-order number is equal, and unset values compare by their defaults, "Trial Version"
	 * and "N/A".
	 */
	public boolean equals (Object obj)
	{
		if (!(obj instanceof ILicense))
			return false;
	
		ILicense license = (ILicense) obj;
		
		return (license.getPONumber ().equals (getPONumber ()) &&
				license.getLicensee ().equals (getLicensee ()));
	}
	
	
	public int hashCode ()
	{
		// Joins the same two getter values that equals compares, separated by a colon, so equal
		// License objects get equal hash codes.
		return new StringBuffer ().append (getLicensee ()).append (":").append (getPONumber ()).toString ().hashCode ();
	}

	
	public String getCustomerEmail ()
	{
		return customerEmail;
	}
	
	public String getCustomerOrderNumber ()
	{
		return customerOrderNumber;
	}
	
	public String getSalesPerson ()
	{
		return salesPerson;
	}
	
	/**
	 * Checks run in order: no installation date, installation date still ahead, then expiration.
	 * For example, installed last month and expiring next month gives "Ok.".
	 */
	public String getStatusMessage ()
	{
		java.sql.Date currentDate = new java.sql.Date (new java.util.Date ().getTime());
		
		if (getInstallationDate() == null)
			return "License not initialized.";
		
		if (currentDate.before (getInstallationDate ()))
			return "The valid from date is in the future.";
		
		if (currentDate.before (getExpirationDate ()))
			return "Ok.";
		
		return "The valid to date is in the past.";
	}
	
	
	
	
	public void setCustomerEmail (String customerEmail)
	{
		this.customerEmail = customerEmail ;
	}
	
	public void setHasRedundancySupport (boolean hasRedundancySupport)
	{
		this.hasRedundancySupport = hasRedundancySupport;
	}
	
	
	public void setHasSchedulingSupport (boolean b)
	{
		this.hasSchedulingSupport = b ;
	}
	
	public void setHasThumbnailSupport (boolean hasThumbnailSupport)
	{
		this.hasThumbnailSupport = hasThumbnailSupport;
	}
	
	
	public void setThirdPartyConfigurationClientEnabled (boolean b)
	{
		this.isThirdPartyConfigurationClientEnabled = b ;
	}

	
	
	
	
	public void setLicenseCopies (Integer licenseCopies)
	{
		this.licenseCopies = licenseCopies;
	}
	
	public void setLicensedTo (String licensedTo)
	{
		this.licensedTo = licensedTo;
	}
	
	public void setNumberOfThirdPartyAgents (int nAgents)
	{
		numberOfThirdPartyAgents = nAgents ;
	}
	
	public void setPluslicenseCopies (Integer pluslicenseCopies)
	{
		this.pluslicenseCopies = pluslicenseCopies;
	}
	
	public void setPurchaseOrderNumber (String poNumber)
	{
		purchaseOrderNumber = poNumber;
	}
	
	public void setSalesPerson (String salesPerson)
	{
		this.salesPerson = salesPerson;
	}
	
	public void setThirdPartyLicenseCopies (Integer copies)
	{
		thirdPartyLicenseCopies = copies;
	}
	
	public void setLicenseExpirationDate (Date expirationDate)
	{
		this.licenseExpirationDate = expirationDate;
	}
	
	public void setLicenseInstallationDate (Date installationDate)
	{
		this.licenseInstallationDate = installationDate;		
	}
	
	
	
	public boolean isIncremental ()
	{
		return isIncremental ;
	}
	public void setIncremental (boolean isIncremental)
	{
		this.isIncremental = isIncremental ;
	}
	
	public String getIncrementee ()
	{
		return parentLicensePONumber ;
	}
	public void setIncrementee (String poNumber)
	{
		this.parentLicensePONumber = poNumber ;
	}
	
	
	
	
	
	/**
	 * Copies every field by reference except appliedIncrements, which gets its own set, so merging
	 * increments into the copy leaves the original's set untouched; the Date objects stay shared
	 * between both licenses.
	 */
	public Object clone ()
	{
		License license = new License ();
		
		license.customerEmail = this.customerEmail ;
		license.licensedTo = this.licensedTo ;
		license.purchaseOrderNumber = this.purchaseOrderNumber ;	
	
		license.licenseInstallationDate = this.licenseInstallationDate ;
		license.licenseExpirationDate = this.licenseExpirationDate ;
		
		license.licenseCopies = this.licenseCopies ;
		license.pluslicenseCopies = this.pluslicenseCopies ;
		
		license.licenseEMailEnabled = this.licenseEMailEnabled ;
		license.licenseFileValid = this.licenseFileValid ;
		license.hasSchedulingSupport = this.hasSchedulingSupport;
		license.isThirdPartyConfigurationClientEnabled = this.isThirdPartyConfigurationClientEnabled;
		license.isInNCPMode = this.isInNCPMode;
		license.hasRedundancySupport = this.hasRedundancySupport;
		license.hasThumbnailSupport = this.hasThumbnailSupport ;
		license.numberOfThirdPartyAgents = this.numberOfThirdPartyAgents;
		license.salesPerson = this.salesPerson;
		license.customerOrderNumber = this.customerOrderNumber;
		license.customerEmail = this.customerEmail;
		
		license.thirdPartyLicenseCopies = this.thirdPartyLicenseCopies ;
		license.standardWebLicenseCopies = this.standardWebLicenseCopies;
		license.graphicsWebLicenseCopies = this.graphicsWebLicenseCopies;
		
		license.isIncremental = this.isIncremental ;
		license.parentLicensePONumber = this.parentLicensePONumber ;
		
		license.appliedIncrements = (HashSet)appliedIncrements.clone();
		
		return license ;
	}
	
	
	/**
	 * All three checks run before any field changes, so a rejected increment throws and leaves
	 * this license exactly as it was.
	 */
	public void applyIncrementalLicense (ILicense incremental)
	{
		if (!incremental.getLicensee().equals(getLicensee()))
			throw new RuntimeException ("Attempting to apply an incremental license with unmatching licensed to" +
					" fields: existing-" + getLicensee() + ", applying-" + incremental.getLicensee ());
		
		if (!incremental.getIncrementee ().equals (getPONumber ()))
			throw new RuntimeException ("Attempting to apply an incremental licensee with unmatching purchase" +
					" order number: expecting-" + incremental.getIncrementee() + ", found-" + getPONumber());
		
		if (appliedIncrements.contains (incremental.getPONumber()))
			throw new RuntimeException ("Attempting to apply an incremental license (po # " + incremental.getPONumber () + ") that has already been applied.");

		
		
		// Counts are summed; for example, 10 general copies plus an increment of 5 gives 15. The
		// increment's side goes through its defaulting getters, but this license's own boxed
		// counts are unboxed directly.
		licenseCopies = new Integer (incremental.getGeneralLicenseCopies () + licenseCopies.intValue());
		thirdPartyLicenseCopies = new Integer (incremental.getThirdPartyLicenseCopies() + thirdPartyLicenseCopies.intValue ());		
		pluslicenseCopies = new Integer (incremental.getPlusLicenseCopies() + pluslicenseCopies.intValue ());
		
		standardWebLicenseCopies += incremental.getStandardWebLicenseCount ();
		graphicsWebLicenseCopies += incremental.getGraphicsWebLicenseCount ();
		
		numberOfThirdPartyAgents += incremental.getThirdPartyAgentCount ();
		
		// Feature flags are only ORed in: an increment can switch a feature on but never off.
		if (incremental.isRedundantServerSupportEnabled ()) hasRedundancySupport = true;
		if (incremental.isSchedulingSupportEnabled ()) hasSchedulingSupport = true;
		if (incremental.isThirdPartyMonitoringSystemSupportEnabled ()) isThirdPartyConfigurationClientEnabled = true;
		if (incremental.isThumbnailSupportEnabled ()) hasThumbnailSupport = true;
		if (incremental.isEmailSupportEnabled ()) licenseEMailEnabled = true;
		
		
		// The later of the two expiration dates is kept, so an increment that expires sooner
		// leaves the current date as it is.
		Date expiration = incremental.getExpirationDate ();		
		if(licenseExpirationDate.before(expiration)) 
			licenseExpirationDate = expiration;		
	
		
		// Recorded last, so only an increment that passed every check and was merged is
		// remembered.
		appliedIncrements.add (incremental.getPONumber ());		
	}
	
	public Date getCreationDate ()
	{
		return creationDate ;
	}
	
	public void setCreationDate (Date creationDate)
	{
		this.creationDate = creationDate ;
	}


	public Set getAppliedIncrementals ()
	{
		// Returns a copy, so callers cannot change the recorded set through it.
		return (HashSet)appliedIncrements.clone();
	}
	
	
	public boolean hasBeenApplied (String incremental)
	{
		return appliedIncrements.contains(incremental);
	}
	
	public boolean hasBeenApplied (ILicense incremental)
	{
		return hasBeenApplied (incremental.getPONumber());
	}
	
	
	/**
	 * Records a purchase-order number without merging any counts; applyIncrementalLicense then
	 * rejects any increment with that number.
	 */
	public void addIncremental (String incrementalPONumber)
	{
		appliedIncrements.add (incrementalPONumber);
	}

}
