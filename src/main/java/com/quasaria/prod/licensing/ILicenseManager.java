/*
 * Adds the operations that load, encrypt, validate, replace and read the license file.
 */
package com.quasaria.prod.licensing;

public interface ILicenseManager extends ILicenseProvider {
	public void init();
	public void encryptLicenseFile();
	public boolean isLicenseFileValid();
	public ILicense updateLicense(String fullPathToFile) throws RuntimeException;
	public String getLicenseString();
}
