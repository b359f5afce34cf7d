/*
 * Component holding a string value stored as passed, with no default and no checks.
 */
package com.quasaria.prod.config.load;

public class VLConfigLoadStringUnicodeComp extends VLConfigLoadComp{
	
	private String value;

	public VLConfigLoadStringUnicodeComp(String oid, String name, String group, String value,
			boolean nonVerify) {
		super(oid, name, group, nonVerify);
		this.value = value;
	}
	
	public String getValue() {
		return this.value;
	}

}
