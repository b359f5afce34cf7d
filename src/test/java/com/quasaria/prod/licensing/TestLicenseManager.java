package com.quasaria.prod.licensing;

import java.util.Date;

/**
 * Test code only: a licence manager holding a licence made in code, so that tests and tries of the
 * server begin behind the licence check. The program itself always uses AlarmServerLicensing.
 */
public class TestLicenseManager implements ILicenseManager
{
	private final License license = new License();

	public TestLicenseManager()
	{
		license.setLicensedTo("Test licensee");
		license.setLicenseInstallationDate(new Date(0));
		license.setLicenseExpirationDate(new Date(System.currentTimeMillis() + 24L * 3600 * 1000));
		license.setLicenseCopies(Integer.valueOf(10));
		license.setPluslicenseCopies(Integer.valueOf(10));
		license.setThirdPartyLicenseCopies(Integer.valueOf(5));
		license.setNumberOfThirdPartyAgents(5);
		license.setHasSchedulingSupport(true);
		license.setHasRedundancySupport(true);
		license.setHasThumbnailSupport(true);
		license.setThirdPartyConfigurationClientEnabled(true);
	}

	public void init()
	{
	}

	public void encryptLicenseFile()
	{
	}

	public boolean isLicenseFileValid()
	{
		return license.isValid();
	}

	public ILicense updateLicense(String fullPathToFile)
	{
		throw new UnsupportedOperationException("test licence");
	}

	public String getLicenseString()
	{
		return license.toString();
	}

	public ILicense getLicense()
	{
		return license;
	}
}
