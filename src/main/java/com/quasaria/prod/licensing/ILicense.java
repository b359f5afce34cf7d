/*
 * Read and update contract for one license: copy counts, feature flags, dates, customer details
 * and the record of incremental licenses already merged into it.
 */
package com.quasaria.prod.licensing;

import java.util.Date;
import java.util.Set;

public interface ILicense {
	public String getLicensee();
	public boolean isTrialLicense();
	public boolean isLicensedCopy();
	public String getPONumber();
	public int getGeneralLicenseCopies();
	public int getPlusLicenseCopies();
	public int getTotalLicenseCount();
	public int getThirdPartyLicenseCopies();
	public boolean isEmailSupportEnabled();
	public boolean isSchedulingSupportEnabled();
	public boolean isThirdPartyMonitoringSystemSupportEnabled();
	public boolean isNCPSupportEnabled();
	public boolean isRedundantServerSupportEnabled();
	public boolean isThumbnailSupportEnabled();
	public int getThirdPartyAgentCount();
	public int getStandardWebLicenseCount();
	public int getGraphicsWebLicenseCount();
	public int getTotalWebLicenseCount();
	public Date getExpirationDate();
	public Date getInstallationDate();
	public boolean isValid();
	public String getCustomerEmail();
	public String getCustomerOrderNumber();
	public String getSalesPerson();
	public String getStatusMessage();
	/**
	 * AlarmServerLicensing uses this flag to decide whether a loaded file replaces the current
	 * license or is merged into it.
	 */
	public boolean isIncremental();
	public String getIncrementee();
	/**
	 * Merges the increment's grants into this license. AlarmServerLicensing calls it on the
	 * current license when an incremental file is loaded.
	 */
	public void applyIncrementalLicense(ILicense incremental);
	public Date getCreationDate();
	public Set getAppliedIncrementals();
	/**
	 * Two overloads check whether an increment was already merged, one given the license itself
	 * and one given a string.
	 */
	public boolean hasBeenApplied(ILicense incremental);
	public boolean hasBeenApplied(String orderedBy);
}
