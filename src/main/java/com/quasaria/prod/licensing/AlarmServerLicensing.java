/*
 * Manages the single server license file kept at user.dir/VistaLinkLicense.xml, using the factory
 * to read it into LicenseFileData. At startup, init loads that file as is. updateLicense reads a
 * file from a given path: a normal license replaces the current one, while an incremental one is
 * merged into it. The result is then encrypted back to the default path. The other methods read
 * state or the raw file text.
 */
package com.quasaria.prod.licensing;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.channels.Channels;

public final class AlarmServerLicensing implements ILicenseManager {

	private static final String DEFAULT_LICENSE_FILE = "VistaLinkLicense.xml";
	private static final String CORRUPT_LICENSE_FILE = "Corrupt License File";
	
	private LicenseFileDataFactory licenseFileDataFactory;
	private License license;
	private LicenseFileData licenseData;
	private String userDir;

	public AlarmServerLicensing(LicenseFileDataFactory licenseFileDataFactory) {
		this.licenseFileDataFactory = licenseFileDataFactory;
		userDir = System.getProperty("user.dir");
	}

	public void init() {
		try {
			// Startup passes false, so the default file is read but never rewritten.
			constructLicense(getLicensePath(), false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.out.println(license.toString());
	}
	
	private void constructLicense(String startDir, boolean copyToUserDir) throws Exception {
			init(startDir, copyToUserDir);
	}

	/**
	 * A null path ends with an exception here, before any file access. An incremental file needs a
	 * license loaded earlier to merge into.
	 */
	private void init(String startDir, boolean copyToUserDir) throws Exception
	{
		if(startDir == null)
		{
			throw new Exception("AlarmServerLicensing, unable to get user.dir property");	
		}
		
		License incrementalLicense = null;
		LicenseFileData data = licenseFileDataFactory.create(startDir);
		if (data.exists())
		{
			if (data.getLicense().isIncremental())
			{
				incrementalLicense = data.getLicense();
				license.applyIncrementalLicense(incrementalLicense);
				// The data is rebuilt from the merged license at the default path, so the later
				// encrypt writes the combined license rather than only the increment.
				licenseData = licenseFileDataFactory.create(license, getLicensePath());
			}
			else
			{
				licenseData = data;
				license = licenseData.getLicense();
			}
			try
			{
				if (copyToUserDir)
				{
					// Only updates write out, and they always write to the default path so that
					// the next startup loads the new license.
					licenseData.encrypt(getLicensePath());
				}
			}
			catch (IOException sigIo)
			{
				// An I/O failure while writing is reported as a corrupt license file.
				throw new Exception(CORRUPT_LICENSE_FILE);
			}
		}
		else
		{
			throw new Exception("License does not exist");
		}
	}
	
	/**
	 * Encrypts the default file in place if it exists; failures are only printed.
	 */
	public void encryptLicenseFile() {
		
		String startDir = getLicensePath();
		
		if(startDir == null)
		{
			return;
		}
		
		LicenseFileData data = new LicenseFileData(new LicenseParser(), startDir);	
		if (data.exists())
		{
			try {
				data.encrypt();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public boolean isLicenseFileValid() {
		return license.isValid();
	}

	/**
	 * Checked exceptions are wrapped in RuntimeException and runtime ones are rethrown unchanged.
	 * On success the returned license is the new or merged one.
	 */
	public ILicense updateLicense(String fullPathToFile) throws RuntimeException {
		try {
			constructLicense(fullPathToFile, true);
		} catch (Throwable t) {
			if (t instanceof RuntimeException)
				throw (RuntimeException) t;
			throw new RuntimeException(t);
		}
		return license;
	}

	public ILicense getLicense() {
		return license;
	}
	
	public String getLicenseString() {
		try {
			File f = new File(getLicensePath());
			// The buffer is sized to the file length, and the bytes are decoded with the platform
			// default charset. Null is returned on an I/O error.
			ByteArrayOutputStream buf = new ByteArrayOutputStream((int) f.length());
			FileInputStream in = new FileInputStream(f);
			in.getChannel().transferTo(0, f.length(), Channels.newChannel(buf));
			in.close();
			return buf.toString();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return null;
	}
	
	private String getLicensePath() {
		// With user.dir "/opt/app" this gives "/opt/app/VistaLinkLicense.xml".
		return new StringBuffer().append( userDir ).append( "/" ).append( DEFAULT_LICENSE_FILE ).toString();
	}
}
