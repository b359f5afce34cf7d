/*
 * Gives access to the current license only.
 */
package com.quasaria.prod.licensing;

public interface ILicenseProvider {
	public ILicense getLicense();
}
