/*
 * Builds LicenseFileData objects that share one parser and one XML converter. The path-only
 * overload wraps an existing file, while the license overload also writes that license to the path
 * at once in encrypted form.
 */
package com.quasaria.prod.licensing;

public class LicenseFileDataFactory
{
	private LicenseParser parser;
	private LicenseToXML licenseToXML;

	public LicenseFileDataFactory(LicenseParser parser, LicenseToXML licenseToXML)
	{
		this.parser = parser;
		this.licenseToXML = licenseToXML;
	}

	public LicenseFileData create(String path)
	{
		return new LicenseFileData(parser, path);
	}
	
	public LicenseFileData create(ILicense license, String path)
	{
		return new LicenseFileData(license, licenseToXML, parser, path);
	}	
}
