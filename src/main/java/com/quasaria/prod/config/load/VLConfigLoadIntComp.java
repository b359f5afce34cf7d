/*
 * Component with an int value. The no-argument constructor leaves the value 0 and the inherited
 * strings null.
 */
package com.quasaria.prod.config.load;

public class VLConfigLoadIntComp extends VLConfigLoadComp {
	private int miValue = 0;

	public VLConfigLoadIntComp() {
	}

	public VLConfigLoadIntComp(
		String szOID,
		String szName,
		String szGroup,
		int iValue,
		boolean nonVerify) {
		super(szOID, szName, szGroup, nonVerify);
		miValue = iValue;
	}

	public int getValue() {
		return miValue;
	}
}
